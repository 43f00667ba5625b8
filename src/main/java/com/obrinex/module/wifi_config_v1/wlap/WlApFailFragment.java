/*
 * Failure page of the WLAP configuration flow: it loads a bundled HTML page into a WebView and,
 * once loaded, injects a JSON object with localized strings, a composed error code and a
 * step-specific message through the page's setContent function. Two marker URLs from the page are
 * intercepted: one opens an online solution page, and the other calls the host's goToNextFragment
 * as a retry. The cancel button also advances the flow, and the contact button routes according to
 * the host's configFaq.contactUS setting. All state comes from the host WlApConfigMainActivity,
 * set first in onActivityCreated, and a failure report is offered at the end of setup.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import logging.ErrorLogger;
import logging.Logger;

import analytics.Analytics;

import app.language.LanguageUtils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 *
 * wlap 模式，配网失败页面
 *
 *
 */
public class WlApFailFragment extends BaseFragment {

   private TextView rightButton;
   private TextView backButton;
   private WebView webView;
   private String configTypeCode;
   private WlApConfigMainActivity mainActivity;
   private Subscription subscription;

   /**
    * Returns the JSON as a string, which setContent receives as an object literal; if building
    * fails it returns an empty string, so the script becomes javascript:setContent();.
    */
   private Object buildFailJson() {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("solutions", MultiLangBuilder.getLoader().getString("robotlanid_10201"));
         jsonObject.put("retry", MultiLangBuilder.getLoader().getString("common_retry"));
         jsonObject.put("title", MultiLangBuilder.getLoader().getString("netconfig_fail"));
         // buildErrorCode also sets configTypeCode, which buildSolutionUrl later reads.
         jsonObject.put("code", buildErrorCode());
         jsonObject.put("body", getErrorMessage());
      } catch (JSONException e) {
         ErrorLogger.log(e);
         return "";
      }
      Logger.debug("TEST", jsonObject.toString());
      return jsonObject.toString();
   }

   private String buildErrorCode() {
      WifiConfigType type = mainActivity.wifiConfigType;
      int code;
      if (type == null) {
         code = 6;
      } else {
         code = type.ordinal();
      }
      // The type code is 4 followed by the ordinal padded to two digits: ordinal 3 gives 403,
      // ordinal 12 gives 412, and a missing type uses 6, giving 406.
      configTypeCode = (code < 10)

            ? "40" + code : "4" + code;

      // Template placeholders are replaced with the group name (empty if null), the type code and
      // the host's configStep; an empty template yields an empty code.
      return (TextUtils.isEmpty(MultiLangBuilder.getLoader().getString("robotlanid_10202"))) ?
            "" :
            MultiLangBuilder.getLoader().getString("robotlanid_10202").replace("[errorCode1]",
                  mainActivity.robotInfo.getGroupName() != null ? mainActivity.robotInfo.getGroupName() : "").replace("[errorCode2]",
                  configTypeCode).replace("[errorCode3]", String.valueOf(mainActivity.configStep));
   }

   private String getErrorMessage() {
      List<ErrorDetail> errorDetails = mainActivity.getErrorDetails();
      for (int i = 0; i < errorDetails.size(); i++) {
         // Returns the message of the first ErrorDetail whose code equals configStep, or an empty
         // string when none matches.
         if (mainActivity.configStep == errorDetails.get(i).getCode()) {
            return errorDetails.get(i).getMsg();
         }
      }
      return "";
   }

   private String buildSolutionUrl() {
      Language lang = "CN".equals(ConfigFacade.getConfigManager().getArea()) ?
            Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE :
            Language.IOTCLIENT_LANG_ENGLISH;
      StringBuilder sBuilder = new StringBuilder();
      // Builds a URL on the portal host. errcode is configStep, lang is the app language code, and
      // defaultLang is simplified Chinese for the CN area and English otherwise. configType is the
      // code set by buildErrorCode, which runs when the page finishes loading, and name is the
      // URI-encoded group name.
      return sBuilder.append("https://").append(IOTClient.getInstance(mainActivity).GetHost(HostType.PORTAL)).append("/app_adv/vendor" +
            "/configfailsolvedetail.html?errcode=").append(mainActivity.configStep).append("&lang=").append(LanguageUtils.getLangCode()).append("&defaultLang=").append(lang.getValue()).append(
            "&configType=").append(configTypeCode).append("&name=").append(Uri.encode(mainActivity.robotInfo.getGroupName() == null ? "" : mainActivity.robotInfo.getGroupName())).toString();
   }

   private void initViews() {
      backButton = getView().findViewById(R.id.title_back);
      rightButton = getView().findViewById(R.id.right);
      backButton.setVisibility(View.VISIBLE);
      webView = getView().findViewById(R.id.web_view);
      WebSettings settings = webView.getSettings();
      if (settings != null) {
         settings.setBuiltInZoomControls(false);
         settings.setDisplayZoomControls(false);
         settings.setDomStorageEnabled(true);
         settings.setLoadWithOverviewMode(true);
         settings.setJavaScriptEnabled(true);
         settings.setMixedContentMode(0);
      }
   }

   private void setupWebView() {
      webView.loadUrl("file:///android_asset/wifiConfigFail.html");
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Content is injected only after the page finishes, so that the page's setContent
            // function is present.
            String script = String.format("javascript:setContent(%s);", buildFailJson());
            webView.loadUrl(script);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Marker for more solutions: opens the solution URL through the app's JS-bridge
            // WebView route and leaves this page in place.
            if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_fail") != -1) {
               view.stopLoading();
               Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAILED_RETRY_MORE_WLAP");
               Router.INSTANCE.build(mainActivity, "app/webViewWithJsBridge")
                     .withString("url", buildSolutionUrl()).navigate();
               return true;
            }
            // Marker for retry: hands control back to the host, which picks the next fragment.
            if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_config_retry") != -1) {
               view.stopLoading();
               Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAILED_RETRY_WLAP");
               mainActivity.goToNextFragment();
               return true;
            }

            return false;
         }
      });
   }

   private void onBackClick(View v) {
      // Cancel advances the flow the same way as retry, leaving the choice of the next fragment to
      // the host.
      mainActivity.goToNextFragment();
   }

   private void onContactClick(View v) {
      Analytics.getInstance().onEvent("ROBOT_WIFI_CLICK_ONLINE_SERVICE_WLAP");
      // contactUS picks the target: empty opens the contact-us route, helper the feedback-help
      // route, feedback the feedback form with the robot class and model, and onlineService the
      // chat; any other value only logs the event.
      if (TextUtils.isEmpty(mainActivity.configFaq.contactUS)) {
         Router.INSTANCE.build(mainActivity, "app/contactUs").navigate();
         return;
      }
      if ("helper".equals(mainActivity.configFaq.contactUS)) {
         Router.INSTANCE.build(mainActivity, "app/feedBackHelp").navigate();
         return;
      }
      if ("feedback".equals(mainActivity.configFaq.contactUS)) {
         Router.INSTANCE.build(mainActivity, "app/feedback")
               .withString("robotClass", mainActivity.mid)
               .withString("robotModel", mainActivity.robotInfo.getGroupName())
               .navigate();
         return;
      }
      if ("onlineService".equals(mainActivity.configFaq.contactUS)) {
         JumpInstance.jumpToChat(mainActivity);
      }
   }

   private void bindClicks() {
      backButton.setOnClickListener(this::onBackClick);
      rightButton.setOnClickListener(this::onContactClick);
   }

   private void initButtons() {
      if (TextUtils.isEmpty(mainActivity.configFaq.contactUS)) {
         // With no configured contact option, visibility follows the bus. Each RxEvent shows the
         // button if its action is getCurrentAreaSupportServiceInfo and hides it for any other
         // action, and until an event arrives the layout's own visibility stands. The subscription
         // is released in onDestroy.
         subscription = RxBus.getDefault()
               .toObservable(RxEvent.class)
               .subscribe(new Action1<RxEvent>() {
                  @Override
                  public void call(RxEvent rxEvent) {
                     if ("getCurrentAreaSupportServiceInfo".equals(rxEvent.getAction())) {
                        rightButton.setVisibility(View.VISIBLE);
                     } else {
                        rightButton.setVisibility(View.GONE);
                     }
                  }
               });
      } else {
         rightButton.setVisibility(View.VISIBLE);
      }

      rightButton.setTextColor(getResources().getColor(R.color.color_005eb8));
      rightButton.setText(MultiLangBuilder.getLoader().getString("netconfig_contact_us"));
      backButton.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
      backButton.setTextColor(getResources().getColor(R.color.color_005eb8));
   }

   private void reportFailure() {
      ConfigFailInfo failInfo = new ConfigFailInfo(
            mainActivity.mid,
            mainActivity.userMobile,
            mainActivity.robotInfo.getMaterialNo(),
            mainActivity.wifiName,
            mainActivity.robotInfo.getFailCount()
      );
      // ServiceApplyHelper decides from these details whether to show anything.
      ServiceApplyHelper.showApplyIfNeeded(mainActivity, failInfo);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_wl_ap_fail_wifi_config_v1;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIG_FAIL_WLAP");
      // The host is set first because every later setup step reads it; initViews must precede
      // setupWebView and initButtons, which use the views it finds.
      mainActivity = (WlApConfigMainActivity) getActivity();
      initViews();
      setupWebView();
      initButtons();
      bindClicks();
      reportFailure();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (subscription != null && !subscription.isUnsubscribed()) {
         subscription.unsubscribe();
      }
   }
}
