/*
 * Hosts a three-tab picker: an album grid built by the image-picker library, plus one camera
 * fragment shared by the video and photo tabs. init reads the launch extras, adds the album
 * fragment and wires the tab clicks. Each click hides every fragment in one transaction, restyles
 * the tab bar, then shows or lazily adds its own fragment. Album results go through
 * onImagePickComplete, either to the video preview with a saved thumbnail or to the image preview
 * after dealWithImgs. The camera tabs also post an EventBus message with the tag
 * TakePictureFragment that says whether video mode is on.
 */
package hb1311.hxhxh.hbook.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BitmapUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.view.TakePictureInitListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReleaseSelectActivity extends BaseActivity {

    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.photo_album_rl)
    RelativeLayout photo_album_rl;
    @BindView(R.id.photo_album_tv)
    TextView photo_album_tv;
    @BindView(R.id.photo_album_iv)
    ImageView photo_album_iv;
    @BindView(R.id.take_video_rl)
    RelativeLayout take_video_rl;
    @BindView(R.id.take_video_tv)
    TextView take_video_tv;
    @BindView(R.id.take_video_iv)
    ImageView take_video_iv;
    @BindView(R.id.take_picture_rl)
    RelativeLayout take_picture_rl;
    @BindView(R.id.take_picture_tv)
    TextView take_picture_tv;
    @BindView(R.id.take_picture_iv)
    ImageView take_picture_iv;

    /**
     * Upper bound on how many items the album can select. init replaces it with the intent extra,
     * which itself defaults to 9.
     */
    private int maxCount = 9;
    /**
     * When true, init hides the tab bar, so only the album grid can be used.
     */
    private boolean isAddingMore = false;
    /**
     * The video tab sets this to 1 and the photo tab sets it to 2. The album tab leaves it
     * unchanged.
     */
    public int isVideo = 1;//1：视频;2：照片
    private int fromType = 0;//0:图片视频均可;1:只选图片

    /**
     * Starts this screen. The extra keys must match the ones read in init; note that isAddingMore
     * travels under the key isFlag.
     */
    public static void action(Context context,int maxCount, boolean isAddingMore, int fromType) {
        Intent intent = new Intent(context , ReleaseSelectActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("isFlag", isAddingMore);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_release_select);
    }

    @Override
    protected void init() {
        // These defaults match the field initialisers. A launch without extras therefore means
        // nine items, no adding-more, and pictures or videos both allowed.
        maxCount = getIntent().getIntExtra("maxCount", 9);
        isAddingMore = getIntent().getBooleanExtra("isFlag", false);
        fromType = getIntent().getIntExtra("fromType", 0);
        if (isAddingMore) {
            bottom_ll.setVisibility(View.GONE);
        } else {
            bottom_ll.setVisibility(View.VISIBLE);
        }

        // The album fragment is built and added here, before any tab is clicked, so the album tab
        // starts out selected and its text and marker are styled to match.
        fragment = getFragment();
        photo_album_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
        photo_album_iv.setVisibility(View.VISIBLE);
        bottom_ll.setBackgroundColor(Color.BLACK);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved. The
        // cost is that the transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 44dp bottom margin keeps the grid from lying under the tab bar. The video tab drops
        // this margin and makes the bar transparent, so the camera preview fills the screen behind
        // it.
        layoutParams.bottomMargin = AppUtils.dip2px(44);
        frameLayout.setLayoutParams(layoutParams);
        initClick();
    }

    /**
     * Whichever camera tab is pressed first creates this fragment lazily. After that, both camera
     * tabs reuse it.
     */
    private TakePictureFragment takePictureFragment;
    private MultiImagePickerFragment fragment;

    private void initClick(){
        photo_album_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Both fragments are hidden first, and all changes commit together, so only the
                // fragment shown or added below ends up visible.
                hideAllFragments(transaction);

                photo_album_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
                photo_album_iv.setVisibility(View.VISIBLE);
                take_video_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
                take_video_iv.setVisibility(View.GONE);
                take_picture_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
                take_picture_iv.setVisibility(View.GONE);
                bottom_ll.setBackgroundColor(Color.BLACK);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = AppUtils.dip2px(44);
                frameLayout.setLayoutParams(layoutParams);

                // init already sets fragment, so this branch rebuilds it only if it is null when
                // the tab is clicked.
                if (fragment == null){
                    fragment = getFragment();
                    transaction.add(R.id.fragment_container, fragment);
                }else {
                    transaction.show(fragment);
                }
                transaction.commitAllowingStateLoss();

            }
        });

        take_video_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);

                photo_album_tv.setTextColor(getResources().getColor(R.color.color_dedcdc));
                photo_album_iv.setVisibility(View.GONE);
                take_video_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
                take_video_iv.setVisibility(View.VISIBLE);
                take_picture_tv.setTextColor(getResources().getColor(R.color.color_dedcdc));
                take_picture_iv.setVisibility(View.GONE);
                bottom_ll.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // No bottom margin here. The frame spans the full height and sits under the
                // transparent bar.
                frameLayout.setLayoutParams(layoutParams);

                // The ratio listener is attached only when the fragment is created. Whichever tab
                // creates it decides the ratio the callback sets: 16:9 from this tab, 4:3 from the
                // photo tab.
                if (takePictureFragment == null){
                    takePictureFragment = new TakePictureFragment();
                    takePictureFragment.setTakePictureInitListener(new TakePictureInitListener() {
                        @Override
                        public void sufaceSize() {
                            takePictureFragment.setRatio(16,9);
                        }
                    });
                    transaction.add(R.id.fragment_container, takePictureFragment);
                }else {
                    transaction.show(takePictureFragment);
                }
                transaction.commitAllowingStateLoss();
                isVideo = 1;
                // A true payload marks video mode. The photo tab posts false under the same tag.
                EventBus.getDefault().post(new EventMessage<Boolean>("TakePictureFragment",true));
            }
        });

        take_picture_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);

                photo_album_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
                photo_album_iv.setVisibility(View.GONE);
                take_video_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
                take_video_iv.setVisibility(View.GONE);
                take_picture_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
                take_picture_iv.setVisibility(View.VISIBLE);
                bottom_ll.setBackgroundColor(Color.BLACK);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = AppUtils.dip2px(44);
                frameLayout.setLayoutParams(layoutParams);

                if (takePictureFragment == null){
                    takePictureFragment = new TakePictureFragment();
                    takePictureFragment.setTakePictureInitListener(new TakePictureInitListener() {
                        @Override
                        public void sufaceSize() {
                            takePictureFragment.setRatio(4,3);
                        }
                    });
                    transaction.add(R.id.fragment_container, takePictureFragment);
                }else {
                    transaction.show(takePictureFragment);
                }
                transaction.commitAllowingStateLoss();
                isVideo = 2;
                EventBus.getDefault().post(new EventMessage<Boolean>("TakePictureFragment",false));
            }
        });
    }

    /**
     * The null checks let this run before either fragment exists, so only fragments that were
     * created are hidden.
     */
    private void hideAllFragments(FragmentTransaction transaction){
        if (fragment != null){
            transaction.hide(fragment);
        }
        if (takePictureFragment != null){
            transaction.hide(takePictureFragment);
        }
    }

    /**
     * Builds the album fragment from the current maxCount and fromType. Both must be read from the
     * intent before this call, as init does.
     */
    private MultiImagePickerFragment getFragment() {
        MultiPickerBuilder builder=ImagePicker.withMulti(new RedBookPresenter())
                .setMaxCount(maxCount)
                .showCamera(false)
                .setColumnCount(3)
                .filterMimeTypes(MimeType.GIF)
                .setVideoSinglePick(true)
                .setPreviewVideo(false)
                .setSinglePickImageOrVideoType(true) //设置图片视频不能同时选
                .setMinVideoDuration(1000);//最小1s

        // A fromType of 1 limits the grid to pictures. Any other value leaves both pictures and
        // videos selectable.
        if (fromType == 1){
            builder.setJustSelectPicture(true);
        }
        MultiImagePickerFragment fragment = builder.pickWithFragment(new OnImagePickCompleteListener2() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // The picker is closed before the empty check. An empty or null result still
                // closes it and then does nothing more.
                ImagePicker.closePickerWithCallback(items);
                if (items == null || items.size() <= 0) {
                    return;
                }

                // Only the first item decides the route. For a video, just that one item's path is
                // turned into a file Uri and sent to the preview.
                if (items.get(0).isVideo()) {
                    goPreview(Uri.fromFile(new File(items.get(0).path)));
                } else {
                    ArrayList<ImageItem> list = dealWithImgs(items);
                    ImagePreviewActivity.action(mContext, list);
                }
            }
            // Pick failures are not acted on here.
            @Override
            public void onPickFailed(PickerError error) {
            }
        });

        return fragment;
    }

    /**
     * If the only exceptions are FileNotFoundException, the result has the same size and order as
     * items. Each entry is what BitmapUtils.getBitmap returns, or the original item when its file
     * can't be opened. For example, three items where the second fails give [result1, original2,
     * result3]. Any other exception propagates to the caller.
     */
    private ArrayList<ImageItem> dealWithImgs(ArrayList<ImageItem> items){
        //处理图片，读取失败时保留原图
        ArrayList<ImageItem> list = new ArrayList<>(items.size());
        // chai records a failure for the current item and is reset right after the fallback add.
        // This keeps one failure from adding later items twice.
        boolean chai = false;
        for (ImageItem imageItem : items){
            try {

                ImageItem bitmap = BitmapUtils.getBitmap(mContext, imageItem);
                list.add(bitmap);
            } catch (FileNotFoundException e) {
                chai = true;
            }

            if (chai){
                list.add(imageItem);
                chai = false;
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // 若fragment内部的list拥有返回处理，则先让fragment响应返回，否则由activity销毁fragment。
        if (fragment != null && fragment.onBackPressed()) return;
        super.onBackPressed();
    }

    /**
     * Takes a thumbnail of the video at the Uri's path, saves it through FileUtil, and passes the
     * saved path and the Uri on to the video preview.
     */
    private void goPreview(Uri uri){
        String saveImage = FileUtil.saveImage(mContext, AppUtils.getVideoThumbnail(mContext,uri.getPath()));

        VideoPreviewActivity.action(mContext, uri,saveImage);

        // finish closes this picker screen, so leaving the video preview does not return to it.
        finish();
    }

}
