/*
 * Shows the about screen: the app version, an update check button, the licence, user agreement and
 * privacy policy rows, and a hidden version and debug toggle on the app icon. initView binds the
 * views through ButterKnife, sets labels and chooses which rows are visible by region. doBusiness
 * writes the short version line and loads agreement links into the agreements field, and onClick
 * later searches that field by type to open a web view. refreshData fetches the user's acceptance
 * records, and bindAgreement writes the accepted day under the matching row.
 */
package com.brironia.app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.RequestCallback;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.privacy.AgreementAcceptInfo;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.update.AbstractUpdateChecker;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.util.SLog;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.presenter.AppDataPresenter;
import com.brironia.app.main.utils.LongClickUtils;

import com.obrinex.aop.event.TrackEvent;

import analytics.EventTracker;

import scheduler.SchedulerProvider;

import app.errorlog.ErrorLog;

import app.log2.Logger;

import app.config3.DeviceInfo2;
import app.config3.UserSession;

import com.obrinex.econetwork.retrofit.error.ApiError;

import com.obrinex.globalapp.multilang.annotation.BindText;

import language.LanguageHelper;

import app.debuglog.DebugLog;

import java.util.List;

/**
 * Every setup step runs through EcoBaseActivity hooks, so this class has no onCreate of its own.
 */
public class EcoAboutActivity extends EcoBaseActivity {

    private final int layoutResId = 1;

    @BindView(R2.id.fl_left_container)
    FrameLayout actionbarLeft;
    @BindView(R2.id.tv_version_check)
    @BindText(idString = "tv_version_check", key = "common_check")
    @TrackEvent(eventId = "aboutMainpage_update_button")
    TextView tvVersionCheck;
    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @BindView(R2.id.version_name)
    TextView versionName;
    @BindView(R2.id.about_icon)
    ImageView aboutIcon;
    @BindView(R2.id.licence_info)
    PersonInfoStrip licenceInfo;
    @BindView(R2.id.protocol)
    PersonInfoStrip protocol;
    @BindView(R2.id.privacy)
    PersonInfoStrip privacy;
    @BindView(R2.id.score)
    PersonInfoStrip score;

    /**
     * Stays null until loadAgreements succeeds with a non-null list; the protocol and privacy
     * click branches return early while it is null.
     */
    private List<AgreementResponse> agreements;

    /**
     * Static, so one value is shared by every instance; it is set only through setBuildNumber.
     */
    private static String buildNumber;

    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";

    private String selectedType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    @Override
    public void initView(View contentView) {

        // Must run before any bound view field is used; until then every view field below is null.
        ButterKnife.bind(this);
        actionBar.setLeftImage(R.drawable.icon_back, this::onBackClick);
        tvVersionCheck.setText(getLanguageString("common_check"));
        licenceInfo.setLabel(getLanguageString("lang_201014_102026_x7n9"));
        // The licence row is shown only when deviceId equals "cn" ignoring case. The privacy
        // divider is switched with it, presumably so the list reads correctly with or without the
        // licence row beneath it.
        if (DeviceInfo2.deviceId.equalsIgnoreCase("cn")) {
            //中国版本显示“营业执照”
            privacy.setShowDivider(true);
            licenceInfo.setVisibility(View.VISIBLE);
        } else {
            privacy.setShowDivider(false);
            licenceInfo.setVisibility(View.GONE);
        }

        // The extra defaults to true, so the check button stays visible unless the caller passes
        // false explicitly.
        boolean needUpdate = getIntent().getBooleanExtra("hasUpdate", true);
        tvVersionCheck.setVisibility(needUpdate ? View.VISIBLE : View.GONE);

        protocol.setLabel(getLanguageString("aboutMainpage_protocol_text"));
        privacy.setLabel(getLanguageString("aboutMainpage_policy_text"));
        //控制大文本最多显示多少行
        protocol.setContentMaxLines(2);
        privacy.setContentMaxLines(2);
    }

    /**
     * If this is never called, String.format prints the literal text "null" for the build part of
     * the detailed version line.
     */
    public static void setBuildNumber(String buildNumber) {
        EcoAboutActivity.buildNumber = buildNumber;
    }

