/*
 * Runs the camera screen of a release flow: it shows a live preview on a texture view, takes a
 * JPEG photo or records a video capped at sixty seconds, and then hands the result to an image or
 * video preview activity and finishes its host. A CameraHelper created in initCameraMode owns the
 * camera, while a VideoPlayer can reuse the same texture for playback; the TEXTURE_STATE and MODE
 * fields decide which of the two onResume and onPause drive. EventBus messages switch between
 * photo and video capture settings, and the record button reads the mode from the host activity at
 * each tap. A touch listener turns two-finger pinches into camera zoom through the inner
 * CameraTouch, and orientation and light sensors feed the helper while the view exists.
 */
package hb1311.hxhxh.hbook.release;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ypx.imagepicker.bean.ImageItem;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BitmapUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.view.TakePictureInitListener;
import hb1311.hxhxh.hbook.view.camera.AutoFitTextureView;
import hb1311.hxhxh.hbook.view.camera.CameraHelper;
import hb1311.hxhxh.hbook.view.camera.ICamera2;
import hb1311.hxhxh.hbook.view.camera.IVideoControl;
import hb1311.hxhxh.hbook.view.camera.VideoPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//拍照fragment
public class TakePictureFragment extends BaseFragment implements ICamera2.TakePhotoListener,
        ICamera2.CameraReady, SensorEventListener, IVideoControl.PlayStateListener, IVideoControl.PlaySeekTimeListener {
    public static final String TAG = "TakePictureFragment";
    @BindView(R.id.video_texture)
    AutoFitTextureView videoTexture;
    @BindView(R.id.video_record)
    ImageView videoRecord;
    @BindView(R.id.rl_camera)
    RelativeLayout rl_camera;
    @BindView(R.id.ic_release_video_34)  //视频大小控制
            ImageView ic_release_video_34;
    @BindView(R.id.video_switch_camera)
    LinearLayout video_switch_camera;
    @BindView(R.id.video_time)
    TextView videoTime;
    /**
     * Looked up in the host activity's layout, not in this fragment's view; it is hidden while a
     * recording runs and shown again when the recording stops or cannot start.
     */
    LinearLayout bottom_ll;

    /**
     * Tracks which preview ratio the size button shows: true means 3:4, false means 1:1, and each
     * tap flips it.
     */
    private boolean isRatio3x4 = true;
    //当前texture的状态 0-预览(拍照或录像) 1-正在录像 3-视频播放
    public int TEXTURE_STATE = 0;

    //当前前后摄像头状态
    private ICamera2.CameraType mNowCameraType = ICamera2.CameraType.BACK;

    private String mCameraPath; //图片的存储位置
    private String mVideoPath; //视频的存储位置

    private CameraHelper cameraHelper; //2.0的camera
    private VideoPlayer mVideoPlayer; //视频播放类

    private TakePictureInitListener listener;
    private Disposable mDisposable; //控制时间的对象
    private boolean hasRecordClick = false; //录制按钮是否正在处理,防止重复点击

    /**
     * 缺少录音、相机或存储权限时置为true,
     * 下一次onPause时跳过关闭摄像头等处理
     */
    private boolean isNoPremissionPause;
    /**
     * Host activity, read for its isVideo value when the capture button is tapped; it is assigned
     * in onActivityCreated, which runs after init, so it must not be used during init.
     */
    private ReleaseSelectActivity selectActivity;

    /**
     * 1 录制视频
     * 2 拍照
     */
    private int NOW_MODE = 2;  //默认拍照模式
    private boolean hasRecording = false; //是否录像中
    /**
     * Selects what the texture is used for: 0 runs the camera branches in init, onResume and
     * onPause, and 1 runs the playback branches.
     */
    private int MODE = 0;
    private boolean hasPlaying = false; //视频播放状态
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the unbinder is kept so onDestroyView can release the
        // ButterKnife bindings.
        View view = View.inflate(mContext, R.layout.fragment_take_picture, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the fragment to be hosted by ReleaseSelectActivity; any other host
        // throws ClassCastException here.
        selectActivity = (ReleaseSelectActivity) getActivity();
    }

    private void init() {
        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration.
        EventBus.getDefault().register(this);
        bottom_ll = getActivity().findViewById(R.id.bottom_ll);
        // Must run before the two path reads below, because it creates the cameraHelper they are
        // called on.
        initCameraMode();
        mCameraPath = cameraHelper.getPhotoFilePath();
        mVideoPath = cameraHelper.getVideoFilePath();
        mVideoPlayer = new VideoPlayer();
        mVideoPlayer.setPlaySeekTimeListener(this);
        ic_release_video_34.setVisibility(View.INVISIBLE);

        //根据模式初始化拍摄或播放
        if (MODE == 0) {
            // With MODE at 0 this second call returns at once, since cameraHelper was already set
            // by the earlier call.
            initCameraMode();
        } else if (MODE == 1) {
            initVideoMode();
        }
    }

    /**
     * Playback setup: hides the capture and camera controls and listens for player start and
     * completion.
     */
    private void initVideoMode() {
        hindSwitchCamera();
        mVideoPlayer.setPlayStateListener(this);
        videoRecord.setVisibility(View.GONE);
        videoTexture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void hindSwitchCamera() {
        ic_release_video_34.setVisibility(View.GONE);
        video_switch_camera.setVisibility(View.GONE);
    }

    /**
     * 初始化拍摄模式
     */
    private void initCameraMode() {
        // Guard makes the method idempotent; the helper, touch handling and sensors are set up
        // once per fragment.
        if (null != cameraHelper) return; //已初始化
        //缺少录音、相机或存储权限时标记,跳过下一次onPause的处理
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Makes the next onPause return early once, so it does not touch a camera that could
            // not be opened.
            isNoPremissionPause = true;
        }
        // Runs while cameraHelper is still null, so initCamera returns immediately; the camera is
        // actually opened later from onResume or the surface-available callback.
        initCamera(mNowCameraType); //初始化默认前后摄像头
        cameraHelper = new CameraHelper(mContext); //设置摄像头
        if (null != cameraHelper) listener.sufaceSize(); //设置textureView宽高初始化
        cameraHelper.setTakePhotoListener(this); //拍照的回调
        cameraHelper.setCameraReady(this); //摄像头初始化完成的回调

        mCameraTouch = new CameraTouch();
        // Touch events on the preview feed pinch gestures into mCameraTouch, which must exist
        // before this listener can fire.
        videoTexture.setOnTouchListener(new HorizontalViewTouchListener());
        registerSensor(); //判断手机状态
    }

    @OnClick({R.id.rl_camera, R.id.ic_release_video_34, R.id.ic_release_video_close, R.id.video_switch_camera, R.id.video_delete_ll, R.id.video_ok_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_camera:   //拍照/录制按钮
                //首先得到当前状态是拍照还是录像
                NOW_MODE = selectActivity.isVideo;
                recordVideoOrTakePhoto();
                break;
            case R.id.ic_release_video_34: //视频大小
                if (isRatio3x4) {
                    ic_release_video_34.setImageResource(R.drawable.ic_release_video_11);
                    isRatio3x4 = false;
                    // The new ratio only reaches the screen after startPreview restarts the
                    // preview with it.
                    cameraHelper.setRation(1, 1);
                    cameraHelper.startPreview();
                } else {
                    ic_release_video_34.setImageResource(R.drawable.ic_release_video_34);
                    isRatio3x4 = true;
                    cameraHelper.setRation(3, 4);
                    cameraHelper.startPreview();
                }
                break;
            case R.id.ic_release_video_close: //关闭
                getActivity().finish();
                break;
            case R.id.video_switch_camera: //前后置摄像头
                //1.取反操作
                if (mNowCameraType == ICamera2.CameraType.FRONT) {
                    cameraHelper.switchCamera(ICamera2.CameraType.BACK);
                    mNowCameraType = ICamera2.CameraType.BACK;
                } else {
                    cameraHelper.switchCamera(ICamera2.CameraType.FRONT);
                    mNowCameraType = ICamera2.CameraType.FRONT;
                }
                // Zoom state is reset because the old scale belongs to the previous camera.
                mCameraTouch.resetScale();  //重置状态
                break;
            case R.id.video_delete_ll: //删除视频
                File file = new File(mVideoPath);
                if (file.exists()) file.delete();
                break;
            case R.id.video_ok_ll:  //完成按钮
                // While recording, this stops the timer and the recorder, then opens the video
                // preview activity and tries to play the file; otherwise it only shows a toast.
                if (hasRecording) {    //录像中
                    if (null != mDisposable && !mDisposable.isDisposed())
                        mDisposable.dispose(); //取消操作
                    mDisposable = null;
                    hasRecording = false;
                    cameraHelper.stopVideoRecord();
                    videoRecord.setImageResource(R.drawable.shape_video_record);
                    showRecordEndView();
                    playVideo();
                } else {  //播放中
                    toast("调用sdk");
                }
                break;
            default:
                break;

        }
    }


    /*录像或者拍照的按钮事件*/
    public void recordVideoOrTakePhoto() {
        // hasRecordClick blocks re-entry while a tap is being handled and is cleared on every exit
        // path, including both permission failures.
        if (hasRecordClick) return;
        hasRecordClick = true;
        /*动态获取权限*/
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "cameraOnClickListener: 动态权限获取失败...");
            hasRecordClick = false;
            return;
        }
        if (NOW_MODE == 2) {   //拍照模式
            if (null != mCameraPath) {
                // The current display rotation is handed to the helper before capture so it can
                // orient the photo.
                int mDisplayRotation = mContext.getWindowManager().getDefaultDisplay().getRotation();
                cameraHelper.setDeviceRotation(mDisplayRotation);
                cameraHelper.takePhone(mCameraPath, ICamera2.MediaType.JPEG);
            }
        }
        if (NOW_MODE == 1) {    //录像模式
            // The same button toggles: the first tap starts a recording and the next tap, or the
            // countdown reaching 60, stops it.
            if (!hasRecording) {  //开始录像
                bottom_ll.setVisibility(View.GONE);
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without microphone or camera permission the hidden bottom bar is restored
                    // and nothing is recorded.
                    bottom_ll.setVisibility(View.VISIBLE);
                    hasRecordClick = false;
                    return;
                }

                // A fresh output path is fetched for every recording, so the delete and preview
                // actions act on the latest file.
                mVideoPath = cameraHelper.getVideoFilePath();
                hasRecording = cameraHelper.startVideoRecord(mVideoPath, 2);
                // The visible changes and the countdown happen only when the helper reports that
                // recording actually started.
                if (hasRecording) {
                    videoRecord.setImageResource(R.drawable.ic_release_video_stop);
                    //录制的时候不允许切换前后摄像头
                    hindSwitchCamera();
                    //录制的时候倒计时开启
                    recordCountDown();
                    //得到当前的状态改为正在录像
                    TEXTURE_STATE = 1;
                }
            } else { //结束录像
                // Stop path: the timer is disposed before the recorder is stopped, so no later
                // tick can trigger a second stop.
                bottom_ll.setVisibility(View.VISIBLE);
                if (null != mDisposable && !mDisposable.isDisposed())
                    mDisposable.dispose(); //取消操作
                mDisposable = null;
                hasRecording = false;
                cameraHelper.stopVideoRecord();
                TEXTURE_STATE = 0;
                videoRecord.setImageResource(R.drawable.shape_video_record);
                showRecordEndView();
            }
        }
        hasRecordClick = false;
    }


    private void closeCamera() {
        // Disables the capture button before the camera and its background thread are shut down,
        // so no tap can reach a closed camera.
        videoRecord.setClickable(false);
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
    }

    /*播放视频*/
    private void playVideo() {
        // The camera is closed first so the player can take over the texture surface.
        closeCamera();
        if (null != mVideoPath && null != mVideoPlayer) {
            mVideoPlayer.setDataSourceAndPlay(mVideoPath);
            hasPlaying = true;
            TEXTURE_STATE = 3; //播放中标记回来
        }
    }


    /*录制结束 跳转到预览界面*/
    private void showRecordEndView() {
        // The helper turns the file into a Uri and only its path part is passed on to the preview
        // step.
        Uri uri = cameraHelper.getUriFromFile(mContext, new File(mVideoPath));
        goPreview(uri.getPath());
    }


    /*跳转到视频预览界面*/
    private void goPreview(String path) {
        // If the path is not accepted by BitmapUtils.isTruePath it is replaced by the result of
        // getTruePath before a thumbnail is extracted.
        if (!BitmapUtils.isTruePath(path)) {
            path = BitmapUtils.getTruePath(path);
        }
        // A frame of the video is saved as an image file, and its path goes to the preview
        // activity together with the video Uri.
        String thumbPath = FileUtil.saveImage(mContext, AppUtils.getVideoThumbnail(mContext, path));
        VideoPreviewActivity.action(mContext, Uri.parse(path), thumbPath);
        // Finishing the host ends the capture screen once the preview activity has been started.
        getActivity().finish();
    }

    /**
     * 录制倒计时
     */
    private void recordCountDown() {
        videoTime.setVisibility(View.VISIBLE);
        //录像最多录制"60s"
        mDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // Maps tick n to 60 - n, so tick 0 becomes 60 and tick 60 becomes 0.
                        return 60 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Reverses the map: 61 - (60 - n) = n + 1, so the first tick at one second
                        // shows "00:01" and tick 9 shows "00:10".
                        aLong = 61 - aLong;
                        if (aLong < 10) {
                            videoTime.setText("00:0" + String.valueOf(aLong));
                        } else {
                            videoTime.setText("00:" + String.valueOf(aLong));
                        }
                        //录制结束
                        if (aLong == 60) {
                            videoTime.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordVideoOrTakePhoto();
                                }
                            }, 300);
                        }
                    }
                });
    }


    //打开摄像头
    private void initCamera(ICamera2.CameraType type) {
        // Does nothing until the helper exists and camera permission is granted; otherwise it
        // binds the preview texture and opens the given camera.
        if (null == cameraHelper) return;
        //判断权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return;

        cameraHelper.setTextureView(videoTexture);
        cameraHelper.openCamera(type);
    }

    /*注册传感器*/
    private void registerSensor() {
        SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Without an orientation sensor neither listener is registered, so the light sensor is
        // skipped too.
        Sensor orientationSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor lightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (orientationSensor == null) {
            return;
        }
        // Both registrations are removed together by the single unregisterListener call in
        // onDestroyView.
        sm.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sm.registerListener(this, lightSensor, 5);
    }


    //拍照完成回调
    @Override
    public void onTakePhotoFinish(final File file, int degress, int width, int height) {
        // The body starts an activity and finishes the host, so it is posted to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraPath = file.getPath();
                // A one-item list is built holding the photo's file path and its Uri string, and
                // that list is what ImagePreviewActivity receives.
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                imageItems.clear();
                ImageItem imageItem = ImageItem.withPath(mContext, mCameraPath);
                imageItem.path = mCameraPath;
                imageItem.setUriPath(cameraHelper.getUriFromFile(mContext, file).toString());
                imageItems.add(imageItem);
                ImagePreviewActivity.action(mContext, imageItems);
                getActivity().finish();
            }
        });
    }

    //摄像头就绪回调
    @Override
    public void onCameraReady() {
        // The capture button becomes tappable only once the helper reports that the camera is
        // ready.
        rl_camera.setClickable(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the helper's background thread that onPause or closeCamera stopped.
        if (null != cameraHelper) cameraHelper.startBackgroundThread();
        // If the surface already exists the camera or player is resumed right away; otherwise the
        // same work waits for onSurfaceTextureAvailable.
        if (videoTexture.isAvailable()) {  //面板创建后回调
            if (MODE == 0) {
                // State 0 reopens the camera preview, and state 3 resumes a paused video; state 1
                // does neither.
                if (TEXTURE_STATE == 0) initCamera(mNowCameraType);
                else if (TEXTURE_STATE == 3) mVideoPlayer.play();
                mVideoPlayer.setVideoPlayWindow(new Surface(videoTexture.getSurfaceTexture()));
            }
        } else {
            videoTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (MODE == 0) {
                        if (TEXTURE_STATE == 0) initCamera(mNowCameraType);
                        else if (TEXTURE_STATE == 3) mVideoPlayer.play();
                        mVideoPlayer.setVideoPlayWindow(new Surface(videoTexture.getSurfaceTexture()));
                    } else if (MODE == 1) {
                        mVideoPlayer.setVideoPlayWindow(new Surface(videoTexture.getSurfaceTexture()));
                        mVideoPlayer.setDataSourceAndPlay(mVideoPath);
                        hasPlaying = true;
                        TEXTURE_STATE = 3; //播放中标记回来
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture after it is
                    // destroyed.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips this pause once after a missing-permission start and clears the flag so later
        // pauses act normally.
        if (isNoPremissionPause) {
            isNoPremissionPause = false;
            return;
        }
        Log.e("camera", "mode:" + MODE);
        if (MODE == 0) { //拍照模式
            // Only the live preview state releases the camera here; in the recording state the
            // camera is left open.
            if (TEXTURE_STATE == 0) {
                cameraHelper.closeCamera();
                cameraHelper.stopBackgroundThread();
            }
        } else if (TEXTURE_STATE == 3) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the countdown stops any pending tick from touching the destroyed views or
        // calling the stop path.
        if (null != mDisposable && !mDisposable.isDisposed())
            mDisposable.dispose();
        mDisposable = null;
        SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (null != sm) sm.unregisterListener(this);
        if (null != unbinder) unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Releases the player last, after the sensors and EventBus can no longer deliver
        // callbacks.
        mVideoPlayer.release();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            //判断手机竖直仰起的角度
            if (!(z > 55)) {
                int orientation = z < -55 ? -1 : z == -55 ? 0 : 1;
            }
        }
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float x = event.values[0];
            // Each light reading is passed straight to the helper, in the units the sensor
            // reports.
            cameraHelper.setLight(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }



    @Override
    public void onStartListener(int width, int height) {
        // The player reports the video's size when playback starts, and the texture view adopts
        // that aspect ratio.
        videoTexture.setVideoAspectRatio(width, height);
    }

    @Override
    public void onCompletionListener() {
        // Cleared when playback reaches the end; playVideo and the surface callback set it back to
        // true.
        hasPlaying = false;
    }

    @Override
    public void onSeekTime(int time, int duration) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // The message object must be a Boolean: true selects video capture with a 16:9 ratio and
        // the button 55 dp from the bottom, false selects photo with 4:3 and 15 dp.
        if ((Boolean) message.getObj()) {  //视频
            cameraHelper.setCameraState(ICamera2.CameraMode.RECORD_VIDEO);
            videoRecord.setImageResource(R.drawable.shape_video_record);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoRecord.getLayoutParams();
            layoutParams.bottomMargin = AppUtils.dip2px(55f);
            videoRecord.setLayoutParams(layoutParams);
            cameraHelper.setRation(16, 9);
            // Restarts the preview so the new mode and ratio take effect at once.
            cameraHelper.startPreview();
        } else {     //图片
            cameraHelper.setCameraState(ICamera2.CameraMode.TAKE_PHOTO);
            videoRecord.setImageResource(R.drawable.shape_photo_record);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoRecord.getLayoutParams();
            layoutParams.bottomMargin = AppUtils.dip2px(15f);
            videoRecord.setLayoutParams(layoutParams);
            cameraHelper.setRation(4, 3);
            cameraHelper.startPreview();
        }

    }

    /*设置页面宽高*/
    public void setTakePictureInitListener(TakePictureInitListener initListener) {
        // The listener's sufaceSize is called from initCameraMode, so this setter has to run
        // before the view is created.
        listener = initListener;
    }

    public void setRatio(int width, int height) {
        // Unlike the size button and onEvent, this does not restart the preview, so the ratio
        // applies at the next startPreview.
        cameraHelper.setRation(width, height);
    }


    /**
     * Sends pointer-down, two-finger move and pointer-up events to CameraTouch and consumes them;
     * single-finger events return false so the view keeps handling them.
     */
    private class HorizontalViewTouchListener implements View.OnTouchListener {

        private float mLastX;
        private float mLastY;
        private long mClickOn;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a single-finger press records the start time and position used by the
                    // move check.
                    if (ev.getPointerCount() == 1) {
                        mClickOn = System.currentTimeMillis();
                        mLastX = ev.getX();
                        mLastY = ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //缩放操作
                    if (ev.getPointerCount() == 2) {
                        mCameraTouch.onScale(ev);
                        return true;
                    }

                    float distanceX = ev.getX() - mLastX;
                    float distanceY = ev.getY() - mLastY;
                    //移动超过10像素则不再视为点击
                    if (Math.abs(distanceX) >= 10 || Math.abs(distanceY) >= 10) {
                        mClickOn = 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mCameraTouch.onScaleEnd(ev);
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mCameraTouch.onScaleStart(ev);
                    return true;
            }

            return false;
        }
    }


    /*摄像头 控制*/
    private CameraTouch mCameraTouch;

    /**
     * Turns pinch distance into a zoom value for the helper, carrying the zoom level from one
     * gesture into the next.
     */
    private class CameraTouch {
        private float mOldScale = 1.0f;
        private float mScale;
        private float mOldSpan;
        private float mSpan = 0;
        private float mFirstDistance = 0f;

        public void onScale(MotionEvent ev) {
            if (ev.getPointerCount() == 2) {
                // The first two-finger move after onScaleStart sets the baseline distance that
                // every later move is compared with.
                if (mFirstDistance == 0f) {
                    mFirstDistance = distance(ev);
                }
                float distance = distance(ev);
                //往下压缩
                if (distance < mFirstDistance) {
                    mScale = mOldScale;
                    float temp = distance / mFirstDistance;
                    // Pinching in scales the last settled zoom by the distance ratio: baseline 200
                    // px, now 100 px, mOldScale 2 gives 1.0.
                    mScale = temp * mOldScale;
                    mOldSpan = mScale;
                }
                //往外放大
                else if (distance > mFirstDistance) {
                    // Spreading adds one zoom unit per 80 px to the last span: baseline 200 px,
                    // now 360 px, mSpan 0 gives 2.0.
                    mScale = ((distance - mFirstDistance)) / 80 + mSpan;
                    mOldSpan = mScale;
                } else {
                    // An unchanged distance sends nothing to the camera.
                    return;
                }

                cameraHelper.cameraZoom(mScale);

            }
        }

        public void onScaleStart(MotionEvent ev) {
            // Clearing the baseline makes each new second finger start a fresh measurement.
            mFirstDistance = 0;
            setScaleMax((int) cameraHelper.getMaxZoom());
        }

        private void onScaleEnd(MotionEvent ev) {
            // Clamps the settled zoom to the range 1 to getMaxZoom, so a pinch ending at 0.6
            // settles at 1; mSpan keeps the unclamped last value.
            if (mScale < 1) {
                mOldScale = 1;
            } else if (mScale > cameraHelper.getMaxZoom()) {
                mOldScale = cameraHelper.getMaxZoom();
            } else {
                mOldScale = mScale;
            }
            mSpan = mOldSpan;
        }

        public void resetScale() {
            // Puts the zoom back to 1x with no spread and no baseline, as used after switching
            // cameras.
            mOldScale = 1;
            mSpan = 0;
            mFirstDistance = 0;
        }

        public void setScale(float scale) {
            mScale = scale;
            mOldSpan = mScale;
            // Applies a value as if a pinch had ended on it; onScaleEnd ignores its argument, so
            // null is fine.
            onScaleEnd(null);
        }

        //计算两点之间的距离
        private float distance(MotionEvent ev) {
            // Uses pointers 0 and 1, so it needs at least two pointers; onScale checks for exactly
            // two.
            float x = ev.getX(1) - ev.getX(0);
            float y = ev.getY(1) - ev.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        private void setScaleMax(int max) {
        }
    }


}
