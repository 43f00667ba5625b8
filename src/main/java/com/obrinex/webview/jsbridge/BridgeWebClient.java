/*
 * A BridgeUrlClient for BridgeWebView2 that starts with empty headers and injects EcoJsBridge2.js
 * when each page starts. After the inherited finish handling, it dispatches any startup messages
 * the bridge still returns.
 */
package com.obrinex.webview.jsbridge;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import java.util.HashMap;

public class BridgeWebClient extends BridgeUrlClient {

    private final BridgeWebView2 bridge;

    public BridgeWebClient(BridgeWebView2 bridge) {
        super(bridge, new HashMap<>());
        this.bridge = bridge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The superclass works on this same bridge object and may already have sent and cleared
        // the queue, so this loop only covers messages still returned.
        if (bridge.getStartupMessage() != null) {
            synchronized (bridge) {
                for (BridgeMessage r : bridge.getStartupMessage()) {
                    bridge.dispatchMessage(r);
                }
                bridge.setStartupMessage(null);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 自动注入
        ScriptInjector.inject(view, "EcoJsBridge2.js");
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return super.onRenderProcessGone(view, detail);
    }
}
