/*
 * Page shown when eSIM setup fails, built from a local HTML asset in a WebView plus a native
 * cancel button and a contact-us button. onActivityCreated logs the failure event, then sets up
 * views, the WebView, listeners and the failure report in that order, since later steps use the
 * views and the activity found first. Once the page loads, translated texts are pushed into it
 * through a JavaScript call. Its retry link and the cancel button both call the activity's
 * goNextStep, which from this page ends the flow via finishConfig. A bus subscription may control
 * the contact button and is released in onDestroy.
 */
package com.obrinex.module.wifi_config_v1.esim;

import logging.ErrorLogger;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.obrinex.common_utils.utils.rx.RxEvent;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.ConfigFailInfo;
import com.obrinex.module.wifi_config_v1.manager.ServiceApplyHelper;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import rx.Subscription;
import rx.functions.Action1;

public class EsimFailFragment extends BaseFragment {
    private EsimConfigMainActivity activity;

    private TextView backText;
    private TextView rightText;
    private WebView webView;

    private String reason;

    private Subscription contactSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qr_fail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (EsimConfigMainActivity) getActivity();

        ArrayMap<String, String> params = new ArrayMap<>();
        // The fail reason is a fixed value here, whatever code ended polling.
        params.put("fail_reason", "匹配超时");
        Analytics.getInstance().onEventWithParams("ROBOT_ESIM_FAIL", params);

        initViews();
        initWebView();
        setListeners();
        reportFailure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribes only a live subscription; none exists when contactUS was set.
        if (contactSubscription != null && !contactSubscription.isUnsubscribed()) {
            contactSubscription.unsubscribe();
        }
    }

    private void initViews() {
        backText = getView().findViewById(R.id.title_back);
        rightText = getView().findViewById(R.id.right);
        backText.setVisibility(View.VISIBLE);
        rightText.setTextColor(getResources().getColor(R.color.color_005eb8));
        rightText.setText(MultiLangBuilder.getLoader().getString("netconfig_contact_us"));
        backText.setText(MultiLangBuilder.getLoader().getString("common_cancel"));

        webView = getView().findViewById(R.id.web_view);

        // With no contact-us mode configured, the button's visibility follows bus events. An event
        // of type getCurrentAreaSupportServiceInfo shows it, and any other event type hides it, so
        // a later unrelated event can hide it again. Until an event arrives, the layout's own
        // visibility holds.
        if (TextUtils.isEmpty(activity.configFaq.contactUS)) {
            contactSubscription = RxBus.getInstance().toObservable(RxEvent.class).subscribe(new Action1<RxEvent>() {
                @Override
                public void call(RxEvent rxEvent) {
                    if ("getCurrentAreaSupportServiceInfo".equals(rxEvent.getType())) {
                        rightText.setVisibility(View.VISIBLE);
                    } else {
                        rightText.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 启用javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on because the loaded page is filled through a javascript: URL
        // after loading.
        if (webSettings != null) {
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        String url = "file:///android_asset/bleWificonfigError.html";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String des = "javascript:setContent(%s);";
                        des = String.format(des, buildContentJson());

                        webView.loadUrl(des);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing the retry link's path is consumed here (returns true) and
                // turns into goNextStep; every other URL is left to the WebView to load.
                if (url.indexOf("file:///acmebotapp://robot/wifi_config/wifi_config_retry") != -1) {
                    Analytics.getInstance().onEvent("ROBOT_ESIM_FAILED_RETRY");

                    view.stopLoading();
                    // 回连配网行为
                    activity.goNextStep();
                    return true;
                }

                return false;
            }
        });
    }


    /**
     * The JSON object string is substituted literally into the script, so the page receives an
     * object, not a string. Body markers become black bold font tags, as on the bind-success page.
     */
    private Object buildContentJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));

            jsonObject.put("title", MultiLangBuilder.getLoader().getString("lang_230412_062903_gTFw"));

            String body = MultiLangBuilder.getLoader().getString("lang_230412_062903_GnMx");
            body = body.replace("[url]", "<font color='#000000'><b>");
            body = body.replace("[/url]", "</b></font>");

            jsonObject.put("body", body);
        } catch (JSONException e) {
            ErrorLogger.log(e);
            // The empty fallback makes the injected call setContent() with no argument.
            return "";
        }

        return jsonObject.toString();
    }

    private void setListeners() {
        backText.setOnClickListener(view -> onBackClicked(view));
        rightText.setOnClickListener(view -> onRightClicked(view));
    }

    /**
     * Cancel goes forward, not back: goNextStep from the fail page calls finishConfig.
     */
    private void onBackClicked(View v) {
        activity.goNextStep();
    }


    private void onRightClicked(View v) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_CLICK_ONLINE_SERVICE");

        // The contact target depends on configFaq.contactUS. Empty opens the contact-us route,
        // helper the help route, feedback the feedback route with the robot class (mid) and group
        // name, and onlineService the chat. Any other value only records the click event.
        if (TextUtils.isEmpty(activity.configFaq.contactUS)) {
            Router.INSTANCE.build(activity, "app/contactUs").navigate();
        } else if ("helper".equals(activity.configFaq.contactUS)) {
            Router.INSTANCE.build(activity, "app/feedBackHelp").navigate();
        } else if ("feedback".equals(activity.configFaq.contactUS)) {
            Router.INSTANCE.build(activity, "app/feedback")
                    .withString("robotClass", activity.mid)
                    .withString("robotModel", activity.robotInfo.getGroupName())
                    .navigate();
        } else if ("onlineService".equals(activity.configFaq.contactUS)) {
            JumpInstance.jumpToChat(activity);
        }
    }

    private void reportFailure() {
        // Collects the failure details from the activity (mid, user mobile, material number, WiFi
        // name, fail count) and hands them to ServiceApplyHelper.showApplyIfNeeded;
        // activity.robotInfo must be non-null here.
        ConfigFailInfo failInfo = new ConfigFailInfo(activity.mid,
                activity.userMobile,
                activity.robotInfo.getMaterialNo(),
                activity.wifiName,
                activity.robotInfo.getFailCount());
        ServiceApplyHelper.showApplyIfNeeded(activity, failInfo);
    }
}
