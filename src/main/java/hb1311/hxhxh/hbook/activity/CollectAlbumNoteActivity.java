/*
 * Shows the notes inside one collection album as a two-column staggered grid, under a header that
 * describes the album, its owner and whether it is followed, and lets the owner select notes to
 * move to another album or delete. init reads the album id and ownership flag, builds the adapter
 * and requests page 1; getData replaces the rows and rebuilds the header on page 1 and appends
 * rows on later pages. Taps on a card open the note, toggle its like through doLike, or, in
 * selection mode, toggle it through checkNoteItem, which keeps two parallel lists of selected row
 * positions and note ids. Moves and deletes send those note ids, then remove the selected rows by
 * position in descending order. EventBus messages carry results back from the album editor and the
 * album picker, so the activity registers in init and unregisters in onDestroy.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.CollectAlbumNoteList;
import hb1311.hxhxh.hbook.bean.NoteAlbumBean;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OkHttpClientManager;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.popupWindow.SelectAlbumPouWin;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.utils.TextRichUtil;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife binds the grid, refresh layout, toolbar and bottom bar views; the header is inflated
 * in code, so its views are looked up by hand in initHeadView.
 */
public class CollectAlbumNoteActivity extends BaseSwipeActivity {

    @BindView(R.id.collect_album_note_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Album whose notes are shown; stays 0 if the extra is missing, and is sent with every page
     * request and with deletions.
     */
    private int note_album_id = 0;
    private boolean mIsMine = false;//是不是自己的收藏夹
    private int page = 1;//初始页数
    private BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    public MultiTransformation<Bitmap> multiLeft;//顶部两角圆角
    private View headView;
    /**
     * Views from the most recent child tap, looked up inside the tapped child; doLike and
     * checkNoteItem act on them, and change_note_album unchecks ic_select.
     */
    private ImageView iv_like, ic_select;
    private TextView tv_like_num;
    /**
     * Like count and like state of the tapped note, read just before doLike copies them.
     */
    private int like_num = 0;
    private int is_like = 0;
    /**
     * Note from the most recent child tap.
     */
    private NoteListBean.ListBean item;
    private SelectAlbumPouWin selectAlbumPouWin;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.management_ll)
    LinearLayout management_ll;
    @BindView(R.id.management_tv)
    TextView management_tv;
    /**
     * Selected row indices, stored as strings; they drive the count label and which rows are
     * removed after a move or delete.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Selected note ids as strings, kept in step with selectList; sent to the server and used to
     * draw each card's checked state.
     */
    private List<String> noteIds = new ArrayList<>();
    /**
     * Adapter data taken when a move or delete starts; the response handlers remove rows from it
     * before notifying the adapter.
     */
    List<NoteListBean.ListBean> listBeans;
    @BindView(R.id.bottom_total_num_tv)
    TextView bottom_total_num_tv;
    private boolean mIsSelectMode = false;//控制是否显示多选框的布尔变量
    /**
     * Album fields from the last page-1 load or edit, passed to the editor and used to rebuild the
     * header description.
     */
    private String name = "";
    private String content = "";
    private String user_name = "";
    private int view_mode = 0;
    private TextView item_edit_tv;
    /**
     * Last page-1 response; the follow button and doFollow read and update its follow flag.
     */
    CollectAlbumNoteList noteList;
    TextView item_album_name_tv;
    TextView user_name_tv;

