package com.obrinex.robot.robot.more.privacypolicy;

import logging.ErrorLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.route.router.Router;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.ScriptInjector;
import com.obrinex.webview.jsbridge.BridgeUrlClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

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
    protected BridgeUrlClient createBridgeClient(Map<String, String> bridgeMap) {
        return new AgreementClient(this, bridgeMap);
    }

    /**
     * Builds an AgreementResponse holding only the url by passing a one-field JSON object through
     * Gson, then navigates to "app/webViewWithUserPrivacy" with TYPE set to "PRIVACY".
     */
    private void openAgreement(Context context, String url) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", url);
        Gson gson = new Gson();
        AgreementResponse response = gson.fromJson(jsonObject.toString(), AgreementResponse.class);
        Router.INSTANCE.build(context, "app/webViewWithUserPrivacy").withString("TYPE", "PRIVACY").withObject("PRIVACY", response).navigate();
    }

    public class AgreementClient extends BridgeUrlClient {

        public AgreementClient(BridgeWebView webView, Map<String, String> bridageMap) {
            super(webView, bridageMap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The undecoded URL is kept for openAgreement; the decoded form is used only to match
            // bridge prefixes. If decoding fails, the error is logged and url stays raw.
            String rawUrl = url;
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                ErrorLogger.log(e);
            }
            if (url.equals("jsb://__BRIDGE_LOADED__")) {
                ScriptInjector.injectAssetScript(view, "EcoJsBridge.js");
            } else if (url.startsWith("jsb://return/")) {
                PrivacyWebView.this.handleReturnData(url);
            } else if (url.startsWith("jsb://")) {
                PrivacyWebView.this.flushMessageQueue();
            } else {
                Context context = view.getContext();
                openAgreement(context, rawUrl);
            }
            // Returning true for every URL means the web view never navigates by itself.
            return true;
        }
    }
}
