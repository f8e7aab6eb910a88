/*
 * Shows note search results for one query in a two-column staggered grid. Pages come from
 * requestFactory.SearchNoteBean, and likes are toggled through requestFactory.do_like.
 * onCreateView binds the views, builds the adapter in initView and requests page 1; each load-more
 * request increments the page field and appends the next page. Sort, type and category filters
 * arrive as EventBus messages between onResume and onStop, and each resets to page 1 and reloads.
 * A first-page reply tells the host, through HideTopListener, to hide or to show category tabs, so
 * setHideTopListener must be called before that reply arrives.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultNoteFragment extends BaseFragment {
    /**
     * These tags are compared against EventMessage.getTag() in searchNoteEvent, and the message's
     * obj must be an Integer holding the new filter value.
     */
    public static final String NOTE_CLASSFY = "note_classfy";
    public static final String NOTE_SORT = "note_sort";
    public static final String NOTE_TYPE = "note_type";

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;

    /**
     * Built in initView as a NoteAdapter: the one-argument form when mIsAll is true, otherwise the
     * form with an extra 3.
     */
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;

    Unbinder unbinder;
    private View emptyView;

    /**
     * Set by the host; it is only called while handling page-1 replies.
     */
    private HideTopListener listener;

    /**
     * Set once by getInstance and sent as "q" with every request.
     */
    private String search = "";
    /**
     * The sort and type filters start at 0 and change only through EventBus messages; both are
     * sent with every request.
     */
    private int note_sort = 0;
    private int note_type = 0;
    /**
     * -1 means no category filter, so "category_id" is left out of the request map.
     */
    private int category_id = -1;
    /**
     * Holds the page last requested by load-more; it is reset to 1 by every filter event.
     */
    private int page=1;

    /**
     * Writes the query and mode straight into fields. mIsAll picks the adapter variant and the
     * group_id sent: 0 when true, 1 when false.
     */
    public static SearchResultNoteFragment getInstance(String search, boolean mIsAll) {
        SearchResultNoteFragment fragment = new SearchResultNoteFragment();
        fragment.search = search;
        fragment.mIsAll = mIsAll;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and binding must run before initView because
        // initView uses recyclerView and go_top_iv.
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The first load shows the progress indicator; load-more pages load without it.
        getData(1, true);
        return view;
    }

    private void initView() {
        // The adapter shows this view whenever its data is empty, for example after a first page
        // with no notes.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(R.drawable.ic_no_seach);
        textView.setText(getString(R.string.no_find_user));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        //两列的瀑布流布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns on its own;
        // the scroll listener below calls invalidateSpanAssignments on each scroll-state change
        // instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        if (mIsAll)
            adapter = new NoteAdapter(mContext);
        else
            adapter = new NoteAdapter(mContext, 3);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item and the like views inside the clicked child go into fields, so
                // that doLike can update that row when its reply arrives.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);

                switch (view.getId()) {
                    case R.id.iv_like_ll:
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // An is_like of 0 sends s_op 1; any other value sends -1.
                        if (is_like == 0)
                            doLike(item.getNote_id(), 1);
                        else
                            doLike(item.getNote_id(), -1);
                        break;

                    case R.id.item_ll:
                        // Notes with note_type 2 open the vertical video screen, which is passed
                        // the search text and "home_search"; every other type opens the note
                        // browser.
                        if (item.getNote_type() == 2)
                            VerticalVideoActivity.action(mContext,
                                    item.getNote_id(),
                                    "home_search",
                                    -1,
                                    search);
                        else
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is incremented before the request, so it names the page being fetched.
                page++;
                getData(page, false);
            }
        }, recyclerView);

        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments();
            }
        });

        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Builds the request from the current filter fields plus the given page. The page parameter,
     * not the field, decides whether the reply replaces the list or is appended to it. For
     * example, with category_id -1, mIsAll false and page 2, the map holds q, note_sort,
     * note_type, group_id 1 and page 2.
     */
    private void getData(int page, boolean showProgress) {
        Map<String, Object> map = new HashMap<>();
        map.put("q", search);
        map.put("note_sort", note_sort);
        map.put("note_type", note_type);
        if (category_id != -1)
            map.put("category_id", category_id);
        if (mIsAll)
            map.put("group_id", 0);
        else
            map.put("group_id", 1);

        map.put("page", page);
        requestFactory.SearchNoteBean(map,
                new ProgressObserver<>(new OnResponseListener<NoteListBean>() {
                    @Override
                    public void onSuccess(NoteListBean object) {
                        NoteListBean bean = object;
                        // On the first page, a null or empty list clears the adapter so that the
                        // empty view shows and hides the go-to-top button. It also asks the host
                        // to hide, unless a filter event caused the load.
                        if (page == 1) {
                            if (bean.getList() == null || bean.getList().size()==0){
                                adapter.setNewData(null);
                                go_top_iv.setVisibility(View.GONE);
                                if (!isFromTop)
                                    listener.hide();
                            }else{
                                // Category tabs are passed up only when the first page has notes
                                // and the reply carries a non-empty category list.
                                if (bean.getCategory_list() != null && bean.getCategory_list().size() != 0) {
                                    listener.showTab(bean.getCategory_list());
                                }
                                if (bean.getList() != null && bean.getList().size() != 0) {
                                    adapter.setNewData(bean.getList());
                                    go_top_iv.setVisibility(View.VISIBLE);
                                } else
                                    go_top_iv.setVisibility(View.GONE);
                            }
                        } else {
                            // For later pages, loadMoreComplete ends the loading footer. An empty
                            // page then calls loadMoreEnd(false), which marks the list finished
                            // while keeping the end footer visible.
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
     * The first filter event sets this to true and nothing resets it, so after any filter change
     * an empty first page no longer calls listener.hide().
     */
    boolean isFromTop = false;

    /**
     * Delivered on the main thread. getObj is cast before the tag is checked, so every message
     * reaching here must carry an Integer; tags other than these three are ignored. For example, a
     * NOTE_CLASSFY message with obj 4 sets category_id to 4, and the reload sends category_id 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchNoteEvent(EventMessage eventMessage) {
        int pos = (Integer) eventMessage.getObj();
        switch (eventMessage.getTag()) {
            case NOTE_SORT:
                isFromTop = true;
                note_sort = pos;
                page = 1;
                getData(1, true);
                break;

            case NOTE_TYPE:
                isFromTop = true;
                note_type = pos;
                page = 1;
                getData(1, true);
                break;

            case NOTE_CLASSFY:
                isFromTop = true;
                page = 1;
                category_id = pos;
                getData(1, true);
                break;
        }
    }

    /**
     * Set by each child click and read by doLike.
     */
    private NoteListBean.ListBean item;
    private int like_num = 0, is_like = 0;
    private ImageView iv_like;
    private TextView tv_like_num;
    /**
     * Defaults to true; getInstance overwrites it.
     */
    private boolean mIsAll = true;

    /**
     * Copies the click fields into locals first, so the reply updates the clicked row even if
     * another click overwrites the fields before it returns. On success it flips is_like based on
     * the item's current value and moves the count one step from the captured like_num. For
     * example, like_num 9 with is_like 0 becomes is_like 1 and a count of 10, the icon is
     * selected, and the text shows AppUtils.totalCoin(10).
     */
    private void doLike(int id, int isLike) {
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        Map<String, Object> map = new HashMap<>();
        map.put("note_id", id);
        map.put("s_op", isLike);
        requestFactory.do_like(map,
                new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean object) {
                        if (object.isSuccess()) {
                            if (item.getIs_like() == 1) {
                                item.setIs_like(0);
                                iv_like.setSelected(false);
                                tv_like_num.setText("" + AppUtils.totalCoin(like_num - 1));
                                item.setLike_count(like_num - 1);
                            } else {
                                item.setIs_like(1);
                                iv_like.setSelected(true);
                                tv_like_num.setText("" + AppUtils.totalCoin(like_num + 1));
                                item.setLike_count(like_num + 1);
                            }
                        } else {
                            // A failed reply leaves the item and views unchanged and shows the
                            // server message.
                            toast(object.message);
                        }
                    }
                }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view hierarchy is gone.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, because onResume can run again after onStop has
        // unregistered. Events posted while the fragment is stopped are not received.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void setHideTopListener(HideTopListener listener) {
        this.listener = listener;
    }

    /**
     * The host's callbacks for first-page results: hide when a query has no notes, and showTab
     * with the reply's categories when it has them.
     */
    public interface HideTopListener {
        void hide();

        void showTab(List<NoteListBean.CategoryListBean> list);
    }
}
