/*
 * Shows the notes of one topic as a two-column staggered grid, fetched page by page from
 * requestFactory.view_topic by topic id, sort type and page number. Page 1 replaces the adapter's
 * data, and later pages append to it or end load-more when they come back empty. Tapping a card
 * opens a video or a note viewer by note type. Tapping the like area calls do_like and updates
 * that row in place. The click handler stores the tapped row, its views and its like count in
 * fields, and doLike copies them before sending the request.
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
import hb1311.hxhxh.hbook.bean.TopicListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.HashMap;
import java.util.Map;

public class TopicPageFragment extends  BaseFragment {

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    Unbinder unbinder;
    /**
     * Topic id sent as "topic_id"; set by getInstance and restored from the arguments.
     */
    private int top_id = 0;//话题ID
    private int sort_type = 0;
    /**
     * One-based page number: initView loads 1 and each load-more request increments it before
     * fetching.
     */
    private int page = 1;
    /**
     * Like count and state of the last tapped row, captured before doLike runs.
     */
    private int like_num = 0;
    private int is_like = 0;
    private ImageView iv_like;
    private TextView tv_like_num;
    private NoteListBean.ListBean item;

    /**
     * Stores the values both in fields and in the arguments Bundle, since the fields reset to
     * their defaults when the system re-creates the fragment.
     */
    public static TopicPageFragment getInstance(int top_id, int sort_type) {
        TopicPageFragment sf = new TopicPageFragment();
        sf.top_id = top_id;
        sf.sort_type = sort_type;
        Bundle args = new Bundle();
        args.putInt("top_id", top_id);
        args.putInt("sort_type", sort_type);
        sf.setArguments(args);
        return sf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Passing the field as the default keeps the getInstance value if a key is absent.
            top_id = args.getInt("top_id", top_id);
            sort_type = args.getInt("sort_type", sort_type);
        }
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        initRecyclerView();
        getData(true);
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Two columns, with automatic gap moving off; the scroll listener below re-balances spans
        // instead.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoteAdapter(mContext);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembers the tapped row and looks up its like views inside the tapped child;
                // doLike later updates these.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll:
                        if (item.getNote_type() == 2) {
                            // Note type 2 opens the vertical video screen; any other type opens
                            // the note viewer.
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // An is_like of 0 sends s_op 1 to like; any other value sends -1 to
                        // unlike.
                        if (is_like == 0) {
                            //点赞
                            doLike(item.getNote_id(), 1);
                        } else {
                            //取消点赞
                            doLike(item.getNote_id(), -1);
                        }
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching, so the response handler treats it as a later
                // page and appends.
                page++;
                getData(false);
            }
        }, recyclerView);

        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        // 滑动状态变化时重新分配瀑布流的列
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    /**
     * The flag goes to ProgressObserver; initView passes true, load-more passes false.
     */
    private void getData(boolean ishowProgress) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", top_id);
        params.put("sort_type", sort_type);
        params.put("page", page);

        requestFactory.view_topic(params, new ProgressObserver<TopicListBean>(new OnResponseListener<TopicListBean>() {
            @Override
            public void onSuccess(TopicListBean bean) {
                if (bean != null) {
                    // On page 1 an empty or missing list leaves the adapter unchanged.
                    if (page == 1) {
                        if (bean.getNote_list() != null && bean.getNote_list().size() != 0) {
                            adapter.setNewData(bean.getNote_list());
                        }
                    } else {
                        // Later pages first finish the load-more state, then append rows, or call
                        // loadMoreEnd(false) when no rows came back.
                        adapter.loadMoreComplete();
                        if (bean.getNote_list() != null && bean.getNote_list().size() != 0) {
                            adapter.addData(bean.getNote_list());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    toast(getString(R.string.error_msg));
                }
            }
        }, mContext, ishowProgress));
    }

    /**
     * 点赞
     */
    private void doLike(int note_id, int is_like) {
        // Copies the click state into locals, so a second tap before this response arrives cannot
        // redirect the update to another row.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        Map<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        map.put("s_op", is_like);
        requestFactory.do_like(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    //已点赞
                    if (item.getIs_like() == 1) { //取消点赞
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.totalCoin(like_num - 1) + "");//点赞-1
                        item.setLike_count(like_num - 1);
                    } else { //没点赞
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.totalCoin(like_num + 1) + "");//点赞+1
                        item.setLike_count(like_num + 1);
                    }
                } else {
                    // On a failed response the row and its views stay as they were, and the server
                    // message is shown.
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }
}
