/*
 * Loads the notes page by page into a two-column staggered grid, choosing the liked or purchased
 * endpoint by type. onViewCreated builds the adapter and fetches page 1, load-more advances page
 * and fetches again, and a "mine_refresh" event resets to page 1 once the page has been visible.
 * Tapping an item opens a screen by note type; tapping the like control sends a like or unlike and
 * then updates that row in place.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.adapter.NoteAdapter;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.vod.VodPlayActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：赞过的笔记（type 1）、已购的笔记（type 2）
 */
public class NoteLikePageFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;

    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;

    /**
     * Set only by getInstance; 1 selects the liked-notes request and empty text, and every other
     * value selects the purchased ones.
     */
    private int type = 1;
    /**
     * Next page to request: reset to 1 for a refresh and advanced before each load-more request.
     */
    private int page = 1;
    /**
     * Private and only ever set to true, so once the page has been shown, every later refresh
     * event reloads it.
     */
    private boolean isRefresh = false;

    private NoteListBean.ListBean item;
    private ImageView iv_like;//点赞图标
    private TextView tv_like_num;
    private int like_num = 0;//当前点赞数

    public static NoteLikePageFragment getInstance(int type) {
        NoteLikePageFragment fragment = new NoteLikePageFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            isRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(EventMessage msg) {
        // Other tags are ignored, and so is a matching tag that arrives before the page was ever
        // visible.
        if ("mine_refresh".equals(msg.getTag()) && isRefresh) {
            page = 1;
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView; registering again without that
        // unregister makes EventBus throw, so the two must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before getData, since the response handler writes into it.
        initRecyclerView();
        getData();
        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Two vertical columns; with gap handling off, the scroll listener below has to trigger
        // the column reassignment instead.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NoteAdapter(mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (NoteListBean.ListBean) adapter.getItem(position);
                // These lookups search only inside the clicked child view, so they return null if
                // that child does not contain these ids.
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                int id = view.getId();
                if (id == R.id.item_ll) {
                    // Note type 2 opens the vertical video screen, type 4 the VOD player, and
                    // every other type the note reader, each given the note id.
                    if (item.getNote_type() == 2) {
                        VerticalVideoActivity.action(mContext, item.getNote_id(), VerticalVideoActivity.HOME_DISCOVER, -1, "");
                    } else if (item.getNote_type() == 4) {
                        VodPlayActivity.action(mContext, item.getNote_id());
                    } else {
                        NoteBrowsingActivity.action(mContext, item.getNote_id());
                    }
                } else if (id == R.id.iv_like_ll) {//点赞
                    like_num = item.getLike_count();
                    // s_op is 1 when is_like is 0 and -1 otherwise; e.g. is_like 0 with a like
                    // count of 12 sends 1 and, on success, shows 13.
                    doLike(item.getNote_id(), item.getIs_like() == 0 ? 1 : -1);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so the response handler sees a page above 1 and
                // appends instead of replacing.
                page++;
                getData();
            }
        }, recyclerView);

        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(type == 1 ? "还没有赞过的笔记" : "还没有购买的笔记");
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments(); //重新计算列分配
            }
        });
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        ProgressObserver<NoteListBean> observer = new ProgressObserver<>(new OnResponseListener<NoteListBean>() {
            @Override
            public void onSuccess(NoteListBean bean) {
                // Page 1 replaces the whole list; a null or empty result clears it, which lets the
                // empty view show, and hides the go-to-top button.
                if (page == 1) {
                    if (bean.getList() == null || bean.getList().size() == 0) {
                        adapter.setNewData(null);
                        go_top_iv.setVisibility(View.GONE);
                    } else {
                        adapter.setNewData(bean.getList());
                        go_top_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Load-more is completed first so the footer resets, then either the new items
                    // are appended or paging is ended because the page came back empty.
                    adapter.loadMoreComplete();
                    if (bean.getList() != null && bean.getList().size() != 0) {
                        adapter.addData(bean.getList());
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }
        }, mContext, false);
        if (type == 1) {
            requestFactory.member_like_note_list(params, observer);
        } else {
            requestFactory.purchase_note_list(params, observer);
        }
    }

    private void doLike(int noteId, int s_op) {
        // The tapped item and views are copied into locals so a second tap before this response
        // cannot redirect the update to a different row.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> params = new HashMap<>();
        params.put("note_id", noteId);
        params.put("s_op", s_op);
        requestFactory.do_like(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    // Branches on is_like at response time rather than on the s_op sent; on
                    // success it flips is_like and the icon and moves the count one step from the
                    // like_num read at tap time.
                    if (item.getIs_like() == 1) {
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.totalCoin((like_num - 1)) + "");
                        item.setLike_count(like_num - 1);
                    } else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.totalCoin((like_num + 1)) + "");
                        item.setLike_count(like_num + 1);
                    }
                } else {
                    // On a rejected request the row stays unchanged and only the server message is
                    // shown.
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; the unregister after it stops refresh events
        // from reaching a destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }
}
