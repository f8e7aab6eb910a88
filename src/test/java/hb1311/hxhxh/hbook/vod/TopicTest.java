/*
 * Tests the topic tab of the movie page as user 101. It finds a topic row by name, flips its batch
 * with the change button and checks that the batch wraps back to the start, and checks the intent
 * that the row header opens. It then goes from the all-topics page into one topic's film list.
 */
package hb1311.hxhxh.hbook.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 影视话题：「话题」标签（vod/topic，换一批 topic-change），全部话题（topic-view），话题详情（topic-detail-view）
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest extends VodTestCase {

    /** 话题列表里名为 name 的那一行 */
    private static View row(View topics, String name) {
        ViewGroup list = topics.findViewById(R.id.vod_re_rlv);
        // A one-element array lets the lambda store its result, since a lambda can only capture
        // effectively final locals.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View title = list.getChildAt(i).findViewById(R.id.item_type_tv);
                // Only the title view is searched, so a film name inside another row cannot match
                // the topic name.
                if (title != null && find(title, name) != null) {
                    row[0] = list.getChildAt(i);
                }
            }
            // Returning false keeps waitFor polling while rows are still being bound.
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void topicRowsChangeTheirBatchAndOpenTheTopic() {
        MainActivity main = movieTab(101);
        View topics = page(main, 4, VodTopicFragment.class).getView();
        View row = row(topics, "深夜治愈系");
        waitForText(row, "城市夜行");
        waitForText(row, "雨夜来信");
        assertNull(find(row, "小镇理发师"));

        // 换一批：接下去的一部；再换回到开头
        row.findViewById(R.id.item_change_ll).performClick();
        waitForText(row, "小镇理发师");
        assertNull(find(row, "城市夜行"));
        row.findViewById(R.id.item_change_ll).performClick();
        waitForText(row, "城市夜行");

        row.findViewById(R.id.item_type_ll).performClick();
        // Opening a topic is checked on the intent alone: type 3 and topicId 1 for 深夜治愈系.
        Intent detail = nextIntent(VodListActivity.class);
        assertEquals(3, detail.getIntExtra("type", 0));
        assertEquals(1, detail.getIntExtra("topicId", 0));

        // 全部话题 → 周末爆笑 → 这个话题的影片
        topics.findViewById(R.id.head_topic_ll).performClick();
        Activity all = next(VodTopicViewActivity.class);
        click(root(all), "周末爆笑");
        Activity list = next(VodListActivity.class);
        waitForText(root(list), "笑到最后");
        // 周末爆笑 lists 小镇理发师 but not 城市夜行, so each topic shows only its own films.
        assertNotNull(find(root(list), "小镇理发师"));
        assertNull(find(root(list), "城市夜行"));
    }
}
