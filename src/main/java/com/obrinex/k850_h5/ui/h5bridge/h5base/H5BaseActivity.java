/*
 * Hosts a bridge web view and routes the page's messages to a BridgeActionHandler that the
 * subclass supplies. onCreate builds the view with JavaScript and DOM storage on, takes the
 * handler from providePresenter, then registers every name from getRegisteredMessages so each one
 * lands in dispatchMessage. Resume, activity results and permission results are passed on to the
 * same handler, and callJsHandler or sendToJs carries messages back to the page. onDestroy tears
 * the view down.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrinex.k850_h5.ui.K850Presenter;
import com.obrinex.k850_h5.ui.h5bridge.presenter.BridgeActionHandler;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.ResponseCallback;

/**
 * A k850 H5 page screen: a bridge web view whose registered handlers all reach dispatchMessage.
 * Of a page message {"type": ..., "data": {...}}, "Action" goes to the handler's native commands,
 * MQTT, Router and Module are left to the screen, any other type is a bridge call of that name.
 */
public abstract class H5BaseActivity extends AppCompatActivity {
    protected BridgeWebView webView;
    protected K850Presenter presenter;
    protected BridgeActionHandler actionHandler;

    /**
     * Called once in onCreate, after setContentView and before the handlers are registered; if it
     * returns null, dispatchMessage and every lifecycle forward do nothing.
     */
    protected abstract BridgeActionHandler providePresenter();

    /** The handler names the page calls. */
    protected String[] getRegisteredMessages() {
        return new String[]{"H5SendMsgToNative"};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BridgeWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        setContentView(webView);
        actionHandler = providePresenter();
        for (String name : getRegisteredMessages()) {
            // Each registration passes its own name as the path, so a name added to
            // getRegisteredMessages reaches dispatchMessage but is dropped unless its check
            // accepts that name too.
            webView.registerHandler(name, (data, callback) -> dispatchMessage(name, data, callback));
        }
    }

    public void dispatchMessage(String path, String json, ResponseCallback callback) {
        // Without a handler, or for any other path, the message is ignored and the page's callback
        // is never answered.
        if (actionHandler == null || !"H5SendMsgToNative".equals(path)) {
            return;
        }
        JsonObject message;
        try {
            // Text that is not JSON, or JSON that is not an object, throws a RuntimeException
            // here, and the message is dropped.
            message = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // A missing type becomes "", which matches neither branch below, so the message is
        // dropped.
        String type = message.has("type") ? message.get("type").getAsString() : "";
        JsonElement body = message.get("data");
        // A missing or non-object "data" becomes an empty object, so the handlers always get a
        // non-null JsonObject.
        JsonObject data = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if ("Action".equals(type)) {
            // For example, {"type":"Action","data":{"name":"x"}} becomes handleNativeCommand("x",
            // data); a missing name gives "". The page's callback is not passed on here.
            actionHandler.handleNativeCommand(data.has("name") ? data.get("name").getAsString() : "", data);
        } else if (!type.isEmpty() && !"MQTT".equals(type) && !"Router".equals(type) && !"Module".equals(type)) {
            // For example, {"type":"getInfo"} becomes dispatchBridgeCall("getInfo", {}, callback),
            // and the callback stays with the call.
            actionHandler.dispatchBridgeCall(type, data, callback);
        }
    }

    public void callJsHandler(String handlerName, String data, ResponseCallback callback) {
        // Calls made before onCreate has built the view are dropped.
        if (webView != null) {
            webView.callHandler(handlerName, data, callback);
        }
    }

    /**
     * Has the same signature as H5Bridge.sendToJs and behaves exactly like callJsHandler.
     */
    public void sendToJs(String handlerName, String data, ResponseCallback callback) {
        callJsHandler(handlerName, data, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (actionHandler != null) {
            actionHandler.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actionHandler != null) {
            actionHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (actionHandler != null) {
            actionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown in super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
