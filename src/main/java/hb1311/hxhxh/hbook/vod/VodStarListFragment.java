/*
 * Shows performers from one vod_star_list request in two lists. The vertical list has one row per
 * performer, with an avatar, counts and a nested horizontal strip of that performer's videos. The
 * second list is a four-column grid of performer avatars. onViewCreated builds the shared cover
 * transformation, sets up both lists and then fetches, and the response fills both adapters.
 * Tapping a row or a grid cell opens VodStarViewActivity with the performer id, and tapping a
 * video opens VodPlayActivity with its note id.
 */
package hb1311.hxhxh.hbook.vod;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.VodListData;
import hb1311.hxhxh.hbook.bean.VodStarListBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodStarListFragment extends BaseFragment {
    @BindView(R.id.star_data_rlv)
    RecyclerView star_data_rlv;

    /**
     * Adapter for the vertical list. Each ListBean's star_data holds the performer, and its
     * vod_list feeds the nested strip.
     */
    private BaseQuickAdapter<VodStarListBean.ListBean, BaseViewHolder> star_data_adapter;

    @BindView(R.id.star_list_rlv)
    RecyclerView star_list_rlv;

    /**
     * Adapter for the four-column avatar grid, filled from the response's star_list.
     */
    private BaseQuickAdapter<VodStarListBean.StarListBean, BaseViewHolder> star_list_adapter;

    /**
     * Center-crop followed by rounded corners, applied to every video cover in the nested strips.
     * It is built in onViewCreated before any adapter exists, so convert never reads it as null.
     */
    private MultiTransformation<Bitmap> multiLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_star_list_view, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound RecyclerView fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The corner radius is 8dp converted to pixels for this activity, with a margin of 0,
        // rounding all four corners.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(getActivity(), 8), 0, RoundedCornersTransformation.CornerType.ALL));
        initStarDataRecyclerView();
        initStarListRecyclerView();
        // Runs last so both adapters already exist when onSuccess calls setNewData on them. The
        // false flag is passed through to ProgressObserver.
        getData(false);
    }

    private void initStarDataRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        star_data_rlv.setLayoutManager(manager);
        star_data_adapter = new BaseQuickAdapter<VodStarListBean.ListBean, BaseViewHolder>(R.layout.item_star_data_view) {
            @Override
            protected void convert(BaseViewHolder helper, VodStarListBean.ListBean item) {
                ImageView imageView = helper.getView(R.id.item_star_img_iv);
                Glide.with(getActivity())
                        .load(new GlideUrl(item.getStar_data().getStar_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(AppUtils.loadingRequestOptions())
                        .into(imageView);

                helper.setText(R.id.item_star_name_tv, item.getStar_data().getStar_name());
                helper.setText(R.id.item_hot_count_tv, item.getStar_data().getHot_count() + "人气");
                helper.setText(R.id.item_vod_count_tv, item.getStar_data().getVod_count() + "个影片");

                // Each bind gives the row's inner RecyclerView a fresh layout manager and adapter
                // built from this row's vod_list, so a recycled row doesn't keep the previous
                // performer's videos.
                RecyclerView recyclerView = helper.getView(R.id.item_star_list_rlv);
                initStarVodListRecyclerView(recyclerView, item);
            }
        };

        star_data_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the ListBean at the tapped position and opens the performer page by its
                // star_id.
                VodStarListBean.ListBean item = (VodStarListBean.ListBean) adapter.getItem(position);
                VodStarViewActivity.action(mContext, item.getStar_data().getStar_id());
            }
        });

        star_data_rlv.setAdapter(star_data_adapter);
    }

    private void initStarVodListRecyclerView(RecyclerView recyclerView, VodStarListBean.ListBean item) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        BaseQuickAdapter<VodListData, BaseViewHolder> adapter = new BaseQuickAdapter<VodListData, BaseViewHolder>(R.layout.item_star_vod_list_view) {
            @Override
            protected void convert(BaseViewHolder helper, VodListData item) {
                ImageView imageView = helper.getView(R.id.item_movie_cover_iv);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The cover size is fixed at 120 by 160 dp, converted to pixels, whatever the item
                // layout declares. New params replace the old ones on every bind.
                layoutParams.width = AppUtils.dip2px(120);
                layoutParams.height = AppUtils.dip2px(160);
                imageView.setLayoutParams(layoutParams);

                Glide.with(getActivity())
                        .load(new GlideUrl(item.getNote_cover()))
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .apply(AppUtils.loadingRequestOptions())
                        .into(imageView);

                helper.setText(R.id.item_movie_name_tv, item.getNote_title());

                TextView textView1 = helper.getView(R.id.item_movie_tag1);
                // A note_cin of 0 gets the first label text with the tag2 background. Any other
                // value, negatives included, gets SVIP with tag1.
                if (item.getNote_cin() == 0) {
                    textView1.setText("限免");
                    textView1.setBackgroundResource(R.drawable.ic_movie_tag2);
                } else {
                    textView1.setText("SVIP");
                    textView1.setBackgroundResource(R.drawable.ic_movie_tag1);
                }

                // setGone(id, true) hides the view, so tag3 is hidden when hd_status is 1 and
                // shown for every other value.
                if (item.getHd_status() == 1) {
                    helper.setGone(R.id.item_movie_tag3, true);
                } else {
                    helper.setGone(R.id.item_movie_tag3, false);
                }

                int time = item.getHd_duration();

                // A positive duration is formatted by AppUtils.stringForTime. Zero or a negative
                // value falls back to the fixed text 05:00.
                if (time > 0) {
                    helper.setText(R.id.item_movie_time, AppUtils.stringForTime(time));
                } else {
                    helper.setText(R.id.item_movie_time, "05:00");
                }

                // The listener is set on the whole item view at each bind and captures this
                // VodListData, so a tap plays that video's note_id.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VodPlayActivity.action(mContext, item.getNote_id());
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

        // Data is set after the adapter is attached, filling the strip from this row's vod_list.
        adapter.setNewData(item.getVod_list());
    }

    private void initStarListRecyclerView() {
        // Four columns, so ten performers lay out as rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        star_list_rlv.setLayoutManager(manager);
        star_list_adapter = new BaseQuickAdapter<VodStarListBean.StarListBean, BaseViewHolder>(R.layout.item_star_list_view) {
            @Override
            protected void convert(BaseViewHolder helper, VodStarListBean.StarListBean item) {
                ImageView imageView = helper.getView(R.id.item_star_list_iv);

                Glide.with(getActivity())
                        .load(new GlideUrl(item.getStar_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(AppUtils.loadingRequestOptions())
                        .into(imageView);

                helper.setText(R.id.item_star_list_tv, item.getStar_name());
            }
        };

        star_list_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodStarListBean.StarListBean item = (VodStarListBean.StarListBean) adapter.getItem(position);
                VodStarViewActivity.action(mContext, item.getStar_id());
            }
        });

        star_list_rlv.setAdapter(star_list_adapter);
    }

    private void getData(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        // The map stays empty, so this call adds no request parameters.
        requestFactory.vod_star_list(map, new ProgressObserver<>(new OnResponseListener<VodStarListBean>() {
            @Override
            public void onSuccess(VodStarListBean listBean) {
                if (listBean != null) {
                    // A null or empty list leaves the adapter's current contents as they were
                    // instead of clearing them. Each list is checked on its own, so one can update
                    // while the other keeps its old data.
                    if (listBean.getList() != null && listBean.getList().size() != 0) {
                        star_data_adapter.setNewData(listBean.getList());
                    }

                    if (listBean.getStar_list() != null && listBean.getStar_list().size() != 0) {
                        star_list_adapter.setNewData(listBean.getStar_list());
                    }
                }
            }
        }, mContext, isShow));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view is destroyed, which nulls both
        // RecyclerView fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
