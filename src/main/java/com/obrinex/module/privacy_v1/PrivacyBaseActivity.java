/*
 * Shows a device protocol page in a web view and passes the user's accept or refuse choice from
 * the page's JavaScript to PrivacyPresenter. The protocol kind read from the launch intent picks
 * the layout, the title, which JavaScript handler is registered and which analytics event names
 * are reported: kinds 0 and 1 use the video protocol, the others the improvement protocol.
 * onCreate builds the web view, shows a loading dialog and starts the presenter, which calls back
 * through the ProtocolView methods to set the title, load the page URL or report how a save ended.
 */
package com.obrinex.module.privacy_v1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.privacy_v1.pojo.GetDeviceProtocolResp;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.BridgeWebView;
import com.obrinex.webview.jsbridge.ResponseCallback;

import app.toast.ToastUtils;

public class PrivacyBaseActivity extends Activity implements ProtocolView {
    private static final String LOG_TAG = "PrivacyActivity";
    /**
     * Appended after the web view's default user agent by applyUserAgentSuffix; the spaces around
     * it keep it apart from the default text.
     */
    private static final String APP_USER_AGENT_SUFFIX = " elnolorGlobalApp ";

    protected LoadingDialog2 loadingDialog;
    private PrivacyWebView webView;
    private TilteBarView titleBar;

    private PrivacyPresenter presenter;
    /**
     * Kind from the launch intent: 0 and 2 use the dialog layout and ignore back, 1 and 3 use the
     * other layout, and kinds up to 1 work on the video protocol.
     */
    private int protocolKind;

