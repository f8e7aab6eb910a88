/*
 * Drives the topic page, the ranking tab inside HomeFragment and FindTabActivity, reading results
 * from list titles and view text. Server data is read and changed inside synchronized
 * (server.state), and expectations are polled with waitFor because the app's requests finish
 * asynchronously. The ranking test chains its steps on one RecyclerView. Each filter change
 * refills that same list, and the final like acts on the single row left by the weekly filter.
 */
package hb1311.hxhxh.hbook.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.FindTabActivity;
import hb1311.hxhxh.hbook.activity.TopicActivity;
import hb1311.hxhxh.hbook.fragment.HomeFragment;
import hb1311.hxhxh.hbook.fragment.RankIndexFragment;
import hb1311.hxhxh.hbook.fragment.RankingFragment;
import hb1311.hxhxh.hbook.fragment.TopicPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * 话题页（最新 / 最热、关注话题）、排行榜（排行方式与时间范围、点赞）和 FindTabActivity
 */
@RunWith(RobolectricTestRunner.class)
public class TopicRankingTest extends FeedTestCase {

    /** 话题页，带着它的调用方（笔记页、视频页、关注的话题）给的 top_id 打开 */
    private TopicActivity topic(int topicId) {
        // The id goes in the top_id extra; unknownTopicSaysSo passes 99, an id the server has no
        // topic for.
        return (TopicActivity) open(new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("top_id", topicId));
    }

    private boolean followsTopic(int topicId, int userId) {
        // Reads under the server.state monitor, the same lock the tests take when they change that
        // state; waitFor calls this repeatedly until the follow change shows up.
        synchronized (server.state) {
            return server.state.topic(topicId).followers.contains(userId);
        }
    }

