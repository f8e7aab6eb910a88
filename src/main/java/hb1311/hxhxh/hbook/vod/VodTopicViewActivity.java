/*
 * Shows every video topic in a four-column grid of rounded thumbnails with names. init first
 * builds the image transformation and adapter, then requests vod_topic_view and fills the grid on
 * success. Tapping a cell opens VodListActivity for that topic's name and id. The static action
 * method is the way in; VodTopicFragment's header calls it.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.VodTopicViewBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodTopicViewActivity extends BaseSwipeActivity {

    @BindView(R.id.vod_topic_view_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<VodTopicViewBean.ListBean, BaseViewHolder> adapter;
    private MultiTransformation<Bitmap> multiLeft;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_topic_view);
    }

    /**
     * multiLeft must exist before any cell binds, and the adapter must exist before getData's
     * callback calls setNewData, so this order is required.
     */
    @Override
    protected void init() {
        // Center-crops, then rounds all corners by AppUtils.dip2px of 5 with no margin, the same
        // style as the fragment's header icons.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 5), 0, RoundedCornersTransformation.CornerType.ALL));
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BaseQuickAdapter<VodTopicViewBean.ListBean, BaseViewHolder>(R.layout.item_vod_topic_view) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, VodTopicViewBean.ListBean entity) {
                ImageView iv = holder.getView(R.id.item_head_topic_iv);
                // An empty image URL is passed to Glide as null rather than as a GlideUrl.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(entity.getTopic_img()) ? null : new GlideUrl(entity.getTopic_img()))
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .apply(AppUtils.loadingRequestOptions())
                        .into(iv);
                holder.setText(R.id.item_head_topic_tv, entity.getTopic_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The raw adapter returns Object, so the item is cast back to ListBean.
                VodTopicViewBean.ListBean item = (VodTopicViewBean.ListBean) adapter.getItem(position);
                VodListActivity.action(mContext, 3, item.getTopic_name(), 0, item.getTopic_id());

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.vod_topic_view(params, new ProgressObserver(
                new OnResponseListener<VodTopicViewBean>() {
                    @Override
                    public void onSuccess(VodTopicViewBean data) {
                        // A null response shows an error toast; a null or empty list leaves the
                        // grid empty with no message.
                        if (data != null) {
                            List<VodTopicViewBean.ListBean> list = data.getList();
                            if (list != null && list.size() != 0) {
                                adapter.setNewData(data.getList());
                            }
                        } else {
                            toast(getResources().getString(R.string.error_msg));
                        }
                    }
                }, mContext, true));

    }

    /**
     * Starts the screen from any Context with no extras, since it needs no arguments.
     */
    public static void action(Context context) {
        Intent intent = new Intent(context, VodTopicViewActivity.class);
        context.startActivity(intent);
    }
}
