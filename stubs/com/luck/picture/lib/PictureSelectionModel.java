// Stand-in for PictureSelector 2.x PictureSelectionModel (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

/**
 * 一次选择的设置。图片由系统选择器选出；裁剪（按比例居中裁）和压缩在结果回来时做。
 * 只影响原相册界面外观的设置（预览、缩放动画、每行个数、缩略图比例、可拖动或圆形的裁剪框、底部工具栏、同步/异步压缩）
 * 在系统选择器里没有对应，接受后不起作用。
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    final Context context;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean isCamera = true;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;
    boolean compress;
    /** KB，不超过它的图片不压缩 */
    int minimumCompressSize = 100;
    boolean isGif;
    /** 拍照图片的格式（后缀） */
    String imageFormat = ".jpg";

    /** mimeType 只有 PictureMimeType.ofImage() */
    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.context = selector.getContext().getApplicationContext();
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 系统选择器至少选一张 */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** 选择时可以直接拍照 */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** 裁剪比例，不设时保留整张图 */
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /** 是否可选 gif */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        this.imageFormat = suffixType;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    /** 打开系统选择器，结果回到调用页面的 onActivityResult(requestCode) */
    public void forResult(int requestCode) {
        PictureSelector.lastRequest = this;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (!isGif) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        // The system picker has no limit on how many images can be picked, unlike the library's
        // album. Extra picks beyond maxSelectNum are only dropped later, in obtainMultipleResult.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        Intent intent = pick;
        if (isCamera) {
            intent = Intent.createChooser(pick, null);
            // The library keeps a full-size photo from its own camera tile. This capture intent
            // carries no EXTRA_OUTPUT, so Android returns only a small thumbnail Bitmap in the
            // "data" extra, and that thumbnail is what gets saved.
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        selector.startForResult(intent, requestCode);
    }
}
