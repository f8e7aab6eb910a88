/*
 * Hosts the ranking screen. Once its view is created it fetches the categories and the sort and
 * time labels, then builds a ViewPager with one RankIndexFragment per category, plus a sliding tab
 * strip and a four-column category picker. mId, rank_sort and rank_time hold the current
 * selection. Each change to it (page swipe, picker choice, popup choice or pull-to-refresh) posts
 * a RESULT RankFanBean, and the matching child page reloads from page 1 and then calls
 * changePullRefresh. Opening and closing the picker is announced with "find_classify_visible"
 * events, and a "find_classify_click" event closes it.
 */
package hb1311.hxhxh.hbook.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.RankFanBean;
import hb1311.hxhxh.hbook.bean.VpNoteBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.RankPouWin;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingFragment extends BaseFragment {

    /**
     * Created in initViewPager, only after categories have arrived.
     */
    FindAdapter adapter;

    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;

    @BindView(R.id.bg_iv)
    ImageView bg_iv;

    @BindView(R.id.other_ranking_tv)
    TextView other_ranking_tv;

    @BindView(R.id.ranking_tv)
    TextView ranking_tv;

    @BindView(R.id.rank_tab)
    SlidingTabLayout tabLayout;

    @BindView(R.id.rank_vp)
    ViewPager viewPager;

    @BindView(R.id.ic_classify_more)
    ImageView ic_classify_more;

    @BindView(R.id.ic_classify_ll)
    LinearLayout ic_classify_ll;

    @BindView(R.id.ic_classify_packup)
    ImageView ic_classify_packup;

    @BindView(R.id.all_categories_rlv)
    RecyclerView recyclerView;
    /**
     * Backs the category picker grid shown in ic_classify_ll.
     */
    private BaseQuickAdapter<VpNoteBean.CateListBean, BaseViewHolder> tabAdapter;

    Unbinder unbinder;

    /**
     * Categories in page order, shared by the pager adapter, the picker and initImage, so a list
     * index is both a page index and a picker position.
     */
    private List<VpNoteBean.CateListBean> listBeanList = new ArrayList<>();

    /**
     * currentPosition is the selected page. mPosition and mPosition2 index rank_list and
     * rank_list2, and rank_sort and rank_time are those indices plus 1.
     */
    private int mId = 0, rank_sort = 1, rank_time = 1, currentPosition = 0, mPosition = 0, mPosition2 = 0;
    private List<String> rank_list = new ArrayList<>();
    private List<String> rank_list2 = new ArrayList<>();

    private RankPouWin rankPouWin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_ranking, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // The translucent status bar is reapplied each time the fragment becomes visible.
            QMUIStatusBarHelper.translucent(mContext);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        initView();
        // Called after initView so the reply can fill views that already have their listeners.
        getData();
    }

    private void initView() {
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-posts the current selection; the child page with id mId reloads and then
                // stops this spinner through changePullRefresh.
                RankFanBean bean = new RankFanBean(mId, rank_sort, rank_time);
                EventBus.getDefault().post(new EventMessage(RankIndexFragment.RESULT, bean));
            }
        });

        ic_classify_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage("find_classify_visible", true));
                ic_classify_ll.setVisibility(View.VISIBLE);
                // The picker is refilled with the category list on each open.
                tabAdapter.setNewData(listBeanList);
            }
        });
        initClassify();

        ranking_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 edits the sort choice and type 2 the time choice.
                showRankPouWin(rank_list, mPosition,1);
            }
        });

        other_ranking_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRankPouWin(rank_list2, mPosition2,2);
            }
        });
    }

    public void changePullRefresh() {
        pullRefresh.setRefreshing(false);
    }

    private void initViewPager() {
        // Up to three pages on each side stay alive and registered, which is why children filter
        // RESULT events by id.
        viewPager.setOffscreenPageLimit(3);
        adapter = new FindAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is set before initImage so that mId is the new page's category
                // when the bean is posted. For example, a swipe to page 2 posts
                // listBeanList.get(2).getId().
                currentPosition = position;
                initImage();
                RankFanBean bean = new RankFanBean(mId, rank_sort, rank_time);
                EventBus.getDefault().post(new EventMessage(RankIndexFragment.RESULT, bean));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Needs a non-empty list; getData calls this only when the reply had categories.
        initImage();
        tabLayout.setViewPager(viewPager);
    }

    private void initImage() {
        // Also updates mId. With an empty image URL the previous background stays.
        mId = listBeanList.get(currentPosition).getId();
        String image = listBeanList.get(currentPosition).getImage();
        if (!TextUtils.isEmpty(image)) {
            GlideUrl glideUrl = new GlideUrl(image);
            Glide.with(mContext).load(glideUrl).into(bg_iv);
        }
    }

    private void getData() {
        // Clears the spinner before the initial request.
        pullRefresh.setRefreshing(false);
        // Sent without parameters; only cate_list, rank_sort and rank_time of the reply are read
        // here.
        HashMap<String, String> map = new HashMap<>();
        requestFactory.vp_note(map, new ProgressObserver<>(new OnResponseListener<VpNoteBean>() {
            @Override
            public void onSuccess(VpNoteBean model) {

                if (model != null) {
                    if (model.getCate_list() != null && model.getCate_list().size() > 0) {
                        listBeanList.clear();
                        listBeanList.addAll(model.getCate_list());
                        if (listBeanList.size() > 0) {
                            initViewPager();
                        }
                    }

                    if (model.getRank_sort() != null) {
                        initRanList(model.getRank_sort());
                    }

                    if (model.getRank_time() != null) {
                        initRanList2(model.getRank_time());
                    }
                }
            }
        }, mContext, true));
    }

    private void initClassify() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        tabAdapter = new BaseQuickAdapter<VpNoteBean.CateListBean, BaseViewHolder>(R.layout.item_classify) {
            @Override
            protected void convert(BaseViewHolder helper, VpNoteBean.CateListBean item) {
                helper.setText(R.id.item_classify_tv, item.getName());
                // The picker cell at the current page's position gets the highlighted background.
                int adapterPosition = helper.getLayoutPosition();
                TextView item_classify_tv = helper.getView(R.id.item_classify_tv);
                if (adapterPosition == currentPosition) {
                    item_classify_tv.setBackground(getResources().getDrawable(R.drawable.shape_5_f4f5f4));
                } else {
                    item_classify_tv.setBackground(getResources().getDrawable(R.drawable.shape_5_05_e5));
                }
            }
        };
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the current category does nothing. Otherwise it redraws the highlight,
                // closes the picker and switches pages, and the page switch fires onPageSelected,
                // which posts RESULT.
                if (currentPosition != position) {
                    currentPosition = position;
                    adapter.notifyDataSetChanged();
                    ic_classify_gone();
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        });
        recyclerView.setAdapter(tabAdapter);
        ic_classify_packup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_classify_gone();
            }
        });
        // A tap on the overlay itself, outside the grid, also closes the picker.
        ic_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic_classify_gone();
            }
        });
    }

    /**
     * Four sort labels at indices 0 to 3; index i corresponds to rank_sort i + 1.
     */
    private void initRanList(VpNoteBean.RankSortBean rankSort) {
        rank_list.clear();
        rank_list.add(rankSort.get_$1());
        rank_list.add(rankSort.get_$2());
        rank_list.add(rankSort.get_$3());
        rank_list.add(rankSort.get_$4());
        ranking_tv.setText(rank_list.get(mPosition));
    }

    /**
     * Three time labels; index i corresponds to rank_time i + 1.
     */
    private void initRanList2(VpNoteBean.RankTimeBean rankSort2) {
        rank_list2.clear();
        rank_list2.add(rankSort2.get_$1());
        rank_list2.add(rankSort2.get_$2());
        rank_list2.add(rankSort2.get_$3());
        other_ranking_tv.setText(rank_list2.get(mPosition2));
    }

    /**
     * A new popup is built on each call. Confirming stores the index, shows its label and sets the
     * matching value to index + 1, then posts all three values and dismisses the popup. For
     * example, choosing index 2 in the sort list gives rank_sort 3.
     */
    private void showRankPouWin(List<String> rank_list,int position,int type) {
        rankPouWin = new RankPouWin(mContext, rank_list,position, new RankPouWin.RankOnClickListener() {
            @Override
            public void ensureClick(int position) {
                if (type == 1) {
                    mPosition = position;
                    // Qualified because the rank_list parameter shadows the field.
                    ranking_tv.setText(RankingFragment.this.rank_list.get(mPosition));
                    rank_sort = position + 1;
                } else {
                    mPosition2 = position;
                    other_ranking_tv.setText(rank_list2.get(mPosition2));
                    rank_time = position + 1;
                }
                RankFanBean bean = new RankFanBean(mId, rank_sort, rank_time);
                EventBus.getDefault().post(new EventMessage(RankIndexFragment.RESULT, bean));
                rankPouWin.dismiss();
            }
        });
        rankPouWin.setBackgroundDrawable(new BitmapDrawable());
        rankPouWin.showAtLocation(pullRefresh, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 内部类
     * 可以直接获取到当前Fragment的所有对象，调用里面的方法
     */
    public class FindAdapter extends FragmentPagerAdapter {

        public FindAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // Each page gets a new RankIndexFragment with its category id in the arguments.
            VpNoteBean.CateListBean listBean = listBeanList.get(position);
            RankIndexFragment rankIndex = new RankIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", listBean.getId());
            rankIndex.setArguments(bundle);
            return rankIndex;
        }

        @Override
        public int getCount() {
            return listBeanList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listBeanList.get(position).getName();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoMessage(EventMessage message) {
        String str = message.getTag();
        switch (str) {
            case "find_classify_click":
                // Lets another screen close the picker by posting this tag.
                ic_classify_gone();
                break;
        }
    }

    private void ic_classify_gone() {
        // Posts false so listeners elsewhere learn that the picker has closed.
        EventBus.getDefault().post(new EventMessage("find_classify_visible", false));
        ic_classify_ll.setVisibility(View.GONE);
    }

}
