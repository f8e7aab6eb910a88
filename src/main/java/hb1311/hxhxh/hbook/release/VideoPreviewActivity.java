/*
 * Plays a recorded or picked video in a looping VideoView and, on "next", opens
 * PictureEditingActivity with note type 2, the video path and the thumbnail as the only image
 * bean. Playback follows the lifecycle: started in onResume, paused in onPause and stopped in
 * onDestroy.
 */
package hb1311.hxhxh.hbook.release;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.ArrayList;

/**
 * 视频预览：循环播放拍摄/选中的视频，下一步带着视频和封面进入发布编辑页
 */
public class VideoPreviewActivity extends BaseActivity {

    @BindView(R.id.video_preview_vv)
    VideoView videoView;

    private Uri mUri;
    private String mThumbPath;

    /**
     * The uri goes as a Parcelable and thumbPath as a string, under the keys init reads back.
     */
    public static void action(Context context, Uri uri, String thumbPath) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("thumbPath", thumbPath);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        mUri = getIntent().getParcelableExtra("uri");
        mThumbPath = getIntent().getStringExtra("thumbPath");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping can only be set on the player once it is prepared.
                mp.setLooping(true);
            }
        });
        videoView.setVideoURI(mUri);
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                goEditing();
                break;
        }
    }

    /**
     * 视频帖子：封面作为第一张图，视频路径交给编辑页上传
     */
    private void goEditing() {
        ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
        NoteReleaseData.NoteImageBean cover = new NoteReleaseData.NoteImageBean();
        cover.setImage_url(mThumbPath);
        cover.setImage_size(AppUtils.getPictureSize(mThumbPath));
        // The cover is the only image, so its sort number is 1.
        cover.setImage_sort(1);
        noteImageBeans.add(cover);

        Intent intent = new Intent(mContext, PictureEditingActivity.class);
        intent.putExtra("note_type", 2);
        // getPath passes only the URI's path component, without its scheme.
        intent.putExtra("video_url", mUri.getPath());
        intent.putParcelableArrayListExtra("noteImageBeans", noteImageBeans);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the base class tears the activity down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
