/*
 * Runs a phone-number registration screen. The three text fields feed RxJava combineLatest streams
 * that enable the register and verify-code buttons, and every change is also copied into static
 * AppSettings fields so restoreCachedInput can refill the form. Tapping the verify button checks
 * the 11-digit mobile number and runs the privacy-agreement check. Only when the user agrees does
 * it request an SMS code, and the returned verifyId is kept for submission. Register re-validates
 * every field and posts them with the area code; on success it refreshes the session and routes to
 * the main screen after one second. bindInputs, reached through loadData, relies on the views
 * bound and the countDownTimer created in initView, and destroy releases what those two set up.
 */
package com.obrinex.account.activity.register.domestic;

import org.aspectj.lang.JoinPoint;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.login.domestic.EcoQuickLoginActivity;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.presenter.PasswordLoginPresenter;
import com.obrinex.account.privacy.LocalPrivacyManager;
import com.obrinex.account.privacy.PrivacyAgreementApi;
import com.obrinex.account.privacy.PrivacyCallback;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.SessionHelper;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_utils.utils.TipPopup;
import com.obrinex.econetwork.api.SystemMethod;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import analytics.Analytics;

import callback.RequestCallback;

import app.config3.AppSettings;
import app.config3.DeviceInfo2;

import language.LanguageHelper;

import com.obrinex.globalapp.multilang.annotation.BindText;

import com.obrinex.econetwork.retrofit.error.ApiError;

