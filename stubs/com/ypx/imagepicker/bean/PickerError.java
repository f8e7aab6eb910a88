// Stand-in for YImagePicker PickerError (com.ypx.imagepicker.bean), written from the app's calls.
package com.ypx.imagepicker.bean;

/**
 * 选择失败的原因
 */
public enum PickerError {
    /** 读不到媒体库（如没有存储权限） */
    MEDIA_NOT_FOUND
}
