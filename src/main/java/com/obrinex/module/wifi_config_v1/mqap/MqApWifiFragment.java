/*
 * Shows the home Wi-Fi step of the access-point setup flow: it fills the network name from the
 * phone's current connection, prefills a saved password for that name and lets the user continue.
 * onActivityCreated looks up the views, sets texts and listeners and registers a broadcast
 * receiver. The receiver's network-state broadcasts, together with onResume, drive
 * restoreWifiInput, which either applies the current SSID or clears the inputs. The Next button
 * runs a chain of checks (5 GHz, the WifiDialogs hotspot check, empty password, spaces), and some
 * of them show a dialog whose confirm action resumes at proceedToNext. Proceeding stores the name
 * and password on the host activity and in a JSON list kept by WifiPrefs, then asks the activity
 * for the next fragment.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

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

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MqApWifiFragment extends BaseFragment {
    /**
     * Kept so that a second tap on Next returns early while the warning is showing instead of
     * stacking another dialog, and so onDestroy can dismiss it.
     */
    private Dialog fiveGDialog;
    /**
     * Host activity, cast in onActivityCreated and null before it; holds the shared flow state
     * (wifiName, wifiPassword, robotInfo, configFaq) that this page reads and writes.
     */
    private ApConfigMainActivity activity;
    /**
     * Saved networks parsed by fillSavedPassword; saveWifiInfo merges the entered pair into it, so
     * it stays null until a password lookup has read stored JSON.
     */
    private List<WifiInfo.WIFI> wifiList;

    private LottieAnimationView animationView;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView replayButton;
    private EditText wifiNameInput;
    private TextView noticeText;
    private TextView solveButton;
    private ShadowButton nextButton;
    private RelativeLayout switchWifiLayout;
    private EditText wifiPasswordInput;
    private CheckBox passwordVisibleBox;

    /**
     * Non-null exactly while registered; the null checks in registerWifiReceiver and
     * unregisterWifiReceiver rely on this.
     */
    private NetworkStateReceiver wifiReceiver;

    /**
     * Set only by the receiver: true after a CONNECTED broadcast, false after DISCONNECTED or
     * CONNECTING; restoreWifiInput uses it to decide whether the isWifiConnected check is needed.
     */
    private boolean connected = false;

    /**
     * Must run after findViews, since every listener is attached to a field that findViews fills.
     */
    private void bindListeners() {
        // Hides the replay button while the animation plays and shows it once it ends, so replay
        // is only offered when nothing is running.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                replayButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                replayButton.setVisibility(View.VISIBLE);
            }
        });

        replayButton.setOnClickListener(this::onReplayClicked);
        switchWifiLayout.setOnClickListener(this::onChangeWifiClicked);
        wifiNameInput.setOnClickListener(this::onChangeWifiClicked);
        wifiPasswordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not
                // shift when the first character is typed or the last one erased.
                if (s.length() > 0) {
                    passwordVisibleBox.setVisibility(View.VISIBLE);
                } else {
                    passwordVisibleBox.setVisibility(View.INVISIBLE);
                }
            }
        });

        passwordVisibleBox.setOnCheckedChangeListener(this::onPasswordVisibleChanged);
        nextButton.setOnClickListener(this::onNextClicked);
        solveButton.setOnClickListener(this::onHelpClicked);
    }

    /**
     * Used when no usable SSID is found: clears both fields, shows the no-network hint and greys
     * out Next.
     */
    private void resetWifiInputs() {
        wifiNameInput.setText("");
        wifiPasswordInput.setText("");
        wifiNameInput.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_no_wifi_text"));
        nextButton.setBackgroundResource(R.drawable.common_button_selector_gray);
        // The event is only tracked while the activity reports this page as current, so broadcasts
        // that arrive while another step is showing are not counted.
        if (activity.currentPageClass == MqApWifiFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_DIDNOT_OPEN");
        }
    }

    private void showFiveGDialog() {
        // Returns early when the dialog is already up, so repeated Next taps do not open a second
        // copy.
        if (fiveGDialog != null && fiveGDialog.isShowing()) {
            return;
        }

        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP");
        fiveGDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.wifi5g_dialog_layout_wifi_config_v1, null);
        TextView titleView = dialogView.findViewById(R.id.tv_title);
        TextView contentView = dialogView.findViewById(R.id.tv_content);
        TextView solveView = dialogView.findViewById(R.id.tv_solve_5g);
        Button continueButton = dialogView.findViewById(R.id.continue_to_net);
        TextView switchWifiView = dialogView.findViewById(R.id.switch_wifi_btn);
        titleView.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_u0c1"));
        contentView.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_K5mD"));
        solveView.setText(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "?");
        switchWifiView.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_switch_wifi"));
        continueButton.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_continue"));

        solveView.setOnClickListener(this::onFiveGTroubleshootClicked);
        switchWifiView.setOnClickListener(this::onFiveGChangeWifiClicked);
        continueButton.setOnClickListener(this::onFiveGContinueClicked);

        fiveGDialog.setContentView(dialogView);
        // Neither back nor an outside tap closes it; only its three buttons lead on.
        fiveGDialog.setCancelable(false);
        fiveGDialog.setCanceledOnTouchOutside(false);
        Window window = fiveGDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Width is 80% of the screen, truncated to int; for a screen 1080 px wide that gives 864
        // px.
        windowLayoutParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
        window.setAttributes(windowLayoutParams);
        // Skips showing when the activity is finishing, so no dialog window is attached to an
        // activity that is being torn down.
        if (!activity.isFinishing()) {
            fiveGDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_wifi_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: activity must be set before registerWifiReceiver uses it, and findViews
        // must fill the fields before initTexts and bindListeners touch them.
        activity = (ApConfigMainActivity) getActivity();
        activity.setStepPosition(2);
        findViews();
        initTexts();
        bindListeners();
        registerWifiReceiver();
        // The host's robotInfo is serialised with fastjson and sent as the robot_info parameter of
        // the entry event.
        Map<String, String> extras = new ArrayMap<>();
        String robotJson = JSON.toJSONString(activity.robotInfo);
        extras.put("robot_info", robotJson);
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_WIFICONFIGE_ENTER", extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, which can outlive this fragment, so it is
        // removed here along with any open warning dialog.
        unregisterWifiReceiver();
        if (fiveGDialog != null && fiveGDialog.isShowing()) {
            fiveGDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the inputs on every resume, which covers the return from the system Wi-Fi
        // settings opened by the change-network actions.
        restoreWifiInput();
    }

    /**
     * Places the caret after the last character, so further typing continues after a prefilled or
     * re-transformed password.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
    }

    /**
     * Three actions are registered, but only NETWORK_STATE_CHANGED_ACTION is acted on: its
     * NetworkInfo state updates connected and, for DISCONNECTED or CONNECTED, refreshes the
     * inputs.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    connected = false;
                    restoreWifiInput();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
                    connected = false;
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    connected = true;
                    restoreWifiInput();
                }
            }
        }
    }

    /**
     * Does nothing while a receiver is already registered, so calling it again has no effect.
     */
    private void registerWifiReceiver() {
        if (wifiReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            wifiReceiver = new NetworkStateReceiver();
            // From API 34 the three-argument form marks the receiver as not exported; older
            // releases use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(wifiReceiver, filter);
            }
        }
    }

    /**
     * Fills the password for ssid from the stored list. The first saved entry whose wifiname
     * matches supplies the password; with no match the field is cleared, and with no stored JSON
     * the field is left as it is.
     */
    private void fillSavedPassword(String ssid) {
        String wifiInfoJson = WifiPrefs.getWifiInfo(getActivity());
        if (!TextUtils.isEmpty(wifiInfoJson)) {
            // Also caches the parsed list in wifiList, into which saveWifiInfo later merges the
            // entered pair.
            wifiList = new Gson().fromJson(wifiInfoJson, WifiInfo.class).list;
            List<WifiInfo.WIFI> matchedList = ListUtil.filterByField("wifiname", ssid, wifiList);
            if (!ListUtil.isEmpty(matchedList)) {
                wifiPasswordInput.setText(matchedList.get(0).getPassword());
                moveCursorToEnd(wifiPasswordInput);
            } else {
                wifiPasswordInput.setText("");
            }
        }
    }

    private void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            activity.unregisterReceiver(wifiReceiver);
            // Clearing the field lets a later registerWifiReceiver register again.
            wifiReceiver = null;
        }
    }

    /**
     * Copies the entered name and password onto the host activity for later steps, then writes the
     * saved-network list back to WifiPrefs as Gson JSON.
     */
    private void saveWifiInfo() {
        String ssid = wifiNameInput.getText().toString();
        String password = wifiPasswordInput.getText().toString();
        WifiInfo wifiInfo = new WifiInfo();
        WifiInfo.WIFI wifi = wifiInfo.new WIFI(ssid, password);
        // An empty name leaves the activity's previous wifiName in place, while the password is
        // copied even when empty.
        if (!TextUtils.isEmpty(ssid)) {
            activity.wifiName = ssid;
        }
        activity.wifiPassword = password;

        if (!ListUtil.isEmpty(wifiList) && wifiList.size() > 0) {
            boolean found = false;
            for (int index = 0; index < wifiList.size(); index++) {
                // A known network only has its password replaced in place, so the list keeps its
                // order and length and the new WIFI object is not added.
                if (ssid.equals(wifiList.get(index).getWifiname())) {
                    wifiList.get(index).setPassword(password);
                    found = true;
                    break;
                }
            }

            // A new network goes first; the saved list is cut to its first 15 entries
            if (!found) {
                // Example: with 20 saved entries and a new name, entries at indexes 15 to 19 are
                // dropped, and the stored list becomes the new entry followed by 15 old ones, 16
                // in all.
                if (wifiList.size() > 15) {
                    List<WifiInfo.WIFI> removeList = new ArrayList<>();
                    for (int index = 15; index < wifiList.size(); index++) {
                        removeList.add(wifiList.get(index));
                    }
                    wifiList.removeAll(removeList);
                }

                wifiInfo.list.add(wifi);
            }
            wifiInfo.list.addAll(wifiList);
        } else {
            // With no cached list, the stored JSON holds just this one entry.
            wifiInfo.list.add(wifi);
        }

        String wifiInfoStr = new Gson().toJson(wifiInfo);
        WifiPrefs.setWifiInfo(getActivity(), wifiInfoStr);
    }

    /**
     * Rejects a name that is empty after trimming, so a whitespace-only SSID never proceeds.
     * Otherwise it saves first, so the next fragment sees activity.wifiName and wifiPassword.
     */
    private void validateAndProceed() {
        if (TextUtils.isEmpty(wifiNameInput.getText().toString().trim())) {
            Logger.log("apConfig", "ssid为空=======");
            return;
        }

        saveWifiInfo();
        // The 5 GHz check here only picks which event is tracked; it does not stop the flow.
        if (WifiHelper.getInstance().is5GHz(activity)) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G");
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT");
        }
        activity.showNextFragment();
    }

    /**
     * Passed to WifiDialogs as the confirm callback, so a confirmed dialog re-enters the flow
     * here.
     */
    private void proceedToNext() {
        validateAndProceed();
    }

    private void openTroubleshooting() {
        if (WifiHelper.getInstance().is5GHz(activity)) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_5G");
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING");
        }
        // A null FAQ url is passed on as an empty string.
        Router.INSTANCE.build(activity, "app/webViewWithJsBridge").
                withString("url", activity.configFaq.wifiFAQUrl == null ? "" : activity.configFaq.wifiFAQUrl).navigate();
    }

    /**
     * Strips one leading and one trailing double quote, so "Home" in quotes becomes Home, then
     * fills the name field and switches Next to its active background.
     */
    private void applySsid(String ssid) {
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length() - 1);
        }
        // The password field is only refilled when the network name changes, so typed input stays.
        boolean sameSsid = ssid.equals(wifiNameInput.getText().toString());
        wifiNameInput.setText(ssid);
        nextButton.setBackgroundResource(R.drawable.common_button_selector);
        if (!sameSsid) {
            fillSavedPassword(ssid);
        }
    }

    private void initTexts() {
        wifiPasswordInput.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_pwd_text"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        tvTitle.setText(MultiLangBuilder.getLoader().getString("lang_200407_151156_GAfC"));
        tvSubTitle.setText(MultiLangBuilder.getLoader().getString("lang_200423_180631_5o75"));
        // API 24 and above use the Html.fromHtml overload that takes flags; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            solveButton.setText(Html.fromHtml(
                    "<u>" + MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "<u/>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            solveButton.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text") + "<u/>"));
        }
        noticeText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_K5mD"));
        TilteBarView titleBar = getView().findViewById(R.id.title_bar);
        // Without a title bar only the FAQ click handler is skipped; all the texts above are
        // already set.
        if (titleBar == null) {
            return;
        }
        titleBar.getRightView().setOnClickListener(this::onFaqClicked);
    }

    private void findViews() {
        switchWifiLayout = getView().findViewById(R.id.switch_wifi);
        tvTitle = getView().findViewById(R.id.tv_title);
        tvSubTitle = getView().findViewById(R.id.tv_sub_title);
        animationView = getView().findViewById(R.id.lottie_animation);
        replayButton = getView().findViewById(R.id.btn_replay);
        wifiNameInput = getView().findViewById(R.id.wifi_name);
        wifiPasswordInput = getView().findViewById(R.id.wifi_password);
        noticeText = getView().findViewById(R.id.notice_text);
        passwordVisibleBox = getView().findViewById(R.id.password_visible);
        solveButton = getView().findViewById(R.id.btn_solve);
        nextButton = getView().findViewById(R.id.next_step);
        // The animation starts here, before bindListeners adds the listener that toggles the
        // replay button.
        animationView.setAnimation(R.raw.connect_home_wifi);
        animationView.playAnimation();
    }

    private void onFaqClicked(View v) {
        Router.INSTANCE.build(activity, "app/webViewWithJsBridge").
                withString("url", ConfigUrlUtil.buildPageUrl(activity, "/api/pim/examplebrand/faqproblem.html")).navigate();
    }

    private void onReplayClicked(View v) {
        // Ignores taps while the animation is running, so it is not restarted midway.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    private void onChangeWifiClicked(View v) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_CHANGE_WIFI");
        Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    /**
     * Checked shows the password in clear text and unchecked masks it; either way the caret is put
     * back at the end.
     */
    private void onPasswordVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE");
            wifiPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE");
            wifiPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        moveCursorToEnd(wifiPasswordInput);
    }

    /**
     * Checks run in order and stop at the first that applies. An empty name does nothing and 5 GHz
     * shows the warning dialog. The hotspot check shows a switch-network dialog with no way on. An
     * empty password, or one containing a space, shows a dialog whose confirm calls proceedToNext;
     * otherwise it proceeds at once.
     */
    private void onNextClicked(View v) {
        if (TextUtils.isEmpty(wifiNameInput.getText())) {
            return;
        }

        if (WifiHelper.getInstance().is5GHz(activity)) {
            showFiveGDialog();
            return;
        }

        if (WifiDialogs.isDeviceHotspotWifi(activity)) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_ELNOLOR_TIP");
            WifiDialogs.showSwitchWifiDialog(activity);
        } else if (TextUtils.isEmpty(wifiPasswordInput.getText())) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");
            WifiDialogs.showWifiConfigDialog(activity, this::proceedToNext);
        } else {
            if (wifiPasswordInput.getText().toString().contains(" ")) {
                Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");
                WifiDialogs.showNetworkTipDialog(activity, this::proceedToNext);
            } else {
                proceedToNext();
            }
        }
    }

    private void onHelpClicked(View v) {
        openTroubleshooting();
    }

    private void onFiveGTroubleshootClicked(View v) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_TROUBLESHOOTING");
        openTroubleshooting();
    }

    /**
     * Dismisses first, then opens the system Wi-Fi settings; onResume refreshes the name on
     * return.
     */
    private void onFiveGChangeWifiClicked(View v) {
        fiveGDialog.dismiss();
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CHANGE");
        Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    /**
     * Continuing past the warning repeats the password checks of onNextClicked but skips the
     * hotspot check.
     */
    private void onFiveGContinueClicked(View v) {
        fiveGDialog.dismiss();
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_5G_TIP_CONTINUE");

        if (TextUtils.isEmpty(wifiPasswordInput.getText())) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");
            WifiDialogs.showWifiConfigDialog(activity, this::proceedToNext);
        } else {
            if (wifiPasswordInput.getText().toString().contains(" ")) {
                Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");
                WifiDialogs.showNetworkTipDialog(activity, this::proceedToNext);
            } else {
                validateAndProceed();
            }
        }
    }

    /**
     * Red notice text, plus a tracked event, for a 5 GHz connection; dark text otherwise.
     */
    private void updateNoticeColor() {
        if (WifiHelper.getInstance().is5GHz(activity)) {
            noticeText.setTextColor(getResources().getColor(R.color.color_e40046));
            Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_5G_WIFI");
        } else {
            noticeText.setTextColor(getResources().getColor(R.color.color_2D2D2D));
        }
    }

    /**
     * Reads the connection state and SSID from WifiHelper on each call; applySsid fills the fields
     * when a name is usable, and resetWifiInputs clears them otherwise.
     */
    private void restoreWifiInput() {
        boolean isWifiConnected = WifiHelper.getInstance().isWifiConnected(activity);
        String ssid = WifiHelper.getInstance().getSsid(getActivity());
        // After a CONNECTED broadcast the SSID alone is trusted
        if (connected) {
            if (!TextUtils.isEmpty(ssid)) {
                applySsid(ssid);
            } else {
                resetWifiInputs();
            }
        } else {
            // Until a CONNECTED broadcast has been seen, a non-empty SSID is used only when
            // WifiHelper also reports Wi-Fi as connected.
            if (!TextUtils.isEmpty(ssid) && isWifiConnected) {
                applySsid(ssid);
            } else {
                resetWifiInputs();
            }
        }
    }
}
