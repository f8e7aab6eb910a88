/*
 * Binds video entries into cards. Each card has a rounded cover at a height chosen by the caller,
 * a title, a tag driven by note_cin, an HD marker driven by hd_status, and a duration label.
 * Tapping a card opens VodPlayActivity with the entry's note id.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * desc   : 视频列表
 */
public class VodListAdapter extends BaseQuickAdapter<VodListData, BaseViewHolder> {

    private Context mContext;
    /**
     * Cover height in dp from the constructor. It is converted to pixels on every bind.
     */
    private int mDp = 0;
    private MultiTransformation<Bitmap> multiLeft;
    public VodListAdapter(Context context,int dp) {
        super(R.layout.item_vod_page_view);
        mContext = context;
        mDp = dp;
        multiLeft=new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext,8),0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    protected void convert(BaseViewHolder helper, final VodListData item) {
        ImageView item_movie_cover_iv = helper.getView(R.id.item_movie_cover_iv);
        // Fresh params on each bind: full width and a height of dip2px(mDp), so a dp of 120
        // becomes 120dp in pixels. They replace whatever params the layout gave the cover view.
        RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = AppUtils.dip2px(mDp);
        item_movie_cover_iv.setLayoutParams(layoutParams);
        Glide.with(mContext).load(new GlideUrl(item.getNote_cover())).apply(RequestOptions.bitmapTransform(multiLeft)).apply(AppUtils.loadingRequestOptions()).into(item_movie_cover_iv);

        helper.setText(R.id.item_movie_name_tv,item.getNote_title());

        TextView name1 = helper.getView(R.id.item_movie_tag1);
        // A note_cin of 0 shows "限免" on the ic_movie_tag2 background. Any other value shows "SVIP"
        // on ic_movie_tag1.
        if (item.getNote_cin()==0) {
            name1.setText("限免");
            name1.setBackgroundResource(R.drawable.ic_movie_tag2);

        } else {
            name1.setText("SVIP");
            name1.setBackgroundResource(R.drawable.ic_movie_tag1);
        }

        // setGone's boolean means visible, so item_movie_tag3 is shown only when hd_status is 1
        // and is GONE otherwise.
        if (item.getHd_status()==1) {
            helper.setGone(R.id.item_movie_tag3,true);
        } else {
            helper.setGone(R.id.item_movie_tag3,false);
        }

        // A positive hd_duration is formatted by AppUtils.stringForTime. Zero or a negative value
        // shows the fixed text "05:00".
        int time=item.getHd_duration();
        if (time>0) {
            Log.i("Itemtime:","time"+time);
            helper.setText(R.id.item_movie_time, AppUtils.stringForTime(time));
        } else {
            helper.setText(R.id.item_movie_time,"05:00");
        }


        // Set on each bind so the click opens the note id of the item currently in this row.
        helper.itemView.setOnClickListener(from->{
            VodPlayActivity.action(mContext,item.getNote_id());
        });

    }
}
