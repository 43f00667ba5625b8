/*
 * Runs a settings screen made of PersonInfoStrip rows. initView binds the views and hides rows,
 * onLoginCancelled fills each row's label, content and arrow from localized strings, and
 * doBusiness creates the logout presenter and starts a version check whose result marks the about
 * row. Every row tap arrives in onClick, which in most branches reports a tracking event and then
 * opens another screen through Router or an Intent, shows the clear-cache or rate-app dialog, or
 * logs out. Results return through RouteCallback.onTargetBack or, for REQUEST_LANGUAGE, through
 * onActivityResult, and update countryCode, the row texts and the stored "lang" preference.
 * initParams must run before initView, because initView reads the notChinaLocale flag that
 * initParams sets.
 */
package com.brironia.app.setting;

import com.obrinex.common_utils.utils.rxbus.EventBus;
import app.events.EventMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.RequestCallback;

import com.obrinex.account.activity.mine.EcoAccountSafetyActivity;
import com.obrinex.account.activity.setpassword.EcoSetPasswordActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.bigdata.EventId;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.common_ui.dialog.RateAppDialog;
import com.obrinex.econetwork.bean.CheckVersionBean;
import com.obrinex.econetwork.bean.ThirdLoginState;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.SpUtils;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.presenter.AppDataPresenter;
import com.brironia.app.main.robotbusiness.AreaSwitcher;
import com.brironia.app.setting.setting.kt.EcoOtherSettingsActivity;

