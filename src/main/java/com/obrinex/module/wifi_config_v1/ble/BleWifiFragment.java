/*
 * Collects the password for the SSID chosen earlier in the BLE setup flow, then stores the
 * credentials on the hosting BleConfigMainActivity and advances its step. On creation the views
 * are bound, texts and the Next-button observer are set up, and listeners are attached. A password
 * saved earlier for the same SSID is then restored from WifiPrefs, and that load also fills
 * wifiList, which saveWifiInfo later merges into. Next goes through onNextClicked, which may ask
 * for confirmation before submitWifiInfo saves the list back as JSON and calls advanceStep.
 * Change-network and help taps either go back or open FAQ web pages.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.Logger;
import analytics.Analytics;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ListUtil;
import com.obrinex.module.wifi_config.AppResources;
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

import java.util.ArrayList;
import java.util.List;

public class BleWifiFragment extends BaseFragment {

    /**
     * Saved credentials parsed by loadSavedPassword; stays null when nothing is stored, and
     * saveWifiInfo then writes a fresh one-entry list.
     */
    private List<WifiInfo.WIFI> wifiList;
    private RelativeLayout switchWifiLayout;
    private EditText wifiNameInput;
    private EditText passwordInput;
    private LottieAnimationView animationView;
    private ImageView replayButton;
    private TextView noticeText;
    private TextView titleText;
    private CheckBox passwordVisibleCheck;
    private TextView helpText;
    private ShadowButton nextButton;
    private BleConfigMainActivity configActivity;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_ap_wifi_wifi_config_v1;
    }



    /**
     * Places the caret after the last character; the instanceof guard skips text that is not
     * Spannable, where Selection cannot be applied.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection((Spannable) editable, editable.length()); // 将光标移动到最后
        }
    }



    /**
     * Reads the JSON written by saveWifiInfo, keeps the whole list in wifiList, and fills the
     * password from the first entry whose wifiname equals wifiName; with no match the field is
     * cleared, and with nothing saved it is left unchanged.
     */
    private void loadSavedPassword(String wifiName) {
        String wifiInfo = WifiPrefs.getWifiInfo(getActivity());

        if (TextUtils.isEmpty(wifiInfo))
            return;

        wifiList= new Gson().fromJson(wifiInfo, WifiInfo.class).list;
        List<WifiInfo.WIFI> wifi_list = ListUtil.filterByField("wifiname", wifiName, wifiList);
        if (!ListUtil.isEmpty(wifi_list)) {
            passwordInput.setText(wifi_list.get(0).getPassword());
            moveCursorToEnd(passwordInput);
        } else {
            passwordInput.setText("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        configActivity = (BleConfigMainActivity) getActivity();
        // Marks this screen as step 4 of the flow; the network list screen marks step 3.
        configActivity.setStepPosition(4);

        // bindViews must run first because initTexts and setListeners use the views it fills;
        // loadSavedPassword comes last so its text change reaches the Next-button observer and the
        // TextWatcher already registered, setting both button state and eye visibility.
        bindViews();
        initTexts();
        setListeners();
        loadSavedPassword(configActivity.wifiName);

        {
            ArrayMap<String, String> map = new ArrayMap<>();
            // The enter event carries the robot info serialized with fastjson.
            map.put("robot_info", JSON.toJSONString(configActivity.robotInfo));
            Analytics.getInstance().trackWithParams("ROBOT_WIFI_WIFICONFIGE_ENTER", map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animation was set to repeat without end, so it is stopped here.
        if (animationView != null) animationView.cancelAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Accepts an empty password or one of at least 8 characters; for example 5 characters returns
     * false and disables Next, while 0 keeps Next enabled and leaves the empty case to the
     * no-password dialog in onNextClicked.
     */
    private static Boolean isPasswordValid(CharSequence text) {
        return text.length() >= 8 || text.length() == 0;
    }

    private void setNextEnabled(Boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * 判断是否输入了密码或密码中包含空格
     */
    private void onNextClicked(View view) {
        // An empty SSID does nothing; an empty password, or one containing a space, first shows a
        // dialog whose confirm callback is proceedToNext; otherwise the flow continues at once.
        if (TextUtils.isEmpty(wifiNameInput.getText())) return;
        if (TextUtils.isEmpty(passwordInput.getText())) {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_NEXT_NOPASSWORD_TIP");

            WifiDialogs.showWifiConfigDialog(configActivity, this::proceedToNext);
        } else if (passwordInput.getText().toString().contains(" ")) {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_NEXT_SPACE_TIP");

            WifiDialogs.showNetworkTipDialog(configActivity, this::proceedToNext);
        } else {
            proceedToNext();
        }

    }

    private void proceedToNext() {
        submitWifiInfo();
    }

    /**
     * 提交wifi配置
     */
    private void submitWifiInfo() {
        // Checks the trimmed name, so an SSID made only of spaces, which passes onNextClicked's
        // untrimmed check, stops here with a log line.
        if (TextUtils.isEmpty(wifiNameInput.getText().toString().trim())) {
            Logger.log("apConfig", "ssid为空=======");
            return;
        }
        // Saving happens before advanceStep, so the activity's wifiName and wifiPassword are
        // already set when the next step starts.
        saveWifiInfo();
        if (WifiHelper.getInstance().is5GHz(configActivity)) {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_NEXT_5G");
        } else {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_NEXT");
        }
        configActivity.advanceStep();
    }

    /**
     * 切换wifi
     */
    private void onChangeWifiClicked(View view) {
        Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_CHANGE_WIFI");
        configActivity.handleBack();
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_PASSWORD_VISIABLE");
            // HideReturnsTransformationMethod shows the text in plain form; the caret is moved to
            // the end afterwards because swapping the transformation can reset the selection.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_PASSWORD_INVISIABLE");
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        moveCursorToEnd(passwordInput);
    }


    private void onTroubleshootClicked(View view) {
        openTroubleshooting();
    }

    /**
     * 打开帮助
     */
    private void openTroubleshooting() {
        if (WifiHelper.getInstance().is5GHz(configActivity)) {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING_5G");
        } else {
            Analytics.getInstance().track("ROBOT_WIFI_WIFICONFIGE_TROUBLESHOOTING");
        }
        // Falls back to an empty url when the activity has no wifi FAQ URL, so the router is never
        // handed null.
        String faq = "";
        if (configActivity.configFaq.wifiFAQUrl!=null)
            faq =configActivity.configFaq.wifiFAQUrl;

        Router.INSTANCE.build(configActivity, "app/webViewWithJsBridge").withString("url", faq).navigate();
    }


    private void observePasswordInput() {
        // Every change in the password maps to the validity check and drives Next's enabled state;
        // RxTextView emits the current text on subscribe, so the state is right from the start.
        RxTextView.textChanges(passwordInput)
                .map(trigger -> isPasswordValid(trigger))
                .subscribe(this::setNextEnabled);
    }

    /**
     * 选择的wifi信息缓存到本地，下次打开可以直接输入
     */
    private void saveWifiInfo() {
        // Puts the current name and password on the activity, then rebuilds the saved list: a
        // known SSID has its password updated in place with order kept, and a new SSID goes first,
        // followed by the old entries cut to their first 15. Example: 20 saved names plus a new
        // one gives the new entry, then old entries 0 to 14, 16 in all.
        String name = wifiNameInput.getText().toString();
        String password = passwordInput.getText().toString();

        WifiInfo wifiInfo = new WifiInfo();
        WifiInfo.WIFI wifi = wifiInfo.new WIFI(name, password);
        // The name overwrites the activity's value only when non-empty, but the password is always
        // copied, even when empty.
        if (!TextUtils.isEmpty(name)) configActivity.wifiName = name;
        configActivity.wifiPassword = password;

        if (!ListUtil.isEmpty(wifiList) && wifiList.size() > 0) {
            for (int i = 0; i < wifiList.size(); i++) {
                if (name.equals(wifiList.get(i).getWifiname())) {
                    wifiList.get(i).setPassword(password);
                    break;
                } else if (i == (wifiList.size() - 1)) {
                    // 最多保留15条旧记录
                    if (wifiList.size() > 15) {
                        List<WifiInfo.WIFI> list = new ArrayList<>();

                        // Collects the entries from index 15 onward so removeAll drops them and
                        // only the first 15 old entries stay.
                        for (int j = 15; j < wifiList.size(); j++) {
                            list.add(wifiList.get(j));
                        }

                        wifiList.removeAll(list);
                    }
                    // The new entry is added before the addAll below, so it ends up at the front
                    // of the saved list.
                    wifiInfo.list.add(wifi);
                    break;
                }
            }
            wifiInfo.list.addAll(wifiList);
        } else {
            wifiInfo.list.add(wifi);
        }

        String json = new Gson().toJson(wifiInfo);
        WifiPrefs.setWifiInfo(getActivity(), json);
    }


    private void setListeners() {
        View.OnClickListener changeWifiListener = this::onChangeWifiClicked;
        switchWifiLayout.setOnClickListener(changeWifiListener);
        // Tapping the name field also changes network instead of letting the user edit it.
        wifiNameInput.setOnClickListener(changeWifiListener);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The show-password box appears only while there is text; INVISIBLE keeps its
                // layout space so nothing shifts.
                if(s.length()>0){
                    passwordVisibleCheck.setVisibility(View.VISIBLE);
                }else{
                    passwordVisibleCheck.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordVisibleCheck.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);

        nextButton.setOnClickListener(this::onNextClicked);
        helpText.setOnClickListener(this::onTroubleshootClicked);
    }


    /**
     * 处理文字展示
     */
    private void initTexts() {
        observePasswordInput();
        noticeText.setVisibility(View.GONE);
        passwordInput.setHint(MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_pwd_text"));
        wifiNameInput.setText(configActivity.wifiName);
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        titleText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151156_GAfC"));

        String text = MultiLangBuilder.getLoader().getString("networkSetup_set_wifi_help_text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Wraps the help text in underline markup; Html.fromHtml with flags exists from API
            // 24, and older devices use the single-argument form.
            helpText.setText(Html.fromHtml("<u>" + text + "<u/>", Html.FROM_HTML_MODE_LEGACY));
        } else
            helpText.setText(Html.fromHtml("<u>" + text + "<u/>"));

        TilteBarView tilteBarView = getView().findViewById(AppResources.id.title_bar);

        // The layout may lack a title bar; then the FAQ shortcut on its right view is simply not
        // wired.
        if (tilteBarView == null)
            return;
        tilteBarView.getRightView().setOnClickListener(this::openFaqPage);
    }

    private void openFaqPage(View view) {
        // Opens the FAQ page URL built by ConfigUrlUtil in the same JS-bridge web view route that
        // openTroubleshooting uses.
        Router.INSTANCE.build(configActivity, "app/webViewWithJsBridge").withString("url", ConfigUrlUtil.buildPageUrl(configActivity, "/api/pim/examplebrand/faqproblem.html")).navigate();
    }


    private void bindViews() {
        //切换网络
        switchWifiLayout = getView().findViewById(AppResources.id.switch_wifi);
        //lottie图文件层
        animationView = getView().findViewById(AppResources.id.lottie_animation);
        //重播按钮
        replayButton = getView().findViewById(AppResources.id.btn_replay);
        //标题
        titleText = getView().findViewById(AppResources.id.tv_title);
        //网络ssid
        wifiNameInput = getView().findViewById(AppResources.id.wifi_name);
        //网络密码
        passwordInput = getView().findViewById(AppResources.id.wifi_password);
        // 不建议使用此网络
        noticeText = getView().findViewById(AppResources.id.notice_text);
        //密码是否可见
        passwordVisibleCheck = getView().findViewById(AppResources.id.password_visible);
        //帮助按钮
        helpText = getView().findViewById(AppResources.id.btn_solve);
        //下一步按钮
        nextButton = getView().findViewById(AppResources.id.next_step);

        // Lottie loads the animation's images from the images/ asset folder; playback starts at
        // once and repeats until onDestroy cancels it.
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation(AppResources.raw.wifi);
        animationView.setRepeatCount(-1);
        animationView.playAnimation();

    }


}
