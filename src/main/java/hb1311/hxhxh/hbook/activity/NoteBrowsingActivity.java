/*
 * Shows one note, fetched by the note_id extra, with its author header, an image pager or a
 * looping audio player, text with tappable @-mentions, like, collect and follow controls, and a
 * paged comment list. init registers on EventBus before getData(int) requests the note; on success
 * that request stores noteDetailBean, and initViewData draws the screen and starts the comment,
 * album-list and ad requests. User actions go through NoteModel and FeedbackModel, and their
 * results come back as tagged EventMessages in noteEvent, which flips the local flags and counts.
 * mIsFree gates paid content: the lock labels, the audio stop near five seconds, seeking and
 * downloads.
 */
package hb1311.hxhxh.hbook.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.ChildCommentAdapter;
import hb1311.hxhxh.hbook.adapter.ChildLoadMoreAdapter;
import hb1311.hxhxh.hbook.adapter.ParentCommentAdapter;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.AddFansGroupFragment;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.BottomSheetBar;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.ShareChartBottomFragment;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.CommentBean;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.NoteAdBean;
import hb1311.hxhxh.hbook.bean.NoteCheckBean;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.WalletInfoBean;
import hb1311.hxhxh.hbook.bean.WalletInfoData;
import hb1311.hxhxh.hbook.bean.appDomainBean;
import hb1311.hxhxh.hbook.fragment.BigImgViewFragment;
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
import hb1311.hxhxh.hbook.utils.BitmapUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.utils.InfiniteCirclePageIndicator;
import hb1311.hxhxh.hbook.utils.RxTimerUtil;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.utils.TextRichUtil;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.KeyboardChangeListener;
import hb1311.hxhxh.hbook.view.NoExceptionViewPager;
import hb1311.hxhxh.hbook.view.RichEditText;
import hb1311.hxhxh.hbook.view.SeekBarAndText;
import hb1311.hxhxh.hbook.view.toast.Toaster;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;

/**
 * 笔记浏览
 */
