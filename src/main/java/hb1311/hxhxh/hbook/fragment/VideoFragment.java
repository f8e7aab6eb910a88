/*
 * Shows a vertically swiped feed of video notes, one inflated page per note, with a single
 * IjkVideoView that is moved into the container of whichever page is selected. Notes come from the
 * slider-view endpoint: the first response seeds the feed with one note, and later responses
 * append notes and build pages only for the new ones, with the ids of already built pages sent in
 * each request. Selecting a page refreshes the bottom bar counters, the like and collect state and
 * the mIsFree flag, which decides whether playback is cut off at five seconds behind an unlock
 * panel. Actions are mostly fire-and-forget calls on NoteModel and FeedbackModel, and the UI
 * changes that follow them happen in noteEvent, keyed by EventBus tags. Video download renders a
 * watermark bitmap to a file during setup, then runs FFmpeg on a background thread and reports
 * through toasts and system notifications.
 */
package hb1311.hxhxh.hbook.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.coder.ffmpeg.utils.FFmpegUtils;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.TopicActivity;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.AddFansGroupFragment;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.BottomSheetBar;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.ShareChartBottomFragment;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.VideoComBottomFragment;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.NoteCheckBean;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.bean.NoteSliderViewBean;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.bean.appDomainBean;
import hb1311.hxhxh.hbook.http.OkHttpClientManager;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.model.FeedbackModel;
import hb1311.hxhxh.hbook.model.NoteModel;
import hb1311.hxhxh.hbook.popupWindow.CollectSuccessPouWin;
import hb1311.hxhxh.hbook.popupWindow.CreateAlbumPouWin;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.popupWindow.DislikePouWin;
import hb1311.hxhxh.hbook.popupWindow.ReportNotesPouWin;
import hb1311.hxhxh.hbook.popupWindow.SelectAlbumPouWin;
import hb1311.hxhxh.hbook.popupWindow.SharePouWin;
import hb1311.hxhxh.hbook.popupWindow.ShareUserPouWin;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.utils.RxTimerUtil;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.utils.TextRichUtil;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.DouYinAdapter;
import hb1311.hxhxh.hbook.view.DouYinController;
import hb1311.hxhxh.hbook.view.KeyboardChangeListener;
import hb1311.hxhxh.hbook.view.RichEditText;
import hb1311.hxhxh.hbook.view.VerticalViewPager;
import hb1311.hxhxh.hbook.view.toast.NotificationToast;
import hb1311.hxhxh.hbook.view.toast.Toaster;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pb.Tcp;

/**
 * mCurrentItem indexes mList, mViews and the pager at once, so those three lists must stay in the
 * same order and grow together; every click handler reads the current note as
 * mList.get(mCurrentItem).
 */
