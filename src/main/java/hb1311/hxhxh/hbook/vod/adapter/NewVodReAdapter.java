/*
 * Renders VodReBean.TypeListBean sections in one of two layouts, chosen per item by getViewType():
 * list sections and picture banners. A list section shows a header that opens VodListActivity for
 * its type. It can also show a vertical list fed by getR_list() through NewVodTopItemAdapter and a
 * two-column grid fed by getVod_list() through NewVodItemAdapter. A picture section loads the ad
 * image from VodAdsData and opens its link either in WebViewActivity or through
 * BookHelperUtils.openUrl, depending on getOpen_type().
 */
package hb1311.hxhxh.hbook.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.bean.VodReBean;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;
import hb1311.hxhxh.hbook.vod.VodListActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewVodReAdapter extends BaseQuickAdapter<VodReBean.TypeListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * These view-type codes serve both as the keys registered with the MultiTypeDelegate and as
     * the values compared against getViewType().
     */
    private static final int PIC = 0x0002;
    private static final int LIST = 0x0001;
    private MultiTransformation<Bitmap> multiLeft;

    public NewVodReAdapter(Context context) {
        // The null layout leaves layout choice to the multi-type delegate set up below.
        super(null);
        mContext = context;
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL));
        // Unknown types fall back to LIST, so a getViewType() of 3 renders as a list section and
        // every item maps to one of the two registered layouts.
        setMultiTypeDelegate(new MultiTypeDelegate<VodReBean.TypeListBean>() {
            @Override
            protected int getItemType(VodReBean.TypeListBean entity) {
                if (entity.getViewType() == LIST) {
                    return LIST;
                } else if (entity.getViewType() == PIC) {
                    return PIC;
                }
                return LIST;
            }
        });
        getMultiTypeDelegate().registerItemType(LIST, R.layout.adapter_new_vod_list_layout)
                .registerItemType(PIC, R.layout.adapter_new_vod_pic_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VodReBean.TypeListBean item) {
        // Each binder is wrapped, so an exception while binding one section is printed and leaves
        // that row partly bound instead of leaving convert.
        switch (helper.getItemViewType()) {
            case LIST:
                try {
                    setListData(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PIC:
                try {
                    setPicData(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setListData(BaseViewHolder helper, VodReBean.TypeListBean item) {
        helper.getView(R.id.vod_top_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments 2 and 0 are fixed; only the type name and id vary per section.
                VodListActivity.action(mContext, 2, item.getType_name(), item.getType_id(), 0);
            }
        });
        helper.setText(R.id.vod_top_name_tv, item.getType_name());
        RecyclerView topRecyclerView = helper.getView(R.id.vod_item_top_recyclerview);
        // Null and empty lists are treated alike and hide the nested view, so a recycled holder
        // does not show the previous section's rows.
        if (item.getR_list() != null && item.getR_list().size() > 0) {
            topRecyclerView.setVisibility(View.VISIBLE);
            // A fresh vertical layout manager and NewVodTopItemAdapter are built on each bind and
            // replace whatever the recycled holder held.
            LinearLayoutManager topLayoutManager = new LinearLayoutManager(mContext);
            NewVodTopItemAdapter vodTopItemAdapter = new NewVodTopItemAdapter(mContext);
            vodTopItemAdapter.setNewData(item.getR_list());
            topRecyclerView.setLayoutManager(topLayoutManager);
            topRecyclerView.setAdapter(vodTopItemAdapter);
        } else {
            topRecyclerView.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = helper.getView(R.id.vod_item_recyclerview);
        if (item.getVod_list() != null && item.getVod_list().size() > 0) {
            // In the two-column grid, five videos fill three rows, with the last cell empty.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            NewVodItemAdapter vodItemAdapter = new NewVodItemAdapter(mContext);
            vodItemAdapter.setNewData(item.getVod_list());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(vodItemAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setPicData(BaseViewHolder helper, VodReBean.TypeListBean item) {
        ImageView imageView = helper.getView(R.id.new_vod_pic_img);
        VodAdsData vodAdsData = item.getVodAdsData();
        // Without ad data, no image request is made and the view keeps whatever it last displayed.
        if (vodAdsData != null) {
            Glide.with(mContext)
                    .load(new GlideUrl(vodAdsData.getImage()))
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .apply(AppUtils.loadingRequestOptions())
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open type 1 loads the link in the app's WebViewActivity with the ad title; any
                // other value passes the link to BookHelperUtils.openUrl.
                if (vodAdsData.getOpen_type() == 1) {
                    WebViewActivity.action(mContext, vodAdsData.getTitle(), vodAdsData.getLink());
                } else {
                    BookHelperUtils.openUrl(mContext, vodAdsData.getLink());
                }
            }
        });
    }
}
