/*
 * Shows one topic screen for a topic id passed in through action(). init reads the id, starts the
 * asynchronous header request, styles the tab strip and builds a two-page pager of
 * TopicPageFragment instances. The header response fills the name, the counts, up to three joiner
 * avatars and the follow button, and it seeds isFollow. The follow button sends s_op 1 to follow,
 * or -1 after a confirmation dialog to unfollow. Each successful follow request flips isFollow and
 * the button style locally, without fetching the header again.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.TopicListBean;
import hb1311.hxhxh.hbook.fragment.TopicPageFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicActivity extends BaseSwipeActivity {
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.topic_psts)
    PagerSlidingTabStrip strip;
    @BindView(R.id.vp_topic)
    ViewPager viewPager;
    @BindView(R.id.topic_name_tv)
    TextView topic_name_tv;
    @BindView(R.id.topic_count_tv)
    TextView topic_count_tv;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    /**
     * A value of 0 means no topic was supplied, and init then returns before any request or pager
     * setup.
     */
    private int top_id = 0;
    private FragmentAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Mirrors the server's follow state. It is set from the header response, flipped after each
     * successful follow request, and decides which s_op the button sends.
     */
    private boolean isFollow = false;

    /**
     * Static launcher that stores the id under the "top_id" extra, which init reads back.
     */
    public static void action(Context mContext, int top_id) {
        Intent intent = new Intent(mContext, TopicActivity.class);
        intent.putExtra("top_id", top_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected void init() {
        // Falls back to 0 when the extra is missing, which triggers the early return below.
        top_id = getIntent().getIntExtra("top_id", 0);
        if (top_id == 0)
            return;
        // The request is asynchronous, so the tabs and pager below are built before the header
        // data arrives.
        getData(false);
        initPagerSlidingTab();
        initViewPager();
    }

    private void initViewPager() {
        fragmentList.clear();
        titleList.add(getString(R.string.newest));
        titleList.add(getString(R.string.hotest));
        // The second arguments 1 and 2 line up by position with the newest and hottest titles
        // added just above.
        fragmentList.add(TopicPageFragment.getInstance(top_id, 1));
        fragmentList.add(TopicPageFragment.getInstance(top_id, 2));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        strip.setViewPager(viewPager);
    }

    private void initPagerSlidingTab() {
        // A colour int of 0 is fully transparent, which hides the underline, indicator and
        // dividers.
        strip.setUnderlineColor(0);//下划线颜色
        strip.setIndicatorColor(0);//设置滑动下标颜色
        strip.setIndicatorHeight(5);//设置滑动下标高度
        strip.setAllCaps(false);//设置是否所有标题都大写
        strip.setDividerColor(0);//tab之间分割线的颜色
        strip.setTypeface(null, Typeface.NORMAL);
        strip.setTextColor(getResources().getColor(R.color.color_999999));
        strip.setSelectedTextColor(getResources().getColor(R.color.color_333333));
        strip.setSelectedTextBold(true);
        // The selected tab uses 18dp against 15dp for the others, so the current tab stands out in
        // size as well as in bold and colour.
        strip.setSelectedTextSize(AppUtils.dip2px(18));
        strip.setOverScrollMode(strip.OVER_SCROLL_NEVER);//过度模式
        strip.setBackgroundColor(getResources().getColor(R.color.white));
        strip.setTextSize(AppUtils.dip2px(15));
        strip.setTabPaddingLeftRight(AppUtils.dip2px(12));//设置每个Tab的padding值
        strip.setShouldExpand(false);//是否自适应
    }


    @OnClick({R.id.iv_back, R.id.tv_attention, R.id.ic_more})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_attention:
                // Unfollowing asks for confirmation first, while following is sent at once.
                if (isFollow) {
                    new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.me_attention_sure_gone)).setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here -1 requests unfollow and 1 requests follow.
                            doFollow(top_id, -1);
                        }
                    }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                        // The negative button's listener does nothing further, so the follow state
                        // stays unchanged.
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    doFollow(top_id, 1);
                }
                break;
        }
    }


    private void getData(boolean isShow) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("topic_id", top_id);
        // Asks for page 1 with sort_type 1, but only the header fields of the response are used
        // here.
        map.put("sort_type", 1);
        map.put("page", 1);
        requestFactory.view_topic(map, new ProgressObserver<TopicListBean>(new OnResponseListener<TopicListBean>() {

            @Override
            public void onSuccess(TopicListBean beanData) {
                // A null response shows the data-exception toast and leaves the header views as
                // they were.
                if (beanData != null) {
                    initViewData(beanData);
                } else {
                    toast(getString(R.string.data_exception));
                }

            }
        }, mContext, isShow));
    }

    private void initViewData(TopicListBean beanData) {
        topic_name_tv.setText(beanData.getTopic_name());
        // For example, a join_count of 12 and a view_count of 340 give "12" + person_join + "340"
        // + num_view.
        topic_count_tv.setText(beanData.getJoin_count() + getString(R.string.person_join) + beanData.getView_count() + getString(R.string.num_view));
        if (beanData.getJoin_list() != null && beanData.getJoin_list().size() != 0) {
            List<TopicListBean.JoinListBean> join_list = beanData.getJoin_list();
            // Only indices 0 to 2 are drawn into iv1 to iv3. Five joiners yield three avatars, and
            // a single joiner leaves iv2 and iv3 untouched.
            for (int i = 0; i < join_list.size(); i++) {
                if (i == 0)
                    Glide.with(mContext)
                            .load(join_list.get(0).getUser_head_img())
                            .apply(RequestOptions.circleCropTransform())
                            .into(iv1);
                if (i == 1)
                    Glide.with(mContext)
                            .load(join_list.get(1).getUser_head_img())
                            .apply(RequestOptions.circleCropTransform())
                            .into(iv2);
                if (i == 2)
                    Glide.with(mContext)
                            .load(join_list.get(2).getUser_head_img())
                            .apply(RequestOptions.circleCropTransform())
                            .into(iv3);
            }
        }
        // Any non-zero is_follow counts as followed.
        if (beanData.getIs_follow() != 0) {
            isFollow = true;
            tv_attention.setText(getString(R.string.me_attention_has_don));
            tv_attention.setTextColor(getResources().getColor(R.color.color_999999));
            tv_attention.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
        } else {
            isFollow = false;
            tv_attention.setText(getString(R.string.me_attention_has_no));
            tv_attention.setTextColor(getResources().getColor(R.color.color_ff2442));
            tv_attention.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
        }

    }

    private void doFollow(int note_topic_id, int s_op) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_topic_id", note_topic_id);
        map.put("s_op", s_op);
        requestFactory.do_follow_note_topic(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {

            @Override
            public void onSuccess(ResponseBean beanData) {
                // On success the current flag is inverted rather than read from s_op, so the
                // button swaps between the two styles also used in initViewData. On failure the
                // server message is toasted and the state stays as it was.
                if (beanData.isSuccess()) {
                    if (isFollow) {
                        isFollow = false;
                        tv_attention.setText(getString(R.string.me_attention_has_no));
                        tv_attention.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_attention.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));

                    } else {
                        isFollow = true;
                        tv_attention.setText(getString(R.string.me_attention_has_don));
                        tv_attention.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_attention.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    toast(beanData.message);
                }

            }
        }, mContext, false));
    }
}
