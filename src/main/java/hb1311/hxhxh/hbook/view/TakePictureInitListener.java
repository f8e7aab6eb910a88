/*
 * Single-method callback interface: sufaceSize takes no arguments and returns nothing.
 */
package hb1311.hxhxh.hbook.view;

/**
 * 拍摄页初始化好相机后，回调宿主设置预览比例
 */
public interface TakePictureInitListener {
    void sufaceSize();
}
