/*
 * Shows a paged list of a user's followers and lets the viewer follow or unfollow each one from
 * its row. action() starts the screen with a flag and a user id, and init() reads them, sets the
 * title, builds the adapter and fetches page 1. Later pages are fetched from the adapter's
 * load-more callback, which advances the page field and appends the results. Each follow button
 * calls doFollow, which on success flips the row's is_follow flag and restyles that same button in
 * place without reloading the list. The mIsMine flag selects the title, the button wording and
 * whether user_id is sent.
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

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.FunListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

/**
 * 描述：我的粉丝
 **/
public class MyFansActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fans_rlv)
    RecyclerView recyclerView;

    /**
     * Binds each follower row; it is created in initFansRecyclerView and filled by getData.
     */
    private BaseQuickAdapter<FunListBean.ListBean,BaseViewHolder> adapter;

    /**
     * True when listing your own fans; then the request omits user_id and unfollowed rows read
     * "follow back".
     */
    private boolean mIsMine = false;
    /**
     * Last requested page; it starts at 1 and only rises, incremented before each load-more
     * request.
     */
    private int page = 1;
    /**
     * User whose fans are listed; it is sent to the server only when mIsMine is false.
     */
    private int user_id = 0;
    /**
     * The boolean is stored under the extra key "isOther" although it carries isMine; init reads
     * the same key, so both must change together.
     */
    public static void action(Context context, boolean isMine, int user_id) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra("isOther", isMine);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_fans);
    }

    @Override
    protected void init() {
        // The defaults false and 0 apply when the screen is started without action(), which gives
        // the other-user title and sends user_id 0.
        mIsMine = getIntent().getBooleanExtra("isOther", false);
        user_id = getIntent().getIntExtra("user_id", 0);
        if (mIsMine){
            titleBar.setTitleText(getString(R.string.my_fans));
        }else {
            titleBar.setTitleText(getString(R.string.he_fans));
        }

        initFansRecyclerView();
        // The first load passes true so the ProgressObserver may show its progress indicator,
        // while load-more passes false.
        getData(1,true);
    }

    private void initFansRecyclerView() {
        // Empty view handed to the adapter, which shows it while it holds no rows.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.ic_no_fans_record);
        tvEmpty.setText(getString(R.string.no_fans));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<FunListBean.ListBean, BaseViewHolder>(R.layout.item_fans_view) {
            @Override
            protected void convert(BaseViewHolder helper, FunListBean.ListBean item) {
                helper.getLayoutPosition();
                final TextView textView = helper.getView(R.id.item_name_tv);
                // Caps the name width at the screen width minus 170dp, leaving room for the other
                // row views; for example a 1080px screen at density 3 gives 1080 - 510 = 570px.
                textView.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(170.0F));
                // In this adapter library setGone(id, true) makes the view visible and false hides
                // it; rows are recycled, so both branches are needed to clear state left by a
                // previous item.
                if (!TextUtils.isEmpty(item.getUser_signature())) {
                    helper.setGone(R.id.item_intro_tv,true);
                    helper.setText(R.id.item_intro_tv,item.getUser_signature());
                }else {
                    helper.setGone(R.id.item_intro_tv,false);
                }
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon,true);
                }else {
                    helper.setGone(R.id.iv_vip_icon,false);
                }
                helper.setText(R.id.item_name_tv,item.getUser_name());
                //头像
                String user_head_img = item.getUser_head_img();

                ImageView avatarIv=helper.getView(R.id.item_avatar_iv);
                // GlideUrl rejects a null or empty URL with IllegalArgumentException; catching it
                // lets the rest of the row bind.
                try {
                    Glide.with(mContext).load(new GlideUrl(user_head_img)).apply(RequestOptions.circleCropTransform()).into(avatarIv);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                //关注
                final TextView textView_follow=helper.getView(R.id.item_follow_tv);
                // Unfollowed rows read "follow back" on your own list and plain "follow" on
                // another user's list; followed rows look the same in both.
                if (mIsMine){
                    if (item.getIs_follow()==0){
                        textView_follow.setText(getString(R.string.back_fans));
                        textView_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        textView_follow.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                    }else {
                        textView_follow.setText(getString(R.string.me_attention_has_don));
                        textView_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        textView_follow.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                }else {
                    if (item.getIs_follow()==0){
                        textView_follow.setText(getString(R.string.me_attention_has_no));
                        textView_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        textView_follow.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                    }else {
                        textView_follow.setText(getString(R.string.me_attention_has_don));
                        textView_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        textView_follow.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                }
                // is_follow is read at click time, so once doFollow updates the item, the next tap
                // picks the opposite action.
                textView_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollowing asks for confirmation first, while following is sent
                        // straight away; s_op -1 is used for unfollow and 1 for follow.
                        if (item.getIs_follow()!=0){
                            new CustomAlertDialog(mContext).builder()
                                    .setTitle("")
                                    .setMsg(getString(R.string.me_attention_sure_gone))
                                    .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //取消关注
                                            doFollow(item.getUser_id(),-1,textView_follow,item);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .show();
                        }else {
                            //关注
                            doFollow(item.getUser_id(),1,textView_follow,item);
                        }
                    }
                });

            }
        };
        adapter.setEmptyView(view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped follower's home page; taps on the follow button go to that
                // button's own listener instead.
                FunListBean.ListBean item = (FunListBean.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext,item.getUser_id());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the shared field first and then requests it, so after page 1 the first
                // scroll to the end asks for page 2.
                page++;
                getData(page,false);
            }
        },recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The page parameter shadows the field; callers pass 1 for the first load or the already
     * advanced field.
     */
    private void getData(final int page, boolean isShow) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("page",page);
        if (!mIsMine){
            map.put("user_id",user_id);
        }
        requestFactory.fun_list(map,new ProgressObserver<FunListBean>(new OnResponseListener<FunListBean>() {
            @Override
            public void onSuccess(FunListBean response) {
                final FunListBean bean = response;
                if (bean!=null){
                    // Page 1 replaces the adapter data; a null or empty first page returns early,
                    // leaving the list empty so the empty view shows.
                    if (page==1){
                        if (bean.getList()==null||bean.getList().size()==0){
                            return;
                        }
                        adapter.setNewData(bean.getList());
                    }else {
                        // Clears the loading state first; an empty later page then calls
                        // loadMoreEnd(false), which stops further load-more requests and keeps the
                        // end view visible.
                        adapter.loadMoreComplete();
                        if (bean.getList()==null||bean.getList().size()==0){
                            adapter.loadMoreEnd(false);
                        }else {
                            adapter.addData(bean.getList());
                        }
                    }
                }
            }
        }, mContext,isShow));
    }

    /**
     * u_id is the follower and s_op is 1 or -1; follow_tv and item are that row's button and data,
     * changed only after the server accepts.
     */
    private void doFollow(int u_id, int s_op, final TextView follow_tv, FunListBean.ListBean item) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("user_id",u_id);
        map.put("s_op",s_op);
        // Passes false, so this call shows no progress indicator.
        requestFactory.do_follow(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()){
                    // Flips based on the item's current flag rather than s_op; this keeps the flag
                    // and the button in step, so the next click chooses the right action.
                    if (item.getIs_follow()!=0){
                        item.setIs_follow(0);
                        if (mIsMine){
                            follow_tv.setText(getString(R.string.back_fans));
                        }else {
                            follow_tv.setText(getString(R.string.me_attention_has_no));
                        }
                        follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                        follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    }else {
                        item.setIs_follow(1);
                        follow_tv.setText(getString(R.string.me_attention_has_don));
                        follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
                        follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }

                }else {
                    // When the server refuses, the item and button stay unchanged and the server's
                    // message is shown.
                    toast(response.message);
                }
            }
        },mContext,false));
    }
}
