/*
 * Composes and publishes a picture or video note. `init` fills the shared fields either from a
 * cached draft or from the launching intent. It then wires the image strip, the emoji grid, and
 * the price and group lookups. The title and content editors, the option toggles and EventBus
 * events (topic choice, @mentions) all update the same fields. Those fields later feed either the
 * draft object or the publish payload. Publishing runs as a chain: btnClick → compressPic →
 * uploadImg → UploadVideo (video notes) → noteRelease → savePhoto. Each failing step re-enables
 * the publish button.
 */
package hb1311.hxhxh.hbook.release;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.EmojiEntity;
import hb1311.hxhxh.hbook.bean.FunGroupReviewBean;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.TopicTypeBean;
import hb1311.hxhxh.hbook.bean.Upload2Bean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.http.OkHttpClientManager;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.popupWindow.PayNotePricePouWin;
import hb1311.hxhxh.hbook.popupWindow.ReleaseBackPouWin;
import hb1311.hxhxh.hbook.popupWindow.ReleaseDeletePouWin;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.utils.LocationUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.CirclePercentView;
import hb1311.hxhxh.hbook.view.KeyboardChangeListener;
import hb1311.hxhxh.hbook.view.OnItemClickListener;
import hb1311.hxhxh.hbook.view.RecycItemTouchHelperCallback;
import hb1311.hxhxh.hbook.view.RichEditText;

import io.reactivex.functions.Consumer;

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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Views below are bound by ButterKnife against the layout set in bindLayout, so they are only
 * usable after that layout is inflated.
 */
public class PictureEditingActivity extends BaseActivity {

    @BindView(R.id.photo_rlv)
    RecyclerView photo_rlv;

    @BindView(R.id.title_ed)
    EditText title_ed;

    @BindView(R.id.location_iv)
    ImageView location_iv;//定位

    @BindView(R.id.pay_note_iv)
    ImageView pay_note_iv;//付费

    @BindView(R.id.pay_note_price_tv)
    TextView pay_note_price_tv;//付费价格

    @BindView(R.id.tv_finish)
    TextView tv_finish;//完成

    @BindView(R.id.fan_group_note_iv)
    ImageView fan_group_note_iv;//专属帖子

    @BindView(R.id.content_ed)
    RichEditText content_ed;

    @BindView(R.id.tv_less_num)
    TextView tv_less_num;//剩余 XX数

    @BindView(R.id.save_photo_iv)
    ImageView save_photo_iv;

    @BindView(R.id.release_note_ll)
    TextView release_note_ll;

    @BindView(R.id.ic_release_edit_topic)
    ImageView ic_release_edit_topic;//话题ICON

    @BindView(R.id.tv_release_edit_topic)
    TextView tv_release_edit_topic;//话题选择

    @BindView(R.id.tv_release_edit_topic_tip)
    TextView tv_release_edit_topic_tip;//话题帮助

    @BindView(R.id.face_rlv)
    RecyclerView face_rlv;//表情列表

    @BindView(R.id.content_ll)
    LinearLayout content_ll;//表情整体

    private RecyAdapter recyAdapter;
    /**
     * Draft holder: restored from ACache under the key "noteReleaseData" when present, and written
     * back there when a draft is saved.
     */
    private NoteReleaseData noteReleaseData;
    private ReleaseDeletePouWin releaseDeletePouWin;
    private ReleaseBackPouWin releaseBackPouWin;
    private PayNotePricePouWin payNotePricePouWin;

    private String note_title = "";
    private String note_content = "";
    private String note_cover = "";
    private String position_at = "";//纬度，经度，详细地址
    /**
     * Post kind, read from the draft or the intent (default 1). Type 1 is a picture note; types 2
     * and 3 are video notes with a cut cover and a custom cover. It decides how thumbnail taps
     * behave, how btnClick treats the cover, and whether the payload holds an image list or a
     * media URL.
     */
    private int note_type = 1;
    /**
     * Zero means free. It is set to 50 when no price list has loaded, or to the price picked in
     * the price popup.
     */
    private int note_coin = 0;//付费帖子
    /**
     * Toggled between 0 and 1 only by the group-note button, and only when user_group_status is 1.
     */
    private int group_id = 0;//专属帖子
    /**
     * Zero means no topic; startEncode leaves topic_id out of the payload in that case.
     */
    private int topic_id = 0;
    /**
     * Controls show_city in the payload and whether a draft keeps position_at.
     */
    private boolean isLocation = false;
    /**
     * When true, savePhoto copies the note's media to shared storage after a successful publish.
     */
    private boolean is_save_photo = false;
    private boolean is_pay_note = false;
    private boolean is_fan_group = false;
    /**
     * Ordered images of the note. Index i here is paired with index i of img_url_list when the
     * image list is built, so the two must stay aligned in length and order.
     */
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
    /**
     * Local path of the video for types 2 and 3; also copied out by savePhoto when non-empty.
     */
    private String video_url = "";
    /**
     * Server URL of the uploaded video, filled by UploadVideo and sent for non-picture notes.
     */
    private String note_media_url = "";
    /**
     * Server URLs returned by the image upload; the first entry becomes note_cover.
     */
    private List<String> img_url_list = new ArrayList<>();
    /**
     * Mentioned users: added on the "at_user" event and removed when a matching mention is deleted
     * from the content editor.
     */
    private List<AtBean> at_user_ids = new ArrayList<>();
    private ACache aCache;
    /**
     * Becomes true once the emoji grid has been resized to the measured keyboard height, so the
     * resize runs only once from the layout listener.
     */
    private boolean changeEmojiHeight = false;
    private int focustatus = 0;// 0：正常，1:title,2:content
    /**
     * Paths from the "deleteSdkPicture" intent extra; deleteSdkPic removes these files after
     * publishing or when the user leaves without saving.
     */
    private ArrayList<String> sdkHandlerPic = new ArrayList<>();
    private Dialog progressdialog;
    private TextView mTvTitle;
    /**
     * Progress value that the handler pushes into circlePercentView on each what == 0 message.
     */
    private float percent;
    /**
     * False while a large video still needs compressing; every UploadVideo call here is skipped
     * while it is false.
     */
    private boolean isCompletePublish = true;//视频是否压缩完成
    /**
     * Set once publishing has started (compressPic, or a type-3 note with a remote cover), so that
     * progress messages can reopen the compress dialog.
     */
    private boolean isRetyPublish = false;
    private CirclePercentView circlePercentView;//进度条