    @Test
    public void topicPageListsNewestAndHottestAndFollowsTheTopic() {
        loginAs(101);
        TopicActivity topic = topic(2);
        View root = topic.getWindow().getDecorView();
        waitFor(() -> "家常菜谱".equals(text(root, R.id.topic_name_tv)));
        // 参与人数（发过该话题笔记的人）和浏览数
        String count = text(root, R.id.topic_count_tv);
        // Only the start and the end of the text are checked, so the separator between the two
        // figures can change; count is also the failure message, so a mismatch prints the real
        // text.
        assertTrue(count, count.startsWith("2人参与") && count.endsWith("980次浏览"));
        RecyclerView newest = fragment(topic, TopicPageFragment.class, 0).getView().findViewById(R.id.find_rlv);
        RecyclerView hottest = fragment(topic, TopicPageFragment.class, 1).getView().findViewById(R.id.find_rlv);
        waitFor(() -> !titles(newest).isEmpty() && !titles(hottest).isEmpty());
        // Both lists hold the same three notes in different orders, so these assertions check the
        // sort order and not just membership.
        assertEquals(Arrays.asList("私房川菜菜谱合集", "家常红烧肉做法", "五分钟快手早餐"), titles(newest));
        assertEquals(Arrays.asList("家常红烧肉做法", "五分钟快手早餐", "私房川菜菜谱合集"), titles(hottest));

        assertEquals("关注", text(root, R.id.tv_attention));
        // A follow is confirmed on both sides: in topic 2's follower set on the server and in the
        // button text.
        topic.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> followsTopic(2, 101));
        waitFor(() -> "已关注".equals(text(root, R.id.tv_attention)));
        // 取消关注先确认
        topic.findViewById(R.id.tv_attention).performClick();
        // Unfollowing first opens a confirmation dialog; run() is called so the dialog exists
        // before getLatestDialog reads it, and the server drops user 101 only after the positive
        // button is clicked.
        run();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_tv).performClick();
        waitFor(() -> !followsTopic(2, 101));
        waitFor(() -> "关注".equals(text(root, R.id.tv_attention)));
    }

    @Test
    public void unknownTopicSaysSo() {
        loginAs(101);
        topic(99);
        // An unknown id ends in a toast rather than an empty page.
        waitForToast("话题不存在");
    }

    /** 排行榜弹窗里点第 position 项 */
    private static void choose(int position) {
        // Looks up the options list in the popup opened by the preceding click. Three frames let
        // the list lay out its rows, since findViewHolderForAdapterPosition returns null for rows
        // not yet bound.
        RecyclerView options = popup().findViewById(R.id.rank_rlv);
        frames(3);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        run();
    }

    @Test
    public void rankingSortsByTheChosenWayAndTimeAndLikes() {
        MainActivity main = start(101);
        HomeFragment home = fragment(main, HomeFragment.class);
        ViewPager pager = home.getView().findViewById(R.id.home_view_pager);
        // Page 4 of the home pager must be the ranking tab; checking its title first makes a
        // reordered pager fail here instead of at the cast.
        assertEquals("排行榜", pager.getAdapter().getPageTitle(4).toString());
        RankingFragment ranking = page(home, pager, 4, RankingFragment.class);
        View root = ranking.getView();
        waitFor(() -> ((ViewPager) root.findViewById(R.id.rank_vp)).getAdapter() != null);
        assertEquals("点赞最多", text(root, R.id.ranking_tv));
        assertEquals("总榜", text(root, R.id.other_ranking_tv));
        RecyclerView list = fragment(main, RankIndexFragment.class, 0).getView().findViewById(R.id.find_rlv);
        waitFor(() -> !titles(list).isEmpty());
        // The default is most likes over the overall period; only the top three are compared, so
        // further notes in the list do not matter.
        assertEquals(Arrays.asList("周末逛街穿搭", "家常红烧肉做法", "夏日通勤穿搭分享"), titles(list).subList(0, 3));

        // 阅读最多
        root.findViewById(R.id.ranking_tv).performClick();
        // Option 1 of the first popup is most read, as the label text then confirms.
        choose(1);
        assertEquals("阅读最多", text(root, R.id.ranking_tv));
        waitFor(() -> "城市夜行".equals(titles(list).get(0)));
        assertEquals(Arrays.asList("城市夜行", "雨夜来信", "深海之下"), titles(list).subList(0, 3));

        // 周榜：只有这一周发的
        synchronized (server.state) {
            // Sets note 4's creation time to one day ago; created_at is in seconds, hence the
            // division by 1000 and 86400 seconds for a day. The next assertions show that it is
            // then the only note inside the current week.
            server.state.note(4).created_at = System.currentTimeMillis() / 1000 - 86400;
        }
        root.findViewById(R.id.other_ranking_tv).performClick();
        // Option 2 of the second popup is the weekly board; the test waits for exactly one row.
        choose(2);
        assertEquals("周榜", text(root, R.id.other_ranking_tv));
        waitFor(() -> titles(list).size() == 1);
        assertEquals("雨声白噪音·助眠", titles(list).get(0));

        // 在排行榜里点赞
        View row = row(list, "雨声白噪音·助眠");
        row.findViewById(R.id.iv_like_ll).performClick();
        waitFor(() -> likes(4).contains(101));
        // The count reaching 2 after user 101's like means note 4 already had one like.
        waitFor(() -> "2".equals(text(row, R.id.tv_like_num)));
    }

    @Test
    public void findTabShowsItsAssetData() {
        loginAs(101);
        // The title comes from the intent extra, while the expected sentence and the four rows
        // need no server setup beforehand.
        FindTabActivity page = (FindTabActivity) open(new Intent(RuntimeEnvironment.getApplication(), FindTabActivity.class)
                .putExtra("title", "发现好物"));
        run();
        assertTrue(texts(page).contains("发现好物"));
        assertTrue(texts(page).contains("周末去西湖边走走，秋天的杭州太美了"));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.find_tab_rlv)).getAdapter().getItemCount());
    }
}
