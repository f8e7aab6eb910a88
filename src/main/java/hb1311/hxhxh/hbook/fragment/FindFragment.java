/*
 * Shows the discover screen: a swipeable row of category pages, a grid overlay for choosing a
 * category, and pull-to-refresh. getData fetches the category list into listBeanList, and
 * initViewPager then builds one FindIndexFragment per category and sets mId to the selected
 * category. Refreshes are not run here; they are broadcast over EventBus as a "result" message
 * carrying mId and mIsFind. EventBus is registered from onCreateView to onDestroyView and
 * NetStatusBus from onStart to onStop. When the network returns after being lost, the fragment
 * either reloads categories or refreshes the current page.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sunchen.netbus.NetStatusBus;
import com.sunchen.netbus.annotation.NetSubscribe;
import com.sunchen.netbus.type.Mode;
import com.sunchen.netbus.type.NetType;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.FindFanBean;
import hb1311.hxhxh.hbook.bean.FindTabBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.SViewPager;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment {

    FindAdapter adapter;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.find_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.find_vp)
    SViewPager viewPager;
    /**
     * Tags compared against EventMessage.getTag() in onEventVideoMessage. FIND_CLASSIFY_VISIBLE is
     * only posted from here, with true or false, to announce whether the category overlay is
     * showing.
     */
    public static final String FIND_REFRESH = "find_refresh";
    public static final String FIND_CLASSIFY_VISIBLE = "find_classify_visible";
    public static final String FIND_CLASSIFY_CLICK = "find_classify_click";

    //分类
    @BindView(R.id.ic_classify_more)
    ImageView ic_classify_more;
    @BindView(R.id.ic_classify_ll)
    LinearLayout ic_classify_ll;
    @BindView(R.id.ic_classify_packup)
    ImageView ic_classify_packup;
    @BindView(R.id.all_categories_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<FindTabBean.ListBean, BaseViewHolder> tabAdapter;

    /**
     * Shared by the pager adapter, the grid adapter and both listeners, so a page index and a grid
     * position refer to the same category.
     */
    private List<FindTabBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Id of the selected category, sent in every refresh broadcast. It stays 0 until initViewPager
     * has run, and netChange treats 0 as meaning the categories were never loaded.
     */
    private int mId = 0;
    /**
     * Index of the selected page. The grid uses it to decide which cell gets the selected
     * background.
     */
    private int currentPosition = 0;
    /**
     * Name of the last NetType seen. It starts empty, so the first network callback only records a
     * state and never triggers a reload.
     */
    private String type = "";
    public Unbinder unbinder;
    /**
     * Passed to every page and every refresh broadcast.
     */
    private boolean mIsFind;

    /**
     * The flag is assigned straight to the field rather than through a Bundle of arguments.
     */
    public static FindFragment getInstance(boolean is_find) {
        FindFragment fragment = new FindFragment();
        fragment.mIsFind = is_find;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root is not sized from the container's
        // layout params.
        View view = View.inflate(mContext, R.layout.fragment_find, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus is registered before the request starts, so FIND_REFRESH messages posted while
        // the categories load are not missed.
        EventBus.getDefault().register(this);
        initView();
        getData();
        return view;
    }

    private void initView() {
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does not reload here. It broadcasts the current category id, and
                // changePullRefresh is the public way to stop the spinner afterwards.
                FindFanBean bean = new FindFanBean(mId, mIsFind);
                EventBus.getDefault().post(new EventMessage<FindFanBean>("result", bean));
            }
        });
        ic_classify_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the overlay is shown, the grid data is reset so its highlight reflects
                // currentPosition, which may have changed by swiping.
                EventBus.getDefault().post(new EventMessage<>(FIND_CLASSIFY_VISIBLE, true));
                ic_classify_ll.setVisibility(View.VISIBLE);
                tabAdapter.setNewData(listBeanList);
            }
        });
        initClassify();
    }

    /**
     * Hides the spinner; setRefreshing(false) is harmless when it is already off.
     */
    public void changePullRefresh() {
        pullRefresh.setRefreshing(false);
    }

    private void initViewPager() {
        // Keeps up to three pages on each side of the current one alive, so nearby categories are
        // not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        adapter = new FindAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPosition and mId in step whether the page changes by swipe, by tab,
                // or by a grid click through setCurrentItem.
                currentPosition = i;
                mId = listBeanList.get(i).getId();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Sets mId once at setup because onPageSelected does not fire for the initial page. Only
        // runs with a non-empty list, so index 0 always exists.
        mId = listBeanList.get(currentPosition).getId();
        tabLayout.setViewPager(viewPager);
    }

    private void getData() {
        // Clears any spinner left on from before. The request below does not switch it back on.
        pullRefresh.setRefreshing(false);
        HashMap<String, String> map = new HashMap<>();
        requestFactory.discover_category(map, new ProgressObserver<FindTabBean>(new OnResponseListener<FindTabBean>() {
            @Override
            public void onSuccess(FindTabBean ret) {
                // A null response or null list leaves the previous categories and pager untouched.
                // An empty list clears the data but does not rebuild the pager.
                if (ret != null) {
                    if (ret.getList() != null) {
                        listBeanList.clear();
                        listBeanList.addAll(ret.getList());
                        if (listBeanList.size() > 0) {
                            initViewPager();
                        }
                    }
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoMessage(EventMessage message) {
        // Tags other than the two handled here are ignored.
        switch (message.getTag()) {
            case FIND_REFRESH:
                // Runs through post so the spinner is shown after the view is laid out, then sends
                // the same refresh broadcast as a manual pull.
                pullRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        pullRefresh.setRefreshing(true);
                        FindFanBean bean = new FindFanBean(mId, mIsFind);
                        EventBus.getDefault().post(new EventMessage<FindFanBean>("result", bean));
                    }
                });
                break;
            case FIND_CLASSIFY_CLICK:
                ic_classify_gone();
                break;
        }
    }

    @NetSubscribe(mode = Mode.AUTO)
    public void netChange(NetType netType) {
        // Acts only on a change from no network to some network. For example, a change from NONE
        // to WIFI triggers a reload, while WIFI followed by WIFI does nothing.
        if ("NONE".equals(type) && !"NONE".equals(netType.name())) {
            // With no categories loaded there is nothing to refresh, so the category request is
            // repeated. Unlike getData, this path turns the spinner off on success.
            if (mId == 0) {
                pullRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        pullRefresh.setRefreshing(true);
                        HashMap<String, String> map = new HashMap<>();
                        requestFactory.discover_category(map, new ProgressObserver<FindTabBean>(new OnResponseListener<FindTabBean>() {
                            @Override
                            public void onSuccess(FindTabBean ret) {
                                if (ret != null) {
                                    if (ret.getList() != null) {
                                        listBeanList.clear();
                                        listBeanList.addAll(ret.getList());
                                        if (listBeanList.size() > 0) {
                                            initViewPager();
                                        }
                                    }
                                }
                                pullRefresh.setRefreshing(false);
                            }
                        }, mContext, false));
                    }
                });
            } else {
                // Routed through EventBus so it goes through the same FIND_REFRESH branch in
                // onEventVideoMessage as external refresh requests.
                EventBus.getDefault().post(new EventMessage<>(FIND_REFRESH));
            }
        }
        // Recorded after the check, so the comparison above always sees the previous state.
        type = netType.name();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay is closed whenever the fragment resumes.
        if (ic_classify_ll.getVisibility() == View.VISIBLE) {
            ic_classify_gone();
        }
    }

    public class FindAdapter extends FragmentPagerAdapter {

        public FindAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is built from the category at the same index, with its id and the mIsFind
            // flag passed as arguments.
            FindTabBean.ListBean item = listBeanList.get(i);
            FindIndexFragment fragment = new FindIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(FindIndexFragment.ID, item.getId());
            bundle.putBoolean(FindIndexFragment.RESULT, mIsFind);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows listBeanList directly, so the list must only change before the
            // adapter is rebuilt in initViewPager.
            return listBeanList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listBeanList.get(position).getName();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Network callbacks arrive only while the fragment is started.
        NetStatusBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetStatusBus.getInstance().unregister(this);
    }

    private void initClassify() {
        // Lays the categories out four per row.
        GridLayoutManager mlayout = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(mlayout);
        tabAdapter = new BaseQuickAdapter<FindTabBean.ListBean, BaseViewHolder>(R.layout.item_classify) {
            @Override
            protected void convert(BaseViewHolder helper, FindTabBean.ListBean item) {

                helper.setText(R.id.item_classify_tv, item.getName());
                int position = helper.getLayoutPosition();
                TextView tv = helper.getView(R.id.item_classify_tv);
                // The layout position equals the index in listBeanList, so the cell for the
                // selected page gets the distinct background.
                if (position == currentPosition) {
                    tv.setBackground(getResources().getDrawable(R.drawable.shape_5_f4f5f4));
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.shape_5_05_e5));
                }
            }
        };
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected category does nothing, and the overlay stays open.
                if (currentPosition != position) {
                    currentPosition = position;
                    // Redraws every cell so the highlight moves to the new position before the
                    // overlay hides.
                    adapter.notifyDataSetChanged();
                    ic_classify_gone();
                    // Switching the page fires onPageSelected, which updates mId.
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });
        recyclerView.setAdapter(tabAdapter);
        ic_classify_packup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_classify_gone();
            }
        });
        // Taps on the overlay background close it, as the collapse icon does.
        ic_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_classify_gone();
            }
        });
    }

    private void ic_classify_gone() {
        // Every path that hides the overlay goes through here, so listeners always receive the
        // false message.
        EventBus.getDefault().post(new EventMessage<>(FIND_CLASSIFY_VISIBLE, false));
        ic_classify_ll.setVisibility(View.GONE);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Hides the overlay each time the fragment becomes visible, so it never reappears already
        // open.
        if (isVisible) {
            ic_classify_gone();
        }
    }

}
