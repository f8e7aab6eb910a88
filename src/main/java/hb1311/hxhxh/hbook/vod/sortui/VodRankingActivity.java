/*
 * Shows two ranking tabs in a view pager. init() builds two VodSortPageFragment pages, created
 * with the arguments 1 and 2, pairs them with two string titles, hands both lists to a
 * FragmentAdapter and links the tab strip to the pager. Apart from that, the activity only sets
 * the title from the intent and the indicator color.
 */
package hb1311.hxhxh.hbook.vod.sortui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;
import hb1311.hxhxh.hbook.view.TitleBar;
import hb1311.hxhxh.hbook.vod.VodSortPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行：播放榜、点赞榜（vod/rank-list）
 */
public class VodRankingActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.vod_ranking_psts)
    PagerSlidingTabStrip strip;
    @BindView(R.id.vod_ranking_vp)
    ViewPager viewPager;

    public static void action(Context context, String title) {
        Intent intent = new Intent(context, VodRankingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_ranking);
    }

    @Override
    protected void init() {
        title_bar.setTitleText(getIntent().getStringExtra("title"));
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // The fragment list and the title list are matched by index: the fragment made with 1 gets
        // the vod_tip7 title and the one made with 2 gets vod_tip8. Reordering one list without
        // the other mislabels the tabs.
        fragmentList.add(VodSortPageFragment.getInstance(1));
        fragmentList.add(VodSortPageFragment.getInstance(2));
        titleList.add(getString(R.string.vod_tip7));
        titleList.add(getString(R.string.vod_tip8));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList));
        strip.setIndicatorColor(Color.parseColor("#FF2442"));
        strip.setViewPager(viewPager);
    }
}
