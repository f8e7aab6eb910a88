/*
 * Shows the signed-in user's level page: avatar, name and a day count read from the cached user
 * info, a horizontal strip of all levels, and two lists of conditions for the level after the
 * user's own. init fills the header, builds the three adapters with empty condition lists, then
 * requests the levels, whose success callback fills the strip, copies the levels into list and
 * picks which level's conditions to show. Tapping a level opens a dialog that rebuilds both
 * condition lists for that level. The level strip and the dialog use the same positions into list.
 */
package hb1311.hxhxh.hbook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.UserLevelBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Views are injected through BindView, so they are only usable after the base class has set the
 * layout from bindLayout.
 */
public class GradeActivity extends BaseActivity {

    @BindView(R.id.grade_rlv)
    RecyclerView grade_rlv;
    @BindView(R.id.condition_rlv1)
    RecyclerView condition_rlv1;
    @BindView(R.id.condition_rlv2)
    RecyclerView condition_rlv2;
    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.day_num_tv)
    TextView day_num_tv;
    @BindView(R.id.app_name)
    TextView app_name;

    /**
     * The two condition adapter fields are reassigned each time a condition list is built,
     * including the dialog's lists, so they always refer to the most recently built pair.
     */
    private BaseQuickAdapter<UserLevelBean.ListBean, BaseViewHolder> grade_adapter;
    private BaseQuickAdapter<UserLevelBean.ListBean.PartOneBean, BaseViewHolder> condition_adapter1;
    private BaseQuickAdapter<UserLevelBean.ListBean.PartTwoBean, BaseViewHolder> condition_adapter2;

    /**
     * Stays "0" when no cached user info exists, which makes the success callback show the first
     * level's conditions.
     */
    private String user_level = "0";
    /**
     * Holds the last non-empty level list from the server and is read by position when a dialog is
     * opened.
     */
    private List<UserLevelBean.ListBean> list = new ArrayList<>();

    /**
     * Starts this screen from any Context without extras; all data comes from the cache and the
     * request.
     */
    public static void action(Context mContext) {
        mContext.startActivity(new Intent(mContext, GradeActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_grade);
    }

    @Override
    protected void init() {

        // Reads the object cached under "userInfoData"; when it or its user_info is missing, the
        // header is left as laid out.
        UserInfoData userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        if (userInfoData != null && userInfoData.getUser_info() != null) {
            // GlideUrl rejects a null or empty address with IllegalArgumentException, so the catch
            // lets the name and level still be set.
            try {
                Glide.with(mContext).load(new GlideUrl(userInfoData.getUser_info().getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatar_iv);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            name_tv.setText(userInfoData.getUser_info().getUser_name());
            user_level = userInfoData.getUser_info().getUser_level();

            // Passes the account's creation value and the current time in milliseconds to
            // TimeUtils.getDayLast and shows its result as the day count.
            int day = TimeUtils.getDayLast(userInfoData.getUser_info().getCreated_at(), new Date().getTime());

            app_name.setText("加入" + getResources().getString(R.string.app_name));
            day_num_tv.setText(day + "");
        }

        initGradeRecyclerView();
        // Position -1 builds the main condition lists empty until the request returns.
        initConditionRecyclerView1(condition_rlv1, -1);
        initConditionRecyclerView2(condition_rlv2, -1);

        // Runs after the adapters exist because the success callback writes straight into them.
        member_user_level();
    }

    //初始化等级列表
    private void initGradeRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        grade_rlv.setLayoutManager(linearLayoutManager);

        grade_adapter = new BaseQuickAdapter<UserLevelBean.ListBean, BaseViewHolder>(R.layout.item_grade_view) {
            @Override
            protected void convert(BaseViewHolder helper, UserLevelBean.ListBean item) {
                try {
                    Glide.with(mContext).load(new GlideUrl(item.getLevel_icon())).into((ImageView) helper.getView(R.id.item_grade_iv));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.item_grade_name, item.getLevel_name());

                // Compares level strings, so the user's own level is drawn fully opaque and every
                // other level at 30% opacity.
                if (user_level.equals(item.getUser_level())) {
                    helper.getView(R.id.item_grade_iv).setAlpha(1f);
                } else {
                    helper.getView(R.id.item_grade_iv).setAlpha(0.3f);
                }
            }
        };
        grade_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is passed on so the dialog can read the same entry from
                // list; this holds because list and the adapter are filled from the same response.
                UserLevelBean.ListBean bean = (UserLevelBean.ListBean) adapter.getItem(position);
                showDialog(bean.getLevel_icon(), bean.getLevel_name(), position);
            }
        });
        grade_rlv.setAdapter(grade_adapter);
    }

    private void initConditionRecyclerView1(RecyclerView recyclerView, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        condition_adapter1 = new BaseQuickAdapter<UserLevelBean.ListBean.PartOneBean, BaseViewHolder>(R.layout.item_condition_view) {
            @Override
            protected void convert(BaseViewHolder helper, UserLevelBean.ListBean.PartOneBean item) {
                helper.setText(R.id.item_condition_name, item.getLevel_condition());

                //设置图标达成或未达成
                if (item.getUser_count() >= item.getShould_count()) {
                    // setGone with true shows the reached icon; with user_count 3 and should_count
                    // 5 the second branch hides it instead.
                    helper.setGone(R.id.item_vip_reach_iv, true);
                } else {
                    helper.setGone(R.id.item_vip_reach_iv, false);
                }
            }
        };
        recyclerView.setAdapter(condition_adapter1);

        // Returns with an empty list when called from init or when no levels have arrived yet, so
        // get(position) is never reached on an empty list.
        if (position == -1 || list.size() == 0) {
            return;
        }
        condition_adapter1.setNewData(list.get(position).getPart_one());
    }

    /**
     * Same steps as initConditionRecyclerView1, but for the second group of conditions taken from
     * getPart_two.
     */
    private void initConditionRecyclerView2(RecyclerView recyclerView, int position) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        condition_adapter2 = new BaseQuickAdapter<UserLevelBean.ListBean.PartTwoBean, BaseViewHolder>(R.layout.item_condition_view) {
            @Override
            protected void convert(BaseViewHolder helper, UserLevelBean.ListBean.PartTwoBean item) {
                helper.setText(R.id.item_condition_name, item.getLevel_condition());

                //设置图标达成或未达成
                if (item.getUser_count() >= item.getShould_count()) {
                    helper.setGone(R.id.item_vip_reach_iv, true);
                } else {
                    helper.setGone(R.id.item_vip_reach_iv, false);
                }
            }
        };
        recyclerView.setAdapter(condition_adapter2);

        if (position == -1 || list.size() == 0) {
            return;
        }
        condition_adapter2.setNewData(list.get(position).getPart_two());
    }

    public void showDialog(String icon, String name, int position) {
        // Inflated without a parent because the Dialog supplies its own window as the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_grade_view, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog layout's own background show at the
        // edges.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView dialog_grade_iv = view.findViewById(R.id.dialog_grade_iv);
        TextView dialog_grade_tv = view.findViewById(R.id.dialog_grade_tv);
        try {
            Glide.with(mContext).load(new GlideUrl(icon)).into(dialog_grade_iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        dialog_grade_tv.setText(name);

        RecyclerView condition_rlv1 = view.findViewById(R.id.condition_rlv1);
        RecyclerView condition_rlv2 = view.findViewById(R.id.condition_rlv2);
        // These calls point the condition adapter fields at the dialog's lists.
        initConditionRecyclerView1(condition_rlv1, position);
        initConditionRecyclerView2(condition_rlv2, position);

        dialog.show();
    }

    private void member_user_level() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.member_user_level(map, new ProgressObserver<UserLevelBean>(new OnResponseListener<UserLevelBean>() {
            @Override
            public void onSuccess(UserLevelBean bean) {

                // A null body shows the data-exception toast; an empty or missing list below
                // returns silently and leaves all three lists unchanged.
                if (bean == null) {
                    toast(getString(R.string.data_exception));
                    return;
                }

                if (bean.getList() == null || bean.getList().size() == 0) {
                    return;
                }
                grade_adapter.setNewData(bean.getList());
                // list is replaced only after the response is known to be non-empty, so a failed
                // refresh keeps earlier levels for the dialog.
                list.clear();
                list.addAll(bean.getList());
                // A user at level "0" is shown the first level's conditions, since that is the
                // next level to reach.
                if (user_level.equals("0")) {
                    condition_adapter1.setNewData(list.get(0).getPart_one());
                    condition_adapter2.setNewData(list.get(0).getPart_two());
                } else {
                    // Shows the conditions of the level after the matching one; with levels "1",
                    // "2", "3" and user_level "2", the match is at i = 1 and index 2 shows level
                    // "3". For user_level "3", index 3 is not below the size of 3, so nothing is
                    // set and the lists stay empty.
                    for (int i = 0; i < list.size(); i++) {
                        if (user_level.equals(list.get(i).getUser_level())) {
                            int index = i + 1;
                            if (index < list.size()) {
                                condition_adapter1.setNewData(list.get(index).getPart_one());
                                condition_adapter2.setNewData(list.get(index).getPart_two());
                            }
                        }
                    }
                }
            }
        }, mContext, true));
    }
}
