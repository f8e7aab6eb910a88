/*
 * Drives one Camera2 device to show a preview on an AutoFitTextureView, take JPEG stills, record
 * video through MediaRecorder and apply digital zoom. The usual order is startBackgroundThread,
 * then setTextureView, then openCamera. The open callback calls startPreview, which picks the
 * output sizes, builds the ImageReader and a repeating preview session, and then posts
 * onCameraReady. takePhone captures into the reader, whose listener runs savePhoto on the
 * background thread. startVideoRecord replaces the session with one that feeds both the preview
 * and the recorder, and stopVideoRecord restores photo preview through startPreview. The device,
 * session, reader, recorder and zoom fields are written both by callers and by callbacks on the
 * background handler.
 */
package hb1311.hxhxh.hbook.view.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import hb1311.hxhxh.hbook.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Camera2 相机：打开摄像头、预览到 AutoFitTextureView、拍照存为 JPEG、用 MediaRecorder 录像、变焦
 */
public class CameraHelper implements ICamera2 {

    private static final String TAG = "CameraHelper";
    /** 环境光低于此值（lux）时拍照开闪光灯 */
    private static final float DARK_LUX = 10f;
    /** 录像的最大边长 */
    private static final int MAX_VIDEO_SIDE = 1920;

    private final Context mContext;
    private final CameraManager cameraManager;
    /**
     * Posts view updates and onCameraReady to the main thread, because session callbacks arrive on
     * the background handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AutoFitTextureView textureView;
    private CameraReady cameraReady;
    private TakePhotoListener takePhotoListener;

    private HandlerThread backgroundThread;
    /**
     * Stays null until startBackgroundThread runs; Camera2 calls given a null handler deliver
     * their callbacks on the calling thread's looper instead.
     */
    private Handler backgroundHandler;

    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Builder behind the current repeating request: cameraZoom rebuilds it, and startVideoRecord
     * swaps in the record builder so zoom still works while recording.
     */
    private CaptureRequest.Builder previewBuilder;
    private CameraCharacteristics characteristics;
    private ImageReader imageReader;
    private MediaRecorder mediaRecorder;
    private Size previewSize;
    /**
     * Set by startPreview; startVideoRecord refuses to start while it is still null.
     */
    private Size videoSize;

    private CameraType cameraType = CameraType.BACK;
    private CameraMode cameraMode = CameraMode.TAKE_PHOTO;
    /** 画面长边:短边 */
    private float ratio = 4f / 3f;
    /**
     * Holds one of the Surface.ROTATION_* constants (0 to 3), which outputDegrees multiplies by
     * 90.
     */
    private int deviceRotation = Surface.ROTATION_0;
    /**
     * Starts at Float.MAX_VALUE, so the flash stays off until setLight reports a reading below
     * DARK_LUX.
     */
    private float light = Float.MAX_VALUE;
    /**
     * Crop factor between 1 and getMaxZoom; openCamera resets it to 1, and it is applied to every
     * request built here.
     */
    private float zoom = 1f;
    /**
     * Goes true before the record session is configured; the stop paths call MediaRecorder.stop
     * only while it is true.
     */
    private boolean recording;

    /**
     * Last path passed to takePhone; savePhoto uses a fresh file while it is null.
     */
    private String photoPath;

