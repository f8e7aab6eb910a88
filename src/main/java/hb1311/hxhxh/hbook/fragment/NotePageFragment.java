/*
 * Shows a user's notes in a two-column staggered grid. A header holds three tabs (all notes,
 * video, fan group), which send note_type 0, 2 and 10 to the server. getData loads one page for
 * the current tab: page 1 replaces the adapter data and updates the tab counts, and later pages
 * are appended. Each loaded page is also added to that tab's cache list, and the page number is
 * stored, so switching tabs can restore the tab without a request. Item clicks open a viewer or
 * toggle a like through doLike. A "mine_refresh" EventBus message reloads the current tab from
 * page 1.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.adapter.NoteAdapter;
import hb1311.hxhxh.hbook.bean.MemberNoteList;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.vod.VodPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 笔记首页
 */


public class NotePageFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which also clears the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.find_rlv)
    RecyclerView recyclerView;
    /**
     * One adapter shared by all three tabs; only its data is swapped when the tab changes.
     */
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_no_note)
    LinearLayout ll_no_note;
    /**
     * Selected tab: 0 all notes, 2 video, 10 fan group. It is sent as the request's note_type and
     * decides which cache list getData fills.
     */
    private int note_type = 0;

    private View headView;
    TextView tab_note_tv, tab_video_note_tv,fan_group_note_note_tv;

    /**
     * Page of the next request for the current tab. Value 1 means the response replaces the list.
     * Load-more increments it, and a tab switch restores it from that tab's saved page.
     */
    private int page = 1;
    /**
     * Last page each tab loaded, written by getData. Example: video loads pages 1 to 3, so
     * videoNotePage is 3. Switching away and back sets page to 3, and the next load-more asks for
     * page 4.
     */
    private int notePage = 1, videoNotePage = 1, fanGroupPage = 1;

    //是否是个人中心的笔记
    private int user_id = 0;

    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;

    /**
     * A non-zero user_id means another user's notes. It adds user_id to the request, uses
     * other_group_status, and builds NoteAdapter without the extra argument. Zero means the
     * current user.
     */
    public static NotePageFragment getInstance(int user_id) {
        NotePageFragment notePageFragment = new NotePageFragment();
        notePageFragment.user_id = user_id;
        return notePageFragment;
    }

    private View emptyView;

    /**
     * These fields are set on every item child click and copied into locals by doLike. A later
     * click therefore does not change what a pending like callback updates.
     */
    private NoteListBean.ListBean item;
    private ImageView iv_like;//点赞图标
    private TextView tv_like_num;
    private int like_num = 0;//当前点赞数
    private int is_like = 0;//是否点赞了

    /**
     * Set when the fragment becomes visible and never reset, so refresh events are ignored only
     * until it has been shown once.
     */
    private boolean isRefresh = false;

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            isRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(EventMessage msg) {
        // Runs on the main thread and handles only "mine_refresh". The current tab's cache is
        // cleared first because getData appends to it; otherwise the reloaded page 1 would be
        // added again. The other tabs' caches and saved pages are left as they are.
        switch (msg.getTag()) {
            case "mine_refresh":
                if (isRefresh) {
                    page = 1;
                    if (note_type == 2) {
                        videoNoteList.clear();
                    } else if(note_type==10){
                        fanGroupList.clear();
                    }else{
                        noteList.clear();
                    }
                    getData(note_type);
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_find_index, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent because initRecyclerView adds it as the adapter header. It must
        // exist before initHeadView looks up the tab views inside it.
        headView = LayoutInflater.from(mContext).inflate(R.layout.item_note_page_head, null);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_write);
        tv_empty.setText(getString(R.string
                .no_note));
        // The header tabs must be found before getData runs, because its callback calls initTab on
        // them. The adapter must exist before the request too.
        initHeadView();
        initRecyclerView();
        noteList.clear();
        getData(note_type);

        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth-scrolls to adapter position 0, which is the header row.
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initHeadView() {
        v_line.setVisibility(View.GONE);
        tab_note_tv = headView.findViewById(R.id.tab_note_tv);
        tab_video_note_tv = headView.findViewById(R.id.tab_video_note_tv);
        fan_group_note_note_tv = headView.findViewById(R.id.fan_group_note_note_tv);
        // For another user's page the fan-group status comes from other_group_status. The
        // fan-group tab is shown only when that status is 1.
        if(user_id!=0){
            user_group_status=BookApplication.other_group_status;
        }else{
            user_group_status = BookApplication.user_group_status;
        }

        if(user_group_status==1){
            fan_group_note_note_tv.setVisibility(View.VISIBLE);
        }else{
            fan_group_note_note_tv.setVisibility(View.GONE);
        }

        // Selects the all-notes tab. If its cache is not empty, a copy of the cache is shown and
        // page goes back to notePage, so the adapter's appends do not change the cache. Otherwise
        // page 1 is requested.
        tab_note_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note_type = 0;
                tab_note_tv.setTextColor(getResources().getColor(R.color.color_333333));
                tab_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_f5f5f5));
                tab_video_note_tv.setTextColor(getResources().getColor(R.color.color_999999));
                tab_video_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_ffff));
                fan_group_note_note_tv.setTextColor(getResources().getColor(R.color.color_999999));
                fan_group_note_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_ffff));
                if (noteList.size() != 0) {
                    adapter.setNewData(new ArrayList<>(noteList));
                    page = notePage;
                } else {
                    noteList.clear();
                    page = 1;
                    getData(note_type);
                }
            }
        });

        // Same steps as the all-notes tab, using note_type 2, videoNoteList and videoNotePage.
        tab_video_note_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note_type = 2;
                tab_video_note_tv.setTextColor(getResources().getColor(R.color.color_333333));
                tab_video_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_f5f5f5));
                tab_note_tv.setTextColor(getResources().getColor(R.color.color_999999));
                tab_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_ffff));
                fan_group_note_note_tv.setTextColor(getResources().getColor(R.color.color_999999));
                fan_group_note_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_ffff));
                if (videoNoteList.size() != 0) {
                    adapter.setNewData(new ArrayList<>(videoNoteList));
                    page = videoNotePage;
                } else {
                    videoNoteList.clear();
                    page = 1;
                    getData(note_type);
                }
            }
        });

        // Same steps again, using note_type 10, fanGroupList and fanGroupPage.
        fan_group_note_note_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note_type = 10;
                fan_group_note_note_tv.setTextColor(getResources().getColor(R.color.color_333333));
                fan_group_note_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_f5f5f5));
                tab_note_tv.setTextColor(getResources().getColor(R.color.color_999999));
                tab_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_ffff));
                tab_video_note_tv.setTextColor(getResources().getColor(R.color.color_999999));
                tab_video_note_tv.setBackground(mContext.getDrawable(R.drawable.shape_13_ffff));
                if (fanGroupList.size() != 0) {
                    adapter.setNewData(new ArrayList<>(fanGroupList));
                    page = fanGroupPage;
                } else {
                    fanGroupList.clear();
                    page = 1;
                    getData(note_type);
                }
            }
        });
    }

    /**
     * Tab labels show the three totals from the response. The null check stops after the labels
     * when the view has already been unbound. The no-note layout depends only on the all-notes and
     * video totals being zero; the fan-group total is not checked.
     */
    private void initTab(MemberNoteList memberNoteList) {
        if (memberNoteList != null) {
            tab_note_tv.setText("所有笔记" + "·" + memberNoteList.getNote_total());
            tab_video_note_tv.setText("视频" + "·" + memberNoteList.getNote_total2());
            fan_group_note_note_tv.setText(getString(R.string.fan_group) + "·" + memberNoteList.getNote_total3());
            if (ll_no_note == null) {
                return;
            }
            if (memberNoteList.getNote_total() == 0 && memberNoteList.getNote_total2() == 0) {
                ll_no_note.setVisibility(View.VISIBLE);
            } else {
                ll_no_note.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // Two vertical columns with gap handling off. Span assignments are recomputed on each
        // scroll-state change, see the listener below.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        // Viewing another user uses the one-argument constructor; the current user passes 2.
        if (user_id != 0) {
            adapter = new NoteAdapter(mContext);
        } else {
            adapter = new NoteAdapter(mContext, 2);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // The like views are looked up inside the clicked child. They are used only in the
                // like branch.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                int id = view.getId();
                if (id == R.id.item_ll) {
                    //0待审批，1审批通过，-1已删除，-2未通过
                    switch (item.getStatus()) {
                        // Approved notes open by type: 2 the vertical video viewer, 4 the
                        // short-video player, and any other type the note browser.
                        case 1://去观看笔记
                            if (item.getNote_type() == 2) {
                                VerticalVideoActivity.action(mContext, item.getNote_id(), "member_note", user_id, "");
                            } else if (item.getNote_type() == 4) {//跳转到短视频播放页
                                VodPlayActivity.action(mContext, item.getNote_id());
                            } else {//跳转笔记详情
                                NoteBrowsingActivity.action(mContext, item.getNote_id());
                            }
                            break;
                        case 0:
                            toast("筆記待審核中");
                            break;
                        case -1:
                            toast("筆記已刪除");
                            break;
                        case -2:
                            toast("筆記不合格");
                            break;
                    }

                } else if (id == R.id.iv_like_ll) {//点赞
                    // Count and state come from the item, not the view. 0 sends s_op 1 to like,
                    // and anything else sends -1 to unlike.
                    like_num = item.getLike_count();
                    is_like = item.getIs_like();
                    if (is_like == 0) {//0未赞，1已赞

                        doLike(item.getNote_id(), 1);
                    } else {
                        doLike(item.getNote_id(), -1);
                    }
                }

            }
        });

        // page is incremented before the request. getData then appends the result, or ends loading
        // when the page is empty.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(note_type);
            }
        }, recyclerView);

        adapter.addHeaderView(headView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments(); //重新计算列分配
            }
        });
    }

    private List<NoteListBean.ListBean> noteList = new ArrayList<>();
    private List<NoteListBean.ListBean> videoNoteList = new ArrayList<>();//视频笔记
    private List<NoteListBean.ListBean> fanGroupList = new ArrayList<>();//粉丝专属笔记
    int user_group_status = 0;

    /**
     * Sends note_type, page, and user_id only when it is non-zero. The callback reads the page
     * field when it runs, so the field must not change while a request is pending.
     */
    private void getData(final int note_type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("note_type", note_type);
        if (user_id != 0) {
            params.put("user_id", user_id);
        }
        params.put("page", page);
        requestFactory.member_note_list(params, new ProgressObserver<>(new OnResponseListener<MemberNoteList>() {
            @Override
            public void onSuccess(MemberNoteList memberNoteList) {
                // Page 1 replaces the list. An empty or null list clears it and hides the
                // go-to-top button. Tab counts are refreshed only on page 1.
                if (page == 1) {
                    if (memberNoteList.getList() == null || memberNoteList.getList().size() == 0) {
                        adapter.setNewData(null);
                        go_top_iv.setVisibility(View.GONE);
                    } else {
                        adapter.setNewData(memberNoteList.getList());
                        go_top_iv.setVisibility(View.VISIBLE);
                    }
                    initTab(memberNoteList);
                } else {
                    // Later pages first end the loading state, then either append or mark the end
                    // with loadMoreEnd(false).
                    adapter.loadMoreComplete();
                    if (memberNoteList.getList() != null && memberNoteList.getList().size() != 0) {
                        adapter.addData(memberNoteList.getList());
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }

                // A null list returns before caching, so the caches and saved pages stay
                // unchanged. An empty list still records the page: if page 4 of video comes back
                // empty, videoNotePage becomes 4.
                if (memberNoteList.getList() == null) {
                    return;
                }
                if (note_type == 2) {
                    videoNoteList.addAll(memberNoteList.getList());
                    videoNotePage = page;
                } else if(note_type==10){
                    fanGroupList.addAll(memberNoteList.getList());
                    fanGroupPage = page;
                } else {
                    noteList.addAll(memberNoteList.getList());
                    notePage = page;
                }
            }
        }, mContext, false));
    }

    /**
     * Copies the clicked item and its views into locals so the callback updates this row even if
     * another click follows. On success the new state comes from the item's current is_like, not
     * from s_op. Example: like_num 9 and is_like 0 give is_like 1 and a count of 10.
     */
    private void doLike(int noteId, int s_op) {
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
                    // On failure the server message is shown and the item and row are left
                    // unchanged.
                    toast(responseBean.message);
                }
            }
        }, mContext, false));
    }

    /**
     * Unbinding nulls the bound views, which initTab checks for. Unregistering stops refresh
     * events reaching a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }
}
