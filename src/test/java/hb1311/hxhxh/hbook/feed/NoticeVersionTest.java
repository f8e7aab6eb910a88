/*
 * Checks two startup dialogs against the test server: a notice whose frequency value decides
 * whether a later start shows it again, and a version check whose upgrade_mode decides whether the
 * update dialog can be closed. The notice and release helpers write into server.state.app before a
 * start, so the app's startup requests read them. restart opens MainActivity again and runs 60
 * frames before the assertions. Each test compares the identity of the dialog returned by
 * ShadowDialog.getLatestDialog to tell whether a new dialog appeared.
 */
package hb1311.hxhxh.hbook.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动时的公告（按公告的频率再查）和版本检查（可选 / 强制更新，下载交给 AppUpdate 替身）
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeVersionTest extends FeedTestCase {

    /**
     * Adds a notice under the key notice in the server's app state; type_str carries the page URL
     * that the OK button later opens. The tests pass frequency 1 for the once-per-day case and 2
     * for the every-start case. Calling it again replaces the earlier notice, because
     * JsonObject.add overwrites an existing key.
     */
    private void notice(int id, String title, int frequency) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("notice_type", 1);
        n.addProperty("type_str", server.base() + "/web/notice-" + id + ".html");
        n.addProperty("frequency", frequency);
        server.state.app.add("notice", n);
    }

    /**
     * Edits the existing latest_version object in place instead of replacing it, so its other
     * fields are kept; mode 1 gives the closable dialog and mode 2 the forced one.
     */
    private void release(String version, int mode) {
        JsonObject v = server.state.app.getAsJsonObject("latest_version");
        v.addProperty("version", version);
        v.addProperty("upgrade_mode", mode);
    }

    /**
     * findViewById returns null when the dialog lacks the id, which becomes a NullPointerException
     * here; a view that is not a TextView fails the cast.
     */
    private static String title(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** 再开一次主页（app 再次启动），等它的请求都回来 */
    private MainActivity restart() {
        MainActivity main = (MainActivity) open(MainActivity.class);
        frames(60);
        return main;
    }

    @Test
    public void dailyNoticeShowsOncePerDayAndOpensItsPage() {
        notice(7, "服务升级公告", 1);
        start(101);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("服务升级公告", title(dialog, R.id.dialog_title));
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent page = nextIntent(WebViewActivity.class);
        // The extra must equal the type_str set by notice(7, ...), so the OK button hands the
        // notice's own page to WebViewActivity.
        assertEquals(server.base() + "/web/notice-7.html", page.getStringExtra(WebViewActivity.URL));

        // 同一天再启动：不再查公告
        notice(8, "新的公告", 1);
        restart();
        // This uses assertSame rather than a title check: a new notice query would have built a
        // fresh dialog for notice 8, so the latest dialog still being the same object shows that
        // no query ran.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // 上次查公告是昨天：再查，显示新的公告
        SPUtils.put("notice_time", "2000-01-01 08:00:00");
        restart();
        waitFor(() -> "新的公告".equals(title(ShadowDialog.getLatestDialog(), R.id.dialog_title)));
    }

    @Test
    public void everyStartNoticeShowsAtEachStart() {
        notice(9, "每次启动都提示", 2);
        start(101);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("每次启动都提示", title(first, R.id.dialog_title));
        restart();
        // Waits for a dialog object other than the first; with frequency 2 the restart alone must
        // produce it, with notice_time left untouched.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertEquals("每次启动都提示", title(second, R.id.dialog_title));
    }

    @Test
    public void optionalUpdateDownloadsThroughTheUpdater() {
        release("1.0.1", 1);
        start(101);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0.1", title(dialog, R.id.update_version));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_close).getVisibility());
        // Mode 1 is the optional update: the close view is shown and the dialog can be cancelled.
        assertTrue(shadowOf(dialog).isCancelable());

        // After the tap, the update button is hidden and the progress view is shown; the dialog
        // closing is the only sign that the updater finished.
        dialog.findViewById(R.id.update_btn).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.update_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_progress).getVisibility());
        // 更新程序（替身）下载完：对话框关闭
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNothingAndAForcedUpdateCannotBeClosed() {
        start(101);
        // With latest_version untouched and no notice added, startup must build no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Mode 2 is the forced update: the close view is GONE and the dialog is not cancelable, so
        // the back key cannot dismiss it.
        release("1.1.0", 2);
        restart();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1.0", title(dialog, R.id.update_version));
        assertEquals(View.GONE, dialog.findViewById(R.id.update_close).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
