/*
 * Declares the Camera2 photo and video operations, along with the enums and callbacks they use:
 * CameraReady once preview runs, and TakePhotoListener with the saved file, rotation degrees and
 * image size.
 */
package hb1311.hxhxh.hbook.view.camera;

import java.io.File;

/**
 * Camera2 拍照/录像的操作约定，由 CameraHelper 实现
 */
public interface ICamera2 {

    /** 拍照模式或录像模式 */
    enum CameraMode {
        TAKE_PHOTO, RECORD_VIDEO
    }

    /** 前置或后置摄像头 */
    enum CameraType {
        FRONT, BACK
    }

    /** 照片格式 */
    enum MediaType {
        JPEG
    }

    /** 摄像头打开且预览开始后回调 */
    interface CameraReady {
        void onCameraReady();
    }

    /** 照片写入文件后回调（在相机后台线程） */
    interface TakePhotoListener {
        void onTakePhotoFinish(File file, int degress, int width, int height);
    }

    void openCamera(CameraType type);

    void closeCamera();

    void switchCamera(CameraType type);

    void startPreview();

    void takePhone(String path, MediaType mediaType);

    boolean startVideoRecord(String path, int outputFormat);

    void stopVideoRecord();
}
