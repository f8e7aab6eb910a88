/*
 * Builds the game earning screen: a banner, a scrolling notice flipper, a coin total, and a
 * two-pane list where the left column names categories and the right column shows each category's
 * games in a two-column grid. onViewCreated wires both lists and calls getData(true), whose
 * response is kept in boxIndexPageBean and pushed to the views by initViewData. Both panes share
 * current_cate: tapping a category sets it and scrolls the right pane, and when the right pane
 * stops scrolling it sets current_cate from the last fully visible category row. On becoming
 * visible again, the fragment refetches only the coin total, and only when
 * BookApplication.gameCoinChanged is set.
 */
package hb1311.hxhxh.hbook.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.BoxIndexPageBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.withdraw.WithdrawActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 游戏赚钱
 */
public class GameFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.flipper)
    ViewFlipper flipper; //横向滚动条
    @BindView(R.id.cate_rlv)
    RecyclerView cate_rlv;
    @BindView(R.id.gm_rlv)
    RecyclerView gm_rlv;
    @BindView(R.id.gm_cin_tv)
    TextView gm_cin_tv;
    /**
     * Holds the ButterKnife binding made in onCreateView; the bound view fields above can be used
     * only after that bind.
     */
    Unbinder unbinder;
    /**
     * Index of the highlighted category row in the left list; starts at the first row and is
     * compared with each row's layout position during binding.
     */
    private int current_cate=0;
    /**
     * Banner image URLs, rebuilt by initBanner in the same order as the banner list so a click
     * position maps back to the right entry.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Last successful response; null until getData succeeds, then read by initViewData,
     * startFlipping and showGmGiftDialog.
     */
    private BoxIndexPageBean boxIndexPageBean;

    /**
     * Left pane adapter, one row per category, with the current_cate row highlighted.
     */
    private BaseQuickAdapter<BoxIndexPageBean.CateListBean, BaseViewHolder> cate_adapter;
    /**
     * Right pane adapter, fed the same category list as cate_adapter so row i on each side is the
     * same category.
     */
    private BaseQuickAdapter<BoxIndexPageBean.CateListBean, BaseViewHolder> cate_adapter2;
    /**
     * Reassigned by initGmRlv each time a right pane row binds, so it always points at the adapter
     * of the most recently bound category grid.
     */
    private BaseQuickAdapter<BoxIndexPageBean.CateListBean.GmListBean, BaseViewHolder> gm_adapter;
    /**
     * Center crop followed by rounded corners, rebuilt by initGmRlv and applied to every game
     * image.
     */
    private MultiTransformation<Bitmap> multiLeft;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_game, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // On showing, the status bar turns translucent; a refresh runs only if the coin flag is
        // set, and false makes initViewData update just the coin text.
        if (isVisible){
            QMUIStatusBarHelper.translucent(mContext);
            if (BookApplication.gameCoinChanged){
                getData(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        // Both adapters must exist before getData, because initViewData calls setNewData on them
        // when the response arrives.
        initCateRlv();
        initCateRlv2();
        getData(true);
    }

    /**
     * 分类
     */
    private void initCateRlv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        cate_rlv.setLayoutManager(layoutManager);
        cate_adapter = new BaseQuickAdapter<BoxIndexPageBean.CateListBean, BaseViewHolder>(R.layout.item_cate_view) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BoxIndexPageBean.CateListBean item) {
                ImageView item_cate_iv = helper.getView(R.id.item_cate_iv);
                if (!TextUtils.isEmpty(item.getCate_img())){
                    Glide.with(mContext).load(new GlideUrl(item.getCate_img())).into(item_cate_iv);
                }
                helper.setText(R.id.item_cate_tv,item.getCate_name());
                // Layout position is compared with current_cate, which holds positions from clicks
                // and from the right pane's scroll sync.
                int adapterPosition = helper.getLayoutPosition();
                LinearLayout item_cate_ll=helper.getView(R.id.item_cate_ll);
                // For example, with current_cate at 2, row 2 gets the F8F8F8 background and every
                // other row gets white.
                if (adapterPosition==current_cate){
                    item_cate_ll.setBackgroundColor(Color.parseColor("#F8F8F8"));
                }else{
                    item_cate_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        cate_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BoxIndexPageBean.CateListBean item = (BoxIndexPageBean.CateListBean) adapter.getItem(position);
                // Tapping the already selected row does nothing; otherwise notifyDataSetChanged
                // rebinds every row so the highlight moves, and the right pane scrolls to the same
                // index unless that category has a null game list.
                if (current_cate!=position){
                    current_cate=position;
                    adapter.notifyDataSetChanged();
                    if (item.getGm_list()!=null){
                        gm_rlv.smoothScrollToPosition(position);
                    }
                }
            }
        });
        cate_rlv.setAdapter(cate_adapter);
    }

    /**
     * 游戏
     */
    private void initCateRlv2() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        gm_rlv.setLayoutManager(layoutManager);
        cate_adapter2 = new BaseQuickAdapter<BoxIndexPageBean.CateListBean, BaseViewHolder>(R.layout.item_cate_view2) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BoxIndexPageBean.CateListBean item) {
                RecyclerView item_gm_rlv = helper.getView(R.id.item_gm_rlv);
                // Each category row gets a fresh two-column grid and a fresh adapter from
                // initGmRlv, so every row binds its own game list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                item_gm_rlv.setLayoutManager(gridLayoutManager);

                initGmRlv();
                item_gm_rlv.setAdapter(gm_adapter);

                // A category whose game list is null keeps the new adapter empty, so its grid
                // shows no games.
                if (item.getGm_list() != null){
                    gm_adapter.setNewData(item.getGm_list());
                }

            }
        };

        gm_rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        gm_rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because gm_rlv was given a LinearLayoutManager above.
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //滚动停止时同步左侧分类
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the last fully visible category row becomes the
                    // selection: if row 3 is cut off and row 4 is the last fully shown,
                    // current_cate becomes 4 and the left list scrolls to and highlights row 4. A
                    // negative result, when no row is fully visible, leaves the selection
                    // unchanged.
                    int lastPosition = linearManager.findLastCompletelyVisibleItemPosition();
                    if (lastPosition>=0){
                        cate_rlv.smoothScrollToPosition(lastPosition);
                        current_cate=lastPosition;
                        cate_adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        gm_rlv.setAdapter(cate_adapter2);
    }

    /**
     * 游戏
     */
    private void initGmRlv() {
        // Corner radius comes from AppUtils.dip2px(mContext, 4), with zero margin, rounding all
        // four corners.
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL)
        );
        gm_adapter = new BaseQuickAdapter<BoxIndexPageBean.CateListBean.GmListBean, BaseViewHolder>(R.layout.item_gm_view) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, BoxIndexPageBean.CateListBean.GmListBean item) {
                ImageView item_gm_iv = helper.getView(R.id.item_gm_iv);
                if (!TextUtils.isEmpty(item.getGm_img())){
                    Glide.with(mContext).load(new GlideUrl(item.getGm_img())).apply(RequestOptions.bitmapTransform(multiLeft)).into(item_gm_iv);
                }

                helper.setText(R.id.item_gm_tv,item.getGm_name());

            }
        };
        gm_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A game with an entry URL opens GameActivity on it; an empty URL shows the tip28
                // message instead.
                BoxIndexPageBean.CateListBean.GmListBean item = (BoxIndexPageBean.CateListBean.GmListBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(item.getEnter_url())){
                    GameActivity.action(mContext,item.getEnter_url());
                }else{
                    toast(getResources().getString(R.string.tip28));
                }
            }
        });
    }

    @OnClick({R.id.game_invest_ll, R.id.game_withdraw_ll})
    public void onViewClick(View v) {
        // Invest opens RechargeActivity; withdraw opens WithdrawActivity with false as its second
        // argument.
        switch (v.getId()) {
            //投资
            case R.id.game_invest_ll:
                RechargeActivity.action(mContext);
                break;
            //提现
            case R.id.game_withdraw_ll:
                WithdrawActivity.action(mContext,false);
                break;
        }
    }

    private void initViewData(boolean isShow) {
        // The coin text is set on every load; when isShow is false the method clears the
        // coin-changed flag and returns, so the banner, notices, lists and gift dialog change only
        // on a full load.
        gm_cin_tv.setText(boxIndexPageBean.getGm_cin()); //投资额
        if (!isShow){
            BookApplication.gameCoinChanged=false;
            return;
        }
        // The banner is set up only for a non-empty list, so a null or empty banner list leaves
        // any earlier banner as it was.
        if (boxIndexPageBean.getGm_banner()!=null && boxIndexPageBean.getGm_banner().size()>0){
            initBanner(boxIndexPageBean.getGm_banner()); //Banner轮播
        }
        //跑马灯
        if (boxIndexPageBean.getGm_notice()!=null && boxIndexPageBean.getGm_notice().size()!=0){
           startFlipping();
       }

        // Both panes receive the same list so their positions line up; a null or empty list leaves
        // the panes with their previous data.
        if (boxIndexPageBean.getCate_list()!=null && boxIndexPageBean.getCate_list().size()>0){
            cate_adapter.setNewData(boxIndexPageBean.getCate_list());
            cate_adapter2.setNewData(boxIndexPageBean.getCate_list());
        }

        if (boxIndexPageBean.getGm_gift()!=null){ //如果有游戏彩金且是新手的话就有弹窗
            BoxIndexPageBean.GmGiftBean gm_gift = boxIndexPageBean.getGm_gift();
            // The gift dialog appears only when new_user equals 1 and the gift amount is above
            // zero, for example new_user 1 with amount 5.0.
            if (gm_gift.getNew_user()==1 && gm_gift.getGift_amount()>0.00){
                showGmGiftDialog();
            }
        }

    }

    //获取数据
    private void getData(boolean isShow) {
        // The request is sent with an empty parameter map.
        final HashMap<String, String> map = new HashMap<>();
        // isShow is passed both to the ProgressObserver and through to initViewData, which decides
        // between a full load and a coin-only refresh.
        requestFactory.box_index_page(map, new ProgressObserver<BoxIndexPageBean>(new OnResponseListener<BoxIndexPageBean>() {
            @Override
            public void onSuccess(BoxIndexPageBean model) {
                // A null model shows the data_exception message and keeps the previous
                // boxIndexPageBean.
                if (model != null) {
                    boxIndexPageBean=model;
                    initViewData(isShow);
                }else{
                    toast(getResources().getString(R.string.data_exception));
                }
            }
        }, mContext,isShow));
    }


    /**
     * Banner
     */
    private void initBanner(final List<BoxIndexPageBean.GmBannerBean> list) {
        // Cleared first so a repeated full load does not append URLs after the old ones.
        images.clear();
        for (BoxIndexPageBean.GmBannerBean bannerBean : list) {  //将图片集合提取出来
            images.add(bannerBean.getBanner_img());
        }
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        //设置轮播动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播的时间
        mBanner.setDelayTime(3000);
        //设置指示器的位置
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转到一个指定链接
                String url=list.get(position).getEnter_url();
                if (!TextUtils.isEmpty(url)) {
                    GameActivity.action(mContext,url);
                }else{
                    toast(getResources().getString(R.string.tip28));
                }
            }
        });
        //开启轮播
        mBanner.start();
    }


    /**
     * 跑马灯开始滚动
     *
     */
    private void startFlipping() {
        // One inflated row per notice string, added to the flipper in list order before flipping
        // starts.
        for (int i = 0; i < boxIndexPageBean.getGm_notice().size(); i++) { //ViewFlipper(跑马灯)
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_gm_flipper, null);
            TextView item_flipper_tv = view.findViewById(R.id.item_flipper_tv);
            item_flipper_tv.setText(boxIndexPageBean.getGm_notice().get(i));
            flipper.addView(view);
        }

        //开启轮播，如果不开启轮播默认只会显示第一个
        flipper.startFlipping();
    }

    /**
     * 图片加载类
     */
    public class GlideImageLoader extends ImageLoader {

        /**
         * The path is cast to String because images holds banner_img strings; loading goes through
         * getActivity() rather than the context argument.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = AppUtils.loadingRequestOptions();
            Glide.with(getActivity()).load(new GlideUrl((String) path)).apply(options).into(imageView);
        }

    }

    /*游戏彩金领取弹窗*/
    private void showGmGiftDialog() {
        // Reads the gift from boxIndexPageBean, so it must be called after a successful load, as
        // initViewData does.
        BoxIndexPageBean.GmGiftBean gm_gift = boxIndexPageBean.getGm_gift();
        View gift_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gm_gift, null);
        final Dialog dialog=new Dialog(mContext);
        dialog.setContentView(gift_view);
        // Back presses and outside taps cannot close the dialog; the confirm button is the only
        // way to dismiss it.
        dialog.setCancelable(false);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView dialog_gift_title_tv = gift_view.findViewById(R.id.dialog_gift_title_tv);
        TextView dialog_gift_desc_tv = gift_view.findViewById(R.id.dialog_gift_desc_tv);
        TextView dialog_gift_amount_tv = gift_view.findViewById(R.id.dialog_gift_amount_tv);
        ImageView dialog_gift_img_iv = gift_view.findViewById(R.id.dialog_gift_img_iv);
        TextView dialog_gift_sure_tv = gift_view.findViewById(R.id.dialog_gift_sure_tv);

        dialog_gift_title_tv.setText(gm_gift.getGift_title());//彩金标题
        dialog_gift_desc_tv.setText(gm_gift.getGift_desc());//彩金描述
        // The gift image loads only when its URL is non-empty; otherwise the image view keeps its
        // layout default.
        if (!TextUtils.isEmpty(gm_gift.getGift_img())){//彩金图片
            Glide.with(mContext).load(new GlideUrl(gm_gift.getGift_img())).into(dialog_gift_img_iv);
        }

        dialog_gift_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
