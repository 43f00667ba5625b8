/*
 * Shows one device protocol page, either the video protocol or the improvement plan, in a bridge
 * web view and sends the user's accept or refuse choice back to the robot device. onCreate reads
 * protocolKind, picks the layout, sets the title from the cached state, sets up the web view with
 * a single JavaScript handler, and then calls requestProtocol, whose callback loads the protocol
 * URL. When the page calls the handler, uploadProtocol sends the decision with the version taken
 * from the stored protocolResp. On success it updates the cached state under
 * "CALCED_privacypolicystate" and finishes. An upload attempted before a valid response has
 * arrived just closes the activity.
 */
package com.obrinex.robot.robot.more.privacypolicy;

import logging.Logger;

import analytics.Analytics;

import app.language.LanguageUtils;

import toast.ToastUtil;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.robot.robotdata.ecoprotocol.data.SetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.SetDeviceProtocolResp;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

public class PrivacyActivity extends BaseActivity {
    private TilteBarView titleBar;
    /**
     * Appended exactly as written, spaces included, to the web view's existing user agent string
     * by appendUserAgent.
     */
    private static final String USER_AGENT_SUFFIX = " elnolorGlobalApp ";
    private static final String TAG = "PrivacyActivity";

    /**
     * Found in initWebView; requestProtocol's callback loads the protocol URL into it.
     */
    private PrivacyWebView webView;
    /**
     * The same object as robot, cast in onCreate; it supplies the device id, the protocol get and
     * set calls, and the data cache.
     */
    private RobotDeviceBase protocolManager;
    private int protocolKind; // 0/1: video protocol, 2/3: improvement plan; 0 and 2 are shown as a dialog
    /**
     * Set by requestProtocol's callback even when the code is nonzero; isProtocolLoaded checks it
     * before uploadProtocol reads versions from it.
     */
    private GetDeviceProtocolResp protocolResp;

