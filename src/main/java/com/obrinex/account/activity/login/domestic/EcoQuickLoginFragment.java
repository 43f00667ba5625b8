/*
 * Drives an SMS-code login screen: the user enters an 11-character mobile and a 6-character code,
 * asks for a code, then logs in. In onViewCreated, RxBinding text streams are combined to enable
 * the login and code buttons. A throttled click stream sends the code only after the privacy check
 * passes, and starts a countdown when the send succeeds. The verifyId returned by that send is
 * kept and passed, with the calling code, mobile and code, to LoginPresenter2 on a login tap.
 * Clicks on the login, password and calling-code views go through ClickAspect's around advice to
 * handleClick. LoginPresenter2 gets this fragment as its LoginView.
 */
package com.obrinex.account.activity.login.domestic;

import ui.LoginView;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.presenter.LoginPresenter2;
import com.obrinex.account.privacy.LocalPrivacyManager;
import com.obrinex.account.privacy.PrivacyAgreementApi;
import com.obrinex.account.privacy.PrivacyCallback;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.Localizer;
import com.obrinex.aop.aspect.ClickAspect;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.econetwork.api.SystemMethod;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import app.config3.AppSettings;

import com.obrinex.globalapp.multilang.annotation.BindText;

import language.LanguageHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;

import analytics.EventTracker;

import callback.RequestCallback;

import com.obrinex.econetwork.retrofit.error.ApiError;

/**
 * Quick login fragment: logs in with a mobile number and an SMS verify code.
 */
public class EcoQuickLoginFragment extends Fragment implements LoginView {

    @BindView(R2.id.ll_login)
    ConstraintLayout containerCl;
    @BindView(R2.id.edit_account)
    @BindText(action = "setHint", idString = "edit_account", key = "input_phone_number")
    ClearEditText mobileEt;
    @BindView(R2.id.edit_verify_code)
    @BindText(action = "setHint", idString = "edit_verify_code", key = "dQuickLogin_vertifyCode_placeholder")
    ClearEditText editVerifyCode;
    @BindView(R2.id.btn_verify)
    @BindText(idString = "btn_verify", key = VERIFY_CODE_BUTTON_KEY)
    Button btnVerify;
    @BindView(R2.id.btn_quick_login)
    @BindText(idString = "btn_quick_login", key = "dQuickLogin_login_button")
    ShadowButton btnLogin;
    @BindView(R2.id.tv_pwd_btn)
    TextView tvPwdBtn;
    @BindView(R2.id.country_calling_code_tv)
    TextView mobileAreaNoTv;

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls the
     * view fields again.
     */
    Unbinder unbinder;
    private LoginPresenter2 presenter;
    private AccountPresenter verifyPresenter;
    private CountDownButtonHelper countDownButton;
    private EcoLoginMethodDialog.LoginMethodListener loginMethodListener;
    /**
     * Id from the last successful code send; it stays "0" until then, and login sends whatever
     * value it holds.
     */
    private String verifyId = "0";
    /**
     * Read from the activity intent in onCreate, -1 when absent; a value of 5 makes onLoginSuccess
     * just finish the activity.
     */
    private int preLoginType;
    private PrivacyAgreementApi privacyHelper = LocalPrivacyManager.getInstance();

    /**
     * Translation key for the code button's idle label; CountDownButtonHelper and
     * resetVerifyButton also restore this text.
     */
    public static final String VERIFY_CODE_BUTTON_KEY = "iForgetPassword_getVitifyCode_button";
    /**
     * Fragment-manager tag that findFragment looks up, so the fragment must be added under this
     * tag for the static helpers to reach it.
     */
    public static final String QUICK_LOGIN_TAG = "TAG_QUICK_LOGIN";

    // --- static helpers ---

    public static void hideInputFocusFor(AppCompatActivity activity) {
        // Does nothing when no fragment is registered under QUICK_LOGIN_TAG.
        EcoQuickLoginFragment f = findFragment(activity);
        if (f != null) f.hideInputFocus();
    }

    private void hideInputFocus() {
        FormUtils.clearAllFocus(editVerifyCode, mobileEt);
    }

    /**
     * Returns null if nothing is registered under the tag; both callers check for that.
     */
    private static EcoQuickLoginFragment findFragment(AppCompatActivity activity) {
        return (EcoQuickLoginFragment) activity.getSupportFragmentManager().findFragmentByTag(QUICK_LOGIN_TAG);
    }

