/*
 * Covers the Follow feed for user 101: notes from followed users, a recommended-user list,
 * following and unfollowing from that list, and opening a user's home page. It also covers the
 * Nearby feed for user 102, which shows only notes posted in that user's city. `names` and `user`
 * read the recommended-user adapter the way `row` reads the notes list. `follows` checks the stub
 * server's follow sets under its lock, so each click is checked both on the server and on the
 * button.
 */
package hb1311.hxhxh.hbook.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.bean.HomeAttentionBean;
import hb1311.hxhxh.hbook.fragment.AttentionNewFragment;
import hb1311.hxhxh.hbook.fragment.HomeFragment;
import hb1311.hxhxh.hbook.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区页的「关注」（关注的人的笔记、推荐用户、在列表里关注）与「附近」（同城笔记）
 */
@RunWith(RobolectricTestRunner.class)
public class FollowNearbyFeedTest extends FeedTestCase {

    /**
     * Reads the `BaseQuickAdapter`'s data list and casts each item to `UserListBean`, so the list
     * must hold only user entries.
     */
    private static List<String> names(RecyclerView users) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData()) {
            out.add(((HomeAttentionBean.ListBean.UserListBean) o).getUser_name());
        }
        return out;
    }

    /** 推荐用户列表里这个人那一项 */
    private static View user(RecyclerView users, String name) {
        // The position comes from the adapter data. Scrolling and running frames then binds the
        // view holder for that user.
        int position = names(users).indexOf(name);
        users.scrollToPosition(position);
        frames(5);
        return users.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * `user(userId)` is read under the server lock, because the follow request changes the same
     * set on a server thread.
     */
    private boolean follows(int userId, int other) {
        synchronized (server.state) {
            return server.state.user(userId).follows.contains(other);
        }
    }

    @Test
    public void followFeedShowsFollowedNotesAndFollowingARecommendedUserAddsTheirs() {
        MainActivity main = start(101);
        AttentionNewFragment follow = fragment(main, AttentionNewFragment.class);
        RecyclerView notes = follow.getView().findViewById(R.id.attention_rlv1);
        RecyclerView users = follow.getView().findViewById(R.id.attention_rlv2);
        waitFor(() -> !titles(notes).isEmpty());
        // 关注了阿木：他发布的笔记；推荐还没关注的人，粉丝多的在前
        assertEquals(Arrays.asList("独家调色参数分享", "雨声白噪音·助眠", "西湖日落随手拍"), titles(notes));
        // Only the first four recommended users are compared, ordered by follower count, most
        // first.
        assertEquals(Arrays.asList("糖糖", "老周的厨房", "影迷小王", "林夕"), names(users).subList(0, 4));

        TextView button = user(users, "糖糖").findViewById(R.id.tv_follow);
        assertEquals("关注", button.getText().toString());
        // User 103 is the one followed here. The server-side follow and the button's "已关注"
        // (followed) label are awaited separately, since the label changes only after the reply.
        button.performClick();
        waitFor(() -> follows(101, 103));
        waitFor(() -> "已关注".equals(button.getText().toString()));

        // 下拉刷新：她的笔记进了关注页，她不再被推荐
        pullToRefresh(follow.getView().findViewById(R.id.pullRefresh));
        waitFor(() -> titles(notes).size() == 5);
        assertEquals(Arrays.asList("粉丝专享：拍照姿势教程", "周末逛街穿搭", "独家调色参数分享", "雨声白噪音·助眠", "西湖日落随手拍"), titles(notes));
        assertFalse(names(users).contains("糖糖"));

        // 点头像看他的主页
        user(users, "老周的厨房").findViewById(R.id.iv_avatar).performClick();
        Intent home = nextIntent(OtherHomePageActivity.class);
        assertEquals(104, home.getIntExtra("user_id", 0));
    }

    @Test
    public void unfollowingFromTheListAsksFirst() {
        MainActivity main = start(101);
        AttentionNewFragment follow = fragment(main, AttentionNewFragment.class);
        RecyclerView users = follow.getView().findViewById(R.id.attention_rlv2);
        waitFor(() -> !names(users).isEmpty());
        // User 106 is followed first, so the second click below is an unfollow.
        TextView button = user(users, "林夕").findViewById(R.id.tv_follow);
        button.performClick();
        waitFor(() -> "已关注".equals(button.getText().toString()));

        // Unfollowing opens a confirm dialog. `run()` drains the main looper so that dialog is
        // showing before it is fetched.
        button.performClick();
        run();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Until the dialog is confirmed, the server still records the follow.
        assertTrue(follows(101, 106));
        confirm.findViewById(R.id.alert_positive_tv).performClick();
        waitFor(() -> !follows(101, 106));
        waitFor(() -> "关注".equals(button.getText().toString()));
    }

    @Test
    public void nearbyShowsTheNotesPostedInMyCity() {
        // User 102 is logged in here; the page's own comment places this user in Hangzhou. Nearby
        // is page index 3 of the home pager, as the title check confirms.
        MainActivity main = start(102);
        HomeFragment home = fragment(main, HomeFragment.class);
        ViewPager pager = home.getView().findViewById(R.id.home_view_pager);
        assertEquals("附近", pager.getAdapter().getPageTitle(3).toString());
        RecyclerView nearby = page(home, pager, 3, RecommendFragment.class).getView().findViewById(R.id.recommend_rlv);
        waitFor(() -> !titles(nearby).isEmpty());
        // 阿木在杭州：只有发在杭州的笔记
        assertEquals(Arrays.asList("西湖日落随手拍"), titles(nearby));

        row(nearby, "西湖日落随手拍").findViewById(R.id.item_ll).performClick();
        Intent note = nextIntent(NoteBrowsingActivity.class);
        // The Nearby row opens the note page with note id 3.
        assertEquals(3, note.getIntExtra("note_id", 0));
    }
}