    /**
     * Starts the screen for one album. The ownership flag travels under the extra key "isOther",
     * and init reads that same key into mIsMine, so true means the album is the current user's;
     * both sides must change together.
     */
    public static void action(Context context, int note_album_id, boolean isMine) {
        Intent intent = new Intent(context, CollectAlbumNoteActivity.class);
        intent.putExtra("note_album_id", note_album_id);
        intent.putExtra("isOther", isMine);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_collect_album_note);
    }

    @Override
    protected void init() {
        // Registers with EventBus before anything else, matching the unregister in onDestroy.
        EventBus.getDefault().register(this);
        note_album_id = getIntent().getIntExtra("note_album_id", 0);
        mIsMine = getIntent().getBooleanExtra("isOther", false);
        selectList.clear();
        noteIds.clear();
        initRecyclerView();
        getData(1, true);
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging to 1 and leaves selection mode, redrawing every card so the
                // select icons hide; selectList and noteIds keep their contents across a refresh.
                page = 1;
                getData(1, true);
                mIsSelectMode = false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        // Each transformation rounds only one top corner, by 4 dp with no margin; chained after
        // CenterCrop they give a cropped cover with both top corners rounded and square bottom
        // corners.
        RoundedCornersTransformation roundedCornersTransformationLeft = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation roundedCornersTransformationRight = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        multiLeft = new MultiTransformation<>(new CenterCrop(), roundedCornersTransformationLeft, roundedCornersTransformationRight);
        // Inflated with no parent and added below as the adapter header, so it takes adapter
        // position 0 and every data row sits one position later in the RecyclerView; the removal
        // code relies on this offset.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_collect_album_note, null);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Two vertical columns of cards with differing heights; GAP_HANDLING_NONE stops the
        // manager from moving items between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder>(R.layout.item_find_rlv_view) {
            @Override
            protected void convert(BaseViewHolder helper, NoteListBean.ListBean item) {
                helper.getLayoutPosition();
                ImageView imageView = helper.getView(R.id.item_find_iv);
                try {
                    // Empty URLs skip Glide entirely; an IllegalArgumentException raised while
                    // building a GlideUrl or request is printed and binding continues with the
                    // text fields.
                    if (!TextUtils.isEmpty(item.getNote_thumbnail()))
                        Glide.with(mContext).load(new GlideUrl(item.getNote_thumbnail())).apply(RequestOptions.bitmapTransform(multiLeft)).into(imageView);//加载图片
                    if (!TextUtils.isEmpty(item.getUser_head_img()))
                        Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.item_avatar_iv));//加载图片
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.item_find_tv, item.getNote_title());
                helper.setText(R.id.item_name_tv, item.getUser_name());
                ImageView item_like_iv = helper.getView(R.id.iv_like);
                if (item.getIs_like() == 0) {
                    item_like_iv.setSelected(false);
                } else {
                    item_like_iv.setSelected(true);
                }
                // setGone(id, true) shows a view and false hides it, so the follow marker shows
                // only when is_follow_user is non-zero and the VIP badge only when the status is
                // exactly 1.
                if (item.getIs_follow_user() != 0) {
                    helper.setGone(R.id.follow_ll, true);
                } else {
                    helper.setGone(R.id.follow_ll, false);
                }
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
                helper.setText(R.id.tv_like_num, AppUtils.totalCoin(item.getLike_count()) + "");
                // Select icons appear only in selection mode; their checked state comes from
                // noteIds rather than selectList, so it follows the note id, not the row position.
                if (mIsSelectMode) {
                    helper.setGone(R.id.ic_select, true);
                } else {
                    helper.setGone(R.id.ic_select, false);
                }
                helper.getView(R.id.ic_select).setSelected(noteIds.contains(item.getNote_id() + ""));

                // Type 1 hides the media badge, 2 shows the video icon and 3 the voice icon; any
                // other type leaves the badge as the recycled view last had it.
                if (item.getNote_type() == 1) {
                    helper.setGone(R.id.ic_home_video,false);
                } else if (item.getNote_type() == 2) {
                    helper.setGone(R.id.ic_home_video,true);
                    helper.setImageResource(R.id.ic_home_video, R.drawable.ic_home_video);
                } else if (item.getNote_type() == 3) {
                    helper.setGone(R.id.ic_home_video,true);
                    helper.setImageResource(R.id.ic_home_video, R.drawable.ic_home_voice);
                }
                // Only these child views report taps to the child-click listener below; other taps
                // on the card are not handled here.
                helper.addOnClickListener(R.id.iv_like_ll);
                helper.addOnClickListener(R.id.item_ll);
                helper.addOnClickListener(R.id.ic_select);
                helper.addOnClickListener(R.id.item_img);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used with adapter.getItem and stored in selectList as the row index.
                // findViewById searches the tapped child and its descendants, so these fields
                // point at views inside the tapped child, or at the child itself when it carries
                // the id, and are null when it has no such view.
                item = (NoteListBean.ListBean) adapter.getItem(position);
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);
                ic_select = view.findViewById(R.id.ic_select);
                switch (view.getId()) {
                    case R.id.iv_like_ll:
                        like_num = item.getLike_count();
                        is_like = item.getIs_like();
                        // The current like state picks the operation: 0 sends s_op 1 to like,
                        // anything else sends -1 to unlike; the count and state are captured first
                        // for doLike.
                        if (is_like == 0) {
                            doLike(item.getNote_id(), 1);
                        } else {
                            doLike(item.getNote_id(), -1);
                        }
                        break;
                    case R.id.item_img:
                        // management_ll is hidden only while selection mode is on (see
                        // onViewClick), so in that mode an image tap toggles selection, and
                        // otherwise it opens the note: type 2 in the vertical video player, all
                        // others in the note browser.
                        if (management_ll.getVisibility() == View.GONE) {
                            checkNoteItem(ic_select, item, position);
                        } else {
                            if (item.getNote_type() == 2) {
                                VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                            } else {
                                NoteBrowsingActivity.action(mContext, item.getNote_id());
                            }
                        }
                        break;
                    case R.id.item_ll:
                        if (item.getNote_type() == 2) {
                            VerticalVideoActivity.action(mContext, item.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, item.getNote_id());
                        }
                        break;
                    case R.id.ic_select:
                        checkNoteItem(ic_select, item, position);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the field already holds the page being
                // fetched when getData runs.
                page++;
                getData(page, false);
            }
        }, recyclerView);
        //添加头部
        adapter.addHeaderView(headView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every successful page-1 load, so it looks up the header views and attaches the click
     * listeners again each time. It keeps the response in noteList because the follow listener and
     * doFollow read the follow flag from it at tap time, and copies name, content, view_mode and
     * user_name into fields that the edit button and the edit event reuse.
     */
    private void initHeadView(CollectAlbumNoteList noteList) {
        this.noteList = noteList;
        item_album_name_tv = headView.findViewById(R.id.item_album_name_tv);
        TextView item_note_count_tv = headView.findViewById(R.id.item_note_count_tv);
        TextView item_follow_tv = headView.findViewById(R.id.item_follow_tv);
        ImageView user_avatar_iv = headView.findViewById(R.id.user_avatar_iv);
        user_name_tv = headView.findViewById(R.id.user_name_tv);
        item_edit_tv = headView.findViewById(R.id.item_edit_tv);
        // Only the owner sees the management entry; other users see the follow button instead.
        if (mIsMine) {
            item_follow_tv.setVisibility(View.GONE);
            management_tv.setVisibility(View.VISIBLE);
        } else {
            item_follow_tv.setVisibility(View.VISIBLE);
            management_tv.setVisibility(View.GONE);
        }
        user_name = noteList.getUser_name();
        view_mode = noteList.getView_mode();
        name = noteList.getName();
        content = noteList.getContent();
        item_album_name_tv.setText(noteList.getName());
        item_note_count_tv.setText(noteList.getFun_count() + getString(R.string.fans_num) + noteList.getNote_count() + getString(R.string.note_num));

        if (noteList.getIs_follow() == 0) {
            item_follow_tv.setText(getString(R.string.follow));
            item_follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
            item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
        } else {
            item_follow_tv.setText(getString(R.string.me_attention_has_don));
            item_follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
            item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
        }
        try {
            Glide.with(mContext).load(new GlideUrl(noteList.getUser_head_img())).apply(RequestOptions.circleCropTransform()).apply(AppUtils.loadingRequestOptions()).into(user_avatar_iv);//加载图片
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // An empty description falls back to a string resource; the shown text is the user name, a
        // colon and two spaces, then the description, which is passed to TextRichUtil with the
        // grey color.
        String description = "";
        if (!TextUtils.isEmpty(content)) {
            description = content;
        } else {
            description = getString(R.string.no_describle_now);
        }
        String des = user_name + ":  " + description;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(des);
        //设置内容
        TextRichUtil.setRichText(stringBuilder, des, description, getResources().getColor(R.color.color_666666), -1);
        user_name_tv.setText(stringBuilder);

        item_follow_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollowing asks for confirmation first while following is sent at once; s_op 1
                // follows and -1 unfollows, using the album id from the response rather than the
                // note_album_id field.
                if (CollectAlbumNoteActivity.this.noteList.getIs_follow() != 0) {
                    new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.me_attention_sure_gone)).setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doFollow(CollectAlbumNoteActivity.this.noteList.getNote_album_id(), -1, item_follow_tv);
                        }
                    }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    doFollow(CollectAlbumNoteActivity.this.noteList.getNote_album_id(), 1, item_follow_tv);
                }
            }
        });

        item_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with the cached values, which the edit_collect_album_success
                // event keeps current after a save.
                AddCollectAlbumActivity.action(mContext, note_album_id, name, content, view_mode);
            }
        });
    }

    /**
     * Toggles one note's selection, taking the icon's selected state as the current state.
     * selectList holds the row index and noteIds the note id, both as strings, and
     * List.remove(Object) drops the first equal string. Example: selecting rows 0 and 2 gives
     * selectList ["0","2"]; deselecting row 0 leaves ["2"] and the label shows a count of 1.
     */
    private void checkNoteItem(ImageView ic_select, NoteListBean.ListBean listBean, int position) {
        if (ic_select.isSelected()) {
            ic_select.setSelected(false);
            selectList.remove(position + "");
            noteIds.remove(listBean.getNote_id() + "");
        } else {
            ic_select.setSelected(true);
            selectList.add(position + "");
            noteIds.add(listBean.getNote_id() + "");
        }
        bottom_total_num_tv.setText(getString(R.string.has_choice) + selectList.size() + getString(R.string.note_num));
    }

    /**
     * The page parameter shadows the field; load-more passes the already-incremented field and
     * refresh passes 1. On page 1 rows are replaced only when the list is non-empty, so an empty
     * first page leaves the previous rows showing, while the header is rebuilt either way.
     */
    private void getData(int page, boolean is_show_progress) {
        HashMap<String, Object> childMap = new HashMap<>();
        childMap.put("note_album_id", note_album_id);
        childMap.put("page", page);
        requestFactory.collect_album_note_list(childMap, new ProgressObserver<CollectAlbumNoteList>(new OnResponseListener<CollectAlbumNoteList>() {
            @Override
            public void onSuccess(CollectAlbumNoteList mData) {
                if (mData != null) {
                    if (page == 1) {
                        if (mData.getNote_list() == null || mData.getNote_list().size() == 0) {
                        } else {
                            adapter.setNewData(mData.getNote_list());
                        }
                        initHeadView(mData);
                    } else {
                        // On later pages an empty list ends loading more, with false keeping the
                        // end-of-list footer visible; otherwise the rows are appended.
                        adapter.loadMoreComplete();
                        if (mData.getNote_list() == null || mData.getNote_list().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(mData.getNote_list());
                        }
                    }
                }
                // The refresh spinner stops after every success callback, including one with a
                // null body.
                pullRefresh.setRefreshing(false);
            }
        }, mContext, is_show_progress));
    }


    /**
     * Copies the tapped item, its views and its count into final locals so the response updates
     * the card that was tapped even if another tap replaces the fields first. The new state is
     * decided from item.getIs_like() when the response arrives and the count from the captured
     * like_num: with like_num 10 and is_like 0, s_op 1 is sent and success sets is_like to 1 and
     * the count to 11.
     */
    private void doLike(int note_id, int s_op) {
        final NoteListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        final TextView tv_like_num = this.tv_like_num;
        final int like_num = this.like_num;
        HashMap<String, Object> childMap = new HashMap<>();
        childMap.put("note_id", note_id);
        childMap.put("s_op", s_op);
        requestFactory.do_like(childMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean mData) {
                if (mData.isSuccess()) {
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
                    toast(mData.message);
                }
            }
        }, mContext, false));
    }

    /**
     * On success flips the follow flag stored in noteList and restyles the button to match; the
     * flip reads the stored flag, not s_op. A failed response only shows its message.
     */
    private void doFollow(int note_album_id, int s_op, TextView item_follow_tv) {
        HashMap<String, Object> childMap = new HashMap<>();
        childMap.put("note_album_id", note_album_id);
        childMap.put("s_op", s_op);
        requestFactory.do_follow_note_album(childMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean mData) {
                if (mData.isSuccess()) {
                    if (CollectAlbumNoteActivity.this.noteList.getIs_follow() != 0) {
                        CollectAlbumNoteActivity.this.noteList.setIs_follow(0);
                        item_follow_tv.setText(getString(R.string.follow));
                        item_follow_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                        item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    } else {
                        CollectAlbumNoteActivity.this.noteList.setIs_follow(1);
                        item_follow_tv.setText(getString(R.string.me_attention_has_don));
                        item_follow_tv.setTextColor(getResources().getColor(R.color.color_999999));
                        item_follow_tv.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(mData.message);
                }
            }
        }, mContext, false));
    }

    @OnClick({R.id.iv_share, R.id.management_tv, R.id.tv_right, R.id.bottom_del_tv, R.id.bottom_move_tv, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                //分享
                toast("分享");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.management_tv:
                //管理
                mIsSelectMode = true;
                adapter.notifyDataSetChanged();
                tv_right.setVisibility(View.VISIBLE);
                bottom_rl.setVisibility(View.VISIBLE);
                item_edit_tv.setVisibility(View.VISIBLE);
                management_ll.setVisibility(View.GONE);
                bottom_total_num_tv.setText(getString(R.string.has_choice) + selectList.size() + getString(R.string.note_num));
                break;
            case R.id.tv_right:
                // Leaving selection mode hides the same controls and redraws cards without icons,
                // but keeps selectList and noteIds, so their entries still count on the next
                // entry.
                tv_right.setVisibility(View.GONE);
                bottom_rl.setVisibility(View.GONE);
                management_ll.setVisibility(View.VISIBLE);
                item_edit_tv.setVisibility(View.GONE);
                mIsSelectMode = false;
                adapter.notifyDataSetChanged();
                break;
            case R.id.bottom_move_tv:
                //移动
                if (selectList.size() == 0) {
                    toast("請至少選擇一个筆記哦~");
                    return;
                }
                // Taken here because the move response handler removes the selected rows from this
                // list by position.
                listBeans = adapter.getData();
                // The popup's listener opens the editor with id 0 and blank fields to create a new
                // album; the select_album event in noteEvent is what calls change_note_album.
                selectAlbumPouWin = new SelectAlbumPouWin(mContext, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAlbumPouWin.dismiss();
                        AddCollectAlbumActivity.action(mContext, 0, "", "", 0);
                    }
                });
                // An empty BitmapDrawable is set as background before showing, and the popup is
                // placed at the bottom of the window that holds the title bar.
                selectAlbumPouWin.setBackgroundDrawable(new BitmapDrawable());
                selectAlbumPouWin.showAtLocation((View) this.findViewById(R.id.title_rl), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.bottom_del_tv:
                //删除
                if (selectList.size() == 0) {
                    toast("請至少選擇一个筆記哦~");
                    return;
                }
                listBeans = adapter.getData();
                // The message includes the selection count; only the confirm button runs
                // del_note_album_notes.
                new CustomAlertDialog(mContext).builder().setTitle("提示").setMsg("確定刪除這" + selectList.size() + "篇筆記嗎?").setPositiveButton("確認", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectAlbumNoteActivity.this.del_note_album_notes();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) {
        // Runs on the main thread. For add_collect_album_success the payload is a boolean: true
        // shows a toast for a newly created album, false posts collect_del_refresh and closes this
        // screen.
        switch (event.getTag()) {
            case "add_collect_album_success":
                if (((boolean) event.getObj())) {//新建专辑成功
                    toast("新建專輯成功");
                } else {
                    EventBus.getDefault().post(new EventMessage<>("collect_del_refresh"));
                    finish();
                }
                break;
            case "select_album":
                //选中专辑的id
                NoteUserAlbumList.ListBean item = (NoteUserAlbumList.ListBean) event.getObj();
                // Moves the selected notes into the picked album; this local item shadows the
                // field of the same name.
                change_note_album(item.getNote_album_id());
                break;
            case "edit_collect_album_success":
                NoteAlbumBean bean = (NoteAlbumBean) event.getObj();
                // Refreshes the cached fields and header text after an edit, rebuilding the
                // description as initHeadView does but with a literal fallback in place of the
                // string resource.
                name = bean.getName();
                content = bean.getContent();
                view_mode = bean.getView_mode();
                item_album_name_tv.setText(name);
                String description = "";
                if (!TextUtils.isEmpty(content)) {
                    description = content;
                } else {
                    description = "暫無簡介";
                }
                String des = user_name + ":  " + description;
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(des);
                //设置内容
                TextRichUtil.setRichText(stringBuilder, des, description, getResources().getColor(R.color.color_666666), -1);
                user_name_tv.setText(stringBuilder);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 移动收藏的文章
     */
    public void change_note_album(int note_album_id) {
        // The parameter is the destination album, so the request carries it instead of this
        // album's id, together with the selected note ids.
        OkHttpClientManager.postJson(BookApplication.http_url + "/v2/mine/change-note-album", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                toast(getString(R.string.error_msg));
            }
            @Override
            public void onResponse(String response) {
                ResponseBean responseBean = new Gson().fromJson(response, ResponseBean.class);
                if (responseBean.isSuccess()) {
                    int originalNum = listBeans.size();
                    // Rows are removed highest index first: with positions 1 and 3 selected in
                    // five rows, removing 3 then 1 drops the right notes, whereas removing 1 first
                    // would shift the old row 3 to index 2.
                    sortSelectListDesc();
                    for (int i = 0; i < selectList.size(); i++) {
                        int position = Integer.parseInt(selectList.get(i));
                        // A stored position equal to the current size lies past the end, so the
                        // last row is removed instead of throwing IndexOutOfBoundsException.
                        if (position == listBeans.size()){
                            listBeans.remove(position - 1);
                        }else {
                            listBeans.remove(position);
                        }

                        // With a single original row the adapter is reset wholesale; otherwise the
                        // removal is announced at position + 1 because the header holds adapter
                        // position 0, and the rows after it are rebound. Example: removing index 3
                        // from five rows leaves four, so one row is rebound from adapter position
                        // 4.
                        if (originalNum == 1) {
                            adapter.setNewData(listBeans);
                        } else {
                            adapter.notifyItemRemoved(position + 1);
                            adapter.notifyItemRangeChanged(position + 1, listBeans.size() - position);
                        }
                    }
                    // Only the select icon from the last child tap is unchecked directly; other
                    // cards read their state from the now-empty noteIds on their next bind.
                    ic_select.setSelected(false);
                    selectList.clear();
                    noteIds.clear();
                } else {
                    toast(responseBean.message);
                }
            }
        }, startEncode(note_album_id));
    }

    /**
     * Sorts the stored indices numerically, largest first; a plain string comparison would put "9"
     * ahead of "10".
     */
    private void sortSelectListDesc() {
        Collections.sort(selectList, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(Integer.parseInt(b), Integer.parseInt(a));
            }
        });
    }

    /**
     * Takes the same removal steps as change_note_album, but the request carries this album's own
     * id so the selected notes are removed from it, and the last tapped select icon is left as it
     * is.
     */
    private void del_note_album_notes() {
        OkHttpClientManager.postJson(BookApplication.http_url + "/v2/mine/del-note-album-notes", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                toast(getString(R.string.error_msg));
            }
            @Override
            public void onResponse(String response) {
                ResponseBean responseBean = new Gson().fromJson(response, ResponseBean.class);
                if (responseBean.isSuccess()) {
                    int originalNum = listBeans.size();
                    sortSelectListDesc();
                    for (int i = 0; i < selectList.size(); i++) {
                        int position = Integer.parseInt(selectList.get(i));
                        if (position == listBeans.size()){
                            listBeans.remove(position - 1);
                        }else {
                            listBeans.remove(position);
                        }
                        if (originalNum == 1) {
                            adapter.setNewData(listBeans);
                        } else {
                            adapter.notifyItemRemoved(position + 1);
                            adapter.notifyItemRangeChanged(position + 1, listBeans.size() - position);
                        }
                    }
                    selectList.clear();
                    noteIds.clear();
                } else {
                    toast(responseBean.message);
                }
            }
        }, startEncode(note_album_id));
    }

    /**
     * Builds the body for both move and delete: current time in milliseconds, the saved user token
     * (an empty string when none is stored), the given album id and the selected note ids. A
     * JSONException is printed and the object is returned with whatever keys were already added.
     */
    private JSONObject startEncode(int note_album_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_time", System.currentTimeMillis());
            jsonObject.put("user_token", (String) SPUtils.get("user_token", ""));
            jsonObject.put("note_album_id", note_album_id);
            jsonObject.put("note_ids", getNote_ids(noteIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Turns the stored id strings back into integers; every entry was made from an int note id in
     * checkNoteItem, so parsing succeeds.
     */
    private JSONArray getNote_ids(List<String> note_ids) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < note_ids.size(); i++) {
            jsonArray.put(Integer.parseInt(note_ids.get(i)));
        }
        return jsonArray;
    }
}
