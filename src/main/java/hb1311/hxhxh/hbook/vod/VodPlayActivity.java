/*
 * Shows one video note in a 16:9 player with its details, actor and related-video lists, and
 * actions to like, collect, comment, share, report, unlock and save with a watermark. init
 * prepares the views and then initData reads the note id and sends two requests: getData loads the
 * details and runs initViewData, which starts the player through initJzvdStd, and vod_extend_view
 * fills the two lists. Most actions only send a request through NoteModel or FeedbackModel, and
 * the reply arrives as an EventBus message in noteEvent, which flips local state such as isLike,
 * isCollect, mIsFree and the comment count. Fields such as noteDetailBean, noteUserAlbumList and
 * fbReasonList are filled by these async replies, so the handlers that read them depend on the
 * matching request having finished. Saving runs FFmpeg on a background thread and is guarded by
 * the app-wide BookApplication.isDownloading flag.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.coder.ffmpeg.utils.FFmpegUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.activity.TopicActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.adapter.VodListAdapter;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.BottomSheetBar;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.ShareChartBottomFragment;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.VideoComBottomFragment;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.NoteCheckBean;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.bean.VodExtendViewBean;
import hb1311.hxhxh.hbook.bean.VodListData;
import hb1311.hxhxh.hbook.bean.VodStarListBean;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.bean.appDomainBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.model.FeedbackModel;
import hb1311.hxhxh.hbook.model.NoteModel;
import hb1311.hxhxh.hbook.popupWindow.CollectSuccessPouWin;
import hb1311.hxhxh.hbook.popupWindow.CreateAlbumPouWin;
import hb1311.hxhxh.hbook.popupWindow.DislikePouWin;
import hb1311.hxhxh.hbook.popupWindow.ReportNotesPouWin;
import hb1311.hxhxh.hbook.popupWindow.SelectAlbumPouWin;
import hb1311.hxhxh.hbook.popupWindow.SharePouWin;
import hb1311.hxhxh.hbook.popupWindow.ShareUserPouWin;
import hb1311.hxhxh.hbook.popupWindow.VideoSpeedPopup;
import hb1311.hxhxh.hbook.popupWindow.VideoSpeedTipsPopup;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.utils.RxTimerUtil;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.KeyboardChangeListener;
import hb1311.hxhxh.hbook.view.RichEditText;
import hb1311.hxhxh.hbook.view.toast.Toaster;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;

/**
 * Implements the speed popup's listener, so a speed picked in VideoSpeedPopup reaches the player
 * through speedChange.
 */
public class VodPlayActivity extends BaseActivity implements VideoSpeedPopup.SpeedChangeListener {

    /**
     * Entry point for one note. The id travels as the "note_id" extra, which initData reads with
     * default 0, and getData closes the screen when it gets 0.
     */
    public static void action(Context mContext, int note_id) {
        Intent intent = new Intent(mContext, VodPlayActivity.class);
        intent.putExtra("note_id", note_id);
        mContext.startActivity(intent);
    }

    /**
     * Player view. setJzvdStdWh sizes it, and initJzvdStd attaches its listeners only after the
     * note details have arrived.
     */
    @BindView(R.id.vod_pale_jz)
    JzvdStdCollectView jzvdStd;
    /**
     * Overlay shown over the player when a locked note reaches its preview cutoff. It gets the
     * same layout size as the player so it covers it exactly.
     */
    @BindView(R.id.unlock_note_ll)
    LinearLayout unlock_note_ll;
    
