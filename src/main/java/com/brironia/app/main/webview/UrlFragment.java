/*
 * Shows a single URL, taken from the "url" bundle argument, in a ProgressWebView. initParams must
 * run before initView, which finds the view, configures it and loads the page, while navigation
 * started by the page is blocked.
 */
package com.brironia.app.main.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinex.base.component.BaseFragment;
import com.obrinex.base.ui.ProgressWebView;
import com.obrinex.global.app.R;

public class UrlFragment extends BaseFragment {

    ProgressWebView webView;
    /**
     * Stays null when no bundle was given, and initView then passes null to loadUrl.
     */
    private String url;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_url;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void destroy() {
        // Assumes initView has set webView; pauseWebView and resumeWebView rely on the same.
        webView.destroy();
    }

    @Override
    protected void lazyLoad() {

    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void resumeWebView() {
        webView.onResume();
    }

    @Override
    public void initParams(Bundle bundle) {
        if (null != bundle) {
            url = bundle.getString("url");
        }
    }

    @Override
    public void initView(View rootView) {
        webView = (ProgressWebView) findViewOf(rootView, R.id.web_view);
        // 初始化webView配置
        initWebSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels every navigation the page itself starts, so link taps and
                // redirects are swallowed and only the initial loadUrl shows content.
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process; it is switched on only in debuggable builds.
            if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

}
