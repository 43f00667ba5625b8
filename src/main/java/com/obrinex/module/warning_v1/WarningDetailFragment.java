/*
 * Shows one error's help page in a WebView. onCreate reads the error code from the arguments;
 * onCreateView inflates the layout and sets the localized title; onViewCreated asks a
 * WarningPresenter, with this fragment as listener, for robot info. onRobotInfo then passes the
 * robot's mid as the class parameter of the page URL. The other callbacks do nothing.
 */
package com.obrinex.module.warning_v1;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.StringUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import app.robot.RobotState2;

import java.util.ArrayList;

public class WarningDetailFragment extends Fragment implements
    WarningCallback {

  private static final String TAG = "WarningDetailActivity";

  /**
   * Argument and intent key shared with WarningActivity for passing the error code.
   */
  public static final String EXTRA_DEVICE_ERROR = "intent_device_error";
  private String errorCode; // 错误码
  private WebView webView;

  private void initViews(View v) {

    webView = v.findViewById(R.id.webview_content);

    // 设置头部的标题
    setTitleBar(v, R.id.tbv_head, "alarm_detail");
  }

  /**
   * 加载webview的网址
   */
  private void loadWebUrl(String classCode) {
    // Reads the errorCode field set in onCreate; classCode and the robot's current language fill
    // the other URL parameters.
    DeviceErr.getEnum(errorCode);
    String warnUrl = buildWarningUrl(errorCode, classCode, RobotState2.getLanguage());

    webView.getSettings().setJavaScriptEnabled(true);
    EcoLogger.Logger.log(TAG,"=== loadWebUrl: warnUrl " + warnUrl + " ===");
    webView.loadUrl(warnUrl);
    webView.setWebViewClient(new WebViewClient() {
      // Loading the URL here and returning true keeps link navigation inside this WebView instead
      // of handing it elsewhere.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    // The chrome client only logs each page title.
    webView.setWebChromeClient(new WebChromeClient(){
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        EcoLogger.Logger.log(TAG,"=== loadWebUrl: onReceivedTitle " + title + " ===");
      }
    });
  }

  /**
   * 拼接故障详情的URL
   */
  public String buildWarningUrl(String errCode, String class2, String language) {
    // Returns an empty string when the error code is empty or the language is null. Otherwise the
    // host comes from the portal address and the query carries errcode, class and lang, e.g. code
    // 102 and class abc give errcode=102&class=abc; defaultLang is simplified Chinese when the
    // stored host key equals the China value, else English.
    String url = "";

    if (StringUtils.isEmpty(errCode) || null == language) {
      return url;
    }
    boolean isChina = IOTLB.LB_China.getValue().LB
        .equals(ParamKey.getParam(getActivity(), ParamKey.enterHostKey));
    url = "https://" + DataParseUtil.getPortalUrl(getActivity()) + "/api/pim/example";

    url += ("/eventdetail.html?errcode=" + errCode +
        "&class=" + class2 + "&lang=" + language);

    if (isChina) {
      url += "&defaultLang=" + IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
    } else {
      url += "&defaultLang=" + IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
    }

    return url;
  }

  public void setTitleBar(View rootView, int id, String text) {
    // Returns quietly when the layout has no title bar with that id; text is a language key, not
    // display text.
    TilteBarView toolBar = rootView.findViewById(id);
    if (null == toolBar) {
      return;
    }
    toolBar.setTitle(MultiLangBuilder.getInstance().getString(text));
  }

  @Override
  public void onWarnings(ArrayList<Object> list) {

  }

  @Override
  public void onRobotInfo(RobotInfoObject robotInfo) {
    // A null robot info leaves the WebView unloaded.
    if(robotInfo != null){
      loadWebUrl(robotInfo.getMid());
    }
  }

  @Override
  public void onError(String apiStr) {

  }

  @Override
  public void onLoading() {

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      errorCode = getArguments().getString(WarningDetailFragment.EXTRA_DEVICE_ERROR);
    }

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle savedInstanceState) {
    View view = layoutInflater.inflate(R.layout.warning_detail_v1, null);
    initViews(view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    WarningPresenter presenter = new WarningPresenter();
    presenter.setListener(this);
    presenter.loadRobotInfo();
  }
}
