/*
 * Shows a failed-QR-scan alert page from a bundled HTML asset in a WebView. onCreate reads the
 * scanned text from the QR_RESULT intent extra, finds the title bar and WebView, then configures
 * the WebView and loads the page. When the page finishes loading, a javascript: URL calls the
 * page's setUrl function with the localized title, the localized message and the escaped scan
 * text. Back presses step through the WebView's history before closing the activity.
 */
package com.obrinex.module.wifi_config_v1.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class ScanQrFailedActivity extends FragmentActivity {

    private TilteBarView titleBar;
    private WebView webView;
    private TextView titleText;
    /**
     * Scanned text from the intent; it is null when the extra is absent.
     */
    private String qrResult;

    private void initViews() {
        titleBar = findViewById(AppResources.id.title_bar);
        titleBar.setTitle(MultiLangBuilder.getInstance().getStringByKey("common_alert"));
        webView = findViewById(AppResources.id.web_view);
    }

    // Escapes a value for use inside a single-quoted JavaScript string in a javascript: URL.
    private static String escapeJs(String value) {
        // Backslashes must be doubled first; done later, they would also double the backslashes
        // added by the other replacements. Example: a'b\c becomes a'b\\c, then a\x27b\\c. The %
        // sign becomes \x25 so the javascript: URL does not read it as a percent escape.
        return value.replace("\\", "\\\\")
                .replace("'", "\\x27")
                .replace("\"", "\\x22")
                .replace("%", "\\x25")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        if (webSetting != null) {
            webSetting.setBuiltInZoomControls(false);
            webSetting.setDisplayZoomControls(false);
            webSetting.setDomStorageEnabled(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl("file:///android_asset/scan_fail_fobiddenUrl.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // String.format fills the three single-quoted arguments. An empty or null scan
                // result is passed as an empty string, which also keeps null away from escapeJs.
                String callJsMethod = String.format("javascript:setUrl('%s','%s','%s');",
                        escapeJs(String.valueOf(MultiLangBuilder.getInstance().getStringByKey("common_alert"))),
                        escapeJs(String.valueOf(MultiLangBuilder.getInstance().getStringByKey("lang_201013_135539_3xPm"))),
                        !TextUtils.isEmpty(qrResult) ? escapeJs(qrResult) : "");
                webView.loadUrl(callJsMethod);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.fragment_scan_qr_fail);
        // Read before initWebView, so the page-finished callback has the value to pass.
        qrResult = getIntent().getStringExtra("QR_RESULT");
        initViews();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Steps back once and destroys the WebView before the activity's own teardown runs.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        webView.destroy();
        super.onDestroy();
    }

    public void title_left(View view) {
        webView.destroy();
        finish();
    }

}
