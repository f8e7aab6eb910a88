/*
 * Shows a list of fan-group members for either the current user or another user, opened through
 * action with a flag and a user id. init reads those extras, sets the title, builds an empty-state
 * view and an adapter that renders each member's avatar and name, colouring the name by VIP
 * status, and then calls getData once. getData sends one request, and its success callback
 * replaces the adapter's rows. Tapping a row compares ids to open either the current user's own
 * home page or the other user's page.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.FunGroupUserList;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

/**
 * 他的粉丝团列表
 */
public class TaFanGroupActivity extends BaseSwipeActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.fan_group_rlv)
    RecyclerView recyclerView;

    private View emptyView;
    private boolean mIsMine = false;
    private int page = 1;
    private int user_id = 0;

    private BaseQuickAdapter<FunGroupUserList.ListBean, BaseViewHolder> adapter;

    /**
     * The isMine flag is stored under the "isOther" key, and init reads it back from that same
     * key, so both sides must change together.
     */
    public static void action(Context context, boolean isMine, int uid) {
        Intent intent = new Intent(context, TaFanGroupActivity.class);
        intent.putExtra("isOther", isMine);
        intent.putExtra("user_id", uid);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_ta_fan_group);
    }

    @Override
    protected void init() {
        // Missing extras default to false and 0, so an intent without them is treated as another
        // user's list for id 0.
        mIsMine = getIntent().getBooleanExtra("isOther", false);
        user_id = getIntent().getIntExtra("user_id", 0);

        if (mIsMine) {
            titleBar.setTitleText(getString(R.string.my_fans_vip));
        }else{
            titleBar.setTitleText(getString(R.string.he_fans));
        }

        // Inflated without a parent and handed to the adapter, which shows it whenever its data
        // list is empty, including before the request returns.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);
        tv_empty.setText(getString(R.string.no_fan_group_msg));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<FunGroupUserList.ListBean, BaseViewHolder>(R.layout.item_ta_fan_group_view) {
            @Override
            protected void convert(BaseViewHolder helper, FunGroupUserList.ListBean item) {
                // Rows with an empty URL skip the Glide load entirely and set no avatar.
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions()).into((ImageView) helper.getView(R.id.item_avatar_iv));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // A status of exactly 1 gives the name the highlight colour; any other value,
                // including 0, uses the normal dark text colour.
                if (item.getUser_vp_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunGroupUserList.ListBean data = (FunGroupUserList.ListBean) adapter.getItem(position);
                // Compares with the global id held in BookApplication, so tapping your own entry
                // opens HomePageActivity instead of the other-user page.
                if (BookApplication.user_id == data.getUser_id()) {
                    HomePageActivity.action(mContext);
                } else {
                    OtherHomePageActivity.action(mContext, data.getUser_id());
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        getData();

    }

    private void getData() {
        HashMap map = new HashMap();
        // For the user's own list the request map stays empty; only another user's list carries
        // the id taken from the intent.
        if (!mIsMine) {
            map.put("user_id", user_id);
        }
        requestFactory.fun_group_user_list(map, new ProgressObserver<FunGroupUserList>(new OnResponseListener<FunGroupUserList>() {
            @Override
            public void onSuccess(FunGroupUserList data) {
                // A null response, null list or empty list leaves the adapter untouched, so the
                // empty view stays visible; otherwise setNewData replaces all rows instead of
                // appending.
                if (data != null && data.getList() != null && data.getList().size() != 0) {
                    adapter.setNewData(data.getList());
                }
            }
        }, mContext, true));
    }
}
