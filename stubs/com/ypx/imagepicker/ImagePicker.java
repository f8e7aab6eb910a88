// Stand-in for YImagePicker ImagePicker (com.ypx.imagepicker), written from the app's calls.
package com.ypx.imagepicker;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public class ImagePicker {

    /** 多选图片 / 视频 */
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /**
     * 选择完成后关闭选择器页面。这里的选择器是嵌在调用方页面里的 Fragment，没有自己的页面要关，
     * 结果已经由 OnImagePickCompleteListener2 交给调用方。
     */
    public static void closePickerWithCallback(ArrayList<ImageItem> items) {
    }
}
