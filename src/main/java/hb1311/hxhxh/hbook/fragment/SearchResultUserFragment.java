/*
 * Lists users matching a search query one per row, loading pages from
 * requestFactory.SearchUserBean and toggling follow state through requestFactory.do_follow.
 * onCreateView binds the views, builds the adapter in initView and requests page 1 with a progress
 * indicator; each load-more request increments page and appends the next page. The row bind step
 * styles the follow button from is_follow, and doFollow applies the same styling after a
 * successful follow or unfollow. Unfollowing asks for confirmation first, while following is sent
 * at once.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.SearchUserBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class SearchResultUserFragment extends BaseFragment {

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;

    private BaseQuickAdapter<SearchUserBean.ListBean, BaseViewHolder> adapter;

    Unbinder unbinder;

    /**
     * Set once by getInstance and sent as "q" with every request.
     */
    private String search = "";
    /**
     * Read by searchUser for each request. It starts at 1 and is only incremented, because this
     * fragment has no filter reset.
     */
    private int page = 1;
    private View emptyView;

    public static SearchResultUserFragment getInstance(String search) {
        SearchResultUserFragment fragment = new SearchResultUserFragment();
        fragment.search = search;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        searchUser(search, true);
        return view;
    }

    private void initView() {
        // The adapter shows this view while its data is empty, for example when the first page
        // finds no users.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(R.drawable.ic_no_attention);
        textView.setText(getString(R.string.no_find_user));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // Binds one row. The avatar loads from the head image URL cropped to a circle, or from a
        // placeholder shape when that URL is null or empty. Click listeners on the row and on the
        // follow button route both taps to the child click listener below.
        adapter = new BaseQuickAdapter<SearchUserBean.ListBean, BaseViewHolder>(R.layout.item_search_result_user) {

            @Override
            protected void convert(BaseViewHolder holder, SearchUserBean.ListBean item) {
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(mContext)
                            .load(new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) holder.getView(R.id.item_user_avatar_iv));
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.shape_15_f0)
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) holder.getView(R.id.item_user_avatar_iv));
                }
                holder.setText(R.id.item_user_name_iv, item.getUser_name());
                holder.setText(R.id.item_user_id_iv, item.getUser_id() + "");
                holder.setText(R.id.item_user_fans_tv, "笔记·" + item.getUser_notes() + "丨粉丝·" + item.getUser_funs());
                TextView view = holder.getView(R.id.item_user_follow_tv);
                // An is_follow of 0 gets the not-followed label, color and background; any other
                // value gets the followed style. doFollow applies the same pairs, so the two
                // places must stay in step.
                if (item.getIs_follow() == 0) {
                    view.setText("关注");
                    view.setTextColor(getResources().getColor(R.color.color_ff2442));
                    view.setBackground(getResources().getDrawable(R.drawable.shape_15_ff4208_05));
                } else {
                    view.setText("已关注");
                    view.setTextColor(getResources().getColor(R.color.color_999999));
                    view.setBackground(getResources().getDrawable(R.drawable.shape_13_cecece_05));
                }
                holder.addOnClickListener(R.id.item_ll);
                holder.addOnClickListener(R.id.item_user_follow_tv);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is looked up from the clicked child. When that child is the follow button,
                // findViewById returns the button itself because its own id matches.
                TextView item_user_follow_tv = view.findViewById(R.id.item_user_follow_tv);
                // Kept in a field that doFollow captures when it sends its request.
                item = (SearchUserBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_user_follow_tv:
                        // Unfollowing a followed user needs confirmation before s_op -1 is sent;
                        // the cancel handler sends nothing.
                        if (item.getIs_follow() != 0) {
                            new CustomAlertDialog(mContext).builder()
                                    .setTitle("")
                                    .setMsg("确认不再关注?")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getUser_id(), -1, item_user_follow_tv);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                        } else {
                            // A user who is not followed is followed at once with s_op 1.
                            doFollow(item.getUser_id(), 1, item_user_follow_tv);
                        }
                        break;
                    case R.id.item_ll:
                        OtherHomePageActivity.action(mContext, item.getUser_id());
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is incremented first because searchUser reads the page from the field,
                // not from a parameter.
                page++;
                searchUser(search, false);
            }
        }, recyclerView);

        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view hierarchy is gone.
        if (unbinder != null)
            unbinder.unbind();
    }

    private SearchUserBean.ListBean item;

    /**
     * A page-1 reply replaces the list when it has users; otherwise it only hides the go-to-top
     * button and leaves the adapter as it is, so on the first load the empty view shows. Later
     * pages are appended, and an empty later page calls loadMoreEnd(false), which stops further
     * load-more requests. For example, after two load-more calls the request carries q and page 3.
     */
    private void searchUser(String s, boolean showProgress) {
        Map<String, Object> map = new HashMap<>();
        map.put("q", s);
        map.put("page", page);
        requestFactory.SearchUserBean(map,
                new ProgressObserver<>(new OnResponseListener<SearchUserBean>() {
                    @Override
                    public void onSuccess(SearchUserBean object) {
                        SearchUserBean bean = object;
                        if (page == 1) {
                            if (bean.getList() != null && bean.getList().size() != 0) {
                                adapter.setNewData(bean.getList());
                                go_top_iv.setVisibility(View.VISIBLE);
                            } else {
                                go_top_iv.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.loadMoreComplete();
                            if (bean.getList() != null && bean.getList().size() != 0) {
                                adapter.addData(bean.getList());

                            } else {
                                adapter.loadMoreEnd(false);
                            }
                        }
                    }
                }, mContext, showProgress));
    }

    /**
     * followItem is captured when the request is made, so the reply updates that user even if a
     * later click replaces the item field. On success, is_follow is flipped from the item's
     * current value rather than from s_op, and the button passed in is restyled. For example,
     * is_follow 1 becomes 0 and the button shows the not-followed style.
     */
    private void doFollow(int user_id, int s_op, TextView textView) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        final SearchUserBean.ListBean followItem = item;
        requestFactory.do_follow(map,
                new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean object) {
                        if (object.isSuccess()) {
                            if (followItem.getIs_follow() != 0) {
                                followItem.setIs_follow(0);
                                textView.setText("关注");
                                textView.setTextColor(getResources().getColor(R.color.color_ff2442));
                                textView.setBackground(getResources().getDrawable(R.drawable.shape_15_ff4208_05));
                            } else {
                                followItem.setIs_follow(1);
                                textView.setText("已关注");
                                textView.setTextColor(getResources().getColor(R.color.color_999999));
                                textView.setBackground(getResources().getDrawable(R.drawable.shape_13_cecece_05));
                            }
                        } else {
                            // A failed reply leaves the item and the button unchanged and shows
                            // the server message.
                            toast(object.message);
                        }
                    }
                }, mContext, false));
    }
}
