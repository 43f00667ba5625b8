/*
 * Shows the Wi-Fi configuration failure screen inside QrConfigMainActivity. On activity creation
 * it records an analytics event, sets up the title bar, loads one of two bundled HTML pages into a
 * WebView, wires the click listeners and passes the failure details to ServiceApplyHelper. When a
 * page finishes loading, a JSON object of localized strings is injected into it through the page's
 * setContent function. The activity's needReset flag picks both the page and which JSON is built.
 * Links the page opens under the globalapp path are caught and turned into either a portal help
 * page or a move to the next step.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import logging.ErrorLogger;

import analytics.Analytics;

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

import app.language.LanguageUtils;

import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.ConfigFailInfo;
import com.obrinex.module.wifi_config_v1.entity.ErrorDetail;
import com.obrinex.module.wifi_config_v1.manager.ServiceApplyHelper;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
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

/**
 * 二维码配网失败页
 */
public class QrFailFragment extends BaseFragment {

    /**
     * Cast from getActivity in onActivityCreated; every other method reads shared configuration
     * state through it, so none of them may run before that assignment.
     */
    private QrConfigMainActivity mainActivity;
    private TextView titleBackView;
    private TextView contactView;
    private WebView webView;

    /**
     * Only set inside buildErrorMessage; buildPortalUrl reads it afterwards to fill the configType
     * query parameter.
     */
    private String configTypeCode;
    /**
     * Created only when no contact option is configured, and released in onDestroy so the bus
     * stops calling into a destroyed view.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_qr_fail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (QrConfigMainActivity) getActivity();
        // The QRP failure event is recorded when the activity is missing or finishing, when the
        // fragment is not added, or when needReset is set; every other case records the AP failure
        // event.
        if (mainActivity == null || mainActivity.isFinishing() || !isAdded() || mainActivity.needReset) {
            //二维码配网失败
            Analytics.getInstance().track("ROBOT_WIFI_QRP_FAIL");
        } else {
            Analytics.getInstance().track("ROBOT_WIFI_AP_FAIL");
        }
        // Order matters: initViews finds the views that initWebView and bindListeners then use.
        initViews();
        initWebView();
        bindListeners();
        reportConfigFail();
    }


    /**
     * Derives the config type code from the enum ordinal, using 6 when no type is set, and pads it
     * to three digits: ordinal 3 gives "403", ordinal 12 gives "412". The code is stored before
     * the template check, so configTypeCode is set even when an empty string is returned. The
     * localized template then gets its three placeholders replaced with the group name (or empty),
     * the code and the current configStep.
     */
    private String buildErrorMessage() {
        int configTypeInt;
        if (mainActivity.wifiConfigType == null) {
            configTypeInt = 6;
        } else {
            configTypeInt = mainActivity.wifiConfigType.ordinal();
        }
        configTypeCode = (configTypeInt < 10 ? "40" : "4") + configTypeInt;
        // If the template is missing or empty, the method returns an empty string instead of
        // calling replace on it.
        if (TextUtils.isEmpty(MultiLangBuilder.getLoader().getString("robotlanid_10202"))) {
            return "";
        }
        return MultiLangBuilder.getLoader().getString("robotlanid_10202")
                .replace("[errorCode1]", mainActivity.robotInfo.getGroupName() != null ? mainActivity.robotInfo.getGroupName() : "")
                .replace("[errorCode2]", configTypeCode)
                .replace("[errorCode3]", mainActivity.configStep + "");
    }

    /**
     * Linear search that returns the message of the first ErrorDetail whose code equals
     * configStep; it returns an empty string when nothing matches or the list is empty.
     */
    private String getErrorBody() {
        for (ErrorDetail errorDetail : mainActivity.getErrorDetails()) {
            if (mainActivity.configStep == errorDetail.getCode()) {
                return errorDetail.getMsg();
            }
        }
        return "";
    }

