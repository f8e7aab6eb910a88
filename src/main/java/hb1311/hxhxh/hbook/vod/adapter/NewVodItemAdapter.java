/*
 * Binds each VodListData item to a grid cell: it loads the cover URL through Glide with
 * center-crop and rounded corners, shows the title, shows the VIP badge only when getNote_cin() is
 * non-zero, and opens VodPlayActivity with the item's note id on tap.
 */
package hb1311.hxhxh.hbook.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.VodListData;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.vod.VodPlayActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewVodItemAdapter extends BaseQuickAdapter<VodListData, BaseViewHolder> {

    private Context mContext;
    /**
     * Built once per adapter and reused for every cover load, so all cells share the same
     * crop-and-round pipeline.
     */
    private MultiTransformation<Bitmap> multiLeft;

    public NewVodItemAdapter(Context context) {
        super(R.layout.adapter_new_vod_item_layout);
        mContext = context;
        // CenterCrop runs first, so the corners are cut on the already cropped bitmap; the radius
        // is AppUtils.dip2px(mContext, 10), with zero margin on all corners.
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    protected void convert(BaseViewHolder helper, VodListData item) {
        ImageView imageView = helper.getView(R.id.new_vod_item_img);
        Glide.with(mContext)
                .load(new GlideUrl(item.getNote_cover()))
                .apply(RequestOptions.bitmapTransform(multiLeft))
                .apply(AppUtils.loadingRequestOptions())
                .into(imageView);
        helper.setText(R.id.new_vod_item_name_tv, item.getNote_title());
        // Any non-zero value, e.g. 1 or -1, shows the badge; both branches set visibility
        // explicitly because a recycled holder keeps the previous item's state.
        if (item.getNote_cin() == 0) {
            helper.setVisible(R.id.new_vod_item_vip_img, false);
        } else {
            helper.setVisible(R.id.new_vod_item_vip_img, true);
        }
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a tap always plays the currently bound item.
        helper.getView(R.id.new_vod_item_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodPlayActivity.action(mContext, item.getNote_id());
            }
        });
    }
}