import com.obrinex.configuration.GlobalConfig;
import com.obrinex.econetwork.retrofit.error.ApiError;
import fileutils.FileUtils2;
import com.obrinex.globalapp.multilang.annotation.BindText;
import app.robot.message.MessageHolder;
import analytics.Analytics;
import analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EcoSettingActivity extends EcoBaseActivity {
    /**
     * Request code checked in onActivityResult. A result with this code and RESULT_OK stores the
     * chosen language and restarts the screen.
     */
    public static final int REQUEST_LANGUAGE = 2;

    @BindView(R2.id.messageNotification)
    PersonInfoStrip messageNotification;
    @BindView(R2.id.pis_normal_set)
    PersonInfoStrip pisNormalSet;
    @BindView(R2.id.myAddressStrip)
    PersonInfoStrip myAddressStrip;
    @BindView(R2.id.thirdAccountStrip)
    PersonInfoStrip thirdAccountStrip;
    @BindView(R2.id.passwordStrip)
    PersonInfoStrip passwordStrip;
    @BindView(R2.id.countryStrip)
    PersonInfoStrip countryStrip;
    @BindView(R2.id.languageStrip)
    PersonInfoStrip languageStrip;
    @BindView(R2.id.clearCacheStrip)
    PersonInfoStrip clearCacheStrip;
    @BindView(R2.id.rateApp)
    PersonInfoStrip rateApp;
    @BindView(R2.id.aboutStrip)
    PersonInfoStrip aboutStrip;
    @BindView(R2.id.account)
    PersonInfoStrip account;
    @BindView(R2.id.settingsMainpage_setting_text)
    EcoActionBar settingsEcoActionBar;
    @BindView(R2.id.actionbar_left_text)
    TextView backButton;
    @BindView(R2.id.logoutTv)
    TextView logoutTv;

    /**
     * Filled from the key by the BindText processor. It has no BindView, so the view binding
     * never sets or clears it.
     */
    @BindText(idString = "actionbar_title", key = "sidebar_setting_text")
    TextView actionbarTitle;
    /**
     * Created in doBusiness from the context passed there. The logout branch of onClick
     * dereferences it, so a logout tap needs doBusiness to have run first.
     */
    private AccountPresenter logoutPresenter;
    /**
     * Copied into a new ArrayList when the third-party account screen opens. While it is null,
     * taps on that row do nothing at all, not even the tracking event.
     */
    private List<ThirdLoginState> thirdLoginStates;
    /**
     * Chooses the password route. True opens the change-password screen; false, the default,
     * starts EcoSetPasswordActivity.
     */
    private boolean hasPassword;
    /**
     * Seeded in onLoginCancelled from LanguageManager, sent to the area screen as the countryCode
     * extra, and replaced by the countryCode that screen returns.
     */
    private String countryCode;
    /**
     * Set only by a successful version check and forwarded to the about screen as the hasUpdate
     * extra. It stays false if the check fails or has not answered yet.
     */
    private boolean hasUpdate;
    private boolean notChinaLocale;
    /**
     * Built during field initialization with this activity; checkAppVersion uses it each time
     * doBusiness runs.
     */
    private final AppDataPresenter versionChecker = new AppDataPresenter(this);

    /**
     * Marks the about row only on success, and only when the local version name differs from
     * getV() and getR() is non-zero. For example, local "2.1.0" with server "2.2.0" and R 1 marks
     * the row, while R 0 or equal versions leave it unchanged. Errors and refresh responses are
     * ignored.
     */
    private void checkAppVersion() {
        versionChecker.checkVersion(true, new RequestCallback<NetWorkResponse<CheckVersionBean>>() {
            @Override
            public void onSuccess(NetWorkResponse<CheckVersionBean> response) {
                CheckVersionBean bean = response.getData();
                if (!KeyboardUtils.getVersionName(getHostActivity()).equals(bean.getV()) && 0 != bean.getR()) {
                    // Replaces the row's arrow with the prompt drawable and forces the arrow on,
                    // so the pending update is visible.
                    aboutStrip.setArrowSrc(R.drawable.com_record_prompt);
                    aboutStrip.setShowNextArrow(true);
                    hasUpdate = true;
                }
            }

            @Override
            public void onError(ApiError apiError) {
            }

            @Override
            public void refresh(NetWorkResponse<CheckVersionBean> response) {
            }
        });
    }

    private void openAppStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private static void onClearCacheCancel() {
        // Nothing to do when the user cancels clearing the cache.
    }

    /**
     * Deletes the external cache directory, then reports success and shows a toast.
     * getExternalCacheDir() can return null when shared storage is unavailable; the resulting
     * NullPointerException is caught before the event and the toast, so the user gets no message.
     */
    private void clearCache() {
        try {
            FileUtils2.deleteDirectory(this.getExternalCacheDir().getAbsolutePath());
            EventTracker.with(getHostActivity()).event("settingsCache_clear_success").report();
            ToolAlert.showToast(getHostActivity(), getLanguageString("settings_clearCache_success"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the positive rate-app choice: opens the store listing, reports the event and closes
     * the dialog.
     */
    private void onRateAppPositive(RateAppDialog dialog, View view) {
        openAppStore();
        EventTracker.with(getHostActivity()).event("IOS_SCORE_LOG_POSITIVE").report();
        dialog.dismiss();
    }

    /**
     * Routes to the feedback-help page using the context of the tapped rate-app row (view), not
     * the dialog button (button).
     */
    private void onRateAppNegative(View view, RateAppDialog dialog, View button) {
        Router.INSTANCE.build(view.getContext(), "app/feedBackHelp").navigate();
        EventTracker.with(getHostActivity()).event("IOS_SCORE_NEGATIVE").report();
        dialog.dismiss();
    }

    private static void onRateAppCancel(RateAppDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        // Gives the action bar a back icon whose tap goes through onBackPressed. The toolbar back
        // and the system back therefore report the same event.
        settingsEcoActionBar.setLeftImage(R.mipmap.icon_back, view -> onBackButtonClick(view));
    }

    @Override
    public void refreshData() {
    }

    /**
     * Hides these five rows whatever the locale. Because the method is protected, a subclass can
     * override it to keep some of them.
     */
    protected void hideUnsupportedItems() {
        myAddressStrip.setVisibility(View.GONE);
        thirdAccountStrip.setVisibility(View.GONE);
        passwordStrip.setVisibility(View.GONE);
        clearCacheStrip.setVisibility(View.GONE);
        rateApp.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness(Context context) {
        logoutPresenter = new AccountPresenter(context);


        checkAppVersion();


    }

    @Override
    public void initParams(Bundle parms) {

        // True unless GlobalConfig.DeviceId equals the country code of Locale.CHINA, "CN",
        // ignoring case. For example, "cn" gives false and "DE" gives true.
        this.notChinaLocale = !Locale.CHINA.getCountry().equalsIgnoreCase(GlobalConfig.DeviceId);
    }

    @Override
    public void initView(View view) {
        // Binding must come first: every strip field is null until ButterKnife fills it, and the
        // lines below dereference them.
        ButterKnife.bind(this);


        languageStrip.setVisibility(View.VISIBLE);

        countryStrip.setShowNextArrow(true);
        if (notChinaLocale) {
            thirdAccountStrip.setVisibility(View.GONE);
            myAddressStrip.setVisibility(View.GONE);
        }
        myAddressStrip.setVisibility(View.GONE);

        // Runs last, so the address, third-party account, password, clear-cache and rate-app rows
        // end up hidden whatever notChinaLocale is.
        hideUnsupportedItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed language result that carries data. A cancel, a missing intent
        // or any other request code leaves everything as it is.
        if (requestCode == REQUEST_LANGUAGE && resultCode == Activity.RESULT_OK && data != null) {
            languageStrip.setContent((String) data.getExtras().get("lang"));
            SpUtils.putString(this, "lang", (String) data.getExtras().get("lang"));
            // Refreshes the global language from LanguageManager after the new code is saved.
            GlobalConfig.language = LanguageManager.getInstance().getUpperCaseLanguage();

            // Restarts this screen through launcher with FLAG_ACTIVITY_CLEAR_TOP, which clears any
            // activities above it in the task.
            launcher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launcher.start(EcoSettingActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports before delegating, because super.onBackPressed() can finish the activity.
        EventTracker.with(this).event("settings_return_button").report();

        super.onBackPressed();
    }

    /**
     * The annotation uses R2 ids, which ButterKnife needs as constants in library modules, while
     * the body compares R ids at runtime; both must name the same views. Exactly one branch runs
     * per tap.
     */
    @OnClick({R2.id.myAddressStrip, R2.id.thirdAccountStrip,
            R2.id.passwordStrip, R2.id.countryStrip, R2.id.languageStrip, R2.id.clearCacheStrip,
            R2.id.ll_logout, R2.id.aboutStrip,
            R2.id.account, R2.id.rateApp, R2.id.messageNotification, R2.id.pis_normal_set})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.countryStrip) {
            EventTracker.with(getHostActivity()).event("settingsArea_state_text").report();
            // Passes the current countryCode to the area screen. Its result comes back in
            // onTargetBack below.
            Router.INSTANCE.build(this, "app/settingsArea")
                    .withString("countryCode", countryCode)
                    .withString("chooseCountryTypeKey", "app/settingsMainpage")
                    .navigateWithCallback(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder holder) {
                            super.onTargetBack(holder);
                            //设置页面国家信息
                            if (holder.getBundle() == null) {
                                return;
                            }
                            countryCode = (String) holder.getBundle().get("countryCode");
                            String needLogin = (String) holder.getBundle().get("IsNeedLogin");
                            // After the new code is stored, analytics is refreshed and the row
                            // shows the area code that LanguageManager now reports.
                            Analytics.getInstance().refresh();
                            countryStrip.setContent(LanguageManager.getInstance().getCountryInfo().getAreaCode(getHostActivity()));
                            // Only the exact string "Y" forces a new login: a logout event is
                            // posted on the EventBus, then AreaSwitcher opens login. Null or any
                            // other value keeps the session.
                            if ("Y".equals(needLogin)) {
                                EventBus.getDefault().post(new EventMessage("Event_Setting_Logout"));
                                new AreaSwitcher().gotoLogin(EcoSettingActivity.this);
                            }
                        }
                    });
        } else if (id == R.id.languageStrip) {
            EventTracker.with(getHostActivity()).event("settingsMultiLang_autoLanguage_text").report();
            Router.INSTANCE.build(this, "app/settingsMultiLang")
                    .navigateWithCallback(new RouteCallback() {
                        @Override
                        public void onTargetBack(MessageHolder holder) {
                            super.onTargetBack(holder);
                            if (holder.getBundle() == null) {
                                return;
                            }
                            // Stores the returned language in the row and in the "lang" preference
                            // only. Unlike onActivityResult, it neither updates
                            // GlobalConfig.language nor restarts the screen.
                            languageStrip.setContent((String) holder.getBundle().get("lang"));
                            SpUtils.putString(EcoSettingActivity.this, "lang", (String) holder.getBundle().get("lang"));
                        }
                    });
        } else if (id == R.id.clearCacheStrip) {
            // Opening this dialog reports no event. Only the center button clears the cache; the
            // left button calls the empty cancel handler.
            IosStyleDialog dialog = new IosStyleDialog();
            dialog.setMessage(getLanguageString("settings_clearCache_confirm"));
            dialog.setLeftButton(getLanguageString("settings_clearCache_confirm_cancel"),
                    () -> onClearCacheCancel());
            dialog.setCenterButton(getLanguageString("settings_clearCache_confirm_clear"),
                    () -> clearCache());
            dialog.show2(this);
        } else if (id == R.id.myAddressStrip) {
            EventTracker.with(getHostActivity()).event("SETTINGSAREA_ADDRESS_BUTTON").report();
            Router.INSTANCE.build(getHostActivity(), "app/myAddresses").navigate();
        } else if (id == R.id.thirdAccountStrip) {
            if (null != thirdLoginStates) {
                EventTracker.with(getHostActivity()).event("SETTINGSAREA_THIRDACCOUNT_BUTTON").report();
                Router.INSTANCE.build(getHostActivity(), "account/thirdAccount")
                        .withParcelableArrayList("ThirdLoginList", new ArrayList<>(thirdLoginStates))
                        .navigate();
            }

        } else if (id == R.id.passwordStrip) {
            if (hasPassword) {
                EventTracker.with(getHostActivity()).event("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT").report();
                Router.INSTANCE.build(getHostActivity(), "account/changePassword").navigate();
                //设置了密码跳转到修改密码界面
            } else {
                EventTracker.with(getHostActivity()).event("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT").report();
                launcher.start(EcoSetPasswordActivity.class);
            }
        } else if (id == R.id.ll_logout) {
            EventTracker.with(getHostActivity()).event("USERINFOMAINPAGE_LOGOUT").report();
            // On success AreaSwitcher opens the login flow. Errors and refresh callbacks are
            // ignored, so a failed logout leaves the user on this screen.
            logoutPresenter.logout(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    new AreaSwitcher().gotoLogin(EcoSettingActivity.this);

                }

                @Override
                public void onError(ApiError apiError) {

                }

                @Override
                public void refresh(Void aVoid) {

                }
            });
        } else if (id == R.id.aboutStrip) {
            EventTracker.with(getHostActivity()).event("sidebar_aboutUs_button").report();
            // Passes the current version-check result, which is false until a check has succeeded.
            Router.INSTANCE.build(getHostActivity(), "app/aboutMainpage")
                    .withBoolean("hasUpdate", hasUpdate)
                    .navigate();
        } else if (id == R.id.account) {
            EventTracker.with(this).event(EventId.Privacy.SETTINGS_ACCOUNT_BUTTON.name()).report();

            Intent safetyIntent = new Intent(this, EcoAccountSafetyActivity.class);
            startActivity(safetyIntent);
        } else if (id == R.id.rateApp) {
            EventTracker.with(getHostActivity()).event("SETTINGS_RATE_APP").report();
            RateAppDialog dialog = RateAppDialog.newInstance();
            // The localized text must contain exactly one "<br>". For example, "Enjoying
            // it?<br>Rate us" gives the title "Enjoying it?" and the content "Rate us". Zero or
            // several separators return before the dialog is shown, after the event has already
            // been reported.
            String[] split = getLanguageString("appstore_score_content").split("<br>");
            if (split.length != 2) {
                return;
            }
            dialog.setTitle(split[0]);
            dialog.setContent(split[1]);
            dialog.setPositiveButton(getLanguageString("appstore_support_later"),
                    newView -> onRateAppPositive(dialog, newView));
            dialog.setNegativeButton(getLanguageString("appstore_score_later"),
                    newView -> onRateAppNegative(view, dialog, newView));
            dialog.setCancelButton(getLanguageString("popup_cancel"),
                    newView -> onRateAppCancel(dialog, newView));
            dialog.show(getSupportFragmentManager(), "phone");
        } else if (id == R.id.messageNotification) {
            EventTracker.with(getHostActivity()).event("settings_messagecenter_button").report();
            Router.INSTANCE.build(getHostActivity(), "messageCenter/setting").navigate();
        } else if (id == R.id.pis_normal_set) {
            EventTracker.with(this).event(EventId.Privacy.SETTINGSMULTILANG_OTHERSET_BUTTON.name()).report();

            Intent otherSettingsIntent = new Intent(this, EcoOtherSettingsActivity.class);
            startActivity(otherSettingsIntent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Copies the new configuration into the base context's resources, so later lookups through
        // getBaseContext() use it, for example after a locale change.
        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onLoginCancelled() {
        // Fills each row from localized strings. The OrDefault calls pass Chinese fallback text
        // alongside the key.
        settingsEcoActionBar.setTitle(getLanguageString("sidebar_setting_text"));
        // Opaque ARGB color: alpha FF followed by RGB F2F5F7.
        settingsEcoActionBar.setBackgroundColor(0xFFF2F5F7);
        // Resets countryCode from LanguageManager, replacing any value returned earlier by the
        // area screen.
        countryCode = LanguageManager.getInstance().getCountryInfo().getCountryCode();
        account.setLabel(getLanguageStringOrDefault("lang_200429_150125_hXmP", "账户与安全"));
        messageNotification.setLabel(getLanguageStringOrDefault("message_notification", "消息通知"));
        pisNormalSet.setLabel(getLanguageString("lang_200611_150807_fIVI"));
        myAddressStrip.setLabel(getLanguageStringOrDefault("settingsMainpage_address_text", "我的收货地址"));
        thirdAccountStrip.setLabel(getLanguageStringOrDefault("settingsMainpage_thirdAccount_text", "第三方账号管理"));
        countryStrip.setLabel(getLanguageString("lang_200508_093122_EeCQ"));
        languageStrip.setLabel(getLanguageString("lang_200508_093122_sg2z"));
        clearCacheStrip.setLabel(getLanguageString("settingsMainpage_clearCache_text"));
        rateApp.setLabel(getLanguageString("me_channel_rate_us"));
        countryStrip.setContent(LanguageManager.getInstance().getCountryInfo().getAreaCode(getHostActivity()));
        // Prefers the stored "lang" preference and passes LanguageManager's language code as the
        // fallback.
        languageStrip.setContent(SpUtils.getString2(this, "lang", LanguageManager.getInstance().getLanguageInfo().getLanguageCode()));
        aboutStrip.setLabel(getLanguageStringOrDefault("lang_200309_134801_fKG8", "关于Example"));
        // For example, shows "V 2.1.0" when the version name is "2.1.0".
        aboutStrip.setContent("V " + KeyboardUtils.getVersionName(this));
        logoutTv.setText(getLanguageString("userInfoMainpage_logout_button"));


        account.setShowNextArrow(true);
        messageNotification.setShowNextArrow(true);
        pisNormalSet.setShowNextArrow(true);
        myAddressStrip.setShowNextArrow(true);
        thirdAccountStrip.setShowNextArrow(true);
        countryStrip.setShowNextArrow(true);
        languageStrip.setShowNextArrow(true);
        clearCacheStrip.setShowNextArrow(true);
        rateApp.setShowNextArrow(true);
        // The about arrow is forced on here as well, so it shows whether or not an update was
        // found; checkAppVersion additionally swaps its drawable.
        aboutStrip.setShowNextArrow(true);


        // Uses the same CN test as initParams, inverted: the rate-app row is hidden when DeviceId
        // is "CN" in any case.
        if (Locale.CHINA.getCountry().equalsIgnoreCase(GlobalConfig.DeviceId)) {

            rateApp.setVisibility(View.GONE);
        }
    }


    @Override
    public void destroy() {
    }
}
