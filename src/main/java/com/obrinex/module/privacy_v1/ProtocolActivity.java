/*
 * Shows one device protocol page in a WebView and records the user's answer. The integer protocol
 * kind from the intent selects the layout, the title, the JavaScript handler and the back rule.
 * Kinds 0 and 1 save to the video status entry and kinds 2 and 3 to the improve entry; the even
 * kinds 0 and 2 use the dialog layout and ignore back. onCreate builds the WebView, shows a
 * loading dialog and has a ProtocolPresenter fetch the status. The presenter answers through the
 * ProtocolView callbacks, which set the title, load the URL, or close the page once an answer is
 * saved.
 */
package com.obrinex.module.privacy_v1;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.privacy_v1.pojo.GetDeviceProtocolResp;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.CallbackFunction;

import analytics.Analytics;
import logging.Logger;
import toast.ToastUtil2;

/**
 * 类 通用隐私协议<br>
 */
public class ProtocolActivity extends Activity implements ProtocolView {
    private static final String TAG = "PrivacyActivity";
    /**
     * The leading space separates it from the default user agent string it is appended to.
     */
    private static final String USER_AGENT_SUFFIX = " acmeRobotClient ";

    /**
     * 页面--webView
     */
    private PrivacyWebView webView;
    /**
     * Created on first use by showLoadingDialog and reused for every later request.
     */
    protected LoadingDialog2 loadingDialog;
    private ProtocolPresenter presenter;
    /**
     * Read once in onCreate from the intent extra, default 0; it also picks between the plain and
     * MORE analytics event names.
     */
    private int protocolKind;
    private TilteBarView titleBar;

    /**
     * Appends to whatever user agent the settings report now, so each call adds the suffix again.
     */
    private void appendUserAgentSuffix() {
        if (null != webView) {
            WebSettings settings = webView.getSettings();
            if (null != settings) {
                settings.setUserAgentString(settings.getUserAgentString() + USER_AGENT_SUFFIX);
            }
        }
    }

    private void scheduleWebViewDestroy() {
        ProtocolActivity self = this;
        // The delay is the platform zoom-controls timeout plus 1000 ms; the Handler is bound to
        // the looper of the thread calling onDestroy, so destroy runs on that thread.
        long delay = ViewConfiguration.getZoomControlsTimeout() + 1000;
        new Handler().postDelayed(() -> self.destroyWebView(), delay);
    }

