/*
 * Supplies the image picker with a Glide loader that puts each item's path into an ImageView,
 * starting from the app's loading options.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import hb1311.hxhxh.hbook.utils.AppUtils;

/**
 * 发布选图（ImagePicker）的展示器：用 Glide 加载图片和视频封面
 */
public class RedBookPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fromThumbnail) {
        RequestOptions options = AppUtils.loadingRequestOptions();
        // Full previews keep the default options; grid thumbnails are cropped to size by size
        // pixels.
        if (fromThumbnail) {
            //列表缩略图按格子大小加载
            options = options.override(size).centerCrop();
        }
        Glide.with(view.getContext())
                .load(item.path)
                .apply(options)
                .into((ImageView) view);
    }
}
