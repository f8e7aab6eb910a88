/*
 * Shows two swipeable tabs, topics and albums, each a fragment built from the same user id and
 * flag taken from the launching intent.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.fragment.FollowAlbumFragment;
import hb1311.hxhxh.hbook.fragment.FollowTopicFragment;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 关注的话题与专辑
 */
public class NoteFollowTopicActivity extends BaseSwipeActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_follow)
    ViewPager viewPager;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * The isMine flag is stored under the extra key "isOther", and init reads it back from that
     * same key, so both sides must keep the key unchanged.
     */
    public static void action(Context context, boolean isMine, int user_id) {
        Intent intent = new Intent(context, NoteFollowTopicActivity.class);
        intent.putExtra("isOther", isMine);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_note_follow_topic);
    }

    @Override
    protected void init() {
        boolean isMine = getIntent().getBooleanExtra("isOther", false);
        // Missing extras fall back to false and user id 0.
        int user_id = getIntent().getIntExtra("user_id", 0);
        titleList.add("话题");
        titleList.add("专辑");
        fragmentList.add(FollowTopicFragment.getInstance(isMine, user_id));
        fragmentList.add(FollowAlbumFragment.getInstance(isMine, user_id));
        // Titles and fragments are paired by index, so both lists must be filled in the same
        // order.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
