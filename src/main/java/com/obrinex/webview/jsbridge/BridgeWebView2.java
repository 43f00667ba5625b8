package com.obrinex.webview.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bridge web view whose client subclasses may replace (createBridgeWebClient); the page's
 * bridge is asked for as soon as a page starts.
 */
public class BridgeWebView2 extends BridgeWebView {
    protected boolean bridgeReady;

    public BridgeWebView2(Context context) {
        super(context);
        initView(context);
    }

    public BridgeWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BridgeWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        setWebViewClient(createBridgeWebClient());
    }

    protected BridgeWebClient createBridgeWebClient() {
        return new BridgeWebClient(this);
    }
}
