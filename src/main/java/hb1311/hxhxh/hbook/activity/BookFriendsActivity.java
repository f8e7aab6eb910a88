/*
 * Shows users recommended for the interests picked on earlier guide steps and lets the user follow
 * or unfollow each one. It then submits the guide answers and moves on to the avatar and nickname
 * step. The guide data arrives as a serializable extra through action, and init turns its interest
 * ids into a comma list that both the recommendation request and the final submit send. Follow
 * taps go through the adapter's child-click listener to doFollow, which flips the row's flag only
 * after the server confirms.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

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
import hb1311.hxhxh.hbook.bean.RecFriendBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UserGuideBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;

/**
 * @des 用户引导 推荐书友页面：关注推荐的用户，提交引导资料后去设置头像昵称
 */
public class BookFriendsActivity extends BaseActivity {

    @BindView(R.id.book_friends_rlv)
    RecyclerView recyclerView;

    private BaseQuickAdapter<RecFriendBean.ListBean, BaseViewHolder> adapter;
    private UserGuideBean userGuideBean;
    /**
     * Comma-joined interest ids; stays empty when the guide bean or its id list is missing, and is
     * then sent as an empty value.
     */
    private String class_ids = "";

    /**
     * The bean travels as a Serializable extra under "bean", which init reads back with
     * getSerializableExtra.
     */
    public static void action(Context context, UserGuideBean userGuideBean) {
        Intent starter = new Intent(context, BookFriendsActivity.class);
        starter.putExtra("bean", userGuideBean);
        context.startActivity(starter);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_book_friends);
    }

    @Override
    protected void init() {
        userGuideBean = (UserGuideBean) getIntent().getSerializableExtra("bean");
        if (userGuideBean != null && userGuideBean.getClass_ids() != null) {
            // For ids [3, 7] this gives "3,7".
            class_ids = TextUtils.join(",", userGuideBean.getClass_ids());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<RecFriendBean.ListBean, BaseViewHolder>(R.layout.item_fans_view) {
            @Override
            protected void convert(BaseViewHolder helper, RecFriendBean.ListBean item) {
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // The VIP badge is always hidden on this list.
                helper.setGone(R.id.iv_vip_icon, false);
                if (!TextUtils.isEmpty(item.getUser_signature())) {
                    helper.setGone(R.id.item_intro_tv, true);
                    helper.setText(R.id.item_intro_tv, item.getUser_signature());
                } else {
                    helper.setGone(R.id.item_intro_tv, false);
                }
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions()).into((ImageView) helper.getView(R.id.item_avatar_iv));
                } else {
                    // Clearing the avatar stops a recycled row from showing the previous user's
                    // image when this user has none.
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.item_avatar_iv));
                }
                // A value of 0 shows the not-followed label in red; any other value shows the
                // followed label in grey.
                if (item.getIs_follow() == 0) {
                    helper.setText(R.id.item_follow_tv, getString(R.string.me_attention_has_no));
                    helper.setTextColor(R.id.item_follow_tv, getResources().getColor(R.color.color_ff2442));
                } else {
                    helper.setText(R.id.item_follow_tv, getString(R.string.me_attention_has_don));
                    helper.setTextColor(R.id.item_follow_tv, getResources().getColor(R.color.color_999999));
                }
                // Registers the follow label so its taps reach the child-click listener below.
                helper.addOnClickListener(R.id.item_follow_tv);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecFriendBean.ListBean item = (RecFriendBean.ListBean) adapter.getItem(position);
                if (item != null && view.getId() == R.id.item_follow_tv) {
                    doFollow(item, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    @OnClick({R.id.book_friends_go})
    public void onViewClick(View v) {
        if (v.getId() == R.id.book_friends_go) {
            updateInfo();
        }
    }

    /**
     * 按选择的兴趣推荐用户
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class_ids", class_ids);
        requestFactory.recommendFriend(map, new ProgressObserver<>(new OnResponseListener<RecFriendBean>() {
            @Override
            public void onSuccess(RecFriendBean bean) {
                // An empty or missing list only shows a toast and leaves the list as it was.
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                    toast(getString(R.string.no_has_data));
                    return;
                }
                adapter.setNewData(bean.getList());
            }
        }, mContext, true));
    }

    private void doFollow(final RecFriendBean.ListBean item, final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", item.getUser_id());
        // s_op is 1 to follow a user not yet followed and -1 to unfollow one already followed.
        map.put("s_op", item.getIs_follow() == 0 ? 1 : -1);
        requestFactory.do_follow(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // The local flag is toggled only after success, so on failure the row keeps
                    // its old state and the server message is shown; on success 0 becomes 1 and
                    // only that row is redrawn with the followed label.
                    item.setIs_follow(item.getIs_follow() == 0 ? 1 : 0);
                    adapter.notifyItemChanged(position);
                } else {
                    toast(response.message);
                }
            }
        }, mContext, false));
    }

    /**
     * 提交引导页填写的资料（性别、生日、昵称、兴趣）
     */
    private void updateInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Without the guide bean only class_ids is submitted.
        if (userGuideBean != null) {
            map.put("user_name", userGuideBean.getUser_name());
            map.put("user_sex", userGuideBean.getUser_sex());
            map.put("user_birth", userGuideBean.getUser_birth());
        }
        map.put("class_ids", class_ids);
        requestFactory.updateInfo(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // The next guide step opens and this page finishes, so it does not stay in the
                    // back stack.
                    AvatarNickActivity.action(mContext);
                    finish();
                } else {
                    toast(getString(R.string.commit_failed));
                }
            }
        }, mContext, true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks it handled, so back never leaves this page; other
        // keys return false without reaching super. The way forward is the successful submit.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
