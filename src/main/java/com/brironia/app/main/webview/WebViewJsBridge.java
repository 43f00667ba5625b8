/*
 * Bridges JavaScript in a BridgeWebView to native features. onStart takes the web view from
 * WebActivityHost, registers named handlers and adjusts settings, and each handler answers through
 * the ResponseCallback it receives. Some replies come later: scan requests wait on
 * host.requestForResult, while login and page-jump callbacks are stored until the host calls
 * replyLoginResult or notifyPageBack. onStart must run before notifyShareCallback or onNavigate,
 * since only it sets webView.
 */
package com.brironia.app.main.webview;

import app.errorlog.ErrorLog;

import app.config3.DeviceInfo2;
import app.config3.UserSession;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obrinex.common_utils.utils.common.IApp;
import com.obrinex.econetwork.retrofit.config.APIConfig;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.nativepage.jump.INativeNavigitonModule;
import com.obrinex.route.router.Router;
import com.obrinex.utils.DateUtils;
import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.DeviceUtils;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.file.FileType;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.FileRequestHandler;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.google.gson.Gson;
import com.brironia.app.main.GlobalApplication;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import share.ShareParam;

class WebViewJsBridge implements com.obrinex.base.mvp.BasePresenter, INativeNavigitonModule {

    private static final String TAG = "J";

    private static final String RESULT_SUCCESS = "1";
    private static final String RESULT_FAILURE = "-1";
    private static final String RESULT_PENDING = "0";

    /**
     * Request code for host.requestForResult, shared by the pageJump scan path and getQRCode.
     */
    static final int REQUEST_SCAN_CODE = 1000;
    static final int REQUEST_PICK_IMAGE = 1001;

    /**
     * The leading and trailing spaces keep the marker apart from the existing user agent and from
     * anything appended after it.
     */
    private static final String USER_AGENT_SUFFIX = " elnolorGlobalApp ";

    private Context context;
    private BridgeWebView webView;
    private WebActivityHost host;
    private GlobalApplication app;

    /**
     * Set by handleLogin and cleared by replyLoginResult, so each login request is answered at
     * most once.
     */
    private boolean loginPending;

    /**
     * Set to true by a successful native jump or a login request and never reset; notifyPageBack
     * replies only once it is true.
     */
    private boolean jumpSucceeded = false;

    private ResponseCallback loginCallback;
    /**
     * Holds the latest callback from pageJump's non-scan path or from pageBack; a newer request
     * replaces the older one.
     */
    private ResponseCallback pageJumpCallback;

    WebViewJsBridge(Context context, WebActivityHost host) {
        this.context = context;
        // The context must be an Activity whose Application is a GlobalApplication, or these casts
        // throw ClassCastException.
        this.app = (GlobalApplication) ((Activity) context).getApplication();
        this.host = host;
    }

    private void onPageBack(String data, ResponseCallback callback) {
        // No reply is sent now; notifyPageBack answers the stored callback with "0" after a jump
        // has succeeded.
        pageJumpCallback = callback;
    }