    /**
     * Builds the portal help URL from the IOTClient portal host. defaultLang is English unless the
     * configured area is exactly "CN". The group name is URI-encoded, so spaces or symbols in it
     * cannot break the query string.
     */
    private String buildPortalUrl() {
        Language defaultLanguage = Language.IOTCLIENT_LANG_ENGLISH;
        if ("CN".equals(ConfigFacade.getConfigManager().getArea())) {
            defaultLanguage = Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        return "https://" + IOTClient.getInstance(mainActivity).GetHost(HostType.PORTAL)
                + "/app_adv/samplebrand/configfailsolvedetail.html?errcode=" + mainActivity.configStep
                + "&lang=" + LanguageUtils.getLangCode()
                + "&defaultLang=" + defaultLanguage.getValue()
                + "&configType=" + configTypeCode
                + "&name=" + Uri.encode(mainActivity.robotInfo.getGroupName() == null ? "" : mainActivity.robotInfo.getGroupName());
    }

    /**
     * The JSON text is inserted unquoted by String.format into the javascript: call, so the page
     * receives it as an object literal. If a JSONException occurs the result is an empty string,
     * which makes the call setContent() with no argument.
     */
    private Object buildFailJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("solutions", MultiLangBuilder.getLoader().getString("robotlanid_10201"));
            jsonObject.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
            jsonObject.put("title", MultiLangBuilder.getLoader().getString("netconfig_fail"));
            jsonObject.put("code", buildErrorMessage());
            jsonObject.put("body", getErrorBody());
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Used for the reset page: it sends an "other" button label and a fixed body text instead of
     * the error code and the step message.
     */
    private Object buildOtherJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("other", MultiLangBuilder.getLoader().getString("lang_200110_093612_sl90"));
            jsonObject.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
            jsonObject.put("title", MultiLangBuilder.getLoader().getString("netconfig_fail"));
            jsonObject.put("body", MultiLangBuilder.getLoader().getString("lang_200115_150642_YVx4"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return "";
        }
        return jsonObject.toString();
    }

    private void initViews() {
        titleBackView = getView().findViewById(AppResources.id.title_back);
        contactView = getView().findViewById(AppResources.id.right);
        titleBackView.setVisibility(View.VISIBLE);
        contactView.setTextColor(getResources().getColor(AppResources.color.color_005eb8));
        contactView.setText(MultiLangBuilder.getLoader().getString("netconfig_contact_us"));
        titleBackView.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        titleBackView.setTextColor(getResources().getColor(AppResources.color.color_005eb8));
        webView = getView().findViewById(AppResources.id.web_view);
        // With no contact option configured, the contact button's visibility follows the bus. An
        // event of type getCurrentAreaSupportServiceInfo shows it, and any other RxEvent hides it.
        // Until an event arrives, the layout's default visibility stays in place.
        if (TextUtils.isEmpty(mainActivity.configFaq.contactUS)) {
            subscription = RxBus.getInstance().toObservable(RxEvent.class).subscribe(new Action1<RxEvent>() {
                @Override
                public void call(RxEvent event) {
                    if ("getCurrentAreaSupportServiceInfo".equals(event.getType())) {
                        contactView.setVisibility(View.VISIBLE);
                    } else {
                        contactView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            contactView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            // JavaScript must be enabled, or the injected setContent call would not run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // This choice must stay in step with the needReset check in onPageFinished, so that each
        // page gets the JSON shape it expects.
        if (mainActivity.needReset) {
            webView.loadUrl("file:///android_asset/qrWificonfigError.html");
        } else {
            webView.loadUrl("file:///android_asset/wifiConfigFail.html");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The injection is posted to the UI thread. onPageFinished fires on every page
                // load, so the content is injected again whenever the page reloads.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String callJValue = String.format("javascript:setContent(%s);", mainActivity.needReset ? buildOtherJson() : buildFailJson());
                        QrFailFragment.this.webView.loadUrl(callJValue);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are matched by substring. stopLoading plus returning true keeps the
                // WebView from trying to open the globalapp address. Both retry links call
                // navigateNext, and any other URL returns false and loads normally.
                if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_fail") != -1) {
                    Analytics.getInstance().track("ROBOT_WIFI_CONFIG_FAILED_RETRY_MORE");
                    view.stopLoading();
                    Router.INSTANCE.build(mainActivity, "app/webViewWithJsBridge")
                            .withString("url", buildPortalUrl())
                            .navigate();
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_retry") != -1) {
                    Analytics.getInstance().track("ROBOT_WIFI_QRP_FAILED_RETRY");
                    view.stopLoading();
                    mainActivity.navigateNext();
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/other_wifi_config_retry") != -1) {
                    Analytics.getInstance().track("ROBOT_WIFI_QRP_FAILED_OTHER");
                    view.stopLoading();
                    mainActivity.navigateNext();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The cancel button calls the same navigateNext as the retry links on the page.
     */
    private void onBackClick(View view) {
        mainActivity.navigateNext();
    }

    /**
     * Routes on the configured contact value: empty opens the contact page; "helper", "feedback"
     * and "onlineService" open their own targets. Any other value only records the analytics
     * event.
     */
    private void onContactClick(View view) {
        Analytics.getInstance().track("ROBOT_WIFI_CLICK_ONLINE_SERVICE");
        if (TextUtils.isEmpty(mainActivity.configFaq.contactUS)) {
            Router.INSTANCE.build(mainActivity, "app/contactUs").navigate();
        } else if ("helper".equals(mainActivity.configFaq.contactUS)) {
            Router.INSTANCE.build(mainActivity, "app/feedBackHelp").navigate();
        } else if ("feedback".equals(mainActivity.configFaq.contactUS)) {
            Router.INSTANCE.build(mainActivity, "app/feedback")
                    .withString("robotClass", mainActivity.mid)
                    .withString("robotModel", mainActivity.robotInfo.getGroupName())
                    .navigate();
        } else if ("onlineService".equals(mainActivity.configFaq.contactUS)) {
            JumpInstance.jumpToChat(mainActivity);
        }
    }

    private void bindListeners() {
        titleBackView.setOnClickListener((View view) -> {
            QrFailFragment.this.onBackClick(view);
        });
        contactView.setOnClickListener((View view) -> {
            QrFailFragment.this.onContactClick(view);
        });
    }

    private void reportConfigFail() {
        // Bundles the device id, user mobile, material number, Wi-Fi name and failure count;
        // ServiceApplyHelper decides whether anything is shown.
        ConfigFailInfo configFailInfo = new ConfigFailInfo(mainActivity.mid, mainActivity.userMobile,
                mainActivity.robotInfo.getMaterialNo(), mainActivity.wifiName, mainActivity.robotInfo.getFailCount());
        ServiceApplyHelper.showApplyIfNeeded(mainActivity, configFailInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no subscription was made, that is, when a contact option was configured.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
