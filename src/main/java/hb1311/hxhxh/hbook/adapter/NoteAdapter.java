/*
 * Binds note list entries into two-column feed cards with a cover image, author avatar, title,
 * author name, like count and badges. The cover height is worked out per item from its reported
 * width*height size, and the cover URL comes from either the advert image or the note thumbnail. A
 * type fixed at construction chooses which optional rows show: price labels for 0 and 3, a
 * location row for 1, or purchase count and review status for 2. Taps on the like area, the whole
 * card and the select icon are registered as child clicks for the BaseQuickAdapter listener.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.utils.AppUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NoteAdapter extends BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> {


    private Context mContext;

    /**
     * Layout mode chosen at construction: 0 and 3 show likes and price, 1 shows the location row,
     * 2 shows purchase count and status, and any other value skips the mode-specific block. The
     * one-argument constructor leaves it at 0.
     */
    private int mType = 0;

    /**
     * Center-crops, then rounds only the top-left and top-right corners by 4 dp, leaving the
     * bottom corners square.
     */
    public MultiTransformation<Bitmap> multiLeft;

    public NoteAdapter(Context context, int type) {
        super(R.layout.item_find_rlv_view);
        mType = type;
        mContext = context;
        RoundedCornersTransformation leftTopTransformation = new RoundedCornersTransformation(AppUtils.dip2px(context, 4), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation rightTopTransformation = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                leftTopTransformation,
                rightTopTransformation
        );
    }

    /**
     * Same transformation setup as the two-argument constructor, with mType left at its default of
     * 0.
     */
    public NoteAdapter(Context context) {
        super(R.layout.item_find_rlv_view);
        mContext = context;
        RoundedCornersTransformation leftTopTransformation = new RoundedCornersTransformation(AppUtils.dip2px(context, 4),
                0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation rightTopTransformation = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4),
                0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                leftTopTransformation,
                rightTopTransformation
        );
    }


    @Override
    protected void convert(BaseViewHolder helper, NoteListBean.ListBean item) {
        helper.getLayoutPosition();
        ImageView item_find_iv = helper.getView(R.id.item_find_iv);
        ImageView item_avatar_iv = helper.getView(R.id.item_avatar_iv);
        String imageSize = item.getNote_cover_size();
        // Expects a size such as 1080*720; split takes a regex, hence the escaped asterisk. A
        // missing second part or a non-number throws and is caught, which leaves the view's height
        // as it was.
        if (!TextUtils.isEmpty(imageSize) && imageSize.contains("*")) {
            try {
                String[] split = imageSize.split("\\*");
                double width = Double.parseDouble(split[0]);
                double height = Double.parseDouble(split[1]);

                //动态计算 imageView的高度
                ViewGroup.LayoutParams layoutParams = item_find_iv.getLayoutParams();
                // Half of the display width after removing 15 dp, i.e. the width of one of two
                // columns; the height is derived from it to keep the cover's shape.
                int viewWidth = (AppUtils.getDisplayWidth() - AppUtils.dip2px(15)) / 2;
                double rate = height * 1.f / width;

                // When AppUtils.compare(rate, 4/3) is true the height is fixed at 4/3 of the
                // column width, e.g. 720 for a 540 px column; otherwise it follows the cover's own
                // ratio, e.g. a 1080*720 cover in that column gives 720 * 540 / 1080 = 360.
                if (AppUtils.compare(rate, 4.0 / 3)) {
                    layoutParams.height = viewWidth * 4 / 3;
                } else {
                    layoutParams.height = (int) (height * viewWidth / width);
                }

                item_find_iv.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //动态计算 imageView的高度
            ViewGroup.LayoutParams layoutParams = item_find_iv.getLayoutParams();
            // Without a usable size the cover gets a 4:3 portrait height, the same 720 for a 540
            // px column.
            int viewWidth = (AppUtils.getDisplayWidth() - AppUtils.dip2px(15)) / 2;
            layoutParams.height = (int) (viewWidth * 4.0 / 3.0);
            item_find_iv.setLayoutParams(layoutParams);
        }

        String thumbnail;
        //是否为广告位
        if (item.getAdvert_has() == 1) {
            thumbnail = item.getAdvert_image();
            helper.setGone(R.id.advert_ll, true);
        } else {
            thumbnail = item.getNote_thumbnail();
            helper.setGone(R.id.advert_ll, false);
        }

        //图片链接
        if (!TextUtils.isEmpty(thumbnail)) {
            // Both GlideUrl and Glide.with can throw IllegalArgumentException, which is only
            // printed so the rest of the card still binds.
            try {
                Glide.with(mContext).load(new GlideUrl(thumbnail)).apply(RequestOptions.bitmapTransform(multiLeft)).into(item_find_iv);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(item.getUser_head_img())) {
            try {
                // The avatar is cropped to a circle instead of sharing the cover's corner
                // transform.
                Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(item_avatar_iv);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        helper.setText(R.id.item_find_tv, item.getNote_title());
        helper.setText(R.id.item_name_tv, item.getUser_name());
        ImageView iv_like = helper.getView(R.id.iv_like);

        // Any nonzero is_like value counts as liked and marks the icon selected.
        if (item.getIs_like() == 0) {
            iv_like.setSelected(false);
        } else {
            iv_like.setSelected(true);
        }

        //是否有关注该用户
        if (item.getIs_follow_user() != 0) {
            // Any nonzero value shows the follow row, not only 1.
            helper.setGone(R.id.follow_ll, true);
        } else {
            helper.setGone(R.id.follow_ll, false);
        }

        // Only status 1 counts as VIP: it shows the VIP icon and colors the name with
        // color_ff2442, while every other value hides the icon and uses color_666666.
        if (item.getUser_vip_status() == 1) {
            helper.setGone(R.id.iv_vip_icon, true);
            helper.setTextColor(R.id.item_name_tv, mContext.getResources().getColor(R.color.color_ff2442));
        } else {
            helper.setGone(R.id.iv_vip_icon, false);
            helper.setTextColor(R.id.item_name_tv, mContext.getResources().getColor(R.color.color_666666));
        }

        // The raw count is formatted by AppUtils.totalCoin before display; concatenating the empty
        // string turns the result into text.
        helper.setText(R.id.tv_like_num, AppUtils.totalCoin(item.getLike_count()) + "");

        // Mode 0 hides location, status and purchase count and shows likes and the price row; mode
        // 3 below repeats the same settings.
        if (mType == 0) {
            helper.setGone(R.id.home_location_ll, false);
            helper.setGone(R.id.iv_like_ll, true);
            helper.setGone(R.id.item_note_status, false);
            helper.setGone(R.id.item_by_count, false);
            helper.setGone(R.id.item_note_price_ll, true);

            //粉丝组判断
            if (item.getGroup_id() == 1) {
                // Group 1 replaces the price with the fan-group label in red and hides the coin
                // icon; otherwise a zero price shows the free label in blue, and any other price
                // shows its number in orange beside the coin icon.
                helper.setGone(R.id.ic_wallet_shubi, false);
                helper.setText(R.id.item_note_price, mContext.getResources().getString(R.string.fan_group_exc));
                helper.setTextColor(R.id.item_note_price, Color.parseColor("#FF2442"));
            } else {
                if (item.getNote_cin() == 0) {
                    helper.setGone(R.id.ic_wallet_shubi, false);
                    helper.setText(R.id.item_note_price, "免费");
                    helper.setTextColor(R.id.item_note_price, Color.parseColor("#1FA9FB"));
                } else {
                    helper.setGone(R.id.ic_wallet_shubi, true);
                    helper.setText(R.id.item_note_price, item.getNote_cin() + "");
                    helper.setTextColor(R.id.item_note_price, Color.parseColor("#FBAC1F"));
                }
            }


        } else if (mType == 1) {
            // Mode 1 shows the location row and hides likes, status, purchase count and price.
            helper.setGone(R.id.home_location_ll, true);
            helper.setGone(R.id.iv_like_ll, false);
            helper.setGone(R.id.item_note_status, false);
            helper.setGone(R.id.item_by_count, false);
            helper.setGone(R.id.item_note_price_ll, false);
        } else if (mType == 2) {
            // The purchase count row appears only for a positive count, labelled with the by_count
            // string followed by the number.
            if (item.getBy_count() > 0) {
                helper.setGone(R.id.item_by_count, true);
                helper.setText(R.id.item_by_count, mContext.getResources().getString(R.string.by_count) + item.getBy_count());
            } else {
                helper.setGone(R.id.item_by_count, false);
            }
            helper.setGone(R.id.item_note_price_ll, false);

            // Statuses 0 and -2 show the badge with their own text and background; -1 and 1 set
            // text but keep the badge gone; any other value leaves the badge as the recycled view
            // had it.
            switch (item.getStatus()) {
                case -1:
                    helper.setGone(R.id.item_note_status, false);
                    helper.setText(R.id.item_note_status, mContext.getResources().getString(R.string.note_status3));
                    break;
                case 0:
                    helper.setGone(R.id.item_note_status, true);
                    helper.setText(R.id.item_note_status, mContext.getResources().getString(R.string.note_status1));
                    helper.setBackgroundRes(R.id.item_note_status, R.drawable.shape_4004_5b92e1);
                    break;
                case 1:
                    helper.setGone(R.id.item_note_status, false);
                    helper.setText(R.id.item_note_status, mContext.getResources().getString(R.string.note_status2));
                    break;
                case -2:
                    helper.setGone(R.id.item_note_status, true);
                    helper.setText(R.id.item_note_status, mContext.getResources().getString(R.string.note_status4));
                    helper.setBackgroundRes(R.id.item_note_status, R.drawable.shape_4004_ff2c29);
                    break;
            }

        } else if (mType == 3) {
            // Identical to mode 0, so both modes render the same card.
            helper.setGone(R.id.home_location_ll, false);
            helper.setGone(R.id.iv_like_ll, true);
            helper.setGone(R.id.item_note_status, false);
            helper.setGone(R.id.item_by_count, false);
            helper.setGone(R.id.item_note_price_ll, true);

            //粉丝组判断
            if (item.getGroup_id() == 1) {
                helper.setGone(R.id.ic_wallet_shubi, false);
                helper.setText(R.id.item_note_price, mContext.getResources().getString(R.string.fan_group_exc));
                helper.setTextColor(R.id.item_note_price, Color.parseColor("#FF2442"));
            } else {
                if (item.getNote_cin() == 0) {
                    helper.setGone(R.id.ic_wallet_shubi, false);
                    helper.setText(R.id.item_note_price, "免费");
                    helper.setTextColor(R.id.item_note_price, Color.parseColor("#1FA9FB"));
                } else {
                    helper.setGone(R.id.ic_wallet_shubi, true);
                    helper.setText(R.id.item_note_price, item.getNote_cin() + "");
                    helper.setTextColor(R.id.item_note_price, Color.parseColor("#FBAC1F"));
                }
            }
        }


        //是否为视频笔记
        if (item.getNote_type() == 1) {
            // Type 1 hides the media icon, 2 shows the video icon and 3 the voice icon; other
            // types leave the icon unchanged.
            helper.setGone(R.id.ic_home_video, false);
        } else if (item.getNote_type() == 2) {
            helper.setGone(R.id.ic_home_video, true);
            helper.setImageResource(R.id.ic_home_video, R.drawable.ic_home_video);
        } else if (item.getNote_type() == 3) {
            helper.setGone(R.id.ic_home_video, true);
            helper.setImageResource(R.id.ic_home_video, R.drawable.ic_home_voice);
        }

        // These register child clicks, delivered through BaseQuickAdapter's item-child click
        // listener with the tapped view, so a like tap can be told apart from a card or select
        // tap.
        helper.addOnClickListener(R.id.iv_like_ll);
        helper.addOnClickListener(R.id.item_ll);
        helper.addOnClickListener(R.id.ic_select);

    }

}
