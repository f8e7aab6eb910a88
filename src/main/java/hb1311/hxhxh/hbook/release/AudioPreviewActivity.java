/*
 * Lets the user pick one local audio file and a cover image, then passes both to
 * PictureEditingActivity as a note of type 3. One layout has two modes. Page mode shows
 * audio_page_1 and next_tv, and list mode shows recyclerView; ic_back3 and row taps switch between
 * them. The cover starts as the cached user avatar and is replaced by a cropped local image after
 * a gallery pick. Preview playback goes through a single playerUtils, and mPosition records the
 * row last tapped for playback.
 */
package hb1311.hxhxh.hbook.release;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.release.audio.FileManager;
import hb1311.hxhxh.hbook.release.audio.Music;
import hb1311.hxhxh.hbook.release.audio.RecoderPlayerUtils;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 音频预览界面
 */
public class AudioPreviewActivity extends BaseActivity {
    @BindView(R.id.audio_bg)
    ImageView audio_bg;
    @BindView(R.id.change_bg_iv)
    ImageView change_bg_iv;
    @BindView(R.id.audio_name_tv)
    TextView audio_name_tv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.audio_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.audio_page_1)
    LinearLayout audio_page_1;

    /**
     * Applies a center crop and then rounds all four corners with an 8dp radius converted to
     * pixels; only the small change_bg_iv thumbnail uses it, while audio_bg gets the plain image.
     */
    public MultiTransformation<Bitmap> multiLeft;

    private UserInfoData userInfoData;//用户信息

    /**
     * note_cover holds the avatar URL or whatever was loaded at start; note_cover_local is set
     * only by a cropped pick, and next_tv prefers it whenever it is non-empty.
     */
    private String note_cover = "", note_cover_local = "";

    /**
     * Replaced on every tap of the add button, so mPosition indexes refer to the list loaded most
     * recently.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * Stays empty until a row is chosen, and next_tv refuses to continue while it is empty.
     */
    private String audio_path = "";

    private BaseQuickAdapter<Music, BaseViewHolder> adapter;

    private RecoderPlayerUtils playerUtils;
    /**
     * -1 means no play button has been tapped yet; otherwise it is the index of the last row whose
     * play icon was tapped.
     */
    private int mPosition = -1;

    public static void action(Context context) {
        context.startActivity(new Intent(context, AudioPreviewActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_preview_audio);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);

        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL));

        // The cache entry is read under the key "userInfoData"; if it or its user info is absent,
        // both cover fields stay empty and no image is loaded.
        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");
        if (userInfoData != null && userInfoData.getUser_info() != null) {
            note_cover  = userInfoData.getUser_info().getUser_head_img();
            Glide.with(mContext).load(note_cover).into(audio_bg);
            Glide.with(mContext).load(note_cover).apply(RequestOptions.bitmapTransform(multiLeft)).into(change_bg_iv);
        }

        // Created before the list is set up because the row click handler and onDestroy both use
        // it.
        playerUtils = new RecoderPlayerUtils();
        initRecyclerView();
    }

    /**
     * Reused across next_tv taps and cleared each time, so it carries exactly one cover bean.
     */
    private ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
    @OnClick({R.id.ic_back3, R.id.ic_release_voice_add, R.id.next_tv,R.id.change_bg_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_release_voice_add:

                audio_page_1.setVisibility(View.GONE);
                next_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Reloads the music list on every tap and hands the same list to the adapter, so
                // adapter positions match musicList indexes.
                musicList = FileManager.getInstance(mContext).getMusics();
                adapter.setNewData(musicList);
                break;
            case R.id.ic_back3:

                // In list mode, back returns to page mode and stops any preview instead of closing
                // the screen.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    audio_page_1.setVisibility(View.VISIBLE);
                    next_tv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    playerUtils.release();
                }else {
                    finish();
                }
                break;
            case R.id.change_bg_iv:
                updateImage();
                break;
            case R.id.next_tv:
                if (TextUtils.isEmpty(audio_path)) {
                    toast("至少选择一个声音");
                    return;
                }

                noteImageBeans.clear();
                NoteReleaseData.NoteImageBean imageBean = new NoteReleaseData.NoteImageBean();
                int[] strings;
                // A cropped local image wins over the avatar; its size string comes from
                // AppUtils.getPictureSize.
                if (!TextUtils.isEmpty(note_cover_local)) {
                    imageBean.setImage_size(AppUtils.getPictureSize(note_cover_local));
                    imageBean.setImage_sort(1);
                    imageBean.setImage_url(note_cover_local);
                } else {
                    // Reads the bounds of note_cover as a file path; a width of zero or less gives
                    // an empty size string, and 1080 by 720 gives "1080*720".
                    strings = getImageWidthHeight(note_cover);
                    imageBean.setImage_size(strings[0] > 0 ? strings[0] + "*" + strings[1] : "");
                    imageBean.setImage_sort(1);
                    imageBean.setImage_url(note_cover);
                }
                noteImageBeans.add(imageBean);

                // The audio path travels under the "video_url" key, and note_type 3 marks the note
                // as audio.
                Intent intent = new Intent(mContext, PictureEditingActivity.class);
                intent.putExtra("note_type", 3);
                intent.putExtra("video_url",audio_path);//音频路径
                intent.putExtra("noteImageBeans",noteImageBeans);
                startActivity(intent);

                break;
        }
    }

    private void initRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        // Each row shows name, formatted size and duration; the play icon follows the item's
        // isPlay flag, so it changes only when the adapter redraws.
        adapter = new BaseQuickAdapter<Music, BaseViewHolder>(R.layout.item_audio_view){//item_audio_view为列表项布局
            @Override
            protected void convert(BaseViewHolder helper, Music item) {
                helper.setText(R.id.item_audio_name_tv, item.getName());
                helper.setText(R.id.item_audio_size_tv, TimeUtils.getFormatSize(item.getSize()));
                helper.setText(R.id.item_audio_time_tv, TimeUtils.ms2HMS(item.getDuration()));
                // Registering both child views routes their taps to onItemChildClick below.
                helper.addOnClickListener(R.id.item_rl);
                helper.addOnClickListener(R.id.item_audio_play_iv);

                ImageView item_audio_play_iv = helper.getView(R.id.item_audio_play_iv);
                if (!item.isPlay()) {
                    item_audio_play_iv.setImageResource(R.drawable.ic_release_video_play);
                }else {
                    item_audio_play_iv.setImageResource(R.drawable.ic_release_audio_stop);
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Music item = (Music) adapter.getItem(position);
                ImageView item_audio_play_iv = view.findViewById(R.id.item_audio_play_iv);
                switch (view.getId()) {
                    // A row tap selects that audio, goes back to page mode showing "name /
                    // duration", stores the path for next_tv and stops the preview.
                    case R.id.item_rl:
                        audio_page_1.setVisibility(View.VISIBLE);
                        next_tv.setVisibility(View.VISIBLE);
                        audio_name_tv.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        audio_name_tv.setText(item.getName()+ " / " + TimeUtils.ms2HMS(item.getDuration()));

                        audio_path = item.getPath();
                        playerUtils.release();
                        break;
                    case R.id.item_audio_play_iv:
                        // When a different row is tapped, the previous row's flag is cleared and
                        // the player released before the tapped row starts when its flag is false.
                        if (mPosition != position) {

                            if (mPosition != -1) {
                                Music music1 = musicList.get(mPosition);
                                music1.setPlay(false);
                            }

                            playerUtils.release();
                            if (item.isPlay()) {
                                playerUtils.stop();
                                item.setPlay(false);
                            }else {
                                // When playback finishes, the callback releases the player and
                                // clears the flag.
                                playerUtils.playAudio(item.getPath(), new RecoderPlayerUtils.playCompletionListener() {
                                    @Override
                                    public void onCompletion() {
                                        playerUtils.release();
                                        item.setPlay(false);
                                    }
                                });
                                item.setPlay(true);
                            }
                        }else {
                            if (item.isPlay()) {
                                playerUtils.stop();
                                item.setPlay(false);
                            }else {
                                playerUtils.playAudio(item.getPath(), new RecoderPlayerUtils.playCompletionListener() {
                                    @Override
                                    public void onCompletion() {
                                        playerUtils.release();
                                        item.setPlay(false);
                                    }
                                });
                                item.setPlay(true);
                            }
                        }
                        // Example: with row 0 playing, tapping row 2 clears row 0, plays row 2,
                        // sets mPosition to 2 and redraws every row so both icons update.
                        mPosition = position;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //申请权限，通过后打开图片选择器
    private void updateImage() {
        // Asks for camera and storage access; select runs only when the emitted value is true, so
        // a refusal leaves the cover unchanged.
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            select();
                        }
                    }
                });
    }

    //主要是完成图片的选择，拍照献择器的初始化
    private void select() {
        // Opens a single-image gallery with a camera entry, preview and free-ratio cropping; the
        // result returns under CHOOSE_REQUEST to onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选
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
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择
                if (resultCode == RESULT_OK) {
                    // Only the first selected item is used, and an empty or null result is
                    // ignored.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.isEmpty()) {
                        return;
                    }
                    LocalMedia media = selectList.get(0);
                    // Only a cropped result is applied; clearing note_cover then makes next_tv use
                    // the local crop path.
                    if (media.isCut()){
                        Glide.with(mContext).load(media.getCutPath()).into(audio_bg);
                        Glide.with(mContext).load(media.getCutPath()).apply(RequestOptions.bitmapTransform(multiLeft)).into(change_bg_iv);

                        note_cover_local = media.getCutPath();
                        note_cover = "";
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the preview player when the screen closes, checking for null first.
        if (playerUtils != null) {
            playerUtils.release();
        }
    }

    /**
     * 读取本地图片获取宽高
     * @param path 本地图片
     */
    public static int[] getImageWidthHeight(String path) {
        // Returns {width, height} without decoding pixels; next_tv treats a width of zero or less
        // as unknown.
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空
         * 但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 只解码尺寸，不生成bitmap
        /**
         *options.outHeight为原始图片的高
         */
        return new int[] { options.outWidth, options.outHeight };
    }
}
