/*
 * Drives the Wi-Fi entry step of a BLE setup flow: it fills the SSID from the phone's current
 * network, loads a password saved for that SSID, and moves the host activity to the next step once
 * the user confirms. onActivityCreated must run first, because it looks up the views, sets their
 * texts and listeners, and registers a broadcast receiver. Network broadcasts and onResume then
 * call refreshWifiState, which either shows the current SSID or clears the fields. A Next click
 * passes through 5 GHz, space and empty-password checks, which may show dialogs, before
 * proceedToNext saves the network to preferences and advances the activity.
 */
package com.obrinex.module.wifi_config_v1.ble;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.eco_tools.ListUtil;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.WifiInfo;
import com.obrinex.module.wifi_config_v1.manager.WifiHelper;
import com.obrinex.module.wifi_config_v1.util.WifiDialogs;
import com.obrinex.module.wifi_config_v1.util.WifiPrefs;
import com.obrinex.module.wifi_config_v1.util.ConfigUrlUtil;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class BleQrWifiFragment extends BaseFragment {

    private EditText password_ev;
    private EditText ssid_ev;
    private ShadowButton next_btn;
    /**
     * Host activity, cast in onActivityCreated; the step position, robot info, FAQ URL, current
     * page and chosen Wi-Fi name and password are read from it or written to it.
     */
    private BleConfigMainActivity activity;
    private RelativeLayout switch_wifi;
    private LottieAnimationView lottieAnimationView;
    private ImageView replay;
    private CheckBox password_visible;
    private TextView noticeio_tv;
    private TextView trouble_shooting;
    private TextView title_tv;
    private TextView sub_title_tv;

    /**
     * Kept so show5gDialog can skip a second dialog while one is showing, the dialog buttons can
     * dismiss it, and onDestroy can close it.
     */
    private Dialog dialog5g;
    /**
     * Non-null only while registered, so registering twice and unregistering twice are both
     * no-ops.
     */
    private WifiStateReceiver wifiStateReceiver;

    /**
     * Written only by WifiStateReceiver from broadcasts; refreshWifiState trusts it in place of a
     * fresh WifiHelper check when it is true.
     */
    private boolean isWifiConnected = false;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_wifi_wifi_config_v1;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view lookups below run after the fragment's view exists, and findViews must come
        // before updateTexts and bindListeners, since both dereference the view fields it sets.
        super.onActivityCreated(savedInstanceState);
        activity = (BleConfigMainActivity) getActivity();
        activity.setStepPosition(2);
        //初始化控件
        findViews();
        //配置显示文字
        updateTexts();
        //绑定控件事件
        bindListeners();
        //注册wifi监听广播
        registerWifiReceiver();

        // The analytics event carries the activity's robot info serialized as a JSON string under
        // the key robot_info.
        ArrayMap<String, String> json = new ArrayMap<>();

        json.put("robot_info", JSON.toJSONString(activity.robotInfo));
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_WIFICONFIGE_ENTER", json);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        unregisterWifiReceiver();
        if (dialog5g != null && dialog5g.isShowing()) {
            dialog5g.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the network state when the user comes back, for example from the system Wi-Fi
        // settings opened by this screen.
        refreshWifiState();
    }


    /**
     * Saved networks as last parsed by loadSavedPassword; saveWifiConfig merges the current entry
     * into this list before writing it back.
     */
    private List<WifiInfo.WIFI> wifiList;

    /**
     * Reads SSID and password from the fields, stores them on the activity (an empty SSID leaves
     * the activity's name unchanged) and writes the merged list to WifiPrefs as Gson JSON. If
     * wifiList is null or empty, the saved record holds only the current entry.
     */
    private void saveWifiConfig() {
        String ssid = ssid_ev.getText().toString();
        String password = password_ev.getText().toString();
        WifiInfo wifiinfo = new WifiInfo();
        WifiInfo.WIFI wifi = wifiinfo.new WIFI(ssid, password);
        if (!TextUtils.isEmpty(ssid)) {
            activity.wifiName = ssid;
        }
        activity.wifiPassword = password;

        if (!ListUtil.isEmpty(wifiList) && wifiList.size() > 0) {
            boolean found = false;
            for (int i = 0; i < wifiList.size(); i++) {
                if (ssid.equals(wifiList.get(i).getWifiname())) {
                    wifiList.get(i).setPassword(password);
                    found = true;
                    break;
                }

            }
            // A known network only gets its password updated; a new one goes first and the rest is capped
            if (!found) {
                // Example: 20 saved networks and an unknown SSID, so entries 15 to 19 are dropped,
                // the new one goes first, and 16 are saved. removeAll matches by equality, not
                // position.
                if (wifiList.size() > 15) {
                    List<WifiInfo.WIFI> wifis = new ArrayList<>();
                    for (int i = 15; i < wifiList.size(); i++) {
                        wifis.add(wifiList.get(i));
                    }
                    wifiList.removeAll(wifis);
                }
                wifiinfo.list.add(wifi);
            }
            // When the SSID was found, wifiinfo.list is still empty here, so the saved order stays
            // the same and only the password changes.
            wifiinfo.list.addAll(wifiList);

        } else {
            wifiinfo.list.add(wifi);
        }

        Gson gson = new Gson();
        String json = gson.toJson(wifiinfo);
        WifiPrefs.setWifiInfo(getActivity(), json);

    }

    /**
     * Strips at most one leading and one trailing double quote, so "\"Home\"" becomes Home. Then
     * it shows the SSID, turns the Next button to its active background, recolors the notice for 5
     * GHz and loads any saved password.
     */
    private void applyScannedSsid(String ssid) {
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length() - 1);
        }

        ssid_ev.setText(ssid);
        next_btn.setBackgroundResource(R.drawable.common_button_selector);
        updateNoticeColor();
        // Runs after setText so the password lookup uses the stripped SSID, which is the form
        // saveWifiConfig stores.
        loadSavedPassword(ssid);
    }

    private void bindListeners() {
        // Both the switch row and a tap on the SSID field open the system Wi-Fi settings instead
        // of allowing a typed SSID.
        View.OnClickListener openWifiSettingsListener = this::openWifiSettings;
        switch_wifi.setOnClickListener(openWifiSettingsListener);
        ssid_ev.setOnClickListener(openWifiSettingsListener);
        password_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The visibility toggle is shown only while the password has text; INVISIBLE keeps
                // its layout space.
                if (charSequence.length() > 0) {
                    password_visible.setVisibility(View.VISIBLE);
                } else {
                    password_visible.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });
        password_visible.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        next_btn.setOnClickListener(this::onNextClicked);
        trouble_shooting.setOnClickListener(this::onHelpClicked);
    }

    /**
     * Clears both fields, shows the no-Wi-Fi hint and grays the Next button. The analytics event
     * fires only when the activity reports this fragment as its current page.
     */
    private void resetWifiFields() {
        ssid_ev.setText("");
        password_ev.setText("");
        ssid_ev.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_no_wifi_text"));
        next_btn.setBackgroundResource(R.drawable.common_button_selector_gray);
        if (activity.currentPageClass == BleQrWifiFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_DIDNOT_OPEN");
        }
    }

    private void show5gDialog() {
        // Returns early so repeated Next taps do not stack dialogs.
        if (dialog5g != null && dialog5g.isShowing()) {
            return;
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP");

        dialog5g = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.wifi5g_dialog_layout_wifi_config_v1, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_solve_5g = inflate.findViewById(R.id.tv_solve_5g);
        TextView switch_wifi_btn = inflate.findViewById(R.id.switch_wifi_btn);
        TextView continue_to_net = inflate.findViewById(R.id.continue_to_net);

        tv_title.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_u0c1"));
        tv_content.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_K5mD"));
        tv_solve_5g.setText(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + ">");
        switch_wifi_btn.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_switch_wifi"));
        continue_to_net.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_continue"));
        tv_solve_5g.setOnClickListener(this::onDialogTroubleshoot);
        switch_wifi_btn.setOnClickListener(this::onDialogChangeWifi);
        continue_to_net.setOnClickListener(this::onDialogContinue);

        dialog5g.setContentView(inflate);
        // Neither back nor an outside touch closes the dialog, so it closes only through the
        // change-Wi-Fi or continue button, or in onDestroy; the troubleshooting link leaves it
        // open.
        dialog5g.setCancelable(false);
        dialog5g.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog5g.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 80% of the screen, truncated to int; for example, a 1080 px screen gives 864
        // px.
        int screenW = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
        p.width = screenW;
        dialogWindow.setAttributes(p);
        // Showing a dialog on a finishing activity would fail, so in that case the dialog is built
        // but not shown.
        if (!activity.isFinishing()) {
            dialog5g.show();
        }

    }

    private void unregisterWifiReceiver() {
        if (wifiStateReceiver != null) {
            activity.unregisterReceiver(wifiStateReceiver);
            // Cleared so registerWifiReceiver can register a new receiver later.
            wifiStateReceiver = null;
        }
    }

    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only network state changes are handled here; the other actions in the filter reach
            // onReceive but do nothing.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) { //wifi连接上与否
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // DISCONNECTED and CONNECTED update the flag and refresh the fields. CONNECTING
                // only clears the flag, so the fields keep their last values until a later
                // broadcast or onResume.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    isWifiConnected = false;
                    refreshWifiState();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
                    isWifiConnected = false;
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    isWifiConnected = true;
                    refreshWifiState();
                }
            }
        }
    }

    private void registerWifiReceiver() {
        if (wifiStateReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            wifiStateReceiver = new WifiStateReceiver();
            // On Android 14 and later, the three-argument overload with a flags value is used;
            // older versions use the two-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.registerReceiver(wifiStateReceiver, filter, 4);
            }else {
                activity.registerReceiver(wifiStateReceiver, filter);
            }
        }
    }

    /**
     * Parses the stored JSON into wifiList and fills the password from the first entry whose
     * wifiname equals the SSID, or clears it if there is none. With nothing stored, the password
     * field and wifiList are left as they were.
     */
    private void loadSavedPassword(String ssid) {
        String string = WifiPrefs.getWifiInfo(getActivity());
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            wifiList = gson.fromJson(string, WifiInfo.class).list;
            List<WifiInfo.WIFI> list = ListUtil.filterByField("wifiname", ssid, wifiList);
            if (!ListUtil.isEmpty(list)) {
                WifiInfo.WIFI wifi = list.get(0);
                password_ev.setText(wifi.getPassword());
                // Puts the caret after the loaded password so further typing appends to it.
                moveCursorToEnd(password_ev);
            } else {
                password_ev.setText("");
            }
        }
    }

    /**
     * Sets an empty selection at the text length, which puts the caret after the last character;
     * for text that is not Spannable, it does nothing.
     */
    public void moveCursorToEnd(EditText editText) {
        final Editable content = editText.getText();
        if (content instanceof Spannable) {
            Selection.setSelection(content, content.length());
        }
    }

    /**
     * Final gate before advancing. A disconnected phone or a blank SSID (spaces only count as
     * blank) just logs and returns without telling the user, and the save happens before
     * advanceStep.
     */
    private void proceedToNext() {
        if (!WifiHelper.getInstance().isWifiConnected(activity)) {
            Logger.log("apConfig", "wifi未连接=======");
            return;
        }
        if (TextUtils.isEmpty(ssid_ev.getText().toString().trim())) {
            Logger.log("apConfig", "ssid为空=======");
            return;
        }

        saveWifiConfig();
        // Only the analytics event differs between bands; 5 GHz networks still go forward.
        if (WifiHelper.getInstance().is5GHz(activity)) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G");
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT");
        }

        activity.advanceStep();
    }


    /**
     * Callback target for the space and no-password dialogs, and for the last branch of
     * onNextClicked.
     */
    private void proceedAfterConfirm() {
        proceedToNext();
    }

    private void openTroubleshooting() {
        if (WifiHelper.getInstance().is5GHz(activity)) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_5G");
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING");
        }
        // Opens the FAQ web page from the activity's config, passing an empty URL when none is
        // set.
        Router.INSTANCE.build(activity, "app/webViewWithJsBridge").withString("url", activity.configFaq.wifiFAQUrl == null ? "" : activity.configFaq.wifiFAQUrl).navigate();
    }


    private void updateTexts() {
        // Subscribed here so the password rule drives the Next button from the first layout
        // onward.
        bindPasswordValidation();
        noticeio_tv.setText(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_tip_text"));
        password_ev.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_pwd_text"));
        next_btn.setText(MultiLangBuilder.getLoader().getString("common_next"));
        title_tv.setText(MultiLangBuilder.getLoader().getString("lang_200407_151156_GAfC"));
        sub_title_tv.setText(MultiLangBuilder.getLoader().getString("lang_200423_180631_5o75"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the flags overload of Html.fromHtml is used; the one-argument
            // form is used below that.
            trouble_shooting.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "<u/>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            trouble_shooting.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "<u/>"));
        }
        // Replaces the tip text set a few lines above, so the notice shows the second string.
        noticeio_tv.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_K5mD"));
        TilteBarView title_bar = getView().findViewById(R.id.title_bar);
        // The title bar is optional in the layout; without it, only the help-page listener is
        // skipped.
        if (title_bar == null) {
            return;
        }
        title_bar.getRightView().setOnClickListener(this::openHelpPage);
    }


    private void findViews() {
        switch_wifi = getView().findViewById(R.id.switch_wifi);
        lottieAnimationView = getView().findViewById(R.id.lottie_animation);
        replay = getView().findViewById(R.id.btn_replay);
        title_tv = getView().findViewById(R.id.tv_title);
        sub_title_tv = getView().findViewById(R.id.tv_sub_title);
        ssid_ev = getView().findViewById(R.id.wifi_name);
        password_ev = getView().findViewById(R.id.wifi_password);
        noticeio_tv = getView().findViewById(R.id.notice_text);
        password_visible = getView().findViewById(R.id.password_visible);
        trouble_shooting = getView().findViewById(R.id.btn_solve);
        next_btn = getView().findViewById(R.id.next_step);
        lottieAnimationView.setImageAssetsFolder("images/");
        lottieAnimationView.setAnimation(R.raw.wifi);
        // A repeat count of -1 makes Lottie loop until onDestroy cancels the animation.
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.playAnimation();

    }

    private void openHelpPage(View view) {
        Router.INSTANCE.build(activity, "app/webViewWithJsBridge").withString("url", ConfigUrlUtil.buildPageUrl(activity, "/api/pim/sample/faqproblem.html")).navigate();
    }

    /**
     * Enables Next for an empty password or one of 8 or more characters. Example: 5 characters
     * disables it, 0 enables it and later leads to the no-password dialog, and 8 enables it.
     */
    private static Boolean isValidPassword(CharSequence charSequence) {
        return charSequence.length() >= 8 || charSequence.length() == 0;
    }

    private void setNextEnabled(Boolean enabled) {
        next_btn.setEnabled(enabled);
    }

    /**
     * Launches the system Wi-Fi settings; the new network is picked up by the receiver or by
     * onResume when the user returns.
     */
    private void openWifiSettings(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_CHANGE_WIFI");
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE");
            // HideReturnsTransformationMethod shows the text in plain form, and
            // PasswordTransformationMethod masks it again.
            password_ev.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE");
            password_ev.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // Changing the transformation can move the caret, so it is put back at the end.
        moveCursorToEnd(password_ev);
    }

    /**
     * Checks run in order: a 5 GHz network shows the 5 GHz dialog, then a password with a space
     * shows a tip, then an empty password asks for confirmation, and only otherwise does the flow
     * proceed. Each dialog calls proceedAfterConfirm when the user confirms.
     */
    private void onNextClicked(View view) {
        if (TextUtils.isEmpty(ssid_ev.getText())) {
            return;
        }
        if (WifiHelper.getInstance().is5GHz(activity)) {
            show5gDialog();
        } else if (password_ev.getText().toString().contains(" ")) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");
            WifiDialogs.showNetworkTipDialog(activity, this::proceedAfterConfirm);
        } else if (TextUtils.isEmpty(password_ev.getText())) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");
            WifiDialogs.showWifiConfigDialog(activity, this::proceedAfterConfirm);
        } else {
            proceedAfterConfirm();
        }
    }

    private void onHelpClicked(View view) {
        openTroubleshooting();
    }

    private void onDialogTroubleshoot(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_TROUBLESHOOTING");
        openTroubleshooting();

    }

    /**
     * Dismisses first so the dialog is gone when the user returns from settings.
     */
    private void onDialogChangeWifi(View view) {
        dialog5g.dismiss();
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CHANGE");
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    /**
     * After the user accepts 5 GHz, the remaining checks run in the reverse order from
     * onNextClicked: empty password first, then spaces.
     */
    private void onDialogContinue(View view) {
        dialog5g.dismiss();
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CONTINUE");
        if (TextUtils.isEmpty(password_ev.getText())) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");
            WifiDialogs.showWifiConfigDialog(activity, this::proceedAfterConfirm);
        } else if (password_ev.getText().toString().contains(" ")) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");
            WifiDialogs.showNetworkTipDialog(activity, this::proceedAfterConfirm);
        } else {
            proceedToNext();
        }
    }


    /**
     * Red text flags a 5 GHz network and records an analytics event; any other band gets the
     * normal dark color.
     */
    private void updateNoticeColor() {
        if (WifiHelper.getInstance().is5GHz(activity)) {
            noticeio_tv.setTextColor(getResources().getColor(R.color.color_e40046));
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_5G_WIFI");
        } else {
            noticeio_tv.setTextColor(getResources().getColor(R.color.color_2D2D2D));
        }
    }

    /**
     * The local flag comes from WifiHelper and the field from the receiver. If the receiver said
     * connected, a non-empty SSID is enough; otherwise WifiHelper must also report connected.
     * Example: the field is false, the SSID is "Home" and WifiHelper says connected, so the SSID
     * is applied.
     */
    private void refreshWifiState() {
        boolean isWifiConnected = WifiHelper.getInstance().isWifiConnected(activity);
        String ssid1 = WifiHelper.getInstance().getSsid(getActivity());
        if (this.isWifiConnected) {
            if (!TextUtils.isEmpty(ssid1)) {
                applyScannedSsid(ssid1);
            } else {
                resetWifiFields();
            }
        } else {
            if (!TextUtils.isEmpty(ssid1) && isWifiConnected) {
                applyScannedSsid(ssid1);
            } else {
                resetWifiFields();
            }
        }
    }

    /**
     * The binding emits the current text on subscribe and then every change, so the Next button's
     * enabled state always follows isValidPassword. The subscription is not kept.
     */
    private void bindPasswordValidation() {
        RxTextView.textChanges(password_ev).map(BleQrWifiFragment::isValidPassword)
                .subscribe(this::setNextEnabled);
    }

}
