/*
 * Opens the URL passed to action in a WebView, keeps http and https links inside it and hands
 * every other scheme to the system, and marks the game-coin balance as changed when the screen is
 * destroyed. Back steps through web history before closing the screen.
 */
package hb1311.hxhxh.hbook.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;

/**
 * 游戏页：全屏网页打开游戏入口地址；退出后游戏币余额需要刷新
 */
public class GameActivity extends BaseActivity {

    @BindView(R.id.game_web_view)
    WebView webView;
    @BindView(R.id.game_progress)
    ProgressBar progressBar;

    public static void action(Context context, String enterUrl) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("url", enterUrl);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_game);
    }

    @Override
    protected void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets page audio and video start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix test, so both http: and https: links stay in this WebView.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    //支付等外部应用链接
                    try {
                        // If no installed app handles the scheme, the exception is only logged and
                        // the page stays where it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL means the WebView never loads a link on its own;
                // the http branch loads it explicitly.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden once any page finishes; nothing here shows it again for later pages.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        //游戏中可能消耗或赢得游戏币
        BookApplication.gameCoinChanged = true;
        // Set on every exit and before the WebView is destroyed, whether or not any coins changed.
        webView.destroy();
        super.onDestroy();
    }
}