public class NoteBrowsingActivity extends BaseSwipeActivity {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_avatar2)
    ImageView iv_avatar2;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    /**
     * Holds one BigImgViewFragment per image, built in initViewPager. It is only made visible for
     * image notes (type 1).
     */
    @BindView(R.id.note_vp)
    NoExceptionViewPager viewPager;
    /**
     * Serves both as the pager's page-change listener and as the source of onIndicatoPageSelected
     * callbacks, which update mCurrentItem and the lock label.
     */
    @BindView(R.id.indicator)
    InfiniteCirclePageIndicator indicator;
    /**
     * Shows "current/total" for the pager. refreshIndicator shows it and hides it again three
     * seconds later.
     */
    @BindView(R.id.page_tv)
    TextView page_tv;
    /**
     * Its selected state mirrors isLike. It is set from the note detail and flipped by
     * note_do_like_success.
     */
    @BindView(R.id.like_iv)//点赞
            ImageView like_iv;
    @BindView(R.id.like_tv)
    TextView like_tv;
    /**
     * Its selected state mirrors isCollect. It is set from the note detail and flipped by
     * note_do_collect_success.
     */
    @BindView(R.id.collect_iv)//收藏
            ImageView collect_iv;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.advert_partner_tv)
    TextView advert_partner_tv;
    @BindView(R.id.note_title_tv)//标题
            TextView note_title_tv;
    @BindView(R.id.note_content_tv)//内容
            TextView note_content_tv;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_tag_ll)
    LinearLayout tv_tag_ll;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_ad_img)
    TextView tvAdImg;
    @BindView(R.id.tv_ad_audio)
    TextView tvAdAudio;
    @BindView(R.id.tv_comment_count)//评论数量
            TextView tv_comment_count;
    /**
     * Displays the flat comment list built in initRecyclerViewData: a parent comment, then its
     * replies, then its load-more row.
     */
    @BindView(R.id.detail_page_lv_comment_rlv)
    RecyclerView recyclerView;
    /**
     * Scrolling this view exactly to the bottom requests the next comment page (see
     * initRecyclerView).
     */
    @BindView(R.id.ne_sv)
    NestedScrollView nestedScrollView;
    /**
     * The empty-comments view. It is shown only when page 1 comes back empty and is hidden again
     * once any comment is listed or posted.
     */
    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;

    @BindView(R.id.audio_note_rl)
    RelativeLayout audio_note_rl;
    @BindView(R.id.audio_bg_iv)
    ImageView audio_bg_iv;
    /**
     * A custom seek bar that draws tv_curr_Time through SongTimeCallBack. setTouch(false) stops
     * seeking for unpaid notes.
     */
    @BindView(R.id.audio_seekBar)
    SeekBarAndText audio_seekBar;
    @BindView(R.id.audio_play_iv)
    ImageView audio_play_iv;
    /**
     * Shown by setProgress when an unpaid audio note is paused after its preview. Purchase or
     * joining the fan group hides it.
     */
    @BindView(R.id.unlock_audio_tv)
    TextView unlock_audio_tv;
    /**
     * The unlock label over the image pager. For unpaid notes it is shown on every page except the
     * first.
     */
    @BindView(R.id.unlock_note_iv_tv)
    TextView unlock_note_iv_tv;
    @BindView(R.id.img_note_ll)
    LinearLayout img_note_ll;

    /**
     * Shown only when a comment response carries a null list.
     */
    @BindView(R.id.end_tv)
    TextView end_tv;
    @BindView(R.id.img_ad_ll)
    LinearLayout img_ad_ll;
    @BindView(R.id.advert_partner_ll)
    LinearLayout advert_partner_ll;
    @BindView(R.id.audio_ad_ll)
    LinearLayout audio_ad_ll;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * A standalone ad banner, filled by getAd when the note itself carries no ad. Tapping it uses
     * noteAdBean.
     */
    @BindView(R.id.iv_note_ad)
    ImageView ivNoteAd;
    /**
     * The like animation, played by showIsGood and hidden again when the animation ends.
     */
    @BindView(R.id.lottie_likeanim)
    LottieAnimationView lottieLikeanim;


    /**
     * Drives the three-second auto-dismiss of the collect-success popup. onDestroy cancels it and
     * sets it to null, and the timer call is guarded by a null check.
     */
    private RxTimerUtil rxTimerUtil;
    /**
     * The "position/duration" text the seek bar draws. setProgress rewrites it on every tick and
     * onProgressChanged rewrites it during a user drag.
     */
    String tv_curr_Time = "";
    /**
     * clickCount and lastTime together detect a double tap on the audio cover in initViewData.
     */
    private int clickCount = 0;
    private long lastTime = 0;
    /**
     * Set to true when an audio note (type 3) is rendered and to false for image notes. Purchase
     * handlers use it to decide which lock view to clear.
     */
    private boolean isAudio = false;
    private ShareChartBottomFragment shareChartBottomFragment;
    private AddFansGroupFragment addFansGroupFragment;

    /**
     * Rebuilt on every initViewPager call. The pager adapter reads it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Always the same ArrayList instance, cleared and refilled in initViewData. That is why the
     * cast in initViewPager holds. The pager, page text, size parsing and downloads all index into
     * it.
     */
    private List<NoteDetailBean.NoteImageListBean> imgUrls = new ArrayList<>();//放图

    /**
     * These flags start from the note detail and are inverted by the matching success events. Each
     * event assumes exactly one toggle request is in flight.
     */
    private boolean isLike = false;
    private boolean isFollow = false;
    private boolean isCollect = false;
    /**
     * Counts captured when like or collect is clicked. The success handler writes this snapshot
     * plus or minus one. For example, 12 likes with an unliked note becomes 13.
     */
    private int like_num = 0;
    private int collect_num = 0;

    private UserInfoData userInfoData;
    private WalletInfoData walletInfoData;

    /**
     * True when the note costs no coins, has been bought, or the viewer is its author. It is set
     * again by the purchase and fan-group events.
     */
    private boolean mIsFree = true;
    /**
     * Read from the intent in init. A missing extra gives 0, which makes getData(int) finish the
     * activity.
     */
    private int note_id = 0;
    private GuidePouWin guidePouWin;
    private NoteModel noteModel;
    private NoteDetailBean noteDetailBean;
    private ReportNotesPouWin reportNotesPouWin;

    /**
     * Replaced whenever note_user_album_list_success arrives. Its size picks the path in
     * collectClick.
     */
    private List<NoteUserAlbumList.ListBean> noteUserAlbumList = new ArrayList<>();
    private SharePouWin sharePouWin;
    private ShareUserPouWin shareUserPouWin;
    private CreateAlbumPouWin albumPouWin;
    /**
     * The album name shown in the collect-success popup. It is set before each collect request.
     */
    private String album_name = "";

    /**
     * Mentions chosen for the comment being written. at_user adds to it, changeAtUserList removes
     * from it when a mention's text is deleted, and it is sent along with each comment or reply.
     */
    private List<AtBean> at_user_ids = new ArrayList<>();
    /**
     * Passed to CollectSuccessPouWin. It becomes true when a collect also creates a new album.
     */
    private boolean is_add = false;
    private CollectSuccessPouWin collectSuccessPouWin;
    private BottomSheetBar mBottomSheetBar;
    private KeyboardChangeListener mKeyboardChangeListener;
    private SelectAlbumPouWin selectAlbumPouWin;

    ChildCommentAdapter childCommentAdapter;
    ParentCommentAdapter parentCommentAdapter;
    ChildLoadMoreAdapter childLoadMoreAdapter;
    /**
     * The last page of parent comments that was fetched. Scroll paging continues only while this
     * list is non-empty.
     */
    List<CommentBean.ListBeanX> list;
    /**
     * Adapter position of the comment that was tapped. A new reply is inserted directly after it.
     */
    private int reply_position = 0;
    /**
     * Adapter position of the load-more row being expanded. comment_reply_list_success replaces
     * the row at this position.
     */
    private int load_position = 0;
    /**
     * comment_id, parent_reply_user_id and parent_reply_id describe the reply target captured on a
     * tap. They are used only when flag is 2.
     */
    private int comment_id = 0;
    private int parent_reply_user_id = 0;
    private int parent_reply_id = 0;
    /**
     * True when the viewer is the note's author. It is passed to SharePouWin.
     */
    private boolean isOneself = false;
    /**
     * The viewer's id from the cached userInfoData. It stays 0 when no user is cached.
     */
    private int user_id_ = 0;
    private DislikePouWin dislikePouWin;
    private DislikeReasonListBean dislikeReasonListBean;
    private FeedbackModel feedbackModel;
    private FbReasonList fbReasonList;
    /**
     * Center-crop plus 3dp rounded corners. multiLeft2 uses 8dp corners and is applied to the ad
     * banner and the audio cover.
     */
    public MultiTransformation<Bitmap> multiLeft;
    public MultiTransformation<Bitmap> multiLeft2;
    /**
     * Current pager page. It drives the lock label, single-image download and the share-chart
     * position.
     */
    private int mCurrentItem = 0;
    /**
     * Points to the note's at_user_list after rendering. Its entries supply the mention names and
     * target user ids.
     */
    private List<NoteDetailBean.AtUserListBean> atUserListBeanList = new ArrayList<>();

    /**
     * Entry point: passes the note id as the int extra "note_id", the only intent value init
     * reads.
     */
    public static void action(Context mContext, int note_id) {
        Intent intent = new Intent(mContext, NoteBrowsingActivity.class);
        intent.putExtra("note_id", note_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_note_browsing);
    }

    @Override
    protected void init() {
        // The corner radii are converted from dp using mContext, so these transformations are
        // built in init rather than at field declaration.
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 3), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        multiLeft2 = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        note_id = getIntent().getIntExtra("note_id", 0);
        noteModel = new NoteModel();
        feedbackModel = new FeedbackModel();
        // The user cached under "userInfoData" can be absent. Both it and its user_info are
        // checked before the viewer id and avatar are read.
        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        if (userInfoData != null) {
            if (userInfoData.getUser_info() != null) {
                user_id_ = userInfoData.getUser_info().getUser_id();

                // GlideUrl rejects a null or empty URL with IllegalArgumentException. The catch
                // absorbs it and the avatar view stays as it was.
                try {
                    if (mContext != null) {
                        Glide.with(mContext)
                                .load(new GlideUrl(userInfoData.getUser_info().getUser_head_img()))
                                .apply(RequestOptions.circleCropTransform())
                                .apply(AppUtils.loadingRequestOptions())
                                .into(iv_avatar2);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // The wallet is fetched from the server only when no copy is cached under "user_wallet".
        walletInfoData = (WalletInfoData) ACache.get(mContext).getAsObject("user_wallet");
        if (walletInfoData == null) {
            noteModel.getWalletData(mContext);
        }
        rxTimerUtil = new RxTimerUtil();
        // Registration comes before any request so that model results, all delivered as
        // EventMessages, reach noteEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getData(note_id);
        initBottomSheetBar();
    }


    @Override
    protected void onResume() {
        // Whenever BookApplication.isOpenSVip is set, every resume repeats the note request and a
        // full re-render.
        super.onResume();
        if (BookApplication.isOpenSVip) {
            getData(note_id);
        }
    }

    /**
     * Requests a standalone ad for the note id and type. Only a response with advert_has equal to
     * 1 shows ivNoteAd and stores noteAdBean for the click handler.
     */
    private void getAd(int noteId, int noteType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", noteId);
        map.put("note_type", noteType);
        requestFactory.get_view_ad(map, new ProgressObserver<>(new OnResponseListener<NoteAdBean>() {
            @Override
            public void onSuccess(NoteAdBean noteAdBean) {
                if (noteAdBean != null && noteAdBean.getAdvert_has() == 1) {
                    NoteBrowsingActivity.this.noteAdBean = noteAdBean;
                    ivNoteAd.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = ivNoteAd.getLayoutParams();
                    // The width is the screen width minus 30dp, and the height keeps a 750:273
                    // ratio. For example, 1080px minus 90px (30dp at density 3) gives 990, and 990
                    // * 273 / 750 gives 360 with integer division.
                    layoutParams.width = AppUtils.getDisplayWidth() - AppUtils.dip2px(30);
                    layoutParams.height = layoutParams.width * 273 / 750;
                    ivNoteAd.setLayoutParams(layoutParams);
                    try {
                        if (mContext != null) {
                            Glide.with(mContext)
                                    .load(new GlideUrl(NoteBrowsingActivity.this.noteAdBean.getAdvert_image()))
                                    .apply(RequestOptions.bitmapTransform(multiLeft2))
                                    .apply(AppUtils.loadingRequestOptions())
                                    .into(ivNoteAd);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mContext, true));
    }

    /**
     * Sets up the comment input bar: keyboard-driven dismissal, the submit button, the
     * content-comment shortcut and mention cleanup on delete.
     */
    private void initBottomSheetBar() {
        mBottomSheetBar = BottomSheetBar.delegation(this);
        // 动态判断输入法的展示状态，并选择性自制输入法
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        // When the keyboard closes, the bar is dismissed only if its face panel is not active and
        // no mentions are pending. Any open album-name popup is also closed.
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {

            @Override
            public void onKeyboardChange(boolean isOpen, int keyboardHeight) {
                if (!isOpen) {
                    if (mBottomSheetBar != null) {
                        if (!mBottomSheetBar.isFace()) {
                            if (at_user_ids.size() == 0) {
                                at_user_ids.clear();
                                mBottomSheetBar.dismiss();
                            }

                        }
                    }
                }

                if (!isOpen) {
                    if (albumPouWin != null) {
                        albumPouWin.dismiss();
                    }
                }
            }
        });
        // Empty text sends nothing. With flag 1 the text posts as a top-level comment; otherwise
        // it posts as a reply using the ids captured on the tap. The bar closes only when the
        // success event arrives.
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentText = mBottomSheetBar.getCommentText();
                if (!TextUtils.isEmpty(commentText)) {
                    if (flag == 1) {
                        noteModel.note_do_comment(mContext, note_id, 0, commentText, at_user_ids);
                    } else {
                        noteModel.note_do_comment_reply(mContext, note_id, comment_id, parent_reply_id, parent_reply_user_id, commentText, at_user_ids);
                    }
                }
            }
        });
        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentCommentActivity.action(mContext);
            }
        });
        // Each deletion reports the removed text, so deleting a whole "@name" token also drops
        // that user from the pending mentions.
        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String content, int start, int length) {
                if (!TextUtils.isEmpty(mBottomSheetBar.getCommentText())) {
                    changeAtUserList(content);
                }
            }
        });
    }

    private void changeAtUserList(String content) {
        if (at_user_ids != null) {
            if (at_user_ids.size() != 0) {
                for (int i = 0; i < at_user_ids.size(); i++) {
                    if (content.equals("@" + at_user_ids.get(i).getUser_name())) {
                        at_user_ids.remove(i);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Exposes the current paid-access state to code outside this class.
     */
    public boolean ismIsFree() {
        return mIsFree;
    }

    /**
     * Renders noteDetailBean, which must already be set. It runs on every successful fetch, so it
     * rebuilds the share fragments, pager and adapters, and it starts the comment, album-list and
     * optional ad requests.
     */
    private void initViewData() {
        // Both bottom-sheet fragments are recreated with the newly fetched bean, so sharing and
        // the fans group always use the current note.
        shareChartBottomFragment = new ShareChartBottomFragment(noteDetailBean, 0);
        addFansGroupFragment = new AddFansGroupFragment(mContext, noteDetailBean.getUser_id(), noteDetailBean.getUser_head_img());
        if (user_id_ == noteDetailBean.getUser_id()) {
            isOneself = true;
            iv_share.setImageResource(R.drawable.ic_content_more2);
        } else {
            isOneself = false;
            iv_share.setImageResource(R.drawable.ic_content_more2);
        }
        imgUrls.clear();
        if (noteDetailBean.getNote_image_list() != null) {
            imgUrls.addAll(noteDetailBean.getNote_image_list());
        }
        // For example, note_coin 0 makes the note free, and so does is_buy 1. A note with
        // note_coin 5, is_buy 0 and another author's id stays locked.
        if (noteDetailBean.getNote_coin() == 0 || noteDetailBean.getIs_buy() == 1 || user_id_ == noteDetailBean.getUser_id()) {
            mIsFree = true;
        } else {
            mIsFree = false;
        }
        // The label is first made visible and then narrowed by note type. For audio notes it stays
        // visible, and no branch below hides it.
        unlock_note_iv_tv.setVisibility(View.VISIBLE);
        // Type 1 is an image note and type 3 an audio note. Any other type leaves both media areas
        // as the layout set them.
        if (noteDetailBean.getNote_type() == 1) {
            img_note_ll.setVisibility(View.VISIBLE);
            audio_note_rl.setVisibility(View.GONE);
            initViewPager(); //初始化图片列表
            if (mIsFree) {
                unlock_note_iv_tv.setVisibility(View.GONE);
            } else {
                if (mCurrentItem != 0) {
                    unlock_note_iv_tv.setVisibility(View.VISIBLE);
                } else {
                    unlock_note_iv_tv.setVisibility(View.GONE);
                }
            }
            isAudio = false;
            // The note's own ad block shows its title and, when a partner name is present, the row
            // "@partner". Without an ad, both rows are hidden.
            if (noteDetailBean.getAdvert_has() == 1) {
                img_ad_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_title())) {
                    tvAdImg.setText(noteDetailBean.getAdvert_title());
                }
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_partner())) {
                    advert_partner_ll.setVisibility(View.VISIBLE);
                    advert_partner_tv.setText("@" + noteDetailBean.getAdvert_partner());
                } else {
                    advert_partner_ll.setVisibility(View.GONE);
                }
            } else {
                advert_partner_ll.setVisibility(View.GONE);
                img_ad_ll.setVisibility(View.GONE);
            }
        } else if (noteDetailBean.getNote_type() == 3) {
            // Glide.with rejects a destroyed activity, and a player should not start on a closing
            // screen, so audio rendering stops here in those cases.
            if (mContext == null || mContext.isDestroyed() || mContext.isFinishing()) {
                return;
            }
            isAudio = true;
            img_note_ll.setVisibility(View.GONE);
            audio_note_rl.setVisibility(View.VISIBLE);
            audio_seekBar.invalidate();
            try {
                if (mContext != null) {
                    Glide.with(mContext)
                            .load(new GlideUrl(noteDetailBean.getNote_cover()))
                            .apply(RequestOptions.bitmapTransform(multiLeft2))
                            .apply(AppUtils.loadingRequestOptions())
                            .into(audio_bg_iv);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Two taps within 1000 ms count as a like. A first tap, with a gap over 1000 ms, sets
            // the count to 1; a tap 600 ms later makes it 2 and calls showIsGood, and the count
            // then returns to 0.
            audio_bg_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long times = currentTimeMillis - lastTime;
                    clickCount++;
                    if (times > 1000.0) {
                        clickCount = 1;
                    }
                    if (clickCount == 2) {
                        if (times < 1000) {
                            showIsGood();
                        }
                        clickCount = 0;
                    }
                    lastTime = currentTimeMillis;
                }
            });

            // Playback starts whether or not the note is paid for. For unpaid notes, setProgress
            // pauses it once the preview time is reached.
            startPlay();
            // Seeking is enabled only for free access. When locked, the unlock label stays visible
            // because of the setVisibility call above.
            if (mIsFree) {
                audio_seekBar.setTouch(true);
                unlock_audio_tv.setVisibility(View.GONE);
            } else {
                audio_seekBar.setTouch(false);
            }
            if (noteDetailBean.getAdvert_has() == 1) {
                audio_ad_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_title())) {
                    tvAdAudio.setText(noteDetailBean.getAdvert_title());
                }
                if (!TextUtils.isEmpty(noteDetailBean.getAdvert_partner())) {
                    advert_partner_ll.setVisibility(View.VISIBLE);
                    advert_partner_tv.setText("@" + noteDetailBean.getAdvert_partner());
                } else {
                    advert_partner_ll.setVisibility(View.GONE);
                }
            } else {
                advert_partner_ll.setVisibility(View.GONE);
                audio_ad_ll.setVisibility(View.GONE);
            }
        }
        try {
            // The author avatar loads only when a URL is present; otherwise iv_avatar keeps its
            // current image.
            if (mContext != null && !TextUtils.isEmpty(noteDetailBean.getUser_head_img())) {
                Glide.with(mContext)
                        .load(new GlideUrl(noteDetailBean.getUser_head_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(AppUtils.loadingRequestOptions())
                        .into(iv_avatar);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        tv_name.setText(noteDetailBean.getUser_name());
        tv_name.setMaxWidth(AppUtils.dip2px(130));
        tv_address.setVisibility(View.GONE);
        // VIP authors get an icon and a highlighted name color. Others get the plain color with
        // the icon hidden.
        if (noteDetailBean.getUser_vip_status() == 1) {
            iv_vip_icon.setVisibility(View.VISIBLE);
            tv_name.setTextColor(getResources().getColor(R.color.color_ff2442));
        } else {
            iv_vip_icon.setVisibility(View.GONE);
            tv_name.setTextColor(getResources().getColor(R.color.color_333333));
        }
        note_title_tv.setText(noteDetailBean.getNote_title());

        atUserListBeanList.clear();
        // Each @name from at_user_list gets a colored clickable span that opens that user's home
        // page. LinkMovementMethod is needed for the spans to receive taps.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noteDetailBean.getNote_content());
        if (noteDetailBean.getAt_user_list() != null) {
            if (noteDetailBean.getAt_user_list().size() != 0) {
                atUserListBeanList = noteDetailBean.getAt_user_list();
                for (int i = 0; i < atUserListBeanList.size(); i++) {
                    NoteDetailBean.AtUserListBean atUserListBean = atUserListBeanList.get(i);
                    // atUserListBean is a fresh local on each loop pass, so each span's click
                    // opens its own user.
                    TextRichUtil.setRichText(spannableStringBuilder, noteDetailBean.getNote_content(), "@" + atUserListBean.getUser_name(), getResources().getColor(R.color.color_3b7cd9), new TextRichUtil.RichClickLisentner() {
                        @Override
                        public void onClick() {
                            OtherHomePageActivity.action(mContext, atUserListBean.getUser_id());
                        }
                    });

                }
                note_content_tv.setText(spannableStringBuilder);
                note_content_tv.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击的tv
            } else {
                note_content_tv.setText(noteDetailBean.getNote_content());
            }
        } else {
            note_content_tv.setText(noteDetailBean.getNote_content());
        }
        if (!TextUtils.isEmpty(noteDetailBean.getTopic_title())) {
            tv_tag_ll.setVisibility(View.VISIBLE);
            tv_tag.setText(noteDetailBean.getTopic_title());
        } else {
            tv_tag_ll.setVisibility(View.GONE);
        }
        tv_time.setText(TimeUtils.getShortTime(noteDetailBean.getCreated_at()));
        // The text is the count placed between two string resources.
        tv_comment_count.setText(getResources().getString(R.string.number_of_comments) + noteDetailBean.getComment_count() + getResources().getString(R.string.number_of_comments2));
        // A missing cached user shows the follow button. Otherwise it is hidden only on the
        // viewer's own note.
        if (userInfoData != null && userInfoData.getUser_info().getUser_id() == noteDetailBean.getUser_id()) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            if (noteDetailBean.getUser_is_follow() == 1) {
                isFollow = true;
                tv_follow.setText(getString(R.string.me_attention_has_don));
                tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                tv_follow.setBackground(getDrawable(R.drawable.shape_13_cecece_05));
            } else {
                isFollow = false;
                tv_follow.setText(getString(R.string.me_attention_has_no));
                tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                tv_follow.setBackground(getDrawable(R.drawable.shape_15_ff4208_05));
            }
        }
        // Counts pass through AppUtils.totalCoin for display. The success events later write raw
        // numbers instead.
        like_tv.setText(AppUtils.totalCoin(noteDetailBean.getLike_count()));
        collect_tv.setText(AppUtils.totalCoin(noteDetailBean.getCollect_count()));
        comment_tv.setText(AppUtils.totalCoin(noteDetailBean.getComment_count()));
        if (noteDetailBean.getIs_collect() == 1) {
            isCollect = true;
            collect_iv.setSelected(true);
        } else {
            isCollect = false;
            collect_iv.setSelected(false);
        }
        if (noteDetailBean.getIs_like() == 1) {
            isLike = true;
            like_iv.setSelected(true);
        } else {
            isLike = false;
            like_iv.setSelected(false);
        }
        // The adapters and a new items list must exist before the comment request, because
        // initRecyclerViewData appends to items and notifies multiTypeAdapter.
        initRecyclerView();
        note_comment_list();
        noteModel.note_user_album_list(mContext);
        // The standalone ad is requested only when the note carries no ad of its own, so both
        // kinds never show together.
        if (noteDetailBean.getAdvert_has() != 1) {
            getAd(noteDetailBean.getNote_id(), noteDetailBean.getNote_type());
        }
    }

    /**
     * One player instance is reused across re-renders and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Prepares the note's media URL asynchronously. onPrepared starts looping playback and the
     * one-second progress ticks, and the seek bar listeners are attached here on each call.
     */
    private void startPlay() { //开始播放指定文件
        if (mMediaPlayer != null) {
            // reset returns an existing player to the idle state, which setDataSource requires on
            // a second render.
            mMediaPlayer.reset(); //不管这个MediaPlayer在什么状态下，把其置空，使其回到未初使化状态
        } else {
            mMediaPlayer = new MediaPlayer();
            // A new player gets an error listener that resets it. Returning false lets MediaPlayer
            // also report completion after the error.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(noteDetailBean.getNote_media_url()); //设置音频数据文件为指定的文件
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(true);
            // The listener is set after prepareAsync, and playback and ticking begin only once
            // preparation finishes.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    handler.postDelayed(run, 1000);
                }
            });
            // The bar pulls its label from tv_curr_Time on each draw.
            audio_seekBar.setSongTimeCallBack(new SeekBarAndText.SongTimeCallBack() {
                @Override
                public String getDrawText() {
                    return tv_curr_Time;
                }
            });
            audio_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Programmatic updates from setProgress are skipped. Only user drags rewrite
                    // the label, and the actual seek waits for the release.
                    if (!fromUser) {
                        // We're not interested in programmatically generated changes to
                        // the progress bar's position.
                        return;
                    }
                    long duration = mMediaPlayer.getDuration();
                    // Maps bar progress to milliseconds. With a duration of 200000 ms, a max of
                    // 100 and a progress of 25, the result is 50000 ms.
                    long newposition = (duration * progress) / audio_seekBar.getMax();
                    tv_curr_Time = TimeUtils.ms2HMS((int) newposition) + "/" + TimeUtils.ms2HMS((int) duration);


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Ticks stop while dragging so setProgress does not move the thumb under the
                    // finger.
                    isDragging = true;
                    handler.removeCallbacks(run);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release the player seeks to the dragged position, and ticking resumes one
                    // second later.
                    long duration = mMediaPlayer.getDuration();
                    long newposition = (duration * seekBar.getProgress()) / audio_seekBar.getMax();
                    mMediaPlayer.seekTo((int) newposition);
                    isDragging = false;
                    handler.postDelayed(run, 1000);
                }
            });
            audio_seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves touch handling to the seek bar itself.
                    return false;

                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity, so it posts to the main thread. onDestroy clears it and sets it
     * to null.
     */
    Handler handler = new Handler();
    /**
     * Each tick updates the bar and reschedules itself for the next whole second of playback. At
     * position 2300 ms the delay is 1000 - 300 = 700 ms; while dragging setProgress returns 0,
     * giving a 1000 ms delay.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            if (mMediaPlayer != null) {
                int pos = setProgress();
                handler.postDelayed(run, 1000 - (pos % 1000));

            }
        }
    };

    /**
     * True between the start and the stop of a user drag. setProgress does nothing while it is
     * set.
     */
    private boolean isDragging;

    // 设置进度条信息
    private int setProgress() {
        // Updates the bar and time label from the player and returns the current position in ms,
        // or 0 when there is no player or a drag is in progress.
        if (mMediaPlayer == null || isDragging) {
            return 0;
        }
        // position表示歌曲的当前位置，即当前的进度
        int position = mMediaPlayer.getCurrentPosition();
        // 歌曲durtaion为总时长
        int duration = mMediaPlayer.getDuration();
        if (audio_seekBar != null) {
            if (duration > 0) {
                audio_seekBar.setEnabled(true);
                // 按进度条的最大值换算进度
                long pos = (long) (audio_seekBar.getMax() * (position * 1.0 / duration));
                // 设置当前值
                Log.i("audio_seekBar", "pos--------" + pos);
                audio_seekBar.setProgress((int) pos);
            } else {
                // A non-positive duration means the length is still unknown, so the bar is
                // disabled until a later tick.
                audio_seekBar.setEnabled(false);
            }
        }
        // 显示为 当前进度/总时长
        tv_curr_Time = TimeUtils.ms2HMS(position)
                + "/" + TimeUtils.ms2HMS(duration);
        audio_seekBar.postInvalidate();
        // For unpaid notes, playback pauses when the label reads 00:05 or 00:06 of the duration.
        // It then shows the unlock label and the play icon. Checking two seconds means a tick that
        // skips one of them still stops playback.
        if (("00:05/" + TimeUtils.ms2HMS(duration)).equals(tv_curr_Time) || ("00:06/" + TimeUtils.ms2HMS(duration)).equals(tv_curr_Time)) {
            if (!mIsFree) {
                mMediaPlayer.pause();
                unlock_audio_tv.setVisibility(View.VISIBLE);
                audio_play_iv.setImageResource(R.drawable.ic_voice_check_play);
            }
        }
        return position;
    }

    /**
     * Registers three row types in one MultiTypeAdapter: parent comments (ListBeanX), replies
     * (ListBean) and ReplyDataBean as the load-more row. The order of items alone decides the
     * layout.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        multiTypeAdapter = new MultiTypeAdapter();
        items = new Items();
        parentCommentAdapter = new ParentCommentAdapter(noteDetailBean.getUser_id());
        childCommentAdapter = new ChildCommentAdapter(noteDetailBean.getUser_id());
        childLoadMoreAdapter = new ChildLoadMoreAdapter();
        multiTypeAdapter.register(CommentBean.ListBeanX.ReplyDataBean.class, childLoadMoreAdapter);
        multiTypeAdapter.register(CommentBean.ListBeanX.class, parentCommentAdapter);
        multiTypeAdapter.register(CommentBean.ListBeanX.ReplyDataBean.ListBean.class, childCommentAdapter);
        multiTypeAdapter.setItems(items);
        // Tapping a parent comment targets that comment itself: parent_reply_id is 0 and the reply
        // user is the comment's author. flag 2 routes the next submit to a reply.
        parentCommentAdapter.setmOnItemClickListener(new ParentCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean.ListBeanX bean, int position) {
                reply_position = position;
                parent_reply_id = 0;
                comment_id = bean.getComment_id();
                parent_reply_user_id = bean.getUser_id();
                flag = 2;
                mBottomSheetBar.show("回復@ " + bean.getUser_name() + ":");
            }

        });
        // Tapping a reply targets that reply. The thread id comes from parent_comment_id and the
        // reply id from the tapped reply.
        childCommentAdapter.setOnItemClickListener(new ChildCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean.ListBeanX.ReplyDataBean.ListBean bean, int position) {
                reply_position = position;
                comment_id = bean.getParent_comment_id();
                parent_reply_id = bean.getReply_id();
                parent_reply_user_id = bean.getUser_id();
                flag = 2;
                mBottomSheetBar.show("回復@ " + bean.getUser_name() + ":");
            }
        });
        // Asks for the next page of replies to the thread of the row's first reply, so the row's
        // list must not be empty. The result arrives as comment_reply_list_success.
        childLoadMoreAdapter.setOnLoadMore(new ChildLoadMoreAdapter.onLoadMore() {
            @Override
            public void onLoadMore(int position, CommentBean.ListBeanX.ReplyDataBean bean) {
                load_position = position;
                noteModel.comment_reply_list(mContext, note_id, bean.getList().get(0).getParent_comment_id(), bean.getPage() + 1);
            }
        });

        recyclerView.setAdapter(multiTypeAdapter);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll position equals the content height minus the viewport
                // height, which is the exact bottom. The page advances only while the last page
                // had comments.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (list != null) {
                        if (list.size() > 0) {
                            page++;
                            note_comment_list();
                        }
                    }

                }

            }
        });

    }

    /**
     * Creates one fragment per image. Each fragment receives the paid state, its index, a shared
     * height and the whole image list.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        int maxImgHeight = 0;
        for (int z = 0; z < imgUrls.size(); z++) {
            // The height is computed inside the loop, so an empty image list never reaches
            // getMaxImgHeight, which reads imgUrls.get(0).
            if (z == 0) {
                maxImgHeight = getMaxImgHeight();
            }
            BigImgViewFragment bigImgViewFragment = new BigImgViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFree", mIsFree);
            bundle.putInt("position", z);
            bundle.putInt("imgHeight", maxImgHeight);
            bundle.putParcelableArrayList("imgList", (ArrayList<? extends Parcelable>) imgUrls);
            bigImgViewFragment.setArguments(bundle);
            fragments.add(bigImgViewFragment);
        }

        // A page change broadcasts note_change_position, records mCurrentItem and refreshes the
        // page text. The lock label shows only for unpaid notes past the first page.
        indicator.setIndicatorPageSelect(new InfiniteCirclePageIndicator.IndicatorPageSelect() {
            @Override
            public void onIndicatoPageSelected(int position) {
                EventBus.getDefault().post(new EventMessage("note_change_position", position));
                mCurrentItem = position;
                refreshIndicator(position);
                if (mCurrentItem == 0) {
                    if (mIsFree) {
                        unlock_note_iv_tv.setVisibility(View.GONE);
                    } else {
                        unlock_note_iv_tv.setVisibility(View.GONE);
                    }
                } else {
                    if (mIsFree) {
                        unlock_note_iv_tv.setVisibility(View.GONE);
                    } else {
                        unlock_note_iv_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The dot indicator appears only when the note has more than one image.
        if (imgUrls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setCount(imgUrls.size(), 5, 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
        //设置适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(indicator);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        refreshIndicator(0);
    }

    /**
     * Chooses one display height for all pages. It starts from the first image's "W*H" size, or a
     * 3:4 portrait default, and keeps the size with the largest height/width ratio. It then scales
     * to the screen width, using 17:12 when AppUtils.compare(maxRatio, 17/12) holds.
     */
    private int getMaxImgHeight() {
        int displayWidth = AppUtils.getDisplayWidth();
        int defaultImgWidth = AppUtils.getDisplayWidth();
        int defaultImgHeight = defaultImgWidth * 4 / 3;
        if (!TextUtils.isEmpty(imgUrls.get(0).getImage_size()) && imgUrls.get(0).getImage_size().contains("*")) {
            try {
                // Splits a size string at "*"; for example, "750*1000" gives width 750 and height
                // 1000. Unparsable sizes are ignored by the catch, and a zero side leaves the
                // default in place.
                double width = Double.parseDouble(imgUrls.get(0).getImage_size().substring(0, imgUrls.get(0).getImage_size().indexOf("*")));
                double height = Double.parseDouble(imgUrls.get(0).getImage_size().substring(imgUrls.get(0).getImage_size().indexOf("*") + 1));
                if (width != 0 && height != 0) {
                    defaultImgWidth = (int) width;
                    defaultImgHeight = (int) height;
                }
            } catch (Exception ignore) {
            }
        }
        double maxRatio = defaultImgHeight * 1.0 / defaultImgWidth;
        for (int i = 0; i < imgUrls.size(); i++) {
            if (!TextUtils.isEmpty(imgUrls.get(i).getImage_size()) && imgUrls.get(i).getImage_size().contains("*")) {
                try {
                    double width = Double.parseDouble(imgUrls.get(i).getImage_size().substring(0, imgUrls.get(i).getImage_size().indexOf("*")));
                    double height = Double.parseDouble(imgUrls.get(i).getImage_size().substring(imgUrls.get(i).getImage_size().indexOf("*") + 1));
                    if (width != 0 && height != 0) {
                        double ratio = height * 1.0 / width;
                        if (maxRatio < ratio) {
                            defaultImgWidth = (int) width;
                            defaultImgHeight = (int) height;
                            maxRatio = ratio;
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        double maxImgHeight;
        // With a screen width of 1080 and a chosen size of 800*600, the other branch gives 600 *
        // 1080 / 800 = 810. The 17:12 branch always gives 1080 * 17 / 12 = 1530, whatever the
        // image width.
        if (AppUtils.compare(maxRatio, 17D / 12D)) {
            maxImgHeight = (double) defaultImgWidth * 17 / 12 * displayWidth / defaultImgWidth;
        } else {
            maxImgHeight = (double) defaultImgHeight * displayWidth / defaultImgWidth;
        }
        return (int) maxImgHeight;
    }

    /**
     * Shows "position+1/size"; index 0 of four images reads "1/4". Every call queues its own
     * three-second hide, so an earlier queued hide can remove text shown by a later call.
     */
    public void refreshIndicator(int position) {
        page_tv.setVisibility(View.VISIBLE);
        String first_page = position + 1 + "/";
        String second_page = "" + imgUrls.size();
        page_tv.setText(first_page + second_page);
        page_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page_tv.getVisibility() == View.VISIBLE) {
                    page_tv.setVisibility(View.GONE);
                }
            }
        }, 3 * 1000);
    }

    @OnClick({R.id.iv_back, R.id.iv_avatar, R.id.audio_play_iv,
            R.id.iv_share, R.id.tv_follow, R.id.collect_ll, R.id.like_ll,
            R.id.comment_ll, R.id.unlock_audio_tv, R.id.unlock_note_iv_tv,
            R.id.tv_tag_ll, R.id.edit_tv, R.id.audio_ad_ll, R.id.no_like_ll,
            R.id.img_ad_ll, R.id.iv_note_ad, R.id.tv_comment, R.id.edit_ll
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.comment_ll:
            case R.id.edit_ll:
            case R.id.tv_comment:
            case R.id.edit_tv:
                // flag 1 makes the next submit a top-level comment. The bar opens with no reply
                // prompt.
                flag = 1;
                mBottomSheetBar.show("");
                break;
            case R.id.iv_note_ad:
                // The banner only responds once getAd has stored an ad with advert_has equal to 1.
                if (noteAdBean != null && noteAdBean.getAdvert_has() == 1) {
                    adClick(noteAdBean.getAdvert_url_type(), noteAdBean.getAdvert_url());
                }
                break;
            case R.id.img_ad_ll:
            case R.id.audio_ad_ll:
                adClick(noteDetailBean.getAdvert_url_type(), noteDetailBean.getAdvert_url());
                break;
            case R.id.audio_play_iv:
                if (mMediaPlayer != null) {
                    // isSelected starts false, so the first tap pauses the autoplaying audio. A
                    // tap resumes only when isSelected is true and the note is free; the flag
                    // flips on every tap, so taps on an unpaid note always pause.
                    if (isSelected && mIsFree) { // 播放
                        mMediaPlayer.start();
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_stop);
                    } else { // 暂停
                        mMediaPlayer.pause();
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_play);
                    }
                    isSelected = !isSelected;
                }
                break;
            case R.id.iv_share:
                // A new popup is built on each tap. Its items dismiss it and pass the clicked view
                // id to share.
                sharePouWin = new SharePouWin(mContext, noteDetailBean.getNote_type(), isOneself, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharePouWin.dismiss();
                        share(view.getId());
                    }
                });
                sharePouWin.setBackgroundDrawable(new BitmapDrawable());
                sharePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_follow:
                // Unfollowing needs confirmation, while following is sent at once. The button
                // changes only when note_do_follow_success arrives.
                if (isFollow) {
                    new CustomAlertDialog(mContext).builder()
                            .setTitle("")
                            .setMsg(getString(R.string.me_attention_sure_gone))
                            .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noteModel.doFollow(mContext, noteDetailBean.getUser_id(), -1);
                                }
                            })
                            .setNegativeButton(getString(R.string.no), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                } else {
                    noteModel.doFollow(mContext, noteDetailBean.getUser_id(), 1);
                }

                break;
            case R.id.unlock_audio_tv:
            case R.id.unlock_note_iv_tv:
                AppUtils.isTourist();
                // A note whose group_id is 1 is unlocked by joining the author's fan group, not
                // with coins, so the coin flow below is skipped.
                if (noteDetailBean.getGroup_id() == 1) {
                    DialogUtils.showFanGroupDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            if (addFansGroupFragment != null) {
                                addFansGroupFragment.show(getSupportFragmentManager(), "addFansGroup");//呼叫粉絲群dialog
                            }
                        }
                    });
                    break;
                }
                // Starts the coin unlock flow: wallet fetch, unlock dialog, then purchase or the
                // store page.
                getData("書幣解鎖");
                break;
            case R.id.collect_ll:

                // The count is captured before the request so the success event can apply plus or
                // minus one to it.
                collect_num = noteDetailBean.getCollect_count();
                if (isCollect) {
                    // Un-collecting sends -1 with the first album's id, or 0 when no albums are
                    // loaded. Collecting goes through collectClick to choose an album.
                    noteModel.noteDoCollect(mContext, note_id, noteUserAlbumList.isEmpty() ? 0 : noteUserAlbumList.get(0).getNote_album_id(), -1, "");
                } else {
                    collectClick();
                }
                break;
            case R.id.like_ll:
                like_num = noteDetailBean.getLike_count();
                if (isLike) {
                    noteModel.do_like(mContext, note_id, -1);
                } else {
                    noteModel.do_like(mContext, note_id, 1);
                }
                break;
            case R.id.tv_tag_ll:
                TopicActivity.action(mContext, noteDetailBean.getTopic_id());
                break;
            case R.id.iv_avatar:
                OtherHomePageActivity.action(mContext, noteDetailBean.getUser_id());
                break;
            case R.id.no_like_ll:
                showDislikePouWin();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Type 1 opens the URL in the in-app WebViewActivity, and type 2 sends an ACTION_VIEW intent.
     * Other types do nothing.
     */
    private void adClick(int type, String url) {
        //  1 表示跳h5  2 表示跳app链接
        if (type == 1) {
            WebViewActivity.action(mContext, "", url);
        } else if (type == 2) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Refreshes the wallet, caches it, then shows the unlock dialog with the price text and
     * balance. ensureClick opens PlacePageActivity with true; cancelClick buys when the balance
     * covers note_coin, otherwise it opens PlacePageActivity with false.
     */
    private void getData(String type) {
        HashMap<String, String> map = new HashMap<>();
        RequestFactory.getInstance().user_wallet(map, new ProgressObserver<>(new OnResponseListener<WalletInfoBean>() {
            @Override
            public void onSuccess(WalletInfoBean response) {
                if (response != null) {
                    if (response != null) {
                        if (response.getUser_wallet() != null) {
                            ACache.get(mContext).put("user_wallet", response.getUser_wallet());
                        }
                    }
                    // The dialog reads getUser_wallet().getBook_coin() directly, so a response
                    // without a wallet fails at this line even though caching above checked it.
                    DialogUtils.showUnlockDialog(mContext, noteDetailBean.getNote_coin() + type,
                            response.getUser_wallet().getBook_coin(),
                            new DialogUtils.ActionDoubleClickListener() {
                                @Override
                                public void ensureClick() {
                                    PlacePageActivity.action(mContext, true);
                                }

                                @Override
                                public void cancelClick() {
                                    // The balance string is parsed with Integer.parseInt. A
                                    // balance of "30" against a price of 20 buys the note, while
                                    // "10" opens the store page. The result arrives as
                                    // note_buy_success.
                                    int book_coin = Integer.parseInt(response.getUser_wallet().getBook_coin());
                                    if (book_coin >= noteDetailBean.getNote_coin()) {
                                        noteModel.note_buy(mContext, note_id);
                                    } else {
                                        PlacePageActivity.action(mContext, false);
                                    }
                                }
                            });

                }
            }
        }, mContext, false));


    }


    /**
     * Flattens each parent comment into items: the parent, its replies, then its ReplyDataBean as
     * a load-more row. A parent A with replies r1 and r2 becomes [A, r1, r2, A's reply data].
     */
    private void initRecyclerViewData(CommentBean commentBean) {
        if (commentBean.getList() != null) {
            list = commentBean.getList();
            if (list != null && list.size() > 0) {
                cl_empty.setVisibility(View.GONE);
                int startSize = items.size();
                for (CommentBean.ListBeanX order : list) {
                    items.add(order);
                    if (order.getReply_data() != null) {
                        // This local list shadows the field list. The field keeps the page of
                        // parents, used by the scroll paging check.
                        List<CommentBean.ListBeanX.ReplyDataBean.ListBean> list = order.getReply_data().getList();
                        if (list != null && list.size() > 0) {
                            for (CommentBean.ListBeanX.ReplyDataBean.ListBean listBean : list) {
                                items.add(listBean);
                            }
                        }
                        // The load-more row is added whenever reply_data exists, even when it
                        // holds no replies.
                        items.add(order.getReply_data());
                    }
                }
                multiTypeAdapter.setItems(items);
                // Page 1 redraws everything. Later pages only announce the range from the old size
                // to the new size as inserted.
                if (page == 1) {
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    multiTypeAdapter.notifyItemRangeInserted(startSize, items.size() - startSize);
                }
            } else {
                if (page == 1) {
                    cl_empty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null list shows the empty view on page 1 and also shows end_tv on any page.
            if (page == 1) {
                cl_empty.setVisibility(View.VISIBLE);
            }
            end_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set only by getAd. It stays null when the note has its own ad or no standalone ad is
     * returned.
     */
    private NoteAdBean noteAdBean;

    /**
     * Handles one item of the share popup, identified by the clicked view id.
     */
    private void share(int id) {
        switch (id) {
            case R.id.share_friend_ll:
                // 单独分享给某个人
                shareUserPouWin = new ShareUserPouWin(mContext, 1, noteDetailBean, null, "");
                shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                shareUserPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ic_content_share_chart:
                // Image notes pass the current page to the chart. Other note types pass -1.
                if (shareChartBottomFragment != null) {
                    //1图片
                    if (noteDetailBean.getNote_type() == 1) {
                        shareChartBottomFragment.setmPosition(mCurrentItem);
                    } else {
                        shareChartBottomFragment.setmPosition(-1);
                    }
                    shareChartBottomFragment.show(getSupportFragmentManager(), "shareChart");
                }
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_link:
                AppUtils.copy(mContext, noteDetailBean.getShare_url());
                toast("複製成功,分享給好友們吧!");
                sharePouWin.dismiss();
                break;
            case R.id.ic_content_share_download:
                // true saves only the current page and false saves every image.
                downloadPhoto(true);
                break;
            case R.id.ic_content_share_download_all:
                downloadPhoto(false);
                break;
            case R.id.ic_content_share_report:
                // Report reasons are fetched lazily. When they arrive, fb_reason_list_success
                // shows the report popup.
                if (fbReasonList != null) {
                    reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                    reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                } else {
                    feedbackModel.feedback_reason_list(mContext);
                }
                break;
            case R.id.ic_content_share_dislike:
                showDislikePouWin();
                break;
            case R.id.ic_content_share_delete:
                noteModel.simple_delete(mContext, note_id);
                sharePouWin.dismiss();
                break;
        }
    }

    /**
     * Saves watermarked images, and only for free access with at least one image. A missing
     * watermark ends in a failure toast, and the progress dialog closes in every outcome that
     * reaches it.
     */
    private void downloadPhoto(boolean isFirst) {
        if (imgUrls.size() <= 0) return;
        if (!mIsFree) {
            toast(getString(R.string.tip18));
            sharePouWin.dismiss();
            return;
        }
        showDialog("正在保存...");
        // A null watermark means no usable app_domain is cached (see getWaterMark), so nothing is
        // saved.
        Bitmap bitmap = getWaterMark();
        if (bitmap == null) {
            toast("保存失敗");
            dismissDialog();
            return;
        }
        if (isFirst) {
            Glide.with(mContext).asBitmap().load(new GlideUrl(imgUrls.get(mCurrentItem).getImage_url())).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap b = BitmapUtils.createWaterMaskImage(resource, bitmap);
                    if (b != null) {
                        String save = FileUtil.saveImage(mContext, b);
                        if (!TextUtils.isEmpty(save)) {
                            toast("保存成功");
                            //发送广播通知系统图库更新
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + save)));
                        } else {
                            toast("保存失敗");
                        }
                    } else {
                        toast("保存失敗");
                    }
                    dismissDialog();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    toast("保存失敗");
                    dismissDialog();
                }
            });
        } else {
            // Every image loads in its own request. The toast and dialog dismissal follow the
            // callback for the last index, whatever the order in which the loads complete.
            for (int z = 0; z < imgUrls.size(); z++) {
                final int finalZ = z;
                Glide.with(mContext).asBitmap().load(new GlideUrl(imgUrls.get(z).getImage_url())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap b = BitmapUtils.createWaterMaskImage(resource, bitmap);
                        if (b != null) {
                            String save = FileUtil.saveAllImage(mContext, b);
                            if (!TextUtils.isEmpty(save)) {
                                if (finalZ == imgUrls.size() - 1) {
                                    toast("保存成功");
                                }
                                //发送广播通知系统图库更新
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + save)));
                            } else {
                                if (finalZ == imgUrls.size() - 1) {
                                    toast("保存失敗");
                                }
                            }
                        }
                        if (finalZ == imgUrls.size() - 1) {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (finalZ == imgUrls.size() - 1) {
                            toast("保存失敗");
                            dismissDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Dislike reasons are fetched lazily. Until they are cached, a call only requests them, and
     * dislike_reason_list_success shows the popup. The popup's click opens the report flow the
     * same way.
     */
    private void showDislikePouWin() {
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
     * Fetches the note detail. An id of 0 or a null body finishes the activity. After every
     * response, a position-0 note_change_position event is posted.
     */
    private void getData(int noteId) {
        if (noteId == 0) {
            finish();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id", noteId);
        requestFactory.note_view(map, new ProgressObserver<>(new OnResponseListener<NoteDetailBean>() {
            @Override
            public void onSuccess(NoteDetailBean noteDetailBean) {
                if (noteDetailBean != null) {
                    NoteBrowsingActivity.this.noteDetailBean = noteDetailBean;
                    initViewData();
                } else {
                    finish();
                }
                EventBus.getDefault().post(new EventMessage<>("note_change_position", 0));
            }
        }, mContext, true));

    }

    /**
     * Releases the player and removes queued ticks so run cannot touch the released player. It
     * also cancels the collect timer and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
            rxTimerUtil = null;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        at_user_ids.clear();
        addFansGroupFragment = null;
        guidePouWin = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * The number of albums picks the path. With none, a default album named "个人专辑" is created.
     * With one, the note goes there. With two or more, a picker opens: choosing an album arrives
     * as select_album, and the create option opens CreateAlbumPouWin.
     */
    private void collectClick() {
        if (noteUserAlbumList.size() == 0) {
            album_name = "个人专辑";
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
                    albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_cover(), new CreateAlbumPouWin.ActionClickListener() {
                        @Override
                        public void ensureClick(String albumName) {
                            if (!TextUtils.isEmpty(albumName)) {
                                album_name = albumName;
                                is_add = true;
                                isCollect = false;
                                // isCollect is cleared first so that note_do_collect_success takes
                                // its collect branch and shows the success popup for the new
                                // album.
                                noteModel.noteDoCollect(mContext, note_id, 1, 1, albumName);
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
     * Requests the current page of comments. A non-null response is appended by
     * initRecyclerViewData.
     */
    private void note_comment_list() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("note_id", note_id);
        map.put("page", page);
        requestFactory.note_comment_list(map, new ProgressObserver<>(new OnResponseListener<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                if (commentBean != null) {
                    initRecyclerViewData(commentBean);
                }
            }
        }, mContext, false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until the image guide has been seen, back returns false without finishing. Afterwards it
        // closes any album popup, finishes and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean image_guide = (boolean) SPUtils.get("image_guide", false);
            if (!image_guide) {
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


    /**
     * Drives the play button toggle in onViewClick. It starts false while the audio autoplays.
     */
    private boolean isSelected = false;
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
    MultiTypeAdapter multiTypeAdapter = null;
    /**
     * The flat list behind multiTypeAdapter. reply_position and load_position index into it, so
     * inserts and removals must keep its order.
     */
    private Items items;
    /**
     * The next comment page to request. It starts at 1 and advances on each bottom scroll.
     */
    private int page = 1;
    /**
     * Submit mode for the comment bar: 1 means a top-level comment and 2 means a reply to the
     * captured target.
     */
    private int flag = 1;

    /**
     * Runs on the main thread and dispatches by tag. Each tag carries the object its model call
     * placed in the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage message) {
        switch (message.getTag()) {
            case "note_user_album_list_success":
                NoteUserAlbumList albumList = (NoteUserAlbumList) message.getObj();
                if (albumList.getList() != null) {
                    this.noteUserAlbumList.clear();
                    this.noteUserAlbumList.addAll(albumList.getList());
                }
                break;
            case "note_do_follow_success":
                // Flips the button between followed and not followed, based on the state before
                // the request.
                if (isFollow) {
                    isFollow = false;
                    tv_follow.setText("關注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_15_ff4208_05));
                } else {
                    isFollow = true;
                    tv_follow.setText("已關注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getDrawable(R.drawable.shape_13_cecece_05));

                }
                break;
            case "fb_reason_list_success":
                // The reasons are cached for later reports, and the popup opens at once because
                // this event answers a report request.
                fbReasonList = (FbReasonList) message.getObj();
                reportNotesPouWin = new ReportNotesPouWin(mContext, 2, note_id, fbReasonList);
                reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
            case "dislike_reason_list_success":
                dislikeReasonListBean = (DislikeReasonListBean) message.getObj();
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
            case "dislike_submit_success":
                if (dislikePouWin != null) {
                    dislikePouWin.dismiss();
                }
                break;
            // Handles the acknowledgement for sharing to a user. Ack type 2 offers VIP, and type 1
            // shows the server message. Any other type counts as success and is acknowledged over
            // the websocket only while the client is open.
            case "pt_ack_send_message":
                final Tcp.SendMessageOutput sendMessageOutput = (Tcp.SendMessageOutput) message.getObj();
                if (sendMessageOutput.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else {
                    if (sendMessageOutput.getAckType() == 1) {
                        Toaster.showShort(mContext, sendMessageOutput.getMessage());
                    } else {
                        Toaster.showShort(mContext, "分享成功");
                        int parseLong = (int) Long.parseLong(sendMessageOutput.getMessageId());
                        if (BookApplication.client != null && BookApplication.client.isOpen()) {
                            BookApplication.jWebSClientService.messageACK(parseLong, (int) System.currentTimeMillis());
                        }
                    }
                }
                break;
            case "select_album":
                //选择收藏专辑点击
                NoteUserAlbumList.ListBean listBean = (NoteUserAlbumList.ListBean) message.getObj();
                album_name = listBean.getName();
                noteModel.noteDoCollect(mContext, note_id, listBean.getNote_album_id(), 1, "");
                break;
            case "note_do_collect_success":
                // Un-collecting only updates the count. Collecting also shows the success popup,
                // which closes by itself after 3 via rxTimerUtil.
                if (isCollect) {
                    isCollect = false;
                    collect_iv.setSelected(false);
                    collect_tv.setText("" + (collect_num - 1));
                    noteDetailBean.setCollect_count(collect_num - 1);
                } else {
                    isCollect = true;
                    collect_iv.setSelected(true);
                    collect_tv.setText("" + (collect_num + 1));
                    noteDetailBean.setCollect_count(collect_num + 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (albumPouWin != null) {
                                albumPouWin.dismiss();
                            }
                            collectSuccessPouWin = new CollectSuccessPouWin(mContext, album_name, noteDetailBean.getNote_cover(),
                                    noteUserAlbumList.size(), is_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Any tap on the popup cancels the auto-dismiss timer. The
                                    // new-album option then opens the album creation popup.
                                    rxTimerUtil.cancel();
                                    //新建专辑
                                    if (view.getId() == R.id.to_new_album_ll) {
                                        AppUtils.showOrHide(mContext);
                                        albumPouWin = new CreateAlbumPouWin(mContext, noteDetailBean.getNote_cover(), new CreateAlbumPouWin.ActionClickListener() {
                                            @Override
                                            public void ensureClick(String albumName) {
                                                if (!TextUtils.isEmpty(albumName)) {
                                                    album_name = albumName;
                                                    is_add = true;
                                                    isCollect = false;
                                                    noteModel.noteDoCollect(mContext, note_id, 1, 1, albumName);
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
                            // The success popup sits 150 px above the bottom, so it does not cover
                            // the bottom bar.
                            collectSuccessPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 150);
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
            case "note_do_like_success":
                if (isLike) {
                    isLike = false;
                    like_iv.setSelected(false);
                    like_tv.setText("" + (like_num - 1));
                    noteDetailBean.setLike_count(like_num - 1);
                } else {
                    isLike = true;
                    like_iv.setSelected(true);
                    like_tv.setText("" + (like_num + 1));
                    noteDetailBean.setLike_count(like_num + 1);
                }
                break;
            case "note_do_comment_success":
                // A new top-level comment is appended at the end of the list, and the empty view
                // is hidden.
                cl_empty.setVisibility(View.GONE);
                CommentBean.ListBeanX list = (CommentBean.ListBeanX) message.getObj();
                items.add(list);
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemRangeInserted((items.size() - 1), 1);
                mBottomSheetBar.dismiss();
                break;
            case "NOTE_DO_COMMENT_REPLY_SUCCESS":
                CommentBean.ListBeanX.ReplyDataBean.ListBean reply_list = (CommentBean.ListBeanX.ReplyDataBean.ListBean) message.getObj();
                // The reply goes right after the tapped row. A tap at position 4 inserts at 5 and
                // shifts later rows down.
                items.add(reply_position + 1, reply_list);
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemRangeInserted(reply_position + 1, 1);
                mBottomSheetBar.dismiss();
                break;
            case "comment_reply_list_success":
                CommentBean.ListBeanX.ReplyDataBean bean = (CommentBean.ListBeanX.ReplyDataBean) message.getObj();
                List<CommentBean.ListBeanX.ReplyDataBean.ListBean> list1 = bean.getList();
                if (list1 != null && list1.size() != 0) {
                    // Replaces the tapped load-more row with the new replies followed by the
                    // returned ReplyDataBean as the next load-more row. From position 6 with three
                    // replies, they land at 6 to 8 and the row at 9. An empty page leaves the row
                    // as it was.
                    multiTypeAdapter.notifyItemRangeRemoved(load_position, 1);
                    items.remove(load_position);
                    int size = list1.size();
                    items.addAll(load_position, list1);
                    items.add(load_position + size, bean);
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyItemRangeInserted(load_position, size + 1);
                }
                break;
            case "at_user":
                // Adds the chosen user to the pending mentions, inserts "@name" into the input and
                // reopens the bar.
                AtBean atBean = (AtBean) message.getObj();
                at_user_ids.add(atBean);
                mBottomSheetBar.getmEditText().appendMention(atBean.getUser_name());
                mBottomSheetBar.show("");
                break;
            case "note_buy_success":
                NoteCheckBean obj = (NoteCheckBean) message.getObj();
                // An is_paid of 0 keeps the note locked and shows the unlock label again.
                // Otherwise the wallet is refreshed, then audio resumes with seeking enabled, or
                // the image fragments are told through note_buy_success.
                if (obj.getIs_paid() == 0) {
                    mIsFree = false;
                } else {
                    mIsFree = true;
                }

                //购买成功
                if (mIsFree) {
                    toast("購買成功");
                    noteModel.getWalletData(mContext);
                    //音频
                    if (isAudio) {
                        unlock_audio_tv.setVisibility(View.GONE);
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_stop);
                        audio_seekBar.setTouch(true);
                        if (mMediaPlayer != null) {
                            mMediaPlayer.start();
                        }
                    } else {
                        //图片
                        EventBus.getDefault().post(new EventMessage("note_buy_success", true));
                        unlock_note_iv_tv.setVisibility(View.GONE);
                    }
                } else {
                    if (isAudio) {
                        unlock_audio_tv.setVisibility(View.VISIBLE);
                    } else {
                        unlock_note_iv_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "note_is_good":
                showIsGood();
                break;
            case "simple_delete_success":
                toast("筆記刪除成功");
                finish();
                break;
            // Joining the fan group unlocks the note the same way a purchase does, without the
            // toast or wallet refresh.
            case "fun_group_by_success":
                mIsFree = true;
                //购买成功
                if (mIsFree) {
                    //音频
                    if (isAudio) {
                        unlock_audio_tv.setVisibility(View.GONE);
                        audio_play_iv.setImageResource(R.drawable.ic_voice_check_stop);
                        audio_seekBar.setTouch(true);
                        if (mMediaPlayer != null) {
                            mMediaPlayer.start();
                        }
                    } else {
                        //图片
                        EventBus.getDefault().post(new EventMessage("note_buy_success", true));
                        unlock_note_iv_tv.setVisibility(View.GONE);
                    }
                }
                break;
            default:
        }
    }

    /**
     * A double tap only ever likes the note; an existing like is left unchanged. A new end
     * listener is attached on each call, and all of them only hide the view.
     */
    private void showIsGood() {
        if (!isLike) {
            like_num = noteDetailBean.getLike_count();
            noteModel.do_like(mContext, note_id, 1);
        }
        lottieLikeanim.setVisibility(View.VISIBLE);
        lottieLikeanim.playAnimation();
        lottieLikeanim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieLikeanim.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Renders water_mark_view to a bitmap showing the first cached watermark domain. It returns
     * null unless app_domain is cached with a non-empty title and at least one domain.
     */
    private Bitmap getWaterMark() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View waterMark = inflater.inflate(R.layout.water_mark_view, null);
        LinearLayout water_mark_ll = waterMark.findViewById(R.id.water_mark_ll);
        TextView watermark_domains_tv = waterMark.findViewById(R.id.watermark_domains_tv);
        appDomainBean bean = (appDomainBean) ACache.get(mContext).getAsObject("app_domain");
        if (bean != null &&
                !TextUtils.isEmpty(bean.getWatermark_title()) && bean.getWatermark_domains() != null && bean.getWatermark_domains().size() > 0) {
            watermark_domains_tv.setText(bean.getWatermark_domains().get(0));
            FileUtil.layoutView(water_mark_ll, mContext);
            return FileUtil.loadBitmapFromView(water_mark_ll);
        }
        return null;
    }

    /**
     * Shows the image guide once per activity instance, and only while the "image_guide"
     * preference is false.
     */
    private void showGuidePouWin() {
        boolean image_guide = (boolean) SPUtils.get("image_guide", false);
        if (!image_guide) {
            if (guidePouWin == null) {
                guidePouWin = new GuidePouWin(this, 1);
                guidePouWin.setBackgroundDrawable(new BitmapDrawable());
                guidePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every time the window gains focus on an image note, the guide check runs again. The null
        // check on guidePouWin keeps it from reopening.
        if (hasFocus) {
            if (noteDetailBean != null) {
                if (noteDetailBean.getNote_type() == 1) {
                    showGuidePouWin();
                }
            }
        }
    }
}