    /**
     * Called once from initWebView, after webView is found; each further call would append the
     * suffix again.
     */
    private void applyUserAgentSuffix() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                String ua = settings.getUserAgentString();
                settings.setUserAgentString(ua + APP_USER_AGENT_SUFFIX);
            }
        }
    }

    /**
     * Waits for the zoom controls timeout plus 1000 ms, so the destroy runs only after that
     * timeout has passed instead of at once in onDestroy.
     */
    private void destroyWebViewDelayed() {
        final long delay = ViewConfiguration.getZoomControlsTimeout() + 1000L;
        new Handler().postDelayed(() -> destroyWebView(), delay);
    }

    /**
     * Kinds 1 and 3 center a fixed localized title; kinds 0 and 2 clear the title margins, align
     * left and switch to an updated title when the matching status shows an older version was read
     * and a newer one exists. Any other kind leaves the title bar as the layout set it. data comes
     * from the presenter, which only passes it when non-null.
     */
    private void renderProtocolTitle(GetDeviceProtocolResp.Data data) {
        titleBar = findViewById(R.id.tbv_head);
        switch (protocolKind) {
            case 1:
                titleBar.setTitleWithGravity(MultiLangBuilder.getProvider().getString("robotlanid_10368"), Gravity.CENTER);
                break;
            case 2: {
                titleBar.clearTitleMargins();
                GetDeviceProtocolResp.ProtocolSatus protocolSatus = data.getImprove();
                String title;
                // Both flags must be true for the updated title; a user who has never read an
                // older version gets the plain title even when a new protocol exists.
                if (protocolSatus.getHasReadOld()
                    && protocolSatus.getHasNewProtocol()) {
                    title = "产品改善计划有更新";
                } else {
                    title = MultiLangBuilder.getProvider().getString("robotlanid_10369");
                }
                titleBar.setTitleWithGravity(title, Gravity.CENTER_VERTICAL | Gravity.START);
            }
            break;
            case 3:
                titleBar.setTitleWithGravity(MultiLangBuilder.getProvider().getString("robotlanid_10369"), Gravity.CENTER);
                break;
            case 0: {
                titleBar.clearTitleMargins();
                GetDeviceProtocolResp.ProtocolSatus protocolSatus = data.getVideoSatus();
                String title = MultiLangBuilder.getProvider().getString("robotlanid_10368");
                if (protocolSatus.getHasReadOld()
                    && protocolSatus.getHasNewProtocol()) {
                    title += "有更新";
                }
                titleBar.setTitleWithGravity(title, Gravity.CENTER_VERTICAL | Gravity.START);
            }
        }
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);
        // JavaScript must be on for the bridge handlers registered at the end of this method to be
        // called by the page.
        webView.getSettings().setJavaScriptEnabled(true);
        applyUserAgentSuffix();

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // be compatible with whether is load zoom control
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);

            // setMixedContentMode exists only from API 21; NEVER_ALLOW keeps insecure HTTP
            // resources from loading inside a secure page.
            if (Build.VERSION.SDK_INT >= 21) {
                // be compatible with whether is load mixed contents
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }

        // Handlers are in place before onCreate starts the presenter, so they exist before any
        // protocol URL can be loaded.
        registerJsHandlers(webView);
    }

    private void destroyWebView() {
        webView.destroy();
    }


    // 注册web的js交互事件
    private void registerJsHandlers(BridgeWebView webView) {
        // Only one handler is registered per activity: kinds 0 and 1 answer
        // setDeviceLiveProtocolState, every other kind answers setImprovementProtocolState, so a
        // call to the other name gets no handler here.
        if (protocolKind <= 1) {
            webView.registerHandler("setDeviceLiveProtocolState", (data, function) -> handleDeviceLiveProtocol(data, function));
        } else {
            webView.registerHandler("setImprovementProtocolState", (data, function) -> handleImprovementProtocol(data, function));
        }
    }

    // 处理统计服务
    private void handleDeviceLiveProtocol(String data, ResponseCallback function) {
        // The payload is matched by substring: anything containing "true" counts as accept, and
        // that test runs first, so a payload holding both words is an accept. An empty or
        // unmatched payload does nothing, and the callback function is never answered in either
        // case.
        Logger.log(LOG_TAG, "setDeviceLiveProtocolState.data=" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("true")) {
                // isVideo true saves the video setting; kind 1 reports the MORE event names, any
                // other kind the plain ones.
                presenter.setProtocolState(true, true);
                // 录像授权同意
                BigDataReporter.getInstance().reportEvent(1 == protocolKind ? "ROBOT_PROTOCOL_MORE_AGREE" : "ROBOT_PROTOCOL_AGREE");
            } else if (data.contains("false")) {
                presenter.setProtocolState(true, false);
                // 录像授权拒绝
                BigDataReporter.getInstance().reportEvent(1 == protocolKind ? "ROBOT_PROTOCOL_MORE_REFUSE" : "ROBOT_PROTOCOL_REFUSE");
            }
        }
    }

    private void handleImprovementProtocol(String data, ResponseCallback function) {
        // Same substring matching as handleDeviceLiveProtocol, but saves the improvement setting;
        // kind 3 reports the MORE event names, any other kind the plain ones.
        Logger.log(LOG_TAG, "setImprovementProtocolState.data=" + data);
        if (!TextUtils.isEmpty(data)) {
            if (data.contains("true")) {
                presenter.setProtocolState(false, true);
                // 改善计划授权同意
                BigDataReporter.getInstance().reportEvent(3 == protocolKind ? "ROBOT_IMPROVEMENT_MORE_AGREE" : "ROBOT_IMPROVEMENT_AGREE");
            } else if (data.contains("false")) {
                presenter.setProtocolState(false, false);
                // 改善计划授权拒绝
                BigDataReporter.getInstance().reportEvent(3 == protocolKind ? "ROBOT_IMPROVEMENT_MORE_REFUSE" : "ROBOT_IMPROVEMENT_REFUSE");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to kind 0, the dialog layout with back disabled.
        protocolKind = getIntent().getIntExtra(PrivacyKeys.WEB_PROTOCOL_KIND_KEY, 0);
        int layoutId;
        if (protocolKind == 0
            || protocolKind == 2) {
            layoutId = R.layout.dialog_privacy_activity_v1;
        } else {
            layoutId = R.layout.more_privacy_activity_v1;
        }
        // Must run before initWebView, which looks up the web view and title bar ids in this
        // layout.
        setContentView(layoutId);

        initWebView();

        // The loading dialog stays up until the presenter calls loadProtocolUrl, showProtocolData
        // or onProtocolSet, each of which dismisses it.
        showLoadingDialog();
        // 接口调用
        presenter = new PrivacyPresenter(protocolKind);
        presenter.setProtocolView(this);
        presenter.requestProtocolInfo();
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

    @Override
    protected void onDestroy() {
        // The web view is paused now and destroyed later through destroyWebViewDelayed.
        super.onDestroy();
        if (webView != null) {
            webView.onPause();
        }
        destroyWebViewDelayed();
    }

    protected void showLoadingDialog() {
        // Nothing is shown once the activity is finishing, so no window is attached to a closing
        // activity.
        if (isFinishing()) {
            return;
        }

        // The dialog is created once and reused; show is skipped while it is visible, so repeated
        // onRequestStart calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Does nothing while finishing or before showLoadingDialog has ever created the dialog.
        if (isFinishing()) {
            return;
        }
        Dialog dialog = loadingDialog;
        if (dialog == null) {
            return;
        }

        if (dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns null while finishing; otherwise the shown dialog, whose button sets RESULT_OK and
     * closes the activity, the only exit for kinds 0 and 2 when loading fails.
     */
    protected ConfirmDialog showTimeoutDialog() {
        ConfirmDialog confirmDialog = null;
        if (!isFinishing()) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setHtmlContent(MultiLangBuilder.getProvider().getString("hint_timeout_request"), Gravity.CENTER);
            confirmDialog.setConfirmButton(MultiLangBuilder.getProvider().getString("common_known"),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onAction() {
                        PrivacyBaseActivity.this.setResult(RESULT_OK);
                        PrivacyBaseActivity.this.finish();
                    }
                });
            confirmDialog.show();
        }
        return confirmDialog;
    }

    @Override
    public void onRequestStart() {
        showLoadingDialog();
    }

    @Override
    public void onProtocolSet(boolean success) {
        // Success closes the page; failure keeps it open with a toast, so the user can press
        // accept or refuse again.
        dismissLoadingDialog();
        if (success) {
            finish();
        } else {
            ToastUtils.showTextShort(this, MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void loadProtocolUrl(String url) {
        dismissLoadingDialog();
        // The presenter passes null on every load failure; null or empty shows the timeout dialog
        // instead of loading a page.
        if (TextUtils.isEmpty(url)) {
            showTimeoutDialog();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void showProtocolData(GetDeviceProtocolResp.Data data) {
        dismissLoadingDialog();
        // The loading dialog is dismissed here too, so it is gone even when the presenter then
        // finds no URL to load.
        renderProtocolTitle(data);
    }

    /**
     * Public with a single View parameter, the shape of an android:onClick handler; it goes
     * through onBackPressed, so kinds 0 and 2 ignore it as well.
     */
    public void title_left(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Kinds 0 and 2 swallow back, so the page closes only after a successful save or through
        // the timeout dialog.
        if (protocolKind == 0 || protocolKind == 2) {
            return;
        }
        super.onBackPressed();
    }
}
