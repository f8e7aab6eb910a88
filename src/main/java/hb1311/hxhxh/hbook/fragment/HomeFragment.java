/*
 * Hosts the home screen: a tab strip over a five-page ViewPager and a rotating search hint, and it
 * refreshes user info on every resume. onViewCreated pads the view for the status bar, builds the
 * pages and their titles, then requests search suggestions. Each suggestion becomes one child of
 * the ViewFlipper, and tapping the search bar passes the suggestion currently shown to
 * SearchActivity. getData stores the user id and phone in BookApplication statics and caches the
 * whole response, plus the wallet, in ACache.
 */
package hb1311.hxhxh.hbook.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.SearchActivity;
import hb1311.hxhxh.hbook.bean.SearchinitBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.ReleasePouWin;
import hb1311.hxhxh.hbook.release.AudioPreviewActivity;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.StatusBarUtil;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tab_home) SlidingTabLayout tabLayout;
    @BindView(R.id.home_view_pager) ViewPager viewPager;
    FragmentAdapter pagerAdapter;
    @BindView(R.id.flipper) ViewFlipper flipper;
    @BindView(R.id.alioth_search_ll) LinearLayout alioth_search_ll;
    Unbinder unbinder;

    /**
     * Index i of titleList labels the fragment at index i of fragmentList; getPageTitle reads
     * titles by that index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private UserInfoData.NoteConfigBean noteConfigBean;
    private ReleasePouWin releasePouWin;
    /**
     * Stays null until searchInit succeeds; onClick handles that case by passing a null title.
     */
    private SearchinitBean searchinitBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each time the fragment becomes visible it sets a light status bar and a white immersive bar.
     */
    @Override protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            QMUIStatusBarHelper.setStatusBarLightMode(mContext);
            StatusBarUtil.immersive(mContext, Color.WHITE, 1f);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setPadding(mContext, view);
        initViewPager();
        searchInit();
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so the cached user info and the statics are refreshed each time
        // the screen returns.
        getData();
    }

    private void initViewPager() {
        fragmentList.clear();
        titleList.add(getResources().getString(R.string.find));
        titleList.add(getResources().getString(R.string.fan_group));
        titleList.add(getResources().getString(R.string.follow));

        fragmentList.add(FindFragment.getInstance(true));
        fragmentList.add(FindFragment.getInstance(false));
        fragmentList.add(new AttentionNewFragment());
        // 附近（同城）与排行榜两页
        titleList.add("附近");
        titleList.add("排行榜");
        fragmentList.add(new RecommendFragment());
        fragmentList.add(new RankingFragment());
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        // Keeps two pages on each side of the current one alive. From page 0, pages 1 and 2 stay
        // created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                                                 int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Starts on the first page, the FindFragment created with true.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Serves pages by index from the shared list; getCount returns 0 when the list is null.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


    @OnClick(R.id.alioth_search_ll) public void onClick(View v) {
        // The title is null when there are no suggestions or the displayed child index is past the
        // list. With three suggestions and child 1 showing, it is the second suggestion's title.
        String title = searchinitBean == null || searchinitBean.getList() == null
                || flipper.getDisplayedChild() >= searchinitBean.getList().size() ? null :
                searchinitBean.getList().get(flipper.getDisplayedChild()).getTitle();
        SearchActivity.action(mContext, searchinitBean, title);
    }


    private void searchInit() {
        Map<String, String> param = new HashMap<>();

        // Sends an empty parameter map; the rotating hint starts only when the response has at
        // least one entry.
        requestFactory.searchInit(param,
                new ProgressObserver<>(new OnResponseListener<SearchinitBean>() {
                    @Override public void onSuccess(SearchinitBean res) {
                        if (res != null) {
                            searchinitBean = res;
                            if (res.getList() != null && res.getList().size() != 0) {
                                startFlipping();
                            }
                        }
                    }
                }, mContext, false));
    }

    /**
     * Adds one flipper row per suggestion in list order, which onClick relies on when it maps the
     * displayed child index back to a list entry. The flipper then cycles through the rows.
     */
    private void startFlipping() {
        for (int i = 0; i < searchinitBean.getList().size(); i++) {
            View mView = LayoutInflater.from(mContext).inflate(R.layout.item_flipper, null);
            TextView tv_title = mView.findViewById(R.id.item_flipper_tv);
            tv_title.setText(searchinitBean.getList().get(i).getTitle());
            flipper.addView(mView);
        }

        flipper.startFlipping();
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        requestFactory.mine_user_info(param,
                new ProgressObserver<>(new OnResponseListener<UserInfoData>() {
                    @Override public void onSuccess(UserInfoData res) {
                        if (res != null) {
                            // Reads user_info without a null check, so a response must always
                            // carry it.
                            BookApplication.user_id = res.getUser_info().getUser_id();
                            BookApplication.user_phone = res.getUser_info().getUser_phone();

                            noteConfigBean = res.getNote_config();
                            // The whole response is cached under "userInfoData"; the wallet is
                            // stored under "user_wallet" only when present.
                            ACache.get(mContext).put("userInfoData", res);
                            if (res.getUser_wallet() != null) {
                                ACache.get(mContext).put("user_wallet", res.getUser_wallet());
                            }
                        }
                    }
                }, mContext, false));
    }

    /**
     * Asks for both storage permissions together. requestEachCombined emits one Permission that is
     * granted only if all were granted, and only then is AudioPreviewActivity opened.
     */
    private void chooseAudio() {
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    //此处为你需要权限的操作
                    AudioPreviewActivity.action(mContext);
                }
            }
        });
    }
}
