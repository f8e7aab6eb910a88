/*
 * Shows a paged ranking of video notes in a vertical list, where the ranking type comes from the
 * fragment arguments. onCreateView binds the views, restores sort_type and calls initView, which
 * builds the adapter and then requests page 1. Later pages are requested by the adapter's
 * load-more callback, which advances the shared page counter and calls the same getData. Each
 * response either replaces the list (page 1) or is appended to it, and the load-more state is set
 * from whether the page came back empty. The row subtitle depends on sort_type, so that field must
 * be set before the first row binds.
 */
package hb1311.hxhxh.hbook.vod;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import hb1311.hxhxh.hbook.bean.VodActionListBean;
import hb1311.hxhxh.hbook.bean.VodListData;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodSortPageFragment extends BaseFragment {
    @BindView(R.id.vod_sort_page_rlv)
    RecyclerView recyclerView;

    /**
     * Ranking type sent to the server; 1 makes rows show read counts, any other value shows like
     * counts.
     */
    private int sort_type = 0;

    private BaseQuickAdapter<VodListData, BaseViewHolder> adapter;

    private MultiTransformation<Bitmap> multiLeft;

    /**
     * Writes sort_type both to the field and to the arguments Bundle. When Android recreates a
     * fragment it uses the no-arg constructor, so only the Bundle copy survives.
     */
    public static VodSortPageFragment getInstance(int sort_type) {
        VodSortPageFragment fragment = new VodSortPageFragment();
        fragment.sort_type = sort_type;
        Bundle args = new Bundle();
        args.putInt("sort_type", sort_type);
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initView runs, because initRecyclerView uses the bound
        // recyclerView.
        View view = View.inflate(mContext, R.layout.fragment_vod_sort_page, null);
        unbinder = ButterKnife.bind(this, view);
        // Reads the argument back after binding but before initView, so the first request and the
        // row text use the restored type.
        if (getArguments() != null) {
            sort_type = getArguments().getInt("sort_type", sort_type);
        }
        initView();
        return view;
    }

    private void initView() {
        initRecyclerView();
        getData(1, false);
    }

    private void initRecyclerView() {
        // Centre-crops each cover first and then rounds all four corners with a radius from
        // AppUtils.dip2px(mContext, 8) and a margin of 0, so the rounding applies to the cropped
        // bitmap.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<VodListData, BaseViewHolder>(R.layout.item_vod_sort_view) {
            @Override
            protected void convert(BaseViewHolder helper, VodListData item) {
                ImageView imageView = helper.getView(R.id.item_vod_sort_iv);
                Glide.with(mContext)
                        .load(new GlideUrl(item.getNote_cover()))
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .apply(AppUtils.loadingRequestOptions())
                        .into(imageView);

                helper.setText(R.id.item_vod_sort_name_tv, item.getNote_title());

                // Reads sort_type when each row binds, not once when the adapter is built.
                if (sort_type == 1) {
                    helper.setText(R.id.item_vod_sort_play_tv, getResources().getString(R.string.vod_tip9) + item.getRead_count());
                } else {
                    helper.setText(R.id.item_vod_sort_play_tv, getResources().getString(R.string.vod_tip10) + item.getLike_count());
                }

                // Rank label comes from the adapter position, so position 0 shows "Top1" and
                // position 9 shows "Top10".
                helper.setText(R.id.item_vod_sort_num_tv, "Top" + (helper.getLayoutPosition() + 1));
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VodListData data = (VodListData) adapter.getItem(position);
                // Opens playback for the tapped row's note id.
                VodPlayActivity.action(mContext, data.getNote_id());
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments the counter before the request, so the first load-more after the
                // initial load asks for page 2.
                page++;
                getData(page, false);
            }
        }, recyclerView);

        adapter.setLoadMoreView(new BaseLoadMoreView());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts at 1 to match the literal 1 passed to getData from initView.
     */
    private int page = 1;

    /**
     * isShow is passed on to ProgressObserver together with the context; p is captured by the
     * callback to decide between replacing and appending.
     */
    private void getData(int p, boolean isShow) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sort_type", sort_type);
        map.put("page", p);
        requestFactory.vod_rank_list(map, new ProgressObserver<>(new OnResponseListener<VodActionListBean>() {
            @Override
            public void onSuccess(VodActionListBean listData) {
                if (listData != null) {
                    // For page 1, an empty or null list leaves the existing adapter data
                    // unchanged.
                    if (p == 1) {
                        if (listData.getList() != null && listData.getList().size() != 0) {
                            adapter.setNewData(listData.getList());
                        }
                    } else {
                        // Clears the adapter's loading flag before adding rows, so it can request
                        // another page later.
                        adapter.loadMoreComplete();
                        if (listData.getList() != null && listData.getList().size() != 0) {
                            adapter.addData(listData.getList());
                        } else {
                            // An empty later page ends paging and shows the end view, because
                            // loadMoreEnd is called with false.
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
            }
        }, mContext, isShow));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings when the view is destroyed; the null check covers the
        // case where onCreateView never assigned unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
