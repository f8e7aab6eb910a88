/*
 * Shows a paged list of users who started following the current user, each row with avatar, name,
 * relative time and a follow-back button. init builds the adapter and then requests page 1; the
 * adapter's load-more callback raises the shared page counter and requests the next page, and
 * onSuccess uses that counter to choose between replacing and appending rows. Tapping the button
 * follows at once, or asks for confirmation first when the user is already followed; doFollow then
 * sends the request and flips the row's stored is_follow flag and button look in place. Tapping
 * the avatar opens that user's home page.
 */
package hb1311.hxhxh.hbook.message;

import android.content.Context;
import android.content.Intent;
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
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.bean.FunListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.HashMap;

/**
 * 类描述：新增关注消息
 */
public class MessageFollowActivity extends BaseSwipeActivity {

    /**
     * Assigned by MessageFollowActivity_ViewBinding from the follow_rlv view and set back to null
     * by its unbind.
     */
    @BindView(R.id.follow_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Next page number to request; starts at 1, is incremented before each load-more request and
     * is never reset, so page == 1 in onSuccess means the initial load.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Row most recently tapped in the child-click listener; the confirm dialog's yes button reads
     * this field when pressed, not when the dialog opens.
     */
    private FunListBean.ListBean item;

    /**
     * Starts this screen with an explicit intent from the caller's context.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, MessageFollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_follow);
    }

    @Override
    protected void init() {
        // The adapter has to exist before getData runs, because the response callback writes
        // straight into it.
        initRecyclerView();
        getData(true);
    }

    private void initRecyclerView() {
        // Inflated with no parent; the adapter shows it while its data list is empty, which is
        // also what stays on screen when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_attention);
        tv_empty.setText(getString(R.string.no_attention_msg));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder>(R.layout.item_message_follow) {
            @Override
            protected void convert(BaseViewHolder helper, FunListBean.ListBean item) {
                // GlideUrl rejects a null or empty URL with IllegalArgumentException; the catch
                // below swallows it so the row still binds its text, just without loading an
                // avatar.
                String imgUrl = item.getUser_head_img();
                ImageView imageView = helper.getView(R.id.item_avatar_iv);

                try {
                    Glide.with(mContext)
                            .load(new GlideUrl(imgUrl))
                            .apply(RequestOptions.circleCropTransform())
                            .into(imageView);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // VIP status 1 gives the name the highlight colour; any other value gets the
                // default dark colour. Both branches set a colour, so a recycled row never keeps
                // the previous row's colour.
                if (item.getUser_vip_status() == 1) {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setTextColor(R.id.item_name_tv, getResources().getColor(R.color.color_333333));
                }

                helper.setText(R.id.item_name_tv, item.getUser_name());
                helper.setText(R.id.item_msg_type, "開始關注了你");
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                TextView tv_follow = helper.getView(R.id.item_follow_tv);
                // is_follow 0 means not yet followed back, so the button offers a follow-back in
                // the highlight style; any other value shows the followed state in grey. doFollow
                // applies these same two styles when the flag flips.
                if (item.getIs_follow() == 0) {
                    tv_follow.setText("回粉");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                } else {
                    tv_follow.setText("已關注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                }

                // Only these two children are registered, so only taps on them reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_follow_tv);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped row in the field so the dialog callback can reach it later.
                item = (FunListBean.ListBean) adapter.getItem(position);
                // findViewById on the tapped view returns the view itself when it is the follow
                // button; for an avatar tap it is unused.
                TextView tv_follow = view.findViewById(R.id.item_follow_tv);

                switch (view.getId()) {
                    case R.id.item_follow_tv:
                        // A followed user (non-zero is_follow) must confirm before the unfollow
                        // request with s_op -1; an unfollowed user is followed straight away with
                        // s_op 1. The negative button's handler is empty.
                        if (item.getIs_follow() != 0) {
                            new CustomAlertDialog(mContext).builder()
                                    .setTitle("")
                                    .setMsg(getString(R.string.me_attention_sure_gone))
                                    .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getUser_id(), -1, tv_follow, item);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        } else {
                            doFollow(item.getUser_id(), 1, tv_follow, item);
                        }
                        break;

                    case R.id.item_avatar_iv:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                }
            }
        });

        // Called by the adapter as the list nears its end; page is incremented first so getData
        // asks for the next page and onSuccess takes the append branch.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the current value of page; loading is true only for the first call from init and
     * false for load-more.
     */
    private void getData(boolean loading) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        requestFactory.message_follow_list(hashMap, new ProgressObserver<FunListBean>(new OnResponseListener<FunListBean>() {
            @Override
            public void onSuccess(FunListBean funListBean) {
                if (funListBean != null) {
                    // Page 1 replaces the data only when the list is non-empty; a null or empty
                    // list leaves the adapter empty, so the empty view remains.
                    if (page == 1) {
                        if (funListBean.getList() != null && funListBean.getList().size() != 0) {
                            adapter.setNewData(funListBean.getList());
                        }
                    } else {
                        // Later pages always end the pending load-more first. An empty page then
                        // calls loadMoreEnd(false), marking the list as fully loaded so no further
                        // load-more requests follow; otherwise the rows are appended.
                        adapter.loadMoreComplete();
                        if (funListBean.getList() == null || funListBean.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(funListBean.getList());
                        }
                    }
                } else {
                    // A null body on any page only shows the generic error toast.
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, loading));
    }

    /**
     * Sends user_id and s_op (1 to follow, -1 to unfollow, as chosen by the click handler) and on
     * success updates the row in place instead of reloading the list. The item parameter shadows
     * the field, so each request updates the row it was started for.
     */
    private void doFollow(int user_id, int s_op, TextView tv_follow, FunListBean.ListBean item) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("s_op", s_op);
        requestFactory.do_follow(hashMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The new state is derived from the item's current flag, not from s_op: is_follow
                // 1 becomes 0 with the follow-back style, and 0 becomes 1 with the grey followed
                // style. Because the model changes too, later rebinds in convert show the same
                // state.
                if (responseBean.isSuccess()) {
                    if (item.getIs_follow() != 0) {
                        item.setIs_follow(0);
                        tv_follow.setText("回粉");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        item.setIs_follow(1);
                        tv_follow.setText("已關注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }

                } else {
                    // On a rejected request the server's message is shown and the row is left
                    // unchanged.
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

}
