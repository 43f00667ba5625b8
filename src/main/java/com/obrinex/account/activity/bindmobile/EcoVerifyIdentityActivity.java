/*
 * Hosts the identity check that comes before the bound mobile number is changed, swapping an
 * SMS-code fragment and a password fragment inside one container. initParams reads the area code,
 * current number and password flag from the launch bundle, and initView adds the SMS fragment with
 * those values. The fragments call back through the implemented listener interfaces. A verified
 * serial number opens the new-number screen under request 300, and the switch callbacks hide one
 * fragment and show or create the other. A successful result from that screen is passed on as this
 * activity's result, and the activity then finishes.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.base.ui.EcoActionBar;

import analytics.EventTracker;

public class EcoVerifyIdentityActivity extends EcoAccountBaseActivity implements SerialNoListener, EcoVerifyPasswordFragment.SwitchToSmsListener, EcoVerifySmsCodeFragment.PasswordTabListener {
    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.container_fl)
    FrameLayout containerFl;
    @BindView(R2.id.tv_sub_info)
    TextView tvSubInfo;
    /**
     * These launch extras are stored by initParams and passed to every SMS-code fragment this
     * activity creates.
     */
    private boolean hasPassword;

    private String mobileAreaNo;
    private String currentMobile;
    public static final String TAG_SMS_CODE_FRAGMENT = "VERIFY_SMS_CODE";
    public static final String TAG_PASSWORD_FRAGMENT = "VERIFY_PASSWORD";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after the normal back handling, so it is recorded both for the toolbar
        // arrow, which routes through onBackClick, and for the system back key.
        EventTracker.with(EcoVerifyIdentityActivity.this).event("CHANGEPHONE_RETURN_BUTTON").send();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_verify_identity;
    }

    @Override
    public void initParams(Bundle bundle) {
        mobileAreaNo = bundle.getString("MobileAreaNo");
        currentMobile = bundle.getString("CurrentMobile");
        hasPassword = bundle.getBoolean("HasPassword");

    }

    private Unbinder unbinder;

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this);
        actionBar.setLeftImage(R.mipmap.icon_back, v -> onBackClick(v));

        // The fragment manager restores fragments after recreation, so looking the tag up first
        // keeps a second SMS fragment from being stacked in the container.
        if (getSupportFragmentManager().findFragmentByTag(TAG_SMS_CODE_FRAGMENT) == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = EcoVerifySmsCodeFragment.newInstance(mobileAreaNo, currentMobile, hasPassword);
            ft.add(R.id.container_fl, fragment, TAG_SMS_CODE_FRAGMENT);
            // This commits even if the activity state is already saved; the add may then be lost
            // on restore instead of throwing.
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    private void onBackClick(final View aView) {
        onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code used in onSerialNoReceived; any other code, or a cancelled
        // result, leaves this screen open.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            this.finish();
        }
    }

    @Override
    public void onLoginCancelled() {
        // Clears the toolbar title and fills the heading and the sub-line with the localized
        // prompt and the masked current number.
        actionBar.setTitle("");

        // currentMobile is masked only when it has at least 11 characters; shorter numbers are shown
        // as they are. For example, 12345678901 shows as 123****8901, and any characters past the
        // eleventh are dropped.
        titleTv.setText(getLanguageString("lang_200508_093123_k930"));
        // Mask the middle digits of the mobile number
        String mobile = currentMobile.length() >= 11
                ? currentMobile.substring(0, 3) + "****" + currentMobile.substring(7, 11)
                : currentMobile;
        tvSubInfo.setText(mobile);
    }

    @Override
    public void onSerialNoReceived(String serialNo) {
        Intent intent = new Intent();
        intent.setClass(this, EcoSetNewMobileActivity.class);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("AnimationType", 1);
        // AnimationType 1 and the slide overrides set the transition, and the result comes back to
        // onActivityResult under code 300.
        startActivityForResult(intent, 300);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

    }

    @Override
    public void switchToPasswordVerify() {
        showPasswordFragment();
    }

    /**
     * Hides the fragment under showingTag if it is visible, then shows the fragment under
     * targetTag or, when none exists yet, builds one with factory and adds it. Reusing the hidden
     * instance keeps whatever was typed into it. For example, the first switch to password hides
     * the SMS fragment and adds a new password fragment. Switching back hides that one and shows
     * the existing SMS fragment.
     */
    private <T extends Fragment> void switchFragment(
            String showingTag,
            String targetTag,
            Class<T> targetFragmentClass,
            FragmentFactory<T> factory) {

        Fragment showing = getSupportFragmentManager().findFragmentByTag(showingTag);
        Fragment target = getSupportFragmentManager().findFragmentByTag(targetTag);

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        if (showing != null && showing.isVisible()) {
            ft.hide(showing);
        }

        if (target == null) {
            T newFragment = factory.create();
            ft.add(R.id.container_fl, newFragment, targetTag);
        } else {
            ft.show(target);
        }

        ft.commitAllowingStateLoss();
    }


    private void showPasswordFragment() {
        switchFragment(
                TAG_SMS_CODE_FRAGMENT,
                TAG_PASSWORD_FRAGMENT,
                EcoVerifyPasswordFragment.class,
                EcoVerifyPasswordFragment::newInstance);
    }

    private void showSmsCodeFragment() {
        switchFragment(
                TAG_PASSWORD_FRAGMENT,
                TAG_SMS_CODE_FRAGMENT,
                EcoVerifySmsCodeFragment.class,
                this::createSmsCodeFragment);
    }

    private EcoVerifySmsCodeFragment createSmsCodeFragment() {
        return EcoVerifySmsCodeFragment.newInstance(
                mobileAreaNo,
                currentMobile,
                hasPassword);
    }

    /**
     * Lets switchFragment put off building a fragment until no fragment with the target tag
     * exists.
     */
    interface FragmentFactory<T> {
        T create();
    }

    @Override
    public void onSwitchToSms() {
        showSmsCodeFragment();
    }


    @Override
    public void destroy() {
        // unbinder is set in initView, and the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void doBusiness(Context context) {
    }

    // The woven click pieces call these bodies by these names.
    static void goBack(EcoVerifyIdentityActivity target, View v, JoinPoint joinPoint) { target.onBackClick(v); }
    static void goBack_aroundBody0(EcoVerifyIdentityActivity target, View v, JoinPoint joinPoint) { target.onBackClick(v); }
}