    /**
     * videoSatus chooses which setting the decision fills: true sets only the video entry and
     * false only the improve entry, leaving the other null. Each entry takes its version from
     * protocolResp, so without a loaded response the activity simply closes.
     */
    private void uploadProtocol(boolean videoSatus, boolean accept) {
        if (!isProtocolLoaded()) {
            finish();
            return;
        }
        // Both callbacks dismiss this dialog unless the activity is already finishing.
        showLoadingDialog();
        SetDeviceProtocolReq reqParam = new SetDeviceProtocolReq();
        reqParam.setDid(protocolManager.getDevice().did);
        reqParam.setCountry(IotClientManager.getInstance().getLbRegion().getValue().CountryCode);
        reqParam.setLang(LanguageUtils.getLangCode());
        // Simplified Chinese applies only when RobotBaseManager's country is "CN", ignoring case;
        // a null manager or country gives English, because equalsIgnoreCase(null) returns false.
        String defaultLang = Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        if (!"CN".equalsIgnoreCase(RobotBaseManager.getInstance() != null ? RobotBaseManager.getInstance().getCountry() : null)) {
            defaultLang = Language.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        reqParam.setDefaultLang(defaultLang);
        // isProtocolLoaded has already required both statuses, so the chosen entry has a version
        // to copy.
        reqParam.getSetting().setVideo(videoSatus ? buildSetResult(protocolResp.getData().getVideoSatus(), accept) : null);
        reqParam.getSetting().setImprove(!videoSatus ? buildSetResult(protocolResp.getData().getImprove(), accept) : null);

        this.protocolManager.setDeviceProtocol(PrivacyActivity.this, reqParam, new EcoRobotResponseListener<SetDeviceProtocolResp>() {
            @Override
            public void onResult(SetDeviceProtocolResp result) {
                // Results can arrive after the activity has started closing; returning early
                // leaves the dialog and toast alone.
                if (PrivacyActivity.this.isFinishing()) {
                    return;
                }
                PrivacyActivity.this.dismissLoadingDialog();
                if (result.getCode().intValue() == 0) {
                    // Only a zero code updates the cache; an error or a nonzero code leaves it
                    // unchanged and keeps the page open.
                    updateCachedProtocol(videoSatus, accept);
                    finish(); // 成功就finish页面
                } else {
                    ToastUtil.show(PrivacyActivity.this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }

            @Override
            public void onErr(int code, String msg) {
                if (PrivacyActivity.this.isFinishing()) {
                    return;
                }
                PrivacyActivity.this.dismissLoadingDialog();
                ToastUtil.show(PrivacyActivity.this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
            }
        });
    }

    /**
     * Each call appends the suffix again; initWebView calls it once.
     */
    private void appendUserAgent() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setUserAgentString(webSettings.getUserAgentString() + USER_AGENT_SUFFIX);
            }
        }
    }

    /**
     * The delay is the zoom controls timeout plus 1000 ms, posted on a Handler bound to the
     * current thread's looper.
     */
    private void scheduleWebViewDestroy() {
        // Destroy the WebView only after the zoom controls timeout has passed.
        new Handler().postDelayed(this::destroyWebView, ViewConfiguration.getZoomControlsTimeout() + 1000);
    }

    /**
     * Both statuses are requested with type "protocol"; protocolKind decides which URL loads. A
     * nonzero code or an error shows the load-failed view. A zero code with null data, or with a
     * null chosen status, loads nothing.
     */
    private void requestProtocol() {
        showLoadingDialog();
        GetDeviceProtocolReq reqParam = new GetDeviceProtocolReq();
        reqParam.setDid(protocolManager.getDevice().did);
        reqParam.setType("protocol");
        reqParam.setCountry(IotClientManager.getInstance().getLbRegion().getValue().CountryCode);
        reqParam.setLang(LanguageUtils.getLangCode());
        String defaultLang = Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        if (!"CN".equalsIgnoreCase(RobotBaseManager.getInstance() != null ? RobotBaseManager.getInstance().getCountry() : null)) {
            defaultLang = Language.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        reqParam.setDefaultLang(defaultLang);
        protocolManager.getDeviceProtocol(PrivacyActivity.this, reqParam, new EcoRobotResponseListener<GetDeviceProtocolResp>() {
            @Override
            public void onResult(GetDeviceProtocolResp result) {
                if (PrivacyActivity.this.isFinishing()) {
                    return;
                }
                PrivacyActivity.this.dismissLoadingDialog();
                // Stored before the code check, so a failed response is still kept;
                // isProtocolLoaded rejects it later.
                protocolResp = result;
                if (protocolResp.getCode().intValue() != 0) {
                    showLoadFailed();
                } else if (protocolResp.getData() != null) {
                    // Kinds 0 and 1 load the video URL; for example, kind 3 falls to the else
                    // branch and loads the improve URL.
                    if (protocolKind <= 1) {
                        if (protocolResp.getData().getVideoSatus() != null) {
                            webView.loadUrl(protocolResp.getData().getVideoSatus().getProtocolUrl());
                        }
                    } else {
                        if (protocolResp.getData().getImprove() != null) {
                            webView.loadUrl(protocolResp.getData().getImprove().getProtocolUrl());
                        }
                    }
                }
            }

            @Override
            public void onErr(int code, String msg) {
                if (PrivacyActivity.this.isFinishing()) {
                    return;
                }
                PrivacyActivity.this.dismissLoadingDialog();
                showLoadFailed();
            }
        });
    }

    /**
     * Pairs the decision with the fetched status's version; a null status gives null, which leaves
     * that entry empty in the request.
     */
    private SetDeviceProtocolReq.SetResult buildSetResult(GetDeviceProtocolResp.ProtocolSatus videoSatus, boolean accept) {
        if (videoSatus != null) {
            SetDeviceProtocolReq.SetResult setResult = new SetDeviceProtocolReq.SetResult();
            setResult.setIsAccept(accept);
            setResult.setVersion(videoSatus.getVersion());
            return setResult;
        }
        return null;
    }

    /**
     * The title comes from the cached state rather than the fetched response, so it is set before
     * requestProtocol returns. If the cache entry is missing or is not a
     * GetDeviceProtocolResp.Data, the title bar keeps its layout default. Kinds 1 and 3 get a
     * fixed centered title.
     */
    private void initTitle() {
        this.titleBar = findViewById(R.id.tbv_head);

        // Guards the cast below.
        if (!TypeChecks.isClassNamed(robot.getDataCache().get("CALCED_privacypolicystate"),
                GetDeviceProtocolResp.Data.class.getName())) {
            return;
        }
        GetDeviceProtocolResp.Data data = (GetDeviceProtocolResp.Data) robot.getDataCache().get("CALCED_privacypolicystate");

        switch (protocolKind) {
            case 0:
                GetDeviceProtocolResp.ProtocolSatus videoSatus = data.getVideoSatus();
                // With hasReadOld and hasNewProtocol both true the key is "robotlanid_10097";
                // otherwise it is "robotlanid_10368", the same key kind 1 uses.
                titleBar.setTitleWithGravity(MultiLangBuilder.getInstance().getString(videoSatus.getHasReadOld() && videoSatus.getHasNewProtocol() ? "robotlanid_10097" : "robotlanid_10368"),
                        Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                this.titleBar.setTitleWithGravity(MultiLangBuilder.getInstance().getString("robotlanid_10368"), Gravity.CENTER);
                break;
            case 2:
                GetDeviceProtocolResp.ProtocolSatus improve = data.getImprove();
                // Unlike the other kinds, these titles are literal strings passed directly rather
                // than MultiLangBuilder keys.
                titleBar.setTitleWithGravity(improve.getHasReadOld() && improve.getHasNewProtocol() ? "DG70产品改善计划有更新" : "产品改善计划",
                        Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 3:
                this.titleBar.setTitleWithGravity(MultiLangBuilder.getInstance().getString("robotlanid_10369"), Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    /**
     * JavaScript is enabled because the page reports the user's choice through the bridge handler
     * registered at the end; mixed content is refused.
     */
    private void initWebView() {
        this.webView = findViewById(R.id.webview);

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        appendUserAgent();
        if (settings != null) {
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Depends on protocolKind, which onCreate sets before calling initWebView.
        registerJsHandlers(webView);
    }

    /**
     * Requires both statuses even though one upload fills only one of them.
     */
    private boolean isProtocolLoaded() {
        return protocolResp != null && protocolResp.getCode().intValue() == 0 && protocolResp.getData() != null
                && protocolResp.getData().getVideoSatus() != null && protocolResp.getData().getImprove() != null;
    }

    private void destroyWebView() {
        webView.destroy();
    }

    /**
     * The answer is matched by substring, and "true" is checked first, so a payload containing
     * both words counts as accept and one containing neither does nothing. Kind 1 logs the "MORE"
     * event names, and other kinds log the plain ones.
     */
    private void onDeviceLiveProtocolState(String data, ResponseCallback callback) {
        Logger.e(TAG, "setDeviceLiveProtocolState.data=" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("true")) {
                uploadProtocol(true, true);
                Analytics.getInstance().onEvent(1 == protocolKind ? "ROBOT_PROTOCOL_MORE_AGREE" : "ROBOT_PROTOCOL_AGREE");
            } else if (data.contains("false")) {
                uploadProtocol(true, false);
                Analytics.getInstance().onEvent(1 == protocolKind ? "ROBOT_PROTOCOL_MORE_REFUSE" : "ROBOT_PROTOCOL_REFUSE");
            }
        }
    }

    /**
     * Same matching as the video handler; here kind 3 logs the "MORE" event names.
     */
    private void onImprovementProtocolState(String data, ResponseCallback callback) {
        Logger.e(TAG, "setImprovementProtocolState.data=" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("true")) {
                uploadProtocol(false, true);
                Analytics.getInstance().onEvent(3 == protocolKind ? "ROBOT_IMPROVEMENT_MORE_AGREE" : "ROBOT_IMPROVEMENT_AGREE");
            } else if (data.contains("false")) {
                uploadProtocol(false, false);
                Analytics.getInstance().onEvent(3 == protocolKind ? "ROBOT_IMPROVEMENT_MORE_REFUSE" : "ROBOT_IMPROVEMENT_REFUSE");
            }
        }
    }

    /**
     * Exactly one handler is registered, so the page can only report on the protocol that matches
     * the kind: kinds 0 and 1 video, kinds 2 and 3 improvement.
     */
    private void registerJsHandlers(BridgeWebView webview) {
        if (protocolKind <= 1) {
            webview.registerHandler("setDeviceLiveProtocolState", this::onDeviceLiveProtocolState);
        } else {
            webview.registerHandler("setImprovementProtocolState", this::onImprovementProtocolState);
        }
    }

    /**
     * protocolManager and robot are the same object, so the check and the read use one cache. The
     * chosen status is marked as read, with no newer protocol, and given the new accept flag. The
     * same object is then put back under the key.
     */
    private void updateCachedProtocol(boolean videoSatus, boolean accept) {
        if (TypeChecks.isClassNamed(protocolManager.getDataCache().get("CALCED_privacypolicystate"),
                GetDeviceProtocolResp.Data.class.getName())) {
            GetDeviceProtocolResp.Data oldData = (GetDeviceProtocolResp.Data) robot.getDataCache().get("CALCED_privacypolicystate");
            if (videoSatus) {
                GetDeviceProtocolResp.ProtocolSatus videoSatusTmp = oldData.getVideoSatus();
                videoSatusTmp.setHasReadOld(true);
                videoSatusTmp.setHasNewProtocol(false);
                videoSatusTmp.setAccept(accept);
            } else {
                GetDeviceProtocolResp.ProtocolSatus improveTmp = oldData.getImprove();
                improveTmp.setHasReadOld(true);
                improveTmp.setHasNewProtocol(false);
                improveTmp.setAccept(accept);
            }
            protocolManager.getDataCache().put("CALCED_privacypolicystate", oldData);
        }
    }

    @Override
    public void onBackPressed() {
        // Kinds 0 and 2 are shown as a dialog that the back button does not close
        if (protocolKind != 0 && protocolKind != 2) {
            //常规的更多页面中点击隐私
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Without a robot the activity returns before any layout or field is set up.
        if (robot == null) {
            return;
        }

        // With no extra the kind defaults to 0, the video dialog.
        protocolKind = getIntent().getIntExtra("web_protocol_kind", 0);
        int layoutId;
        if (protocolKind == 0 || protocolKind == 2) {
            layoutId = R.layout.dialog_privacy_activity;
        } else {
            layoutId = R.layout.more_privacy_activity;
        }
        setContentView(layoutId);
        // robot must be an RobotDeviceBase or this cast throws. The WebView must exist
        // before requestProtocol, because its callback loads into it.
        protocolManager = (RobotDeviceBase) robot;
        initTitle();
        initWebView();
        requestProtocol();
    }

    @Override
    protected void onDestroy() {
        // The web view is paused now and destroyed later by scheduleWebViewDestroy instead of
        // being destroyed right here.
        super.onDestroy();
        if (webView != null) {
            webView.onPause();
        }
        scheduleWebViewDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Goes through onBackPressed, so for kinds 0 and 2 it does nothing as well.
     */
    public void title_left(View v) {
        onBackPressed();
    }
}
