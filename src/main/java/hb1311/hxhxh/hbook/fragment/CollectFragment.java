/*
 * Shows a user's collected notes and collected albums in two RecyclerViews, only one visible at a
 * time: a two-column staggered grid of notes and a linear list of albums. Each list has its own
 * header with tabs that switch to the other list. Each list pages through its own counter. A
 * response for page 1 replaces the list and refreshes the tab counts and the empty layout, while
 * later pages append or end loading. Like and follow clicks record the clicked item in fields,
 * send a request, and on success flip the item's flag and update its views in place. EventBus
 * messages reload page 1 of a list.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.AddCollectAlbumActivity;
import hb1311.hxhxh.hbook.activity.CollectAlbumNoteActivity;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.adapter.NoteAdapter;
import hb1311.hxhxh.hbook.bean.MemberCollectNoteAlbumList;
import hb1311.hxhxh.hbook.bean.MemberCollectNoteList;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.vod.VodPlayActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends BaseFragment {

    @BindView(R.id.collect_rlv)
    RecyclerView recyclerView;

    @BindView(R.id.collect_rlv2)
    RecyclerView recyclerView2;

    /**
     * The first two are the tabs in the notes header and the album_ pair are the same tabs in the
     * album header; each initTab overload fills one pair with the note and album counts.
     */
    TextView tab_note_tv, tab_album_tv, album_tab_note_tv, album_tab_album_tv;
    private View headView, album_headView, emptyView;
    /**
     * 1-based page of the notes list; getData replaces the data when it is 1 and appends
     * otherwise, so any reload must reset it to 1 first.
     */
    private int page = 1;
    /**
     * Only -1 leaves user_id out of requests, shows the add-album entry and hides album follow
     * buttons.
     */
    private int user_id = -1;  //默认-1为自己 其他为id
    private ImageView iv_like;
    private TextView tv_like_num;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    private int like_num = 0;
    private int is_like = 0;
    /**
     * Set by the notes child-click listener just before doLike, which copies them into locals so
     * its callback keeps updating the row that was clicked.
     */
    private NoteListBean.ListBean item;
    private int album_page = 1;
    private BaseQuickAdapter<MemberCollectNoteAlbumList.ListBean, BaseViewHolder> album_adapter;
    private MemberCollectNoteAlbumList.ListBean album_item;
    /**
     * Only ever set to true, once the fragment has been visible, after which mine_refresh events
     * start reloading.
     */
    private boolean isRefresh = false;
    /**
     * Tracks which list is showing, so mine_refresh reloads that one.
     */
    private int flag = 1;  //1 是笔记  2是专辑
    @BindView(R.id.ll_no_collect)
    LinearLayout ll_no_collect;

    Unbinder unbinder;
    @BindView(R.id.go_top_iv)
    ImageView go_top_iv;

    private int collect_album_position = 0;

    /**
     * EventMessage tag that reloads the first album page whatever list is showing and whether or
     * not the fragment has been visible.
     */
    public static final String COLLECT_DEL_REFRESH = "collect_del_refresh";

    /**
     * Pass -1 for the current user's own collections, or another user's id to view theirs.
     */
    public static CollectFragment getInstance(int userId) {
        CollectFragment fragment = new CollectFragment();
        fragment.user_id = userId;
        return fragment;
    }

    //可见性变化时触发
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            isRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoEvent(EventMessage event) {
        String tag = event.getTag();
        switch (tag) {
            case "mine_refresh":
                // Before the first visible moment mine_refresh is ignored; after it, only the
                // first page of the list selected by flag is reloaded.
                if (isRefresh) {
                    if (flag == 1) {
                        page = 1;
                        getData();
                    } else {
                        album_page = 1;
                        getAlbumData(album_page);
                    }
                }
                break;
            case COLLECT_DEL_REFRESH:
                album_page = 1;
                getAlbumData(album_page);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here fills the view fields before onViewCreated uses them; the EventBus
        // registration is paired with the unregister in onDestroyView.
        View view = View.inflate(mContext, R.layout.fragment_collect_view, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(CollectFragment.this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_index_head, null);
        album_headView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_index_album_head, null);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_collect);
        tv_empty.setText(getString(R.string.no_collect));
        // Order matters: both headers are inflated before their init methods look up tabs,
        // initView creates adapter before getData's callback uses it, and initAlbumHeadView runs
        // before initRecyclerView adds album_headView as a header.
        initHeadView();
        initAlbumHeadView();
        initView();
        getData();
        initRecyclerView();
        getAlbumData(1);
        // Scrolls only the notes grid; the album list has no such button.
        go_top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, calling invalidateSpanAssignments whenever the scroll state
        // changes makes the layout reassign items to the two columns on the next pass.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoteAdapter(mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click stores the item and looks up the like views inside the clicked
                // child, though only the iv_like_ll case uses them.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                switch (view.getId()) {
                    case R.id.item_ll:
                        // note_type 2 opens VerticalVideoActivity with the "member_note" source
                        // and user_id, 4 opens VodPlayActivity, and any other type opens
                        // NoteBrowsingActivity.
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "member_note", user_id, "");
                        } else if (item.getNote_type() == 4) {
                            VodPlayActivity.action(mContext, item.getNote_id());
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:
                        // The current is_like picks the request: 0 sends s_op 1 to like, anything
                        // else sends -1 to unlike.
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        if (is_like == 0) {
                            doLike(item.getNote_id(), 1);
                        } else {
                            doLike(item.getNote_id(), -1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so getData appends this page in its
                // callback.
                page++;
                getData();
            }
        }, recyclerView);
        adapter.addHeaderView(headView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        if (user_id != -1) {
            map.put("user_id", user_id);
        }
        map.put("page", page);
        requestFactory.member_collect_note_list(map, new ProgressObserver<>(new OnResponseListener<MemberCollectNoteList>() {
            @Override
            public void onSuccess(MemberCollectNoteList bean) {
                // Page 1 replaces the data, or clears it with null when the list is missing or
                // empty, and hides the go-top button in that case. The counts are refreshed only
                // with the first page.
                if (page == 1) {
                    if (bean.getList() == null || bean.getList().size() == 0) {
                        adapter.setNewData(null);
                        go_top_iv.setVisibility(View.GONE);
                    } else {
                        adapter.setNewData(bean.getList());
                        go_top_iv.setVisibility(View.VISIBLE);
                    }
                    initTab(bean);
                } else {
                    // On later pages the load-more state is closed first; an empty or missing page
                    // ends paging, otherwise the items are appended.
                    adapter.loadMoreComplete();
                    if (bean.getList() == null || bean.getList().size() == 0) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.addData(bean.getList());
                    }
                }
            }
        }, mContext, false));
    }

    //点赞
    private void doLike(int noteId, int s_op) {
        // Snapshot of the fields set by the click, so a second click before this response returns
        // cannot redirect the update to another row.
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", noteId);
        map.put("s_op", s_op);
        requestFactory.do_like(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    //取消点赞
                    if (item.getIs_like() == 1) {
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText(AppUtils.totalCoin(like_num - 1) + "");
                        item.setLike_count((like_num - 1));
                    } else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText(AppUtils.totalCoin(like_num + 1) + "");
                        item.setLike_count((like_num + 1));
                    }
                } else {
                    // A failed response shows the server message and leaves the item and views
                    // unchanged.
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }

    private void initHeadView() {
        tab_note_tv = headView.findViewById(R.id.tab_note_tv);
        tab_album_tv = headView.findViewById(R.id.tab_album_tv);
        // Only the album tab gets a listener here; the notes tab of this header is the list
        // already showing.
        tab_album_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 2;
                recyclerView.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initAlbumHeadView() {
        album_tab_note_tv = album_headView.findViewById(R.id.tab_note_tv);
        album_tab_album_tv = album_headView.findViewById(R.id.tab_album_tv);
        // Switches back to the notes grid; the album tab of this header has no listener.
        album_tab_note_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 1;
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
            }
        });

        RelativeLayout ic_my_album_add_rl = album_headView.findViewById(R.id.ic_my_album_add_rl);
        ImageView ic_my_album_add_line = album_headView.findViewById(R.id.ic_my_album_add_line);
        ic_my_album_add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCollectAlbumActivity.action(mContext, 0, "", "", 0);
            }
        });
        // The add-album row and its divider are shown only for the current user's own collections.
        if (user_id != -1) {
            ic_my_album_add_line.setVisibility(View.GONE);
            ic_my_album_add_rl.setVisibility(View.GONE);
        } else {
            ic_my_album_add_line.setVisibility(View.VISIBLE);
            ic_my_album_add_rl.setVisibility(View.VISIBLE);
        }
    }

    private void initTab(MemberCollectNoteList bean) {
        if (bean != null) {
            tab_note_tv.setText("笔记·" + bean.getNote_count());
            tab_album_tv.setText("专辑·" + bean.getAlbum_count());

            // ll_no_collect is nulled by unbind in onDestroyView, so a response arriving after
            // that returns here, after the header tabs have been updated.
            if (ll_no_collect == null) {
                return;
            }

            // The empty layout appears only when both counts are zero, whichever list is showing.
            if(bean.getNote_count() == 0 && bean.getAlbum_count() == 0)
            {
                ll_no_collect.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_no_collect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as the note-list overload but fills the tabs of the album header, from the album
     * response.
     */
    private void initTab(MemberCollectNoteAlbumList bean) {
        if (bean != null) {
            album_tab_note_tv.setText("笔记·" + bean.getNote_count());
            album_tab_album_tv.setText("专辑·" + bean.getAlbum_count());

            if (ll_no_collect == null) {
                return;
            }

            if(bean.getNote_count() == 0 && bean.getAlbum_count() == 0)
            {
                ll_no_collect.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_no_collect.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and unregistering stops the event callbacks that
        // reload the lists.
        if (unbinder != null)
            unbinder.unbind();

        EventBus.getDefault().unregister(CollectFragment.this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(layoutManager);
        // Each album row shows its name, note and follower counts, a follow button only when
        // viewing another user's collections, and a row of four thumbnails.
        album_adapter = new BaseQuickAdapter<MemberCollectNoteAlbumList.ListBean, BaseViewHolder>(R.layout.item_note_collect_album) {
            @Override
            protected void convert(BaseViewHolder helper, MemberCollectNoteAlbumList.ListBean item) {
                helper.setText(R.id.item_album_name_tv, item.getName());
                helper.setText(R.id.item_note_count_tv, item.getNote_count() + "篇笔记" + "  " + item.getFollow_count() + "个粉丝");

                TextView item_follow_tv = helper.getView(R.id.item_follow_tv);
                if (user_id == -1) {//自己的信息
                    item_follow_tv.setVisibility(View.GONE);
                } else {
                    item_follow_tv.setVisibility(View.VISIBLE);
                }

                // The button text, colour and background match is_follow: 0 shows the red "关注",
                // anything else the grey "已关注". doFollow sets the same two styles after a toggle.
                if (item.getIs_follow() == 0) {
                    item_follow_tv.setText("关注");
                    item_follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                    item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                } else {
                    item_follow_tv.setText("已关注");
                    item_follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
                    item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                }

                // The user row is hidden for every album row.
                helper.setGone(R.id.item_user_ll, false);

                // With a null image list the thumbnail row is left as it is.
                if (item.getNote_img_list() != null) {
                    setList((LinearLayout) helper.getView(R.id.list_ll), item.getNote_img_list());
                }

                helper.addOnClickListener(R.id.item_user_ll);
                helper.addOnClickListener(R.id.item_follow_tv);
                helper.addOnClickListener(R.id.item_rl);
            }
        };

        album_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                album_item = (MemberCollectNoteAlbumList.ListBean) adapter.getItem(position);
                TextView tv_follow = view.findViewById(R.id.item_follow_tv);
                switch (view.getId()) {
                    case R.id.item_user_ll:
                        break;
                    case R.id.item_follow_tv:
                        // Following is sent at once; unfollowing first asks for confirmation, and
                        // the negative button just closes the dialog.
                        if (album_item.getIs_follow() == 0) {
                            doFollow(album_item.getNote_album_id(), 1, tv_follow);
                        } else {
                            CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder()
                                    .setTitle("")
                                    .setMsg(getString(R.string.me_attention_sure_gone))
                                    .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(album_item.getNote_album_id(), -1, tv_follow);
                                        }
                                    }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                            dialog.show();
                        }
                        break;
                    case R.id.item_rl:
                        // Opens the album's notes; the boolean is true only for the current user's
                        // own collections.
                        collect_album_position = position;
                        if (user_id == -1) {
                            CollectAlbumNoteActivity.action(mContext, album_item.getNote_album_id(), true);
                        } else {
                            CollectAlbumNoteActivity.action(mContext, album_item.getNote_album_id(), false);
                        }
                        break;
                }
            }
        });

        album_adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances album_page before the request, because getAlbumData's callback decides
                // between replacing and appending by album_page, not by its parameter.
                album_page++;
                getAlbumData(album_page);
            }
        }, recyclerView2);
        album_adapter.addHeaderView(album_headView);
        recyclerView2.setAdapter(album_adapter);
    }

    /**
     * The parameter only sets the page sent. Callers pass album_page, or 1 at start-up, when
     * album_page is still 1.
     */
    private void getAlbumData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        if (user_id != -1) {
            map.put("user_id", user_id);
        }
        map.put("page", page);
        requestFactory.member_collect_album_list(map, new ProgressObserver<>(new OnResponseListener<MemberCollectNoteAlbumList>() {
            @Override
            public void onSuccess(MemberCollectNoteAlbumList bean) {
                // A null response is ignored. Page 1 replaces or clears the list and refreshes the
                // album header's counts; later pages end paging on an empty page or append.
                if (bean != null) {
                    if (album_page == 1) {
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            album_adapter.setNewData(null);
                        } else {
                            album_adapter.setNewData(bean.getList());
                        }
                        initTab(bean);
                    } else {
                        album_adapter.loadMoreComplete();
                        if (bean.getList() == null || bean.getList().size() == 0) {
                            album_adapter.loadMoreEnd(false);
                        } else {
                            album_adapter.addData(bean.getList());
                        }
                    }
                }
            }
        }, mContext, false));
    }


    private void doFollow(int id, int tag, TextView tv_follow) {
        // Snapshot of the clicked album, so the callback updates the row whose button was pressed.
        final MemberCollectNoteAlbumList.ListBean album_item = this.album_item;
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_album_id", id);
        map.put("s_op", tag);
        requestFactory.do_follow_note_album(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // The outcome is set from the album's current is_follow, not from the s_op
                    // that was sent: nonzero becomes 0 with the "关注" style, and 0 becomes 1 with
                    // the "已关注" style.
                    if (album_item.getIs_follow() != 0) {
                        album_item.setIs_follow(0);
                        tv_follow.setText("关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        album_item.setIs_follow(1);
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }

    /**
     * Rebuilds a row of four square cells, whatever the list size. Each side is (display width -
     * 75dp) / 4, with a 15dp right margin. For example, if dip2px(75) returns 225 on a 1080 px
     * display, each cell is 855 / 4 = 213 px after integer division.
     */
    private void setList(LinearLayout ll, List<String> img_list) {
        ll.removeAllViews();
        LinearLayout.LayoutParams lp;
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_note_follow_album_img, ll, false);
            ImageView item_img_iv = view.findViewById(R.id.item_img_iv);
            LinearLayout item_ll = view.findViewById(R.id.item_ll);

            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = (AppUtils.getDisplayWidth() - AppUtils.dip2px(75)) / 4;
            lp.height = (AppUtils.getDisplayWidth() - AppUtils.dip2px(75)) / 4;
            lp.rightMargin = AppUtils.dip2px(15);
            item_ll.setLayoutParams(lp);

            // URLs fill the first slots and the image_loading placeholder fills the rest; an empty
            // URL string leaves its cell unloaded. A list longer than four matches no case, so its
            // cells get no image.
            switch (img_list.size()) {
                case 4:
                    if (!TextUtils.isEmpty(img_list.get(i)))
                        Glide.with(mContext).load(new GlideUrl((img_list.get(i)))).apply(AppUtils.loadingRequestOptions()).into(item_img_iv);
                    break;
                case 3:
                    if (i == 3) {
                        Glide.with(mContext).load(R.drawable.image_loading).into(item_img_iv);
                    } else {
                        if (!TextUtils.isEmpty(img_list.get(i)))
                            Glide.with(mContext).load(new GlideUrl((img_list.get(i)))).apply(AppUtils.loadingRequestOptions()).into(item_img_iv);
                    }
                    break;
                case 2:
                    if (i == 0 || i == 1) {
                        if (!TextUtils.isEmpty(img_list.get(i)))
                            Glide.with(mContext).load(new GlideUrl((img_list.get(i)))).apply(AppUtils.loadingRequestOptions()).into(item_img_iv);
                    } else {
                        Glide.with(mContext).load(R.drawable.image_loading).into(item_img_iv);
                    }
                    break;
                case 1:
                    if (i == 0) {
                        if (!TextUtils.isEmpty(img_list.get(i)))
                            Glide.with(mContext).load(new GlideUrl((img_list.get(i)))).apply(AppUtils.loadingRequestOptions()).into(item_img_iv);
                    } else {
                        Glide.with(mContext).load(R.drawable.image_loading).into(item_img_iv);
                    }
                    break;
                case 0:
                    Glide.with(mContext).load(R.drawable.image_loading).into(item_img_iv);
                    break;
            }
            ll.addView(view);
        }
    }

}
