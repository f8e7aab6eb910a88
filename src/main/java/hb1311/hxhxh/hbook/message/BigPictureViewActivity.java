/*
 * Full-screen image viewer. action() packs the url and a save flag into the Intent, and init()
 * reads them back, loads the image with Glide and shows or hides the save button. Tapping the
 * image closes the screen. Tapping save loads the same url again as a Bitmap, writes it through
 * FileUtil.saveImage and asks the media scanner to index the saved path.
 */
package hb1311.hxhxh.hbook.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.utils.FileUtil;

/**
 * 查看大图：用户头像、聊天图片（聊天图片可保存到相册）
 */
public class BigPictureViewActivity extends BaseActivity {

    @BindView(R.id.big_picture_iv)
    ImageView big_picture_iv;
    @BindView(R.id.save_tv)
    TextView save_tv;

    /**
     * Read once in init() and reused by save(), so the viewer and the saved file come from the
     * same address.
     */
    private String url;

    /**
     * @param isSave 是否显示保存按钮
     */
    public static void action(Context context, String url, boolean isSave) {
        Intent intent = new Intent(context, BigPictureViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isSave", isSave);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_big_picture_view);
    }

    @Override
    protected void init() {
        url = getIntent().getStringExtra("url");
        // A missing extra reads as false, so the save button stays hidden unless the caller asks
        // for it.
        save_tv.setVisibility(getIntent().getBooleanExtra("isSave", false) ? View.VISIBLE : View.GONE);
        // An empty or missing url leaves the ImageView blank instead of starting a load.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(new GlideUrl(url)).into(big_picture_iv);
        }
    }

    @OnClick({R.id.big_picture_iv, R.id.save_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.big_picture_iv:
                finish();
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    private void save() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Loads the image a second time as a Bitmap; Glide delivers the decoded result to this
        // target on the main thread.
        Glide.with(mContext).asBitmap().load(new GlideUrl(url)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // An empty return means the write failed; otherwise the returned path is the one
                // used in the scan broadcast.
                String save = FileUtil.saveImage(mContext, resource);
                if (!TextUtils.isEmpty(save)) {
                    toast("保存成功");
                    //发送广播通知系统图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + save)));
                } else {
                    toast("保存失败");
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A download or decode failure shows the same message as a failed write.
                toast("保存失败");
            }
        });
    }
}