import com.obrinex.aop.event.TrackEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class EcoDomesticRegisterActivity extends EcoAccountBaseActivity implements CountDownButtonHelper.CountDownListener {

    /**
     * Localisation key used for the button's bound text, in initView for the countdown helper's
     * label, and in resetVerifyButton and onLoginCancelled when the label is restored.
     */
    public static final String VERIFY_CODE_BUTTON_KEY = "iForgetPassword_getVitifyCode_button";

    @BindView(R2.id.btn_verify)
    @BindText(
            idString = "btn_verify",
            key = VERIFY_CODE_BUTTON_KEY)
    Button btnVerify;

    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPassword;

    @BindView(R2.id.btn_register)
    @BindText(
            idString = "btn_register",
            key = "iRegister_register_button")
    @TrackEvent(eventId = "iRegister_register_button")
    ShadowButton registerBtn;

    @BindView(R2.id.btn_login)
    @BindText(
            idString = "btn_login",
            key = "common_login")
    TextView toLoginBtn;

    @BindView(R2.id.cb_recommend)
    CheckBox cbRecommend;

    @BindView(R2.id.edit_account)
    @BindText(
            action = "setHint",
            idString = "edit_account",
            key = "input_phone_number"
    )
    ClearEditText mobileEt;

    @BindView(R2.id.edit_verify_code)
    @BindText(
            action = "setHint",
            idString = "edit_verify_code",
            key = "dQuickLogin_vertifyCode_placeholder"
    )
    ClearEditText verifyCodeEt;

    @BindView(R2.id.edit_password)
    ClearEditText passwordEt;

    @BindView(R2.id.ll_country)
    LinearLayout llCountry;

    @TrackEvent(eventId = "dQuickLogin_changeState_button")
    @BindView(R2.id.tv_country)
    TextView tvCountry;

    @BindView(R2.id.tvCountryArrow)
    TextView tvCountryArrow;

    @BindView(R2.id.iv_logo)
    ImageView logo_iv;

    @BindView(R2.id.container_cl)
    RelativeLayout containerCl;

    @BindView(R2.id.tvMobileAreaCode)
    TextView mobileAreaCodeTv;

    @BindView(R2.id.tv_six_num_tips)
    TextView tv_six_num_tips;
    /**
     * Created in initView; while it reports running, checkVerifyCodeEnabled keeps the verify
     * button disabled even for a valid number.
     */
    private CountDownButtonHelper countDownTimer;
    private AccountPresenter verifyPresenter;
    private PasswordLoginPresenter registerPresenter;

    @BindView(R2.id.cl_register)
    ConstraintLayout cl_bg;

    /**
     * Read from the launch bundle and passed unchanged to the quick-login screen when the user
     * switches to login.
     */
    private int loginMethod;
    private Handler mainHandler;

    /**
     * Holds "0" until a verify-code request succeeds, then the id from that response;
     * submitRegistration sends it together with the typed code.
     */
    private String verifyId = "0";
    //用户隐私协议控制类
    private PrivacyAgreementApi privacyChecker;
    /**
     * Both subscriptions are created in bindInputs and unsubscribed in destroy.
     */
    private Subscription formSubscription;
    private Subscription verifyButtonSubscription;

    public EcoDomesticRegisterActivity() {
        super();
        this.privacyChecker = LocalPrivacyManager.getInstance();
    }

    /**
     * Re-checks every field whatever the button's enabled state, returning without feedback if any
     * rule fails: an 11-character mobile, a 6-character code and a password that FormUtils accepts
     * by length.
     */
    private void submitRegistration() {
        if (!isMobileValid() || !isVerifyCodeValid() || !isPasswordValid()) {
            return;
        }
        String mobileAreaNo = mobileAreaCodeTv.getText().toString();
        String mobile = mobileEt.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        String password = passwordEt.getText().toString();

        // The recommendation checkbox is sent as "Y" when checked and "N" otherwise.
        String acceptSuggestion = cbRecommend.isChecked() ? "Y" : "N";

        registerPresenter.login(mobileAreaNo, mobile, verifyId, verifyCode, password, acceptSuggestion, new RequestCallback<UserLoginBean>() {
            @Override
            public void onSuccess(UserLoginBean userLoginBean) {
                ToolAlert.showToast(getHostActivity(),getLanguageString("iRegister_success"));
                Analytics.with(getHostActivity()).event("CHINA_IREGISTER_REGISTER_SUCCESS")
                        .put("phone_country",mobileAreaNo).send();
                // The one-second delay leaves the success toast on screen before the session
                // refresh and navigation; the activity finishes only once the router reports
                // arrival at the main route.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        SessionHelper.refreshSession(EcoDomesticRegisterActivity.this);
                        com.obrinex.route.router.Router.INSTANCE.build(getHostActivity(), "app/main").navigateWithCallback(new com.obrinex.route.router.RouteCallback() {

                            @Override
                            public void onArrive() {
                                EcoDomesticRegisterActivity.this.finish();
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void refresh(UserLoginBean userLoginBean) {
            }

            @Override public void onFailure(ApiError apiError) {
                // Error code "1001" gets a popup with the mobile-exists text; every other failure
                // goes to the shared error toast.
                if ("1001".equals(apiError.getCode())) {
                    TipPopup tipPopup = new TipPopup(EcoDomesticRegisterActivity.this);
                    tipPopup.show(EcoDomesticRegisterActivity.this,getLanguageString("dRetrivePassword_mobile_exist"),TipPopup.DEFAULT_TYPE);

                } else{
                    ErrorTextViews.showErrorToast(EcoDomesticRegisterActivity.this, apiError);
                }
            }
        });
    }

    /**
     * Asks the privacy manager about the mobile-register scene for this number and the shown area
     * code. The SMS request is sent only when onFinished reports agreement; a refusal, onLoggedIn
     * or onNoUpdate sends nothing.
     */
    private void checkPrivacyThenSend(String mobile) {
        privacyChecker.checkPrivacy(this, mobile, mobileAreaCodeTv.getText().toString(), SystemMethod.Agreement.Scene.MOBILE_REGISTER.name(), new PrivacyCallback() {

            @Override
            public void onLoggedIn() {
            }

            @Override
            public void onFinished(boolean agreed) {
                if (agreed) {
                    requestVerifyCode();
                }
            }

            @Override
            public void onNoUpdate() {
            }
        });
    }

    /**
     * With toTop set, shrinks the logo from full size to 65% and moves it 100 up; otherwise it
     * plays the reverse. All three animators run in one set so the scale and position change
     * together.
     */
    private void animateLogo(boolean toTop) {
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        ObjectAnimator translate;
        if (toTop) {
            scaleX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 1f, 0.65f);
            scaleY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 1f, 0.65f);
            translate = ObjectAnimator.ofFloat(logo_iv, "translationY", 0f, -100f);
        } else {
            scaleX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 0.65f, 1f);
            scaleY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 0.65f, 1f);
            translate = ObjectAnimator.ofFloat(logo_iv, "translationY", -100f, 0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translate).with(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Sends the area code and mobile number with the "SMS_MOBILE_REGISTER" type. A null success
     * bean leaves the button and verifyId untouched.
     */
    private void requestVerifyCode() {
        verifyPresenter.sendVerifyCode(this.mobileAreaCodeTv.getText().toString(),mobileEt.getText().toString(), "SMS_MOBILE_REGISTER", new RequestCallback<SendVerifyCodeBean>() {
            @Override
            public void onSuccess(SendVerifyCodeBean sendVerifyCodeBean) {
                if (sendVerifyCodeBean == null) {
                    return;
                }
                // The button is disabled here directly because the verify-button stream only
                // re-evaluates on text changes, not when the countdown starts.
                btnVerify.setEnabled(false);
                countDownTimer.start();
                verifyId = sendVerifyCodeBean.getVerifyId();
            }

            @Override
            public void refresh(SendVerifyCodeBean sendVerifyCodeBean) {
            }

            @Override public void onFailure(ApiError apiError) {
                // On failure the countdown stops and resetVerifyButton re-enables the button, so
                // the user can retry at once.
                countDownTimer.stop();
                resetVerifyButton();
                ErrorTextViews.showErrorToast(EcoDomesticRegisterActivity.this, apiError);
            }
        });
    }

    private void bindInputs() {
        Observable rxTextMobile = RxTextView.textChanges(mobileEt);
        Observable rxTextVerifyCode = RxTextView.textChanges(verifyCodeEt);
        Observable rxTextPassword = RxTextView.textChanges(passwordEt);

        // combineLatest emits only once every field has emitted; RxTextView.textChanges emits the
        // current text on subscribe, so the register button state is computed right away at bind
        // time.
        formSubscription = Observable.combineLatest(
                rxTextMobile,
                rxTextVerifyCode,
                rxTextPassword,
                (mobile, verifyCode, password) -> {
                    return checkRegisterForm((CharSequence) mobile, (CharSequence) verifyCode, (CharSequence) password);
                }
        ).subscribe(
                aBoolean -> {
                    setRegisterEnabled( (Boolean) aBoolean );
                }
        );

        // Enables the verify button from the mobile text and countdown state only; the code field
        // is combined in just so the check also runs whenever it changes.
        verifyButtonSubscription = Observable
                .combineLatest(
                        rxTextMobile,
                        rxTextVerifyCode,
                        (mobile, verifyCode) -> {
                            return checkVerifyCodeEnabled( (CharSequence) mobile, (CharSequence) verifyCode  );
                        }
                )
                .subscribe(
                        aBoolean -> {
                            setVerifyButtonEnabled( (Boolean) aBoolean );
                        }
                );

        // Caps the password at 32 characters and shows the localised too-long message in a
        // TipPopup instead of accepting more.
        FormUtils.limitLengthWithToastOnly(
                new TipPopup(this),
                this,
                passwordEt,
                32,
                LanguageHelper.getString("dRetrivePassword_validate_password_length_more_than_32")
        );

        mobileEt.setOnFocusChangeListener((view, focused) -> {
            ClearEditText editText = (ClearEditText) view;
            editText.onFocusChange(view, focused);
        });
        verifyCodeEt.setOnFocusChangeListener((view, focused) -> {
            ClearEditText editText = (ClearEditText) view;
            editText.onFocusChange(view, focused);
        });
        passwordEt.setOnFocusChangeListener((view, focused) -> {
            ClearEditText editText = (ClearEditText) view;
            editText.onFocusChange(view, focused);
        });
        // Verify code button clicks
        RxView.clicks(btnVerify)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Clicks are throttled to the first one in every three seconds, so fast
                    // repeated taps start only one privacy check and request.
                    Analytics.with(getHostActivity()).event("CHINA_IREGISTE_GETVITIFYCODE_BUTTON").send();
                    // Focus is cleared before validation, so an invalid number stops the flow with
                    // no field left focused.
                    FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
                    if (!isMobileValid()) {
                        return;
                    }
                    checkPrivacyThenSend(mobileEt.getText().toString());
                });

        // IME action on password field to submit
        passwordEt.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key hides the keyboard and goes through the register button's click, so the
            // same analytics, focus clearing and validation run as for a tap; returning true
            // consumes the action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this);
                registerBtn.performClick();
                return true;
            }
            return false;
        });
        cbRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking is reported; checking the box sends no event.
                if(!isChecked){
                    Analytics.with(EcoDomesticRegisterActivity.this).event("PHONE_IREGISTER_RECEIVE_CANCEL").send();
                }

            }
        });
    }

    /**
     * Shared by the countdown listener, onCountDownFinished and a failed code request. It
     * re-enables the mobile field and the button and restores the button label.
     */
    private void resetVerifyButton() {
        mobileEt.setEnabled(true);
        btnVerify.setEnabled(true);
        btnVerify.setText(getLanguageString(VERIFY_CODE_BUTTON_KEY));
    }

    /**
     * Refills mobile, code and password from the AppSettings fields that checkRegisterForm writes
     * on every change; a field whose cached value is empty keeps its current text.
     */
    private void restoreCachedInput() {
        if (!TextUtils.isEmpty(AppSettings.selectedCountry)) {
            mobileEt.setText(AppSettings.selectedCountry);
        }
        if (!TextUtils.isEmpty(AppSettings.selectedLanguage)) {
            verifyCodeEt.setText(AppSettings.selectedLanguage);
        }
        if (!TextUtils.isEmpty(AppSettings.selectedArea)) {
            passwordEt.setText(AppSettings.selectedArea);
        }
    }

    /**
     * Requires exactly 11 characters, for example "13800000000"; the content is not checked for
     * digits here.
     */
    private boolean isMobileValid() {
        return mobileEt != null
                && !TextUtils.isEmpty(mobileEt.getText())
                && mobileEt.getText().length() == 11;
    }

    /**
     * Requires exactly six characters: "12345" fails and "123456" passes.
     */
    private boolean isVerifyCodeValid() {
        return verifyCodeEt != null
                && !TextUtils.isEmpty(verifyCodeEt.getText())
                && verifyCodeEt.getText().length() == 6;
    }

    private boolean isPasswordValid() {
        return passwordEt != null
                && FormUtils.isValidPasswordLength(passwordEt.getText());
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_domestic_register;
    }

    @Override
    public void loadData() {
        bindInputs();
    }

    @Override
    public void refreshData() {
    }

    /**
     * Stops the countdown and releases both input subscriptions; this needs initView and loadData
     * to have run, since none of these fields is null-checked.
     */
    @Override
    public void destroy() {
        countDownTimer.stop();
        formSubscription.unsubscribe();
        verifyButtonSubscription.unsubscribe();
    }

    @Override
    public void doBusiness(Context context) {
        // The presenters are created here and used later by requestVerifyCode and
        // submitRegistration.
        verifyPresenter = new AccountPresenter(this);
        registerPresenter = new PasswordLoginPresenter(this);
    }

    @Override
    public void initParams(Bundle bundle) {
        mainHandler = new Handler(getMainLooper());
        // getInt gives 0 when the extra is absent; this call needs a non-null bundle.
        loginMethod = bundle.getInt("EXTRA_LOGIN_METHOD");
    }

    @Override
    public void initView(View view) {
        // Binding comes first because every later step in initView touches @BindView fields.
        ButterKnife.bind(EcoDomesticRegisterActivity.this);
        setTransparentStatusBar();
        // Cached input is restored before the streams are bound in loadData, so the first combined
        // emission already sees the restored text.
        restoreCachedInput();
        countDownTimer = new CountDownButtonHelper(btnVerify, getLanguageString(VERIFY_CODE_BUTTON_KEY), 60, 1);
        countDownTimer.setListener(() -> resetVerifyButton());
        // Limits the mobile field to 11 characters, so apart from an empty field, only shorter
        // input can fail isMobileValid.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        tvCountryArrow.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.brironia_logo).override(270,270).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo_iv);
        restoreAreaCode();
    }

    @Override
    public void onCountDownFinished() {
        resetVerifyButton();
    }

    private void restoreAreaCode(){
        // Uses the area code cached under "mobileAreaNo" and falls back to "+86" when none is
        // stored.
        String cacheCode = SpUtils.getString2(getHostActivity(), "mobileAreaNo");
        if(TextUtils.isEmpty(cacheCode)){
            mobileAreaCodeTv.setText("+86");
        }else{
            mobileAreaCodeTv.setText(cacheCode);
        }
    }

    /**
     * Besides validating, this writes the three texts into AppSettings and shows the password-eye
     * checkbox only while the password is non-empty. INVISIBLE keeps the checkbox's layout space.
     * For example, "13800000000", "123456" and an accepted password return true.
     */
    private Boolean checkRegisterForm(CharSequence mobile, CharSequence verifyCode, CharSequence password) {
        AppSettings.selectedCountry = mobile.toString();
        AppSettings.selectedLanguage = verifyCode.toString();
        AppSettings.selectedArea = password.toString();
        boolean mobileOk = !TextUtils.isEmpty(mobile) && mobile.length() == 11;
        boolean verifyOk = !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6;
        boolean passwordOk = FormUtils.isValidPasswordLength(password);
        chkPassword.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);
        return verifyOk && mobileOk && passwordOk;
    }

    private void setRegisterEnabled(Boolean value) {
        registerBtn.setEnabled(value);
    }

    private Boolean checkVerifyCodeEnabled(CharSequence mobile, CharSequence _text) {
        AppSettings.selectedCountry = mobile.toString();
        // The code text is ignored here; the button is enabled only for an 11-character mobile
        // while no countdown is running.
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11 && !countDownTimer.isRunning();
    }

    private void setVerifyButtonEnabled(Boolean value) {
        btnVerify.setEnabled(value);
    }

    @Override
    public void onLoginCancelled() {
        // Re-applies the area code and every localised label and hint, including the six-digit tip
        // through setSixDigitTip.
        tvCountry.setText(LanguageManager.getInstance().getCountryInfo().getAreaCode(getHostActivity()));
        mobileEt.setHint(getLanguageString("input_phone_number"));
        verifyCodeEt.setHint(getLanguageString("dQuickLogin_vertifyCode_placeholder"));
        btnVerify.setText(getLanguageString(VERIFY_CODE_BUTTON_KEY));
        passwordEt.setHint(getLanguageString("robotlanid_10226"));
        registerBtn.setText(getLanguageString("iRegister_register_button"));
        setSixDigitTip(tv_six_num_tips);
        toLoginBtn.setText(getLanguageString("common_login"));
        cbRecommend.setText(getLanguageString("lang_200429_150127_61ys"));
    }

    @OnClick({R2.id.ll_country, R2.id.container_cl, R2.id.btn_login, R2.id.chk_pwd_eye,R2.id.btn_register,R2.id.tvMobileAreaCode})
    public void onClick(View view) {

        // The country row opens the area-settings route with the device id as "countryCode";
        // IntlLoginRedirect handles the return.
        if (view.getId() == R.id.ll_country) {
            com.obrinex.route.router.Router.INSTANCE.build(this, "app/settingsArea")
                    .withString("countryCode", DeviceInfo2.deviceId)
                    .navigateWithCallback(new IntlLoginRedirect(this));
        } else if (view.getId() == R.id.btn_login) {
            Analytics.with(getHostActivity()).event("CHINA_IREGISTER_LOGIN_BUTTON").send();
            // Forwards loginMethod to the quick-login screen and finishes, so this screen leaves
            // the back stack.
            launcher.putInt("EXTRA_LOGIN_METHOD", loginMethod);
            launcher.start(EcoQuickLoginActivity.class);
            finish();
        } else if (view.getId() == R.id.container_cl) {
            // Tapping the background hides the keyboard and drops focus from all three fields.
            KeyboardUtils.hideKeyboard(EcoDomesticRegisterActivity.this.getHostActivity());
            FormUtils.clearAllFocus(verifyCodeEt, mobileEt, passwordEt);
        } else if (view.getId() == R.id.chk_pwd_eye) {
            CheckBox cb = (CheckBox) view;
            // The event is chosen from the checkbox state after the tap; FormUtils.showPassword
            // then applies the matching password visibility.
            if(cb.isChecked()){
                Analytics.with(getHostActivity()).event("CHINA_IREGISTER_HIDDEN_OPEN").send();
            }else{
                Analytics.with(getHostActivity()).event("CHINA_IREGISTER_HIDDEN_CLOSE").send();
            }
            FormUtils.showPassword(cb, passwordEt);
        } else if (view.getId() == R.id.btn_register) {
            // Clears focus before submitting, so submitRegistration reads the fields with no field
            // still focused.
            Analytics.with(getHostActivity()).event("CHINA_IREGISTER_REGISTER_BUTTON").send();
            FormUtils.clearAllFocus(mobileEt, verifyCodeEt, passwordEt);
            submitRegistration();
        }
    }

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoDomesticRegisterActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    static void dispatchClick(EcoDomesticRegisterActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
}
