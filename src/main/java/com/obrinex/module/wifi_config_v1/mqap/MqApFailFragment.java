/*
 * Shows the Wi-Fi setup failure screen as a bundled HTML page in a WebView and fills it with
 * localized text, an error code, a matching error message and the Wi-Fi BSSID. The page is loaded
 * first; once it finishes, a JSON object is injected by calling its `setContent` function. User
 * actions come back from the page as pseudo URLs, which are intercepted to open a help page,
 * retry, log an event or show a toast. A "contact us" button picks its target from the activity's
 * FAQ config, and an RxBus subscription may decide whether it is visible. Almost all data is read
 * from the hosting `ApConfigMainActivity`.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import logging.ErrorLogger;
import logging.Logger;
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
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.ConfigFailInfo;
import com.obrinex.module.wifi_config_v1.entity.ErrorDetail;
import com.obrinex.module.wifi_config_v1.manager.ServiceApplyHelper;
import com.obrinex.module.wifi_config_v1.util.ConfigUrlUtil;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class MqApFailFragment extends BaseFragment {

    /**
     * Host activity; every builder method reads its config type, error code, error list, robot
     * info and FAQ settings.
     */
    private ApConfigMainActivity configActivity;
    private TextView titleBackView;
    private TextView rightButton;
    private WebView webView;
    /**
     * Held only so `onDestroy` can unsubscribe; stays null when the FAQ already names a contact
     * target.
     */
    private Subscription subscription;
    /**
     * Set by `buildErrorCode` and read by `buildSolveDetailUrl`, so the help-page URL only carries
     * it after the page JSON has been built.
     */
    private String configType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_fail_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires this fragment to live inside an `ApConfigMainActivity`; any other host
        // throws `ClassCastException`.
        configActivity = (ApConfigMainActivity) getActivity();
        Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAIL");
        // Views must be looked up first, because `loadFailPage`, `initButtons` and
        // `bindClickListeners` use the fields it assigns.
        initViews();
        loadFailPage();
        initButtons();
        bindClickListeners();
        reportConfigFail();
    }

    /**
     * Returns the JSON text whose object literal becomes the argument of `setContent(...)` in the
     * page. If a `put` fails it returns an empty string, so the call is made with no argument.
     */
    private Object buildFailJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("solutions", MultiLangBuilder.getLoader().getText("robotlanid_10201"));
            jsonObject.put("retry", MultiLangBuilder.getLoader().getText("common_retry"));
            jsonObject.put("title", MultiLangBuilder.getLoader().getText("netconfig_fail"));
            String errorCode = buildErrorCode();
            jsonObject.put("code", errorCode);
            jsonObject.put("body", getErrorMessage());
            jsonObject.put("mac_address", buildMacAddressText());
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return "";
        }
        return jsonObject.toString();
    }

    private String buildErrorCode() {
        // A null config type is treated as ordinal 6, which gives "406". Ordinal 3 gives "403",
        // and ordinal 12 gives "412".
        int type = configActivity.getConfigType() == null ? 6 : configActivity.getConfigType().ordinal();
        // "4" followed by the config type ordinal, padded to two digits
        configType = (type < 10 ? "40" : "4") + type;
        String errorCode = "";
        // If the localized template is missing or empty, the code stays "". Otherwise the
        // placeholders are filled: for example, group "X", type "403" and error 7 turn
        // "[errorCode1]-[errorCode2]-[errorCode3]" into "X-403-7".
        if (!TextUtils.isEmpty(MultiLangBuilder.getLoader().getText("robotlanid_10202"))) {
            String nameOfRobot = configActivity.robotInfo.getGroupName() != null ? configActivity.robotInfo.getGroupName() : "";
            errorCode = MultiLangBuilder.getLoader().getText("robotlanid_10202")
                    .replace("[errorCode1]", nameOfRobot)
                    .replace("[errorCode2]", configType)
                    .replace("[errorCode3]", String.valueOf(configActivity.getConfigErrorCode()));
        }
        return errorCode;
    }

    private String getErrorMessage() {
        // Linear search over the activity's error details: the first entry whose code equals the
        // current error code gives the message, and "" is returned when none match.
        for (ErrorDetail info : configActivity.getErrorDetails()) {
            if (configActivity.getConfigErrorCode() == info.getCode()){
                return info.getMsg();
            }
        }
        return "";
    }

    private String buildSolveDetailUrl() {
        // The parameters are appended with "&" directly after the base page URL. Only the robot
        // name is URL-encoded, and a null group name becomes an empty value.
        return ConfigUrlUtil.buildPageUrl(configActivity, "/app_adv/brironia/configfailsolvedetail.html") +
                "&errcode=" +
                configActivity.getConfigErrorCode() +
                "&configType=" +
                configType +
                "&name=" +
                Uri.encode(configActivity.robotInfo.getGroupName() == null ? "" : configActivity.robotInfo.getGroupName());
    }

    private String buildMacAddressText() {
        String macAddress = "";
        // Without connected Wi-Fi info the text is empty, so the page gets an empty `mac_address`.
        if (configActivity.getConnectedWifiInfo() != null) {
            macAddress = "Mac Address: " + configActivity.getConnectedWifiInfo().getBSSID();
        }
        Logger.e("apConfig", "macAddress=" + macAddress);
        return macAddress;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        titleBackView = getView().findViewById(R.id.title_back);
        rightButton = getView().findViewById(R.id.right);

        titleBackView.setVisibility(View.VISIBLE);
        webView = getView().findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            // JavaScript is required, because the page content is only filled by calling its
            // `setContent` function through a `javascript:` URL.
            settings.setJavaScriptEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void loadFailPage() {
        String htmlPath = "file:///android_asset/wifiConfigFail.html";
        webView.loadUrl(htmlPath);
        // The client is attached right after `loadUrl` starts, so its `onPageFinished` handles
        // this first page load. The later `javascript:` load is not a navigation, so it does not
        // re-trigger the injection.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String htmlPath) {
                super.onPageFinished(view, htmlPath);
                Object json = buildFailJson();
                // The JSON string is embedded as-is, so it is read by the page as a JavaScript
                // object literal, not as a quoted string.
                String showJsonUrl = String.format("javascript:setContent(%s);", json);
                webView.loadUrl(showJsonUrl);
            }

            // The fail page reports user actions through these pseudo URLs
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Actions are matched by substring, so any URL containing the marker counts.
                // Returning true stops the WebView from trying to load the pseudo URL.
                if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_fail") != -1) {
                    Analytics.getInstance().onEvent("ROBOT_WIFI_DISCOVER_SUCCESS_CHOOSE_BYMANUAL_WLAP");
                    view.stopLoading();
                    Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAILED_RETRY_MORE");
                    // Opens the solution-details page in the app's JS-bridge web view, with the
                    // error code, config type and robot name as query parameters.
                    String url1 = buildSolveDetailUrl();
                    Router.INSTANCE.build(configActivity, "app/webViewWithJsBridge")
                            .withString("url", url1).navigate();
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_retry") != -1) {
                    view.stopLoading();
                    Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAILED_RETRY");
                    configActivity.showNextFragment();
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_mac_address") != -1) {
                    Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAILED_MACADDRESS");
                    return true;
                } else if (url.indexOf("file:///globalapp://robot/wifi_config/copied") != -1) {
                    Toast.makeText(configActivity, "Copied", Toast.LENGTH_LONG).show();
                    return true;
                } else {
                    // Any other URL is left to the WebView to load normally.
                    return false;
                }
            }
        });

    }

    private void initButtons() {
        rightButton.setTextColor(getResources().getColor(R.color.c_5ac3df));
        rightButton.setText(MultiLangBuilder.getLoader().getText("netconfig_contact_us"));
        // With no configured contact target, the button's visibility waits on RxBus. An event of
        // type "getCurrentAreaSupportServiceInfo" shows it, and any other `RxEvent` on the bus
        // hides it again. Until an event arrives, the layout's default visibility applies.
        if (TextUtils.isEmpty(configActivity.configFaq.contactUS)) {
            subscription = RxBus.getInstance().toObservable(RxEvent.class).subscribe(new Action1<RxEvent>() {
                @Override
                public void call(RxEvent rxEvent) {
                    if ("getCurrentAreaSupportServiceInfo".equals(rxEvent.getType())) {
                        rightButton.setVisibility(View.VISIBLE);
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }

        titleBackView.setText(MultiLangBuilder.getLoader().getText("common_cancel"));
        titleBackView.setTextColor(getResources().getColor(R.color.c_1d2129));
    }

    private void bindClickListeners() {
        titleBackView.setOnClickListener(this::onBackClick);
        rightButton.setOnClickListener(this::onContactClick);
    }

    private void onBackClick(View v) {
        configActivity.showNextFragment();
    }

    private void onContactClick(View v) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_CLICK_ONLINE_SERVICE");
        // An empty FAQ value routes to the generic contact page. The three known values each pick
        // a route, and any other non-empty value only logs the analytics event.
        if (TextUtils.isEmpty(configActivity.configFaq.contactUS)) {
            Router.INSTANCE.build(configActivity, "app/contactUs").navigate();
        } else {
            if ("helper".equals(configActivity.configFaq.contactUS)) {
                Router.INSTANCE.build(configActivity, "app/feedBackHelp").navigate();
            } else if ("feedback".equals(configActivity.configFaq.contactUS)) {
                Router.INSTANCE.build(configActivity, "app/feedback")
                        .withString("robotClass", configActivity.mid)
                        .withString("robotModel", configActivity.robotInfo.getGroupName()).navigate();
            } else if ("onlineService".equals(configActivity.configFaq.contactUS)) {
                JumpInstance.jumpToChat(configActivity);
            }
        }
    }

    private void reportConfigFail() {
        // Gathers the robot and user identifiers plus the failure count. `ServiceApplyHelper` then
        // decides whether to show its apply prompt.
        ConfigFailInfo info = new ConfigFailInfo(
                configActivity.mid,
                configActivity.userMobile,
                configActivity.robotInfo.getMaterialNo(),
                configActivity.wifiName,
                configActivity.robotInfo.getFailCount());
        ServiceApplyHelper.showApplyIfNeeded(configActivity, info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the RxBus callback from touching `rightButton` after the fragment is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
