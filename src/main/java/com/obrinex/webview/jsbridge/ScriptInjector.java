package com.obrinex.webview.jsbridge;

import android.webkit.WebView;

/**
 * Runs the app's scripts (assets) and styles in a page, under the names its callers use: see
 * JsBridgeUtils.
 */
public class ScriptInjector extends JsBridgeUtils {

    public static void inject(WebView webView, String assetScript) {
        injectAssetScript(webView, assetScript);
    }

    public static void loadLocalJs(WebView webView, String assetScript) {
        injectAssetScript(webView, assetScript);
    }

    public static void injectSafeArea(WebView webView, float top, float bottom, float left, float right,
                                      float tablebar, float navigation) {
        injectSafeAreaStyle(webView, top, bottom, left, right, tablebar, navigation);
    }
}
