/*
 * Supplies page-load hooks for BridgeWebView2. Each page start injects the EcoJsBridge2.js asset.
 * A finished page replays any startup messages queued on the bridge through dispatchMessage, then
 * clears the list so later loads skip it.
 */
package com.obrinex.webview.jsbridge;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebView2Client extends WebViewClient {

    private final BridgeWebView2 bridge;

    public BridgeWebView2Client(BridgeWebView2 webView) {
        super();
        this.bridge = webView;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (bridge.getStartupMessage() == null) {
            return;
        }
        // Iterating and nulling under the bridge's lock keeps this drain from overlapping other
        // code that holds that lock, and the null makes later page loads return early.
        synchronized (bridge) {
            for (BridgeMessage message : bridge.getStartupMessage()) {
                bridge.dispatchMessage(message);
            }
            bridge.setStartupMessage(null);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        JsBridgeUtils.injectAssetScript(view, "EcoJsBridge2.js");
    }

}