public class VideoFragment extends BaseFragment {
    /**
     * The ButterKnife-bound views are only set once onCreateView has run, which is after onCreate;
     * code started from init() may touch them only from callbacks that arrive later, such as the
     * slider-view response.
     */
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.like_iv)
    ImageView like_iv;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    Unbinder unbinder;
    /**
     * Built over mViews, and rebuilt by getImageData; later batches reach it through setmViews and
     * notifyDataSetChanged in initViewData.
     */
    private DouYinAdapter mDouYinAdapter;
    /**
     * One player for the whole feed: startPlay detaches it from the old page's container and adds
     * it to the new one instead of creating a player per page.
     */
    private IjkVideoView mIjkVideoView;
    private DouYinController mDouYinController;
    /**
     * One inflated page view per note, in the same order as mList; startPlay looks up the
     * container and cover of mViews.get(mCurrentItem).
     */
    private List<View> mViews = new ArrayList<>();
    /**
     * Ids of notes whose page has already been built. Its size marks where initViewData starts
     * building new pages, and the whole list is sent as note_ids in every slider-view request.
     */
    private List<Integer> note_ids = new ArrayList<>();
    @BindView(R.id.unlock_note_ll)
    LinearLayout unlock_note_ll;
    private NoteModel noteModel;
    private RxTimerUtil rxTimerUtil;
    /**
     * Index of the selected page, updated in onPageSelected; starts at 0 for the first note.
     */
    private int mCurrentItem = 0;
    private BottomSheetBar mBottomSheetBar;
    private KeyboardChangeListener mKeyboardChangeListener;
    private VideoComBottomFragment videoComBottomFragment;
    private ShareChartBottomFragment shareChartBottomFragment;
    private AddFansGroupFragment addFansGroupFragment;
    private SharePouWin sharePouWin;
    private SelectAlbumPouWin selectAlbumPouWin;
    private CreateAlbumPouWin albumPouWin;
    private CollectSuccessPouWin collectSuccessPouWin;
    private ShareUserPouWin shareUserPouWin;
    private ReportNotesPouWin reportNotesPouWin;
    private DislikePouWin dislikePouWin;
    /**
     * Id of the note on screen. It stays 0 until the first note is loaded, and both onResume and
     * getData skip work while it is 0.
     */
    private int note_id = 0;
    /**
     * Notes backing the feed. initFirstNote resets it to a single note and later slider-view
     * responses append to it.
     */
    private List<NoteDetailBean> mList = new ArrayList<>();
    /**
     * Current note detail, replaced by the first slider response, by each page selection and by a
     * successful getData; the share link and album thumbnails are read from it.
     */
    private NoteDetailBean noteDetailBean;
    /**
     * The user's albums. Their count picks the path in collectClick: none, exactly one, or a
     * chooser for two or more.
     */
    private List<NoteUserAlbumList.ListBean> noteUserAlbumList = new ArrayList<>();
    /**
     * Album name shown by the collect-success popup, set on each collect path before the request
     * is sent.
     */
    private String album_name = "";
    /**
     * Users mentioned in the comment being typed; an entry is added on an at_user event and
     * removed when its tag is deleted from the text.
     */
    private List<AtBean> at_user_ids = new ArrayList<>();
    /**
     * Tells CollectSuccessPouWin whether the collect created a new album; set true on the no-album
     * path and when a new album name is confirmed.
     */
    private boolean is_add = false;
    private FbReasonList fbReasonList;
    ImageView mCover;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    private FeedbackModel feedbackModel;
    private UserInfoData userInfoData;
    /**
     * Whether the current note may be played in full. initBottomViewData recomputes it for each
     * page, and purchase, fan group and SVIP events set it to true.
     */
    private boolean mIsFree = false;
    /**
     * True when the current note belongs to the logged-in user; passed to SharePouWin to choose
     * its option set.
     */
    private boolean isOneself = false;
    private DislikeReasonListBean dislikeReasonListBean;
    /**
     * Page index the player was last started on; onPageScrollStateChanged compares it with
     * mCurrentItem so a settle on the same page does not restart playback.
     */
    private int mPlayingPosition;
    private int user_id_ = 0;
    /**
     * Tap counter for the play view, used with lastTime to tell a single tap from a double tap.
     */
    private int clickCount = 0;
    /**
     * Time of the previous tap in milliseconds; starting at 0 makes the first tap always count as
     * a fresh single tap.
     */
    private long lastTime = 0;
    /**
     * Mode of the comment bar; the commit button only sends a note comment when it is 1, which the
     * edit button sets.
     */
    private int flag = 1;
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * True while the page overlays (title, bottom bar, address and topic rows) are visible and the
     * controller root is hidden.
     */
    private boolean isView = true;
    /**
     * Set by a double tap so the single-tap toggle already scheduled for that tap skips its work
     * when it runs.
     */
    private boolean hasClick = false;
    private boolean isLike = false;
    private boolean isFollow = false;
    private boolean isCollect = false;
    private Toast toast;
    /**
     * Like count captured just before a like request; the like success handler adds or subtracts
     * one from this snapshot rather than from the stored count.
     */
    private int like_num = 0;
    /**
     * Collect count captured before a collect request and used by collectSuccess to compute the
     * new count.
     */
    private int collect_num = 0;
    /**
     * Comment count of the current note; passed to VideoComBottomFragment and incremented by the
     * comment success events.
     */
    private int comment_num = 0;
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
    /**
     * File path of the rendered watermark image. It stays null when no watermark could be
     * rendered, which makes the download option report failure, and the file is deleted in
     * onDestroy.
     */
    String logo_path;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and then bound, so every @BindView field refers to a view
        // inside this layout.
        View view = View.inflate(mContext, R.layout.fragment_video_view, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            QMUIStatusBarHelper.translucent(mContext); //设置状态栏透明
            // A locked note stays paused when the fragment comes back, keeping the five-second
            // cut-off in force.
            if (mIsFree) {
                if (mIjkVideoView != null) {
                    mIjkVideoView.resume();
                }
                if (mDouYinController != null) {
                    mDouYinController.setSelect(false);
                }
            }
        } else {
            if (mIjkVideoView != null) {
                mIjkVideoView.pause();
            }
            if (mDouYinController != null) {
                // Hides the controller's play icon so a paused player does not show it while the
                // fragment is hidden.
                mDouYinController.getIvPlay().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar style before init(), which starts the network loads that fill the
        // feed.
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        init();
    }

    /**
     * Loads the cached user, creates the models, registers for EventBus, prepares the comment bar,
     * then builds the player and requests the first notes; initView needs noteModel, so it comes
     * last.
     */
    private void init() {
        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        noteModel = new NoteModel();
        rxTimerUtil = new RxTimerUtil();
        // Registration is paired with unregister in onDestroy; without it none of the noteEvent
        // cases would run.
        EventBus.getDefault().register(this);
        feedbackModel = new FeedbackModel();
        initBottomSheetBar();
        rxTimerUtil = new RxTimerUtil();
        // When no user is cached user_id_ stays 0, so a note only counts as the user's own if its
        // user id is also 0.
        if (userInfoData != null && userInfoData.getUser_info() != null) {
            user_id_ = userInfoData.getUser_info().getUser_id();
        }
        initView();
    }

    /**
     * Builds the comment input bar, its keyboard handling, its send button and the mention
     * bookkeeping for deletions.
     */
    private void initBottomSheetBar() {
        mBottomSheetBar = BottomSheetBar.delegation(mContext);
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard closes and the bar is not in its isFace() mode, the bar is
                // dismissed, but only if no mention is pending.
                if (!isShow) {
                    if (mBottomSheetBar != null && !mBottomSheetBar.isFace()) {
                        if (at_user_ids.size() == 0) {
                            at_user_ids.clear();
                            mBottomSheetBar.dismiss();
                        }
                    }
                }
            }
        });
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing and keeps the bar open.
                String commentText = mBottomSheetBar.getCommentText();
                if (!TextUtils.isEmpty(commentText)) {
                    if (flag == 1) {
                        // Sends a copy of the mention list, so clearing at_user_ids right after
                        // leaves the request's list intact; parent comment id 0 marks a top-level
                        // comment.
                        noteModel.note_do_comment(mContext, note_id, 0, commentText, new ArrayList<>(at_user_ids));
                        at_user_ids.clear();
                        mBottomSheetBar.dismiss();
                    }
                }
            }
        });
        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentCommentActivity.action(mContext);
            }
        });
        // Deleting a whole mention tag from the text drops that user from at_user_ids, so the sent
        // mention list matches what remains in the text.
        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String tag, int position, int length) {
                if (!TextUtils.isEmpty(mBottomSheetBar.getCommentText())) {
                    changeAtUserList(tag);
                }
            }
        });
    }

    private void changeAtUserList(String content) {
        if (at_user_ids == null || at_user_ids.size() == 0) {
            return;
        }
        for (int i = 0; i < at_user_ids.size(); i++) {
            if (content.equals("@" + at_user_ids.get(i).getUser_name())) {
                at_user_ids.remove(i);
                return;
            }
        }
    }

    /**
     * Handles the bound buttons; every case reads the note on screen through
     * mList.get(mCurrentItem), so it relies on at least one note having been loaded.
     */
    @OnClick({R.id.iv_more, R.id.like_ll, R.id.collect_ll, R.id.comment_ll, R.id.unlock_note_video_ll, R.id.edit_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_ll:
                if (videoComBottomFragment != null) {
                    videoComBottomFragment = null;
                }
                // A new comment sheet is built on each tap so it carries the current note and
                // comment count.
                videoComBottomFragment = new VideoComBottomFragment(mList.get(mCurrentItem).getUser_id(), mList.get(mCurrentItem).getNote_id(), comment_num, mContext);
                videoComBottomFragment.show(getChildFragmentManager(), "videoCom");
                break;
            case R.id.collect_ll:
                // The count is captured before the request so collectSuccess can compute the new
                // count from it.
                collect_num = mList.get(mCurrentItem).getCollect_count();
                if (isCollect) {
                    // Already collected: op -1 uncollects, passing the first album's id, or 0 when
                    // the user has no albums; not collected goes through collectClick to pick an
                    // album.
                    noteModel.noteDoCollect(mContext, mList.get(mCurrentItem).getNote_id(), noteUserAlbumList.isEmpty() ? 0 : noteUserAlbumList.get(0).getNote_album_id(), -1, "");
                } else {
                    collectClick();
                }
                break;
            case R.id.like_ll:
                // Op 1 likes and -1 unlikes, chosen from isLike; the counter and icon only change
                // when the note_do_like_success event reaches noteEvent.
                like_num = mList.get(mCurrentItem).getLike_count();
                if (isLike) {
                    noteModel.do_like(mContext, mList.get(mCurrentItem).getNote_id(), -1);
                } else {
                    noteModel.do_like(mContext, mList.get(mCurrentItem).getNote_id(), 1);
                }
                break;
            case R.id.edit_ll:
                flag = 1;
                // Opens the comment bar for a top-level comment on the current note.
                mBottomSheetBar.show("");
                break;
            case R.id.unlock_note_video_ll:
                //查看用户是否登录
                AppUtils.isTourist();
                // Group id 1 means the note is unlocked by joining the author's fan group; any
                // other value goes to the coin unlock dialog.
                if (mList.get(mCurrentItem).getGroup_id() == 1) {
                    DialogUtils.showFanGroupDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            if (addFansGroupFragment != null) {
                                addFansGroupFragment = null;
                            }
                            addFansGroupFragment = new AddFansGroupFragment(mContext, mList.get(mCurrentItem).getUser_id(), mList.get(mCurrentItem).getUser_head_img());
                            addFansGroupFragment.show(getChildFragmentManager(), "addFansGroup");
                        }
                    });
                } else {
                    // Wallet data comes from the cache under "user_wallet"; its balance is shown
                    // in the dialog and compared with the note's price.
                    WalletInfoData walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
                    DialogUtils.showUnlockDialog(mContext, mList.get(mCurrentItem).getNote_coin() + "書幣解鎖", walletInfoData.getBook_coin(), new DialogUtils.ActionDoubleClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext,true);
                        }

                        @Override
                        public void cancelClick() {
                            // The balance is parsed from a string; for a price of 50 and a balance
                            // "80" the note is bought, while a balance "30" opens
                            // PlacePageActivity with false.
                            if (Integer.parseInt(walletInfoData.getBook_coin()) >= mList.get(mCurrentItem).getNote_coin()) {
                                noteModel.note_buy(mContext, mList.get(mCurrentItem).getNote_id());
                            } else {
                                PlacePageActivity.action(mContext,false);
                            }
                        }
                    });
                }
                break;
            case R.id.iv_more:
                //分享
                sharePouWin = new SharePouWin(mContext, 2, isOneself, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share(view.getId());
                    }
                });
                // An empty BitmapDrawable background is set on each popup before showing it at the
                // bottom of the parent layout.
                sharePouWin.setBackgroundDrawable(new BitmapDrawable());
                sharePouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_video_replay:
                if (mIjkVideoView != null) {
                    // Hides the unlock panel, releases the player and starts it again.
                    unlock_note_ll.setVisibility(View.GONE);
                    mIjkVideoView.release();
                    mIjkVideoView.start();
                }
                break;
        }
    }

    /**
     * Builds the shared looping player and its controller, then starts the first feed request, the
     * album list request and the watermark file.
     */
    private void initView() {
        //初始化播放器
        mIjkVideoView = new IjkVideoView(mContext);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        //初始化视频界面UI
        mDouYinController = new DouYinController(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDouYinController.getRootview().getLayoutParams();
        // Raises the controller 40dp above the bottom of its parent.
        layoutParams.bottomMargin = AppUtils.dip2px(40);
        mDouYinController.getRootview().setLayoutParams(layoutParams);
        mDouYinController.setOnGetFiveSecondListener(new DouYinController.GetFiveSecondListener() {
            // Fired by the controller after five seconds of playback; for a locked note it pauses
            // and shows the unlock panel, a free note keeps playing.
            @Override
            public void onFiveSecond() {
                if (!mIsFree) {
                    unlock_note_ll.setVisibility(View.VISIBLE);
                    mIjkVideoView.pause();
                }
            }
        });
        mIjkVideoView.setLoadVideoListener(new BaseIjkVideoView.LoadVideoListener() {
            @Override
            public void startLoad() {
                mDouYinController.getLoading_view().setVisibility(View.VISIBLE);
            }

            @Override
            public void stopLoad() {
                mDouYinController.getLoading_view().setVisibility(View.GONE);
            }
        });
        mIjkVideoView.setVideoController(mDouYinController);
        // First slider-view request; its response goes to initFirstNote instead of being appended.
        note_slider_view(true);
        noteModel.note_user_album_list(mContext);
        Bitmap bitmap = getWaterMark();
        if (bitmap != null) {
            // The watermark is written to a file once here so each download can pass its path to
            // FFmpeg.
            logo_path = FileUtil.saveLogo(mContext, bitmap);
        }

    }

    /**
     * Resets the feed to just the first note, fills the bottom bar for it, prepares its comment
     * sheet and builds its page through getImageData(true).
     */
    private void initFirstNote() {
        mList.clear();
        mList.add(noteDetailBean);
        note_id = noteDetailBean.getNote_id();
        initBottomViewData();
        //初始化评论Fragment
        videoComBottomFragment = new VideoComBottomFragment(noteDetailBean.getUser_id(), note_id, comment_num, mContext);
        // With isfirst true every note in mList gets a page, here only the one just added.
        getImageData(true);
    }

    /**
     * Builds pages, installs a new adapter and page listener, starts playback once the pager has
     * laid out, and requests the next batch.
     */
    public void getImageData(boolean isfirst) {
        initViewData(isfirst);
        //创建适配器
        mDouYinAdapter = new DouYinAdapter(mViews);
        mVerticalViewpager.setAdapter(mDouYinAdapter);
        mVerticalViewpager.setCurrentItem(0);
        mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                noteDetailBean = mList.get(position);
                note_id = noteDetailBean.getNote_id();
                initBottomViewData();
                mIjkVideoView.pause();
                // Reaching the last built page asks for more; with five notes loaded, selecting
                // index 4 triggers the request.
                if (mCurrentItem == mList.size() - 1) {
                    //加载更多
                    note_slider_view(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPlayingPosition == mCurrentItem) return;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //销毁
                    mIjkVideoView.release();
                    //移除
                    ViewParent parent = mIjkVideoView.getParent();
                    if (parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    startPlay();
                }
            }
        });
        //开始播放
        mVerticalViewpager.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
        // Requests the second batch right away; note_ids already holds the first note's id because
        // initViewData ran above.
        note_slider_view(false);
    }

    /**
     * Attaches the shared player to the current page, sets its URL and starts it, then wires
     * single and double taps on the play view.
     */
    private void startPlay() {
        View itemview = mViews.get(mCurrentItem);
        FrameLayout container = itemview.findViewById(R.id.container);
        mCover = itemview.findViewById(R.id.cover_img);
        mDouYinController.setSelect(false);
        // Shows the page's cover as the controller thumbnail while the video loads, if the cover
        // has already been drawn.
        if (mCover != null && mCover.getDrawable() != null) {
            mDouYinController.getThumb().setImageDrawable(mCover.getDrawable());
        }
        //把视频播放view移除
        ViewGroup pp = (ViewGroup) mIjkVideoView.getParent();
        // Clears every child of the player's previous parent, which removes the player from the
        // old page before it is added to the new container.
        if (pp != null) {
            pp.removeAllViews();
        }
        container.addView(mIjkVideoView);
        mIjkVideoView.setUrl(mList.get(mCurrentItem).getNote_media_url());
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
        // The controller receives the free flag so it knows whether to apply the five-second
        // limit.
        mDouYinController.setIsFree(mIsFree);

        RelativeLayout view_ll = itemview.findViewById(R.id.view_ll);
        LinearLayout adr_topic_ll = itemview.findViewById(R.id.adr_topic_ll);
        //开始播放
        mIjkVideoView.start();
        //双击点赞，单击切换界面显示
        mDouYinController.getPlay_view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mIsFree) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long timeD = currentTime - lastTime;
                clickCount++;
                // A tap at 0ms after a pause gives timeD above 500, schedules the toggle and
                // resets clickCount to 1 and hasClick to false.
                if (timeD > 500) {
                    mDouYinController.getPlay_view().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasClick) {
                                if (isView) {
                                    adr_topic_ll.setVisibility(View.GONE);
                                    view_ll.setVisibility(View.GONE);
                                    bottom_ll.setVisibility(View.GONE);
                                    title_rl.setVisibility(View.GONE);
                                    mDouYinController.getRootview().setVisibility(View.VISIBLE);
                                    isView = false;
                                } else {
                                    adr_topic_ll.setVisibility(View.VISIBLE);
                                    view_ll.setVisibility(View.VISIBLE);
                                    bottom_ll.setVisibility(View.VISIBLE);
                                    title_rl.setVisibility(View.VISIBLE);
                                    mDouYinController.getRootview().setVisibility(View.GONE);
                                    isView = true;
                                }
                            }
                        }
                    }, 600);
                    hasClick = false;
                    clickCount = 1;
                }
                // A second tap at 300ms makes clickCount 2 with timeD 300, so it counts as a
                // double tap; the count then resets to 0, while a slow second tap only resets it.
                if (clickCount == 2) {
                    if (timeD < 500) {
                        hasClick = true;
                        if (!isLike) {
                            // A double tap only likes, never unlikes, and snapshots the count
                            // first just like the like button.
                            like_num = mList.get(mCurrentItem).getLike_count();
                            noteModel.do_like(mContext, mList.get(mCurrentItem).getNote_id(), 1);
                        }
                        mDouYinController.getAnimation_View().setVisibility(View.VISIBLE);
                        mDouYinController.getAnimation_View().playAnimation();
                        mDouYinController.getAnimation_View().addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mDouYinController.getAnimation_View().setVisibility(View.GONE);
                            }
                        });
                    }
                    clickCount = 0;
                }
                lastTime = currentTime;
            }
        });

        // Touch control on the controller is turned on only for notes that may be played in full.
        if (mIsFree) {
            mDouYinController.setTouch(true);
        } else {
            mDouYinController.setTouch(false);
        }
        // Recorded last so a later settle on this page is recognised as already playing.
        mPlayingPosition = mCurrentItem;
    }

    /**
     * Reloads the bottom bar, like and collect flags, free flag, ownership and share sheet from
     * the note at mCurrentItem, and shows the overlays again.
     */
    private void initBottomViewData() {
        NoteDetailBean noteDetailBean = mList.get(mCurrentItem);
        note_id = noteDetailBean.getNote_id();
        like_tv.setText(AppUtils.totalNum(mList.get(mCurrentItem).getLike_count()));
        collect_tv.setText(AppUtils.totalNum(mList.get(mCurrentItem).getCollect_count()));
        comment_tv.setText(AppUtils.totalNum(mList.get(mCurrentItem).getComment_count()));
        comment_num = mList.get(mCurrentItem).getComment_count();
        //查看当前笔记是否收藏
        if (mList.get(mCurrentItem).getIs_collect() == 1) {
            isCollect = true;
            collect_iv.setSelected(true);
        } else {
            isCollect = false;
            collect_iv.setSelected(false);
        }
        //查看当前笔记是否喜欢
        if (mList.get(mCurrentItem).getIs_like() == 1) {
            isLike = true;
            like_iv.setSelected(true);
        } else {
            isLike = false;
            like_iv.setSelected(false);
        }
        // Free when the price is 0, when it was bought, or when it is the user's own note; a price
        // of 20 with is_buy 0 by another user leaves it locked.
        if (noteDetailBean.getNote_coin() != 0) {
            if (noteDetailBean.getIs_buy() == 1) {
                mIsFree = true;
            } else {
                if (user_id_ == noteDetailBean.getUser_id()) {
                    mIsFree = true;
                } else {
                    mIsFree = false;
                }
            }
        } else {
            mIsFree = true;
        }
        // The unlock panel is hidden on each page change and shown again only by the five-second
        // callback or a failed unlock.
        unlock_note_ll.setVisibility(View.GONE);
        if (user_id_ == noteDetailBean.getUser_id()) {
            isOneself = true;
            iv_more.setImageResource(R.drawable.ic_my_share2);
        } else {
            isOneself = false;
            iv_more.setImageResource(R.drawable.ic_my_share2);
        }
        if (shareChartBottomFragment != null) {
            shareChartBottomFragment = null;
        }
        // A fresh share-to-chat sheet is built for each note so it carries the current note.
        shareChartBottomFragment = new ShareChartBottomFragment(noteDetailBean, -1);
        // Resets the overlay toggle so a new page starts with its info visible and isView true.
        bottom_ll.setVisibility(View.VISIBLE);
        title_rl.setVisibility(View.VISIBLE);
        mDouYinController.getRootview().setVisibility(View.GONE);
        isView = true;
    }

    /**
     * Builds pages for notes that have none yet: all of mList on the first call, otherwise only
     * entries from index note_ids.size() on. With 6 built and 11 in mList, indices 6 to 10 are
     * built.
     */
    private void initViewData(boolean isfirst) {
        List<NoteDetailBean> list = new ArrayList<>();
        if (!isfirst) {
            for (int i = note_ids.size(); i < mList.size(); i++) {
                list.add(mList.get(i));
            }
        } else {
            list.addAll(mList);
        }
        for (NoteDetailBean item : list) {
            // Recording the id here keeps note_ids the same size as mViews, which the start index
            // above depends on.
            note_ids.add(item.getNote_id());
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_view_video_item, null);
            ImageView item_bg = itemView.findViewById(R.id.item_bg);
            ImageView item_view = itemView.findViewById(R.id.item_view);
            mCover = itemView.findViewById(R.id.cover_img);
            // Glide loading is wrapped so an invalid cover URL throwing IllegalArgumentException
            // only leaves the cover empty instead of stopping page building.
            try {
                if (mContext != null) {
                    Glide.with(mContext).load(new GlideUrl(item.getNote_cover())).into(mCover);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            ImageView iv_video_user_avatar = itemView.findViewById(R.id.iv_video_user_avatar);
            ImageView iv_vip_icon = itemView.findViewById(R.id.iv_vip_icon);
            TextView tv_video_user_name = itemView.findViewById(R.id.tv_video_user_name);
            // Caps the author name so the follow button next to it stays visible.
            tv_video_user_name.setMaxWidth(getTvUserNameWidth());
            TextView tv_video_user_follow = itemView.findViewById(R.id.tv_video_user_follow);
            TextView tv_video_title = itemView.findViewById(R.id.tv_video_title);
            TextView tv_video_title2 = itemView.findViewById(R.id.tv_video_title2);
            TextView tv_video_title3 = itemView.findViewById(R.id.tv_video_title3);
            TextView tv_video_title_show = itemView.findViewById(R.id.tv_video_title_show);
            LinearLayout tv_video_title_show2_ll = itemView.findViewById(R.id.tv_video_title_show2_ll);
            TextView tv_video_title_show_time = itemView.findViewById(R.id.tv_video_title_show_time);
            LinearLayout adr_topic_ll = itemView.findViewById(R.id.adr_topic_ll);
            LinearLayout video_ad_ll = itemView.findViewById(R.id.video_ad_ll);
            TextView video_ad_title = itemView.findViewById(R.id.video_ad_title);
            LinearLayout advert_partner_ll = itemView.findViewById(R.id.advert_partner_ll);
            TextView advert_partner_tv = itemView.findViewById(R.id.advert_partner_tv);
            LinearLayout adr_ll = itemView.findViewById(R.id.adr_ll);
            TextView adr_tv = itemView.findViewById(R.id.adr_tv);
            LinearLayout topic_ll = itemView.findViewById(R.id.topic_ll);
            TextView topic_tv = itemView.findViewById(R.id.topic_tv);

            try {
                if (mContext != null) {
                    Glide.with(mContext)
                            .load(new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions())
                            .into(iv_video_user_avatar);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            tv_video_user_name.setText(item.getUser_name());
            tv_video_title.setText(item.getNote_title());
            // Each mentioned user's "@name" in the content becomes a coloured, clickable span that
            // opens that user's profile.
            SpannableStringBuilder builder = new SpannableStringBuilder(item.getNote_content());
            if (item.getAt_user_list() != null && item.getAt_user_list().size() != 0) {
                for (int i = 0; i < item.getAt_user_list().size(); i++) {
                    NoteDetailBean.AtUserListBean atUserListBean = item.getAt_user_list().get(i);
                    TextRichUtil.setRichText(builder, item.getNote_content(), "@" + atUserListBean.getUser_name(), getResources().getColor(R.color.color_3b7cd9), new TextRichUtil.RichClickLisentner() {
                        @Override
                        public void onClick() {
                            OtherHomePageActivity.action(mContext, atUserListBean.getUser_id());
                        }
                    });
                }
                tv_video_title2.setText(builder);
                // LinkMovementMethod is needed for the clickable spans to receive taps.
                tv_video_title2.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Without mentions both the collapsed and expanded text views get the plain
                // content.
                tv_video_title2.setText(item.getNote_content());
                tv_video_title3.setText(item.getNote_content());
            }
            tv_video_title_show_time.setText(TimeUtils.getShortTime(item.getCreated_at()));
            // The address row is always hidden here, so its click handler below is only reached if
            // something shows the row again.
            adr_ll.setVisibility(View.GONE);
            // Topic id 0 means no topic, and the topic row is hidden.
            if (item.getTopic_id() == 0) {
                topic_ll.setVisibility(View.GONE);
            } else {
                topic_ll.setVisibility(View.VISIBLE);
                topic_tv.setText(item.getTopic_title());
            }
            //显示广告
            if (item.getAdvert_has() == 1) {
                video_ad_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getAdvert_title())) {
                    video_ad_title.setText(item.getAdvert_title());
                }
                if (!TextUtils.isEmpty(item.getAdvert_partner())) {
                    advert_partner_ll.setVisibility(View.VISIBLE);
                    advert_partner_tv.setText("@" + item.getAdvert_partner());
                } else {
                    advert_partner_ll.setVisibility(View.GONE);
                }
            } else {
                advert_partner_ll.setVisibility(View.GONE);
                video_ad_ll.setVisibility(View.GONE);
            }
            //查看用户是否为VIP
            if (item.getUser_vip_status() == 1) {
                iv_vip_icon.setVisibility(View.VISIBLE);
                tv_video_user_name.setTextColor(getResources().getColor(R.color.color_ff2442));
            } else {
                iv_vip_icon.setVisibility(View.GONE);
                tv_video_user_name.setTextColor(getResources().getColor(R.color.color_ffffff));
            }
            //查看笔记作者是否为自己
            if (userInfoData != null && userInfoData.getUser_info().getUser_id() == item.getUser_id()) {
                tv_video_user_follow.setVisibility(View.GONE);
            } else {
                tv_video_user_follow.setVisibility(View.VISIBLE);
                //查看是否关注
                if (item.getUser_is_follow() == 1) {
                    isFollow = true;
                    tv_video_user_follow.setText("已關注");
                    tv_video_user_follow.setBackground(mContext.getDrawable(R.drawable.shape_12_fff_05));
                } else {
                    isFollow = false;
                    tv_video_user_follow.setText("關注");
                    tv_video_user_follow.setBackground(mContext.getDrawable(R.drawable.shape_12_ff2442));
                }
            }

            iv_video_user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherHomePageActivity.action(mContext, item.getUser_id());
                }
            });

            tv_video_user_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unfollowing asks for confirmation and sends op -1; following sends op 1 at
                    // once.
                    if (item.getUser_is_follow() == 1) {
                        new CustomAlertDialog(mContext)
                                .builder()
                                .setTitle("")
                                .setMsg("確認不再關注?")
                                .setPositiveButton("確認", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        doFollow(mContext, item.getUser_id(), -1, tv_video_user_follow, item);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                    } else {
                        doFollow(mContext, item.getUser_id(), 1, tv_video_user_follow, item);
                    }
                }
            });

            // Expands the description into a scrollable view capped at 385dp and disables vertical
            // paging so scrolling the text does not change videos.
            tv_video_title_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVerticalViewpager.setCanScroll(false);
                    tv_video_title3.setMaxHeight(AppUtils.dip2px(385));
                    tv_video_title3.setMovementMethod(ScrollingMovementMethod.getInstance());
                    item_bg.setVisibility(View.VISIBLE);
                    tv_video_title2.setVisibility(View.GONE);
                    if (item.getAt_user_list() != null && item.getAt_user_list().size() != 0) {
                        tv_video_title3.setText(builder);
                        tv_video_title3.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tv_video_title3.setText(item.getNote_content());
                    }
                    tv_video_title3.setVisibility(View.VISIBLE);
                    tv_video_title_show.setVisibility(View.GONE);
                    tv_video_title_show2_ll.setVisibility(View.VISIBLE);
                }
            });
            // Collapses the description and turns paging back on; the dimmed background below does
            // the same when tapped.
            tv_video_title_show2_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVerticalViewpager.setCanScroll(true);
                    item_bg.setVisibility(View.GONE);
                    tv_video_title2.setVisibility(View.VISIBLE);
                    tv_video_title3.setVisibility(View.GONE);
                    tv_video_title_show.setVisibility(View.VISIBLE);
                    tv_video_title_show2_ll.setVisibility(View.GONE);
                }
            });
            item_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item_bg.getVisibility() == View.VISIBLE) {
                        mVerticalViewpager.setCanScroll(true);
                        item_bg.setVisibility(View.GONE);
                        tv_video_title2.setVisibility(View.VISIBLE);
                        tv_video_title3.setVisibility(View.GONE);
                        tv_video_title_show.setVisibility(View.VISIBLE);
                        tv_video_title_show2_ll.setVisibility(View.GONE);
                    }
                }
            });

            adr_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toast("地址");
                }
            });
            topic_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicActivity.action(mContext, item.getTopic_id());
                }
            });

            video_ad_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 opens the link in the in-app web view and type 2 hands it to an
                    // outside app with ACTION_VIEW; any other type does nothing.
                    if (item.getAdvert_url_type() == 1) { //跳内链
                        WebViewActivity.action(mContext, "", item.getAdvert_url());
                    } else if (item.getAdvert_url_type() == 2) { //跳外链
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri url = Uri.parse(item.getAdvert_url());
                        intent.setData(url);
                        startActivity(intent);
                    }
                }
            });
            mViews.add(itemView);
        }
        // On later batches the adapter already exists, so it is given the grown list and
        // refreshed; on the first call getImageData creates it afterwards.
        if (!isfirst) {
            mDouYinAdapter.setmViews(mViews);
            mDouYinAdapter.notifyDataSetChanged();
        }
    }

    //计算最长宽度为（屏幕宽度-200）
    private int getTvUserNameWidth() {
        // On a 1080px wide screen at density 3 this gives 1080 - 600 = 480px.
        int width = AppUtils.getDisplayWidth();
        return width - AppUtils.dip2px(200);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BookApplication.isOpenSVip) {
            if (note_id != 0) {
                mIsFree = true;
                getData(note_id, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, stops the popup timer, deletes the watermark file and unregisters
        // from EventBus.
        super.onDestroy();
        mIjkVideoView.release();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }
        //删除水印
        if (!TextUtils.isEmpty(logo_path) && FileUtil.isExists(logo_path)) {
            FileUtil.deleteFile(logo_path);
        }
        EventBus.getDefault().unregister(this);
    }

    //分享点击事件
    private void share(int id) {
        // Handles the share popup's options by view id; most options dismiss the popup after
        // acting.
        switch (id) {
            case R.id.share_friend_ll:
                shareUserPouWin = new ShareUserPouWin(mContext, 1, mList.get(mCurrentItem), null, "");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_link:
                // Copies the share link of noteDetailBean, which page selection keeps equal to the
                // note on screen.
                AppUtils.copy(mContext, noteDetailBean.getShare_url());
                toast("複製成功,分享給好友們吧!");
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_chart:
                //分享到私聊
                if (shareChartBottomFragment != null) {
                    shareChartBottomFragment.show(getChildFragmentManager(), "shareChart");
                }
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_dislike:
                showDislikePouWin();
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_report:
                // With report reasons cached the report popup opens at once; otherwise they are
                // requested and the fb_reason_list_success event opens it.
                if (fbReasonList != null) {
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                    reportNotesPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_download:
                // Locked notes cannot be saved. A missing media URL or missing watermark file
                // reports failure with the popup left open, and an active download elsewhere in
                // the app is reported instead of starting a second one.
                if (!mIsFree) {
                    toast(getString(R.string.tip18));
                    sharePouWin.dismiss();
                    return;
                }
                if (TextUtils.isEmpty(mList.get(mCurrentItem).getNote_media_url()) || TextUtils.isEmpty(logo_path)) {
                    toast("保存失敗");
                    return;
                }
                sharePouWin.dismiss();
                if (BookApplication.isDownloading) {
                    toast(getString(R.string.tip25));
                } else {
                    addWaterMark(mList.get(mCurrentItem).getNote_media_url());
                }
                break;
            case R.id.ic_content_share_delete:
                // Deletes the current note; the only visible result is the toast in the
                // simple_delete_success case.
                noteModel.simple_delete(mContext, mList.get(mCurrentItem).getNote_id());
                sharePouWin.dismiss();
                break;
        }
    }

    /**
     * 展示不喜歡以及舉報弹窗
     */
    private void showDislikePouWin() {
        // Uses cached dislike reasons when present, otherwise requests them and the
        // dislike_reason_list_success event builds the same popup; the popup's click opens the
        // report flow.
        if (dislikeReasonListBean != null) {
            dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fbReasonList != null) {
                        reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                        reportNotesPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    } else {
                        feedbackModel.feedback_reason_list(mContext);
                    }
                }
            });
            dislikePouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            feedbackModel.dislike_reason_list(mContext);
        }
    }

    /**
     * 获取笔记详情
     */
    private void getData(int note_id, boolean isFans) {
        // Reloads the current note and, if it may now be played, restarts the player; isFans false
        // means a purchase, which adds a success toast and a wallet refresh.
        if (note_id == 0) return;
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("note_id", note_id);
        requestFactory.note_view(hashMap, new ProgressObserver<NoteDetailBean>(
                new OnResponseListener<NoteDetailBean>() {
                    @Override
                    public void onSuccess(NoteDetailBean bean) {
                        if (bean != null) {
                            noteDetailBean = bean;
                            // UI work is posted to the activity's UI thread because the player and
                            // views are changed here.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIsFree) {
                                        // The player is released and given the freshly fetched
                                        // media URL before starting again.
                                        mIjkVideoView.release();
                                        mIjkVideoView.setUrl(noteDetailBean.getNote_media_url());
                                        if (!isFans) {
                                            toast("購買成功");
                                            noteModel.getWalletData(mContext);
                                        }
                                        unlock_note_ll.setVisibility(View.GONE);
                                        mDouYinController.setTouch(true);
                                        // Marking the note bought keeps it free when
                                        // initBottomViewData runs for this page again.
                                        mList.get(mCurrentItem).setIs_buy(1);
                                        mIjkVideoView.start();
                                    } else {
                                        // Still locked, so the unlock panel stays visible.
                                        unlock_note_ll.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            // With no detail returned, the same unlock handling runs but the
                            // player keeps its current URL.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIsFree) {
                                        if (!isFans) {
                                            toast("購買成功");
                                            noteModel.getWalletData(mContext);
                                        }
                                        unlock_note_ll.setVisibility(View.GONE);
                                        mDouYinController.setTouch(true);
                                        mList.get(mCurrentItem).setIs_buy(1);
                                        mIjkVideoView.start();
                                    } else {
                                        unlock_note_ll.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }, mContext, true));

    }

    /**
     * 请求滑动视频列表
     */
    public void note_slider_view(boolean isFirst) {
        // Posts the request JSON to the slider-view endpoint; a failed request is ignored, so the
        // feed simply stops growing.
        OkHttpClientManager.postJson(BookApplication.http_url + "/v2/vod/slider-view", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                // The response is parsed with Gson; the result must match
                // ResponseBean.RESULT_SUCCESS and carry a non-empty list, and anything else shows
                // the server's message.
                NoteSliderViewBean noteSliderViewBean = new Gson().fromJson(response, NoteSliderViewBean.class);
                if (noteSliderViewBean.getResult() == ResponseBean.RESULT_SUCCESS) {
                    if (noteSliderViewBean.getData() != null &&
                            noteSliderViewBean.getData().getList() != null &&
                            noteSliderViewBean.getData().getList().size() > 0) {
                        List<NoteDetailBean> list = noteSliderViewBean.getData().getList();
                        // The first request uses only list.get(0) and lets getImageData fetch the
                        // rest; later responses are appended whole and get pages built.
                        if (isFirst) {
                            noteDetailBean = list.get(0);
                            initFirstNote();
                        } else {
                            mList.addAll(list);
                            initViewData(false);
                        }
                    } else {
                        toast(noteSliderViewBean.getMessage());
                    }
                } else {
                    toast(noteSliderViewBean.getMessage());
                }
            }
        }, startEncode());
    }

    /**
     * Builds the request body when the request is made, so note_ids holds every note that has a
     * page at that moment; page_size asks for 5 notes.
     */
    private JSONObject startEncode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_time", System.currentTimeMillis());
            jsonObject.put("user_token", SPUtils.get("user_token", ""));
            jsonObject.put("note_ids", getNote_ids(note_ids));
            jsonObject.put("page_size", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies the ids in feed order into a JSON array.
     */
    private JSONArray getNote_ids(List<Integer> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        return jsonArray;
    }

    //点击收藏之后的处理
    private void collectClick() {
        if (noteUserAlbumList.size() == 0) {
            album_name = "個人專輯";
            noteModel.noteDoCollect(mContext, note_id, 0, 1, album_name);
            is_add = true;
        } else if (noteUserAlbumList.size() == 1) {
            album_name = noteUserAlbumList.get(0).getName();
            noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.get(0).getNote_album_id(), 1, "");
        } else if (noteUserAlbumList.size() >= 2) {
            //选择专辑弹窗
            selectAlbumPouWin = new SelectAlbumPouWin(mContext, noteUserAlbumList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chooser's create option opens the create-album popup; a non-empty name
                    // is sent with album id 1, isCollect cleared and is_add set.
                    AppUtils.showOrHide(mContext);
                    //创建专辑弹窗
                    albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_thumbnail(), new CreateAlbumPouWin.ActionClickListener() {
                        @Override
                        public void ensureClick(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                album_name = result;
                                is_add = true;
                                isCollect = false;
                                noteModel.noteDoCollect(mContext, note_id, 1, 1, result);
                            }
                        }
                    });
                    albumPouWin.setBackgroundDrawable(new BitmapDrawable());
                    albumPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    selectAlbumPouWin.dismiss();
                }
            });
            selectAlbumPouWin.setBackgroundDrawable(new BitmapDrawable());
            selectAlbumPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) {
        switch (event.getTag()) {
            //获取专辑成功
            case "note_user_album_list_success":
                NoteUserAlbumList noteUserAlbumList2 = (NoteUserAlbumList) event.getObj();
                // The album list is replaced only when the event carries a list, so a null list
                // keeps the old albums.
                if (noteUserAlbumList2.getList() != null) {
                    noteUserAlbumList.clear();
                    noteUserAlbumList.addAll(noteUserAlbumList2.getList());
                }
                break;
            //选择专辑后收藏
            case "select_album":
                NoteUserAlbumList.ListBean listBean = (NoteUserAlbumList.ListBean) event.getObj();
                album_name = listBean.getName();
                noteModel.noteDoCollect(mContext, note_id, listBean.getNote_album_id(), 1, "");
                break;
            //点赞成功
            case "note_do_like_success":
                // Flips the like state from the count snapshot: with like_num 10 and isLike false
                // the count shows 11 and is_like becomes 1; liking again shows 9 from a snapshot
                // of 10.
                if (isLike) {
                    isLike = false;
                    like_iv.setSelected(false);
                    like_tv.setText("" + (like_num - 1));
                    mList.get(mCurrentItem).setLike_count(like_num - 1);
                    mList.get(mCurrentItem).setIs_like(0);
                } else {
                    isLike = true;
                    like_iv.setSelected(true);
                    like_tv.setText("" + (like_num + 1));
                    mList.get(mCurrentItem).setLike_count(like_num + 1);
                    mList.get(mCurrentItem).setIs_like(1);
                }
                break;
            //收藏成功
            case "note_do_collect_success":
                // Applies the collect toggle to the bottom bar and the note on screen.
                collectSuccess(collect_iv, collect_tv, mList.get(mCurrentItem));
                break;
            //处理评论事件
            case "note_do_comment_success":
            case "NOTE_DO_COMMENT_REPLY_SUCCESS":
                // Both the comment and the reply success tags add one to the current note's count
                // and redraw the counter.
                mList.get(mCurrentItem).setComment_count(comment_num + 1);
                comment_num = mList.get(mCurrentItem).getComment_count();
                comment_tv.setText(AppUtils.totalNum(comment_num));
                break;
            case "note_buy_success":
                NoteCheckBean noteCheckBean = (NoteCheckBean) event.getObj();
                // is_paid 0 keeps the note locked; either way the note is reloaded with isFans
                // false so a completed purchase shows its toast.
                if (noteCheckBean.getIs_paid() == 0) {
                    mIsFree = false;
                } else {
                    mIsFree = true;
                }
                //获取最新的note详情
                getData(note_id, false);
                break;
            case "fb_reason_list_success":
                // Reasons are cached so later reports open without another request.
                fbReasonList = (FbReasonList) event.getObj();
                reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                reportNotesPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            //跳转@人到弹窗
            case "at_user":
                AtBean atBean = (AtBean) event.getObj();
                // The user is recorded and the name appended to the text, keeping at_user_ids in
                // step with the mention tags the delete listener matches.
                at_user_ids.add(atBean);
                mBottomSheetBar.getmEditText().appendMention(atBean.getUser_name());
                mBottomSheetBar.show("");
                break;
            case "pt_ack_send_message":
                Tcp.SendMessageOutput sendMessage = (Tcp.SendMessageOutput) event.getObj();
                // Ack type 2 offers the VIP page, type 1 shows the server's message, and any other
                // type counts as success and acknowledges the message if the socket client is
                // open.
                if (sendMessage.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext,true);
                        }
                    });
                } else if (sendMessage.getAckType() == 1) {
                    Toaster.showShort(mContext, sendMessage.getMessage());
                } else {
                    Toaster.showShort(mContext, "分享成功");
                    // The message id arrives as a string and is parsed as a long, then cast to int
                    // for the acknowledgement.
                    int message_id = (int) Long.parseLong(sendMessage.getMessageId());
                    if (BookApplication.client != null && BookApplication.client.isOpen()) {
                        //发送ACK
                        BookApplication.jWebSClientService.messageACK(message_id, (int) System.currentTimeMillis());
                    }
                }
                break;
            //笔记删除成功
            case "simple_delete_success":
                toast("筆記刪除成功");
                break;
            //不喜歡原因获取成功
            case "dislike_reason_list_success":
                dislikeReasonListBean = (DislikeReasonListBean) event.getObj();
                dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fbReasonList != null) {
                            reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                            reportNotesPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                        } else {
                            feedbackModel.feedback_reason_list(mContext);
                        }
                    }
                });
                dislikePouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case "fun_group_by_success":
                // Joining the fan group unlocks the note, which is reloaded without a purchase
                // toast.
                mIsFree = true;
                getData(note_id, true);
                break;
        }
    }

    /**
     * 点赞和取消点赞
     */
    public void do_like(Context context, int note_id, int s_op, ImageView imageView, TextView textView, NoteDetailBean noteDetailBean) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("note_id", note_id);
        hashMap.put("s_op", s_op);
        RequestFactory.getInstance().do_like(hashMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.isSuccess()) {
                    if (isLike) {
                        isLike = false;
                        imageView.setSelected(false);
                        textView.setText("" + (like_num - 1));
                        noteDetailBean.setLike_count(like_num - 1);
                    } else {
                        isLike = true;
                        imageView.setSelected(true);
                        textView.setText("" + (like_num + 1));
                        noteDetailBean.setLike_count(like_num + 1);
                    }
                } else {
                    Toaster.showShort(context, data.message);
                }
            }
        }, context, false));
    }

    /**
     * 关注或者不关注
     */
    public void doFollow(Context context, int user_id, int s_op, TextView tv_video_user_follow, NoteDetailBean item) {
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("user_id", user_id);
        hashMap.put("s_op", s_op);
        RequestFactory.getInstance().do_follow(hashMap, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.isSuccess()) {
                    if (item.getUser_is_follow() == 1) {
                        item.setUser_is_follow(0);
                        tv_video_user_follow.setText("关注");
                        tv_video_user_follow.setBackground(mContext.getDrawable(R.drawable.shape_12_ff2442));
                    } else {
                        item.setUser_is_follow(1);
                        tv_video_user_follow.setText("已关注");
                        tv_video_user_follow.setBackground(mContext.getDrawable(R.drawable.shape_12_fff_05));
                    }
                } else {
                    Toaster.showShort(context, data.message);
                }
            }
        }, context, false));
    }

    //收藏成功的逻辑处理
    private void collectSuccess(ImageView collect_iv, TextView collect_tv, NoteDetailBean noteDetailBean) {
        // Flips the collect state from the collect_num snapshot; with 7 collecting shows 8,
        // uncollecting shows 6.
        if (isCollect) {
            isCollect = false;
            collect_iv.setSelected(false);
            collect_tv.setText("" + (collect_num - 1));
            noteDetailBean.setCollect_count(collect_num - 1);
            noteDetailBean.setIs_collect(0);
        } else {
            isCollect = true;
            collect_iv.setSelected(true);
            collect_tv.setText("" + (collect_num + 1));
            noteDetailBean.setCollect_count(collect_num + 1);
            noteDetailBean.setIs_collect(1);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a collect a popup offers moving the note to a new album; its album
                    // count and is_add tell it what to show.
                    collectSuccessPouWin = new CollectSuccessPouWin(mContext, album_name, noteDetailBean.getNote_thumbnail(), noteUserAlbumList.size(), is_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Any tap on the popup stops the auto-dismiss timer before handling
                            // the tap.
                            rxTimerUtil.cancel();
                            switch (view.getId()) {
                                case R.id.item_rl:
                                    break;
                                case R.id.to_new_album_ll:
                                    AppUtils.showOrHide(mContext);
                                    //创建专辑弹窗
                                    albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_thumbnail(), new CreateAlbumPouWin.ActionClickListener() {
                                        @Override
                                        public void ensureClick(String result) {
                                            if (!TextUtils.isEmpty(result)) {
                                                album_name = result;
                                                is_add = true;
                                                // isCollect is cleared so the next collect success
                                                // counts the note as collected again.
                                                isCollect = false;
                                                noteModel.noteDoCollect(mContext, note_id, 1, 1, result);
                                            }
                                        }
                                    });
                                    albumPouWin.setBackgroundDrawable(new BitmapDrawable());
                                    albumPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                                    break;
                            }
                            collectSuccessPouWin.dismiss();
                        }
                    });
                    collectSuccessPouWin.setBackgroundDrawable(new BitmapDrawable());
                    // Shown 150 pixels above the bottom of the parent layout.
                    collectSuccessPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 150);
                    if (rxTimerUtil != null) {
                        // Dismisses the popup when the timer fires, if it is still showing.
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
    }


    /**
     * 获取视频下载水印
     */
    private Bitmap getWaterMark() {
        // Renders the watermark layout to a bitmap; it returns null unless the cached app_domain
        // has a watermark title and at least one watermark domain, of which only the first is
        // shown.
        Bitmap bitmap = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View deleteView = inflater.inflate(R.layout.water_mark_view, null);
        LinearLayout water_mark_ll = deleteView.findViewById(R.id.water_mark_ll);
        TextView tv_domains = deleteView.findViewById(R.id.watermark_domains_tv);
        appDomainBean appDomainBean = (appDomainBean) ACache.get(mContext).getAsObject("app_domain");
        if (appDomainBean != null && !TextUtils.isEmpty(appDomainBean.getWatermark_title())) {
            if (appDomainBean.getWatermark_domains() != null && appDomainBean.getWatermark_domains().size() > 0) {
                tv_domains.setText(appDomainBean.getWatermark_domains().get(0));
                // Lays out the inflated view by hand because it is never attached to a window, so
                // it has a size to draw into.
                FileUtil.layoutView(water_mark_ll, mContext);
                bitmap = FileUtil.loadBitmapFromView(water_mark_ll);
            }
        }
        return bitmap;
    }

    /**
     * 添加水印并保存视频
     */
    private void addWaterMark(String originalPath) {
        // Tells the user through a toast and a notification that saving has started.
        showNotificationToast("正在後台保存視頻...");
        sendNotification("正在後台保存視頻...");
        // The output file is named by the current time in milliseconds so each save gets its own
        // file in the picture folder.
        String path = FileUtil.getPictureFolderName("book") + File.separator + System.currentTimeMillis() + ".mp4";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FFmpeg runs on a new thread so the encode does not block the UI; the callback
                // reports the result.
                FFmpegCommand.runCmd(FFmpegUtils.addWaterMark(originalPath, logo_path, path), callback("添加视频水印完成", path));
            }
        }).start();
    }

    /**
     * Tracks the save in the application-wide isDownloading flag, set on start and cleared on
     * completion, cancel or error, which the download option checks.
     */
    private CommonCallBack callback(String success, String path) {
        return new CommonCallBack() {
            @Override
            public void onStart() {
                BookApplication.isDownloading = true;
            }

            @Override
            public void onComplete() {
                BookApplication.isDownloading = false;
                // Returns when the fragment is detached, since results are shown through the
                // activity.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        if (!TextUtils.isEmpty(path)) {
                            // The media scanner broadcast lets the gallery see the new file.
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        }
                        showNotificationToast("保存視頻成功,請到相冊中查看");
                        sendNotification("保存視頻成功,請到相冊中查看");
                    }
                });
            }

            @Override
            public void onProgress(int progress, long pts) {

            }

            @Override
            public void onCancel() {
                BookApplication.isDownloading = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存取消");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                BookApplication.isDownloading = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存失敗");
                    }
                });
            }
        };
    }

    /**
     * NotificationManager。
     * 可以用来控制手机通知的一个系统服务。
     * <p>
     * NotificationChannel
     * 在Android8.0以上用于管理通知的类
     * <p>
     * NotificationCompat.Builder
     * 构造器类，可传参数。
     */
    private void sendNotification(String content) {
        // Posts one system notification with the given text that opens MainActivity when tapped.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // 适配android8.0消息通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_HIGH);
            // 是否开启指示灯
            mChannel.enableLights(false);
            // 是否显示角标需要关闭
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }
        // 通知的唯一id,自己设定
        int notifyId = (int) System.currentTimeMillis();
        // 自定义通知内容PendingIntent，点击通知后，跳转的页面。
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        // FLAG_UPDATE_CURRENT updates the extras of a matching existing PendingIntent instead of
        // creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过渠道id关联到上面创建的通知渠道
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "1");
        mBuilder.setAutoCancel(true)// 点击后自动取消
                .setPriority(Notification.PRIORITY_HIGH) // 设置提醒的重要性
                .setSmallIcon(R.mipmap.ic_launcher) // 小Icon
                .setContentTitle("系統消息") // 标题
                .setContentText(content)  //内容
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setDefaults(Notification.DEFAULT_ALL) // 使用用户默认的声音、闪灯和振动设置
                .setContentIntent(pendingIntent);
        Notification build = mBuilder.build();
        notificationManager.notify(notifyId, build);
    }

    /**
     * 展示通知消息
     */
    private void showNotificationToast(String content) {
        // Built on the application context and kept in the toast field.
        toast = NotificationToast.makeText(BookApplication.getInstance(), content, Toast.LENGTH_LONG);
        toast.show();
    }
}
