package com.elnolor.h5_bridge.h5base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elnolor.bluetooth_lib_client.client.BleCallback;
import com.elnolor.h5_bridge.presenter.H5BasePresenter;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.ResponseCallback;

/**
 * An H5 page screen: a bridge web view showing the presenter's page. Each handler the page calls
 * (getJsMethodName and getExtraJsMethods) reaches handleJsCall when the screen is a
 * JsCallListener, the presenter's onBridgeEvent otherwise.
 */
public abstract class H5BaseActivity extends AppCompatActivity {
    protected BridgeWebView webView;
    protected H5BasePresenter presenter;

    protected abstract H5BasePresenter createPresenter();

    /** The handler the page sends its messages to. */
    protected String getJsMethodName() {
        return "H5SendMsgToNative";
    }

    /** More handlers the page may call, dispatched the same way. */
    protected String[] getExtraJsMethods() {
        return new String[0];
    }

    /** Runs once the presenter exists, before the page is loaded. */
    protected void onBeforeLoad() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BridgeWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        setContentView(webView);
        presenter = createPresenter();
        registerJsMethod(getJsMethodName());
        for (String method : getExtraJsMethods()) {
            if (!method.equals(getJsMethodName())) {
                registerJsMethod(method);
            }
        }
        onBeforeLoad();
        reloadUrl();
    }

    private void registerJsMethod(String method) {
        webView.registerHandler(method, (data, callback) -> onJsCall(method, data, callback));
    }

    protected void onJsCall(String method, String data, ResponseCallback callback) {
        if (this instanceof JsCallListener) {
            ((JsCallListener) this).handleJsCall(method, data, callback);
        } else if (presenter != null) {
            presenter.onBridgeEvent(method, data, callback);
        }
    }

    /** Loads the presenter's page again. */
    public void reloadUrl() {
        if (presenter != null && webView != null) {
            webView.loadUrl(presenter.buildUrl());
        }
    }

    /** Calls a handler of the page with data; the page's answer is not awaited. */
    public void callJsHandler(String handlerName, String data) {
        if (webView != null) {
            webView.callHandler(handlerName, data, null);
        }
    }

    /** Calls a handler of the page with data; callback gets the page's answer. */
    public void callJs(String handlerName, String data, ResponseCallback callback) {
        if (webView != null) {
            webView.callHandler(handlerName, data, callback);
        }
    }

    public void sendToWebView(String handlerName, String data) {
        callJsHandler(handlerName, data);
    }

    /** A Bluetooth request from the page; the presenter answers it where it reaches a device. */
    public void request(String name, BleCallback callback) {
        if (presenter != null) {
            presenter.handleBleRequest(name, callback);
        }
    }

    public void requestWithParams(String name, String params, String extra, BleCallback callback) {
        request(name, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