    /**
     * Sets title text, alignment and back button from the kind and the fetched status. Kinds 0 and
     * 2 hide the back button and left-align the title, while kinds 1 and 3 centre a plain
     * localized title. Kind 0 adds a fixed suffix only when the user has read an older version and
     * a newer one exists. Kind 2 uses a fixed update title under the same rule. Other kinds leave
     * the title bar untouched.
     */
    private void bindTitle(GetDeviceProtocolResp.Data data) {
        titleBar = findViewById(AppResources.id.tbv_head);
        switch (protocolKind) {
            case 0:
                titleBar.hideBackButton();
                String title = MultiLangBuilder.getLoader().getString("robotlanid_10368");
                GetDeviceProtocolResp.ProtocolSatus videoSatus = data.getVideoSatus();
                if (videoSatus.getHasReadOld() && videoSatus.getHasNewProtocol()) {
                    title += "有更新";
                }
                titleBar.setTitleWithGravity(title, Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                titleBar.setTitleWithGravity(MultiLangBuilder.getLoader().getString("robotlanid_10368"), Gravity.CENTER);
                break;
            case 2:
                titleBar.hideBackButton();
                GetDeviceProtocolResp.ProtocolSatus improve = data.getImprove();
                if (improve.getHasReadOld() && improve.getHasNewProtocol()) {
                    String produceTitle = "产品改善计划有更新";
                    titleBar.setTitleWithGravity(produceTitle, Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    titleBar.setTitleWithGravity(MultiLangBuilder.getLoader().getString("robotlanid_10369"), Gravity.START | Gravity.CENTER_VERTICAL);
                }
                break;
            case 3:
                titleBar.setTitleWithGravity(MultiLangBuilder.getLoader().getString("robotlanid_10369"), Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView, since it finds the WebView in the chosen layout, and before
     * the presenter starts, because loadProtocolUrl calls webView directly.
     */
    private void initWebView() {
        webView = findViewById(AppResources.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        appendUserAgentSuffix();

        WebSettings webSettings = webView.getSettings();
        if (null != webSettings) {
            //设置WebView是否支持缩放
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            //设置DOM存储API是否可用
            webSettings.setDomStorageEnabled(true);
            //是否使用预览模式加载界面。
            webSettings.setLoadWithOverviewMode(true);
            // Pages loaded over HTTPS are not allowed to pull HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Relies on onCreate having read protocolKind first; otherwise the default 0 would always
        // register the video handler.
        registerJsHandlers(webView);
    }

    private void destroyWebView() {
        webView.destroy();
    }


    /**
     * Handles the page's answer for kinds 0 and 1 by substring match. Text containing true saves
     * acceptance of the video entry; otherwise text containing false saves refusal; empty or other
     * text does nothing. Because true is tested first, a payload containing both words counts as
     * acceptance. Kind 1 sends the MORE event names. The result arrives later through
     * onProtocolSet.
     */
    private void handleDeviceLiveProtocol(String data, CallbackFunction callback) {
        Logger.e(TAG, "setDeviceLiveProtocolState.data=" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("true")) {
                presenter.saveAgreement(true, true);
                Analytics.getInstance().trackEvent(1 == protocolKind ? "ROBOT_PROTOCOL_MORE_AGREE" : "ROBOT_PROTOCOL_AGREE");
            } else if (data.contains("false")) {
                presenter.saveAgreement(true, false);
                Analytics.getInstance().trackEvent(1 == protocolKind ? "ROBOT_PROTOCOL_MORE_REFUSE" : "ROBOT_PROTOCOL_REFUSE");
            }
        }
    }

    /**
     * Same substring rule as the video handler, but it saves to the improve entry; kind 3 sends
     * the MORE event names.
     */
    private void handleImprovementProtocol(String data, CallbackFunction callback) {
        Logger.e(TAG, "setImprovementProtocolState.data=" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("true")) {
                presenter.saveAgreement(false, true);
                Analytics.getInstance().trackEvent(3 == protocolKind ? "ROBOT_IMPROVEMENT_MORE_AGREE" : "ROBOT_IMPROVEMENT_AGREE");
            } else if (data.contains("false")) {
                presenter.saveAgreement(false, false);
                Analytics.getInstance().trackEvent(3 == protocolKind ? "ROBOT_IMPROVEMENT_MORE_REFUSE" : "ROBOT_IMPROVEMENT_REFUSE");
            }
        }
    }

    /**
     * Registers one handler name chosen by kind: 0, 1 and any negative kind get the video handler,
     * and every larger kind gets the improvement handler.
     */
    private void registerJsHandlers(BridgeWebView webView) {
        if (protocolKind <= 1) {
            webView.registerHandler("setDeviceLiveProtocolState", (str, callback) -> this.handleDeviceLiveProtocol(str, callback));
        } else {
            webView.registerHandler("setImprovementProtocolState", (str, callback) -> this.handleImprovementProtocol(str, callback));
        }
    }

    @Override
    public void onRequestStart() {
        showLoadingDialog();
    }

    /**
     * Does nothing when the activity is finishing or no dialog has been created yet.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onProtocolSet(boolean success) {
        dismissLoading();
        if (success) {
            finish();
        } else {
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void loadProtocolUrl(String url) {
        dismissLoading();
        if (TextUtils.isEmpty(url)) {
            showTimeoutDialog();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void showProtocolData(GetDeviceProtocolResp.Data data) {
        dismissLoading();
        bindTitle(data);
    }

    /**
     * Kinds 0 and 2 ignore back, including presses routed from title_left, so those screens close
     * through a saved answer or the timeout dialog instead.
     */
    @Override
    public void onBackPressed() {
        if (protocolKind == 0 || protocolKind == 2) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        protocolKind = getIntent().getIntExtra(Constants2.WEB_PROTOCOL_KIND_KEY, 0);
        // The even kinds 0 and 2 use the dialog layout; any other value, e.g. 1 or 3, uses the
        // full layout.
        int resId = protocolKind == 0 || protocolKind == 2 ? AppResources.layout.dialog_privacy_activity_v1 : AppResources.layout.more_privacy_activity_v1;
        setContentView(resId);
        initWebView();
        showLoadingDialog();
        // The presenter is created last, after the WebView and the loading dialog exist, because
        // its callbacks use both.
        presenter = new ProtocolPresenter(this.protocolKind);
        // The view must be set before loading starts; the presenter drops every result while its
        // view is null.
        presenter.setView(this);
        presenter.loadDeviceProtocol();

    }

    /**
     * Only pauses the WebView here and leaves the destroy to the delayed task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.onPause();
        }
        scheduleWebViewDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * 页面加载或者重新获得焦点时调用 <br>
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    /**
     * Reuses one dialog. Back can cancel it but outside touches cannot, and a dialog already
     * showing is not shown again.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null when the activity is already finishing. Confirming sets RESULT_OK and finishes,
     * which also ends MainActivity because it finishes on any child result.
     */
    protected CommonDialog showTimeoutDialog() {
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
            dialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    /**
     * 标题左边点击事件
     */
    public void title_left(View view) {
        onBackPressed();
    }

}
