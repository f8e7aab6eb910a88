/*
 * Shows one category's recommended list. It reads the tab position and type_id from the arguments
 * and sets up the RecyclerView with NewVodReAdapter. A header holding a banner carousel and
 * shortcut links is attached only when the globally cached BookApplication.vodInitBean has
 * banners. The fragment then requests the category's children and, when ads are cached,
 * interleaves an ad row after every item. The header is built before the request is sent, and its
 * shortcut row is visible only on the first tab.
 */
package hb1311.hxhxh.hbook.vod.newfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.bean.VodAdsData;
import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.bean.VodReBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;
import hb1311.hxhxh.hbook.vod.adapter.NewVodReAdapter;
import hb1311.hxhxh.hbook.vod.sortui.SpecialSubjectActivity;
import hb1311.hxhxh.hbook.vod.sortui.VodComedyActivity;
import hb1311.hxhxh.hbook.vod.sortui.VodHotActivity;
import hb1311.hxhxh.hbook.vod.sortui.VodRankingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewVodReFragment extends BaseFragment {

    @BindView(R.id.vod_re_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    Unbinder unbinder;
    /**
     * Tab index from the arguments; only 0 shows the header's shortcut row.
     */
    private int position;
    private NewVodReAdapter mAdapter;
    /**
     * Category id sent as the only request parameter.
     */
    private int type_id;
    /**
     * Banner image URLs. Index i matches banner_list entry i, which the click handler relies on.
     */
    private List<String> images = new ArrayList<>();
    private View headView;
    Banner mBanner;
    /**
     * Also used by GlideImageLoader for banner images, so it must exist before initBanner installs
     * the loader; iniRecyclerView creates it first.
     */
    private MultiTransformation<Bitmap> multiLeft;
    private LinearLayout headSortLy;
    private LinearLayout specialSubjectLy;
    private LinearLayout headHotLy;
    private LinearLayout headComedyLy;
    private LinearLayout headRankingLy;
    private TextView specialSubjectTv;
    private TextView headHotTv;
    private TextView headComedyTv;
    private TextView headRankingTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_re_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pull gesture is disabled; the list is loaded once, here.
        pullRefresh.setEnabled(false);
        // Arguments must be present; getInt returns 0 for a missing key.
        position = getArguments().getInt("position");
        type_id = getArguments().getInt("type_id");
        iniRecyclerView();
        getData(false);
    }

    private void iniRecyclerView() {
        multiLeft = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(getActivity(), 10), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        // Inflated without a parent; it is attached to the adapter only when banners exist.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.new_head_vod_re_view, null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        mAdapter = new NewVodReAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is created because initBanner may call addHeaderView on it.
        initBanner();
    }

    /**
     * Screen width in dp, truncated: 1080 px at density 3.0 gives 360.
     */
    private int getW() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float density = metrics.density;
        return (int) ((float) width / density);
    }

    private void initBanner() {
        mBanner = headView.findViewById(R.id.banner);
        // Shortcut listeners are wired even if the header is never attached.
        headListener();
        VodInitBean vodInitBean = BookApplication.vodInitBean;
        if (vodInitBean != null) {
            // With no banner list, or an empty one, the header is never added, so the shortcut row
            // is not shown either.
            if (vodInitBean.getBanner_list() != null && vodInitBean.getBanner_list().size() > 0) {
                images.clear();
                for (VodInitBean.BannerListBean bean : vodInitBean.getBanner_list()) {
                    images.add(bean.getImage());
                }
                //设置图片加载器
                mBanner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                mBanner.setImages(images);
                //设置banner动画效果
                mBanner.setBannerAnimation(Transformer.Default);
                //设置自动轮播
                mBanner.isAutoPlay(true);
                //设置轮播时间
                mBanner.setDelayTime(3000);
                //设置指示器位置
                mBanner.setIndicatorGravity(6);
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position is the banner index, which is also the index into banner_list
                        // because images were filled in list order.
                        String bUrl = vodInitBean.getBanner_list().get(position).getLink();
                        String bTitle = vodInitBean.getBanner_list().get(position).getTitle();
                        int bType = vodInitBean.getBanner_list().get(position).getOpen_type();
                        // An empty link makes the click do nothing.
                        if (!TextUtils.isEmpty(bUrl)) {
                            // open_type 1 opens the link in the in-app web view with its title;
                            // any other value passes the URL to the system VIEW intent.
                            if (bType == 1) {
                                WebViewActivity.action(mContext, bTitle, bUrl);
                            } else {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(bUrl));
                                    // The activity starts only if the resolved target is exported.
                                    // If nothing resolves, the null result throws, and the catch
                                    // absorbs that along with launch failures.
                                    if (intent.resolveActivityInfo(mContext.getPackageManager(), intent.getFlags()).exported) {
                                        getActivity().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
                //banner设置方法全部调用完毕时最后调用
                mBanner.start();
                // Added after start() so the header goes in fully configured.
                mAdapter.addHeaderView(headView);
            }
        }
    }

    private void headListener() {
        headSortLy = headView.findViewById(R.id.vod_sort_ly);
        specialSubjectLy = headView.findViewById(R.id.vod_special_subject_ly);
        headHotLy = headView.findViewById(R.id.vod_hot_ly);
        headComedyLy = headView.findViewById(R.id.vod_comedy_ly);
        headRankingLy = headView.findViewById(R.id.vod_ranking_ly);
        specialSubjectTv = headView.findViewById(R.id.vod_special_subject_tv);
        headHotTv = headView.findViewById(R.id.vod_hot_tv);
        headComedyTv = headView.findViewById(R.id.vod_comedy_tv);
        headRankingTv = headView.findViewById(R.id.vod_ranking_tv);
        specialSubjectLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shortcut passes its label's current text to the target activity as the
                // title.
                SpecialSubjectActivity.action(getActivity(), specialSubjectTv.getText().toString());
            }
        });
        headHotLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodHotActivity.action(getActivity(), headHotTv.getText().toString());
            }
        });
        headComedyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodComedyActivity.action(getActivity(), headComedyTv.getText().toString());
            }
        });
        headRankingLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodRankingActivity.action(getActivity(), headRankingTv.getText().toString());
            }
        });
        // Toggles the whole shortcut row at once.
        if (position == 0) {
            headSortLy.setVisibility(View.VISIBLE);
        } else {
            headSortLy.setVisibility(View.GONE);
        }
    }

    private void getData(boolean isLoading) {
        Map map = new HashMap();
        map.put("type_id", type_id);
        ProgressObserver<VodReBean> observer = new ProgressObserver<>(new OnResponseListener<VodReBean>() {
            @Override
            public void onSuccess(VodReBean obj) {
                if (obj != null) {
                    List<VodReBean.TypeListBean> list = obj.getType_list();
                    List<VodReBean.TypeListBean> newList = new ArrayList<>();
                    // Ads come from the cache in BookHelperUtils. If that cache is absent or
                    // category_up is empty, the list is shown exactly as returned.
                    if (BookHelperUtils.vodAdasBean != null) {
                        if (BookHelperUtils.vodAdasBean.getCategory_up() != null && BookHelperUtils.vodAdasBean.getCategory_up().size() > 0) {
                            // One ad is picked per response, and the same picType instance is
                            // inserted after every item: [A,B,C] becomes [A,ad,B,ad,C,ad].
                            VodAdsData vodAdsData = BookHelperUtils.getVodAdsRandom(BookHelperUtils.vodAdasBean.getCategory_up());
                            VodReBean.TypeListBean picType = new VodReBean.TypeListBean();
                            // view type 2 shows the ad picture layout
                            picType.setViewType(2);
                            picType.setVodAdsData(vodAdsData);
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    newList.add(list.get(i));
                                    newList.add(picType);
                                }
                            }
                        } else if (list != null) {
                            newList.addAll(list);
                        }
                    } else if (list != null) {
                        newList.addAll(list);
                    }
                    // Replaces the adapter data. A null list yields an empty list; a null response
                    // leaves the previous data in place.
                    mAdapter.setNewData(newList);
                }
            }
        }, mContext, isLoading);
        // Sends the request with the type_id map; the result is delivered to the observer above.
        requestFactory.category_children(map, observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the ButterKnife bindings made in onCreateView.
            unbinder.unbind();
        }
    }

    /**
     * Banner loader: path is cast to a String URL, and Glide is bound to the fragment's activity
     * rather than to the supplied context.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(getActivity())
                    .load(new GlideUrl((String) path))
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .apply(AppUtils.loadingRequestOptions())
                    .into(imageView);
        }
    }
}
