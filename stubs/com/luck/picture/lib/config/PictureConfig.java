// Stand-in for PictureSelector 2.x PictureConfig (com.luck.picture.lib.config), written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** 单选 */
    public static final int SINGLE = 1;
    /** 多选 */
    public static final int MULTIPLE = 2;
    /** 默认的 onActivityResult 请求码 */
    public static final int CHOOSE_REQUEST = 188;
}