    public CameraHelper(Context context) {
        mContext = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void setTextureView(AutoFitTextureView textureView) {
        this.textureView = textureView;
    }

    public void setCameraReady(CameraReady cameraReady) {
        this.cameraReady = cameraReady;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setCameraState(CameraMode mode) {
        // The mode takes effect only at the next startPreview, which decides whether the reader
        // surface joins the session.
        this.cameraMode = mode;
    }

    /**
     * 画面比例，宽高顺序不限（按长边:短边处理）
     */
    public void setRation(int width, int height) {
        // Example: 1080 by 1920 gives 1920 / 1080 ≈ 1.78; a zero or negative side leaves the ratio
        // unchanged.
        if (width > 0 && height > 0) {
            ratio = (float) Math.max(width, height) / Math.min(width, height);
        }
    }

    public void setDeviceRotation(int rotation) {
        this.deviceRotation = rotation;
    }

    /**
     * 环境光照度（lux）
     */
    public void setLight(float lux) {
        this.light = lux;
    }

    public String getPhotoFilePath() {
        // Each call asks FileUtil for a new file, so two calls give two paths.
        return FileUtil.saveFile(mContext, ".jpg").getPath();
    }

    public String getVideoFilePath() {
        return FileUtil.saveFile(mContext, ".mp4").getPath();
    }

    public Uri getUriFromFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public void startBackgroundThread() {
        // A repeated call keeps the running thread.
        if (backgroundThread != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets already queued callbacks run, and join waits for the thread to end
        // before the handler is dropped; an interrupt only restores the interrupt flag.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        backgroundThread = null;
        backgroundHandler = null;
    }

    private String findCameraId(CameraType type) throws CameraAccessException {
        // Returns the first camera whose LENS_FACING matches, then falls back to the first camera
        // of any facing, and returns null only when the device has no camera.
        int facing = type == CameraType.FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : cameraManager.getCameraIdList()) {
            Integer f = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (f != null && f == facing) {
                return id;
            }
        }
        String[] ids = cameraManager.getCameraIdList();
        return ids.length > 0 ? ids[0] : null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(CameraType type) {
        // The type is stored even when opening fails, so outputDegrees still uses the front-camera
        // formula for FRONT.
        cameraType = type;
        // Without CAMERA permission it returns with no callback at all; the caller must obtain the
        // permission and call again.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            String cameraId = findCameraId(type);
            if (cameraId == null) {
                return;
            }
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            // Zoom resets because the new camera has its own active array and maximum zoom.
            zoom = 1f;
            // onOpened starts the preview at once; after a disconnect or error the device field is
            // null, which makes startPreview, takePhone and startVideoRecord return without doing
            // anything.
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "camera error " + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "openCamera", e);
        }
    }

    @Override
    public void switchCamera(CameraType type) {
        // The old device and its session are released before the other lens is opened.
        closeCamera();
        openCamera(type);
    }

    @Override
    public void closeCamera() {
        // The session is closed before the recorder is stopped and the device is closed, so no
        // request keeps targeting surfaces that are being torn down.
        closeSession();
        if (recording && mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignore) {
            }
            recording = false;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void closeSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    /**
     * 从 choices 中选长短边比最接近 ratio 的尺寸，同比例取不超过 maxSide 的最大者
     */
    private Size chooseSize(Size[] choices, int maxSide) {
        // Example with ratio 4:3: from 1920x1080 (diff 0.44), 1440x1080 (diff 0) and 640x480 (diff
        // 0), the result is 1440x1080, because ties are broken by larger area.
        Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Size s : choices) {
            int longSide = Math.max(s.getWidth(), s.getHeight());
            int shortSide = Math.min(s.getWidth(), s.getHeight());
            // Sizes whose long side is above maxSide are skipped; if every size is skipped, the
            // unfiltered first choice is returned.
            if (longSide > maxSide || shortSide == 0) {
                continue;
            }
            float diff = Math.abs((float) longSide / shortSide - ratio);
            // Differences within 0.01 count as a tie, and the tie goes to the size with the larger
            // pixel area.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && s.getWidth() * s.getHeight() > best.getWidth() * best.getHeight())) {
                best = s;
                bestDiff = diff;
            }
        }
        return best != null ? best : choices[0];
    }

    private int sensorOrientation() {
        Integer o = characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Uses 90 when the characteristics or the key are missing.
        return o == null ? 90 : o;
    }

    /**
     * 照片/视频需要旋转的角度
     */
    private int outputDegrees() {
        // Example with sensor 90 and ROTATION_90 (device 90): the back camera gives (90 - 90 +
        // 360) % 360 = 0, and the front camera gives (90 + 90) % 360 = 180.
        int device = deviceRotation * 90;
        int sensor = sensorOrientation();
        if (cameraType == CameraType.FRONT) {
            return (sensor + device) % 360;
        }
        return (sensor - device + 360) % 360;
    }

