/*
 * Builds the account security screen, which shows and opens the password, bound mobile or email,
 * and account closing settings. In doBusiness it creates the presenter and starts a
 * refresh-flagged account fetch. Each successful fetch stores the mobile, area code, user name,
 * email and password flag in fields, then fills the three strips. The click handler reads those
 * fields to pick and parameterise the next screen. isOverseas is set once in initParams and
 * chooses the mobile path or the email path both in the strip and on click.
 */
package com.obrinex.account.activity.mine;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import analytics.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ResultCallback;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.alterpassword.EcoAlterPasswordActivity;
import com.obrinex.account.activity.bindemail.EcoVerifyIDEmailActivity;
import com.obrinex.account.activity.bindmobile.EcoBindMobileActivity;
import com.obrinex.account.activity.deregistration.EcoDeregistrationActivity;
import com.obrinex.account.activity.setpassword.EcoSetPasswordActivity;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.bigdata.EventId;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.utils.StringUtils;

import com.obrinex.configuration.AppConfig;

import com.obrinex.econetwork.retrofit.error.ApiError;

import java.util.Locale;

public class EcoAccountSafetyActivity extends EcoAccountBaseActivity {

    @BindView(value = R2.id.actionbar) EcoActionBar actionBar;
    @BindView(value = R2.id.mobile_email_strip) PersonInfoStrip mobileEmailStrip;
    @BindView(value = R2.id.password_strip) PersonInfoStrip passwordStrip;
    @BindView(value = R2.id.close_account_strip) PersonInfoStrip closeAccountStrip;

    private AccountPresenter presenter;
    private String userName;
    private String mobile;
    private String mobileAreaNo;
    private String email;
    /**
     * Stays false until a fetch succeeds, so tapping the password strip before then opens the
     * set-password screen.
     */
    private boolean hasPassword = false;
    /**
     * True whenever AppConfig.countryCode is not the China country code, ignoring case. For
     * example "cn" gives false, "DE" gives true, and a null code also gives true.
     */
    private boolean isOverseas;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_account_safety;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {
        // Needs doBusiness to have run first, because presenter is only created there.
        loadAccountInfo(false);
    }

    protected void loadAccountInfo(boolean isRefresh) {
        presenter.fetchUserAccountInfo(new ResultCallback<UserAccountInfoBean>() {
            @Override
            public void onSuccess(UserAccountInfoBean result) {
                // A null result leaves every field and strip as it was.
                if (result == null) {
                    return;
                }
                mobileAreaNo = result.getMobileAreaNo();
                mobile = result.getMobile();
                userName = result.getUserName();
                email = result.getEmail();
                // The label key and hasPassword both come from the same result.hasPassword()
                // value, so the label and the click target stay in step.
                passwordStrip.setLabel(getLanguageString(result.hasPassword()
                        ? "robotlanid_10350"
                        : "setPasswordByPhone_setPassword_text"));
                hasPassword = result.hasPassword();
                closeAccountStrip.setLabel(getLanguageString("lang_200429_150131_EC36"));
                // Overseas accounts prefer the email over the mobile and hide the strip when both
                // are empty. Other accounts always show the strip with the mobile label.
                if (isOverseas) {
                    if (!StringUtils.isEmpty(result.getEmail())) {
                        setMobileEmailStripVisible(true);
                        mobileEmailStrip.setLabel(getLanguageString("userInfoMainpage_email_text"));// 邮箱
                        mobileEmailStrip.setContentBelow(result.getEmail());
                    } else if (!StringUtils.isEmpty(result.getMobile())) {
                        setMobileEmailStripVisible(true);
                        mobileEmailStrip.setLabel(getLanguageString("lang_200508_093123_k930"));
                        mobileEmailStrip.setContent(mobile);
                    } else {
                        setMobileEmailStripVisible(false);
                    }
                } else {
                    setMobileEmailStripVisible(true);
                    mobileEmailStrip.setLabel(getLanguageString("lang_200508_093123_k930"));
                    if (!StringUtils.isEmpty(result.getMobile())) {
                        String mobile = isOverseas ? EcoAccountSafetyActivity.this.mobile : result.getObfuscatedMobile();
                        mobileEmailStrip.setContent(mobile);
                    } else {
                        mobileEmailStrip.setContent(getLanguageString("userInfoMainpage_mobile_noBound"));
                    }
                }
            }

            // Errors are ignored, so the screen keeps the last loaded values or the layout
            // defaults.
            @Override
            public void onError(ApiError error) {
            }
        }, isRefresh);
    }

