/*
 * Checks the home screen's web tab against the local test server. The tab's label and URL come
 * from the server. The pages are fetched over plain HTTP by fetch, because Robolectric's WebView
 * loads nothing, and the test pushes history entries itself so that the back key can be exercised.
 * Link handling is driven by calling the WebView's client directly.
 */
package hb1311.hxhxh.hbook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * 主页的网页标签：app/init 的 new_tab 给出名字和地址（本服务的 /web/ 页面），WebFragment 打开它，
 * 页内链接在本页打开，返回键先退网页的历史
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest extends AppTestCase {

    /** 本服务上的页面：状态码和内容 */
    private static String fetch(String url, int status) throws Exception {
        // The status is asserted before reading. A 200 is read from the input stream and any other
        // status from the error stream, since getInputStream throws for error codes.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(status, connection.getResponseCode());
        try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Ends on -1 at end of stream; a read of 0 cannot happen with this non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 so the Chinese text in the page can be searched.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Test
    public void webTabShowsTheLocalPageAndGoesBackThroughItsHistory() throws Exception {
        MainActivity main = start(101);
        TextView tab = main.findViewById(R.id.tv_web);
        assertEquals(View.VISIBLE, tab.getVisibility());
        assertEquals("精选", tab.getText().toString());

        tab.performClick();
        // run() lets the fragment attach and load its URL before the WebView is looked up.
        run();
        WebView web = main.findViewById(R.id.web_fragment_wv);
        ShadowWebView shadow = shadowOf(web);
        String index = server.base() + "/web/index.html";
        assertEquals(index, shadow.getLastLoadedUrl());
        // Robolectric 的 WebView 不真的加载：页面载入后的历史由测试记上
        shadow.pushEntryToHistory(index);
        // 最常读的笔记在最前，链到分享页
        String page = fetch(index, 200);
        assertTrue(page.indexOf("城市夜行") < page.indexOf("家常红烧肉做法"));
        String note = server.base() + "/web/note.html?note_id=8";
        assertTrue(page.contains(note));

        // 点页内链接：在本页打开
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, note));
        assertEquals(note, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(note);
        assertTrue(fetch(note, 200).contains("肥而不腻、入口即化的红烧肉"));

        // 返回键：先回到上一页，再按才提示退出
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // First back: with two history entries, the WebView is asked to go back once and the
        // activity stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Second back: the count stays at 1, so the WebView was not asked to go back again and the
        // key reached the activity's exit prompt.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());

        // 别的应用的链接交给系统
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"));
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The foreign scheme is handed on as an intent that carries the URL as its data.
        assertEquals("weixin://dl/business/?t=abc", other.getDataString());
    }
}
