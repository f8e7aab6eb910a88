/*
 * Tests the star tab, a star's page and collecting a star as user 102. The first test reads the
 * star list ranked by popularity, opens 周野's page and collects, then reopens the page by id 1 to
 * check that the collect state and the popularity count persisted. The second test checks that the
 * page refuses an intent without a star_id and one whose id matches no star.
 */
package hb1311.hxhxh.hbook.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 明星：「明星」标签（star-list），明星页（star-view）和收藏明星（star-collect）
 */
@RunWith(RobolectricTestRunner.class)
public class StarTest extends VodTestCase {

    @Test
    public void collectingAStarFromItsPageIsKept() {
        MainActivity main = movieTab(102);
        View stars = page(main, 3, VodStarListFragment.class).getView();
        // 人气最高的在前：林晚已有一人收藏
        View first = itemOf(stars.findViewById(R.id.star_data_rlv), "林晚");
        // Both counts are read from the item's own text views, so the expected strings include
        // their unit suffixes.
        assertEquals("1241人气", text(first, R.id.item_hot_count_tv));
        assertEquals("2个影片", text(first, R.id.item_vod_count_tv));
        // The order is checked on the text of the whole activity, so both names must be present
        // for this to pass.
        assertTrue(before(main, "林晚", "周野"));

        click(stars.findViewById(R.id.star_list_rlv), "周野");
        Activity star = next(VodStarViewActivity.class);
        waitForText(root(star), "860人气  2作品");
        waitForText(root(star), "雨夜来信");
        waitForText(root(star), "小镇理发师");
        click(root(star), "收藏");
        waitForText(root(star), "已收藏");

        // 再打开：仍是已收藏，人气多了一
        Activity again = open(new Intent(star, VodStarViewActivity.class).putExtra("star_id", 1));
        // Collecting added one to the 860 shown before, giving 861.
        waitForText(root(again), "861人气  2作品");
        waitForText(root(again), "已收藏");
        // Tapping 已收藏 again toggles back to uncollected.
        click(root(again), "已收藏");
        waitForText(root(again), "收藏");
    }

    @Test
    public void missingOrUnknownStarIsRefused() {
        loginAs(102);
        // Without a star_id extra the page shows 不合法id at once and finishes, so the toast is read
        // without waiting.
        Activity none = open(new Intent(RuntimeEnvironment.getApplication(), VodStarViewActivity.class));
        assertEquals("不合法id", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        // An id with no matching star is refused only after a response arrives, so the test waits
        // for the toast.
        open(new Intent(RuntimeEnvironment.getApplication(), VodStarViewActivity.class).putExtra("star_id", 99));
        waitForToast("明星不存在");
    }
}
