/*
 * Shows a help page in a WebView for the URL passed in the "wififaq" intent extra, and closes with
 * RESULT_OK when the page navigates to the manual Wi-Fi setting marker URL. onCreate inflates the
 * layout and runs initViews, which finds the WebView and title bar and configures the WebView.
 * setupWebView then enables JavaScript, loads the page and installs clients that set the page
 * language and copy the page title into the title bar. The WebView follows the activity's pause
 * and resume, and is destroyed on a delay after onDestroy.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import analytics.Analytics;

import app.language.LanguageUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;

public class WifiFaqActivity extends Activity {

   private WebView webView;
   private TilteBarView titleBar;

   private void scheduleDestroy() {
      // The delay is the platform zoom-controls timeout plus one second; destroyWebView runs on
      // the Handler of the thread calling onDestroy, after the activity itself is gone.
      long millis = (long) (ViewConfiguration.getZoomControlsTimeout() + 1000);
      WifiFaqActivity activity = this;
      new Handler().postDelayed(() -> activity.destroyWebView(), millis);
   }

   private void initViews() {
      webView = findViewById(R.id.webview);
      titleBar = findViewById(R.id.tbv_head);
      WebSettings settings = webView.getSettings();
      if (settings != null) {
         settings.setBuiltInZoomControls(false);
         settings.setDisplayZoomControls(false);
         settings.setDomStorageEnabled(true);
         settings.setLoadWithOverviewMode(true);
         // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTP subresources also load on
         // HTTPS pages.
         settings.setMixedContentMode(0);
      }

   }

   private void setupWebView() {
      String url = getIntent().getStringExtra("wififaq");
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadUrl(url);
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page load, calls the page's changeLanguage with the app language code and
            // a second argument of 'zh' for the CN area or 'en' otherwise; e.g. code fr outside CN
            // gives changeLanguage('fr','en').
            if ("CN".equals(ConfigFacade.getConfigManager().getArea())) {
               String script = String.format("javascript:changeLanguage('%s','zh');", LanguageUtils.getLangCode());
               webView.loadUrl(script);
            } else {
               String script = String.format("javascript:changeLanguage('%s','en');", LanguageUtils.getLangCode());
               webView.loadUrl(script);
            }
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing this marker means the user chose manual setup: loading stops, an
            // analytics event is sent, and RESULT_OK goes back to the caller before finishing;
            // other URLs load normally in the WebView.
            if (url.indexOf("file:///globalapp://robot/wifi_config/wifi_setting") != -1) {
               Analytics.getInstance().onEvent("ROBOT_WIFI_DISCOVER_SUCCESS_CHOOSE_BYMANUAL_WLAP");
               view.stopLoading();
               setResult(RESULT_OK);
               finish();
               return true;
            }
            return false;
         }
      });
      webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {
               String url = webView.getUrl();
               // Titles that appear, lowercased, inside the current URL are skipped, e.g. title
               // "faq.html" for a URL ending in faq.html, so the title bar keeps page titles that
               // are not part of the address.
               if (!url.contains(title.toLowerCase())) {
                  titleBar.setTitle(title);
               }
            }
         }
      });
   }


   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * Public handler taking a View; it behaves exactly like the system back press.
    */
   public void title_left(View v) {
      onBackPressed();
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_wifi_faq_wifi_config_v1);
      initViews();
      setupWebView();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (webView != null) {
         webView.onResume();
      }
      scheduleDestroy();
   }

   private void destroyWebView() {
      webView.destroy();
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
}
