/*
 * Checks browsing by kind from the movie tab: the ranking page's play and like boards, and the
 * film page's hot, comedy, subject and ranking entries and a category row. Each of these must open
 * its list activity with the right films in the right order. Tests reach the tab pages by index
 * through movieTab and page, find rows by label, and read their name and count fields.
 */
package hb1311.hxhxh.hbook.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.vod.newfragment.NewVodReFragment;
import hb1311.hxhxh.hbook.vod.sortui.SpecialSubjectActivity;
import hb1311.hxhxh.hbook.vod.sortui.VodComedyActivity;
import hb1311.hxhxh.hbook.vod.sortui.VodHotActivity;
import hb1311.hxhxh.hbook.vod.sortui.VodRankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 按类浏览：「排行」标签（rank-list 播放榜、点赞榜），「电影」页头部的专题、热门、喜剧、排行入口，分类行进分类详情
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends VodTestCase {

    /**
     * Returns the view of one page of a ViewPager once it exists. The adapter and the fragment's
     * view may not be ready yet, so both are awaited. getItem is called again after the wait, and
     * the result relies on it returning the fragment whose view was awaited.
     */
    private static View rankPage(ViewPager pager, int page) {
        waitFor(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    @Test
    public void rankingTabRanksByPlaysAndByLikes() {
        MainActivity main = movieTab(101);
        // Tab page 2 of the movie tab is the ranking fragment, which has its own pager of boards.
        ViewPager pager = page(main, 2, VodSortFragment.class).getView().findViewById(R.id.sort_vp);
        View top1 = itemOf(rankPage(pager, 0), "Top1");
        assertEquals("城市夜行", text(top1, R.id.item_vod_sort_name_tv));
        // The play board shows each film's play count, for example 12800 for Top1.
        assertEquals("播放：12800", text(top1, R.id.item_vod_sort_play_tv));
        assertEquals("雨夜来信", text(itemOf(rankPage(pager, 0), "Top2"), R.id.item_vod_sort_name_tv));

        // 点赞榜：点赞一样多时播放多的在前
        pager.setCurrentItem(1);
        // Page 1 of the same pager is the like board, so the tie-break can be checked with Top1 at
        // 3 likes.
        View likes = rankPage(pager, 1);
        assertEquals("小镇理发师", text(itemOf(likes, "Top1"), R.id.item_vod_sort_name_tv));
        assertEquals("点赞：3", text(itemOf(likes, "Top1"), R.id.item_vod_sort_play_tv));
        View top2 = itemOf(likes, "Top2");
        assertEquals("城市夜行", text(top2, R.id.item_vod_sort_name_tv));
        top2.performClick();
        // The clicked Top2 row must open the player for note 11; a missing extra would read 0.
        assertEquals(11, nextIntent(VodPlayActivity.class).getIntExtra("note_id", 0));
    }

    @Test
    public void entriesAndRowsOfTheFilmPageOpenTheirLists() {
        MainActivity main = movieTab(101);
        View films = page(main, 0, NewVodReFragment.class).getView();

        click(films, "热门");
        Activity hot = next(VodHotActivity.class);
        waitForText(root(hot), "城市夜行");
        // Each before check fixes one pair in screen order: the header first, then the three films
        // in this sequence.
        assertTrue(before(hot, "热门", "城市夜行"));
        assertTrue(before(hot, "城市夜行", "雨夜来信"));
        assertTrue(before(hot, "雨夜来信", "深海之下"));

        // 喜剧：只有喜剧片，新上的在前
        click(films, "喜剧");
        Activity comedy = next(VodComedyActivity.class);
        waitForText(root(comedy), "笑到最后");
        assertTrue(before(comedy, "小镇理发师", "笑到最后"));
        // A film that is not a comedy must be absent from the comedy list.
        assertNull(find(root(comedy), "城市夜行"));

        click(films, "专题");
        Activity subject = next(SpecialSubjectActivity.class);
        waitForText(root(subject), "电影");
        waitForText(root(subject), "纪录片");

        click(films, "排行");
        Activity ranking = next(VodRankingActivity.class);
        ViewPager pager = ranking.findViewById(R.id.vod_ranking_vp);
        // The ranking activity's first board leads with the same Top1 as the tab's play board.
        assertEquals("城市夜行", text(itemOf(rankPage(pager, 0), "Top1"), R.id.item_vod_sort_name_tv));

        // 「剧情」一行的标题进分类详情：只有剧情片
        click(films, "剧情");
        Activity drama = next(VodListActivity.class);
        waitForText(root(drama), "雨夜来信");
        // A film from another category must be absent from the drama list.
        assertNull(find(root(drama), "小镇理发师"));
    }
}