    @Override
    public void onBackPressed() {
        // The back arrow also goes through onBackClick to this method, so the tracking event is
        // sent for both the arrow and the system back key.
        super.onBackPressed();
        EventTracker.with(this)
                .event("aboutMainpage_return_button")
                .send();
    }

    @Override
    public void doBusiness(Context mContext) {
        // The prefix falls back to the given Chinese default when no translation is found. The
        // result has the form prefix + "v" + version name, which the icon toggle later counts dots
        // in.
        versionName.setText(getLanguageStringOrDefault("lang_200713_090452_Wc3v", "当前版本为") + "v" + KeyboardUtils.getVersionName(this));
        loadAgreements();
    }

    @Override
    public void destroy() {

    }

    private void loadAgreements() {
        // A null list is ignored, and failures and refresh results are dropped, so in those cases
        // the agreement rows keep their layout visibility and taps on them do nothing.
        new AppDataPresenter(this).loadAgreements(new RequestCallback<List<AgreementResponse>>() {
            @Override
            public void onSuccess(List<AgreementResponse> data) {
                if (data == null) {
                    return;
                }
                agreements = data;
                privacy.setVisibility(View.VISIBLE);
                protocol.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiError error) {

            }

            @Override
            public void refresh(List<AgreementResponse> result) {

            }
        }, true);
    }


    /**
     * Linear scan returning the first non-null entry whose type equals the given type exactly,
     * with case counted; it returns null when nothing matches. Callers must pass non-null
     * agreements and type.
     */
    private AgreementResponse findAgreement(List<AgreementResponse> agreements, String type) {
        for (AgreementResponse response : agreements) {
            if (response != null && type.equals(response.type)) {
                return response;
            }
        }
        return null;
    }

    @OnClick({R2.id.tv_version_check, R2.id.protocol, R2.id.privacy, R2.id.about_icon, R2.id.licence_info, R2.id.score})
    public void onClick(View v) {
        // Clicks are dispatched by view id. The score view is wired here but has no branch below.
        int id = v.getId();
        //点击版本检测
        if (id == R.id.tv_version_check) {
            AbstractUpdateChecker.Companion.getInstance().checkUpdateQuiet(EcoAboutActivity.this, true, false);
        } else if (id == R.id.about_icon) {
            if (versionName.getText().toString().split("\\.").length > 3) {
                versionName.setText(getLanguageStringOrDefault("lang_200713_090452_Wc3v", "当前版本为") + "v" + KeyboardUtils.getVersionName(this));
            } else {
                // Gives three lines: app version with the build number appended after a dot, the
                // IOT client version, and the multi-language loader version.
                String version = String.format("cleanbot V%s.%s\nIOT V%s\n%s",
                    KeyboardUtils.getVersionName(this),
                    buildNumber,
                    IOTClient.getInstance(this).GetVersion(),
                    MultiLangBuilder.getLoader().getVersion());
                versionName.setText(version);
            }
        } else if (id == R.id.licence_info) {
            EventTracker.with(getHostActivity()).event("ABOUTMAINPAGE_BUSINESSLICENSE").send();
            Intent i = new Intent(this, EcoLicenceActivity.class);
            startActivity(i);
        } else if (id == R.id.protocol) {//用户使用协议
            // The event is sent before the null checks, so a tap made before agreements load is
            // still tracked even though no page opens.
            EventTracker.with(getHostActivity()).event("aboutMainpage_protocol_text").send();
            if (agreements == null) return;
            // Only an entry typed exactly "USER" is used here; the privacy branch below looks for
            // "PRIVACY" the same way.
            AgreementResponse agreement = findAgreement(agreements, "USER");
            if (agreement == null)
                return;
            Router.INSTANCE.build(getHostActivity(), "app/webViewWithJsBridge").withString("url", agreement.getUrl()).navigate();
        } else if (id == R.id.privacy) {//隐私政策
            EventTracker.with(getHostActivity()).event("aboutMainpage_policy_text").send();
            if (agreements == null) return;
            AgreementResponse agreement = findAgreement(agreements, "PRIVACY");
            if (agreement == null) return;
            Router.INSTANCE.build(getHostActivity(), "app/webViewWithJsBridge").withString("url", agreement.getUrl()).navigate();
        }

    }

