/*
 * Tests WebViewActivity opened two ways: from the About page, whose link builds the intent with a
 * title and a local URL, and directly from a built intent, so that links of each kind can be fed
 * to its WebViewClient. Robolectric's WebView loads nothing, so the page-finished callback and
 * link clicks are made by calling the client. Started activities are read from the application
 * shadow. isPayLoad is static and outlives a test, so it is reset before each one.
 */
package hb1311.hxhxh.hbook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.WebViewActivity;
import hb1311.hxhxh.hbook.set.AboutUsActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

/**
 * 网页页 WebViewActivity：调用方给的标题和地址（关于页的链接是本服务的 /web/ 页面），返回，
 * 以及它对 weixin://wap/pay、alipay(s)、http 和其他链接的处理
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends AppTestCase {

    /**
     * The application shadow records the activities the code starts, which are read back with
     * getNextStartedActivity.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void forgetStatics() {
        // Static, so without this reset a value set by one test would carry into the next.
        WebViewActivity.isPayLoad = false;
    }

    @Test
    public void aboutLinksOpenTheLocalPagesWithTheirTitles() throws Exception {
        start(101);
        Activity about = open(AboutUsActivity.class);
        about.findViewById(R.id.norms_tv).performClick();
        // run() lets the click's queued work post its start request before the intent is read.
        run();
        Intent started = app.getNextStartedActivity();
        String url = server.base() + "/web/norms.html";
        assertEquals(url, started.getStringExtra(WebViewActivity.URL));
        // Confirms the server really serves the page the link names.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        WebViewActivity web = (WebViewActivity) open(started);
        assertEquals("社区规范", ((TextView) web.findViewById(R.id.title_bar_title)).getText().toString());
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        assertEquals(url, page.getLastLoadedUrl());
        // The progress bar stays visible until the page reports it has finished.
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_view_progress).getVisibility());
        // Robolectric 的 WebView 不真的加载：页面载完的回调由测试发出
        page.getWebViewClient().onPageFinished(web.findViewById(R.id.web_view), url);
        assertEquals(View.GONE, web.findViewById(R.id.web_view_progress).getVisibility());

        web.findViewById(R.id.title_bar_back).performClick();
        // The title bar's back button finishes the page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void paymentAndOtherLinksAreHandedOnAsTheCodeSays() {
        String pay = server.base() + "/pay/NO123";
        // setup() takes the activity through create, start and resume, so the WebView has been
        // given the pay URL before the checks.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra(WebViewActivity.TITLE, "支付宝").putExtra(WebViewActivity.URL, pay)).setup();
        WebView view = controller.get().findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(view);

        // http 链接在本页打开；不认识的链接不处理
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, server.base() + "/web/terms.html"));
        assertEquals(server.base() + "/web/terms.html", web.getLastLoadedUrl());
        // tel: is neither http nor a payment scheme. It is reported as handled, yet nothing is
        // started and isPayLoad stays false.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertNull(app.getNextStartedActivity());
        assertFalse(WebViewActivity.isPayLoad);

        // 没装支付宝：提示去安装
        app.checkActivities(true);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startApp?appId=1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        app.checkActivities(false);

        // 微信支付交给微信；从微信回来时页面关掉
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx1"));
        Intent wechat = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx1", wechat.getDataString());
        // Pausing and then resuming the activity plays the trip to WeChat and back, after which
        // the page finishes itself.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
