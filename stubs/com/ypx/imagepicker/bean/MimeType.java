// Stand-in for YImagePicker MimeType (com.ypx.imagepicker.bean), written from the app's calls.
package com.ypx.imagepicker.bean;

/**
 * 可被过滤掉的媒体类型
 */
public enum MimeType {
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
