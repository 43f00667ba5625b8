/*
 * Shows the Wi-Fi setup failure page in a WebView for both the BLE flow and the QR flow of
 * BleConfigMainActivity, whose public fields (failReason, isQrFlow, configStep, robotInfo,
 * configFaq) carry the failure details. onActivityCreated logs the failure to analytics, finds the
 * views, loads a bundled HTML page, binds the two header buttons and passes the failure details to
 * ServiceApplyHelper. Once the page has loaded, a JSON object of localized texts chosen by
 * failReason is pushed into the page through its setContent function. Links the page fires back
 * are intercepted to retry or to advance the parent's step. The contact button's visibility can
 * follow RxBus events, and that subscription is released in onDestroy.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.ErrorLogger;
import analytics.Analytics;
import app.language.LanguageUtils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.ConfigFailInfo;
import com.obrinex.module.wifi_config_v1.entity.ErrorDetail;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.module.wifi_config_v1.manager.ServiceApplyHelper;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.WifiConfigType;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class BleFailFragment extends BaseFragment {

    private WebView mWebView;
    private TextView titleBackView;
    private TextView rightView;
    private BleConfigMainActivity mParent;
    /**
     * RxBus subscription, created only when no contact target is configured and null otherwise,
     * which is why onDestroy checks it for null.
     */
    private Subscription subscription;
    /**
     * Three-digit config type code set by buildErrorHint and read by buildSolveUrl; it stays null
     * until buildErrorHint runs.
     */
    private String configTypeStr;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qr_fail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParent = (BleConfigMainActivity) getActivity();
        // This page reports step position -1, while the guide pages report their step index.
        mParent.setStepPosition(-1);
        // The BLE event carries the label from getErrorTypeText. Every other case, including the
        // QR flow and a parent that is finishing or detached, is logged as the QR failure event.
        if (mParent != null && !mParent.isFinishing() && isAdded() && !mParent.isQrFlow) {
            ArrayMap<String, String> data = new ArrayMap<>();
            data.put("fail_reason", getErrorTypeText());
            Analytics.getInstance().trackEventWithData("ROBOT_WIFI_BLE_FAIL", data);
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_FAIL");
        }

        // Order matters: initViews must run first because setupWebView uses mWebView and
        // bindListeners uses the header views that initViews finds.
        initViews();
        setupWebView();
        bindListeners();
        uploadError();
    }

    private void initViews() {
        titleBackView = getView().findViewById(R.id.title_back);
        rightView = getView().findViewById(R.id.right);
        titleBackView.setVisibility(View.VISIBLE);
        rightView.setTextColor(getResources().getColor(R.color.color_005eb8));
        rightView.setText(MultiLangBuilder.getLoader().getString("netconfig_contact_us"));
        titleBackView.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        mWebView = getView().findViewById(R.id.web_view);
        // With no contact target configured, the contact button's visibility is driven by RxBus.
        // An event of type getCurrentAreaSupportServiceInfo shows it and any other RxEvent hides
        // it, so the last event posted wins. Until an event arrives, the layout's own visibility
        // stands.
        if (TextUtils.isEmpty(mParent.configFaq.contactUS)) {
            subscription = RxBus.getInstance().toObservable(RxEvent.class)
                    .subscribe(new Action1<RxEvent>() {
                        @Override
                        public void call(RxEvent rxEvent) {
                            if ("getCurrentAreaSupportServiceInfo".equals(rxEvent.getType())) {
                                rightView.setVisibility(View.VISIBLE);
                            } else {
                                rightView.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            rightView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        WebSettings webSettings = mWebView.getSettings();
        if (webSettings != null) {
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            // 开启 DOM storage API 功能
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
            //告诉WebView启用JavaScript执行。默认的是false。
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The page file depends on the flow, and onPageFinished uses the same isQrFlow flag to
        // choose the matching JSON builder.
        if (mParent.isQrFlow) {
            mWebView.loadUrl("file:///android_asset/qrWificonfigError.html");
        } else {
            mWebView.loadUrl("file:///android_asset/bleWificonfigError.html");
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Content is injected only after the page has finished loading, so setContent
                // exists when the javascript: URL runs.
                mParent.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String content;
                        if (mParent.isQrFlow) {
                            content = buildOtherErrorContent().toString();
                        } else {
                            content = buildErrorContent().toString();
                        }
                        // content is a JSON object literal such as {"title":…,"retry":…,"body":…},
                        // so the page receives an object. If a builder caught a JSONException it
                        // returns an empty string, and the call becomes setContent() with no
                        // argument.
                        String javaScript = String.format("javascript:setContent(%s);", content);
                        mWebView.loadUrl(javaScript);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("file:///acmebotapp://robot/wifi_config/wifi_config_retry") != -1) {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIG_FAILED_RETRY_MORE");
                    view.stopLoading();
                    if (mParent.failReason.equals("PASSWORD_ERROR")) {
                        mParent.showWifiFragment();
                    } else {
                        mParent.advanceStep();
                    }
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_retry") != -1) {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_BLE_FAILED_RETRY");
                    view.stopLoading();
                    mParent.advanceStep();
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/other_wifi_config_retry") != -1) {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_BLE_FAILED_OTHER");
                    view.stopLoading();
                    mParent.advanceStep();
                    return true;
                }
                // Any other URL is left for the WebView to load normally.
                return false;
            }
        });
    }

    private void uploadError() {
        // Collects the robot, user and network identifiers plus the robot's failure count. Whether
        // anything is shown is decided inside ServiceApplyHelper.showApplyIfNeeded.
        ConfigFailInfo info = new ConfigFailInfo(mParent.mid,
                mParent.userMobile,
                mParent.robotInfo.getMaterialNo(),
                mParent.wifiName,
                mParent.robotInfo.getFailCount());

        ServiceApplyHelper.showApplyIfNeeded(mParent, info);
    }


    private String findErrorMessage() {
        // Returns the message of the first error detail whose code equals the parent's current
        // configStep, or an empty string when none matches.
        for (ErrorDetail detail : mParent.getErrorDetails()) {
            if (mParent.configStep == detail.getCode()) {
                return detail.getMsg();
            }
        }
        return "";
    }

    private Object buildErrorContent() {
        JSONObject object = new JSONObject();
        try {
            object.put("title", MultiLangBuilder.getLoader().getString("netconfig_fail"));
            int failType = -1;
            // Maps failReason to an index from 0 to 3. An unrecognized reason leaves -1, so no
            // case below runs and the object holds only the title.
            switch (mParent.failReason) {
                case "BLUETOOTH_DISCONNECT":
                    failType = 0;
                    break;
                case "PASSWORD_ERROR":
                    failType = 1;
                    break;
                case "ROUTER_ERROR":
                    failType = 2;
                    break;
                case "IOT_ERROR":
                    failType = 3;
                    break;
            }
            switch (failType) {
                case 0:
                    // Each body has its newlines replaced by <br> because the page renders it as
                    // HTML. Case 1 (password error) gets its own retry label; the other cases
                    // share common_retry.
                    object.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
                    object.put("body", MultiLangBuilder.getLoader().getString("lang_230412_062835_4Mpp").replaceAll("\n", "<br>"));
                    break;
                case 1:// 路由器密码输入错误
                    object.put("retry", MultiLangBuilder.getLoader().getString("lang_200407_151143_0VMH"));
                    object.put("body", MultiLangBuilder.getLoader().getString("lang_230412_062835_Sqwd").replaceAll("\n", "<br>"));
                    break;
                case 2:
                    object.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
                    object.put("body", MultiLangBuilder.getLoader().getString("lang_230412_062835_jKzX").replaceAll("\n", "<br>"));
                    break;
                case 3://IOT_ERROR
                    object.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
                    object.put("body", MultiLangBuilder.getLoader().getString("lang_230412_062835_kH6M").replaceAll("\n", "<br>"));
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
            // On a JSON failure an empty string is returned instead of a partly filled object.
            return "";
        }
        return object.toString();
    }

    private String getErrorTypeText() {
        // Maps failReason to a fixed label that is reported as the analytics fail_reason. An
        // unrecognized reason reports the same label as BLUETOOTH_DISCONNECT.
        if (mParent.failReason.equals("BLUETOOTH_DISCONNECT")) {
            return "蓝牙连接断开";
        } else if (mParent.failReason.equals("PASSWORD_ERROR")) {
            return "路由器密码输入错误";
        } else if (mParent.failReason.equals("ROUTER_ERROR")) {
            return "连接路由器失败";
        } else if (mParent.failReason.equals("IOT_ERROR")) {
            return "连接服务器失败";
        } else {
            return "蓝牙连接断开";
        }
    }

    // Fills the error code placeholders of the hint text and remembers the config type code
    private String buildErrorHint() {
        WifiConfigType wifiConfigType = mParent.wifiConfigType;
        // A null config type counts as ordinal 6. Ordinals below 10 get the prefix 40 and larger
        // ones the prefix 4, giving three digits: ordinal 3 gives "403", null gives "406" and
        // ordinal 12 gives "412".
        int _type = wifiConfigType == null ? 6 : wifiConfigType.ordinal();
        configTypeStr = (_type < 10 ? "40" + _type : "4" + _type);
        // An empty template gives an empty hint. Otherwise the three placeholders take the group
        // name (empty when null), the config type code and the current configStep.
        if (TextUtils.isEmpty(MultiLangBuilder.getLoader().getString("robotlanid_10202"))) return "";
        return MultiLangBuilder.getLoader().getString("robotlanid_10202")
                .replace("[errorCode1]", mParent.robotInfo.getGroupName() != null ? mParent.robotInfo.getGroupName() : "")
                .replace("[errorCode2]", configTypeStr)
                .replace("[errorCode3]", String.valueOf(mParent.configStep));
    }

    private String buildSolveUrl() {
        Language language;
        // The default page language is simplified Chinese only when the configured area is CN, and
        // English otherwise.
        language = "CN".equals(ConfigFacade.getConfigManager().getArea()) ? Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : Language.IOTCLIENT_LANG_ENGLISH;
        // Builds the help page URL on the IOTClient portal host. configType reads configTypeStr,
        // so buildErrorHint must run first or the query carries the text null. The group name is
        // URL-encoded and falls back to an empty string when it is null.
        return "https://" + IOTClient.getInstance(mParent).GetHost(HostType.PORTAL)
                + "/app_adv/acmebot/configfailsolvedetail.html?errcode=" + mParent.configStep
                + "&lang=" + LanguageUtils.getLangCode()
                + "&defaultLang=" + language.getValue()
                + "&configType=" + configTypeStr
                + "&name=" + Uri.encode(mParent.robotInfo.getGroupName() == null ? "" : mParent.robotInfo.getGroupName());
    }

    private Object buildOtherErrorContent() {
        JSONObject object = new JSONObject();
        try {
            // The QR flow page gets a fixed set of four texts whatever the failReason, including
            // an "other" entry that the BLE content lacks.
            object.put("other", MultiLangBuilder.getLoader().getString("lang_200110_093612_sl90"));
            object.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
            object.put("title", MultiLangBuilder.getLoader().getString("netconfig_fail"));
            object.put("body", MultiLangBuilder.getLoader().getString("lang_200115_150642_YVx4"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return "";
        }
        return object.toString();
    }

    private void onCancelClicked(View view) {
        // Cancel does not close the flow here. It asks the parent to advance its step, the same
        // call the retry links make.
        mParent.advanceStep();
    }

    private void onContactClicked(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_CLICK_ONLINE_SERVICE");
        // Routes by the configured contact target. Empty opens the generic contact page; helper
        // and feedback open their own routes, with feedback carrying mid and the group name;
        // onlineService opens chat. Any other value only records the click event.
        if (TextUtils.isEmpty(mParent.configFaq.contactUS)) {
            Router.INSTANCE.build(mParent, "app/contactUs")
                    .navigate();
        } else if ("helper".equals(mParent.configFaq.contactUS)) {
            Router.INSTANCE.build(mParent, "app/feedBackHelp")
                    .navigate();
        } else if ("feedback".equals(mParent.configFaq.contactUS)) {
            Router.INSTANCE.build(mParent, "app/feedback")
                    .withString("robotClass", mParent.mid)
                    .withString("robotModel", mParent.robotInfo.getGroupName())
                    .navigate();
        } else if ("onlineService".equals(mParent.configFaq.contactUS)) {
            JumpInstance.jumpToChat(mParent);
        }
    }

    private void bindListeners() {
        titleBackView.setOnClickListener(v -> onCancelClicked(v));
        rightView.setOnClickListener(v -> onContactClicked(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus from delivering events to a listener that still refers to this
        // fragment's view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
