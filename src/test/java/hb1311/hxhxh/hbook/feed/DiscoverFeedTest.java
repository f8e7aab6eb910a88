/*
 * Exercises the community tab's Discover and fan-group feeds against the stub server, logged in as
 * user 101. The `feed` helper walks from `MainActivity` to a `FindFragment`, then to its
 * `ViewPager` page, and waits until that page's list has titles. Some tests change `server.state`
 * under its lock in the middle of a test, to simulate data changing on the server after the screen
 * has loaded. Note ids used here come from the stub's data; for example note 12 is the documentary
 * note and note 8 is a video note.
 */
package hb1311.hxhxh.hbook.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.fragment.FindFragment;
import hb1311.hxhxh.hbook.fragment.FindIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区页的「发现」与「粉丝团」：分类标签、分页的笔记、点赞、按类型打开笔记
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedTest extends FeedTestCase {

    /** 发现页第 category 个分类的 FindIndexFragment */
    private static FindIndexFragment fragment(FindFragment find, int category) {
        // `FragmentPagerAdapter` tags each child as `android:switcher:<pagerId>:<position>`. The
        // lookup returns null until that page has been created, so the pager must already have
        // moved to `category`.
        return (FindIndexFragment) find.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.find_vp + ":" + category);
    }

    /** 社区页第 tab 个 FindFragment（0 发现，1 粉丝团）的第 category 个分类的列表，等它加载完 */
    private static RecyclerView feed(MainActivity main, int tab, int category) {
        FindFragment find = fragment(main, FindFragment.class, tab);
        ViewPager pager = find.getView().findViewById(R.id.find_vp);
        // The adapter is only set once the category list has arrived, so reading the pager earlier
        // would find no pages.
        waitFor(() -> pager.getAdapter() != null);
        // `page` moves the pager to `category` first; otherwise the tag lookup could return null
        // for a page that was never made.
        RecyclerView list = page(find, pager, category, FindIndexFragment.class).getView().findViewById(R.id.find_rlv);
        // Waiting for a non-empty list means the first page of notes has been bound. A category
        // with no notes would wait here until `waitFor` gives up.
        waitFor(() -> !titles(list).isEmpty());
        return list;
    }

    @Test
    public void discoverShowsTheCategoriesAndPagesThroughPublicNotes() {
        MainActivity main = start(101);
        ViewPager pager = fragment(main, FindFragment.class, 0).getView().findViewById(R.id.find_vp);
        waitFor(() -> pager.getAdapter() != null);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // The order matters because later tests address categories by index: 2 is food, 3 is
        // travel and 4 is photography.
        assertEquals(Arrays.asList("推荐", "穿搭", "美食", "旅行", "摄影", "影视"), tabs);

        // 推荐：公开的已发布笔记，新的在前，每页 10 篇；滚到底加载第 2 页
        RecyclerView all = feed(main, 0, 0);
        assertEquals(Arrays.asList("山海之间（纪录片）", "城市夜行", "做饭时听的歌单", "私房川菜菜谱合集", "家常红烧肉做法",
                "周末逛街穿搭", "独家调色参数分享", "雨声白噪音·助眠", "西湖日落随手拍", "五分钟快手早餐"), titles(all));
        // Scrolling to the last of the 10 loaded rows triggers loading more. Once the size passes
        // 10, index 10 is the first note of page 2.
        scrollToEnd(all);
        waitFor(() -> titles(all).size() > 10);
        assertEquals("夏日通勤穿搭分享", titles(all).get(10));
        // 粉丝团专享、审核中、已删除的笔记不在发现页
        assertFalse(titles(all).contains("粉丝专享：拍照姿势教程"));
        assertFalse(titles(all).contains("我的第一篇笔记"));
        assertFalse(titles(all).contains("旧照片"));

        // 下拉刷新：刚发布（最新）的笔记排到最前
        synchronized (server.state) {
            server.state.note(1).created_at = System.currentTimeMillis() / 1000;
        }
        // A refresh reloads from page 1, so the newly dated note should move from index 10 to
        // index 0.
        pullToRefresh(fragment(main, FindFragment.class, 0).getView().findViewById(R.id.pullRefresh));
        waitFor(() -> "夏日通勤穿搭分享".equals(titles(all).get(0)));
        // The former first note is pushed down to index 1.
        assertEquals("山海之间（纪录片）", titles(all).get(1));

        // 美食分类
        assertEquals(Arrays.asList("做饭时听的歌单", "私房川菜菜谱合集", "家常红烧肉做法", "五分钟快手早餐"), titles(feed(main, 0, 2)));
    }

    @Test
    public void theAllCategoriesPanelSwitchesTheTab() {
        MainActivity main = start(101);
        FindFragment find = fragment(main, FindFragment.class, 0);
        View root = find.getView();
        feed(main, 0, 0);
        // The "more" icon opens the all-categories panel. Five frames let its visibility change be
        // laid out before it is checked.
        root.findViewById(R.id.ic_classify_more).performClick();
        frames(5);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ic_classify_ll).getVisibility());
        // This indicator sits in the activity's layout, not the fragment's, so it is looked up on
        // `main`.
        assertEquals(View.VISIBLE, main.findViewById(R.id.find_classify_visible_iv).getVisibility());

        RecyclerView grid = root.findViewById(R.id.all_categories_rlv);
        // Picking travel should both switch the pager to index 3 and close the panel; the asserts
        // below check both.
        item(grid, "旅行").performClick();
        frames(5);
        assertEquals(3, ((ViewPager) root.findViewById(R.id.find_vp)).getCurrentItem());
        assertEquals(View.GONE, root.findViewById(R.id.ic_classify_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.find_classify_visible_iv).getVisibility());
        // `fragment(find, 3)` works here only because the click already made page 3 current.
        RecyclerView travel = fragment(find, 3).getView().findViewById(R.id.find_rlv);
        waitFor(() -> !titles(travel).isEmpty());
        assertEquals(Arrays.asList("雨声白噪音·助眠", "西湖日落随手拍"), titles(travel));
    }

    @Test
    public void likeAndUnlikeFromTheFeed() {
        MainActivity main = start(101);
        RecyclerView all = feed(main, 0, 0);
        View row = row(all, "山海之间（纪录片）");
        row.findViewById(R.id.iv_like_ll).performClick();
        // Note 12 starts with one like from another user. After user 101 likes it, the server's
        // list contains 101 and the row's count goes from 1 to 2.
        waitFor(() -> likes(12).contains(101));
        // The shown count is updated separately from the server state, so it needs its own wait.
        waitFor(() -> "2".equals(((TextView) row.findViewById(R.id.tv_like_num)).getText().toString()));
        assertTrue(row.findViewById(R.id.iv_like).isSelected());

        // A second click on the same row toggles the like off, and the count returns to 1.
        row.findViewById(R.id.iv_like_ll).performClick();
        waitFor(() -> !likes(12).contains(101));
        waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.tv_like_num)).getText().toString()));
        assertFalse(row.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void likingANoteDeletedMeanwhileSaysSoAndKeepsTheCount() {
        MainActivity main = start(101);
        View row = row(feed(main, 0, 0), "山海之间（纪录片）");
        // The note is deleted on the server after its row was loaded, so the row is still on
        // screen when it is liked.
        synchronized (server.state) {
            server.state.note(12).deleted = true;
        }
        row.findViewById(R.id.iv_like_ll).performClick();
        waitForToast("笔记不存在或已删除");
        // After the failure toast, the shown count stays at 1 and the like icon stays unselected.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like_num)).getText().toString());
        assertFalse(row.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void aVideoNoteOpensTheVideoPagerAndOthersTheNotePage() {
        MainActivity main = start(101);
        RecyclerView food = feed(main, 0, 2);
        // `item_ll` is the clickable body of the row. Note 8 is a video, so it opens the vertical
        // video pager with the `home_discover` source.
        row(food, "家常红烧肉做法").findViewById(R.id.item_ll).performClick();
        Intent video = nextIntent(VerticalVideoActivity.class);
        assertEquals(8, video.getIntExtra("note_id", 0));
        assertEquals("home_discover", video.getStringExtra("position_view"));

        row(food, "私房川菜菜谱合集").findViewById(R.id.item_ll).performClick();
        // A note that is not a video, here note 9, opens `NoteBrowsingActivity` instead.
        Intent note = nextIntent(NoteBrowsingActivity.class);
        assertEquals(9, note.getIntExtra("note_id", 0));
    }

    @Test
    public void fanGroupFeedShowsOnlyFanGroupNotes() {
        MainActivity main = start(101);
        // Tab 1 of the community page is the fan-group `FindFragment`.
        RecyclerView group = feed(main, 1, 0);
        assertEquals(Arrays.asList("粉丝专享：拍照姿势教程"), titles(group));
        // The price label on a fan-group note reads "fan-group exclusive" instead of showing a
        // price.
        assertEquals("粉丝团专享", ((TextView) row(group, "粉丝专享：拍照姿势教程").findViewById(R.id.item_note_price)).getText().toString());
        // 摄影分类里也只有它；公开笔记不在粉丝团页
        assertEquals(Arrays.asList("粉丝专享：拍照姿势教程"), titles(feed(main, 1, 4)));
    }
}
