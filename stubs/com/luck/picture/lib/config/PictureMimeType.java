// Stand-in for PictureSelector 2.x PictureMimeType (com.luck.picture.lib.config), written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** 只选图片（openGallery 的参数） */
    public static int ofImage() {
        return 1;
    }
}
