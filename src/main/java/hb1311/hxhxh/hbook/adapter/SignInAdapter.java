/*
 * Shows sign-in page ad images, center-cropped with 8dp rounded corners, and opens each ad's link
 * on tap. An open_type of 1 opens the link in WebViewActivity with the ad's title. Any other value
 * hands the link to BookHelperUtils.openUrl.
 */
package hb1311.hxhxh.hbook.adapter;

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
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 签到页广告位适配器
 */
public class SignInAdapter extends BaseQuickAdapter<VodAdsData, BaseViewHolder> {

    private Context mContext;
    private SignInAdapter mAdapter;
    /**
     * Built once in the constructor and reused for every ad image.
     */
    private  MultiTransformation<Bitmap> multiLeft;

    public SignInAdapter(Context context) {
        super(R.layout.adapter_sign_in_ad_item_layout);
        mContext = context;
        multiLeft=new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext,8),0, RoundedCornersTransformation.CornerType.ALL));

    }

    @Override
    protected void convert(BaseViewHolder helper, final VodAdsData item) {

        ImageView head_img = helper.getView(R.id.vod_top_head_img);
        Glide.with(mContext).load(new GlideUrl(item.getImage()))
                .apply(RequestOptions.bitmapTransform(multiLeft))
                .apply(AppUtils.loadingRequestOptions())
                .into(head_img);

        // Set again on each bind so the lambda captures the item currently shown in this recycled
        // row.
        helper.getView(R.id.vod_top_head_rl).setOnClickListener(from->{
            if (item.getOpen_type()==1){
                WebViewActivity.action(mContext,item.getTitle(),item.getLink());
            }else {
                BookHelperUtils.openUrl(mContext,item.getLink());
            }
        });
    }

}
