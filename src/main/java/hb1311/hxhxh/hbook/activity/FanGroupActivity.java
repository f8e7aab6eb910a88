/*
 * Shows one user's fan-group page: the entry price and member count come from one request, and the
 * list of fan groups that user joined comes from another. The user id and an isMine flag arrive in
 * the launching intent, written by action. init builds an adapter with an empty view, then starts
 * both requests at once. Their results land in separate views, so they may arrive in either order.
 * Tapping a group opens that group owner's homepage, and tapping the member count opens the member
 * list screen.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.FunGroupByPageBean;
import hb1311.hxhxh.hbook.bean.FunGroupList;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;

/**
 * 粉丝团：该用户粉丝团的入团信息，以及该用户加入的粉丝团
 */
public class FanGroupActivity extends BaseSwipeActivity {

    @BindView(R.id.fan_group_price_tv)
    TextView fan_group_price_tv;
    @BindView(R.id.fan_group_joins_tv)
    TextView fan_group_joins_tv;
    @BindView(R.id.fan_group_rlv)
    RecyclerView recyclerView;

    /**
     * Not used for requests here; it is only passed on to the member list screen.
     */
    private boolean isMine = false;
    /**
     * 0 is the fallback when the extra is missing, and it is then sent to the server unchanged.
     */
    private int user_id = 0;

    private BaseQuickAdapter<FunGroupList.ListBean, BaseViewHolder> adapter;

    public static void action(Context context, boolean isMine, int user_id) {
        Intent intent = new Intent(context, FanGroupActivity.class);
        intent.putExtra("isMine", isMine);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_fan_group);
    }

    @Override
    protected void init() {
        isMine = getIntent().getBooleanExtra("isMine", false);
        user_id = getIntent().getIntExtra("user_id", 0);

        // Inflated with no parent; the adapter shows it whenever it holds no items, both before
        // the list arrives and when the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);
        tv_empty.setText("还没有加入粉丝团");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<FunGroupList.ListBean, BaseViewHolder>(R.layout.item_ta_fan_group_view) {
            @Override
            protected void convert(BaseViewHolder helper, FunGroupList.ListBean item) {
                // No load is started for an empty URL; the image view is left as it is.
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions()).into((ImageView) helper.getView(R.id.item_avatar_iv));
                }
                // The row title is the owner's name, the character "的", then the fan group string.
                helper.setText(R.id.item_name_tv, item.getUser_name() + "的" + getString(R.string.fan_group));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem is cast to the row type; the group owner's user_id, not the viewed
                // user's, decides which homepage opens.
                FunGroupList.ListBean data = (FunGroupList.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext, data.getUser_id());
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // Both requests start together, and neither depends on the other's result.
        fun_group_by_page();
        fun_group_list();
    }

    @OnClick({R.id.fan_group_joins_tv})
    public void onViewClick(View view) {
        // Only this id is registered for onViewClick, through the binding class.
        if (view.getId() == R.id.fan_group_joins_tv) {
            // 粉丝团成员
            TaFanGroupActivity.action(mContext, isMine, user_id);
        }
    }

    //粉丝团入团信息
    private void fun_group_by_page() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        requestFactory.fun_group_by_page(map, new ProgressObserver<>(new OnResponseListener<FunGroupByPageBean>() {
            @Override
            public void onSuccess(FunGroupByPageBean bean) {
                // A null body leaves both text views as laid out.
                if (bean != null) {
                    // The price text is a fixed label, then the price, then the currency string.
                    fan_group_price_tv.setText("入团价格：" + bean.getGroup_price() + getString(R.string.book_bi));
                    fan_group_joins_tv.setText(bean.getUser_group_joins() + getString(R.string.tip8));
                }
            }
        }, mContext, false));
    }

    //加入的粉丝团
    private void fun_group_list() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        requestFactory.fun_group_list(map, new ProgressObserver<>(new OnResponseListener<FunGroupList>() {
            @Override
            public void onSuccess(FunGroupList data) {
                // A null or empty list skips setNewData, so the adapter keeps its current items,
                // which are none at start, and shows the empty view.
                if (data != null && data.getList() != null && data.getList().size() != 0) {
                    adapter.setNewData(data.getList());
                }
            }
        }, mContext, true));
    }
}
