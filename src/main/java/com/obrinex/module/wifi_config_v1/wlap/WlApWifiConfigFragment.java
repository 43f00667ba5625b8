/*
 * Collects the Wi-Fi name and password the robot should join, prefills them from the activity and
 * from a saved list of networks, and stores the choice on WlApConfigMainActivity before moving on.
 * onActivityCreated runs bindViews, setupTexts and bindListeners in that order: bindViews picks
 * read-only or editable mode and may overwrite mainActivity.wifiName, setupTexts shows that name
 * and looks up its saved password, and the watchers come last. Saved networks are kept in
 * WifiPrefs as one Gson-encoded WifiInfo; loadSavedPassword reads it into wifiList and
 * saveWifiConfig merges the submitted pair back in.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import analytics.Analytics;
import logging.Logger;

import android.content.Intent;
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.eco_tools.ListUtil;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.WifiInfo;
import com.obrinex.module.wifi_config_v1.util.WifiPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WlApWifiConfigFragment extends BaseFragment {

    private TextView titleView;
    private TextView noticeText1;
    private TextView noticeText2;
    private TextView noticeText3;
    private EditText wifiNameEdit;
    private LinearLayout warningLayout;
    private RelativeLayout wifiSwitchLayout;
    private EditText passwordEdit;
    private CheckBox passwordVisibleBox;
    private TextView helpButton;
    private ShadowButton nextButton;
    private WlApConfigMainActivity mainActivity;

    /**
     * Filled by loadSavedPassword from WifiPrefs; stays null when nothing has been saved.
     */
    private List<WifiInfo.WIFI> wifiList;
    private ImageView switchIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wl_ap_wifi_wifi_config_v1;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        this.mainActivity = (WlApConfigMainActivity) getActivity();

        bindViews();
        setupTexts();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Acts only when WifiPrefs holds data: the first entry that ListUtil.filterByField returns for
     * the ssid supplies the password, with the cursor at the end and the visibility toggle shown.
     * No match clears the field and removes the toggle from the layout. With nothing stored, the
     * fields are left alone.
     */
    private void loadSavedPassword(String ssid) {
        String wifiInfoStr = WifiPrefs.getWifiInfo(getActivity());
        if ( !TextUtils.isEmpty(wifiInfoStr) ) {

            Gson gson = new Gson();
            WifiInfo info = gson.fromJson(wifiInfoStr, WifiInfo.class);
            wifiList = info.list;

            List<WifiInfo.WIFI> temp = ListUtil.filterByField("wifiname", ssid, wifiList);
            if (!ListUtil.isEmpty(temp)) {
                passwordEdit.setText(temp.get(0).getPassword());
                moveCursorToEnd(passwordEdit);
                passwordVisibleBox.setVisibility(View.VISIBLE);
            } else {
                passwordEdit.setText("");
                passwordVisibleBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Android reports a connected SSID in double quotes and uses <unknown ssid> when it cannot
     * tell, so a reported "HomeNet" becomes HomeNet and the unknown marker becomes an empty name.
     * Each quote is stripped on its own, and the argument must be non-null.
     */
    private String stripQuotes(String wifiName) {
        if (wifiName.startsWith("\"")) {
            wifiName = wifiName.substring(1);
        }
        if (wifiName.endsWith("\"")) {
            wifiName = wifiName.substring(0, wifiName.length() - 1);
        }
        if (wifiName.equals("<unknown ssid>")) {
            wifiName = "";
        }
        return wifiName;
    }

    private void openWifiFaq() {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_OLD_WLAP");

        // The FAQ page is a bundled asset passed as the wififaq extra; any result goes to
        // mainActivity under request code 0x3F3, not to this fragment.
        Intent intent = new Intent( mainActivity, WifiFaqActivity.class );
        intent.putExtra( "wififaq", "file:///android_asset/wififaq_no_button.html" );
        mainActivity.startActivityForResult( intent, 0x3F3 );
    }

    private void setupTexts() {
        // The Html.fromHtml overload with a mode flag exists only from API 24; older devices use
        // the one-argument form.
        if ( Build.VERSION.SDK_INT >= 24 ) {
            helpButton.setText( Html.fromHtml( "<u>" + MultiLangBuilder.getLoader().getString( "networkSetup_set_wifi_help_text" ) + "<u/>", Html.FROM_HTML_MODE_LEGACY ) );
        } else {
            helpButton.setText( Html.fromHtml( "<u>" + MultiLangBuilder.getLoader().getString( "networkSetup_set_wifi_help_text" ) + "<u/>" ) );
        }

        noticeText1.setText( MultiLangBuilder.getLoader().getString( "robotlanid_10373" ) );
        noticeText2.setText( MultiLangBuilder.getLoader().getString( "robotlanid_10374" ) );
        noticeText3.setText( MultiLangBuilder.getLoader().getString( "robotlanid_10375" ) );

        wifiNameEdit.setHint( MultiLangBuilder.getLoader().getString( "robotlanid_10372" ) );
        passwordEdit.setHint( MultiLangBuilder.getLoader().getString( "networkSetup_set_wifi_pwd_text" ) );
        nextButton.setText( MultiLangBuilder.getLoader().getString( "common_next" ) );
        titleView.setText( MultiLangBuilder.getLoader().getString( "networkSetup_set_wifi_title_text" ) );

        // Shown before loadSavedPassword so the saved password belongs to the displayed name; in
        // editable mode this is the SSID that bindViews just read.
        wifiNameEdit.setText(this.mainActivity.wifiName);

        loadSavedPassword(this.mainActivity.wifiName);

        // The event carries the robot info as fastjson text, and its name follows
        // isSmartConfigMode like the other events here.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put( "robot_info", JSON.toJSONString( mainActivity.robotInfo ) );
        if ( mainActivity.isSmartConfigMode ) {
            Analytics.getInstance().trackEventWithParams( "ROBOT_WIFI_WIFICONFIGE_ENTER_WLAP", arrayMap ); // 进入wifi配置页面
        } else {
            Analytics.getInstance().trackEventWithParams( "ROBOT_WIFI_WIFICONFIGE_ENTER_OLD_WLAP", arrayMap ); // 进入wifi配置页面
        }
    }

    private void bindViews() {
        warningLayout = getView().findViewById(R.id.ll_warning);
        switchIcon = getView().findViewById(R.id.iv_switch);
        wifiSwitchLayout = getView().findViewById(R.id.switch_wifi);
        titleView = getView().findViewById(R.id.tv_title);
        wifiNameEdit = getView().findViewById(R.id.wifi_name);
        passwordEdit = getView().findViewById(R.id.wifi_password);
        noticeText1 = getView().findViewById(R.id.notice_text);
        noticeText2 = getView().findViewById(R.id.notice_text1);
        noticeText3 = getView().findViewById(R.id.notice_text2);
        passwordVisibleBox = getView().findViewById(R.id.password_visible);
        helpButton = getView().findViewById(R.id.btn_solve);
        nextButton = getView().findViewById(R.id.next_step);

        // Read-only only in smart configuration when the user has not come back from the Wi-Fi
        // settings; tapping the name or the switch area then goes back through
        // handleBackNavigation.
        if (mainActivity.isSmartConfigMode && !mainActivity.returnedFromWifiSettings) {
            // 智能配网流程: 显示WiFi名称为只读模式
            wifiNameEdit.setFocusable(false);
            warningLayout.setVisibility(View.GONE);
            switchIcon.setVisibility(View.VISIBLE);

            getView().findViewById(R.id.wifi_name).setOnClickListener(this::onWifiNameClicked);
            wifiSwitchLayout.setOnClickListener(this::onSwitchWifiClicked);
        } else {
            // 需要手动配网流程: 显示WiFi名称可编辑模式
            // The name is typed here; nothing listens on the change-network area, so it is hidden.
            switchIcon.setVisibility(View.GONE);
            wifiSwitchLayout.setVisibility(View.GONE);
            warningLayout.setVisibility(View.VISIBLE);
            // Replaces any name the activity held with the current connection's SSID, quotes
            // removed; an unknown SSID leaves the field empty for typing.
            mainActivity.wifiName = stripQuotes(mainActivity.connectionInfo.getSSID());
        }
    }

    private void onWifiNameClicked(View v) {
        mainActivity.handleBackNavigation();
    }

    private void onSwitchWifiClicked(View v) {
        mainActivity.handleBackNavigation();
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the password as plain text; unchecked masks it again.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if ( mainActivity.isSmartConfigMode ) {
                Analytics.getInstance().trackEvent( "ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE_WLAP" ); // 点击密码可见
            } else {
                Analytics.getInstance().trackEvent( "ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE_OLD_WLAP" ); // 点击密码可见
            }
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if ( mainActivity.isSmartConfigMode ) {
                Analytics.getInstance().trackEvent( "ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE_WLAP" ); // 点击密码不可见
            } else {
                Analytics.getInstance().trackEvent( "ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE_OLD_WLAP" ); // 点击密码不可见
            }
        }

        // The cursor is put back at the end after the transformation change, so typing continues
        // after the last character.
        moveCursorToEnd(passwordEdit);
    }

    private void onNextClicked(View v) {
        // The only check is for an empty name, which does nothing and shows no message; an empty
        // password is accepted.
        if ( TextUtils.isEmpty(wifiNameEdit.getText().toString()) ) {
            return;
        }

        // Saved first so the activity already holds the name and password when the next fragment
        // starts.
        saveWifiConfig();

        mainActivity.goToNextFragment();

        if ( mainActivity.isSmartConfigMode ) {
            Analytics.getInstance().trackEvent( "ROBOT_WIFI_WIFICONFIGE_NEXT_WLAP" ); // 提交wifi+密码
        } else {
            Analytics.getInstance().trackEvent( "ROBOT_WIFI_WIFICONFIGE_NEXT_OLD_WLAP" ); // 提交wifi+密码
        }
    }

    private void onHelpClicked(View v) {
        openWifiFaq();
    }

    /**
     * The submitted pair becomes the activity's current credentials and the recent network, and
     * the saved list is rebuilt into a fresh WifiInfo. A known SSID, matched by exact equals, gets
     * its password updated in place; a new one goes first, ahead of the old entries.
     */
    private void saveWifiConfig() {
        String ssid = this.wifiNameEdit.getText().toString();
        String password = this.passwordEdit.getText().toString();

        this.mainActivity.wifiName = ssid;
        this.mainActivity.wifiPassword = password;

        // 保存当前设置的wifi
        WifiPrefs.setRecentWifi(getActivity(), ssid);
        WifiInfo wifiInfo = new WifiInfo();

        WifiInfo.WIFI currentWifi = wifiInfo.new WIFI(ssid, password);
        if (!ListUtil.isEmpty(wifiList) && wifiList.size() > 0) {
            boolean find = false;
            for (int i = 0; i < wifiList.size(); i++) {
                if (ssid.equals(wifiList.get(i).getWifiname())) {
                    // 此次使用的wifi在缓存列表中，更新为最新的密码
                    wifiList.get(i).setPassword(password);
                    find = true;
                    break;
                }
            }

            if (!find) {
                // 如果缓存中的wifi列表大于15，则只保留前15个wifi
                if (wifiList.size() > 15) {
                    // Trimming happens only when adding a new network: with 20 saved, entries 15
                    // to 19 are dropped and the new one is put first, giving 16.
                    List<WifiInfo.WIFI> clearTemp = new ArrayList<>();
                    for (int i = 15; i < wifiList.size(); i++) {
                        clearTemp.add(wifiList.get(i));
                    }
                    wifiList.removeAll(clearTemp);
                }
                // 缓存中的wifi列表中没有此次使用的wifi，则插入
                wifiInfo.list.add(currentWifi);
            }
            // The old entries follow in their stored order, so an updated network keeps its
            // position.
            wifiInfo.list.addAll(wifiList);
        } else {
            // 未保存任何wifi
            wifiInfo.list.add(currentWifi);
        }

        // The whole list is written back as one JSON string, replacing the value that
        // loadSavedPassword reads.
        Gson gson = new Gson();
        WifiPrefs.setWifiInfo(getActivity(), gson.toJson(wifiInfo));
    }

    private void bindListeners() {
        // This watcher only logs lengths and swaps the button background between active and gray;
        // it does not disable the button, which is why onNextClicked checks for an empty name. It
        // is attached after setupTexts, so the prefilled name does not trigger it.
        wifiNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log("apConfig", "===beforeTextChanged===>>" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("apConfig", "===onTextChanged===>>" + s.length());
            }

            public void afterTextChanged(Editable s) {
                Logger.log("apConfig", "===afterTextChanged===>>" + s.length());
                if (s.length() > 0) {
                    nextButton.setBackgroundResource(R.drawable.common_button_selector);
                } else {
                    nextButton.setBackgroundResource(R.drawable.common_button_selector_gray);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty password here makes the toggle INVISIBLE, keeping its space, while
                // loadSavedPassword uses GONE.
                if (s.length() > 0) {
                    passwordVisibleBox.setVisibility(View.VISIBLE);
                } else {
                    passwordVisibleBox.setVisibility(View.INVISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        passwordVisibleBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        nextButton.setOnClickListener(this::onNextClicked);
        helpButton.setOnClickListener(this::onHelpClicked);
    }

    /**
     * Moves the caret after the last character; EditText text is normally a Spannable, and
     * anything else is left untouched.
     */
    public void moveCursorToEnd(EditText et) {
        Editable ea = et.getText();

        if (ea instanceof Spannable) {
            Selection.setSelection((Spannable) ea, ea.length());
        }
    }
}
