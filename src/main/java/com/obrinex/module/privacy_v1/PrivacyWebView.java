/*
 * A bridge-enabled WebView whose URL client never navigates in place. createBridgeClient plugs in
 * UrlInterceptClient. The client decodes each URL and then injects the bridge script, hands return
 * data back to this view, or flushes this view's message queue. Any other link goes to the app's
 * privacy page route.
 */
package com.obrinex.module.privacy_v1;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.route.router.Router;
import com.obrinex.webview.jsbridge.BridgeUrlClient;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.ScriptInjector;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import logging.ErrorLogger;

public class PrivacyWebView extends BridgeWebView {

    public PrivacyWebView(Context context) {
        super(context);
    }

    public PrivacyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BridgeUrlClient createBridgeClient(Map<String, String> netSupplyTags) {
        return new UrlInterceptClient(this, netSupplyTags);
    }

    /**
     * Wraps the link in a JSON object with a single url field so Gson can build an
     * AgreementResponse, then routes to the app web view page with type PRIVACY and that response
     * attached.
     */
    private void openPrivacyPage(Context context, String privacy) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", privacy);
        AgreementResponse response = new Gson().fromJson(jsonObject.toString(), AgreementResponse.class);
        Router.INSTANCE.build(context, "app/webViewWithUserPrivacy")
                .withString("TYPE", "PRIVACY")
                .withObject("PRIVACY", response).navigate();
    }

    public class UrlInterceptClient extends BridgeUrlClient {

        public UrlInterceptClient(BridgeWebView webView, Map<String, String> netSupplyTags) {
            super(webView, netSupplyTags);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps the undecoded URL because the privacy page is opened with the original string;
            // if decoding fails, the error is logged and the raw URL is matched instead.
            String rawUrl = url;
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                ErrorLogger.log(e);
            }
            if (url.equals("jsb://__BRIDGE_LOADED__")) {
                ScriptInjector.loadLocalJs(view, "EcoJsBridge.js");
                return true;
            } else if (url.startsWith("jsb://return/")) {
                PrivacyWebView.this.handleReturnData(url);
                return true;
            } else if (url.startsWith("jsb://")) {
                PrivacyWebView.this.flushMessageQueue();
                return true;
            }

            // Any other link opens in the app's privacy page
            openPrivacyPage(view.getContext(), rawUrl);

            // Every branch returns true, so this WebView never loads a clicked link itself.
            return true;
        }

    }

}
