/*
 * Shows search results for the query passed in through the launching Intent, using three ViewPager
 * pages driven by a sliding tab strip: two note lists built with different boolean flags, and a
 * user list. Sort tabs, category tabs and the video/audio toggles do not call the fragments
 * directly. They post EventBus EventMessages keyed "note_sort", "note_classfy" and "note_type".
 * The note fragments report back through HideTopListener, setting the shared flags showHideTop and
 * showClassfy, which the page-change listener reads to decide which header rows to show. init
 * builds the drawer, the pager and the sort tabs in that order, and only afterwards posts the
 * pager height adjustment.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.fragment.SearchResultNoteFragment;
import hb1311.hxhxh.hbook.fragment.SearchResultUserFragment;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.JudgeNestedScrollView;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity{
    @BindView(R.id.search_ed)
    ClearEditText editText;
    @BindView(R.id.tab_layout3)
    TabLayout tab_layout3;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tab_layout2_video_iv)
    ImageView tab_layout2_video_iv;
    @BindView(R.id.tab_layout2_audio_iv)
    ImageView tab_layout2_audio_iv;
    @BindView(R.id.tab_layout2_video_tv)
    TextView tab_layout2_video_tv;
    @BindView(R.id.tab_layout2_audio_tv)
    TextView tab_layout2_audio_tv;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tab_layout2)
    TabLayout tab_layout2;
    @BindView(R.id.result_vp)
    ViewPager viewPager;
    @BindView(R.id.classification_rl)
    RelativeLayout classification_rl;
    @BindView(R.id.hide_ll)
    LinearLayout hide_ll;
    FragmentAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private String search = "";
    //排序
    private List<String> titleList2 = new ArrayList<>();
    //分类
    private  List<NoteListBean.CategoryListBean> titleList3= new ArrayList<>();
    /**
     * Set to true by either note fragment's hide() callback and never reset here, so once the
     * classification row has been hidden it stays hidden on every later page change.
     */
    private boolean showHideTop= false;
    /**
     * Guards initTitleList3 so the category tabs are built only once, by whichever note fragment
     * reports its categories first. It also tells the page-change listener to show the category
     * row again when returning to a note page.
     */
    private boolean showClassfy= false;
    /**
     * isVideo and isAudio are mutually exclusive: turning one on always clears the other, so the
     * possible states are none, video only or audio only.
     */
    private boolean isVideo = false;
    private boolean isAudio = false;
    /**
     * Static launcher; the query goes into the "search" extra, which init reads back and passes to
     * every fragment.
     */
    public static void action(Context context, String search) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search",search);
        context.startActivity(intent);
    }
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void init() {
        // The query read here is fixed for the activity's lifetime. The fragments are created with
        // it in initViewPager, and typing in the box does not re-run the search.
        search = getIntent().getStringExtra("search");
        editText.setText(search);
        // The cursor stays hidden until the box is tapped (see the search_ed case in onViewClick),
        // so the prefilled query reads as a label.
        editText.setCursorVisible(false);
        //禁止手势滑出抽屉
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END | Gravity.RIGHT);
        drawerConsumer();
        initViewPager();
        initTitleList2();
        // Posted so that it runs from the message queue after init returns, rather than during
        // init, before the view tree has been through layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = v.getChildAt(0);
                // offset is the largest scroll position the outer view can reach. For example,
                // content 3000 px tall in a 2000 px viewport gives 1000. needScroll is false only
                // while scrollY sits exactly at that bottom value, and true at every other
                // position.
                int offset = contentView.getMeasuredHeight() - v.getMeasuredHeight();
                if (scrollY == offset) {
                    scrollView.setNeedScroll(false);
                } else {
                    scrollView.setNeedScroll(true);
                }
            }
        });
        //搜索数据改变监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the query closes the results screen with no transition animation, the
                // same way the back button does. Any non-empty edit is ignored.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        });
    }

    private void initViewPager() {
        // Only fragmentList is cleared; titleList is appended to, so this relies on being called
        // once per activity instance.
        fragmentList.clear();
        titleList.add(getResources().getString(R.string.all));
        titleList.add(getResources().getString(R.string.fan_group));
        titleList.add(getResources().getString(R.string.user));
        // Both note fragments get the same query and differ only in the boolean flag. Their
        // listeners are identical, so either one can hide the classification row or supply the
        // categories.
        final SearchResultNoteFragment fragment = SearchResultNoteFragment.getInstance(search,true);
        fragment.setHideTopListener(new SearchResultNoteFragment.HideTopListener() {
            @Override
            public void hide() {
                showHideTop = true;
                classification_rl.setVisibility(View.GONE);
            }

            @Override
            public void showTab(List<NoteListBean.CategoryListBean> categoryList) {
                if (!showClassfy){
                    initTitleList3(categoryList);
                    showClassfy = true;
                    // The row is shown even if categoryList is empty, in which case initTitleList3
                    // adds no tabs.
                    classification_ll.setVisibility(View.VISIBLE);
                }

            }
        });
        final SearchResultNoteFragment fragment2 = SearchResultNoteFragment.getInstance(search,false);
        fragment2.setHideTopListener(new SearchResultNoteFragment.HideTopListener() {
            @Override
            public void hide() {
                showHideTop = true;
                classification_rl.setVisibility(View.GONE);
            }

            @Override
            public void showTab(List<NoteListBean.CategoryListBean> categoryList) {
                if (!showClassfy){
                    initTitleList3(categoryList);
                    showClassfy = true;
                    classification_ll.setVisibility(View.VISIBLE);
                }
            }
        });
        fragmentList.add(fragment);
        fragmentList.add(fragment2);
        // Page order matters: index 2 is the user fragment, which onPageSelected treats specially,
        // and titleList must stay in the same order.
        fragmentList.add(SearchResultUserFragment.getInstance(search));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        // The listener is registered before the adapter is set, so it is in place for any page
        // selection made from here on.
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
    /**
     * Bound here but used from init; JudgeNestedScrollView's needScroll flag is driven by the
     * scroll listener set there.
     */
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.search_result_hide)
    LinearLayout search_result_hide;
    @BindView(R.id.classification_ll)
    LinearLayout classification_ll;
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int position) {
            // On the user page all three header rows are hidden. On either note page,
            // search_result_hide stays hidden, and the other two rows are restored from
            // showHideTop and showClassfy. This way a fragment callback that fired while another
            // page was showing still takes effect on return.
            if (position==2){
                search_result_hide.setVisibility(View.GONE);
                classification_rl.setVisibility(View.GONE);
                classification_ll.setVisibility(View.GONE);
            } else {
                search_result_hide.setVisibility(View.GONE);
                if (showHideTop)classification_rl.setVisibility(View.GONE);
                else classification_rl.setVisibility(View.VISIBLE);
                if (showClassfy)classification_ll.setVisibility(View.VISIBLE);
                else classification_ll.setVisibility(View.GONE);
            }
        }
    };
    //处理viewPager高度适配全面屏
    private void dealWithViewPager(){
        // Width stays MATCH_PARENT; only the height is replaced by a fixed pixel value computed
        // from the screen size.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen devices use getRealHeight and others use getDisplayHeight. Both branches
        // then subtract the same amounts. For example, a height of 2340 px, 39 dp giving 117 px, a
        // 72 px status bar and 1 dp giving 3 px yield 2340 - 117 - 72 + 3 = 2154 px.
        if (AppUtils.isAllScreenDevice(mContext)){
            int height = AppUtils.getRealHeight();
            params.height = height - AppUtils.dip2px(39) - AppUtils.getStatusBarHeight(mContext)+ AppUtils.dip2px(1);
        }else{
            int height = AppUtils.getDisplayHeight();
            params.height = height - AppUtils.dip2px(39) - AppUtils.getStatusBarHeight(mContext)+ AppUtils.dip2px(1);
        }
        viewPager.setLayoutParams(params);
    }
    @OnClick({R.id.ic_back,R.id.ic_search_audio_ll,R.id.ic_search_video_ll,R.id.search_ed,R.id.ic_search_screen_ll})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ic_search_screen_ll:
                //打开抽屉
                drawerLayout.openDrawer(Gravity.END | Gravity.RIGHT);
                break;
            case R.id.ic_back:
                finish();
                overridePendingTransition(0,0);
                break;
            case R.id.search_ed:
                editText.setCursorVisible(true);
                break;
            case R.id.ic_search_video_ll:
                // Tapping video while it is on turns it off and posts note_type 0. Tapping it
                // while off turns video on, resets the audio toggle's look and flag, and posts
                // note_type 2. The audio case mirrors this and posts 3 when turned on.
                if (isVideo){
                    isVideo = false;
                    tab_layout2_video_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    tab_layout2_video_iv.setImageResource(R.drawable.ic_search_video);
                    // Exactly one note_type event is posted per tap, so subscribers always receive
                    // the resulting state, never an intermediate one.
                    EventBus.getDefault().post(new EventMessage<>("note_type", 0));
                }else {
                    isVideo = true;
                    tab_layout2_video_tv.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_layout2_video_iv.setImageResource(R.drawable.ic_search_video2);
                    isAudio = false;
                    tab_layout2_audio_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    tab_layout2_audio_iv.setImageResource(R.drawable.ic_search_voice);
                    EventBus.getDefault().post(new EventMessage<>("note_type", 2));
                }
                break;
            case R.id.ic_search_audio_ll:
                if (isAudio){
                    isAudio = false;
                    tab_layout2_audio_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    tab_layout2_audio_iv.setImageResource(R.drawable.ic_search_voice);
                    EventBus.getDefault().post(new EventMessage<>("note_type", 0));
                }else {
                    isAudio = true;
                    tab_layout2_audio_tv.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_layout2_audio_iv.setImageResource(R.drawable.ic_search_voice2);
                    isVideo = false;
                    tab_layout2_video_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    tab_layout2_video_iv.setImageResource(R.drawable.ic_search_video);
                    EventBus.getDefault().post(new EventMessage<>("note_type", 3));
                }
                break;

        }

    }
    //初始化排序条
    private void initTitleList2(){
        // Builds the three fixed sort tabs. Each tab posts note_sort with its index (0, 1 or 2)
        // when clicked, so the index order here is the contract with the subscribers.
        titleList2.clear();
        titleList2.add("综合");
        titleList2.add("最热");
        titleList2.add("最新");
        for (int i = 0; i < titleList2.size(); i++) {
            final TabLayout.Tab mTab = tab_layout2.newTab();
            View mTabCustomView = LayoutInflater.from(this).inflate(R.layout.tab_search_result_1_view, null);
            TextView mTabCustomTitle = mTabCustomView.findViewById(R.id.item_tab_1_tv);
            mTabCustomTitle.setText(titleList2.get(i));
            // Tab 0 is colored by hand because the first addTab on an empty TabLayout selects it,
            // and the selection listener is only attached after the loop, so it is not told about
            // that first selection.
            if (i==0)mTabCustomTitle.setTextColor(getResources().getColor(R.color.color_333333));
            mTab.setCustomView(mTabCustomView);
            if (mTab.getCustomView() != null) {
                // setCustomView has already placed the inflated view inside the tab's own
                // container. Tagging and listening on that parent makes the whole tab area report
                // its index, not just the text.
                View tabView = (View) mTab.getCustomView().getParent();//此处拿到parent
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        //排序方式发生改变刷新列表
                        EventBus.getDefault().post(new EventMessage<>("note_sort",index));
                    }
                });
            }
            tab_layout2.addTab(mTab, i);
        }

        tab_layout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes every tab in tab_layout2 has a custom view containing item_tab_1_tv,
                // which holds because the loop above creates all of them that way.
                TextView item_tab_view = tab.getCustomView().findViewById(R.id.item_tab_1_tv);
                item_tab_view.setTextColor(getResources().getColor(R.color.color_333333));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView item_tab_view = tab.getCustomView().findViewById(R.id.item_tab_1_tv);
                item_tab_view.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //动态初始化标签条
    private void initTitleList3(List<NoteListBean.CategoryListBean> categoryListBeans){
        // Clears and refills from the reported categories. The showClassfy guard in the callers
        // means this runs at most once, so the tab layout is not given duplicate tabs or a second
        // selection listener.
        titleList3.clear();
        titleList3.addAll(categoryListBeans);
        for (int i = 0; i < titleList3.size(); i++) {
            final TabLayout.Tab mTab = tab_layout3.newTab();
            View mTabCustomView = LayoutInflater.from(this).inflate(R.layout.tab_collect_view, null);
            TextView mTabCustomTitle = mTabCustomView.findViewById(R.id.tab_collect_name_tv);
            mTabCustomTitle.setText(titleList3.get(i).getName());
            // As with the sort tabs, the first tab is auto-selected before the listener is
            // attached, so its selected look (dark text on the rounded gray shape) is applied
            // here. Every other tab starts with gray text on white.
            if (i==0){
                mTabCustomTitle.setTextColor(getResources().getColor(R.color.color_333333));
                mTabCustomTitle.setBackground(mContext.getDrawable(R.drawable.shape_13_f5f5f5));
            }else {
                mTabCustomTitle.setTextColor(getResources().getColor(R.color.color_666666));
                mTabCustomTitle.setBackgroundColor(Color.WHITE);
            }

            mTab.setCustomView(mTabCustomView);
            if (mTab.getCustomView() != null) {
                View tabView = (View) mTab.getCustomView().getParent();//此处拿到parent
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the position in titleList3. The posted value is that
                        // category's getId(), not the position, so for example tapping the third
                        // tab sends the id of titleList3.get(2).
                        int index = (int) v.getTag();
                        //分类方式发生改变刷新列表
                        EventBus.getDefault().post(new EventMessage<>("note_classfy",titleList3.get(index).getId()));
                    }
                });
            }
            tab_layout3.addTab(mTab, i);
        }
        // Selected tabs get the rounded gray background and dark text; unselected ones go back to
        // white with gray text, matching the initial styling set in the loop.
        tab_layout3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView item_tab_view = tab.getCustomView().findViewById(R.id.tab_collect_name_tv);
                item_tab_view.setBackground(mContext.getDrawable(R.drawable.shape_13_f5f5f5));
                item_tab_view.setTextColor(getResources().getColor(R.color.color_333333));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView item_tab_view = tab.getCustomView().findViewById(R.id.tab_collect_name_tv);
                item_tab_view.setBackgroundColor(Color.WHITE);
                item_tab_view.setTextColor(getResources().getColor(R.color.color_666666));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //抽屉筛选
    ImageView ic_search_more_iv;
    RecyclerView search_screen1_rlv;
    RecyclerView search_screen1_rlv2;
    BaseQuickAdapter<String,BaseViewHolder> adapter1;
    BaseQuickAdapter<String,BaseViewHolder> adapter2;

    TextView general_notes_tv;
    TextView video_notes_tv;
    /**
     * Wires every drawer control to the shared itemsOnClick listener, then builds both tag grids.
     * It must run before anything touches adapter1 or adapter2, because the tv_empty case notifies
     * both.
     */
    private void drawerConsumer(){
        LinearLayout ic_search_more_ll = findViewById(R.id.ic_search_more_ll);
        ic_search_more_iv = findViewById(R.id.ic_search_more_iv);
        search_screen1_rlv = findViewById(R.id.search_screen1_rlv);
        search_screen1_rlv2 = findViewById(R.id.search_screen1_rlv2);

        general_notes_tv = findViewById(R.id.general_notes_tv);
        video_notes_tv = findViewById(R.id.video_notes_tv);
        TextView tv_empty = findViewById(R.id.tv_empty);
        TextView tv_complete = findViewById(R.id.tv_complete);
        ic_search_more_ll.setOnClickListener(itemsOnClick);
        general_notes_tv.setOnClickListener(itemsOnClick);
        video_notes_tv.setOnClickListener(itemsOnClick);
        tv_empty.setOnClickListener(itemsOnClick);
        tv_complete.setOnClickListener(itemsOnClick);
        initSearch_screen1_rlv();
        initsearch_screen1_rlv2();
    }
    /**
     * Single-selection index into each grid, with -1 meaning nothing selected. convert compares
     * each row's layout position to it to pick the highlighted or plain style.
     */
    private int position1 = -1;
    private int position2 = -1;
    private void initSearch_screen1_rlv(){
        // Three columns, so the six entries in stringList1 fill two rows and the nine in
        // stringList2 fill three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        search_screen1_rlv.setLayoutManager(gridLayoutManager);
        adapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_more_view) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                helper.setText(R.id.item_search_more_tv,s);
                if (helper.getLayoutPosition()==position1){
                    helper.setBackgroundRes(R.id.item_search_more_tv, R.drawable.shape_4_ff2442_05);
                    helper.setTextColor(R.id.item_search_more_tv,getResources().getColor(R.color.color_ff2442));
                }else {
                    helper.setBackgroundRes(R.id.item_search_more_tv, R.drawable.shape_4_f5f5f5);
                    helper.setTextColor(R.id.item_search_more_tv,getResources().getColor(R.color.color_333333));
                }
            }
        };
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected tag clears it, and tapping any other tag moves the
                // selection. For example, from -1, tapping 2 gives 2, tapping 2 again gives -1,
                // and tapping 4 then gives 4. Equal strings such as the repeated entries are still
                // separate positions.
                if (position==position1)position1 = -1;
                else position1 = position;
                // A full rebind is needed because both the old and the new highlighted rows must
                // be restyled by convert.
                adapter.notifyDataSetChanged();
            }
        });
        search_screen1_rlv.setAdapter(adapter1);
        stringList1.clear();
        stringList1.add("头像");
        stringList1.add("壁纸");
        stringList1.add("清纯");
        stringList1.add("头像");
        stringList1.add("壁纸");
        stringList1.add("清纯");
        // The list is filled after the adapter is attached, and setNewData hands it over for
        // display.
        adapter1.setNewData(stringList1);
    }
    private void initsearch_screen1_rlv2(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        search_screen1_rlv2.setLayoutManager(gridLayoutManager);
        adapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_more_view) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                helper.setText(R.id.item_search_more_tv,s);
                if (helper.getLayoutPosition()==position2){
                    helper.setBackgroundRes(R.id.item_search_more_tv, R.drawable.shape_4_ff2442_05);
                    helper.setTextColor(R.id.item_search_more_tv,getResources().getColor(R.color.color_ff2442));
                }else {
                    helper.setBackgroundRes(R.id.item_search_more_tv, R.drawable.shape_4_f5f5f5);
                    helper.setTextColor(R.id.item_search_more_tv,getResources().getColor(R.color.color_333333));
                }
            }
        };
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same toggle-or-move rule as the first grid, kept in its own position2, so each
                // grid holds at most one selected tag independently of the other.
                if (position==position2)position2 = -1;
                else position2 = position;
                adapter.notifyDataSetChanged();
            }
        });
        search_screen1_rlv2.setAdapter(adapter2);
        stringList2.clear();
        stringList2.add("文案");
        stringList2.add("舞蹈");
        stringList2.add("街拍");
        stringList2.add("头像");
        stringList2.add("壁纸");
        stringList2.add("清纯");
        stringList2.add("头像");
        stringList2.add("壁纸");
        stringList2.add("清纯");
        adapter2.setNewData(stringList2);
    }

    List<String> stringList1 = new ArrayList<>();
    List<String> stringList2 = new ArrayList<>();
    /**
     * Tracks whether the second tag grid is expanded. It starts false, and each ic_search_more_ll
     * click flips it along with the arrow icon and the grid's visibility.
     */
    boolean isMore = false;

    View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ic_search_more_ll:
                    // The second grid is hidden, not cleared, when collapsed, so its position2
                    // selection survives and shows again on expand.
                    if (isMore){
                        isMore = false;
                        ic_search_more_iv.setImageResource(R.drawable.ic_search_more);
                        search_screen1_rlv2.setVisibility(View.GONE);
                    }else {
                        isMore = true;
                        ic_search_more_iv.setImageResource(R.drawable.ic_search_more2);
                        search_screen1_rlv2.setVisibility(View.VISIBLE);
                    }
                    break;
                // The general and video note chips have no state field. Whichever was tapped last
                // is shown red and the other neutral, so their selection exists only in the views'
                // colors.
                case R.id.video_notes_tv:
                    video_notes_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                    video_notes_tv.setBackground(getDrawable(R.drawable.shape_4_ff2442_05));
                    general_notes_tv.setTextColor(getResources().getColor(R.color.color_333333));
                    general_notes_tv.setBackground(getDrawable(R.drawable.shape_4_f5f5f5));
                    break;
                case R.id.general_notes_tv:
                    general_notes_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
                    general_notes_tv.setBackground(getDrawable(R.drawable.shape_4_ff2442_05));
                    video_notes_tv.setTextColor(getResources().getColor(R.color.color_333333));
                    video_notes_tv.setBackground(getDrawable(R.drawable.shape_4_f5f5f5));
                    break;
                case R.id.tv_empty:
                    //清空
                    position1 = -1;
                    position2 = -1;
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    general_notes_tv.setTextColor(getResources().getColor(R.color.color_333333));
                    general_notes_tv.setBackground(getDrawable(R.drawable.shape_4_f5f5f5));
                    video_notes_tv.setTextColor(getResources().getColor(R.color.color_333333));
                    video_notes_tv.setBackground(getDrawable(R.drawable.shape_4_f5f5f5));
                    break;
                case R.id.tv_complete:
                    //确定
                    drawerLayout.closeDrawer(Gravity.END | Gravity.RIGHT);
                    break;
            }
        }
    };
}
