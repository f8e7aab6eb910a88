/*
 * Lets the user pick a topic, either by browsing categories or by keyword search. On start it
 * requests the topic categories and, if any come back, builds one tab and one pager page per
 * category, each page a ReleaseTopicFragment given that category's type_id. Search results fill a
 * separate paged list, and tapping a result posts it on the default EventBus under the key
 * "release_topic". The fields page and q are shared by the search action and load-more, so a new
 * search resets page to 1 and later pages reuse the stored query. The pager is only built once the
 * category response arrives, because its adapter and tab views read typeListBeans.
 */
package hb1311.hxhxh.hbook.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.TopicTypeBean;
import hb1311.hxhxh.hbook.fragment.ReleaseTopicFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class ReleaseTopicActivity extends BaseSwipeActivity {
    @BindView(R.id.search_ed)
    ClearEditText editText;
    @BindView(R.id.topic_tab)
    TabLayout tabLayout;
    @BindView(R.id.topic_vp)
    ViewPager viewPager;
    @BindView(R.id.topic_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.cancel)
    TextView cancel;


    private ReleaseTopicAdapter topicAdapter;

    private  BaseQuickAdapter<TopicTypeBean.ListBean,BaseViewHolder> adapter;
    /**
     * Category list filled by getData; the pager adapter and the tab builder index into it by
     * position, so it must be filled before initViewPager runs.
     */
    private List<TopicTypeBean.TypeListBean> typeListBeans = new ArrayList<>();

    private   InputMethodManager imm ;

    /**
     * Center-crop then round all four corners by 8 dp converted to pixels, with no margin; built
     * in init before getData so it exists when tab icons load.
     */
    public MultiTransformation<Bitmap> multiLeft;
    /**
     * 1-based page of the current search; reset to 1 by a new search and incremented by load-more.
     */
    private int page = 1;
    /**
     * Last submitted query, reused by load-more to fetch later pages of the same search.
     */
    private String q = "";


    public static void action(Context context) {
        context.startActivity(new Intent(context, ReleaseTopicActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_release_topic);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext,8), 0, RoundedCornersTransformation.CornerType.ALL));
        // The request is asynchronous, so the tabs and pager only appear once its response
        // arrives.
        getData();
        initEditText();
        initRecyclerView();
    }

    private void initEditText(){
         imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves the default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = editText.getText().toString();
                    if(!TextUtils.isEmpty(s)){
                        // Resetting page makes the response take the first-page branch, which
                        // replaces the list instead of appending to it; blank input skips the
                        // request but still hides the keyboard.
                        page = 1;
                        q = s;
                        getTopicSearch(s);
                    }
                    //隐藏软键盘
                        imm.hideSoftInputFromWindow(cancel.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<TopicTypeBean.ListBean,BaseViewHolder>(R.layout.item_release_topic) {
            @Override
            protected void convert(BaseViewHolder helper, TopicTypeBean.ListBean item) {
              helper.setText(R.id.item_topic_tv,item.getTopic_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               TopicTypeBean.ListBean topicBean  = (TopicTypeBean.ListBean) adapter.getItem(position);

               // The screen stays open here; whatever subscribes to "release_topic" receives the
               // chosen bean.
               EventBus.getDefault().post(new EventMessage<TopicTypeBean.ListBean>("release_topic",topicBean));
            }
        });
        // Runs when the list nears its end: after a search returns page 1, the first load-more
        // asks for page 2 with the same q.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getTopicSearch(q);

            }
        },recyclerView);
        recyclerView.setAdapter(adapter);

    }
    private void initViewPager() {
        // Keeps up to three pages on each side of the current one alive, so switching categories
        // does not recreate nearby fragments.
        viewPager.setOffscreenPageLimit(3);
        topicAdapter = new ReleaseTopicAdapter(getSupportFragmentManager());
        viewPager.setAdapter(topicAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager because that call creates the tabs
        // getTabAt returns; the listener is added afterwards, so the first tab's initial look
        // comes from the loop.
        initTabLayout();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void initTabLayout() {
        for (int i = 0; i < typeListBeans.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View v = LayoutInflater.from(mContext).inflate(R.layout.tab_topic_view, null);
            ((TextView) v.findViewById(R.id.topic_tab_name_tv)).setText(typeListBeans.get(i).getType_name());
            ImageView lineIv = v.findViewById(R.id.topic_tab_line_iv);
            ImageView bgIv = v.findViewById(R.id.tab_bg_iv);
            ImageView topicBgIv = v.findViewById(R.id.topic_tab_bg_iv);
            Glide.with(mContext)
                    .load(new GlideUrl(typeListBeans.get(i).getType_icon()))
                    .apply(RequestOptions.bitmapTransform(multiLeft))
                    .into(topicBgIv);
            // The first tab starts selected, so its line and background are shown by hand; later
            // changes go through tabSelectedListener.
            if (i == 0){
                lineIv.setVisibility(View.VISIBLE);
                bgIv.setVisibility(View.VISIBLE);
            }
            tab.setCustomView(v);
        }
    }

    /**
     * Toggles the line and background views inside each tab's custom view, showing them on
     * selection and hiding them on deselection.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Relies on initTabLayout having set a custom view on the tab.
            ImageView bgIv = tab.getCustomView().findViewById(R.id.tab_bg_iv);
            ImageView pointIv = tab.getCustomView().findViewById(R.id.topic_tab_line_iv);
            pointIv.setVisibility(View.VISIBLE);
            bgIv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            ImageView bgIv = tab.getCustomView().findViewById(R.id.tab_bg_iv);
            ImageView pointIv = tab.getCustomView().findViewById(R.id.topic_tab_line_iv);
            pointIv.setVisibility(View.INVISIBLE);
            bgIv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // type_id 0 is sent with the category request; the tabs come from the response's type
        // list, and an empty one leaves the pager unbuilt.
        params.put("type_id", 0);
        requestFactory.simple_topic_list(params, new ProgressObserver<>(new OnResponseListener<TopicTypeBean>() {
            @Override
            public void onSuccess(TopicTypeBean bean) {
                if (bean != null && bean.getList() != null) {
                    typeListBeans.clear();
                    typeListBeans.addAll(bean.getType_list());
                    if (typeListBeans.size() > 0)
                        initViewPager();
                }

            }
        }, mContext, true));

    }
    /**
     * Sends the query and the current page; the response is handled by the value of page at the
     * time it arrives.
     */
    private void getTopicSearch(String q) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("q", q);
        params.put("page", page);
        requestFactory.simple_topic_search(params, new ProgressObserver<>(new OnResponseListener<TopicTypeBean>() {
            @Override
            public void onSuccess(TopicTypeBean bean) {
                if (bean!=null){
                    // Page 1 replaces the list, with an empty result clearing it; later pages end
                    // the loading state first, then append results or, when none come back, call
                    // loadMoreEnd(false) to mark the end of the data. For example, three hits on
                    // page 1 show three rows, and an empty page 2 stops further load-more.
                    if (page == 1){
                        if (bean.getList() != null&&bean.getList().size()!=0){
                            adapter.setNewData(bean.getList());
                        }else {
                            adapter.setNewData(new ArrayList<TopicTypeBean.ListBean>());
                        }
                    }else {
                        adapter.loadMoreComplete();
                        if (bean.getList() == null||bean.getList().size()==0){
                            adapter.loadMoreEnd(false);
                        }else {
                            adapter.addData(bean.getList());
                        }
                    }
                }
            }
        }, mContext, false));

    }

    @OnClick({R.id.search_ed, R.id.cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_ed:
                // Tapping the search box reveals the result list; cancel closes the screen.
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * One page per category; FragmentPagerAdapter keeps created fragments in the FragmentManager,
     * so getItem is only called when a page has no fragment yet.
     */
    public class ReleaseTopicAdapter extends FragmentPagerAdapter {

        public ReleaseTopicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TopicTypeBean.TypeListBean item = typeListBeans.get(position);
            ReleaseTopicFragment fragment = new ReleaseTopicFragment();
            Bundle bundle = new Bundle();
            // The fragment learns its category only through the "type_id" argument.
            bundle.putInt("type_id", item.getType_id());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows typeListBeans, which also gives the tab count.
            return typeListBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeListBeans.get(position).getType_name();
        }
    }
}
