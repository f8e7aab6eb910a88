/*
 * Shows one category's notes in a two-column staggered grid, loaded page by page through
 * requestFactory.discover_note; a tap opens the note or its video, and the like button toggles the
 * like in place. The fragment arguments give the category id and a flag. The flag picks group 0 or
 * 1 and the adapter variant. onCreateView reads them and registers with EventBus, and
 * onDestroyView undoes both. The first page is fetched lazily by tryToLoadData once the view
 * exists and the fragment is visible. The adapter's load-more callback fetches later pages, and a
 * matching "result" event reloads from page 1.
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
import hb1311.hxhxh.hbook.bean.FindFanBean;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindIndexFragment extends BaseFragment {

    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Collects every item fetched so far; it is cleared whenever a page-1 request starts.
     */
    private List<NoteListBean.ListBean> mList = new ArrayList<>();
    public static final String ID = "id";
    public static final String RESULT = "result";
    Unbinder unbinder;
    private View view;
    private int id = 0;
    /**
     * Next page to request: 1 for a fresh load, and raised by one before each load-more request.
     */
    private int page = 1;
    /**
     * True sends group_id 0 and uses the default NoteAdapter; false sends group_id 1 and uses
     * NoteAdapter(mContext, 3). It is also matched against incoming refresh events.
     */
    private boolean mIsFind = true;
    /**
     * These five fields hold the note and views from the latest like tap; doLike copies them
     * before its request starts.
     */
    private int like_num = 0;
    private NoteListBean.ListBean item;
    private ImageView iv_like;
    private TextView tv_like_num;
    private int is_like = 0;

    /**
     * isInit is true between onViewCreated and onDestroyView; isLoad records that a load has been
     * posted while visible.
     */
    protected boolean isLoad = false;
    protected boolean isInit = false;
    protected boolean isNeedLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be set before the view is created, since they are read without a null
        // check.
        mIsFind = getArguments().getBoolean(RESULT, true);
        id = getArguments().getInt(ID, 0);
        initView();
        // Registered once per created view and unregistered in onDestroyView, so recreating the
        // view does not register twice.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        initRecyclerView();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
    }

    StaggeredGridLayoutManager mlayout;

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        mlayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout does not re-pack columns itself; the scroll listener
        // below calls invalidateSpanAssignments to re-balance them.
        mlayout.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(mlayout);
        if (mIsFind) {
            adapter = new NoteAdapter(mContext);
        } else {
            adapter = new NoteAdapter(mContext, 3);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (NoteListBean.ListBean) adapter.getItem(position);
                // The like views are looked up inside the clicked child, so they are only
                // meaningful when that child is the like container.
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll://发现笔记
                        // Note type 2 opens the vertical video player with source "home_discover";
                        // every other type opens the note browser.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:
                        // A note that is not liked sends s_op 1; a liked note sends s_op -1 to
                        // remove the like.
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        if (is_like == 0) {
                            doLike(item.getNote_id(), 1);
                        } else {
                            doLike(item.getNote_id(), -1);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so after page 1 the first load-more asks
                // for page 2.
                page++;
                getData(false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mlayout.invalidateSpanAssignments();
            }
        });
    }


    private void getData(final boolean isRefresh) {
        // Only a page-1 request starts the list over; later pages add to it.
        if (page == 1) {
            mList.clear();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("category_id", id);

        if (mIsFind) {
            map.put("group_id", 0);
        } else {
            map.put("group_id", 1);
        }
        map.put("page", page);
        requestFactory.discover_note(map, new ProgressObserver<NoteListBean>(new OnResponseListener<NoteListBean>() {
            @Override
            public void onSuccess(NoteListBean ret) {
                if (ret != null) {
                    if (ret.getList() != null) {
                        mList.addAll(ret.getList());
                    }
                }
                // A non-empty first page replaces all adapter rows; an empty first page leaves the
                // current rows on screen.
                if (page == 1) {
                    if (ret.getList() != null && ret.getList().size() != 0) {
                        adapter.setNewData(ret.getList());
                    }
                } else {
                    adapter.loadMoreComplete();
                    // An empty later page ends load-more through loadMoreEnd(false); otherwise its
                    // rows are appended.
                    if (ret.getList() == null || ret.getList().size() == 0) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.addData(ret.getList());
                    }
                }
                // Only refreshes triggered by an event, and only in find mode, tell the parent
                // FindFragment to stop its pull-refresh indicator.
                if (isRefresh && mIsFind) {
                    FindFragment fragment = (FindFragment) getParentFragment();
                    fragment.changePullRefresh();
                }
            }
        }, mContext, false));
    }

    private void doLike(final int note_id, int s_op) {
        // Local copies keep the response tied to the note and views that were tapped, even if
        // another tap overwrites the fields before the reply arrives.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        params.put("s_op", s_op);
        requestFactory.do_like(params, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean ret) {
                if (ret.isSuccess()) {
                    // The toggle follows the item's current state, not s_op. For example, with
                    // like_num 10 and is_like 0, success sets is_like to 1, stores a count of 11
                    // and shows totalCoin(11).
                    if (item.getIs_like() == 1) {
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.totalCoin(like_num - 1) + "");
                        item.setLike_count(like_num - 1);
                    } else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.totalCoin(like_num + 1) + "");
                        item.setLike_count(like_num + 1);
                    }
                } else {
                    // On failure the server message is shown, and neither the item nor the views
                    // change.
                    toast(ret.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flags lets a recreated view load again through tryToLoadData.
        isInit = false;
        isLoad = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        /*初始化的时候去加载数据*/
        tryToLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void findIndexEvent(EventMessage message) {
        switch (message.getTag()) {
            case "result":
                FindFanBean bean = (FindFanBean) message.getObj();
                // Only the fragment whose category id and flag match the FindFanBean reloads. It
                // starts again from page 1 with isRefresh true.
                if (id == bean.getId() && mIsFind == bean.isResult()) {
                    page = 1;
                    getData(true);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can call this before the view exists; the isInit check in tryToLoadData makes
        // that call return early.
        tryToLoadData();
    }

    private void tryToLoadData() {
        if (!isInit) {
            return;
        }
        if (!isNeedLoad) {
            return;
        }
        if (getUserVisibleHint()) {
            /*获取数据*/
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (getArguments() != null) {
                        id = getArguments().getInt(ID, 0);
                        page = 1;
                        getData(false);
                    }
                }
            });

            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    private void stopLoad() {
    }

}
