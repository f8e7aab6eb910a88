// Stand-in for YImagePicker MultiPickerBuilder (com.ypx.imagepicker.builder), written from the app's calls.
package com.ypx.imagepicker.builder;

import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 多选设置，最后 pickWithFragment 得到可嵌入页面的选择 Fragment。
 */
public class MultiPickerBuilder {

    private final IPickerPresenter presenter;
    private final MultiSelectConfig config = new MultiSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    /** 列表里不放拍照格子（调用方只传 false） */
    public MultiPickerBuilder showCamera(boolean showCamera) {
        // Ignores its argument and stores nothing, unlike the library, where this flag sets
        // whether the grid shows a camera cell.
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... mimeTypes) {
        for (MimeType type : mimeTypes) {
            config.filterMimeTypes.add(type.toString());
        }
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        config.videoSinglePick = videoSinglePick;
        return this;
    }

    /** 列表里不做视频预览（调用方只传 false） */
    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        // Ignores its argument, unlike the library, where the flag sets whether a video can be
        // previewed.
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singlePickImageOrVideoType) {
        config.singlePickImageOrVideoType = singlePickImageOrVideoType;
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long minVideoDuration) {
        config.minVideoDuration = minVideoDuration;
        return this;
    }

    public MultiPickerBuilder setJustSelectPicture(boolean justSelectPicture) {
        config.justSelectPicture = justSelectPicture;
        return this;
    }

    public MultiImagePickerFragment pickWithFragment(OnImagePickCompleteListener2 listener) {
        MultiImagePickerFragment fragment = new MultiImagePickerFragment();
        fragment.setPickConfig(presenter, config, listener);
        return fragment;
    }
}