    @Override
    public void startPreview() {
        // Returns silently when the device, the texture or the characteristics are not ready, so a
        // later call is needed once they are.
        if (cameraDevice == null || textureView == null || !textureView.isAvailable() || characteristics == null) {
            return;
        }
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return;
        }
        // The previous session is closed before a new one is built on the same device.
        closeSession();
        // Preview and video are capped at a 1920 long side, while JPEG is uncapped, so stills take
        // the largest size with the closest ratio.
        previewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class), MAX_VIDEO_SIDE);
        videoSize = chooseSize(map.getOutputSizes(MediaRecorder.class), MAX_VIDEO_SIDE);
        Size jpegSize = chooseSize(map.getOutputSizes(ImageFormat.JPEG), Integer.MAX_VALUE);
        final int rotatedW;
        final int rotatedH;
        // With a 90 or 270 sensor, a 1440x1080 buffer appears as 1080x1440 on screen, so the view
        // gets the swapped aspect ratio.
        if (sensorOrientation() % 180 != 0) {
            rotatedW = previewSize.getHeight();
            rotatedH = previewSize.getWidth();
        } else {
            rotatedW = previewSize.getWidth();
            rotatedH = previewSize.getHeight();
        }
        // View calls must run on the main thread, and this method may run on the background
        // handler.
        mainHandler.post(() -> {
            if (textureView != null) {
                textureView.setVideoAspectRatio(rotatedW, rotatedH);
            }
        });

        // A new reader is made on every call, so the old one is closed first.
        if (imageReader != null) {
            imageReader.close();
        }
        // The reader holds at most 2 images; savePhoto closes each image to free its slot.
        imageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(reader -> savePhoto(reader.acquireNextImage()), backgroundHandler);

        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The buffer is set to previewSize so the frames match the aspect ratio sent to the
            // view.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            applyZoom(previewBuilder);
            // The reader surface joins the session only in TAKE_PHOTO mode, so stills can be
            // captured only from a session started in that mode.
            List<Surface> outputs = cameraMode == CameraMode.TAKE_PHOTO
                    ? Arrays.asList(previewSurface, imageReader.getSurface())
                    : Arrays.asList(previewSurface);
            cameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The device may have closed while the session was being configured; in that
                    // case the session is never stored.
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    try {
                        // Continuous-picture AF is set on the stored builder, so later zoom
                        // rebuilds keep it.
                        previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                    } catch (CameraAccessException | RuntimeException e) {
                        Log.e(TAG, "preview", e);
                        return;
                    }
                    // onCameraReady fires only after the repeating request has started
                    // successfully.
                    if (cameraReady != null) {
                        mainHandler.post(() -> cameraReady.onCameraReady());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "preview session configure failed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    /**
     * 拍照，照片写到 path
     */
    @Override
    public void takePhone(String path, MediaType mediaType) {
        // Returns without capturing until a preview session exists.
        if (cameraDevice == null || captureSession == null || imageReader == null) {
            return;
        }
        // savePhoto reads this field when the image arrives; a second call before that changes the
        // path the first image is written to.
        photoPath = path;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The flash mode is chosen for each capture from the last light value.
            builder.set(CaptureRequest.CONTROL_AE_MODE, light < DARK_LUX
                    ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
            // The JPEG is tagged with outputDegrees so the image is rotated for the current device
            // orientation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, outputDegrees());
            applyZoom(builder);
            // The result arrives through the reader's listener, not through a capture callback.
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "takePhone", e);
        }
    }

    private void savePhoto(Image image) {
        if (image == null) {
            return;
        }
        // The file name is decided when the image arrives, not when the capture starts.
        File file = new File(photoPath != null ? photoPath : getPhotoFilePath());
        int width = image.getWidth();
        int height = image.getHeight();
        try {
            // A JPEG image carries the whole compressed file in one plane, so its bytes are
            // written unchanged.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            Log.e(TAG, "savePhoto", e);
            return;
        } finally {
            // The image is closed even when writing fails, so the reader does not run out of its
            // two slots.
            image.close();
        }
        // Runs on the background thread and only after a successful write; the degrees are
        // recomputed at this moment.
        if (takePhotoListener != null) {
            takePhotoListener.onTakePhotoFinish(file, outputDegrees(), width, height);
        }
    }

    /**
     * 开始录像
     *
     * @param outputFormat MediaRecorder.OutputFormat，如 2 = MPEG_4
     * @return 是否已开始
     */
    @Override
    public boolean startVideoRecord(String path, int outputFormat) {
        // A preview must have run first, because videoSize and previewSize come from startPreview.
        if (cameraDevice == null || textureView == null || !textureView.isAvailable() || videoSize == null) {
            return false;
        }
        // The preview session is closed because the recorder surface can only be added through a
        // new session.
        closeSession();
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs its sources before the output format, the format before the file
            // and encoders, and prepare last; 5 * 1024 * 1024 is 5,242,880 bit/s.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(outputFormat);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOrientationHint(outputDegrees());
            mediaRecorder.prepare();

            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            // The recorder surface exists only after prepare has succeeded.
            Surface recorderSurface = mediaRecorder.getSurface();
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(previewSurface);
            builder.addTarget(recorderSurface);
            applyZoom(builder);
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(previewSurface);
            surfaces.add(recorderSurface);
            // Set before configuration, so a stop that arrives during configuration still tries
            // MediaRecorder.stop, and that call's failure is caught.
            recording = true;
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    // The record builder becomes previewBuilder, so cameraZoom changes the
                    // recording request.
                    previewBuilder = builder;
                    try {
                        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                        if (mediaRecorder != null) {
                            // The recorder starts only after the repeating request is feeding its
                            // surface.
                            mediaRecorder.start();
                        }
                    } catch (CameraAccessException | RuntimeException e) {
                        Log.e(TAG, "record", e);
                        recording = false;
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "record session configure failed");
                    recording = false;
                }
            }, backgroundHandler);
            // true means the session was requested, not that recording began; later failures only
            // clear recording.
            return true;
        } catch (IOException | CameraAccessException | RuntimeException e) {
            Log.e(TAG, "startVideoRecord", e);
            recording = false;
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            // On failure the photo preview is rebuilt so the screen does not stay blank.
            startPreview();
            return false;
        }
    }

    @Override
    public void stopVideoRecord() {
        // The session is closed first so the camera stops feeding the recorder's surface before
        // stop.
        closeSession();
        if (mediaRecorder != null) {
            if (recording) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    Log.e(TAG, "stopVideoRecord", e);
                }
            }
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
        // Rebuilds the photo session that startVideoRecord closed.
        startPreview();
    }

    public float getMaxZoom() {
        Float max = characteristics == null ? null : characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Falls back to 1 (no zoom) when the camera does not report a maximum.
        return max == null ? 1f : max;
    }

    /**
     * 数码变焦，scale 取 1 ~ getMaxZoom()
     */
    public void cameraZoom(float scale) {
        // Example with a maximum of 4: scale 6 becomes 4, and 0.5 becomes 1; the value is kept
        // even without a session, so the next request uses it.
        zoom = Math.max(1f, Math.min(scale, getMaxZoom()));
        if (captureSession == null || previewBuilder == null) {
            return;
        }
        applyZoom(previewBuilder);
        try {
            captureSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "cameraZoom", e);
        }
    }

    private void applyZoom(CaptureRequest.Builder builder) {
        Rect active = characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null) {
            return;
        }
        // Example: a 4000x3000 active array at zoom 2 gives a 2000x1500 crop at left 1000, top
        // 750, centred on the sensor.
        int cropW = (int) (active.width() / zoom);
        int cropH = (int) (active.height() / zoom);
        int left = (active.width() - cropW) / 2;
        int top = (active.height() - cropH) / 2;
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + cropW, top + cropH));
    }
}