    /** Runs the privacy agreement check and sends the verify code once it is accepted. */
    private void checkAgreementThenSend(String mobile) {
        // The mobile and its calling code go to the privacy check under the MOBILE_REGISTER scene;
        // sending happens only from the callback.
        privacyHelper.checkPrivacy(getActivity(), mobile, mobileAreaNoTv.getText().toString(),
                SystemMethod.Agreement.Scene.MOBILE_REGISTER.name(), new PrivacyCallback() {
                    @Override
                    public void onFinished(boolean isLogin) {
                        // An accepted agreement or one with no update sends the code; onLoggedIn
                        // sends nothing.
                        if (isLogin) sendVerifyCode(mobile);
                    }

                    @Override
                    public void onNoUpdate() {
                        sendVerifyCode(mobile);
                    }

                    @Override
                    public void onLoggedIn(){}

                }
        );
    }

    private void sendVerifyCode(String mobile) {
        // Requests an SMS under the SMS_QUICK_LOGIN type; the button lock and countdown start only
        // when a response arrives, not when the request leaves.
        verifyPresenter.sendVerifyCode(mobileAreaNoTv.getText().toString(), mobile,
                "SMS_QUICK_LOGIN", new RequestCallback<SendVerifyCodeBean>() {
                    @Override
                    public void onSuccess(SendVerifyCodeBean response) {
                        // A null response leaves the button, countdown and verifyId untouched.
                        if (response == null){
                            return;
                        }
                        // Disabling first keeps the button off while the countdown runs;
                        // isVerifyInputValid also returns false while isRunning is true.
                        btnVerify.setEnabled(false);
                        countDownButton.start();
                        verifyId = response.getVerifyId();
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Stopping the countdown and restoring the label lets the user retry at
                        // once.
                        countDownButton.stop();
                        resetVerifyButton();
                        ErrorTextViews.showErrorToast(getContext(), error);
                    }

                    @Override
                    public void refresh(SendVerifyCodeBean response) {
                    }

                }
        );

    }

    private void restoreMobileArea() {
        // Falls back to +86 when nothing is stored or the stored value is empty.
        String savedArea = SpUtils.getString2(getContext(), "mobileAreaNo");
        setMobileArea(TextUtils.isEmpty(savedArea) ? "+86" : savedArea);
    }

    /**
     * Used as the Localizer callback, so the labels are refreshed from the current translation
     * map.
     */
    private void applyLocalizedHints() {
        mobileEt.setHint(localize("input_phone_number"));
        editVerifyCode.setHint(localize("dQuickLogin_vertifyCode_placeholder"));
        btnLogin.setText(localize("dQuickLogin_login_button"));
        btnVerify.setText(localize("iForgetPassword_getVitifyCode_button"));
        tvPwdBtn.setText(localize("dQuickLogin_passwordLogin_button"));
    }

    /**
     * Runs on every text change of either field. It also copies the mobile into pendingLoginName
     * and the code into lastUid, which onActivityCreated reads to refill the fields. Example: 11
     * and 6 characters give true; 11 and 5 give false.
     */
    private static Boolean isLoginInputValid(CharSequence mobile, CharSequence verifyCode) {
        AppSettings.pendingLoginName = mobile.toString();
        AppSettings.lastUid = verifyCode.toString();
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11 &&
                !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6;
    }

    private void setLoginEnabled(Boolean enabled) {
        btnLogin.setEnabled(enabled);
    }

    /**
     * Enables the code button for a full 11-character mobile while no countdown runs. The code
     * field is ignored, and the result is recomputed only when a field's text changes.
     */
    private Boolean isVerifyInputValid(CharSequence mobile, CharSequence verifyCode) {
        AppSettings.pendingLoginName = mobile.toString();
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11
                && !countDownButton.isRunning();
    }

    private void setVerifyEnabled(Boolean enabled) {
        btnVerify.setEnabled(enabled);
    }

    /**
     * Setting a focus listener replaces any earlier one on the field, so the event is passed on to
     * the field's own onFocusChange.
     */
    private static void onMobileFocusChanged(View v, boolean hasFocus) {
        ClearEditText mobileEt = (ClearEditText) v;
        mobileEt.onFocusChange(v, hasFocus);
    }

    private static void onCodeFocusChanged(View v, boolean hasFocus) {
        ClearEditText editVerifyCode = (ClearEditText) v;
        editVerifyCode.onFocusChange(v, hasFocus);
    }

