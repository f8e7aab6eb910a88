/*
 * Shows a web page in an embedded WebView under a title bar, started through action with a title
 * and URL passed as intent extras. init runs initView before initData, so the settings and both
 * clients are in place before the first loadUrl. The web client keeps http(s) navigation inside
 * the view and hands payment-app schemes to outside apps. Before handing off, it sets the shared
 * static isPayLoad flag, which onResume checks to close the screen when the user comes back. The
 * progress bar is shown when the first URL load starts and hidden in onPageFinished.
 */
package hb1311.hxhxh.hbook.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra keys that action writes and initData reads.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_view_progress)
    ProgressBar progressBar;


    private String title = "";
    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them; the
     * web client sets it and onResume reads it.
     */
    public static boolean isPayLoad = false;//是否跳转到三方支付

    public static void action(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void init() {
        initView();
        initData();
    }


    private void initData() {
        // With no extras or no URL key, nothing loads, the title stays "" and the progress bar
        // keeps its layout visibility.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(URL)) {
                webView.loadUrl(extras.getString(URL));
                // TITLE is read only when URL is present; a missing TITLE extra gives null here.
                title = extras.getString(TITLE);
                titleBar.setTitleText(title);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        //支持App内部javascript交互
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAllowContentAccess(true);
        // Caching is off here and also through LOAD_NO_CACHE below, so each load goes to the
        // network.
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        // The wide viewport plus overview mode lays the page out at its own viewport width, then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);


        // 启用DomStorage
        settings.setDomStorageEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden; a text zoom of
        // 100 keeps the page's font size independent of the system font scale.
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);


        webView.setWebViewClient(new MyWebClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Only forwards progress to the default handler; the progress bar is driven by initData and
     * onPageFinished instead.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://wap/pay?")) {
                // The flag is set before the app switch so that onResume closes this screen when
                // the user returns from paying.
                isPayLoad = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Any URL beginning with "alipay" matches, including the "alipays:" form.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    isPayLoad = true;
                    // If no installed app handles the intent, startActivity throws and the catch
                    // offers a download page instead; isPayLoad is already true by then.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            // The "http" prefix also covers "https".
            if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return true;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the body of the current document with a fixed message through a javascript:
            // URL; the message has no double quotes, so the JS string literal stays intact.
            view.loadUrl("javascript:document.body.innerHTML=\"" + "抱歉，此网页暂时无法访问" + "\"");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including redirects and the error replacement above.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a payment app resumes this screen, and the flag then closes it.
        if (isPayLoad) {
            finish();
        }
    }
}
