/*
 * Runs the Wi-Fi step of a QR-based robot network setup, where the user confirms the phone's
 * current Wi-Fi network and enters its password before moving on. On resume and on each Wi-Fi
 * connect or disconnect broadcast, updateWifiUI reads the current SSID, fills or clears the form,
 * and restores any password saved for that SSID. Pressing next runs a chain of checks (empty SSID,
 * hotspot, missing or spaced password, 5 GHz band); each check either stops, opens a dialog whose
 * confirm action calls startConfig, or calls startConfig directly. startConfig saves the name and
 * password into preferences and onto the host activity, then asks the host to go to the next step.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import analytics.Analytics;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ListUtil;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.WifiInfo;
import com.obrinex.module.wifi_config_v1.manager.WifiHelper;
import com.obrinex.module.wifi_config_v1.util.ConfigUrlUtil;
import com.obrinex.module.wifi_config_v1.util.WifiDialogs;
import com.obrinex.module.wifi_config_v1.util.WifiPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.google.gson.Gson;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class QrWifiFragment extends BaseFragment {
  // WiFi相关组件
  private TextView titleText;
  private TextView subtitleText;
  private EditText ssidInput;
  private EditText passwordInput;
  private TextView noticeText;
  private CheckBox passwordVisibleCheck;
  private RelativeLayout switchWifiLayout;
  private ShadowButton nextButton;
  private WifiStateReceiver wifiReceiver;
  private Dialog wifi5gDialog;
  private LottieAnimationView animationView;
  private ImageView replayImage;
  private TextView helpText;

  // 业务数据
  private List<WifiInfo.WIFI> wifiList;
  /**
   * Connection state from the last broadcast. It starts false, so the first updateWifiUI in
   * onResume depends on WifiHelper's own connectivity check.
   */
  private boolean wifiConnected = false;
  private QrConfigMainActivity hostActivity;

  @Override
  protected int getLayoutId() {
    return AppResources.layout.fragment_ap_wifi_wifi_config_v1;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Assumes the host is a QrConfigMainActivity. Any other host throws ClassCastException here.
    hostActivity = (QrConfigMainActivity) getActivity();
    hostActivity.updateStepDot(2);
    // Views must be looked up first, because initData, setupListeners and the receiver's UI
    // updates all use these fields.
    initViews();
    initData();
    setupListeners();
    registerWifiReceiver();

    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("robot_info", JSON.toJSONString(hostActivity.robotInfo));
    Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_WIFICONFIGE_ENTER", params);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The receiver was registered on the host activity, so it is unregistered there too. The
    // helper nulls the field, so a second call does nothing.
    cleanupWifiReceiver();
    if (wifi5gDialog != null && wifi5gDialog.isShowing()) {
      wifi5gDialog.dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the form on every resume, which picks up a network the user may have switched to
    // in system settings.
    updateWifiUI();
  }

  public void moveCursorToEnd(EditText editText) {
    Editable spannable = editText.getText();
    if (spannable instanceof Spannable) {
      Selection.setSelection(spannable, spannable.length());
    }
  }

  public class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only the network-state action is handled. RSSI and Wi-Fi enable-state broadcasts are also
      // delivered but fall through here.
      if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
          wifiConnected = false;
          updateWifiUI();
        } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTING)) {
          // CONNECTING clears the flag without refreshing the UI, so the form keeps its last
          // values until CONNECTED or DISCONNECTED arrives.
          wifiConnected = false;
        } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
          wifiConnected = true;
          updateWifiUI();
        }
      }
    }
  }

  private void initViews() {

    switchWifiLayout = getView().findViewById(AppResources.id.switch_wifi);
    animationView = getView().findViewById(AppResources.id.lottie_animation);
    replayImage = getView().findViewById(AppResources.id.btn_replay);
    titleText = getView().findViewById(AppResources.id.tv_title);
    subtitleText = getView().findViewById(AppResources.id.tv_sub_title);
    ssidInput = getView().findViewById(AppResources.id.wifi_name);
    passwordInput = getView().findViewById(AppResources.id.wifi_password);
    noticeText = getView().findViewById(AppResources.id.notice_text);
    passwordVisibleCheck = getView().findViewById(AppResources.id.password_visible);
    helpText = getView().findViewById(AppResources.id.btn_solve);
    nextButton = getView().findViewById(AppResources.id.next_step);

    // Plays the connect-to-home-Wi-Fi animation once the views exist.
    animationView.setAnimation(AppResources.raw.connect_home_wifi);
    animationView.playAnimation();
  }

  private void initData() {

    noticeText.setText(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_tip_text"));

    passwordInput.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_pwd_text"));

    nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));

    titleText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151156_GAfC"));
    subtitleText.setText(MultiLangBuilder.getLoader().getString("lang_200423_180631_5o75"));
    // From API 24 the two-argument fromHtml with legacy mode is used. Older versions only have the
    // deprecated one-argument form. Both wrap the help label in underline tags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      helpText.setText(
          Html.fromHtml(
              "<u>" + MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "<u/>",
              Html.FROM_HTML_MODE_LEGACY));
    } else {
      String helpHtml =
          "<u>" + MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "<u/>";
      //noinspection deprecation
      helpText.setText(Html.fromHtml(helpHtml));
    }

    // Replaces the notice text set at the top of this method, so this string is the one displayed.
    noticeText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_K5mD"));

    TilteBarView tilteBarView = getView().findViewById(AppResources.id.title_bar);
    // Without a title bar the FAQ link is not wired up. Everything above has already been set.
    if (tilteBarView == null) return;
    tilteBarView.getRightView().setOnClickListener(v -> openWifiFaq(v));
  }

  private void setupListeners() {
    // switch_wifi 和 wifi_name 都跳转到系统设置
    View.OnClickListener wifiSettingsListener = v -> openWifiSettings(v);
    switchWifiLayout.setOnClickListener(wifiSettingsListener);
    // The SSID field only opens system Wi-Fi settings. The name always comes from the connected
    // network, never from typing.
    ssidInput.setOnClickListener(wifiSettingsListener);

    passwordInput.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the visibility toggle only while the password has at least one character.
            // INVISIBLE keeps its layout space, so the row does not shift.
            if (s.length() > 0) {
              passwordVisibleCheck.setVisibility(View.VISIBLE);
            } else {
              passwordVisibleCheck.setVisibility(View.INVISIBLE);
            }
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
        });

    // 密码可见性切换
    passwordVisibleCheck.setOnCheckedChangeListener((v, b) -> onPasswordVisibilityChanged(v, b));

    // 下一步按钮
    nextButton.setOnClickListener(v -> onNextClicked(v));

    // 故障排查按钮
    helpText.setOnClickListener(v -> onTroubleshootClicked(v));
  }

  private void registerWifiReceiver() {
    // The null check stops a second registration if this runs again before cleanup.
    if (wifiReceiver == null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
      // 监听wifi的连接状态
      intentFilter.addAction("android.net.wifi.STATE_CHANGE");
      intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
      wifiReceiver = new WifiStateReceiver();
      // Android 14 and later require an exported flag on runtime-registered receivers.
      // NOT_EXPORTED limits delivery to system and same-app broadcasts.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        hostActivity.registerReceiver(
            wifiReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        hostActivity.registerReceiver(wifiReceiver, intentFilter);
      }
    }
  }

  private void cleanupWifiReceiver() {
    if (wifiReceiver != null) {
      hostActivity.unregisterReceiver(wifiReceiver);
      wifiReceiver = null;
    }
  }

  private void updateWifiUI() {
    // Both the system check and the broadcast flag are read. The SSID is filled either when the
    // broadcast said CONNECTED or when the system reports Wi-Fi connected. Otherwise the form is
    // cleared.
    boolean isWifiConnected = WifiHelper.getInstance().isWifiConnected(hostActivity);
    String ssid = WifiHelper.getInstance().getSsid(getActivity());
    if (wifiConnected) {
      if (!TextUtils.isEmpty(ssid)) {
        fillSsid(ssid);
      } else {
        clearWifiInfo();
      }
    } else if (!TextUtils.isEmpty(ssid) && isWifiConnected) {
      fillSsid(ssid);
    } else {
      clearWifiInfo();
    }
  }

  private void fillSsid(String ssid) {
    // Strips one leading and one trailing quote, so "Home" with quotes becomes Home. Unquoted
    // names pass through unchanged.
    if (ssid.startsWith("\"")) ssid = ssid.substring(1);
    if (ssid.endsWith("\"")) ssid = ssid.substring(0, ssid.length() - 1);
    ssidInput.setText(ssid);
    // Sets the normal next-button style. clearWifiInfo sets the gray one.
    nextButton.setBackgroundResource(AppResources.drawable.common_button_selector);
    update5gNoticeColor();
    // Runs last so the saved password matches the unquoted name just shown.
    loadSavedPassword(ssid);
  }

  private void clearWifiInfo() {
    ssidInput.setText("");
    passwordInput.setText("");
    ssidInput.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_no_wifi_text"));
    nextButton.setBackgroundResource(AppResources.drawable.common_button_selector_gray);
    // Sends the no-Wi-Fi event only when the host reports this page as the current one.
    if (hostActivity.currentPageClass == QrWifiFragment.class) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_DIDNOT_OPEN");
    }
  }

  private void loadSavedPassword(String ssid) {
    String config = WifiPrefs.getWifiInfo(getActivity());
    // With no saved config the password field keeps whatever it already holds.
    if (!TextUtils.isEmpty(config)) {
      Gson gson = new Gson();
      WifiInfo wifiInfo = gson.fromJson(config, WifiInfo.class);
      wifiList = wifiInfo.list;
      // Looks up saved entries whose wifiname field matches ssid. The first match wins.
      List<WifiInfo.WIFI> wifiInfoList = ListUtil.filterByField("wifiname", ssid, wifiList);
      if (!ListUtil.isEmpty(wifiInfoList)) {
        passwordInput.setText(wifiInfoList.get(0).getPassword());
        // Puts the cursor after the restored password so further typing appends.
        moveCursorToEnd(passwordInput);
      } else {
        passwordInput.setText("");
      }
    }
  }

  private void saveWifiList() {
    String ssidRaw = ssidInput.getText().toString();
    String pwdRaw = passwordInput.getText().toString();
    WifiInfo wifiInfo = new WifiInfo();
    // New entry built from the raw field text. Only the password is stored on the host even when
    // the SSID is empty.
    WifiInfo.WIFI wifi = wifiInfo.new WIFI(ssidRaw, pwdRaw);
    if (!TextUtils.isEmpty(ssidRaw)) {
      hostActivity.wifiName = ssidRaw;
    }
    hostActivity.wifiPassword = (pwdRaw);
    List<WifiInfo.WIFI> finalWifiInfoList = new ArrayList<>();
    // The new entry goes first and older ones follow, so the list keeps most-recent-first order.
    if (!ListUtil.isEmpty(wifiList) && wifiList.size() > 0) {
      for (int i = 0; i < wifiList.size(); i++) {
        // A known SSID only gets its password updated in place. No new entry is added, and the
        // list keeps its order.
        if (ssidRaw.equals(wifiList.get(i).getWifiname())) {
          wifiList.get(i).setPassword(pwdRaw);
          break;
        } else if (i == wifiList.size() - 1) {
          // 只获取前15个
          if (wifiList.size() > 15) {

            // On the last iteration with no match, entries from index 15 on are dropped. Example:
            // 20 saved and no match, so indices 15–19 are removed, and the list saved is the new
            // entry plus 15 old ones, 16 in all.
            for (int j = 15; j < wifiList.size(); j++) {
              finalWifiInfoList.add(wifiList.get(j));
            }
            wifiList.removeAll(finalWifiInfoList);
          }
          wifiInfo.list.add(wifi);
        }
      }
      wifiInfo.list.addAll(wifiList);
    } else {
      wifiInfo.list.add(wifi);
    }
    // Persists the merged list as JSON. loadSavedPassword reads it back on the next fill.
    WifiPrefs.setWifiInfo(getActivity(), new Gson().toJson(wifiInfo));
  }

  private void update5gNoticeColor() {
    // A red notice and an analytics event when the phone is on 5 GHz. Otherwise the default dark
    // color is used.
    if (WifiHelper.getInstance().is5GHz(hostActivity)) {
      noticeText.setTextColor(getResources().getColor(AppResources.color.color_e40046));
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_5G_WIFI");
    } else {
      // 正常
      noticeText.setTextColor(getResources().getColor(AppResources.color.color_2D2D2D));
    }
  }

  private void openWifiFaq(View view) {
    Router.INSTANCE
        .build(hostActivity, "app/webViewWithJsBridge")
        .withString(
            "url",
            ConfigUrlUtil.buildPageUrl(
                hostActivity, "/api/pim/brand/faqproblem.html"))
        .navigate();
  }

  private void openWifiSettings(View view) {
    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_CHANGE_WIFI");
    // Opens the system Wi-Fi settings screen. When the user returns, onResume refreshes the SSID.
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    startActivity(intent);
  }

  private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE");
      // HideReturnsTransformationMethod shows the text as typed. PasswordTransformationMethod
      // masks it with dots.
      passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE");
      passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Changing the transformation resets the cursor, so it is moved back to the end.
    moveCursorToEnd(passwordInput);
  }

  private void onNextClicked(View view) {
    // Without a connected network there is nothing to configure, so the tap is ignored silently.
    if (TextUtils.isEmpty(ssidInput.getText())) return;
    // The checks run in a fixed order and only the first that matches acts. The hotspot case shows
    // a switch-network dialog with no way to continue. The empty-password and spaced-password
    // cases ask the user to confirm before startConfig runs. The 5 GHz case shows its own dialog.
    if (WifiDialogs.isDeviceHotspotWifi(hostActivity)) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_ELNOLOR_TIP");
      WifiDialogs.showSwitchWifiDialog(hostActivity);
    } else if (TextUtils.isEmpty(passwordInput.getText())) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");
      WifiDialogs.showWifiConfigDialog(hostActivity, this::startConfigWithoutCheck);
    } else if (passwordInput.getText().toString().contains(" ")) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");
      WifiDialogs.showNetworkTipDialog(hostActivity, this::startConfigWithoutCheck);
    } else if (WifiHelper.getInstance().is5GHz(hostActivity)) {
      show5gTipDialog();
    } else {
      startConfigWithoutCheck();
    }
  }

  private void onTroubleshootClicked(View view) {
    openTroubleshooting();
  }

  private void startConfig() {
    // Even after a confirm dialog, startConfig checks again that Wi-Fi is still connected and the
    // SSID is not blank, because the network may have changed while the dialog was open.
    if (!WifiHelper.getInstance().isWifiConnected(hostActivity)) {
      Logger.debug("apConfig", "wifi未连接=======");
      return;
    }
    if (TextUtils.isEmpty(ssidInput.getText().toString().trim())) {
      Logger.debug("apConfig", "ssid为空=======");
      return;
    }
    // Saving happens before navigation, so the host's wifiName and wifiPassword are set when
    // navigateNext runs.
    saveWifiList();
    if (WifiHelper.getInstance().is5GHz(hostActivity)) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G");
    } else {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT");
    }
    hostActivity.navigateNext();
  }

  /**
   * Only forwards to startConfig. It is the callback handed to the confirm dialogs.
   */
  private void startConfigWithoutCheck() {
    startConfig();
  }

  private void openTroubleshooting() {
    if (WifiHelper.getInstance().is5GHz(hostActivity)) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_5G");
    } else {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING");
    }
    Router.INSTANCE
        .build(hostActivity, "app/webViewWithJsBridge")
        .withString("url", hostActivity.configFaq.wifiFAQUrl == null ? "" : hostActivity.configFaq.wifiFAQUrl)
        .navigate();
  }

  private void show5gTipDialog() {
    boolean showing = wifi5gDialog != null && wifi5gDialog.isShowing();
    // Reuses nothing. If a 5 GHz dialog is already visible the tap is ignored, which prevents
    // stacked dialogs.
    if (showing) return;
    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP");
    wifi5gDialog = new Dialog(hostActivity, AppResources.style.ActionSheetDialogStyle);
    View contentView =
        LayoutInflater.from(hostActivity)
            .inflate(AppResources.layout.wifi5g_dialog_layout_wifi_config_v1, null);

    TextView titleView = contentView.findViewById(AppResources.id.tv_title);
    TextView contentContent = contentView.findViewById(AppResources.id.tv_content);
    TextView btnSolve5g = contentView.findViewById(AppResources.id.tv_solve_5g);
    TextView switchWifiBtn = contentView.findViewById(AppResources.id.switch_wifi_btn);
    TextView continueToNet = contentView.findViewById(AppResources.id.continue_to_net);

    titleView.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_u0c1"));
    contentContent.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_K5mD"));
    btnSolve5g.setText(
        MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "?");
    switchWifiBtn.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_switch_wifi"));
    continueToNet.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_continue"));

    btnSolve5g.setOnClickListener(v -> onTroubleshoot5gClicked(v));
    switchWifiBtn.setOnClickListener(v -> onChangeWifi5gClicked(v));
    continueToNet.setOnClickListener(v -> onContinue5gClicked(v));

    wifi5gDialog.setContentView(contentView);
    // Not cancelable, not even by an outside touch, so only the dialog's own buttons close it.
    wifi5gDialog.setCancelable(false);
    wifi5gDialog.setCanceledOnTouchOutside(false);
    Window window = wifi5gDialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // The width is 80% of the screen, for example 1080 px becomes 864 px.
    params.width = (int) (ScreenUtils.getScreenWidth(hostActivity) * 0.8);
    window.setAttributes(params);
    // Showing a dialog on a finishing activity can fail with a window token error, so it is
    // skipped then.
    if (!hostActivity.isFinishing()) {
      wifi5gDialog.show();
    }
  }

  /**
   * Leaves the dialog open while the FAQ page opens, so it is still there when the user comes
   * back.
   */
  private void onTroubleshoot5gClicked(View view) {
    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_TROUBLESHOOTING");
    openTroubleshooting();
  }

  private void onChangeWifi5gClicked(View view) {
    wifi5gDialog.dismiss();
    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CHANGE");
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    startActivity(intent);
  }

  private void onContinue5gClicked(View view) {
    wifi5gDialog.dismiss();
    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CONTINUE");
    // Repeats the password checks from onNextClicked. It skips the hotspot and 5 GHz checks,
    // because the user has already chosen to continue on 5 GHz.
    if (TextUtils.isEmpty(passwordInput.getText())) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");
      WifiDialogs.showWifiConfigDialog(hostActivity, this::startConfigWithoutCheck);
    } else if (passwordInput.getText().toString().contains(" ")) {
      Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");
      WifiDialogs.showNetworkTipDialog(hostActivity, this::startConfigWithoutCheck);
    } else {
      startConfig();
    }
  }
}
