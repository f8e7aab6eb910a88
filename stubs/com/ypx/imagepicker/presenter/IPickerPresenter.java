// Stand-in for YImagePicker IPickerPresenter (com.ypx.imagepicker.presenter), written from the app's calls.
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

/**
 * 选择器的外观由调用方决定：这里只有加载图片一项（app 的 RedBookPresenter 实现）。
 */
public interface IPickerPresenter {

    /**
     * 在 view（ImageView）上显示 item
     *
     * @param size          格子边长（像素）
     * @param fromThumbnail 是否为列表里的缩略图
     */
    void displayImage(View view, ImageItem item, int size, boolean fromThumbnail);
}
