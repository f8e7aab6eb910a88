/*
 * Robolectric tests of film search driven through the UI as user 101: open the search page from
 * the movie tab, type or tap a term, and check the result list, the stored history and the cancel
 * path. The helper results checks that each search lands on a VodListActivity titled with the
 * query. Both tests read the history back through SPUtils under "vod_search_history", so the
 * assertions depend on that key and its comma-joined string form.
 */
package hb1311.hxhxh.hbook.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 影视搜索：搜索框进 VodSearchActivity（热词、历史），搜索结果 VodListActivity（vod/search）
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends VodTestCase {

    /**
     * Asserts that the query reached the result page as its "title" extra, so each search step
     * both waits for and checks its result screen.
     */
    private Activity results(String title) {
        Activity list = next(VodListActivity.class);
        assertEquals(title, list.getIntent().getStringExtra("title"));
        return list;
    }

    @Test
    public void searchFindsFilmsAndKeepsTheHistory() {
        MainActivity main = movieTab(101);
        movieFragment(main).getView().findViewById(R.id.vod_search_ll).performClick();
        ActivityController<VodSearchActivity> search = launched(VodSearchActivity.class);
        EditText input = search.get().findViewById(R.id.search_ed);
        assertEquals("城市夜行", input.getHint().toString());

        input.setText("海");
        click(root(search.get()), "搜索");
        Activity list = results("海");
        waitForText(root(list), "山海之间（纪录片）");
        waitForText(root(list), "深海之下");
        // A title without 海 must be absent, which shows the list is filtered and is not the whole
        // catalogue.
        assertNull(find(root(list), "城市夜行"));

        // 热词：播放最多的片名；点了也记进历史
        click(root(search.get()), "雨夜来信");
        waitForText(root(results("雨夜来信")), "雨夜来信");
        // After two searches, the stored history is the two terms joined by a comma in the order
        // they were searched, even though the page lists the later one first.
        assertEquals("海,雨夜来信", SPUtils.get("vod_search_history", ""));

        // 回到搜索页：历史里最近的在前，点历史再搜
        search.pause().resume();
        assertTrue(before(search.get(), "雨夜来信", "海"));
        // 明星名也能搜到
        input.setText("陈默");
        click(root(search.get()), "搜索");
        Activity byStar = results("陈默");
        waitForText(root(byStar), "深海之下");
        waitForText(root(byStar), "山海之间（纪录片）");

        // 清除历史
        search.get().findViewById(R.id.iv_history_record).performClick();
        // Clearing empties the stored string, not only the list shown on screen.
        assertEquals("", SPUtils.get("vod_search_history", ""));
    }

    @Test
    public void emptyInputCancelsInsteadOfSearching() {
        // Opens the page directly with a "str" extra and types nothing; with the box empty the
        // button reads 取消, and tapping it finishes the activity without writing any history.
        Activity search = open(new Intent(RuntimeEnvironment.getApplication(), VodSearchActivity.class).putExtra("str", "城市夜行"));
        click(root(search), "取消");
        assertTrue(search.isFinishing());
        assertEquals("", SPUtils.get("vod_search_history", ""));
    }
}