    @BindView(R.id.vod_name_tv)
    TextView vod_name_tv;
    @BindView(R.id.vod_data_tv)
    TextView vod_data_tv;
    @BindView(R.id.vod_serial_num_tv)
    TextView vod_serial_num_tv;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.vod_play_ad_iv)
    ImageView vod_play_ad_iv;
    @BindView(R.id.vod_like_tv)
    TextView vod_like_tv;
    @BindView(R.id.vod_like_iv)
    ImageView vod_like_iv;
    @BindView(R.id.vod_comment_tv)
    TextView vod_comment_tv;
    @BindView(R.id.vod_collect_iv)
    ImageView vod_collect_iv;

    @BindView(R.id.vod_play_actor_rlv)
    RecyclerView actor_rlv;
    @BindView(R.id.vod_related_rlv)
    RecyclerView related_rlv;

    /**
     * Horizontal list of actors, filled only by vod_extend_view.
     */
    private BaseQuickAdapter<VodStarListBean.StarListBean,BaseViewHolder> actor_adapter;
    /**
     * Two-column grid of related videos, filled only by vod_extend_view.
     */
    private BaseQuickAdapter<VodListData,BaseViewHolder> related_adapter;

    private NoteModel noteModel;
    private FeedbackModel feedbackModel;
    private BottomSheetBar mBottomSheetBar;
    private KeyboardChangeListener mKeyboardChangeListener;
    private ShareChartBottomFragment shareChartBottomFragment;

    private int note_id = 0;
    /**
     * Details of the current note, null until note_view answers. Most click handlers and event
     * cases read it without a null check, so they rely on that reply having arrived.
     */
    private NoteDetailBean noteDetailBean;
    private DislikeReasonListBean dislikeReasonListBean;
    private FbReasonList fbReasonList;
    /**
     * Local mirrors of the server's like and collect flags. The success events toggle them, so
     * each toggle assumes the request matched the state at click time.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Snapshot of the like count taken on each like click. The like-success event writes this
     * value plus or minus one, for example 12 becomes 13 on like.
     */
    private int like_num = 0;
    /**
     * Base for comment increments: set from the details, then raised by one on each
     * comment-success event.
     */
    private int comment_num = 0;

    private CollectSuccessPouWin collectSuccessPouWin;
    private SelectAlbumPouWin selectAlbumPouWin;
    private CreateAlbumPouWin albumPouWin;
    private DislikePouWin dislikePouWin;
    private ReportNotesPouWin reportNotesPouWin;
    private VideoComBottomFragment videoComBottomFragment;

    private RxTimerUtil rxTimerUtil;
    private SharePouWin sharePouWin;
    @BindView(R.id.vod_play_ad_img)
    ImageView playAdImg;

    /**
     * False only for a priced note that has not been bought. It decides whether the preview cutoff
     * shows the unlock overlay and whether onResume and onPause resume or pause playback.
     */
    private boolean mIsFree = true;

    private WalletInfoData walletInfoData;
    /**
     * The user's collection albums, replaced when note_user_album_list_success arrives. Its size
     * decides which path collectClick takes.
     */
    private List<NoteUserAlbumList.ListBean> noteUserAlbumList = new ArrayList<>();
    /**
     * Album name and new-album flag kept between a collect request and its success event, which
     * passes them to CollectSuccessPouWin.
     */
    private String album_name = "";
    private List<AtBean> at_user_ids = new ArrayList<>();
    private boolean is_add = false;
    /**
     * Screen size, cached on the first setJzvdStdWh call. The non-zero values stop later calls
     * from measuring again.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Computed player size, reused for both the player and the unlock overlay.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Checked for 1 before a comment is sent. Nothing in this class assigns it another value.
     */
    private int flag = 1;
    private ShareUserPouWin shareUserPouWin;
    //水印
    private String logo_path = "";
    private VodAdsData vodAdsData;
    private VideoSpeedPopup mVideoSpeedPopup;
    private VideoSpeedTipsPopup mVideoSpeedTipsPopup;
    /**
     * Glide transform for ad images: a center crop, then 8dp rounded corners on all sides.
     */
    private MultiTransformation<Bitmap> multiLeft;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_play);
    }

    @Override
    protected void init() {
        // Makes the status bar translucent with dark icons, so the content draws under it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Must be built before initData, because the inline ad image loaded there uses this
        // transform.
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL)
        );
        feedbackModel = new FeedbackModel();
        noteModel = new NoteModel();
        initActorRecyclerView();
        initRelatedRecyclerView();
        // Sizes the player before any data arrives, so the layout does not jump when the video
        // starts.
        setJzvdStdWh();
        // Uses the wallet cached under "user_wallet". Only when nothing is cached is a fresh fetch
        // requested, and the unlock dialog later prefers a newer cached value.
        walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
        if (walletInfoData == null) {
            noteModel.getWalletData(mContext);
        }
        // Timer that auto-dismisses the collect-success popup. onDestroy cancels it and sets it to
        // null.
        rxTimerUtil = new RxTimerUtil();
        initBottomSheetBar();
        // Registers before initData sends requests, so their result events reach noteEvent.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Runs on create and again on every new intent. It reloads the note, its extended lists and a
     * randomly chosen inline ad.
     */
    private void initData() {
        // note_id must be set before vod_extend_view, which reads the field rather than taking a
        // parameter.
        note_id = getIntent().getIntExtra("note_id", 0);
        getData(note_id);
        vod_extend_view();
        boolean hasAd = false;
        // An ad is shown only when the vod_up list is non-empty and the random pick returns an
        // object. Otherwise the image view is hidden, which also clears an ad left from an earlier
        // note.
        if(BookHelperUtils.vodAdasBean!=null && BookHelperUtils.vodAdasBean.getVod_up()!=null &&  BookHelperUtils.vodAdasBean.getVod_up().size()>0){
            vodAdsData = BookHelperUtils.getVodAdsRandom(BookHelperUtils.vodAdasBean.getVod_up());
            if(vodAdsData!=null){
                hasAd = true;
                Glide.with(mContext)
                        .load(new GlideUrl(vodAdsData.getImage()))
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .apply(AppUtils.loadingRequestOptions())
                        .into(playAdImg);
            }
        }
        if(hasAd){
            playAdImg.setVisibility(View.VISIBLE);
        }else {
            playAdImg.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses this activity for a new note id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent(). Without replacing it, the previous note id would be loaded
        // again.
        setIntent(intent);
        initData();
    }

    /**
     * The player width is the shorter screen side and the height is that width times 9/16, rounded
     * to 4 places as 0.5625. Example: 1080x2340 gives width 1080 and height (int)(1080*0.5625) =
     * 607.
     */
    private void setJzvdStdWh() {
        // Measures the screen only once. Later calls, such as from onScreen, apply the same cached
        // size again.
        if (mWidth == 0 && mHeight == 0) {
            mWidth = AppUtils.getDisplayWidth();
            mHeight = AppUtils.getDisplayHeight();
            width = 0;
            if(mWidth > mHeight){
                width = mHeight;
            }else{
                width = mWidth;
            }
            double aspectRatio = AppUtils.div(9.0, 16.0, 4);
            height = (int) (width * aspectRatio);
        }
        // One params object is shared by the player and the overlay, so both always have the same
        // size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        jzvdStd.setLayoutParams(layoutParams);
        unlock_note_ll.setLayoutParams(layoutParams);
    }

    /**
     * Needs noteDetailBean and mIsFree already set, which initViewData ensures by calling it last.
     */
    private void initJzvdStd() {
        jzvdStd.setJzvdStdListener(new JzvdStdCollectView.JzvdStdListener() {
            @Override
            public void onState(int state) {
                // State 7, marked as playback finished, puts the note cover back in the thumbnail.
                if (state == 7) { //播放完成
                    if (!TextUtils.isEmpty(noteDetailBean.getNote_cover())) {
                        Glide.with(mContext).load(new GlideUrl(noteDetailBean.getNote_cover())).into(jzvdStd.thumbImageView);
                    }
                }
            }

            @Override
            public void onClick(int id) {
                // Any click forwarded by the player closes the screen, whatever id it carries.
                finish();
            }

            @Override
            public void onScreen() {
                setJzvdStdWh();
            }

            @Override
            public void speedClicker(int ScreenValue) {
                showVideoPopup(ScreenValue);
            }

            // Creates the tips popup once and reuses it, updating its screen mode. With
            // ScreenValue 0 it is shown 20dp below the top, in any other mode flush at the top.
            @Override
            public void speedTips(int ScreenValue) {
                if (mVideoSpeedTipsPopup == null) {
                    mVideoSpeedTipsPopup = new VideoSpeedTipsPopup(VodPlayActivity.this, ScreenValue);
                } else {
                    mVideoSpeedTipsPopup.setScreenValue(ScreenValue);
                    mVideoSpeedTipsPopup.changViewSize();
                }
                if (ScreenValue == 0) {
                    mVideoSpeedTipsPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, AppUtils.dip2px(20));
                } else {
                    mVideoSpeedTipsPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                }
            }

            @Override
            public void dismissSpeedTips() {
                if (mVideoSpeedTipsPopup != null) {
                    mVideoSpeedTipsPopup.dismiss();
                }
            }
        });
        // Fires at the preview cutoff. For a locked note it shows the unlock overlay and pauses
        // the media. Free notes keep playing.
        jzvdStd.setOnGetFiveSecondListener(new JzvdStdCollectView.GetFiveSecondListener() {
            @Override
            public void onFiveSecond() {
                if (!mIsFree) {
                    unlock_note_ll.setVisibility(View.VISIBLE);
                    jzvdStd.mediaInterface.pause();
                }
            }
        });
        if (!TextUtils.isEmpty(noteDetailBean.getNote_cover())) {
            Glide.with(mContext).load(new GlideUrl(noteDetailBean.getNote_cover())).into(jzvdStd.thumbImageView);
        }
        // Tells the player whether the note is free, so its bottom controls match mIsFree.
        jzvdStd.setBottomLL(mIsFree);
        // Sets the media URL with an empty title in normal screen mode, then simulates a
        // start-button tap to autoplay.
        jzvdStd.setUp(noteDetailBean.getNote_media_url(), "", Jzvd.SCREEN_NORMAL);
        jzvdStd.startButton.performClick();
    }

    /**
     * Creates the speed popup lazily and registers this activity as its listener once. Later calls
     * only update the screen mode and size before showing it at the top right.
     */
    private void showVideoPopup(int ScreenValue) {
        if (mVideoSpeedPopup == null) {
            mVideoSpeedPopup = new VideoSpeedPopup(VodPlayActivity.this, ScreenValue);
            mVideoSpeedPopup.setSpeedChangeListener(this);
        } else {
            mVideoSpeedPopup.setScreenValue(ScreenValue);
            mVideoSpeedPopup.changViewSize();
        }
        mVideoSpeedPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
    }

    /**
     * Builds the horizontal actor list. Each item loads the actor image as a circle with a loading
     * placeholder, and a tap opens VodStarViewActivity with that actor's star_id.
     */
    private void initActorRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        actor_rlv.setLayoutManager(linearLayoutManager);
        actor_adapter = new BaseQuickAdapter<VodStarListBean.StarListBean, BaseViewHolder>(R.layout.item_star_play_view) {
            @Override
            protected void convert(BaseViewHolder helper, VodStarListBean.StarListBean item) {
                ImageView actor_iv = helper.getView(R.id.item_star_list_iv);
                Glide.with(mContext)
                        .load(new GlideUrl(item.getStar_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(AppUtils.loadingRequestOptions())
                        .into(actor_iv);
                helper.setText(R.id.item_star_list_tv, item.getStar_name());
            }
        };
        actor_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodStarListBean.StarListBean item = (VodStarListBean.StarListBean) adapter.getItem(position);
                VodStarViewActivity.action(mContext, item.getStar_id());
            }
        });
        actor_rlv.setAdapter(actor_adapter);
    }

    /**
     * Returns the screen width in dp, pixels divided by density. Example: 1080px at density 3.0
     * gives 360.
     */
    private int getW() {
        int w = 0;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //屏幕宽
        w = (int) (dm.widthPixels / dm.density);
        return w;
    }

    private void initRelatedRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        related_rlv.setLayoutManager(gridLayoutManager);
        // Item height passed to VodListAdapter: getW()/2 uses integer division, then is scaled by
        // 0.85 and 0.56. Example: 360 gives 180, then 153, then 85.68, truncated to 85.
        related_adapter = new VodListAdapter(mContext, (int) ((getW() / 2 * 0.85) * 0.56));
        related_rlv.setAdapter(related_adapter);
    }

    /**
     * Fills the header from noteDetailBean, decides mIsFree, starts the player and requests the
     * user's albums.
     */
    private void initViewData() {
        // Locked only when a coin price is set and is_buy is not 1. Example: note_coin 10 with
        // is_buy 0 gives locked, and note_coin 0 is always free.
        if (noteDetailBean.getNote_coin() != 0 && noteDetailBean.getIs_buy() != 1) {
            mIsFree = false;
        } else {
            mIsFree = true;
        }
        // Hides an overlay that may remain from a previously shown note.
        unlock_note_ll.setVisibility(View.GONE);
        // The poster fragment is rebuilt for each note, so sharing always uses the current
        // details.
        shareChartBottomFragment = new ShareChartBottomFragment(noteDetailBean, -1);
        vod_name_tv.setText(noteDetailBean.getNote_title());
        vod_data_tv.setText(TimeUtils.getShortTime(noteDetailBean.getCreated_at()) + " 发布丨" + noteDetailBean.getRead_count() + "播放");
        vod_serial_num_tv.setText("编号:H" + noteDetailBean.getNote_id());
        if (!TextUtils.isEmpty(noteDetailBean.getTopic_title())) {
            tv_tag.setText("#" + noteDetailBean.getTopic_title());
            tv_tag.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // advert_has equal to 1 shows the note's own ad with rounded corners. Any other value
        // hides the view.
        if (noteDetailBean.getAdvert_has() == 1) {
            Glide.with(mContext)
                    .load(new GlideUrl(noteDetailBean.getAdvert_image()))
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .into(vod_play_ad_iv);
            vod_play_ad_iv.setVisibility(View.VISIBLE);
        } else {
            vod_play_ad_iv.setVisibility(View.GONE);
        }
        vod_like_tv.setText(AppUtils.totalCoin(noteDetailBean.getLike_count()));
        if (noteDetailBean.getIs_collect() == 1) {
            isCollect = true;
            vod_collect_iv.setSelected(true);
        } else {
            isCollect = false;
            vod_collect_iv.setSelected(false);
        }
        if (noteDetailBean.getIs_like() == 1) {
            isLike = true;
            vod_like_iv.setSelected(true);
        } else {
            isLike = false;
            vod_like_iv.setSelected(false);
        }
        comment_num = noteDetailBean.getComment_count();
        vod_comment_tv.setText(AppUtils.totalCoin(noteDetailBean.getComment_count()));
        // Starts playback only after mIsFree and the views are set, since initJzvdStd reads both.
        initJzvdStd();
        // The reply arrives as note_user_album_list_success and fills noteUserAlbumList, which
        // collectClick needs.
        noteModel.note_user_album_list(mContext);
    }

    /**
     * One handler for every clickable control, routed by view id.
     */
    @OnClick({R.id.vod_feedback_ll, R.id.vod_share_iv, R.id.vod_down_iv, R.id.tv_tag, R.id.ic_video_replay, R.id.unlock_note_video_ll, R.id.vod_collect_iv, R.id.vod_comment_ll, R.id.vod_like_iv, R.id.vod_play_ad_iv, R.id.vod_play_ad_img})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.vod_play_ad_img: //插播广告
                if (vodAdsData != null) {
                    // open_type 1 opens the link in the in-app web view. Any other value hands the
                    // link to BookHelperUtils.openUrl.
                    if(vodAdsData.getOpen_type()==1){
                        //内置浏览器
                        WebViewActivity.action(mContext, vodAdsData.getTitle(), vodAdsData.getLink());
                    }else {
                        //外部浏览器
                        BookHelperUtils.openUrl(mContext,vodAdsData.getLink());
                    }
                }
                break;
            case R.id.vod_down_iv: //下载
                // Only one save can run at a time. The app-wide flag is set and cleared by the
                // FFmpeg callback.
                if (!BookApplication.isDownloading) {
                    if (noteDetailBean != null) {
                        savePlayVideo(noteDetailBean.getNote_media_url());
                    } else {
                        toast(getString(R.string.data_exception));
                    }
                } else {
                    toast(getString(R.string.tip25));
                }
                break;
            case R.id.vod_play_ad_iv://广告详情
                int ad_url_type = noteDetailBean.getAdvert_url_type();
                String ad_url = noteDetailBean.getAdvert_url();
                // url_type 1 opens the in-app web view, and 2 fires a system VIEW intent. Any
                // other type does nothing.
                if (ad_url_type == 1) {
                    WebViewActivity.action(mContext, "", ad_url);
                } else if (ad_url_type == 2) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(ad_url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            case R.id.vod_comment_ll://评论
                // Comments open only when isOpenSVip is set. A fresh fragment is built on each tap
                // with the current comment count. Otherwise a dialog offers PlacePageActivity.
                if (BookApplication.isOpenSVip) {
                    if (videoComBottomFragment != null) {
                        videoComBottomFragment = null;
                    }
                    videoComBottomFragment = new VideoComBottomFragment(noteDetailBean.getUser_id(), noteDetailBean.getNote_id(), noteDetailBean.getComment_count(), mContext);
                    videoComBottomFragment.show(getSupportFragmentManager(), "videoCom");
                } else {
                    DialogUtils.showCommentDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                }
                break;
            case R.id.ic_video_replay://点击重新播放
                // Replay hides the unlock overlay and restarts from the player.
                if (jzvdStd != null) {
                    unlock_note_ll.setVisibility(View.GONE);
                    jzvdStd.startVideo();
                }
                break;
            // Unlock flow. The dialog shows the price and the balance, preferring the wallet now
            // in the cache over the one read in init.
            case R.id.unlock_note_video_ll://解锁主题
                AppUtils.isTourist();
                WalletInfoData data = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
                DialogUtils.showUnlockDialog(mContext, noteDetailBean.getNote_coin() + "書幣解鎖", (data != null ? data : walletInfoData).getBook_coin(), new DialogUtils.ActionDoubleClickListener() {
                    @Override
                    public void ensureClick() { //获取书币
                        PlacePageActivity.action(mContext, true);
                    }

                    // Here the dialog's second button is the purchase. With enough coins, for
                    // example a balance of 50 against a price of 30, it sends note_buy, whose
                    // reply is note_buy_success. Otherwise it opens PlacePageActivity with false.
                    @Override
                    public void cancelClick() {
                        if (Integer.parseInt(data.getBook_coin()) >= noteDetailBean.getNote_coin()) {
                            noteModel.note_buy(mContext, noteDetailBean.getNote_id());
                        } else {
                            PlacePageActivity.action(mContext, false);
                        }
                    }
                });
                break;
            case R.id.vod_collect_iv://收藏
                // Already collected: sends the uncollect request, with the first album's id or 0
                // when there are no albums, and -1 as the action. The success event flips
                // isCollect back.
                if (isCollect) {
                    noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.isEmpty() ? 0 : noteUserAlbumList.get(0).getNote_album_id(), -1, "");
                } else {
                    collectClick();
                }
                break;
            case R.id.vod_like_iv://点赞
                // Snapshots the count before the request. 1 likes and -1 unlikes, and the actual
                // toggle happens in the note_do_like_success case.
                like_num = noteDetailBean.getLike_count();
                if (isLike) {
                    noteModel.do_like(mContext, note_id, -1);
                } else {
                    noteModel.do_like(mContext, note_id, 1);
                }
                break;
            case R.id.tv_tag://话题标签
                TopicActivity.action(mContext, noteDetailBean.getTopic_id());
                break;
            case R.id.vod_feedback_ll://反馈
                // The reason list is fetched lazily. When it is missing, the request's success
                // event both stores it and shows the report popup.
                if (fbReasonList != null) {
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                    reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.vod_share_iv://分享
                // Each share option first dismisses this popup and then goes to share with the
                // tapped view id.
                sharePouWin = new SharePouWin(mContext, 4, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePouWin.dismiss();
                        share(v.getId());
                    }
                });
                sharePouWin.setBackgroundDrawable(new BitmapDrawable());
                sharePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * An id of 0 or a null reply closes the screen. Otherwise the details are stored and the UI is
     * built.
     */
    private void getData(int note_id) {
        if (note_id == 0) {
            finish();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("note_id", note_id);
            requestFactory.note_view(map, new ProgressObserver<>(new OnResponseListener<NoteDetailBean>() {
                @Override
                public void onSuccess(NoteDetailBean data) {
                    if (data != null) {
                        noteDetailBean = data;
                        initViewData();
                    } else {
                        finish();
                    }
                    // Posted after every reply, including a null one that has just finished the
                    // screen.
                    EventBus.getDefault().post(new EventMessage("note_change_position", 0));
                }
            }, mContext, true));
        }
    }

    /**
     * Loads actors and related videos for note_id. A null or empty list leaves that adapter's
     * current content in place.
     */
    private void vod_extend_view(){
        Map<String,Object> map = new HashMap<>();
        map.put("note_id",note_id);
        requestFactory.vod_extend_view(map, new ProgressObserver<>(new OnResponseListener<VodExtendViewBean>() {
            @Override
            public void onSuccess(VodExtendViewBean data) {
                if(data!=null){
                    if(data.getStar_list()!=null && data.getStar_list().size()!=0){
                        actor_adapter.setNewData(data.getStar_list());
                    }
                    if(data.getVod_list()!=null && data.getVod_list().size()!=0){
                        related_adapter.setNewData(data.getVod_list());
                    }
                }
            }
        },mContext,false));
    }

    /**
     * Receives the reply events of NoteModel and FeedbackModel on the main thread. Each case
     * applies the result to the local state and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) {
        switch (event.getTag()) {
            case "fb_reason_list_success"://反馈
                // Caches the list so later report taps open the popup directly without another
                // request.
                fbReasonList = (FbReasonList) event.getObj();
                reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case "note_do_like_success":
                // Toggles from the pre-click state and derives the shown count from like_num, not
                // from the server.
                if (isLike) {
                    isLike = false;
                    vod_like_iv.setSelected(false);
                    vod_like_tv.setText((like_num - 1) + "");
                    noteDetailBean.setLike_count(like_num - 1);
                } else {
                    isLike = true;
                    vod_like_iv.setSelected(true);
                    vod_like_tv.setText((like_num + 1) + "");
                    noteDetailBean.setLike_count(like_num + 1);
                }
                break;
            case "note_do_collect_success"://收藏成功
                // An uncollect success clears the flag. A collect success sets it and shows a
                // popup with the album name, album count and the new-album flag.
                if (isCollect) {
                    isCollect = false;
                    vod_collect_iv.setSelected(false);
                } else {
                    isCollect = true;
                    vod_collect_iv.setSelected(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (albumPouWin != null) {
                                albumPouWin.dismiss();
                            }
                            collectSuccessPouWin = new CollectSuccessPouWin(mContext, album_name, noteDetailBean.getNote_cover(), noteUserAlbumList.size(), is_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any tap on the popup stops the auto-dismiss timer before it
                                    // acts.
                                    rxTimerUtil.cancel();
                                    if (v.getId() == R.id.item_rl) { //查看收藏

                                    } else if (v.getId() == R.id.to_new_album_ll) {
                                        AppUtils.showOrHide(mContext);
                                        albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_cover(), new CreateAlbumPouWin.ActionClickListener() {
                                            @Override
                                            public void ensureClick(String name) {
                                                if (!TextUtils.isEmpty(name)) {
                                                    album_name = name;
                                                    is_add = true;
                                                    // Resets isCollect to false, so the success event of
                                                    // this create-and-collect request takes the collect
                                                    // branch again and shows the popup for the new
                                                    // album.
                                                    isCollect = false;
                                                    noteModel.noteDoCollect(mContext, note_id, 1, 1, name);
                                                }
                                            }
                                        });
                                        albumPouWin.setBackgroundDrawable(new BitmapDrawable());
                                        albumPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                                    }
                                    collectSuccessPouWin.dismiss();
                                }
                            });
                            collectSuccessPouWin.setBackgroundDrawable(new BitmapDrawable());
                            collectSuccessPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 150);
                            // Dismisses the popup when the 3-step timer fires, unless the user has
                            // already closed it.
                            if (rxTimerUtil != null) {
                                rxTimerUtil.timer(3, new RxTimerUtil.IRxNext() {
                                    @Override
                                    public void doNext(long number) {
                                        if (collectSuccessPouWin.isShowing()) {
                                            collectSuccessPouWin.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case "dislike_reason_list_success"://不喜欢原因列表
                // Caches the reasons and shows the dislike popup. A tap inside it opens the report
                // popup, or first fetches the report reasons.
                dislikeReasonListBean = (DislikeReasonListBean) event.getObj();
                dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fbReasonList != null) {
                            reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                            reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                        } else {
                            feedbackModel.feedback_reason_list(mContext);
                        }
                    }
                });
                dislikePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case "at_user":
                // Records the mentioned user for the next comment, appends the mention text, and
                // reopens the comment bar.
                AtBean atBean = (AtBean) event.getObj();
                at_user_ids.add(atBean);
                mBottomSheetBar.getmEditText().appendMention(atBean.getUser_name());
                mBottomSheetBar.show("");
                break;
            case "note_buy_success"://主题解锁成功
                NoteCheckBean noteCheckBean = (NoteCheckBean) event.getObj();
                // is_paid 0 means the note is still locked and the overlay stays. Otherwise the
                // wallet is refreshed, the note is marked bought, the controls are enabled and
                // playback restarts from the start.
                if (noteCheckBean.getIs_paid() == 0) {
                    mIsFree = false;
                } else {
                    mIsFree = true;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsFree) {
                            toast("購買成功");
                            noteModel.getWalletData(mContext);
                            unlock_note_ll.setVisibility(View.GONE);
                            noteDetailBean.setIs_buy(1);
                            jzvdStd.setBottomLL(true);
                            jzvdStd.startVideo();
                        } else {
                            unlock_note_ll.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case "note_user_album_list_success"://获取用户收藏夹列表
                NoteUserAlbumList albumList = (NoteUserAlbumList) event.getObj();
                // A null list leaves the cached albums unchanged.
                if (albumList.getList() != null) {
                    noteUserAlbumList.clear();
                    noteUserAlbumList.addAll(albumList.getList());
                }
                break;
            case "select_album"://选择收藏夹
                // Collects into the chosen existing album and keeps its name for the success
                // popup.
                NoteUserAlbumList.ListBean listBean = (NoteUserAlbumList.ListBean) event.getObj();
                album_name = listBean.getName();
                noteModel.noteDoCollect(mContext, note_id, listBean.getNote_album_id(), 1, "");
                break;
            // Both a reply and a top-level comment add one to the shown count, based on
            // comment_num rather than a server value.
            case "NOTE_DO_COMMENT_REPLY_SUCCESS":
            case "note_do_comment_success": // 评论成功
                noteDetailBean.setComment_count(comment_num + 1);
                comment_num = noteDetailBean.getComment_count();
                vod_comment_tv.setText(AppUtils.totalNum(comment_num));
                break;
            case "pt_ack_send_message":
                Tcp.SendMessageOutput messageOutput = (Tcp.SendMessageOutput) event.getObj();
                // ackType 2 shows the membership dialog, and 1 shows the server's failure message.
                // Any other value counts as success and acknowledges the message id over the
                // socket when the client is open.
                if (messageOutput.getAckType() == 2) { //非会员
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else if (messageOutput.getAckType() == 1) { //分享失败
                    Toaster.showShort(mContext, messageOutput.getMessage());
                } else { //分享成功
                    Toaster.showShort(mContext, "分享成功");
                    int message_id = (int) Long.parseLong(messageOutput.getMessageId());
                    if (BookApplication.client != null && BookApplication.client.isOpen()) {
                        BookApplication.jWebSClientService.messageACK(message_id, (int) System.currentTimeMillis());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the collect path from the album count. With 0 albums it creates the default album with
     * id 0. With exactly 1 it collects into that album. With 2 or more it shows a chooser.
     */
    private void collectClick() {
        if (noteUserAlbumList.size() == 0) { // 收藏到个人专辑
            album_name = "个人专辑";
            noteModel.noteDoCollect(mContext, note_id, 0, 1, album_name);
            is_add = true;
        } else if (noteUserAlbumList.size() == 1) { // 收藏到第一个
            album_name = noteUserAlbumList.get(0).getName();
            noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.get(0).getNote_album_id(), 1, "");
        } else if (noteUserAlbumList.size() >= 2) { // 弹出选择收藏夹窗
            // The chooser's listener only handles creating a new album. It then opens
            // CreateAlbumPouWin, whose confirm collects with a new album of the typed name.
            selectAlbumPouWin = new SelectAlbumPouWin(mContext, noteUserAlbumList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showOrHide(mContext);
                    albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_cover(), new CreateAlbumPouWin.ActionClickListener() {
                        @Override
                        public void ensureClick(String name) {
                            if (!TextUtils.isEmpty(name)) {
                                album_name = name;
                                is_add = true;
                                isCollect = false;
                                //新建收藏夹并收藏
                                noteModel.noteDoCollect(mContext, note_id, 1, 1, name);
                            }
                        }
                    });
                    albumPouWin.setBackgroundDrawable(new BitmapDrawable());
                    albumPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                    selectAlbumPouWin.dismiss();
                }
            });
            selectAlbumPouWin.setBackgroundDrawable(new BitmapDrawable());
            selectAlbumPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Handles the share sheet's options, keyed by the id of the tapped view.
     */
    private void share(int resId) {
        switch (resId) {
            case R.id.share_friend_ll://分享给好友
                // Opens the friend picker for this note.
                shareUserPouWin = new ShareUserPouWin(mContext, 1, noteDetailBean, null, "");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_chart: //分享海报
                // The poster fragment exists only after initViewData has run.
                if (shareChartBottomFragment != null) {
                    shareChartBottomFragment.show(getSupportFragmentManager(), "shareChart");
                }
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_link: //复制链接
                AppUtils.copy(mContext, noteDetailBean.getShare_url());
                toast("複製成功,分享給好友們吧!");
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_dislike://屏蔽作品
                showDislikePouWin();
                break;
            case R.id.ic_content_share_report://举报
                if (fbReasonList != null) {
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                    reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the cached dislike reasons when present. Otherwise it requests them, and the
     * dislike_reason_list_success case shows the same popup.
     */
    private void showDislikePouWin() { //显示不喜欢
        if (dislikeReasonListBean != null) {
            dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fbReasonList != null) {
                        reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                        reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                    } else {
                        feedbackModel.feedback_reason_list(mContext);
                    }
                }
            });
            dislikePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
        } else {
            feedbackModel.dislike_reason_list(mContext);
        }
    }

    /**
     * Sets up the comment input bar, keyboard tracking, the send button and mention deletion.
     */
    private void initBottomSheetBar() {
        //初始化键盘框架
        mBottomSheetBar = BottomSheetBar.delegation(this);
        //初始化键盘监听监听
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                //监听到键盘关闭
                if (!isShow) {
                    // When the keyboard closes, the bar closes too, unless the emoji panel is open
                    // or mentions are pending.
                    if (mBottomSheetBar != null && !mBottomSheetBar.isFace()) {
                        if (at_user_ids.size() == 0) {
                            at_user_ids.clear();
                            //关闭BottomSheetBar
                            mBottomSheetBar.dismiss();
                        }
                    }
                }
            }
        });
        //点击事件发送按钮
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mBottomSheetBar.getCommentText();
                // Sends only non-empty text while flag is 1, as a top-level comment (parent 0)
                // carrying the collected mentions. Success arrives as note_do_comment_success.
                if (!TextUtils.isEmpty(content) && flag == 1) {
                    noteModel.note_do_comment(mContext, note_id, 0, content, at_user_ids);
                    mBottomSheetBar.dismiss();
                }
            }
        });
        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentCommentActivity.action(mContext);
            }
        });
        //监听@被删除
        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String tag, int start, int end) {
                String content = mBottomSheetBar.getCommentText();
                if (!TextUtils.isEmpty(content)) {
                    changeAtUserList(tag);
                }
            }
        });

    }

    /**
     * Removes the first AtBean whose "@" plus name equals the deleted tag and stops there. With
     * two identical mentions, each deletion removes one entry.
     */
    private void changeAtUserList(String tag) {
        if (at_user_ids == null || at_user_ids.size() == 0) {
            return;
        } else {
            for (int i = 0; i < at_user_ids.size(); i++) {
                if (tag.equals("@" + at_user_ids.get(i).getUser_name())) {
                    at_user_ids.remove(i);
                    return;
                }
            }
        }

    }

    /**
     * Saving requires a watermark image. When none can be rendered and no earlier path exists, the
     * save fails with a toast before FFmpeg is started.
     */
    private void savePlayVideo(String videoUrl) {
        Bitmap water_bitmap = getWaterMark();
        if (water_bitmap != null) {
            logo_path = FileUtil.saveLogo(mContext, water_bitmap);
        }
        if (TextUtils.isEmpty(logo_path)) {
            toast("保存失敗");
        } else {
            addWaterMark(videoUrl);
        }
    }

    /**
     * Renders the watermark layout off-screen into a bitmap using the first cached watermark
     * domain. Returns null unless "app_domain" has a non-empty title and at least one domain.
     */
    private Bitmap getWaterMark() {

        //加载View
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View convertView = inflater.inflate(R.layout.water_mark_view, null);
        Bitmap bitmap = null;
        LinearLayout water_mark_ll = convertView.findViewById(R.id.water_mark_ll);
        TextView domains_tv = convertView.findViewById(R.id.watermark_domains_tv);

        appDomainBean domain_bean = (appDomainBean) ACache.get(mContext).getAsObject("app_domain");
        if (domain_bean != null && !TextUtils.isEmpty(domain_bean.getWatermark_title()) && domain_bean.getWatermark_domains() != null && domain_bean.getWatermark_domains().size() > 0) {
            domains_tv.setText(domain_bean.getWatermark_domains().get(0));
            FileUtil.layoutView(water_mark_ll, mContext);
            bitmap = FileUtil.loadBitmapFromView(water_mark_ll);
        }
        return bitmap;
    }

    /**
     * Notifies the user, then runs FFmpeg off the main thread to overlay logo_path on the video.
     * The output goes to a new .mp4 named by the current time in the "book" picture folder.
     */
    private void addWaterMark(String videoUrl) {
        BookHelperUtils.showNotificationToast("正在後台保存視頻...");
        BookHelperUtils.sendNotification(VodPlayActivity.this,"正在後台保存視頻...");
        String targetPath = FileUtil.getPictureFolderName("book") + File.separator + System.currentTimeMillis() + ".mp4";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] cmd = FFmpegUtils.addWaterMark(videoUrl, logo_path, targetPath);
                FFmpegCommand.runCmd(cmd, callback("添加视频水印完成", targetPath));
            }
        }).start();
    }

    /**
     * The start callback sets the global download flag, and the complete, error and cancel
     * callbacks clear it. Callbacks may come from the worker thread, so all UI work is posted with
     * runOnUiThread.
     */
    private CommonCallBack callback(String cmd, String fileDir) {
        return new CommonCallBack() {
            @Override
            public void onStart() {
                BookApplication.isDownloading = true;
            }

            @Override
            public void onProgress(int pst, long pts) {
            }

            @Override
            public void onComplete() {
                BookApplication.isDownloading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(fileDir)) {
                            // Asks the media scanner to index the new file, so it appears in the
                            // gallery.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileDir))));
                        }
                        BookHelperUtils.showNotificationToast("保存視頻成功,請到相冊中查看");
                        BookHelperUtils.sendNotification(VodPlayActivity.this,"保存視頻成功,請到相冊中查看");
                    }
                });
            }

            @Override
            public void onError(int errCode, String errContent) {
                BookApplication.isDownloading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存失敗");
                    }
                });
            }

            @Override
            public void onCancel() {
                BookApplication.isDownloading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存取消");
                    }
                });
            }
        };
    }

    /**
     * Resumes playback only for free notes, so a locked note paused at its preview cutoff stays
     * paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFree) {
            JzvdStd.goOnPlayOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsFree) {
            JzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle the back press first, for example to leave fullscreen. The screen
        // closes only when the player did not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases the player, stops the timer, clears mentions, deletes the temporary watermark file,
     * and unregisters from EventBus so no further events reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JzvdStd.releaseAllVideos();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }
        at_user_ids.clear();
        if (!TextUtils.isEmpty(logo_path) && FileUtil.isExists(logo_path)) {
            FileUtil.deleteFile(logo_path);
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * Called by VideoSpeedPopup, and applies the chosen playback speed to the player.
     */
    @Override
    public void speedChange(float speed) {
        if (jzvdStd != null) {
            jzvdStd.speedChange(speed);
        }
    }
}
