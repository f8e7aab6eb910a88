package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.RecomUsersActivity;
import hb1311.hxhxh.hbook.bean.ImInitBean;
import hb1311.hxhxh.hbook.bean.MsgIndexPageBean;
import hb1311.hxhxh.hbook.bean.RecUserAvatarBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.message.ConversationActivity;
import hb1311.hxhxh.hbook.message.MessageCommentActivity;
import hb1311.hxhxh.hbook.message.MessageFollowActivity;
import hb1311.hxhxh.hbook.message.MessageLikeActivity;
import hb1311.hxhxh.hbook.message.MessageNoteActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息页：赞和收藏、新增关注、评论和@、笔记收益四个入口及未读数，
 * 系统通知 / 在线客服 / 推送助手会话（im-init 的 im_users），推荐关注入口
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.like_num_tv)
    TextView like_num_tv;
    @BindView(R.id.follow_num_tv)
    TextView follow_num_tv;
    @BindView(R.id.comment_num_tv)
    TextView comment_num_tv;
    @BindView(R.id.note_num_tv)
    TextView note_num_tv;
    @BindView(R.id.recom_avatar_ll)
    LinearLayout recom_avatar_ll;
    @BindView(R.id.message_rlv)
    RecyclerView recyclerView;

    Unbinder unbinder;

    private ImInitBean.ImUsersBean imUsers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initConversation();
        recommend_user_avatar();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            message_index_page();
        }
    }

    @OnClick({R.id.like_ll, R.id.follow_ll, R.id.comment_ll, R.id.note_ll, R.id.recom_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.like_ll: //赞和收藏
                MessageLikeActivity.action(mContext);
                break;
            case R.id.follow_ll: //新增关注
                MessageFollowActivity.action(mContext);
                break;
            case R.id.comment_ll: //评论和@
                MessageCommentActivity.action(mContext);
                break;
            case R.id.note_ll: //笔记收益
                MessageNoteActivity.action(mContext);
                break;
            case R.id.recom_ll: //推荐关注
                RecomUsersActivity.action(mContext);
                break;
        }
    }

    /**
     * 系统用户会话：系统通知、在线客服、推送助手
     */
    private void initConversation() {
        List<Integer> ids = new ArrayList<>();
        ImInitBean imInitBean = (ImInitBean) ACache.get(mContext).getAsObject("imInit");
        if (imInitBean != null && imInitBean.getIm_users() != null) {
            imUsers = imInitBean.getIm_users();
            addAll(ids, imUsers.getSystem_user_ids());
            addAll(ids, imUsers.getService_user_ids());
            addAll(ids, imUsers.getPush_user_ids());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_start_chat_view, ids) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.setText(R.id.item_name_tv, nameOf(item));
                helper.setGone(R.id.iv_vip_icon, false);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Integer user_id = (Integer) adapter.getItem(position);
                ConversationActivity.action(mContext, user_id, "", nameOf(user_id), 0, -1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void addAll(List<Integer> ids, List<Integer> list) {
        if (list != null) {
            ids.addAll(list);
        }
    }

    private String nameOf(int user_id) {
        if (imUsers.getSystem_user_ids() != null && imUsers.getSystem_user_ids().contains(user_id)) {
            return "系统通知";
        }
        if (imUsers.getService_user_ids() != null && imUsers.getService_user_ids().contains(user_id)) {
            return "在线客服";
        }
        return "推送助手";
    }

    /**
     * 各类消息未读数，同时通知“我的”页面的消息红点
     */
    private void message_index_page() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.message_index_page(map, new ProgressObserver<>(new OnResponseListener<MsgIndexPageBean>() {
            @Override
            public void onSuccess(MsgIndexPageBean bean) {
                if (bean == null || like_num_tv == null) {
                    return;
                }
                showNum(like_num_tv, bean.getLive_message_count());
                showNum(follow_num_tv, bean.getFollow_message_count());
                showNum(comment_num_tv, bean.getComment_message_count());
                showNum(note_num_tv, bean.getPucha_message_count());
                int total = bean.getLive_message_count() + bean.getFollow_message_count()
                        + bean.getComment_message_count() + bean.getPucha_message_count();
                EventBus.getDefault().post(new EventMessage<>(MainActivity.MESSAGE_NUM_REFRESH, total));
            }
        }, mContext, false));
    }

    private void showNum(TextView textView, int num) {
        if (num > 0) {
            textView.setText(num > 99 ? "99+" : String.valueOf(num));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐关注的用户头像
     */
    private void recommend_user_avatar() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.recommend_user_avatar(map, new ProgressObserver<>(new OnResponseListener<RecUserAvatarBean>() {
            @Override
            public void onSuccess(RecUserAvatarBean bean) {
                if (bean == null || bean.getList() == null || recom_avatar_ll == null) {
                    return;
                }
                recom_avatar_ll.removeAllViews();
                int size = AppUtils.dip2px(mContext, 24);
                for (String avatar : bean.getList()) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.setMarginEnd(AppUtils.dip2px(mContext, 4));
                    recom_avatar_ll.addView(imageView, layoutParams);
                    try {
                        Glide.with(mContext).load(new GlideUrl(avatar)).apply(RequestOptions.circleCropTransform()).into(imageView);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