    private void setMobileEmailStripVisible(boolean visible) {
        if (visible) {
            mobileEmailStrip.setVisibility(View.VISIBLE);
        } else {
            mobileEmailStrip.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        presenter = new AccountPresenter(mContext);
        loadAccountInfo(true);
    }

    @Override
    public void initParams(Bundle params) {
        String areaCode = AppConfig.countryCode;
        // This must run before a fetch result arrives, because onSuccess and onClick both branch
        // on it.
        isOverseas = !Locale.CHINA.getCountry().equalsIgnoreCase(areaCode);
    }

    @Override
    public void initView(View mRootView) {
        ButterKnife.bind(this);
        // Routing the arrow through onBackPressed makes it report the same return event as the
        // system back key.
        actionBar.setLeftImage(R.mipmap.icon_back, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // The event is reported before super.onBackPressed() so that it is sent before the
        // activity starts finishing.
        EventTracker.with(getHostActivity()).event(EventId.Privacy.SECURITY_RETURN_BUTTON.name()).report();
        super.onBackPressed();
    }

    @OnClick({R2.id.password_strip, R2.id.mobile_email_strip, R2.id.close_account_strip})
    public void onClick(View v) {
        // The annotation takes the R2 ids, while the runtime comparison takes the R ids of the
        // same views.
        if (v.getId() == R.id.password_strip) {
            if (hasPassword) {
                Analytics.getInstance().trackEvent("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT");
                // go to alter password activity
                launcher.start(EcoAlterPasswordActivity.class);
            } else {
                // Both password branches report the same event name and differ only in the screen
                // they open.
                Analytics.getInstance().trackEvent("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT");
                // go to set password activity
                launcher.start(EcoSetPasswordActivity.class);
            }
        } else if (v.getId() == R.id.mobile_email_strip) {
            // The extras come from the last successful fetch and are null if no fetch has
            // succeeded yet.
            if (!isOverseas) {
                EventTracker.with(getHostActivity()).event("USERINFOMAINPAGE_MOBILE_BUTTON").report();
                launcher.putString("CurrentMobileAreaNo", mobileAreaNo);
                launcher.putString("CurrentMobile", mobile);
                launcher.putBoolean("HasPassword", hasPassword);
                launcher.start(EcoBindMobileActivity.class);
            } else {
                // The overseas path always opens email verification with the stored email.
                EventTracker.with(getHostActivity()).event("ACCOUNT_EMAIL_CLICK").report();
                launcher.putString("email", this.email);
                launcher.start(EcoVerifyIDEmailActivity.class);
            }
        } else if (v.getId() == R.id.close_account_strip) {
            // This screen is opened with a plain Intent instead of the launcher, and its event is
            // reported after startActivity.
            Intent intent = new Intent(EcoAccountSafetyActivity.this, EcoDeregistrationActivity.class);
            intent.putExtra("elnolorId", userName);
            startActivity(intent);
            EventTracker.with(getHostActivity()).event(EventId.Privacy.SECURITY_DELETE_BUTTON.name()).report();
        }
    }

    @Override
    public void onLoginCancelled() {
        // This is the only place where the title is set.
        actionBar.setTitle(getLanguageString("lang_200429_150125_hXmP"));
    }

    @Override
    public void destroy() {

    }

    // The woven click pieces call these bodies by these names.
    static void handleStripClick(EcoAccountSafetyActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Both goBack and performBack ignore v and joinPoint and forward to onBackPressed, so the
     * return event is reported.
     */
    static void goBack(EcoAccountSafetyActivity target, View v, JoinPoint joinPoint) { target.onBackPressed(); }
    static void performBack(EcoAccountSafetyActivity target, View v, JoinPoint joinPoint) { target.onBackPressed(); }
}
