/*
 * Shared search-test steps: wait for a list row to appear before tapping it, and confirm
 * afterwards that no activity was started.
 */
package hb1311.hxhxh.hbook.search;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import hb1311.hxhxh.hbook.AppTestCase;

import org.robolectric.RuntimeEnvironment;

/**
 * 搜索测试的共用步骤：点列表里的一项、确认没有打开新页面
 */
abstract class SearchTestCase extends AppTestCase {

    /** 没有新页面被打开 */
    protected static boolean nothingStarted() {
        // Pending work runs first, so a launch queued by the last tap is recorded before the queue
        // is checked.
        run();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    /** 等列表里出现 text 那一项，点它 */
    protected static void tap(View list, String text) {
        waitFor(() -> item(list, text) != null);
        click(item(list, text));
    }
}
