/*
 * Top of the video sorting tab. It shows an auto-playing banner built from the cached
 * BookApplication.vodInitBean and, below it, a tab strip tied to a ViewPager with two
 * VodSortPageFragment pages, types 1 and 2. onViewCreated sets these up in order: banner, tab
 * styling, then pager, and the pager is the step that connects the strip to its pages. View fields
 * are bound in onCreateView and released in onDestroyView.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodSortFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.sort_psts)
    PagerSlidingTabStrip strip;
    @BindView(R.id.sort_vp)
    ViewPager viewPager;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;

    private FragmentAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Banner image URLs, in the same order as the banner list, so a click position also indexes
     * the bean list.
     */
    private List<String> images = new ArrayList<>();

    private MultiTransformation<Bitmap> multiLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_vod_sort_view, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Center-crop followed by 8dp rounding on all corners with no margin. GlideImageLoader
        // applies it to every banner image.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(getActivity(), 8), 0, RoundedCornersTransformation.CornerType.ALL));

        initBanner();
        initPagerSlidingTab();
        initViewPager();
    }

    private void initViewPager() {
        // Only the fragment list is cleared here. Titles are added in the same order as the
        // fragments so each tab label matches its page.
        fragmentList.clear();
        titleList.add(getString(R.string.vod_tip7));
        titleList.add(getString(R.string.vod_tip8));

        fragmentList.add(VodSortPageFragment.getInstance(1));
        fragmentList.add(VodSortPageFragment.getInstance(2));
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        // A limit of 2 keeps both pages in memory, so switching tabs does not rebuild either page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // This must come after setAdapter, because the strip reads the tab titles from the pager's
        // adapter.
        strip.setViewPager(viewPager);
    }

    private void initPagerSlidingTab() {
        //去掉指示线颜色
        strip.setUnderlineColor(Color.TRANSPARENT);
        strip.setIndicatorColor(Color.TRANSPARENT);
        strip.setAllCaps(false);
        strip.setDividerColor(Color.TRANSPARENT);
        strip.setTypeface(null, Typeface.NORMAL);
        strip.setTextColor(getResources().getColor(R.color.color_9d9d9d));
        strip.setSelectedTextColor(getResources().getColor(R.color.color_333333));
        strip.setSelectedTextBold(true);
        // Selected and unselected text both use 16dp converted to pixels, so only color and weight
        // mark the active tab.
        strip.setSelectedTextSize(AppUtils.dip2px(16));
        // 去除拉伸显示
        strip.setOverScrollMode(View.OVER_SCROLL_NEVER);
        strip.setTextSize(AppUtils.dip2px(16));
        strip.setTabPaddingLeftRight(AppUtils.dip2px(9));
        // With expand off, tabs keep their own width plus 9dp padding on each side and are not
        // stretched to fill the strip.
        strip.setShouldExpand(false);
    }

    private void initBanner() {
        VodInitBean vodInitBean = BookApplication.vodInitBean;
        // When the cache is missing or the banner list is empty, the banner is never configured or
        // started.
        if (vodInitBean != null && vodInitBean.getBanner_list() != null && vodInitBean.getBanner_list().size() > 0) {
            images.clear();
            for (VodInitBean.BannerListBean bean : vodInitBean.getBanner_list()) {
                images.add(bean.getImage());
            }
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(images);
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.isAutoPlay(true);
            // Each slide stays for 3000 ms before the next one.
            mBanner.setDelayTime(3000);
            mBanner.setIndicatorGravity(6);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The data is read from the cached bean at click time, using the position that
                    // the images list shares with the banner list.
                    String url = vodInitBean.getBanner_list().get(position).getLink();
                    String title = vodInitBean.getBanner_list().get(position).getTitle();
                    int open_type = vodInitBean.getBanner_list().get(position).getOpen_type();
                    if (!TextUtils.isEmpty(url)) {
                        switch (open_type) {
                            // Type 1 opens the link in the app's WebViewActivity; every other
                            // value is treated as an external link.
                            case 1: // 内页
                                WebViewActivity.action(mContext, title, url);
                                break;
                            default: // 外链
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    // The link is launched only if the activity that resolves it
                                    // is exported. If nothing resolves it, the null result raises
                                    // an exception, which the catch block swallows, so the tap
                                    // does nothing.
                                    ActivityInfo info = intent.resolveActivityInfo(mContext.getPackageManager(), intent.getFlags());
                                    if (info.exported) {
                                        getActivity().startActivity(intent);
                                    }
                                } catch (Exception e) {

                                }
                                break;
                        }
                    }
                }
            });
            mBanner.start();
        }
    }

    /**
     * The banner calls this for each entry in the images list, which holds Strings, so the cast to
     * String holds for images set up in initBanner.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide is tied to the hosting activity rather than the context passed in, and
            // multiLeft must already be built by onViewCreated.
            Glide.with(getActivity())
                    .load(new GlideUrl((String) path))
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .apply(AppUtils.loadingRequestOptions())
                    .into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound view fields so the fragment no longer holds views from the
            // destroyed layout.
            unbinder.unbind();
        }
    }
}
