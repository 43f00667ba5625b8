/*
 * Shows the help web page for one robot error. onCreate reads the error from the intent and binds
 * the views. It then builds the page URL from the error code, the robot's device class and the app
 * language, and loads it in a WebView. If the robot or its device info is missing, the screen
 * closes without loading anything.
 */
package com.obrinex.robot.robot.module.warnlist;

import logging.Logger;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.eco_tools.StringUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import app.language.LanguageUtils;

/**
 * 机器人异常详情
 */
public class WarningDetailActivity extends BaseActivity {
    private static final String TAG = "WarningDetailActivity";
    /**
     * Serializable DeviceErr extra; when present it takes precedence over the string extra below.
     */
    public static final String EXTRA_DEVICE_ERROR = "intent_device_error";
    public static final String EXTRA_DEVICE_ERROR_NEW = "intent_device_error_new";

    private WebView webView;
    private DeviceErr deviceError;
    private String deviceErrorNew;
    private TilteBarView titleBar;

    /**
     * Either extra may be absent; the page URL is built from the DeviceErr's code, or from the
     * string extra when no DeviceErr is given.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            deviceError = (DeviceErr) getIntent().getSerializableExtra(EXTRA_DEVICE_ERROR);
            deviceErrorNew = getIntent().getStringExtra(EXTRA_DEVICE_ERROR_NEW);
        }
    }

    private void initViews() {
        webView = this.findViewById(R.id.webview_content);
        titleBar = findViewById(R.id.tbv_head);
        setTitleBarText(R.id.tbv_head, "alarm_detail");
    }

    /**
     * 加载web页面
     */
    private void loadWebUrl() {
        // robot comes from the base activity; without it there is no device class to put in the
        // URL.
        if (null == robot || null == robot.getDeviceInfo()) {
            finish();
            return;
        }

        // If both extras are absent, buildWarnUrl gets an empty code and returns an empty string,
        // which is still passed to loadUrl.
        String warnUrl = buildWarnUrl(deviceError != null ? deviceError.getValue() : deviceErrorNew, robot.getDeviceInfo().deviceClass, LanguageUtils.getAppLanguage());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        Logger.e(TAG, "=== loadWebUrl: warnUrl " + warnUrl + " ===");
        webView.loadUrl(warnUrl);
        // Installed after loadUrl; links followed from the page load in this same WebView, and
        // returning true tells the WebView the app has handled the navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is only logged; the title bar keeps the alarm_detail text.
                super.onReceivedTitle(view, title);
                Logger.e(TAG, "=== loadWebUrl: onReceivedTitle " + title + " ===");
            }
        });
    }

    public String buildWarnUrl(String error, String aClass, Language language) {
        // An empty code or a missing language yields an empty string instead of a partial URL;
        // aClass is not checked.
        if (StringUtils.isEmpty(error) || null == language) {
            return "";
        }

        // The China host is detected by comparing the stored host parameter with the China region
        // value.
        boolean isChina = IOTLB.LB_China.getValue().LB.equals(ParamKey.getParam(this, ParamKey.enterHostKey));

        String baseHost = "https://" + DataParseUtil.getPortalUrl(this) + "/api/pim/brironia";
        // For example, code E, class C and language value L give baseHost +
        // /eventdetail.html?errcode=E&class=C&lang=L, followed by a defaultLang of simplified
        // Chinese on the China host or English elsewhere.
        String url = baseHost + "/eventdetail.html?errcode=" + error + "&class=" + aClass + "&lang=" + language.getValue();
        return isChina ?
                (url + "&defaultLang=" + Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue())
                : (url + "&defaultLang=" + Language.IOTCLIENT_LANG_ENGLISH.getValue());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_detail);
        // Order matters: the extras and webView must be in place before loadWebUrl reads them.
        readIntentExtras();
        initViews();
        loadWebUrl();
    }

    public void title_left(View view) {
        finish();
    }
}