    /**
     * Title length budget used by the counter below; it must match the 20-character check in
     * initTitleEditText.
     */
    private int maxSize = 20;
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: a 7-character title gives 20 - 7 = 13 shown in tv_less_num; the toast fires
            // only when exactly 20 characters are typed.
            int surplus = maxSize - editable.length(); //剩余可输入字数
            tv_less_num.setText(surplus + "");
            if (surplus == 0) {
                toast(getString(R.string.title_more_is_20));
            }
        }
    };
    /**
     * A no-argument Handler built during field initialisation binds to the activity's main looper.
     * What 1 closes the progress dialog for good; what 0 refreshes the progress ring.
     */
    Handler mhandler = new Handler() {
        // Once true, later what 0 messages keep updating the ring but never show the dialog again.
        boolean dissmiss = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressdialog.dismiss();
                    dissmiss = true;
                    break;
                case 0:
                    if (!dissmiss) {
                        // The dialog is shown only when the user has pressed publish while
                        // compression is still unfinished, and only if it is not already visible.
                        if (isRetyPublish && !isCompletePublish) {
                            if (progressdialog!=null && !progressdialog.isShowing()){
                                mTvTitle.setText(getString(R.string.compress_now));
                                progressdialog.show();
                            }
                        }
                    }
                    // Runs for every what 0 message, even after the dialog is dismissed.
                    circlePercentView.setPercentage(percent);
                    break;
            }
        }
    };
    private KeyboardChangeListener mKeyboardChangeListener;
    private BaseQuickAdapter<EmojiEntity, BaseViewHolder> face_adapter;
    private boolean isFace = false;
    private int mKeyboardHeight = 0;
    private int mWindowHeight = 0;
    /**
     * Infers the soft keyboard from the visible window height. The first pass records the full
     * height as a baseline, and later passes compare against it to show or hide the emoji panel.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Example: baseline 2000 px and visible frame 1200 px give a keyboard height of 800.
            // mKeyboardHeight becomes 800, and the panel is shown unless the title has focus.
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //当前界面的高度
            int screenHeight = r.height();
            //对比原始窗口的高度
            if (mWindowHeight == 0) {
                // The first measurement only sets the baseline; there is nothing to compare yet.
                mWindowHeight = screenHeight;
                return;
            }
            if (mWindowHeight != screenHeight) {
                // 原始窗口高度-现在窗口高度得到软键盘的高度
                int keyboardHeight = mWindowHeight-screenHeight;
                // Differences of 100 px or less are not treated as a keyboard. Outside emoji mode,
                // the baseline moves to the current height and the panel hides.
                if (keyboardHeight > 100) {//防止误差
                    mKeyboardHeight = keyboardHeight;
                    if (!changeEmojiHeight) {
                        changeEmojiHeight();
                    }
                    // When the title has focus (focustatus 1), the panel stays hidden even while
                    // the keyboard is up.
                    if (changeEmojiHeight && focustatus != 1) {
                        content_ll.setVisibility(View.VISIBLE);
                    }
                } else if (!isFace) {
                    mWindowHeight = screenHeight;//强制设置一下
                    // 软键盘关闭
                    content_ll.setVisibility(View.GONE);
                }
            } else {
                // Equal heights mean no keyboard. The panel stays only if emoji mode was just
                // requested, and isFace is cleared so the next equal-height pass hides it.
                if (!isFace) {
                    content_ll.setVisibility(View.GONE);
                }
                isFace = false;
            }
        }
    };

    /**
     * Sets the layout that the ButterKnife bindings rely on.
     */
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_picture_editing);
    }

    @Override
    protected void init() {

        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mGlobalLayoutListener);

        //初始化状态栏
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        EventBus.getDefault().register(this);
        aCache = ACache.get(mContext);
        aCache.clear();//清空缓存
        initDialog(mContext);
        //判断接收到的数据
        if (aCache.getAsObject("noteReleaseData") != null) {
            noteReleaseData = (NoteReleaseData) aCache.getAsObject("noteReleaseData");
            initNoteRelease();//有数据
        } else {
            noteReleaseData = new NoteReleaseData();

            // Captured for new notes regardless of the location toggle. startEncode sends
            // position_at in every case, and isLocation only sets show_city.
            position_at = LocationUtils.getInstance(mContext).getLocationXY();
            initViewData();
        }

        title_ed.addTextChangedListener(watcher);
        // Must run after noteImageBeans is assigned, because the adapter is built on that list.
        initRecyclerView();
        initFace();
        // Fills cin_config_list, which decides whether the pay toggle opens the price popup or
        // falls back to 50.
        getCinConfig();//获取支付方式价格/金币
        // The value -1 in BookApplication means the group status is not yet known, so it is
        // fetched; otherwise the app-wide value is reused.
        if (BookApplication.user_group_status == -1) {
            fun_group_review();
        } else {
            user_group_status = BookApplication.user_group_status;
        }
    }


    /**
     * 显示更新数据
     */
    private void initViewData() {
        // Defaults to a picture note when the intent gives no type.
        note_type = getIntent().getIntExtra("note_type", 1);
        noteImageBeans = getIntent().getParcelableArrayListExtra("noteImageBeans");
        ArrayList<String> deleteImages = (ArrayList<String>) getIntent().getSerializableExtra("deleteSdkPicture");
        // Only a non-empty list replaces the set of files to delete later.
        if (deleteImages != null && deleteImages.size() > 0) {
            sdkHandlerPic.clear();
            sdkHandlerPic.addAll(deleteImages);
        }
        // Only video notes carry a video path to check.
        if (note_type != 1) {
            // 更新数据
            video_url = getIntent().getStringExtra("video_url");
            //判断视频文件的大小和码率（大于20M且码率大于2000000的才进行压缩）
            if (new File(video_url).length() > 1024 * 1024 * 20) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(video_url);
                String video_bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                // The bitrate metadata can be absent; in that case no compression is started.
                if (!TextUtils.isEmpty(video_bitrate)) {
                    long bitrate = Long.parseLong(video_bitrate);
                    if (bitrate  > 1000 * 1000 * 2) {
                        // 压缩视频
                        isCompletePublish = false;
                        compressVideo();
                    }
                }
            }
        }
        // Brings the toggle icons in line with the field defaults, which are all false for a new
        // note.
        location_iv.setSelected(isLocation);
        save_photo_iv.setSelected(is_save_photo);
        pay_note_iv.setSelected(is_pay_note);
    }

    /**
     * 有数据进来
     */
    private void initNoteRelease() {
        // Restores the publishable fields from the cached draft; the toggle states are then
        // derived from them.
        note_title = noteReleaseData.note_title;
        note_content = noteReleaseData.note_content;
        note_cover = noteReleaseData.note_cover;
        position_at = noteReleaseData.position_at;//纬度，经度，详细地址
        note_type = noteReleaseData.note_type;
        note_coin = noteReleaseData.note_coin;
        topic_id = noteReleaseData.topic_id;
        // A stored position means the location toggle was on when the draft was saved, because
        // saving writes an empty position when it is off.
        if (!TextUtils.isEmpty(position_at)) {
            isLocation = true;
        } else {
            isLocation = false;
        }
        // Any non-zero coin amount means the draft was a paid note.
        if (note_coin == 0) {
            is_pay_note = false;
        } else {
            is_pay_note = true;
        }

        location_iv.setSelected(isLocation);
        pay_note_iv.setSelected(is_pay_note);
        if (!TextUtils.isEmpty(note_title)) {
            title_ed.setText(note_title);
        }
        if (!TextUtils.isEmpty(note_content)) {
            content_ed.setText(note_content);
        }
    }


    private void initRecyclerView() {
        // The adapter gets the same list instance, so edits to noteImageBeans show after
        // notifyDataSetChanged.
        recyAdapter = new RecyAdapter(mContext, noteImageBeans, note_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_rlv.setLayoutManager(linearLayoutManager);
        // Drag support comes from the adapter-based touch callback attached to the strip.
        RecycItemTouchHelperCallback callback = new RecycItemTouchHelperCallback(recyAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(photo_rlv);
        recyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (note_type == 1) {
                    // A tap at one past the last image is the add slot. Example: with 3 images,
                    // tapping position 3 opens the picker with 9 - 3 = 6 free picks.
                    if (position == noteImageBeans.size()) {
                        //判断图片张数
                        if (noteImageBeans.size() >= 9) {
                            toast("");
                        } else {
                            // Caches the current list under "noteImageBeans" before opening the
                            // picker.
                            aCache.put("noteImageBeans", noteImageBeans);
                            ReleaseSelectActivity.action(mContext, 9 - noteImageBeans.size(), true, 1);
                        }
                    } else {
                        //点击删除
                        releaseDeletePouWin = new ReleaseDeletePouWin(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The last remaining image cannot be removed; only a warning is
                                // shown.
                                if (noteImageBeans.size() == 1) {
                                    toast(getString(R.string.pic_more_is_9));
                                } else {
                                    new CustomAlertDialog(mContext).builder()
                                            .setTitle("")
                                            .setMsg(getString(R.string.sure_delete_pic))
                                            .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Removes the position captured when the thumbnail
                                                    // was tapped.
                                                    noteImageBeans.remove(position);
                                                    recyAdapter.notifyDataSetChanged();
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            })
                                            .show();
                                }
                                // The delete popup closes after either outcome.
                                releaseDeletePouWin.dismiss();
                            }
                        });
                        releaseDeletePouWin.setBackgroundDrawable(new BitmapDrawable());
                        releaseDeletePouWin.showAtLocation((View) findViewById(R.id.photo_rlv), Gravity.BOTTOM, 0, 0);
                    }
                } else if (note_type == 2) {
                    // 从新选择封面
                    updateImage();
                }
            }
        });
        photo_rlv.setAdapter(recyAdapter);
    }

    @Override
    protected void onResume() {
        // The editor listeners are attached on every resume, after the views are bound.
        super.onResume();
        initTitleEditText();
        initContentEditText();
    }

    /**
     * 标题的输入框变化
     */
    private void initTitleEditText() {
        title_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps note_title current for drafts; publishing re-reads the editor anyway.
                note_title = title_ed.getText().toString();
                if (!TextUtils.isEmpty(note_title)) {
                    // A toast is shown past 20 characters; the text itself is not trimmed.
                    if (note_title.length() > 20) {
                        toast(getString(R.string.title_more_is_20));
                    }
                }
            }
        });
        title_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Marks the title as focused so the layout listener keeps the emoji panel
                    // hidden.
                    focustatus = 1;
                    content_ll.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 内容的输入框变化
     */
    private void initContentEditText() {
        content_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps note_content current; changeAtUserList also depends on it being non-empty.
                note_content = content_ed.getText().toString();
                if (!TextUtils.isEmpty(note_content)) {
                    // A toast is shown past 1000 characters; the text is kept as is.
                    if (note_content.length() > 1000) {
                        toast(getString(R.string.more_is_1000));
                    }
                }
            }
        });
        content_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The panel only opens from focus once a keyboard height has been measured, so the
                // grid can be sized to match.
                if (hasFocus && mKeyboardHeight > 0) {
                    focustatus = 2;
                    //改变键盘高度
                    changeEmojiHeight();
                    content_ll.setVisibility(View.VISIBLE);
                }
            }
        });

        // When a whole mention is deleted from the editor, the matching user is dropped from the
        // mention list.
        content_ed.setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String mention, int start, int end) {
                if (!TextUtils.isEmpty(note_content)) {
                    changeAtUserList(mention);
                }
            }
        });

        //光标在开头或前一个字符为空白时拦截回车
        content_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only ENTER key-down events are examined; every other key passes through.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //获取光标位置
                    int selectionStart = content_ed.getSelectionStart();
                    Editable editable = content_ed.getEditableText();
                    // Example: with "abc\n" before the cursor, the previous character trims to
                    // empty, so ENTER is consumed and no blank line is added. After "abc" the key
                    // goes through.
                    if (selectionStart > 0) {
                        String tempStr = editable.subSequence(selectionStart - 1, selectionStart).toString().trim();
                        if (TextUtils.isEmpty(tempStr)) {
                            return true;
                        }
                        return false;
                    }
                    // At the very start of the text, ENTER is always swallowed.
                    return true;
                }
                return false;
            }
        });
    }

    //改变@的用户列表
    private void changeAtUserList(String text) {
        // With no recorded mentions there is nothing to match.
        if (at_user_ids == null || at_user_ids.size() == 0) {
            return;
        }
        // Compares "@" + user name against the deleted text and removes only the first match. If
        // the same user was mentioned twice, one deletion drops one entry.
        for (int i = 0; i < at_user_ids.size(); i++) {
            String at_nums = "@" + at_user_ids.get(i).getUser_name();
            if (text.equals(at_nums)) {
                at_user_ids.remove(i);
                break;
            }
        }
    }


    /**
     * One click handler for every toolbar and option view; the view id picks the action.
     */
    @OnClick({R.id.ic_back4, R.id.save_draft_ll, R.id.edit_location_ll, R.id.save_photo_ll,
            R.id.pay_note_ll, R.id.release_note_ll, R.id.fan_group_note_ll,
            R.id.ic_release_edit_topic_ll, R.id.ic_release_edit_tips,
            R.id.content_at_ll, R.id.content_emoji_ll, R.id.tv_finish})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back4:
                backClick();
                break;
            case R.id.tv_finish:
                content_ll.setVisibility(View.GONE);
                // Clearing focus and hiding the keyboard here also hides the emoji panel.
                closeKeyboard(content_ed);
                break;
            // Asks for confirmation, then saves the draft and returns to MainActivity.
            case R.id.save_draft_ll: //保存草稿
                new CustomAlertDialog(mContext).builder()
                        .setTitle(getString(R.string.tip))
                        .setMsg(getString(R.string.sure_store_draft))
                        .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveNoteReleaseData(1);
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();

                break;
            case R.id.edit_location_ll: //定位
                // A plain toggle; it only sets show_city and whether a draft keeps the position.
                if (isLocation) {
                    isLocation = false;
                    location_iv.setSelected(false);
                } else {
                    isLocation = true;
                    location_iv.setSelected(true);
                }
                break;
            case R.id.save_photo_ll: //保存到相册
                if (is_save_photo) {
                    is_save_photo = false;
                    save_photo_iv.setSelected(false);
                } else {
                    is_save_photo = true;
                    save_photo_iv.setSelected(true);
                }
                break;
            // Turning pay off resets the coin to 0. Turning it on uses the price popup when prices
            // loaded, or else 50 coins.
            case R.id.pay_note_ll://付费帖子
                if (is_pay_note) {
                    is_pay_note = false;
                    pay_note_iv.setSelected(false);
                    note_coin = 0;//金币
                    pay_note_price_tv.setVisibility(View.GONE);
                } else {
                    if (cin_config_list.size() > 0) {
                        choosePayPricePouWin();//选择付费价格
                    } else {
                        is_pay_note = true;
                        pay_note_iv.setSelected(true);
                        note_coin = 50;//金币
                        pay_note_price_tv.setVisibility(View.VISIBLE);
                        pay_note_price_tv.setText(50 + getResources().getString(R.string.book_bi));
                    }


                }
                break;
            case R.id.release_note_ll://发布帖子
                // Reads both editors directly, so the check sees exactly what is on screen.
                note_title = title_ed.getText().toString();
                note_content = content_ed.getText().toString();
                if (TextUtils.isEmpty(note_title)) {
                    toast(getString(R.string.please_intput_title));
                    return;
                }
                if (TextUtils.isEmpty(note_content)) {
                    toast(getString(R.string.please_intput_content));
                    return;
                }
                // Both title and content must be non-empty to reach the publish chain.
                saveNoteReleaseData(2);
                break;
            case R.id.fan_group_note_ll://群帖子
                // Only a user_group_status of 1 may mark a group note; other values show an
                // explanation dialog.
                if (user_group_status == 1) {
                    if (is_fan_group) {
                        is_fan_group = false;
                        fan_group_note_iv.setSelected(false);
                        group_id = 0;
                    } else {
                        is_fan_group = true;
                        fan_group_note_iv.setSelected(true);
                        group_id = 1;
                    }
                } else {
                    new CustomAlertDialog(mContext).builder()
                            .setTitle(getString(R.string.fan_group_note_error1))
                            .setMsg(getString(R.string.fan_group_note_error2))
                            .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .show();
                }

                break;
            case R.id.ic_release_edit_tips://话题帮助
                toast("右上角提示");
                break;
            case R.id.ic_release_edit_topic_ll://话题选择
                ReleaseTopicActivity.action(mContext);
                break;
            case R.id.content_at_ll: //@用户
                // The mention picker reports its choice back through the "at_user" event handled
                // in onEvent.
                closeKeyboard(content_ed);
                ContentCommentActivity.action(mContext);
                isFace = false;
                break;
            case R.id.content_emoji_ll: // 表情
                // Entering emoji mode closes the keyboard while isFace is true, so the layout
                // listener keeps the panel visible in its place. Leaving it reopens the keyboard.
                if (isFace) {
                    isFace = false;
                    showSoftKeyboard(content_ed);
                } else {
                    isFace = true;
                    closeKeyboard(content_ed);
                }
                break;
        }
    }

    /**
     * 发布
     */
    private void saveNoteReleaseData(int noteCommit) {
        // The publish button stays disabled here. It is re-enabled only by the failure branches of
        // the upload and release callbacks.
        release_note_ll.setEnabled(false);
        // Mode 1 saves a draft; any other value starts the publish chain.
        if (noteCommit == 1) {
            noteReleaseData.setNote_type(note_type);// 帖子类型
            noteReleaseData.setNote_content(note_content);//内容
            noteReleaseData.setNote_title(note_title);//标题
            noteReleaseData.setNote_cover(note_cover);//封面

            // The position is kept only while the location toggle is on, so initNoteRelease can
            // infer the toggle from a non-empty value.
            if (isLocation) {
                noteReleaseData.setPosition_at(position_at);//定位
            } else {
                noteReleaseData.setPosition_at("");
            }

            // The coin is kept only while pay is on.
            if (is_pay_note) {
                noteReleaseData.setNote_coin(note_coin);//付费
            } else {
                noteReleaseData.setNote_coin(0);//付费
            }
            noteReleaseData.setTopic_id(topic_id);//话题
            //保存到缓存
            aCache.put("noteReleaseData", noteReleaseData);
            // setFlags overwrites the SINGLE_TOP flag added just before, so the intent carries
            // only FLAG_ACTIVITY_CLEAR_TOP.
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else {
            btnClick();
        }
    }

    /**
     * 处理发布时多种情况的封面图片
     * type == 1  图文
     * type == 2  视频，剪切封面
     * type == 3  视频，自定义封面
     */
    private void btnClick() {
        List<String> strings = new ArrayList<>();
        strings.clear();
        // A type-2 note sends only its single cover image.
        if (note_type == 2) {
            // 单张封面图要压缩
            strings.add(noteImageBeans.get(0).image_url);
        } else if (note_type == 3) {
            if (noteImageBeans.get(0).image_url.contains("http://")) {

                // 发帖子
                note_cover = noteImageBeans.get(0).image_url;
                img_url_list.clear();
                img_url_list.add(noteImageBeans.get(0).image_url);
                isRetyPublish = true;
                //上传视频
                if (isCompletePublish) UploadVideo();
                return;
            } else {
                // 自定义封面的本地图要压缩
                strings.add(noteImageBeans.get(0).image_url);
            }
        } else {
            // A picture note compresses every image, in strip order.
            for (NoteReleaseData.NoteImageBean bean : noteImageBeans) {
                strings.add(bean.image_url);
            }
        }
        compressPic(strings);
    }

    /*******
     * 压缩视频
     */
    private void compressVideo() {
        FileUtil.saveFile(mContext, "temp" + video_url.substring(video_url.lastIndexOf(".")));
    }

    /**
     * 图片上传
     *
     * @param list 需要上传的图片集合
     */
    private void uploadImg(List<String> list) {
        String upload_url;
        boolean finalIsSimple;
        if (list.size() == 1) {
            //单张图片
            upload_url = UploadHttpUtil.fileUrl;
            finalIsSimple = true;
        } else {
            //多张图片
            upload_url = UploadHttpUtil.filesUrl;
            finalIsSimple = false;
        }

        UploadHttpUtil.appUpload(mContext, upload_url, list, 1, !finalIsSimple, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // The single-file path covers both one-image picture notes and video covers.
                if (finalIsSimple) {
                    //解析
                    UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                    // Success means code 1 with data present; the returned file URL is both the
                    // cover and the only image URL.
                    if (uploadBean != null && uploadBean.getCode() == 1 && uploadBean.getData() != null) {
                        note_cover = uploadBean.getData().getFile();
                        img_url_list.clear();
                        img_url_list.add(uploadBean.getData().getFile());
                        // The next step runs on the UI thread. A picture note is released
                        // directly; a video note uploads the video first, unless compression is
                        // still pending.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (note_type == 1) {
                                    noteRelease(-1);
                                } else {
                                    if (isCompletePublish) UploadVideo();
                                }
                            }
                        });

                    } else {
                        release_note_ll.setEnabled(true);
                    }
                } else {
                    Upload2Bean upload2Bean = new Gson().fromJson(result, Upload2Bean.class);
                    // Success means RESULT_SUCCESS with data present. The returned URL list
                    // replaces img_url_list, and its first entry becomes the cover.
                    if (upload2Bean != null && upload2Bean.getResult() == ResponseBean.RESULT_SUCCESS && upload2Bean.getData() != null) {
                        if (upload2Bean.getData().getFiles() != null && upload2Bean.getData().getFiles().size() > 0) {
                            img_url_list.clear();
                            img_url_list = upload2Bean.getData().getFiles();
                            note_cover = img_url_list.get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    noteRelease(-1);
                                }
                            });
                        }
                    } else {
                        release_note_ll.setEnabled(true);
                    }
                }

            }

            @Override
            public void onFailed() {
                // A failed upload only re-enables the publish button so the user can retry.
                release_note_ll.setEnabled(true);
            }
        });
    }

    /**
     * Runs on the main thread because it updates views. Tags other than the three below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        String action = event.getTag();
        switch (action) {
            case "release_topic":
                // Shows the chosen topic in the highlight colour and stores its id for the
                // payload.
                TopicTypeBean.ListBean topicType = (TopicTypeBean.ListBean) event.getObj();
                ic_release_edit_topic.setImageResource(R.drawable.ic_content_topic);
                tv_release_edit_topic.setText(topicType.getTopic_name());
                tv_release_edit_topic.setTextColor(getResources().getColor(R.color.color_3b7cd9));
                tv_release_edit_topic_tip.setVisibility(View.GONE);
                topic_id = topicType.getTopic_id();
                break;
            case "release_topic_no":
                // Resets the topic row to its default look and sets topic_id to 0, so topic_id is
                // left out of the payload.
                ic_release_edit_topic.setImageResource(R.drawable.ic_release_edit_topic);
                tv_release_edit_topic.setText(getString(R.string.join_topic));
                tv_release_edit_topic.setTextColor(getResources().getColor(R.color.color_333333));
                tv_release_edit_topic_tip.setVisibility(View.GONE);
                topic_id = 0;
                break;
            case "at_user":
                AtBean atBean = (AtBean) event.getObj();
                // Records the user for at_user_list and inserts the mention text into the content.
                at_user_ids.add(atBean);
                content_ed.appendMention(atBean.getUser_name());
                break;
        }
    }

    /**
     * 保存到相册
     */
    private void savePhoto() {
        // Copies each note image into shared storage under its original file name, then adds a
        // MediaStore record for it.
        if (is_save_photo) {
            File destination = null;
            for (NoteReleaseData.NoteImageBean bean : noteImageBeans) {
                File file = new File(bean.image_url);
                String name = file.getName();
                // The suffix includes the dot, so joining subName and suffix gives back the full
                // original name.
                String suffix = name.substring(name.lastIndexOf("."));
                String subName = name.substring(0, name.lastIndexOf("."));
                destination = FileUtil.saveSdkFile(mContext, subName + suffix);
                //复制图片到sdk
                FileUtil.copyFile(bean.image_url, destination.getPath());
                //数据库添加记录
                FileUtil.addMediaStore(mContext, destination, destination.getPath());
            }
            //通知图库扫描新添加的图片
            if (destination != null){
                MediaScannerConnection.scanFile(mContext, new String[]{destination.getParentFile()
                        .getPath()
                }, null, null);
            }
            if (!TextUtils.isEmpty(video_url)) {
                File file = new File(video_url);
                String name = file.getName();
                String suffix = name.substring(name.lastIndexOf("."));
                // The video copy is named from its extension alone, for example ".mp4".
                File videoFile = FileUtil.saveSdkFile(mContext, suffix);
                FileUtil.copyFile(video_url, videoFile.getPath());
                //通知图库扫描新添加的视频
                FileUtil.insertIntoMediaStore(mContext, videoFile);
            }
        }
        // Runs whether or not saving to the album is on, so the downloaded working images are
        // always removed after publishing.
        deleteSdkPic();
    }

    private void deleteSdkPic() {
        // Deletes every path passed in through "deleteSdkPicture".
        if (sdkHandlerPic.size() > 0) {
            for (String imgPath : sdkHandlerPic) {
                //删除已下载的图片
                FileUtil.deleteSdkPictures(getApplicationContext(), imgPath);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键，弹出返回选项
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        }
        return false;
    }

    private void backClick() {
        // Offers saving a draft, or leaving without saving. Leaving drops the cached draft and the
        // downloaded images before returning to MainActivity.
        releaseBackPouWin = new ReleaseBackPouWin(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back_save_tv://保存草稿
                        saveNoteReleaseData(1);
                        break;
                    case R.id.back_edit_tv://不保存直接返回
                        aCache.remove("noteReleaseData");
                        deleteSdkPic();
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                }
                // The popup closes after any click inside it.
                releaseBackPouWin.dismiss();
            }
        });
        releaseBackPouWin.setBackgroundDrawable(new BitmapDrawable());
        releaseBackPouWin.showAtLocation((View) findViewById(R.id.photo_rlv), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 发布帖子
     */
    private void noteRelease(int note_id) {
        String url = BookApplication.http_url + "/v2/note/simple-edit";
        OkHttpClientManager.postJson(url, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a network failure the button comes back so the user can retry.
                toast(getString(R.string.publish_failed));
                release_note_ll.setEnabled(true);
            }

            @Override
            public void onResponse(String json) {
                ResponseBean responseBean = new Gson().fromJson(json, ResponseBean.class);
                // On success the media is saved if requested, the draft is cleared, the app
                // returns to MainActivity, and a "publishing, under review" toast is shown.
                if (responseBean.isSuccess()) {
                    savePhoto();
                    aCache.remove("noteReleaseData");
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Toast.makeText(mContext, getString(R.string.has_publish_checking), Toast.LENGTH_LONG).show();
                } else {
                    release_note_ll.setEnabled(true);
                }
            }
        }, startEncode(note_id));
    }

    /**
     * Builds the release payload from the shared fields. Each put sits in one try block, so a
     * JSONException stops adding the remaining keys, and the partly filled object is still
     * returned.
     */
    private JSONObject startEncode(int note_id) {
        JSONObject mapTemp = new JSONObject();
        try {
            //s_time
            mapTemp.put("s_time", System.currentTimeMillis());
            //user_token
            mapTemp.put("user_token", (String) SPUtils.get("user_token", ""));
            //note_title
            mapTemp.put("note_title", note_title);
            //note_content
            mapTemp.put("note_content", note_content);
            //note_cover
            mapTemp.put("note_cover", note_cover);
            //note_thumbnail
            mapTemp.put("note_thumbnail", note_cover);
            //note_cover_size
            if (noteImageBeans.size() > 0) {
                // The cover size is taken from the first image bean, in "width*height" form when
                // set from a crop.
                mapTemp.put("note_cover_size", noteImageBeans.get(0).image_size);//封面图尺寸
            }
            //note_cin
            mapTemp.put("note_cin", note_coin);
            //group_id
            mapTemp.put("group_id", group_id);
            //position_at
            mapTemp.put("position_at", position_at);
            //show_city
            if (isLocation) {
                mapTemp.put("show_city", 1);
            } else {
                mapTemp.put("show_city", 0);
            }

            //topic_id
            if (topic_id != 0) {
                mapTemp.put("topic_id", topic_id);
            }

            //note_type
            mapTemp.put("note_type", note_type);
            // A picture note sends its image list; video notes send note_media_url instead.
            if (note_type == 1) {
                mapTemp.put("note_image_list", getNote_image_list_bean());
            } else {
                //note_media_url
                mapTemp.put("note_media_url", note_media_url);
            }
            //at_user_list
            if (at_user_ids != null && at_user_ids.size() != 0) {
                mapTemp.put("at_user_list", getAt_user_list(at_user_ids));
            }
            if (note_id != -1) {
                mapTemp.put("note_id", note_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapTemp;
    }

    /**
     * Each mention becomes an object with user_id and user_name, kept in the order the mentions
     * were added.
     */
    private JSONArray getAt_user_list(List<AtBean> at_user_ids) {
        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < at_user_ids.size(); i++) {
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("user_id", at_user_ids.get(i).getUser_id());
                jsonObject1.put("user_name", at_user_ids.get(i).getUser_name());
                jsonArray1.put(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray1;
    }

    /**
     * Pairs each uploaded URL with the bean at the same index for size and tags. image_sort is
     * 1-based, so three URLs give sorts 1, 2 and 3. noteImageBeans must be at least as long as
     * img_url_list.
     */
    private JSONArray getNote_image_list_bean() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < img_url_list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("image_url", img_url_list.get(i));
                jsonObject.put("image_sort", i + 1);
                jsonObject.put("image_size", noteImageBeans.get(i).image_size);
                // image_tag_list is added only for images that carry tags.
                if (noteImageBeans.get(i).getImage_tag_list() != null && noteImageBeans.get(i).getImage_tag_list().size() != 0) {
                    jsonObject.put("image_tag_list", getImage_tag_list_bean(noteImageBeans.get(i).getImage_tag_list()));
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Copies each tag's title, position, app tag id and side flag into one JSON object.
     */
    private JSONArray getImage_tag_list_bean(List<NoteReleaseData.NoteImageBean.ImageTagBean> image_tag_list) {
        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < image_tag_list.size(); i++) {
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("tag_title", image_tag_list.get(i).tag_title);
                jsonObject1.put("tag_position", image_tag_list.get(i).tag_position);
                jsonObject1.put("app_tag_id", image_tag_list.get(i).app_tag_id);
                jsonObject1.put("is_right", image_tag_list.get(i).is_right);
                jsonArray1.put(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray1;
    }

    @Override
    protected void onDestroy() {
        // Detaches the title watcher, the layout listener and the EventBus subscription that init
        // registered.
        super.onDestroy();
        title_ed.removeTextChangedListener(watcher);
        getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(mGlobalLayoutListener);
        EventBus.getDefault().unregister(this);
    }

    /**********
     * 上传视频
     *************/
    private void UploadVideo() {
        List<String> strings = new ArrayList<>();
        strings.clear();
        strings.add(video_url);
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.fileUrl, strings, 2, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                //解析
                UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                // Success needs code 1 and data; any other reply re-enables the publish button.
                if (uploadBean != null && uploadBean.getCode() == 1 && uploadBean.getData() != null) {
                    note_media_url = uploadBean.getData().getFile();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //发布
                            noteRelease(-1);
                        }
                    });
                } else {
                    release_note_ll.setEnabled(true);
                }
            }

            @Override
            public void onFailed() {
                release_note_ll.setEnabled(true);
            }
        });
    }

    /**
     * 初始化键盘监听事件
     */
    private void initKeyboard() {
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    mKeyboardHeight = keyboardHeight;
                    content_ll.setVisibility(View.VISIBLE);
                } else if (!isFace) {
                    content_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initFace() {
        // The emoji grid has 7 columns; each cell shows the entity's unicode text.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        face_rlv.setLayoutManager(gridLayoutManager);
        face_adapter = new BaseQuickAdapter<EmojiEntity, BaseViewHolder>(R.layout.item_face_rlv_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, EmojiEntity entity) {
                baseViewHolder.setText(R.id.item_face_tv, entity.getUnicode());
            }
        };

        face_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                EmojiEntity entity = (EmojiEntity) adapter.getItem(i);
                // Entries with empty unicode are ignored on tap.
                if (!TextUtils.isEmpty(entity.getUnicode())) {
                    insertEmoji(content_ed, entity.getUnicode());
                }
            }
        });
        face_rlv.setAdapter(face_adapter);
        // The emoji list comes from AppUtils.parseEmojiList.
        face_adapter.setNewData(AppUtils.parseEmojiList(mContext));
    }


    /**
     * Inserts at the cursor, or appends when there is no cursor or it sits at the end. Example:
     * "abc" with the cursor at 1 becomes "a" + emoji + "bc".
     */
    private void insertEmoji(EditText editText, String emoji) {
        int index = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (index < 0 || index >= editable.length()) {
            editable.append(emoji);
        } else {
            editable.insert(index, emoji);
        }
    }


    private void closeKeyboard(EditText editText) {
        // 关闭键盘
        editText.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    private void showSoftKeyboard(View focusView) {
        if (focusView == null) {
            return;
        }
        // The view is made focusable and given focus before showSoftInput, because the input
        // method needs a focused target.
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        if (!focusView.isFocused()) {
            focusView.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(focusView, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The emoji panel hides whenever the screen stops.
        content_ll.setVisibility(View.GONE);
    }

    private void changeEmojiHeight() {
        // Only a measured height resizes the grid. The grid then fills the height the keyboard
        // used, so switching between them keeps the layout in place.
        if (mKeyboardHeight > 0) {
            changeEmojiHeight = true;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.height = mKeyboardHeight;
            face_rlv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Compresses the images with Luban, skipping empty paths and GIFs. Files under 100 KB are left
     * alone (ignoreBy). Once all compressed paths are in, they are uploaded.
     */
    private void compressPic(List<String> list) {

        isRetyPublish = true;
        List<String> list2 = new ArrayList<>(list.size());
        // A one-element array gives the anonymous listener a flag it can change.
        final boolean[] compressFailed = {false};
        Luban.with(this)
                .load(list)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        list2.add(file.getPath());
                        // The upload starts only when the number of results equals the number of
                        // inputs. Example: for 3 images it fires on the third onSuccess.
                        if (list2.size() == list.size()) {//全部压缩完成后再上传
                            uploadImg(list2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On the first error, the original uncompressed paths are uploaded
                        // instead; later errors are ignored.
                        if (!compressFailed[0]) {
                            compressFailed[0] = true;
                            uploadImg(list);
                        }
                    }
                }).launch();
    }


    /**
     * Builds the non-cancelable progress dialog with a transparent window. It keeps the ring and
     * title views that the handler updates.
     */
    public void initDialog(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_progress, null);
        progressdialog = new Dialog(ctx);
        progressdialog.setContentView(view);
        progressdialog.setCancelable(false);
        progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        circlePercentView = view.findViewById(R.id.circle_percent_progress);
        mTvTitle = view.findViewById(R.id.tv_title);
    }


    /**
     * 获取支付方式
     */
    List<String> cin_config_list = new ArrayList<>();

    private void getCinConfig() {
        HashMap<String, String> map = new HashMap<>();
        // The list is replaced only when the response holds at least one price; otherwise any
        // earlier list stays.
        requestFactory.simple_cin_config(map, new ProgressObserver<>(bean -> {
            if (bean != null) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    cin_config_list.clear();
                    cin_config_list.addAll(bean.getList());
                }
            }
        }, mContext, false));
    }

    /**
     * 价格选择
     */
    private void choosePayPricePouWin() {
        // The chosen price turns pay on, sets note_coin and shows the price label; the popup
        // closes only on confirm.
        payNotePricePouWin = new PayNotePricePouWin(mContext, cin_config_list, new PayNotePricePouWin.PayOnClickListener() {
            @Override
            public void ensureClick(int price) {
                is_pay_note = true;
                pay_note_iv.setSelected(true);
                note_coin = price;
                pay_note_price_tv.setVisibility(View.VISIBLE);
                pay_note_price_tv.setText(price + getResources().getString(R.string.book_bi));
                payNotePricePouWin.dismiss();
            }
        });
        payNotePricePouWin.setBackgroundDrawable(new BitmapDrawable());
        payNotePricePouWin.showAtLocation((View) findViewById(R.id.photo_rlv), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 更换封面图
     */
    private void updateImage() {
        // requestEach emits once per permission. The opened flag makes the gallery open at most
        // once, on the first granted permission.
        RxPermissions rxPermission = new RxPermissions(mContext);
        // 同时申请权限
        rxPermission.requestEach(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Permission>() {
            private boolean opened = false;

            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted && !opened) {
                    opened = true;
                    select();
                }
            }
        });
    }


    /**
     * 打开图库单选一张图片并裁剪
     */
    private void select() {
        // Single image selection with the camera allowed and free-style cropping enabled. The
        // result returns through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && !result.isEmpty()) {
                    LocalMedia localMedia = result.get(0);
                    // Only a cropped result replaces the cover; an uncropped pick leaves the list
                    // unchanged.
                    if (localMedia.isCut()) {
                        int imageWidth = localMedia.getWidth();
                        int imageHeight = localMedia.getHeight();
                        String path = localMedia.getCutPath();
                        noteImageBeans.clear();
                        NoteReleaseData.NoteImageBean bean = new NoteReleaseData.NoteImageBean();
                        // The size is stored as "width*height", for example "1080*1440". When the
                        // selector reports a zero dimension, it is read from the cropped file
                        // instead.
                        if (imageWidth != 0 && imageHeight != 0) {
                            bean.setImage_size(imageWidth + "*" + imageHeight);
                        } else {
                            //获取图片的长宽
                            bean.setImage_size(AppUtils.getPictureSize(path));
                        }
                        bean.setImage_sort(1);
                        bean.setImage_url(path);
                        // The list now holds just the new cover, so btnClick sends this single
                        // image.
                        noteImageBeans.add(bean);
                        recyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 目前是否加入任一群
     */
    int user_group_status = 0;

    /**
     * Fetches the group status and stores it in both BookApplication and this screen, so later
     * screens can skip the request.
     */
    private void fun_group_review() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.fun_group_review(map, new ProgressObserver<>(new OnResponseListener<FunGroupReviewBean>() {
            @Override
            public void onSuccess(FunGroupReviewBean bean) {
                if (bean != null) {
                    BookApplication.user_group_status = bean.getUser_group_status();
                    user_group_status = bean.getUser_group_status();
                }
            }
        }, mContext, false));
    }


}