    /**
     * Tracks the tap, drops focus, and stops silently if the mobile is not 11 characters;
     * otherwise the privacy check decides whether a code is sent.
     */
    private void onVerifyClick(Void v) {
        EventTracker.with(getContext()).event("dQuickLogin_getVitifyCode_button").report();
        FormUtils.clearAllFocus(mobileEt, editVerifyCode);
        if (!isMobileValid()) return;
        checkAgreementThenSend(mobileEt.getText().toString());
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the code keyboard hides it and runs the login button's click path. Returning
        // true consumes the action; other actions get default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(getActivity());
            btnLogin.performClick();
            return true;
        }
        return false;
    }

    /**
     * Empty arguments bundle; nothing in this class reads from it.
     */
    public static EcoQuickLoginFragment newInstance() {
        Bundle args = new Bundle();
        EcoQuickLoginFragment eco = new EcoQuickLoginFragment();
        eco.setArguments(args);
        return eco;
    }

    // --- static helper ---

    public static void showErrorFor(AppCompatActivity activity, ApiError error) {
        EcoQuickLoginFragment f = findFragment(activity);
        if (f != null) f.showError(error);
    }

    public void setLoginMethodListener(EcoLoginMethodDialog.LoginMethodListener listener) {
        this.loginMethodListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore previously entered mobile, else the stored pre_login_name
        if (!TextUtils.isEmpty(AppSettings.pendingLoginName)) {
            mobileEt.setText(AppSettings.pendingLoginName);
        } else if (SpUtils.getInt3(getContext(), "pre_login_type") == 1) {
            // Reached only when pendingLoginName is empty and the stored pre_login_type is 1.
            mobileEt.setText(SpUtils.getString2(getContext(), "pre_login_name", ""));
        }
        // Restore previously entered verification code
        if (!TextUtils.isEmpty(AppSettings.lastUid)) {
            editVerifyCode.setText(AppSettings.lastUid);
        }
        // Presenters exist only from here on, so click paths that use them depend on
        // onActivityCreated having run.
        presenter = new LoginPresenter2(getContext(), this);
        verifyPresenter = new AccountPresenter( getContext() );
        // The mobile is sent encrypted with the cloud's public key, which the launcher loads and a
        // sign-out clears: without it this page loads it, as the international sign-in does.
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            verifyPresenter.fetchPublicKey(key -> { });
        }
    }

    /** Click body, run by the click aspect through {@link OnClickClosure}. */
    static final void handleClick(EcoQuickLoginFragment fragment, View view, JoinPoint joinPoint) {
        // Login runs only when the mobile is 11 characters and the code is 6; with an invalid
        // field the tap is tracked and nothing else happens.
        if (view.getId() == R.id.btn_quick_login) {
            EventTracker.with(fragment.getContext()).event("dQuickLogin_login_button").report();
            FormUtils.clearAllFocus(fragment.mobileEt, fragment.editVerifyCode);
            if (fragment.isMobileValid() && fragment.isCodeValid()) {
                // Argument order is verifyId, calling code, mobile, code.
                fragment.presenter.loginWithVerifyCode(fragment.verifyId, fragment.mobileAreaNoTv.getText().toString(),
                        fragment.mobileEt.getText().toString(), fragment.editVerifyCode.getText().toString());
            }
        }
        else if (view.getId() == R.id.tv_pwd_btn) {
            EventTracker.with(fragment.getContext()).event("DQUICKLOGIN_PASSWORDLOGIN_BUTTON").report();
            // With a listener set, it receives onLoginMethodSelected(1) and then onLoginCancelled;
            // without one the tap is only tracked.
            EcoLoginMethodDialog.LoginMethodListener listener = fragment.loginMethodListener;
            if (listener != null) {
                listener.onLoginMethodSelected(1);
                fragment.loginMethodListener.onLoginCancelled();
            }
        }
    }

    @OnClick({R2.id.btn_quick_login, R2.id.country_calling_code_tv, R2.id.tv_pwd_btn})
    void onClick(View view) {
        // Routed through the click aspect, which runs handleClick
        try {
            // The join point records this fragment as both this and target, plus the clicked view,
            // using the static part built in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            ClickAspect aspect = ClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // handleClick runs only if the around advice proceeds with the closure. The state
            // order (fragment, view, join point) must match what OnClickClosure
            // unpacks.
            aspect.aroundClick(new OnClickClosure(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the aspect unchanged, without wrapping, even though
            // onClick declares no checked exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the host activity at onCreate; the intent extra defaults to -1.
        preLoginType = getActivity().getIntent().getIntExtra("pre_login_type", -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.m_account_fragment_domestic_quick_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    // Subscriptions for the RxJava view-event streams feeding the login & verify buttons.
    // Unsubscribed in onDestroyView.
    rx.Subscription loginButtonSubscription;
    rx.Subscription verifyButtonSubscription;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onViewCreated has created the countdown helper.
        countDownButton.stop();
        // Unsubscribing before unbind stops text events from reaching the button fields after they
        // are nulled.
        if (loginButtonSubscription != null && !loginButtonSubscription.isUnsubscribed()) {
            loginButtonSubscription.unsubscribe();
        }
        if (verifyButtonSubscription != null && !verifyButtonSubscription.isUnsubscribed()) {
            verifyButtonSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Localizer.localizeWithCallback(this, view, this::applyLocalizedHints);

        // Built before the subscriptions below because isVerifyInputValid calls
        // countDownButton.isRunning, and the combined text streams emit as soon as they are
        // subscribed.
        countDownButton = new CountDownButtonHelper(btnVerify, LanguageHelper.getString(VERIFY_CODE_BUTTON_KEY), 60, 1);
        // Registers resetVerifyButton as the helper's listener, which re-enables the button and
        // restores its label.
        countDownButton.setListener(this::resetVerifyButton);

        // Caps the mobile at 11 characters, so the length checks of 11 mean the field is full.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        restoreMobileArea();

        // Recomputes the login button's state from the latest text of both fields on every change
        // of either.
        loginButtonSubscription = Observable.combineLatest(
                RxTextView.textChanges(mobileEt),
                RxTextView.textChanges(editVerifyCode),
                EcoQuickLoginFragment::isLoginInputValid)
                .subscribe(this::setLoginEnabled);

        verifyButtonSubscription = Observable.combineLatest(
                RxTextView.textChanges(mobileEt),
                RxTextView.textChanges(editVerifyCode),
                this::isVerifyInputValid)
                .subscribe(this::setVerifyEnabled);

        mobileEt.setOnFocusChangeListener(EcoQuickLoginFragment::onMobileFocusChanged);
        editVerifyCode.setOnFocusChangeListener(EcoQuickLoginFragment::onCodeFocusChanged);

        // Only the first tap in any 3-second window reaches onVerifyClick.
        RxView.clicks(btnVerify)
                .throttleFirst(3L, TimeUnit.SECONDS).subscribe(this::onVerifyClick);

        editVerifyCode.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Also used by onError and as the countdown listener.
     */
    private void resetVerifyButton() {
        mobileEt.setEnabled(true);
        btnVerify.setEnabled(true);
        btnVerify.setText(LanguageHelper.getString(VERIFY_CODE_BUTTON_KEY));
    }

    private void setMobileArea(String mobileArea) {
        mobileAreaNoTv.setText(mobileArea);
    }

    /**
     * False before binding or after unbind, when the field is null.
     */
    private boolean isMobileValid() {
        if (mobileEt == null) {
            return false;
        }

        return !TextUtils.isEmpty(mobileEt.getText()) && Objects.requireNonNull(mobileEt.getText()).length() == 11;
    }

    /**
     * Needs exactly 6 characters; a null field counts as invalid.
     */
    private boolean isCodeValid() {
        if (editVerifyCode == null) {
            return false;
        }

        return !TextUtils.isEmpty(editVerifyCode.getText()) && editVerifyCode.getText().length() == 6;

    }

    /**
     * Looks the key up in the LanguageManager translation map and passes the result through
     * nullToEmpty.
     */
    public String localize(String key) {
        return StringUtils.nullToEmpty((String) LanguageManager.getInstance().getTranslations().get(key));
    }

    static {
        // Must run before any click, since onClick passes onClickJoinPoint to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EcoQuickLoginFragment.java", EcoQuickLoginFragment.class);
        onClickJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "0", "onClick", "com.obrinex.account.activity.login.domestic.EcoQuickLoginFragment", "android.view.View", "view", "", "void"), 203 );
    }

    @Override
    public void onLoginSuccess() {
        // A pre_login_type of 5 just closes the host; otherwise the host must be an
        // EcoQuickLoginActivity or the cast fails.
        if (preLoginType == 5) {
            getActivity().finish();
        } else {
            EcoQuickLoginActivity activity = (EcoQuickLoginActivity) getActivity();
            activity.onLoginSuccess();
        }
    }

    public void onLoginFailed() {
    }

    @Override
    public void onLoginEvent(){
        // no-op
    }

    @Override
    public void showError(ApiError error) {
        // Same toast helper as a failed code send.
        ErrorTextViews.showErrorToast(getActivity(), error);
    }

    
    public void onLoginCancelled() { }

    /**
     * Has no initializer, so the value set by the earlier static block survives; adding one here
     * would overwrite it during class initialization.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * The generic cast lets callers throw any Throwable as if unchecked. It never returns; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
