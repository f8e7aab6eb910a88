/*
 * Shows a two-column staggered grid of cards built from a bundled "data.json" asset, and lets the
 * user pull down to reload it. The activity is started through action(), which passes the title
 * shown in the title bar. init() runs initView() first, which builds the image transformation,
 * layout manager, adapter and refresh listener, and then getData(). getData() parses the asset
 * with Gson and replaces the shared mList in the adapter. Both the first load and each
 * pull-to-refresh go through getData(), which always stops the refresh spinner, including when
 * parsing yields nothing.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.DataBean;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FindTabActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.find_tab_rlv)
    RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter; getData() clears and refills this same instance instead
     * of creating a new one.
     */
    private List<DataBean.ListBean> mList = new ArrayList<>();
    BaseQuickAdapter<DataBean.ListBean, BaseViewHolder> adapter;
    /**
     * Built once in initView() and reused by every bound item, so the adapter must not bind before
     * initView() has run.
     */
    public MultiTransformation<Bitmap> multiLeft;

    /**
     * The "title" extra is the only input the screen reads from its Intent; init() puts it
     * straight into the title bar.
     */
    public static void action(Context context, String title) {
        Intent intent = new Intent(context, FindTabActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_find_tab_view);
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        titleBar.setTitleText(title);

        initView();
        getData();
    }

    private void initView() {
        // Two separate transformations round only the top-left and top-right corners, with a
        // radius of 5dp converted to pixels, so the card image has a flat bottom edge.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation transformation2 = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        // CenterCrop is listed first so the bitmap is cropped to the view before the corners are
        // rounded.
        multiLeft = new MultiTransformation<>(new CenterCrop(), transformation,transformation2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //不自动处理条目之间的空隙
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // Each row inflates item_find_rlv_view, and convert() fills one card from one
        // DataBean.ListBean.
        adapter = new BaseQuickAdapter<DataBean.ListBean, BaseViewHolder>(R.layout.item_find_rlv_view) {
            @Override
            protected void convert(BaseViewHolder helper, DataBean.ListBean item) {
                ImageView imageView = helper.getView(R.id.item_find_iv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                double height = 0;
                // Height stays 0 when thumbnail_height is empty or parses to zero, and a height of
                // 0 leaves the image's layout params untouched.
                if (!TextUtils.isEmpty(item.getThumbnail_height()) && Double.parseDouble(item.getThumbnail_height()) != 0) {
                    height = Double.parseDouble(item.getThumbnail_height());
                }

                // Worked example: "180" gives height 180, and when that is under
                // AppUtils.dip2px(230) the image gets a fixed 180px height. A value at or above
                // that limit keeps the image's existing params.
                if (height != 0 && height < AppUtils.dip2px(230)) {
                    layoutParams.height = (int) height;
                    imageView.setLayoutParams(layoutParams);
                }

                Glide.with(mContext).load(new GlideUrl(item.getThumbnail_url())).apply(RequestOptions.bitmapTransform(multiLeft)).into(imageView);
                // The same thumbnail URL is loaded a second time with a circle crop into the
                // avatar view.
                Glide.with(mContext).load(new GlideUrl(item.getThumbnail_url())).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.item_avatar_iv));
                helper.setText(R.id.item_find_tv,item.getTitle());
                helper.setText(R.id.item_name_tv,item.getNick_name());
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // A pull-down repeats the whole asset parse; getData() then turns the spinner off.
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

    }

    private void getData() {

        String json = AppUtils.getJson("data.json",mContext);
        Gson gson = new Gson();
        DataBean bean = gson.fromJson(json, DataBean.class);
        // Stops the spinner before returning so a refresh with no usable data does not spin
        // forever; the list keeps its previous contents.
        if(bean == null || bean.getList() == null){
            pullRefresh.setRefreshing(false);
            return;
        }

        // Clearing first means a refresh replaces the items rather than appending duplicates.
        mList.clear();
        mList.addAll(bean.getList());
        adapter.setNewData(mList);
        pullRefresh.setRefreshing(false);
    }

}
