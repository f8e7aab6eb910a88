/*
 * Shows one category's ranked notes in a two-column staggered grid, fetched page by page from the
 * server. The category id comes from the fragment arguments, and the sort and time values come
 * from RESULT events that RankingFragment posts over EventBus. Each time the fragment becomes
 * visible, and on each matching event, page is reset to 1 and the list is replaced; scrolling to
 * the end increments page and appends. Tapping a row opens it by note type, and tapping its like
 * area toggles the like on the server and updates the row in place. Loads triggered by events tell
 * the parent RankingFragment to stop its refresh spinner.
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
import hb1311.hxhxh.hbook.bean.RankFanBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.VpNoteBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankIndexFragment extends BaseFragment {

    /**
     * Argument key for the category id; the pager adapter in RankingFragment puts its id under the
     * same literal "id".
     */
    public final static String ID = "id";
    /**
     * EventBus tag whose payload is a RankFanBean carrying category id, sort and time.
     */
    public final static String RESULT = "result";

    private View view;

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    Unbinder unbinder;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    /**
     * The last tapped row and its views and like state, overwritten on every child click and read
     * by doLike.
     */
    private NoteListBean.ListBean item;

    /**
     * rank_sort and rank_time stay 1 until a RESULT event for this category changes them; page
     * counts from 1.
     */
    private int id = 0, rank_sort = 1, rank_time = 1, page = 1;

    private int like_num = 0, is_like = 0;
    private TextView tv_like_num;
    private ImageView iv_like;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Registered only while the view exists, so RESULT events reach this page from here until
        // onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            Bundle bundle = getArguments();
            // Arguments are re-read on every visible change, and page is reset so the first reply
            // replaces the list rather than appending to it.
            id = bundle.getInt(ID, 0);
            page = 1;

            // false, because only event-triggered loads should touch the parent's refresh spinner.
            getData(false);
        }
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Automatic gap handling is off; the scroll listener below re-assigns spans instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoteAdapter(mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These fields are shared by all rows; doLike copies them, so a later tap does not
                // redirect a reply that is still pending.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll:
                        // Note type 2 opens the vertical video player; any other type opens the
                        // note browser.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll: {
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // An is_like of 0 sends s_op 1 (like); any other value sends -1 (unlike).
                        if (is_like == 0) {
                            doLike(item.getNote_id(), 1);
                        } else {
                            doLike(item.getNote_id(), -1);
                        }
                        break;
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With page above 1, getData appends the reply instead of replacing the list.
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                /*
                 * 如果你的item数据有顺序要求，可以在滑动时通过此方法重新定位item。
                 */
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    private void getData(final boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("category_id", id);
        map.put("rank_sort", rank_sort);
        map.put("rank_time", rank_time);
        map.put("page", page);
        requestFactory.vp_note(map, new ProgressObserver<>(new OnResponseListener<VpNoteBean>() {
            @Override
            public void onSuccess(VpNoteBean model) {
                if (model != null) {
                    // Page 1 replaces the data, and an empty or null list clears the grid. Later
                    // pages end the loading state first, then append, or call loadMoreEnd(false)
                    // to show the end view and stop further load-more requests.
                    if (page == 1) {
                        if (model.getNote_list() != null && model.getNote_list().size() != 0) {
                            adapter.setNewData(model.getNote_list());
                        } else {
                            adapter.setNewData(null);
                        }
                    } else {
                        adapter.loadMoreComplete();

                        if (model.getNote_list() != null && model.getNote_list().size() != 0) {
                            adapter.addData(model.getNote_list());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                }

                // This runs even when the model is null, so the spinner still stops. The cast
                // relies on the parent being RankingFragment.
                if (isRefresh) {
                    ((RankingFragment) RankIndexFragment.this.getParentFragment()).changePullRefresh();
                }
            }
        }, mContext, false));
    }

    private void doLike(int note_id, int s_op) {
        // Local snapshots tie the reply to the row tapped when the request was made.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        map.put("s_op", s_op);
        requestFactory.do_like(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean model) {
                if (model.isSuccess()) {
                    // The direction is taken from the bean's is_like at reply time. For example,
                    // with like_num 10 and is_like 0 the row becomes liked, shows totalCoin(11)
                    // and stores 11.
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
                    // On a failed reply the server message is shown and the row is left unchanged.
                    toast(model.message);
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
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rankIndexEvent(EventMessage message) {
        String str = message.getTag();
        switch (str) {
            case RESULT:
                RankFanBean bean = (RankFanBean) message.getObj();
                // Offscreen pages stay registered too, so only the page whose category id matches
                // the event reloads.
                if (id == bean.getId()) {
                    rank_sort = bean.getRank_sort();
                    rank_time = bean.getRank_time();
                    page = 1;
                    getData(true);
                }
                break;
        }
    }

}
