package hb1311.hxhxh.hbook.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.utils.BookHelperUtils;

import java.util.List;

/**
 * 首页可配置的网页标签（app/init 的 new_tab）：站内链接在本页打开，广告域名和其他应用的链接交给外部打开
 */
public class WebFragment extends BaseFragment {

    @BindView(R.id.web_fragment_progress)
    ProgressBar progressBar;
    @BindView(R.id.web_fragment_wv)
    WebView webView;

    Unbinder unbinder;
    private List<String> adHosts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWebView();
        appInitBean.NewTabBean tabInfo = BookHelperUtils.getNewTabInfo(mContext);
        if (tabInfo != null) {
            adHosts = tabInfo.gerAdHosts();
            webView.loadUrl(tabInfo.getTabUrl());
        }
        return view;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    if (adHosts != null && adHosts.contains(Uri.parse(url).getHost())) {
                        //广告链接用浏览器打开
                        BookHelperUtils.openUrl(mContext, url);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
                //weixin://、alipays: 等交给对应应用
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadUrl("javascript:document.body.innerHTML=\"" + "抱歉，此网页暂时无法访问" + "\"");
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    public boolean isCanBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