    @Override
    public void loadData() {
        // Passes 15000 (15 * 1000L) together with two handlers. The first repeats the same short
        // and detailed version toggle as onClick. The second flips the debug logging flags.
        LongClickUtils.setClickAndLongClick(new Handler(), aboutIcon, 15 * 1000L, v -> {
            if (versionName.getText().toString().split("\\.").length > 3) {
                versionName.setText(getLanguageStringOrDefault("lang_200713_090452_Wc3v", "当前版本为") + "v" + KeyboardUtils.getVersionName(getHostActivity()));
            } else {
                IOTClient iotClient = IOTClient.getInstance(this);
                String appVersion = KeyboardUtils.getVersionName(this);
                String iotVersion = iotClient.GetVersion();
                String multiLangVersion = MultiLangBuilder.getLoader().getVersion();
                String version = String.format("cleanbot V%s.%s\nIOT V%s\n%s",
                        appVersion,
                        buildNumber,
                        iotVersion,
                        multiLangVersion);
                versionName.setText(version);
            }
        }, v -> {
            // SLog.isTest is static shared state and acts as the on/off switch; all four logging
            // facilities are enabled or disabled together so they stay in step. The toast reports
            // the new state.
            if (SLog.isTest) {
                ErrorLog.disable();
                Logger.disable();
                SLog.isTest = false;
                DebugLog.disable();
                ToolAlert.showToast(this, "IOT SDK SLog is closed");
            } else {
                ErrorLog.enable();
                Logger.enable();
                SLog.isTest = true;
                DebugLog.enable();
                ToolAlert.showToast(this, "IOT SDK SLog is opened");
            }
            return false;
        });
    }

    @Override
    public void refreshData() {
        fetchAcceptInfo();
    }

    protected void fetchAcceptInfo() {
        // The view fields are null before binding and after the ButterKnife binding is cleared, so
        // the request is skipped then rather than writing to missing rows.
        if (protocol == null || privacy == null) return;
        // Requests the acceptance records using the session token and user id. Schedulers are
        // applied before the response is mapped to its data, and request errors go to
        // ToastErrorSubscriber.
        ApiFactory.createNormalApi()
                .getUserAcceptInfo(UserSession.accessToken, UserSession.userId)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<AgreementAcceptInfo>(this, false) {
                    @Override
                    public void onSuccess(AgreementAcceptInfo acceptInfo) {
                        if (acceptInfo == null || acceptInfo.getAcceptList() == null) return;
                        for (AgreementResponse item : acceptInfo.getAcceptList()) {
                            if (item == null) continue;
                            // The type is compared ignoring case; any other type, including a null
                            // one, is written to the privacy row.
                            if ("USER".equalsIgnoreCase(item.type)) {
                                bindAgreement(protocol, item);
                            } else {
                                bindAgreement(privacy, item);
                            }
                        }
                    }
                });
    }

    /**
     * Formats acceptTime as yyyy-MM-dd and substitutes it for every "[Integer]" in the localized
     * template. The privacy row switches to a second template when deviceId matches any entry of
     * region_EU, ignoring case.
     */
    protected void bindAgreement(PersonInfoStrip vg, AgreementResponse agreement) {
        if (vg == null || agreement == null) return;
        String date = DateUtils.format(agreement.acceptTime, "yyyy-MM-dd");
        String localizeString = LanguageHelper.getString("lang_200429_150125_oSB6");
        if (vg.equals(privacy)) {
            String[] EU = getResources().getStringArray(R.array.region_EU);
            for (String s : EU) {
                if (s.equalsIgnoreCase(DeviceInfo2.deviceId)) {
                    localizeString = LanguageHelper.getString("lang_200429_150125_3P27");
                    break;
                }
            }
        }

        vg.setContentBelow(localizeString.replace("[Integer]", date));
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle("");
    }

}
