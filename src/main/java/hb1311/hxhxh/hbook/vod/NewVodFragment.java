/*
 * Builds the film tab page in two chained requests. vod_init runs first: its bean goes into
 * BookApplication.vodInitBean and its first search word fills the search box hint. Only after that
 * succeeds does vod_category run, so the pages created from it can read that global bean.
 * initViewPager then makes one NewVodReFragment per category, followed by fixed ranking, star and
 * topic pages. Tapping the search box opens VodSearchActivity with whatever text the box currently
 * shows.
 */
package hb1311.hxhxh.hbook.vod;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.bean.VodCategoryBean;
import hb1311.hxhxh.hbook.bean.VodCategoryData;
import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;
import hb1311.hxhxh.hbook.vod.newfragment.NewVodReFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影视标签页：先取 vod/init（横幅、话题、搜索热词），再按影片分类建标签页，
 * 后面接排行、明星、话题三页；顶部搜索框进入影视搜索
 */
public class NewVodFragment extends BaseFragment {

    @BindView(R.id.vod_search_ll)
    LinearLayout vod_search_ll;
    @BindView(R.id.vod_search_tv)
    TextView vod_search_tv;
    @BindView(R.id.vod_psts)
    PagerSlidingTabStrip strip;
    @BindView(R.id.vod_vp)
    ViewPager viewPager;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Pages and titles are kept as parallel lists, and index i of one must match index i of the
     * other for the adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_vod, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styles the strip before any tabs exist; setViewPager later builds the tabs using these
        // settings.
        initPagerSlidingTab();
        vod_search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current box text, which is either the first hot search word or the
                // layout's default text if none arrived.
                VodSearchActivity.action(mContext, vod_search_tv.getText().toString());
            }
        });
        getInitData();
    }

    private void initPagerSlidingTab() {
        strip.setUnderlineColor(Color.TRANSPARENT);
        strip.setIndicatorColor(getResources().getColor(R.color.color_ff2442));
        strip.setAllCaps(false);
        strip.setDividerColor(Color.TRANSPARENT);
        strip.setTypeface(null, Typeface.NORMAL);
        strip.setTextColor(getResources().getColor(R.color.color_9d9d9d));
        strip.setSelectedTextColor(getResources().getColor(R.color.color_333333));
        strip.setSelectedTextBold(true);
        // Selected tabs are bold and 16dp against 15dp for the rest, both converted to pixels by
        // AppUtils.dip2px.
        strip.setSelectedTextSize(AppUtils.dip2px(16));
        strip.setTextSize(AppUtils.dip2px(15));
        strip.setTabPaddingLeftRight(AppUtils.dip2px(9));
        // With shouldExpand off, tabs keep their natural width and the strip scrolls instead of
        // dividing the screen evenly.
        strip.setShouldExpand(false);
    }

    /**
     * 影视首页数据，各标签页从 BookApplication.vodInitBean 读取
     */
    private void getInitData() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.vod_init(map, new ProgressObserver<>(new OnResponseListener<VodInitBean>() {
            @Override
            public void onSuccess(VodInitBean bean) {
                // Stored before getCategory runs, so the category pages built afterwards find the
                // data already there.
                BookApplication.vodInitBean = bean;
                if (bean.getSearch_words() != null && bean.getSearch_words().size() > 0) {
                    vod_search_tv.setText(bean.getSearch_words().get(0));
                }
                // Chained here rather than started alongside, which keeps the global bean set
                // before any category page is created.
                getCategory();
            }
        }, mContext, true));
    }

    private void getCategory() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.vod_category(map, new ProgressObserver<>(new OnResponseListener<VodCategoryBean>() {
            @Override
            public void onSuccess(VodCategoryBean bean) {
                // Builds the tabs only after the category list arrives; this second request shows
                // no progress dialog.
                initViewPager(bean.getList());
            }
        }, mContext, false));
    }

    private void initViewPager(List<VodCategoryData> categoryList) {
        // Clearing first means a repeated call replaces the tabs instead of appending duplicates.
        fragmentList.clear();
        titleList.clear();
        if (categoryList != null) {
            //每个分类一页，第一页带专题/热门/喜剧/排行入口
            for (int i = 0; i < categoryList.size(); i++) {
                NewVodReFragment fragment = new NewVodReFragment();
                Bundle bundle = new Bundle();
                // Each page receives its index and category id. With four categories, the pages
                // get positions 0 to 3 and ranking lands at index 4.
                bundle.putInt("position", i);
                bundle.putInt("type_id", categoryList.get(i).getType_id());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                titleList.add(categoryList.get(i).getType_name());
            }
        }
        // The three fixed pages always follow the categories; a null category list leaves only
        // these three tabs.
        fragmentList.add(new VodSortFragment());
        titleList.add("排行");
        fragmentList.add(new VodStarListFragment());
        titleList.add("明星");
        fragmentList.add(new VodTopicFragment());
        titleList.add("话题");
        // Uses the child fragment manager because these pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList));
        strip.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy that happens without onCreateView having bound the
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