    private void handlePageJump(String data, ResponseCallback callback) {
        // The raw string is searched, not parsed, so any payload containing "scanCode" anywhere
        // takes the scan path.
        if (data.indexOf("scanCode") >= 0) {
            host.requestForResult(REQUEST_SCAN_CODE)
                    .fetchResult(snCode -> {
                        // only a 20-character code is passed on to the page
                        if (snCode.length() != 20) {
                            host.showSnCodeError();
                            // A wrong-length code still gets an answer, with snCode set to an
                            // empty string.
                            callback.onResult("{\"snCode\":\"\"}");
                            return;
                        }
                        ArrayMap map = new ArrayMap();

                        map.put("snCode", snCode);

                        Gson gson = new Gson();

                        // The reply is a one-key JSON object whose snCode holds the 20-character
                        // code unchanged.
                        String json = gson.toJson(map);
                        callback.onResult(json);
                    });
        } else {
            // Stored before the jump, so notifyPageBack can later answer the same callback with
            // "0" after it already got "1" here.
            pageJumpCallback = callback;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A handled jump is answered "1" and marks the jump as succeeded; an unhandled one
                // gets "-1".
                if (com.obrinex.nativepage.NativeJumpUtil.handleJsonObjectWithModule((Activity) this.context, jsonObject, this)) {
                    callback.onResult(RESULT_SUCCESS);
                    markJumpSucceeded();
                } else {
                    callback.onResult(RESULT_FAILURE);
                }
            } catch (Exception exception) {
                // Invalid JSON, or any exception thrown during the jump, is answered "-1".
                callback.onResult(RESULT_FAILURE);
                exception.printStackTrace();
            }
        }
    }

    private static void logShareCallback(String data, ResponseCallback callback) {
        // shareCallback messages from the page are only logged and get no reply.
        ErrorLog.log(TAG, " shareCallback data from js === " + data);
    }

    private void handleInitShareParam(String data, ResponseCallback callback) {
        ErrorLog.log("initShareParam", data);
        // Gson maps the page's JSON onto ShareParam, which goes straight to the host; no reply is
        // sent.
        ShareParam shareParam = new Gson().fromJson(data, ShareParam.class);
        host.applyShareParam(shareParam);
    }

    private void markJumpSucceeded() {
        this.jumpSucceeded = true;
    }

    private void registerIsInstallApp(BridgeWebView webView) {
        webView.registerHandler("isInstallApp", (data, callback) -> handleIsInstallApp(data, callback));
    }

    private void registerLeftBarHandlers(BridgeWebView webView) {
        webView.registerHandler("showOnlyCloseLeftBar", (data, callback) -> handleShowOnlyCloseLeftBar(data, callback));
        webView.registerHandler("showBackAndCloseLeftBar", (data, callback) -> handleShowBackAndCloseLeftBar(data, callback));
    }

    private void registerAuthCode(BridgeWebView webView) {
        webView.registerHandler("getAuthCode", (data, callback) -> handleGetAuthCode(data, callback));
    }

    private void registerDeviceInfo(BridgeWebView webView) {
        webView.registerHandler("getDeviceInfo", (data, callback) -> handleGetDeviceInfo(data, callback));
    }

    private void registerIotData(BridgeWebView webView) {
        // With null params, the IoT reply never includes showRemark.
        webView.registerHandler("getIotData",
                new IotDataHandler(this.context, null));
    }

    private void registerQrCode(BridgeWebView webView) {
        webView.registerHandler("getQRCode", (data, result) -> handleGetQRCode(data, result));
    }

    private void registerAllHandlers(BridgeWebView webView) {
        registerIotData(webView);
        registerAuthCode(webView);
        registerDeviceInfo(webView);
        registerPageJump(webView);
        registerShareCallback(webView);
        registerLogin(webView);
        registerPageBack(webView);
        registerQrCode(webView);
        registerInitShareParam(webView);
        registerLeftBarHandlers(webView);
        registerIsInstallApp(webView);
    }

    private void registerLogin(BridgeWebView webView) {
        webView.registerHandler("login", (data, callback) -> handleLogin(data, callback));
    }

    private void registerPageBack(BridgeWebView webView) {
        webView.registerHandler("pageBack", (data, callback) -> onPageBack(data, callback));
    }

    private void registerPageJump(BridgeWebView webView) {
        webView.registerHandler("pageJump", (data, callback) -> handlePageJump(data, callback));
    }

    private void registerShareCallback(BridgeWebView webView) {
        webView.registerHandler("shareCallback", (data, callback) -> logShareCallback(data, callback));
    }

    private void registerInitShareParam(BridgeWebView webView) {
        webView.registerHandler("initShareParam", (data, result) -> handleInitShareParam(data, result));
    }

    private void appendUserAgentSuffix() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();

            if (webSettings != null) {
                webSettings.setUserAgentString(webSettings.getUserAgentString() + USER_AGENT_SUFFIX);
            }
        }
    }

    private void requestImage(FileRequestHandler.FileResultCallback callback) {
        host.requestForResult(REQUEST_PICK_IMAGE)
                .fetchResult(filePath -> deliverImage(callback, filePath));
    }

    private static void deliverImage(FileRequestHandler.FileResultCallback callback, String filePath) {
        if (callback != null) {
            callback.onFileResult(filePath, FileType.Image);
        }
    }

    private void handleIsInstallApp(String data, ResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A payload without appType throws JSONException and is answered "[0]", as is any type
            // other than GLOBAL_ALEXA.
            String appType = jsonObject.getString("appType");
            if ("GLOBAL_ALEXA".equals(appType)) {
                boolean installed = KeyboardUtils.isAppInstalled(context, "com.amazon.dee.app");
                // Replies are JSON array strings: "[1]" only when the checked package is
                // installed.
                callback.onResult(installed ? "[1]" : "[0]");
            } else {
                callback.onResult("[0]");
            }
        } catch (JSONException e) {
            callback.onResult("[0]");
            e.printStackTrace();
        }
    }

    private void handleShowOnlyCloseLeftBar(String data, ResponseCallback callback) {
        // showOnlyCloseLeftBar hides the close button and showBackAndCloseLeftBar shows it;
        // neither replies to the page.
        host.setCloseButtonVisible(false);
    }

    private void handleShowBackAndCloseLeftBar(String data, ResponseCallback callback) {
        host.setCloseButtonVisible(true);
    }


    private void handleGetAuthCode(String data, ResponseCallback callback) {
        // Without an access token the request fails at once with "-1", and no auth code is
        // requested.
        if (TextUtils.isEmpty(UserSession.accessToken)) {
            callback.onResult(RESULT_FAILURE);
            return;
        }

        if (app == null) {
            callback.onResult(RESULT_FAILURE);
            return;
        }

        // AuthCodeCallback replies later with the code, or with "-1" if the code comes back empty.
        app.requestAuthCode(new AuthCodeCallback(this, callback), IApp.BusinessType.ELNOLOR_IOT);
    }

    private void handleGetDeviceInfo(String data, ResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceIdUtils.getUnionDeviceId(context));
            jsonObject.put("deviceType", APIConfig.getDeviceType());
            jsonObject.put("appCode", APIConfig.getAppCode());
            jsonObject.put("channel", APIConfig.getChannelId());
            jsonObject.put("vendor", NetworkConstants.getVendor());
            jsonObject.put("appVersion", APIConfig.getAppVersion());
            jsonObject.put("country", app.getCountry());
            jsonObject.put("lang", app.getLanguage());
            jsonObject.put("authTimeZone", DateUtils.getTimeZone());
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("system", DeviceUtils.system);

            // Eleven fields go into one JSON string; if any put throws JSONException, the page
            // gets no reply.
            callback.onResult(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleGetQRCode(String data, ResponseCallback callback) {
        // Unlike the pageJump scan path, the scanned code is passed on raw, with no length check
        // or JSON wrapping.
        host.requestForResult(REQUEST_SCAN_CODE)
                .fetchResult(code -> deliverQrCode(callback, code));
    }

    private static void deliverQrCode(ResponseCallback callback, String code) {
        callback.onResult(code);
    }

    private void handleLogin(String data, ResponseCallback callback) {
        this.loginCallback = callback;
        loginPending = true;

        // Locale.CHINA.getCountry() is "CN", so a deviceId of "cn" or "CN" routes to the
        // quick-login page and anything else to the other login page. Both routes pass
        // pre_login_type 5.
        if (Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
            Router.INSTANCE.build(context, "account/dQuickLogin")
                    .withInt("pre_login_type", 5)
                    .navigate();
        } else {
            Router.INSTANCE.build(context, "account/iLogin")
                    .withInt("pre_login_type", 5)
                    .navigate();
        }

        // Marking the jump lets a later notifyPageBack answer a stored pageJump or pageBack
        // callback.
        markJumpSucceeded();
    }

    void replyLoginResult() {
        // Does nothing unless a login is pending. Replies "1" if the session is logged in at this
        // moment and "-1" otherwise, then clears the flag so later calls are ignored.
        if (loginPending && loginCallback != null) {
            if (UserSession.isLoggedIn()) {
                loginCallback.onResult(RESULT_SUCCESS);
            } else {
                loginCallback.onResult(RESULT_FAILURE);
            }

            loginPending = false;
        }
    }

    void notifyShareCallback(int resultCode) {
        // The result code reaches the page as a decimal string; for example, 0 becomes "0". No
        // reply callback is passed.
        webView.callHandler("shareCallback", "" + resultCode, null);
    }

    @Override
    public void cancel() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onStart() {
        WebView w = host.getWebView();

        // A plain WebView leaves webView null and registers nothing.
        if (w instanceof BridgeWebView) {
            webView = (BridgeWebView) w;

            registerAllHandlers(webView);

            appendUserAgentSuffix();

            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // Zoom controls are displayed and the cache is bypassed, so each load fetches from
                // the network.
                webSettings.setDisplayZoomControls(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }
    }

    /**
     * Answers the pending page jump or page back request once a jump has been made.
     */
    void notifyPageBack() {
        // Neither field is cleared here, so each call answers the same stored callback again with
        // "0".
        if (pageJumpCallback != null && jumpSucceeded) {
            pageJumpCallback.onResult(RESULT_PENDING);
        }
    }


    @Override
    public void onNavigate(Module module) {
        // Only navigation to the REACT module destroys the web view; other modules leave it
        // intact.
        if (module == Module.REACT) {
            webView.destroy();
        }
    }
}
