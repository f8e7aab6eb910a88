/*
 * Plays a vertically paged feed of video notes, one page per note, and moves one shared player
 * into whichever page the user settles on. It loads the opening note by id, then appends batches
 * from a slider request whenever the user reaches the last page, sending the ids of the notes
 * already built. The bottom bar (like, collect and comment counts) is rebuilt from the current
 * list entry on each page change. Server results come back as EventBus messages in noteEvent,
 * which update that entry and the bar. A note that is not free pauses and shows an unlock layer
 * when the controller's five-second callback fires, and buying or joining a fan group refetches
 * the note. Downloads burn a rendered watermark into the video with FFmpeg on a background thread.
 */
package hb1311.hxhxh.hbook.activity;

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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import butterknife.OnClick;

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
import hb1311.hxhxh.hbook.baseBottomSheetFrag.AddFansGroupFragment;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.BottomSheetBar;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.ShareChartBottomFragment;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.VideoComBottomFragment;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.NoteCheckBean;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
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
import hb1311.hxhxh.hbook.popupWindow.GuidePouWin;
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

public class VerticalVideoActivity extends BaseSwipeActivity {
    /**
     * The HOME_* and MEMBER_NOTE values are what callers pass as position_view, which is sent
     * unchanged in every slider request body.
     */
    public static final String HOME_ATTENTION = "home_attention"; //关注
    public static final String HOME_DISCOVER = "home_discover"; //発見
    public static final String HOME_NEARBY = "home_nearby"; //附近
    public static final String HOME_SEARCH = "home_search"; //搜索
    public static final String MEMBER_NOTE = "member_note"; //用户的笔记
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.like_iv)
    ImageView like_iv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.bottom_line_iv)
    ImageView bottom_line_iv;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.unlock_note_ll)
    LinearLayout unlock_note_ll;
    /**
     * Pager whose pages are the inflated views in mViews; at any moment only one of them holds the
     * player.
     */
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;

    /**
     * Controller attached to the single player; it supplies the loading, thumbnail, play-tap,
     * animation and overlay root views that this activity shows and hides.
     */
    private DouYinController mDouYinController;
    /**
     * One player for the whole activity: startPlay detaches it from the previous page's container
     * and adds it to the current one instead of creating a player per page.
     */
    private IjkVideoView mIjkVideoView;

    private BottomSheetBar mBottomSheetBar;
    private KeyboardChangeListener mKeyboardChangeListener;
    private ShareChartBottomFragment shareChartBottomFragment;  //聊天分享
    private AddFansGroupFragment addFansGroupFragment;
    private VideoComBottomFragment videoComBottomFragment;
    private CreateAlbumPouWin albumPouWin;
    private GuidePouWin guidePouWin;
    private ShareUserPouWin shareUserPouWin;
    private SharePouWin sharePouWin;
    private CollectSuccessPouWin collectSuccessPouWin;
    private ReportNotesPouWin reportNotesPouWin;
    private DislikePouWin dislikePouWin;
    private NoteDetailBean noteDetailBean;

    private DislikeReasonListBean dislikeReasonListBean;
    private NoteModel noteModel;
    private FeedbackModel feedbackModel;
    private FbReasonList fbReasonList;
    private RxTimerUtil rxTimerUtil;
    private SelectAlbumPouWin selectAlbumPouWin;

    /**
     * Index of the selected page, used for both mList and mViews, which are kept index-aligned.
     */
    private int mCurrentItem = 0;//当前位置
    /**
     * Page the player was last attached to; the scroll-state listener compares it with
     * mCurrentItem, so a drag that settles back on the same page does not restart playback.
     */
    private int mPlayingPosition;//最后播放位置
    private DouYinAdapter mDouYinAdapter;
    /**
     * One inflated page per entry of mList, in the same order; pages are only ever appended.
     */
    private List<View> mViews = new ArrayList<>();
    /**
     * Ids of notes whose pages are already built. Its size marks where initViewData resumes, and
     * the whole list is sent as note_ids in each slider request.
     */
    private List<Integer> note_ids = new ArrayList<>();
    /**
     * Replaced in initView by the position_view extra from the launching intent.
     */
    private String position_view = HOME_DISCOVER;
    /**
     * Optional query; it goes into the slider request only when it is non-empty.
     */
    private String q = "";
    /**
     * -1 leaves user_id out of the slider request. initView reads the extra with a default of 0,
     * so a missing extra yields 0, and 0 is sent.
     */
    private int user_id = -1;
    /**
     * Id of the current note. onPageSelected keeps it in step with the selected page, and a value
     * of 0 makes getData close the screen.
     */
    private int note_id = 0;
    /**
     * Notes in page order: the opening note first, then each slider batch appended at the end.
     */
    private List<NoteDetailBean> mList = new ArrayList<>();
    private List<NoteUserAlbumList.ListBean> noteUserAlbumList = new ArrayList<>();
    /**
     * Album name shown by the collect-success popup; it is set before each collect request.
     */
    private String album_name = "";
    /**
     * Users mentioned in the comment draft. They are sent with the comment and trimmed when a
     * mention is deleted from the text.
     */
    private List<AtBean> at_user_ids = new ArrayList<>();
    /**
     * Tells the collect-success popup whether the collect also created a new album.
     */
    private boolean is_add = false;
    /**
     * True when the current note may be played in full. It gates the tap handling, the pause and
     * resume in the lifecycle methods, and download.
     */
    private boolean mIsFree = false;
    private UserInfoData userInfoData;
    /**
     * Whether the current note belongs to the signed-in user; it is passed to the share popup.
     */
    private boolean isOneself = false;
    /**
     * Signed-in user's id from the cached user info, or 0 when none is cached; it is compared with
     * each note's owner.
     */
    private int user_id_ = 0;
    /**
     * clickCount, lastTime and hasClick together tell a single tap from a double tap on the play
     * view in startPlay.
     */
    private int clickCount = 0;
    private long lastTime = 0;
    /**
     * Comment mode. The commit button posts only when it is 1, and edit_ll sets it to 1 before
     * showing the bar.
     */
    private int flag = 1;
    /**
     * True while the page overlays are visible. A single tap flips it, and initBottomViewData
     * resets it to true.
     */
    private boolean isView = true;
    private boolean hasClick = false;

    /**
     * These like, follow and collect flags mirror the note on screen and are flipped by the
     * success handlers.
     */
    private boolean isLike = false;
    private boolean isFollow = false;
    private boolean isCollect = false;
    /**
     * Snapshots of the note's counts taken just before a request. The success handlers add or
     * subtract one from these snapshots instead of re-reading the note.
     */
    private int like_num = 0;
    private int collect_num = 0;
    private int comment_num = 0;


    /**
     * Starts this screen. A note id of 0 makes it close as soon as getData runs, and a user_id of
     * -1 leaves user_id out of slider requests.
     */
    public static void action(Context context, int noteId, String position_view, int user_id, String q) {
        Intent intent = new Intent(context, VerticalVideoActivity.class);
        intent.putExtra("note_id", noteId);
        intent.putExtra("position_view", position_view);
        intent.putExtra("user_id", user_id);
        intent.putExtra("q", q);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vertical_video);
    }

    @Override
    protected void init() {
        // The EventBus registration comes before initView because the album list and other model
        // calls report back through noteEvent. user_id_ is read first so that the first
        // initBottomViewData can recognise the user's own note.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        noteModel = new NoteModel();
        rxTimerUtil = new RxTimerUtil();
        EventBus.getDefault().register(this);
        feedbackModel = new FeedbackModel();
        initBottomSheetBar();
        rxTimerUtil = new RxTimerUtil();
        if (userInfoData != null && userInfoData.getUser_info() != null) {
            user_id_ = userInfoData.getUser_info().getUser_id();
        }
        initView();
    }

    /**
     * Wires the comment bar: hiding the keyboard may close it, the commit button posts the draft,
     * and deleting text may drop a mention.
     */
    private void initBottomSheetBar() {
        mBottomSheetBar = BottomSheetBar.delegation(this);
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // The bar is closed on keyboard hide only when isFace() is false and no mentions
                // are pending. Switching to that panel, or holding an @ mention, keeps the draft
                // open.
                if (!isShow && mBottomSheetBar != null) {
                    if (!mBottomSheetBar.isFace() && at_user_ids.size() == 0) {
                        at_user_ids.clear();
                        mBottomSheetBar.dismiss();
                    }
                }
            }
        });
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment_text = mBottomSheetBar.getCommentText();
                // Empty text, or a flag other than 1, sends nothing and leaves the bar open.
                // Otherwise the request carries the current note_id and the collected mentions.
                if (!TextUtils.isEmpty(comment_text) && flag == 1) {
                    noteModel.note_do_comment(mContext, note_id, 0, comment_text, at_user_ids);
                    mBottomSheetBar.dismiss();
                }
            }
        });
        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentCommentActivity.action(mContext);
            }
        });

        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String text, int start, int count) {
                // Only checked while the draft still has text; changeAtUserList then matches the
                // deleted fragment against the mentions.
                if (!TextUtils.isEmpty(mBottomSheetBar.getCommentText())) {
                    changeAtUserList(text);
                }
            }
        });
    }

    //删除@对象
    private void changeAtUserList(String text) {
        // Removes the first mention whose "@" plus name equals the deleted text exactly, then
        // stops. With two entries named user1, deleting "@user1" removes only the first. A partial
        // deletion such as "@use" matches nothing.
        if (at_user_ids != null && at_user_ids.size() != 0) {
            for (int i = 0; i < at_user_ids.size(); i++) {
                String at_user_name = "@" + at_user_ids.get(i).getUser_name();
                if (text.equals(at_user_name)) {
                    at_user_ids.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Handles the bottom-bar and overlay buttons. Every branch reads mList.get(mCurrentItem), so
     * it depends on the list being loaded and aligned with the pager.
     */
    @OnClick({R.id.iv_back, R.id.edit_ll, R.id.comment_ll, R.id.collect_ll, R.id.like_ll, R.id.ic_video_replay, R.id.iv_more, R.id.unlock_note_video_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.edit_ll:
                flag = 1;
                mBottomSheetBar.show("");
                break;
            case R.id.comment_ll:
                if (videoComBottomFragment != null) {
                    videoComBottomFragment = null;
                }
                // A new comment sheet is built on each tap, so it carries the current note's
                // owner, its id and the latest comment_num.
                videoComBottomFragment = new VideoComBottomFragment(mList.get(mCurrentItem).getUser_id(), mList.get(mCurrentItem).getNote_id(), comment_num, mContext);
                videoComBottomFragment.show(getSupportFragmentManager(), "videoCom");
                break;
            case R.id.collect_ll:
                // collect_num is captured before the request because collectSuccess applies plus
                // or minus one to this snapshot.
                collect_num = mList.get(mCurrentItem).getCollect_count();
                if (isCollect) {
                    // Uncollecting sends -1 with the first cached album id, or 0 when no albums
                    // are cached. The outcome arrives as note_do_collect_success.
                    noteModel.noteDoCollect(mContext, mList.get(mCurrentItem).getNote_id(), noteUserAlbumList.isEmpty() ? 0 : noteUserAlbumList.get(0).getNote_album_id(), -1, "");
                } else {
                    collectClick();
                }
                break;
            case R.id.like_ll:
                // Same snapshot pattern: -1 unlikes, 1 likes, and note_do_like_success flips
                // isLike and moves the count by one from like_num.
                like_num = mList.get(mCurrentItem).getLike_count();
                if (isLike) {
                    noteModel.do_like(mContext, mList.get(mCurrentItem).getNote_id(), -1);
                } else {
                    noteModel.do_like(mContext, mList.get(mCurrentItem).getNote_id(), 1);
                }
                break;
            case R.id.iv_more:
                // Share popup in mode 2 with isOneself; each option's click is routed to share
                // with the clicked view's id.
                sharePouWin = new SharePouWin(mContext, 2, isOneself, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(v.getId());
                    }
                });
                sharePouWin.setBackgroundDrawable(new BitmapDrawable());
                sharePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.unlock_note_video_ll:
                // Notes with group_id 1 are unlocked by joining the owner's fan group; all other
                // notes are unlocked by paying note_coin from the cached wallet.
                AppUtils.isTourist();
                if (mList.get(mCurrentItem).getGroup_id() == 1) {
                    DialogUtils.showFanGroupDialog(mContext, () -> {
                        //私密笔记解锁
                        if (addFansGroupFragment != null) {
                            addFansGroupFragment = null;
                        }
                        addFansGroupFragment = new AddFansGroupFragment(mContext, mList.get(mCurrentItem).getUser_id(), mList.get(mCurrentItem).getUser_head_img());
                        addFansGroupFragment.show(getSupportFragmentManager(), "addFansGroup");
                    });
                } else {
                    WalletInfoData walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
                    String goldPdString = mList.get(mCurrentItem).getNote_coin() + "書幣解鎖";
                    // The dialog shows the price and the wallet balance. ensureClick opens
                    // recharge with true. cancelClick buys when the balance covers the price and
                    // otherwise opens recharge with false. For example, a balance of "30" against
                    // note_coin 20 calls note_buy, while "10" opens recharge. A purchase reports
                    // back as note_buy_success.
                    DialogUtils.showUnlockDialog(mContext, goldPdString, walletInfoData.getBook_coin(), new DialogUtils.ActionDoubleClickListener() {
                        @Override
                        public void ensureClick() {
                            //充值
                            PlacePageActivity.action(mContext, true);
                        }

                        @Override
                        public void cancelClick() {
                            int book_coin = Integer.parseInt(walletInfoData.getBook_coin());
                            if (book_coin >= mList.get(mCurrentItem).getNote_coin()) {
                                noteModel.note_buy(mContext, mList.get(mCurrentItem).getNote_id());
                            } else {
                                PlacePageActivity.action(mContext, false);
                            }
                        }
                    });
                }
                break;
            case R.id.ic_video_replay:
                // release followed by start sets the player up again with the URL it already has,
                // replaying the current note, and the unlock layer is hidden first.
                if (mIjkVideoView != null) {
                    unlock_note_ll.setVisibility(View.GONE);
                    mIjkVideoView.release();
                    mIjkVideoView.start();
                }
                break;
        }
    }

    private void initView() {
        // Reads the launch extras. The user_id default here is 0, not -1, so startEncode sends
        // user_id 0 when no extra was given.
        note_id = getIntent().getIntExtra("note_id", 0);
        user_id = getIntent().getIntExtra("user_id", 0);
        position_view = getIntent().getStringExtra("position_view");
        q = getIntent().getStringExtra("q");
        mIjkVideoView = new IjkVideoView(this);
        // Looping keeps a note replaying while its page stays selected.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mDouYinController = new DouYinController(this);
        // When the controller's five-second callback fires on a note that is not free, playback
        // pauses and the unlock layer appears.
        mDouYinController.setOnGetFiveSecondListener(new DouYinController.GetFiveSecondListener() {
            @Override
            public void onFiveSecond() {
                if (!mIsFree) {
                    unlock_note_ll.setVisibility(View.VISIBLE);
                    mIjkVideoView.pause();
                }
            }
        });

        // The loading indicator follows the player's start-load and stop-load callbacks.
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
        //获取数据
        getData(note_id, true, false);
        //获取用户的专辑列表
        noteModel.note_user_album_list(mContext);
        // The watermark is rendered and saved once per screen. Download needs its path, and
        // onDestroy deletes the file. A null bitmap leaves logo_path null, so download reports
        // failure.
        Bitmap waterMark = getWaterMark();
        if (waterMark != null) {
            logo_path = FileUtil.saveLogo(mContext, waterMark);
        }
    }

    //初始化第一条数据
    private void initFirstNote() {
        // Resets the feed to just the fetched note, fills the bar from it and builds the pager;
        // only the first successful getData calls it.
        mList.clear();
        mList.add(noteDetailBean);
        initBottomViewData();
        // Prebuilt comment sheet; the comment_ll branch replaces it with a new one on each tap.
        videoComBottomFragment = new VideoComBottomFragment(noteDetailBean.getUser_id(), note_id, comment_num, mContext);
        getImageData(true);
    }

    public void getImageData(boolean isFirst) {
        // Builds the pages for mList, installs a new adapter at page 0 with the page listeners,
        // starts playback once the posted task runs, and requests the next batch at once.
        initViewData(isFirst);
        mDouYinAdapter = new DouYinAdapter(mViews);
        mVerticalViewpager.setAdapter(mDouYinAdapter);
        mVerticalViewpager.setCurrentItem(0);
        mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page only updates state and pauses the player; the player is moved
                // later, when scrolling settles.
                mCurrentItem = position;
                noteDetailBean = mList.get(position);
                note_id = noteDetailBean.getNote_id();
                initBottomViewData();
                mIjkVideoView.pause();
                // Reaching the last page requests another batch. With 6 notes loaded, selecting
                // index 5 triggers note_slider_view.
                if (mCurrentItem == mList.size() - 1) {
                    note_slider_view();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Skips when the settled page already holds the player, for example after a drag
                // that returns to the same page.
                if (mPlayingPosition == mCurrentItem) return;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The player is released and detached before startPlay, so it never sits in
                    // two containers and the previous note's stream stops.
                    mIjkVideoView.release();
                    ViewParent parent = mIjkVideoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    startPlay();
                }
            }
        });
        // Posted, so the first startPlay runs after this method returns and the pager has taken
        // the new adapter and current item.
        mVerticalViewpager.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
        // Requests the next batch right after the first pages are built, without waiting for the
        // user to reach the end.
        note_slider_view();
    }

    private void startPlay() {
        // Moves the shared player into the current page. The page's cover becomes the controller
        // thumbnail, the player's old parent is emptied, and the note's URL is set and started.
        View itemView = mViews.get(mCurrentItem);
        FrameLayout container = itemView.findViewById(R.id.container);
        mCover = itemView.findViewById(R.id.cover_img);
        mDouYinController.setSelect(false);
        if (mCover != null && mCover.getDrawable() != null) {
            mDouYinController.getThumb().setImageDrawable(mCover.getDrawable());
        }
        ViewGroup parent = (ViewGroup) mIjkVideoView.getParent();
        // removeAllViews empties the old container entirely; it also covers a parent that is not a
        // FrameLayout, which the scroll listener does not detach.
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(mIjkVideoView);
        mIjkVideoView.setUrl(mList.get(mCurrentItem).getNote_media_url()); //设置视频地址
        mIjkVideoView.setScreenScale(0); //设置视频尺寸
        mDouYinController.setIsFree(mIsFree);
        RelativeLayout view_ll = itemView.findViewById(R.id.view_ll);
        LinearLayout adr_topic_ll = itemView.findViewById(R.id.adr_topic_ll);
        mIjkVideoView.start();
        // Tap handling applies only to notes that are free. A tap more than 500 ms after the
        // previous one schedules a check 600 ms later and sets clickCount to 1. A second tap
        // within 500 ms makes clickCount 2, sets hasClick, likes the note if it is not yet liked,
        // and plays the animation. For taps at 0 and 300 ms, the check at 600 ms sees hasClick and
        // does nothing. A lone tap toggles the overlays at 600 ms.
        mDouYinController.getPlay_view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsFree) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long time = currentTime - lastTime;
                clickCount++;
                // A gap of exactly 500 ms matches neither branch. clickCount can still reach 2,
                // but no like happens and the count is reset.
                if (time > 500) {
                    mDouYinController.getPlay_view().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!hasClick) {
                                // A single tap switches between the page overlays (text, bottom
                                // bar, title) and the controller's root view; isView records which
                                // one is showing.
                                if (isView) {
                                    adr_topic_ll.setVisibility(View.GONE);
                                    view_ll.setVisibility(View.GONE);
                                    bottom_ll.setVisibility(View.GONE);
                                    bottom_line_iv.setVisibility(View.GONE);
                                    title_rl.setVisibility(View.GONE);
                                    mDouYinController.getRootview().setVisibility(View.VISIBLE);
                                    isView = false;
                                } else {
                                    adr_topic_ll.setVisibility(View.VISIBLE);
                                    view_ll.setVisibility(View.VISIBLE);
                                    bottom_ll.setVisibility(View.VISIBLE);
                                    bottom_line_iv.setVisibility(View.VISIBLE);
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
                if (clickCount == 2) {
                    if (time < 500) {
                        hasClick = true;
                        // An already-liked note only plays the animation. like_num is captured so
                        // that note_do_like_success can add one.
                        if (!isLike) {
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
                    // Reset after any second tap, so a third quick tap starts a new pair.
                    clickCount = 0; //计数清零
                }
                lastTime = currentTime;
            }
        });
        if (mIsFree) {
            mDouYinController.setTouch(true);
        } else {
            mDouYinController.setTouch(false);
        }
        // Recorded so onPageScrollStateChanged can tell whether the settled page already has the
        // player.
        mPlayingPosition = mCurrentItem;
    }

    private void initBottomViewData() {
        // Refreshes the counts, the like and collect state, mIsFree, ownership and the share-chat
        // sheet from the current entry. It runs on the first load and on every page selection.
        NoteDetailBean noteDetailBean = mList.get(mCurrentItem);
        like_tv.setText(AppUtils.totalNum(mList.get(mCurrentItem).getLike_count()));
        collect_tv.setText(AppUtils.totalNum(mList.get(mCurrentItem).getCollect_count()));
        comment_tv.setText(AppUtils.totalNum(mList.get(mCurrentItem).getComment_count()));
        comment_num = mList.get(mCurrentItem).getComment_count();
        if (mList.get(mCurrentItem).getIs_collect() == 1) {
            isCollect = true;
            collect_iv.setSelected(true);
        } else {
            isCollect = false;
            collect_iv.setSelected(false);
        }
        if (mList.get(mCurrentItem).getIs_like() == 1) {
            isLike = true;
            like_iv.setSelected(true);
        } else {
            isLike = false;
            like_iv.setSelected(false);
        }
        //判断是否为试读笔记
        if (noteDetailBean.getNote_coin() == 0 || noteDetailBean.getIs_buy() == 1 || (user_id_ == noteDetailBean.getUser_id())) {
            mIsFree = true;
        } else {
            mIsFree = false;
        }
        // The unlock layer is hidden on every page change and shows again only when a locked
        // note's five-second callback fires.
        unlock_note_ll.setVisibility(View.GONE);
        if (user_id_ == noteDetailBean.getUser_id()) {
            iv_more.setImageResource(R.drawable.ic_content_more);
            isOneself = true;
        } else {
            iv_more.setImageResource(R.drawable.ic_content_more);
            isOneself = false;
        }
        if (shareChartBottomFragment != null) {
            shareChartBottomFragment = null;
        }
        // A new share-chat sheet is built per note, so sharing to chat sends the note now on
        // screen.
        shareChartBottomFragment = new ShareChartBottomFragment(noteDetailBean, -1);
        // Restores the overlays and sets isView to true, the state the single-tap toggle expects
        // to start from.
        bottom_ll.setVisibility(View.VISIBLE);
        bottom_line_iv.setVisibility(View.VISIBLE);
        title_rl.setVisibility(View.VISIBLE);
        mDouYinController.getRootview().setVisibility(View.GONE);
        isView = true;
    }

    private void showGuidePouWin() {
        // Shows the guide only while the video_guide preference is false and no guide popup has
        // been created in this activity instance.
        boolean guide = (boolean) SPUtils.get("video_guide", false);
        if (!guide) {
            if (guidePouWin == null) {
                guidePouWin = new GuidePouWin(mContext, 2);
                guidePouWin.setBackgroundDrawable(new BitmapDrawable());
                guidePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Cover view of the page inflated most recently; startPlay points it at the current page
     * before using it.
     */
    ImageView mCover;

    private void initViewData(boolean isFirst) {
        // Builds page views. The first call covers every note in mList. Later calls cover only the
        // entries from index note_ids.size() on, which are those appended since the last build.
        // With 1 page built and a batch of 5, mList holds 6 entries and indices 1 to 5 are
        // inflated.
        List<NoteDetailBean> list = new ArrayList<>();
        if (!isFirst) {
            for (int i = note_ids.size(); i < mList.size(); i++) {
                list.add(mList.get(i));
            }
        } else {
            list.addAll(mList);
        }
        for (NoteDetailBean item : list) {
            // Recording the id here keeps note_ids.size() equal to the number of pages built.
            note_ids.add(item.getNote_id());
            View view = LayoutInflater.from(this).inflate(R.layout.view_video_item, null);
            ImageView item_bg = view.findViewById(R.id.item_bg);
            ImageView item_view = view.findViewById(R.id.item_view);
            mCover = view.findViewById(R.id.cover_img);
            // An IllegalArgumentException from building the image URL is caught, so a page whose
            // URL is rejected is still built, only without that image.
            try {
                if (mContext != null) {
                    Glide.with(mContext).load(new GlideUrl(item.getNote_cover())).into(mCover);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            ImageView iv_video_user_avatar = view.findViewById(R.id.iv_video_user_avatar);
            ImageView iv_vip_icon = view.findViewById(R.id.iv_vip_icon);
            TextView tv_video_user_name = view.findViewById(R.id.tv_video_user_name);
            // The name's maximum width comes from getTvUserNameWidth, leaving room on the right
            // for the other page controls.
            tv_video_user_name.setMaxWidth(getTvUserNameWidth());
            TextView tv_video_user_follow = view.findViewById(R.id.tv_video_user_follow);
            TextView tv_video_title = view.findViewById(R.id.tv_video_title);
            TextView tv_video_title2 = view.findViewById(R.id.tv_video_title2);
            TextView tv_video_title3 = view.findViewById(R.id.tv_video_title3);
            TextView tv_video_title_show = view.findViewById(R.id.tv_video_title_show);
            LinearLayout tv_video_title_show2_ll = view.findViewById(R.id.tv_video_title_show2_ll);
            TextView tv_video_title_show_time = view.findViewById(R.id.tv_video_title_show_time);

            LinearLayout adr_topic_ll = view.findViewById(R.id.adr_topic_ll);
            LinearLayout video_ad_ll = view.findViewById(R.id.video_ad_ll);
            TextView video_ad_title = view.findViewById(R.id.video_ad_title);
            LinearLayout advert_partner_ll = view.findViewById(R.id.advert_partner_ll);
            TextView advert_partner_tv = view.findViewById(R.id.advert_partner_tv);
            LinearLayout adr_ll = view.findViewById(R.id.adr_ll);
            TextView adr_tv = view.findViewById(R.id.adr_tv);
            LinearLayout topic_ll = view.findViewById(R.id.topic_ll);
            TextView topic_tv = view.findViewById(R.id.topic_tv);
            try {
                if (mContext != null) {
                    Glide
                            .with(mContext)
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
            // When the note has mentions, each "@name" in the content is coloured and made
            // clickable to open that user's page. LinkMovementMethod is needed for those spans to
            // receive taps.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getNote_content());
            if (item.getAt_user_list() != null && item.getAt_user_list().size() != 0) {
                for (int j = 0; j < item.getAt_user_list().size(); j++) {
                    NoteDetailBean.AtUserListBean atUserListBean = item.getAt_user_list().get(j);
                    TextRichUtil.setRichText(spannableString, item.getNote_content(), "@" + atUserListBean.getUser_name(), getResources().getColor(R.color.color_3b7cd9), new TextRichUtil.RichClickLisentner() {
                        @Override
                        public void onClick() {
                            //跳到好友页面
                            OtherHomePageActivity.action(mContext, atUserListBean.getUser_id());
                        }
                    });
                }
                tv_video_title2.setText(spannableString);
                tv_video_title2.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_video_title2.setText(item.getNote_content());
                tv_video_title3.setText(item.getNote_content());
            }
            // Captured by the expand listener below, so the expanded text shows the same clickable
            // spans.
            SpannableStringBuilder finalSpannableString = spannableString;
            int created_at = item.getCreated_at();
            tv_video_title_show_time.setText(TimeUtils.getShortTime(created_at));
            // The address row is always hidden here; its click handler below only shows a toast.
            adr_ll.setVisibility(View.GONE);
            if (item.getTopic_id() == 0) {
                topic_ll.setVisibility(View.GONE);
            } else {
                topic_ll.setVisibility(View.VISIBLE);
                topic_tv.setText(item.getTopic_title());
            }
            // The ad row shows only for advert_has 1. The partner line shows only when a partner
            // name exists, and it gets an "@" prefix.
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
            if (item.getUser_vip_status() == 1) { //是否为VIP
                iv_vip_icon.setVisibility(View.VISIBLE);
                tv_video_user_name.setTextColor(getResources().getColor(R.color.color_ff2442));
            } else {
                iv_vip_icon.setVisibility(View.GONE);
                tv_video_user_name.setTextColor(getResources().getColor(R.color.color_ffffff));
            }
            // The follow button is hidden on the viewer's own notes. Otherwise its label and
            // background follow user_is_follow when the page is built.
            if (userInfoData != null && userInfoData.getUser_info().getUser_id() == item.getUser_id()) {
                tv_video_user_follow.setVisibility(View.GONE);
            } else {
                tv_video_user_follow.setVisibility(View.VISIBLE);
                if (item.getUser_is_follow() == 1) { //是否为关注
                    isFollow = true;
                    tv_video_user_follow.setText("已關注");
                    tv_video_user_follow.setBackground(getDrawable(R.drawable.shape_12_fff_05));
                } else {
                    isFollow = false;
                    tv_video_user_follow.setText("關注");
                    tv_video_user_follow.setBackground(getDrawable(R.drawable.shape_12_ff2442));
                }
            }
            iv_video_user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherHomePageActivity.action(mContext, item.getUser_id());
                }
            });
            tv_video_user_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads item.getUser_is_follow() at click time. doFollow flips it on success,
                    // so the next tap takes the other branch. Unfollowing asks for confirmation
                    // first; following does not.
                    if (item.getUser_is_follow() == 1) {
                        //确认取关
                        new CustomAlertDialog(mContext).builder().setTitle("")
                                .setMsg("確認不再關注?")
                                .setPositiveButton("確認", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
            // Expanding locks pager scrolling, shows the backdrop and a scrollable text capped at
            // 385 dp. Collapsing, by the collapse row or the backdrop, unlocks scrolling again;
            // without that the feed would stay stuck on this page.
            tv_video_title_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVerticalViewpager.setCanScroll(false);
                    tv_video_title3.setMaxHeight(AppUtils.dip2px(385));
                    tv_video_title3.setMovementMethod(ScrollingMovementMethod.getInstance()); //设置滚动
                    item_bg.setVisibility(View.VISIBLE);
                    tv_video_title2.setVisibility(View.GONE);
                    if (item.getAt_user_list() != null && item.getAt_user_list().size() != 0) {
                        tv_video_title3.setText(finalSpannableString);
                        tv_video_title3.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tv_video_title3.setText(item.getNote_content());
                    }
                    tv_video_title3.setVisibility(View.VISIBLE);
                    tv_video_title_show.setVisibility(View.GONE);
                    tv_video_title_show2_ll.setVisibility(View.VISIBLE);
                }
            });
            tv_video_title_show2_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
                    // Collapses only while the backdrop is shown; otherwise the tap is ignored.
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
                public void onClick(View v) {
                    toast("地址");
                }
            });
            topic_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到话题详情页面
                    TopicActivity.action(mContext, item.getTopic_id());
                }
            });
            // Ad tap: type 1 opens the URL in the in-app web screen, and type 2 hands it to the
            // system with an ACTION_VIEW intent. Other types do nothing.
            video_ad_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //广告跳转
                    if (item.getAdvert_url_type() == 1) {
                        String url = item.getAdvert_url();
                        WebViewActivity.action(mContext, "", url);
                    } else if (item.getAdvert_url_type() == 2) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(item.getAdvert_url());   //uri资源标识符
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
            // Appending here keeps mViews index-aligned with mList and note_ids.
            mViews.add(view);
        }
        // Later batches refresh the existing adapter. On the first call, getImageData creates the
        // adapter after this method returns.
        if (!isFirst) {
            mDouYinAdapter.setmViews(mViews);
            mDouYinAdapter.notifyDataSetChanged();
        }
    }

    private int getTvUserNameWidth() {
        //屏幕宽度减去右侧预留的宽度
        return AppUtils.getDisplayWidth()-AppUtils.dip2px(150);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only free notes are paused and resumed here; a locked note is left as it is.
        if (mIsFree) {
            mIjkVideoView.pause();
            if (mDouYinController != null) {
                // The controller's play icon is hidden while the activity is paused.
                mDouYinController.getIvPlay().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFree) {
            mIjkVideoView.resume();
            if (mDouYinController != null) {
                mDouYinController.setSelect(false);
            }
        }
        //是否签约svip
        if (BookApplication.isOpenSVip) {
            // With the SVIP flag set, the note is treated as unlocked and refetched with is_vip
            // true, which skips the purchase toast and the wallet refresh.
            mIsFree = true;
            getData(note_id,false,true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player, stops the collect-popup timer, deletes the watermark file
        // and unregisters from EventBus, pairing the register call in init.
        mIjkVideoView.release();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }
        if (!TextUtils.isEmpty(logo_path) && FileUtil.isExists(logo_path)) {
            FileUtil.deleteFile(logo_path);
        }
        guidePouWin = null;
        EventBus.getDefault().unregister(this);
    }

    private void share(int id) {
        // Handles the share-popup options by the id of the clicked view.
        switch (id) {
            case R.id.share_friend_ll: //分享
                shareUserPouWin = new ShareUserPouWin(mContext, 1, mList.get(mCurrentItem), null, "");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_chart: //聊天分享
                if (shareChartBottomFragment != null) {
                    shareChartBottomFragment.show(getSupportFragmentManager(), "shareChart");
                }
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_link: //复制链接
                // Copies the current note's share URL; onPageSelected keeps noteDetailBean on the
                // selected page.
                AppUtils.copy(mContext, noteDetailBean.getShare_url());
                toast("複製成功,分享給好友們吧!");
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_download: //下载
                // Download needs an unlocked note, a media URL and a saved watermark.
                // BookApplication.isDownloading, kept by the FFmpeg callback, lets only one save
                // run at a time across the app.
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

            case R.id.ic_content_share_report: //举报
                // Report reasons are fetched once. fb_reason_list_success caches them and opens
                // the report popup, so later taps open it directly.
                if (fbReasonList != null) {
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                    reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_delete:
                // The result arrives as simple_delete_success, which toasts and closes the screen.
                noteModel.simple_delete(mContext, mList.get(mCurrentItem).getNote_id());
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_dislike:
                showDislikePouWin();
                sharePouWin.dismiss();
                break;
        }
    }

    private void showDislikePouWin() {
        // Same fetch-once pattern as the report reasons: when nothing is cached yet,
        // dislike_reason_list_success builds the popup. The popup's action opens the report popup,
        // fetching reasons first if needed.
        if (dislikeReasonListBean != null) {
            dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Fetches one note by id. With result true (the first load), success builds the feed and a
     * null bean closes the screen. With result false, it refreshes after an unlock; is_vip true
     * marks unlocks that are not purchases (SVIP, fan group) and suppresses the purchase toast and
     * wallet refresh.
     */
    private void getData(int note_id,boolean result,boolean is_vip) {
        // A zero id closes the screen before any request, including when the launch had no note_id
        // extra.
        if (note_id == 0) {
            finish();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        requestFactory.note_view(map, new ProgressObserver<>(new OnResponseListener<NoteDetailBean>() {
            @Override
            public void onSuccess(NoteDetailBean bean) {
                if (bean != null) {
                    noteDetailBean = bean;
                    if (result) {
                        initFirstNote();
                    } else {
                        // UI changes are posted with runOnUiThread, so they run on the main thread
                        // whichever thread the observer calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsFree) {
                                    // Unlocked refresh: it loads the URL from the new response,
                                    // marks the current note bought so initBottomViewData keeps it
                                    // free when the user pages back, and restarts playback.
                                    mIjkVideoView.release();
                                    mIjkVideoView.setUrl(noteDetailBean.getNote_media_url()); //设置视频地址
                                    if(!is_vip){
                                        toast("購買成功");
                                        //购买成功后动态刷新用户数据
                                        noteModel.getWalletData(mContext);
                                    }
                                    unlock_note_ll.setVisibility(View.GONE);
                                    mDouYinController.setTouch(true);
                                    mList.get(mCurrentItem).setIs_buy(1);
                                    mIjkVideoView.start();
                                } else {
                                    // Still locked, for example after note_buy_success with
                                    // is_paid 0: the unlock layer stays visible.
                                    unlock_note_ll.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } else {
                    if (result) {
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Without a bean the same unlock handling runs, but the player
                                // keeps the URL it already has.
                                if (mIsFree) {
                                    if(!is_vip){
                                        toast("購買成功");
                                        //购买成功后动态刷新用户数据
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
            }
        }, mContext, true));
    }

    public void note_slider_view() {
        // Requests the next batch with startEncode's JSON body, parses it with Gson, appends the
        // notes to mList and builds only the new pages.
        String url = BookApplication.http_url + "/v2/note/slider-view";
        OkHttpClientManager.postJson(url, new OkHttpClientManager.StringCallback() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                NoteSliderViewBean listBean = gson.fromJson(result, NoteSliderViewBean.class);
                // A non-success result or a missing list shows the server message and closes the
                // screen, even when pages are already loaded.
                if (listBean.getResult() == ResponseBean.RESULT_SUCCESS) {
                    if (listBean.getData() != null && listBean.getData().getList() != null) {
                        List<NoteDetailBean> list = listBean.getData().getList();
                        mList.addAll(list);
                        initViewData(false);
                    } else {
                        toast(listBean.getMessage());
                        finish();
                    }
                } else {
                    toast(listBean.getMessage());
                    finish();
                }
            }

            // A network failure adds no pages; the last page simply has nothing after it until
            // another request succeeds.
            @Override
            public void onFailure(Request request, IOException e) {
            }

        }, startEncode());
    }

    private JSONObject startEncode() {
        // Request body: s_time in epoch milliseconds, user_token from preferences, note_ids for
        // every built page, and position_view as received. After two pages, note_ids is [12,15]
        // when those are the two note ids.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_time", System.currentTimeMillis());
            jsonObject.put("user_token", (String) SPUtils.get("user_token", ""));
            jsonObject.put("note_ids", getNote_ids(note_ids));
            jsonObject.put("position_view", position_view);
            // user_id is sent unless it is -1, and q only when it is non-empty.
            if (user_id != -1) {
                jsonObject.put("user_id", user_id);
            }
            if (!TextUtils.isEmpty(q)) {
                jsonObject.put("q", q);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONArray getNote_ids(List<Integer> note_ids) {
        // Copies the ids into a JSONArray in page order; an empty list gives [].
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < note_ids.size(); i++) {
            jsonArray.put(note_ids.get(i));
        }
        return jsonArray;
    }

    private void collectClick() {
        // Collect path for a note not yet collected, chosen by album count. With no albums it
        // collects into a new album named 個人專輯 (album id 0, op 1) and sets is_add. With one album
        // it collects into that album. With two or more it shows the chooser; collecting into a
        // chosen album is handled by the select_album event.
        if (noteUserAlbumList.size() == 0) {
            album_name = "個人專輯";
            noteModel.noteDoCollect(mContext, note_id, 0, 1, album_name);
            is_add = true;
        } else if (noteUserAlbumList.size() == 1) {
            album_name = noteUserAlbumList.get(0).getName();
            noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.get(0).getNote_album_id(), 1, "");
        } else if (noteUserAlbumList.size() >= 2) {
            selectAlbumPouWin = new SelectAlbumPouWin(mContext, noteUserAlbumList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.showOrHide(mContext);
                    // A non-empty name collects with album id 1, op 1 and that name. isCollect is
                    // forced false so collectSuccess counts it as a new collect, and is_add tells
                    // the popup an album was created.
                    albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_thumbnail(), new CreateAlbumPouWin.ActionClickListener() {
                        @Override
                        public void ensureClick(String album_name) {
                            if (!TextUtils.isEmpty(album_name)) {
                                VerticalVideoActivity.this.album_name = album_name;
                                is_add = true;
                                isCollect = false;
                                noteModel.noteDoCollect(mContext, note_id, 1, 1, album_name);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: while video_guide is still false it returns false without finishing. Otherwise
        // it dismisses any album popup and finishes. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {     //监控/拦截/屏蔽返回键
            boolean guide = (boolean) SPUtils.get("video_guide", false);
            if (!guide) {
                return false;
            }
            if (albumPouWin != null) {
                albumPouWin.dismiss();
                finish();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) {
        // Receives model and socket results on the main thread. Every case that touches mList uses
        // mCurrentItem, so it applies to the note selected at that moment.
        switch (event.getTag()) {
            case "note_do_comment_success"://评论
                // The count is set from comment_num + 1, so 9 becomes 10 on the note and in the
                // bar; a reply is counted the same way.
                mList.get(mCurrentItem).setComment_count(comment_num + 1);
                comment_num = mList.get(mCurrentItem).getComment_count();
                comment_tv.setText(AppUtils.totalNum(comment_num));
                break;
            case "NOTE_DO_COMMENT_REPLY_SUCCESS"://回复评论
                mList.get(mCurrentItem).setComment_count(comment_num + 1);
                comment_num = mList.get(mCurrentItem).getComment_count();
                comment_tv.setText(AppUtils.totalNum(comment_num));
                break;
            case "note_do_collect_success"://收藏
                collectSuccess(collect_iv, collect_tv, mList.get(mCurrentItem));
                break;
            case "note_buy_success": //购买笔记
                // is_paid sets mIsFree, then the note is refetched as a purchase (is_vip false),
                // so the toast and the wallet refresh run.
                NoteCheckBean noteCheckBean = (NoteCheckBean) event.getObj();
                if (noteCheckBean.getIs_paid() == 0) {
                    mIsFree = false;
                } else {
                    mIsFree = true;
                }
                getData(note_id,false,false);
                break;
            case "note_do_like_success"://点赞
                // Flips the like state from the like_num snapshot taken at click time. With
                // like_num 10 and no like yet, the bar shows 11, the note stores 11 and is_like
                // becomes 1.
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
            case "pt_ack_send_message":
                // ackType 2 opens the VIP dialog, which leads to recharge. ackType 1 shows the
                // server's failure message. Any other value counts as success and acknowledges the
                // message over the socket when the client is open.
                Tcp.SendMessageOutput sendMessageOutput = (Tcp.SendMessageOutput) event.getObj();
                if (sendMessageOutput.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            //充值
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else if (sendMessageOutput.getAckType() == 1) {
                    //转发失败
                    Toaster.showShort(mContext, sendMessageOutput.getMessage());
                } else {
                    //分享成功
                    Toaster.showShort(mContext, "分享成功");
                    // The string id is parsed as a long and cast to int, which keeps only its low
                    // 32 bits; the timestamp is narrowed the same way.
                    int message_id = (int) Long.parseLong(sendMessageOutput.getMessageId());
                    if (BookApplication.client != null && BookApplication.client.isOpen()) {
                        BookApplication.jWebSClientService.messageACK(message_id, (int) System.currentTimeMillis());
                    }
                }
                break;
            case "fb_reason_list_success"://反馈举报原因列表
                fbReasonList = (FbReasonList) event.getObj();
                reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case "note_user_album_list_success"://用户专辑列表
                NoteUserAlbumList noteUserAlbumList1 = (NoteUserAlbumList) event.getObj();
                // A null list leaves the cached albums unchanged; otherwise the cache is replaced,
                // not merged.
                if (noteUserAlbumList1.getList() != null) {
                    noteUserAlbumList.clear();
                    noteUserAlbumList.addAll(noteUserAlbumList1.getList());
                }
                break;
            case "select_album"://选中专辑
                NoteUserAlbumList.ListBean listBean = (NoteUserAlbumList.ListBean) event.getObj();
                // Collects into the chosen album; its name is stored for the success popup.
                album_name = listBean.getName();
                noteModel.noteDoCollect(mContext, note_id, listBean.getNote_album_id(), 1, "");
                break;
            case "at_user"://@用户
                // A mention picked elsewhere is recorded, inserted into the draft, and the bar is
                // reopened.
                AtBean atBean = (AtBean) event.getObj();
                at_user_ids.add(atBean);
                mBottomSheetBar.getmEditText().appendMention(atBean.getUser_name());
                mBottomSheetBar.show("");
                break;
            case "simple_delete_success": //删除
                toast("筆記刪除成功");
                finish();
                break;
            case "dislike_reason_list_success": //不喜欢原因列表
                // Caches the reasons so showDislikePouWin opens the popup directly next time.
                dislikeReasonListBean = (DislikeReasonListBean) event.getObj();
                dislikePouWin = new DislikePouWin(mContext, dislikeReasonListBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            case "fun_group_by_success":
                // After joining the fan group the note is treated as unlocked and refetched
                // without the purchase toast.
                mIsFree=true;
                getData(note_id,false,true);
                break;
        }
    }


    /**
     * 点赞
     */
    public void do_like(Context context, int note_id, int s_op, ImageView like_iv, TextView like_tv, NoteDetailBean listBean) {
        // Like request that updates the given views and note itself. It decides the direction from
        // isLike and counts from like_num, so like_num must hold the note's count before the call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", note_id);
        map.put("s_op", s_op);
        RequestFactory.getInstance().do_like(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    if (isLike) {
                        isLike = false;
                        like_iv.setSelected(false);
                        like_tv.setText("" + (like_num - 1));
                        listBean.setLike_count(like_num - 1);
                    } else {
                        isLike = true;
                        like_iv.setSelected(true);
                        like_tv.setText("" + (like_num + 1));
                        listBean.setLike_count(like_num + 1);
                    }
                } else {
                    Toaster.showShort(context, bean.message);
                }
            }
        }, context, false));
    }

    /**
     * 关注
     */
    public void doFollow(Context context, int user_id, int s_op, TextView tv_video_user_follow, NoteDetailBean item) {
        // Follows (1) or unfollows (-1) a user. On success it flips item.user_is_follow and the
        // button, so later taps see the new state. A failed result shows the server message and
        // changes nothing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        RequestFactory.getInstance().do_follow(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    if (item.getUser_is_follow() == 1) {
                        item.setUser_is_follow(0);
                        tv_video_user_follow.setText("关注");
                        tv_video_user_follow.setBackground(getDrawable(R.drawable.shape_12_ff2442));
                    } else {
                        item.setUser_is_follow(1);
                        tv_video_user_follow.setText("已关注");
                        tv_video_user_follow.setBackground(getDrawable(R.drawable.shape_12_fff_05));
                    }
                } else {
                    Toaster.showShort(context, bean.message);
                }
            }
        }, context, false));
    }

    //收藏成功后的弹窗
    private void collectSuccess(ImageView collect_iv, TextView collect_tv, NoteDetailBean listBean) {
        // Runs on note_do_collect_success. Uncollecting subtracts one from the collect_num
        // snapshot; collecting adds one and shows the popup. With collect_num 7 and no collect
        // yet, the bar and the note show 8 and is_collect becomes 1.
        if (isCollect) { //取消收藏
            isCollect = false;
            collect_iv.setSelected(false);
            collect_tv.setText("" + (collect_num - 1));
            listBean.setCollect_count(collect_num - 1);
            listBean.setIs_collect(0);
        } else { //收藏
            isCollect = true;
            collect_iv.setSelected(true);
            collect_tv.setText("" + (collect_num + 1));
            listBean.setCollect_count(collect_num + 1);
            listBean.setIs_collect(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The popup shows the album name, the thumbnail, the album count and is_add.
                    // Any option cancels the auto-dismiss timer; the new-album option opens
                    // CreateAlbumPouWin, which collects again into the new album.
                    collectSuccessPouWin = new CollectSuccessPouWin(mContext, album_name, listBean.getNote_thumbnail(), noteUserAlbumList.size(), is_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxTimerUtil.cancel();
                            if (v.getId() == R.id.item_rl) {

                            } else if (v.getId() == R.id.to_new_album_ll) {
                                AppUtils.showOrHide(mContext);
                                albumPouWin = new CreateAlbumPouWin(mContext, listBean.getNote_thumbnail(), new CreateAlbumPouWin.ActionClickListener() {
                                    @Override
                                    public void ensureClick(String album_name) {
                                        if (!TextUtils.isEmpty(album_name)) {
                                            VerticalVideoActivity.this.album_name = album_name;
                                            is_add = true;
                                            isCollect = false;
                                            noteModel.noteDoCollect(mContext, note_id, 1, 1, album_name);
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
                    //倒计时消失
                    if (rxTimerUtil != null) {
                        // Auto-dismiss: the timer callback closes the popup only if it is still
                        // showing.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //页面显示出来以后，PopupWindow才能show出来，此处才做创建pop添加处理
        if (hasFocus) {
            showGuidePouWin();
        }
    }

    //构造水印需要的布局文件
    private Bitmap getWaterMark() {
        // Renders the watermark. It needs a cached app_domain with a non-empty watermark_title and
        // at least one domain. The first domain is written into the layout, which is laid out
        // off-screen before being drawn to a bitmap; otherwise the result is null.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.water_mark_view, null);
        LinearLayout water_mark_ll = view.findViewById(R.id.water_mark_ll);
        TextView watermark_domains_tv = view.findViewById(R.id.watermark_domains_tv);
        appDomainBean appDomainBean = (appDomainBean) ACache.get(mContext).getAsObject("app_domain");
        Bitmap bitmap = null;
        if (appDomainBean != null) {
            if (!TextUtils.isEmpty(appDomainBean.getWatermark_title()) && appDomainBean.getWatermark_domains() != null && appDomainBean.getWatermark_domains().size() > 0) {
                watermark_domains_tv.setText(appDomainBean.getWatermark_domains().get(0));
                FileUtil.layoutView(water_mark_ll, mContext);
                bitmap = FileUtil.loadBitmapFromView(water_mark_ll);
            }
        }
        return bitmap;
    }

    /**
     * Set in initView only when a watermark bitmap was produced; download and onDestroy both check
     * it.
     */
    String logo_path; //LOGO保存路径

    //添加水印
    private void addWaterMark(String filename) {
        // Warns by toast and by notification, then runs FFmpeg on a new thread. Its inputs are the
        // source URL and the watermark file, and its output is a .mp4 named by the current
        // milliseconds in the book picture folder.
        showNotificationToast("正在後台保存視頻...");
        sendNotification("正在後台保存視頻...");
        //输出文件
        String target_path = FileUtil.getPictureFolderName("book") + File.separator + System.currentTimeMillis() + ".mp4"; //新生成水印后的视频路径
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] commands = FFmpegUtils.addWaterMark(filename, logo_path, target_path); //最后一个是输出路径
                FFmpegCommand.runCmd(commands, callback("添加视频水印完成", target_path));
            }
        }).start();
    }

    private CommonCallBack callback(String tips, String target_path) {
        // Keeps BookApplication.isDownloading true from onStart until complete, cancel or error.
        // UI feedback is posted to the main thread because runCmd is called from the worker thread
        // started in addWaterMark.
        CommonCallBack callBack = new CommonCallBack() {
            @Override
            public void onStart() {
                BookApplication.isDownloading = true;
                Log.i("CommonCallBack", "onStart:");
            }

            @Override
            public void onComplete() {
                BookApplication.isDownloading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(target_path)) {
                            // The media-scan broadcast lets the gallery list the new file.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(target_path))));
                        }
                        showNotificationToast("保存視頻成功,請到相冊中查看");
                        sendNotification("保存視頻成功,請到相冊中查看");
                    }
                });
            }

            @Override
            public void onCancel() {
                BookApplication.isDownloading = false;
                Log.i("CommonCallBack", "onCancel:");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存取消");
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                BookApplication.isDownloading = false;
                Log.i("CommonCallBack", "onError:" + "--------" + "errorCode" + errorCode + "--------" + "errorMsg" + errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存失敗");
                    }
                });
            }

            @Override
            public void onProgress(int progress, long pts) {
                Log.i("CommonCallBack", "onProgress:" + "--------" + "progress" + progress + "--------" + "pts" + pts);
            }
        };
        return callBack;
    }

    private Toast toast;

    private void showNotificationToast(String msg) {
        // Holds the most recent toast; each call replaces it.
        toast = NotificationToast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    private void sendNotification(String msg) {
        // On API 26 and later, channel "1" is created before posting; creating it again with the
        // same id keeps the existing channel.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "Channel1";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        // The id is the current time cast to int, so each call posts a separate notification
        // instead of replacing the previous one.
        int notify_id = (int) System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(VerticalVideoActivity.this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(VerticalVideoActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);//点击通知时打开主页
        NotificationCompat.Builder builder = new NotificationCompat.Builder(VerticalVideoActivity.this, "1");
        builder.setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("系統消息")
                .setContentText(msg)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis()) //设置通知时间
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        notificationManager.notify(notify_id, builder.build());
    }


}
