/*
 * Shows a paged list of note topics the user follows, with a header strip of recommended topics,
 * and lets the user follow or unfollow a topic from either place. onViewCreated builds the icon
 * transformation and the adapter with its header, then requests page 1. Page 1 replaces the list
 * data and rebuilds the header rows; later pages append rows or end loading. Both follow buttons
 * send the same request, with s_op 1 to follow or -1 to unfollow after a confirm dialog. On
 * success the row's bean flag and button style are flipped in place, without reloading.
 */
package hb1311.hxhxh.hbook.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.TopicActivity;
import hb1311.hxhxh.hbook.bean.NoteFollowTopicBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FollowTopicFragment extends BaseFragment {
    @BindView(R.id.rlv_follow_topic)
    RecyclerView recyclerView;

    Unbinder unbinder;
    private BaseQuickAdapter<NoteFollowTopicBean.ListBean, BaseViewHolder> adapter;

    /**
     * Header bean last tapped in setList; doHeadFollow reads it when it builds its request.
     */
    NoteFollowTopicBean.RecommendListBean listBean;
    /**
     * List bean last tapped in the adapter; doFollow reads it when it builds its request.
     */
    private NoteFollowTopicBean.ListBean item;
    private View headView;
    private LinearLayout linearLayout;
    private boolean mIsMine = false;//  是否是自己
    private int user_id = 0;//  用户id
    private MultiTransformation<Bitmap> multiLeft;
    /**
     * Last page requested; the load-more listener increments it before each further request.
     */
    private int page = 1;

    /**
     * mIsMine decides whether getData sends user_id; when it is false the request carries only
     * page.
     */
    public static FollowTopicFragment getInstance(boolean isMine, int userId) {
        FollowTopicFragment fragment = new FollowTopicFragment();
        fragment.mIsMine = isMine;
        fragment.user_id = userId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding fills recyclerView from this view; onDestroyView releases it through
        // unbinder.
        View view = View.inflate(mContext, R.layout.fragment_note_follow_topic, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Icons are center-cropped, then all four corners are rounded with a 4dp radius converted
        // to pixels. convert and setList both apply this object, so it must exist before any data
        // is bound.
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4f), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        initRecyclerView();
        // Must run after initRecyclerView, because headView is only inflated there and would still
        // be null before.
        initHeadView();
        // First load, shown with a progress indicator; later pages load without one.
        getData(1, true);
    }

    private void initRecyclerView() {
        // Inflated without a parent and attached to the adapter as its header further down;
        // setList fills its head_ll container.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_note_follow_topic, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<NoteFollowTopicBean.ListBean, BaseViewHolder>(R.layout.item_note_follow_topic) {
            @Override
            protected void convert
                    (BaseViewHolder helper, NoteFollowTopicBean.ListBean item) {
                // Binds one followed topic. A join count of 12, for example, renders as "话题 ·
                // 12人参与讨论".
                String url = item.getResource_icon();
                Glide.with(mContext)
                        .load(new GlideUrl(url))
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .apply(AppUtils.loadingRequestOptions())
                        .into((ImageView) helper.getView(R.id.item_note_follow_topic_iv));

                helper.setText(R.id.item_note_follow_topic_name_tv, item.getTopic_name())
                        .setText(R.id.item_join_count_tv, "话题 · " + item.getJoin_count() + "人参与讨论");

                // Registers both views so that taps on them reach the child-click listener set
                // below.
                helper.addOnClickListener(R.id.item_rl);
                helper.addOnClickListener(R.id.item_follow_tv);
                TextView tv_follow = helper.getView(R.id.item_follow_tv);
                // An is_follow of 0 means not followed and gets the red "关注" style; any other
                // value gets the grey "已关注" style.
                if (item.getIs_follow() == 0) {
                    tv_follow.setText("关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                } else {
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                }
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean is stored in the field so that doFollow can capture it when the
                // request is sent.
                item = (NoteFollowTopicBean.ListBean) adapter.getItem(position);
                // For a follow-button tap, findViewById returns the view itself, because a view's
                // own id is checked first.
                TextView tv_follow = view.findViewById(R.id.item_follow_tv);
                switch (view.getId()) {
                    case R.id.item_rl:
                        TopicActivity.action(mContext,item.getTopic_id());
                        break;
                    case R.id.item_follow_tv:
                        // A non-zero flag means the topic is already followed, so unfollowing (-1)
                        // waits for confirmation; following (1) is sent at once.
                        if (item.getIs_follow() != 0) {
                            CustomAlertDialog alertDialog = new CustomAlertDialog(mContext);
                            alertDialog.builder()
                                    .setTitle("")
                                    .setMsg("确认不再关注?")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getTopic_id(), -1, tv_follow);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .show();
                        } else {
                            doFollow(item.getTopic_id(), 1, tv_follow);
                        }
                        break;
                }

            }
        });

        // The page number is incremented before the request. After the first load page is 1, so
        // the first scroll to the end asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(page, false);
            }
        }, recyclerView);

        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
    }

    private void initHeadView() {
        linearLayout = headView.findViewById(R.id.head_ll);
    }


    /**
     * The parameter page shadows the field of the same name. A null response changes nothing. On
     * page 1, an empty list or recommend list leaves what is already shown. On later pages the
     * loading state is cleared first; an empty result then calls loadMoreEnd(false), which stops
     * further load-more requests and shows the end view.
     */
    private void getData(int page, boolean isShowProgress) {
        Map<String, Integer> param = new HashMap<>();
        if (mIsMine) {
            param.put("user_id", user_id);
        }
        param.put("page", page);
        requestFactory.follow_note_topic_list(param, new ProgressObserver<>(new OnResponseListener<NoteFollowTopicBean>() {
            @Override
            public void onSuccess(NoteFollowTopicBean res) {
                if (res != null) {
                    if (page == 1) {
                        if (res.getList() != null && res.getList().size() != 0) {
                            adapter.setNewData(res.getList());
                        }
                        if (res.getRecommend_list() != null && res.getRecommend_list().size() != 0) {
                            setList(linearLayout, res.getRecommend_list());
                        }
                    } else {
                        adapter.loadMoreComplete();
                        if (res.getList() != null && res.getList().size() != 0) {
                            adapter.addData(res.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
            }
        }, mContext, isShowProgress));

    }


    /**
     * The tapped bean is captured in target before the request, so the response updates that bean
     * even if item changes in the meantime. The new state is flipped from the bean's current flag
     * rather than taken from op. A failed response shows the server message as a toast.
     */
    private void doFollow(int topic_id, int op, TextView tv_follow) {
        Map<String, Integer> param = new HashMap<>();
        param.put("note_topic_id", topic_id);
        param.put("s_op", op);
        final NoteFollowTopicBean.ListBean target = item;

        requestFactory.do_follow_note_topic(param, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean res) {
                if (res.isSuccess()) {
                    // Flipping the bean keeps it consistent with the button, so a later rebind in
                    // convert draws the same state.
                    if (target.getIs_follow() != 0) {
                        target.setIs_follow(0);
                        tv_follow.setText("关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        target.setIs_follow(1);
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(res.message);
                }
            }
        }, mContext, false));
    }


    /**
     * Clears the header container and inflates one row per recommended topic, reusing the list row
     * layout. Only the follow button gets a listener here, and it goes to doHeadFollow, not to the
     * adapter's child-click path.
     */
    private void setList(LinearLayout linearLayout, List<NoteFollowTopicBean.RecommendListBean> list) {
        linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            NoteFollowTopicBean.RecommendListBean bean = list.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_note_follow_topic, linearLayout, false);
            RelativeLayout rl_item = view.findViewById(R.id.item_rl);

            ImageView item_note_follow_topic_iv = view.findViewById(R.id.item_note_follow_topic_iv);
            TextView item_note_follow_topic_name_tv = view.findViewById(R.id.item_note_follow_topic_name_tv);
            TextView item_join_count_tv = view.findViewById(R.id.item_join_count_tv);
            TextView item_follow_tv = view.findViewById(R.id.item_follow_tv);

            Glide.with(mContext)
                    .load(new GlideUrl(bean.getResource_icon()))
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .apply(AppUtils.loadingRequestOptions())
                    .into(item_note_follow_topic_iv);
            item_note_follow_topic_name_tv.setText(bean.getTopic_name());
            item_join_count_tv.setText("话题 · " + bean.getJoin_count() + "人参与讨论");
            if (bean.getIs_follow() == 0) {
                item_follow_tv.setText("关注");
                item_follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
            } else {
                item_follow_tv.setText("已关注");
                item_follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
                item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
            }

            // The loop index is copied into an effectively final local so the anonymous listener
            // can capture it.
            int finalI = i;
            item_follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the field so that doHeadFollow can read the tapped header bean.
                    listBean = list.get(finalI);
                    if (listBean.getIs_follow() != 0) {
                        CustomAlertDialog alertDialog = new CustomAlertDialog(mContext);
                        alertDialog.builder()
                                .setTitle("")
                                .setMsg("确认不再关注?")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doHeadFollow(listBean.getTopic_id(), -1, item_follow_tv);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .show();
                    } else {
                        doHeadFollow(listBean.getTopic_id(), 1, item_follow_tv);
                    }
                }
            });

            linearLayout.addView(view);
        }
    }

    /**
     * Same flow as doFollow, but for header rows: target captures listBean at call time, and on
     * success it flips that bean's flag and the given button.
     */
    private void doHeadFollow(int id, int s_op, TextView tv_follow) {
        Map<String, Integer> param = new HashMap<>();
        param.put("note_topic_id", id);
        param.put("s_op", s_op);
        final NoteFollowTopicBean.RecommendListBean target = listBean;

        requestFactory.do_follow_note_topic(param, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean res) {
                if (res.isSuccess()) {
                    if (target.getIs_follow() != 0) {
                        target.setIs_follow(0);
                        tv_follow.setText("关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        target.setIs_follow(1);
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(res.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view references once the view hierarchy is gone.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
