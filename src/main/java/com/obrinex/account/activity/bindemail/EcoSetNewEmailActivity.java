/*
 * Lets the user bind a new email address: they type the address, request a verification code for
 * it, enter the six-character code and submit. Two reactive streams drive the buttons: one enables
 * Next once both fields are valid, and one enables the verify button while the email is valid and
 * no countdown is running. A code request that succeeds starts the countdown and stores the
 * returned verifyId. Submitting sends the email, code, that verifyId and the serialNo received in
 * the launch bundle to AccountPresenter.changeEmail. On success the new address is saved and the
 * user is logged out after a short delay.
 */
package com.obrinex.account.activity.bindemail;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import analytics.EventTracker;
import app.config3.UserSession;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import callback.RequestCallback;
import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class EcoSetNewEmailActivity extends EcoAccountBaseActivity implements CountDownButtonHelper.CountDownListener {
    /**
     * Language key used both when the countdown helper is built and when resetVerifyState restores
     * the verify button label, so the button always returns to the same text.
     */
    public static final String VERIFY_BUTTON_TEXT_KEY = "iForgetPassword_getVitifyCode_button";
    @BindView(R2.id.tv_error)
    protected TextView tvError;
    @BindView(R2.id.btn_next)
    protected ShadowButton btnNext;
    @BindView(R2.id.edit_verify_code)
    protected ClearEditText verifyCodeEt;
    @BindView(R2.id.edit_email)
    protected ClearEditText emailEt;
    @BindView(R2.id.btn_verify)
    protected Button btnVerify;
    @BindView(R2.id.titleTv)
    protected TextView titleTv;
    @BindView(R2.id.actionbar)
    protected EcoActionBar actionBar;
    protected CountDownButtonHelper countDownTimer;
    protected String serialNo;
    /**
     * Sent to changeEmail as is unless a code request succeeded and replaced it with the server's
     * verifyId.
     */
    protected String verifyId = "0";
    protected Unbinder unbinder;
    protected AccountPresenter presenter;
    protected Subscription subscription;

    /**
     * The code must be exactly six characters: "12345" fails and "123456" passes, provided the
     * email also passes FormUtils.isValidNonEmpty. The result is boxed because it is the combiner
     * for combineLatest.
     */
    private static Boolean isFormValid(CharSequence verifyCode, CharSequence email) {
        boolean codeValid = !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6;
        boolean emailValid = FormUtils.isValidNonEmpty(email);
        return codeValid && emailValid;
    }

    private void updateNextButton(Boolean isEnabled) {
        btnNext.setEnabled(isEnabled);
    }

    /**
     * 验证邮箱有没有内容
     *
     * @param event
     */
    private void updateVerifyButton(TextViewAfterTextChangeEvent event) {
        // Both conditions are needed: editing the email during a countdown must not re-enable the
        // button, and only onCountDownFinished or a failed request turns it back on.
        btnVerify.setEnabled(FormUtils.isValidNonEmpty(event.editable()) && !countDownTimer.isRunning());
    }

    private void onEmailFocusChanged(View view, boolean hasFocus) {
        ((ClearEditText) view).onFocusChange(view, hasFocus);
        if (hasFocus) {
            ErrorTextViews.hideText(tvError);
        }
    }

    private void onVerifyCodeFocusChanged(View view, boolean hasFocus) {
        ((ClearEditText) view).onFocusChange(view, hasFocus);
        if (hasFocus) {
            ErrorTextViews.hideText(tvError);
        }
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this);
            // Routes the keyboard Done action through the Next button's click handling, so
            // submitNewEmail still applies its own validation.
            btnNext.performClick();
            return true;
        }
        return false;
    }

    /**
     * 点击发送按键
     *
     * @param none
     */
    private void onVerifyButtonClick(Void none) {
        EventTracker.with(getHostActivity()).event("ACCOUNT_MODIFYEMAIL_VERTIFYCODE").send();
        // Focus is cleared from both fields before validating, so their focus listeners do not
        // hide an error that this request is about to show.
        FormUtils.clearAllFocus(emailEt, verifyCodeEt);
        if (!isEmailValid()) {
            return;
        }
        // 开始倒计时，并向服务器发送请求获取验证码
        requestVerifyCode();
    }

    /**
     * Undoes the countdown state: it unlocks the email field and the verify button and restores
     * the original label.
     */
    private void resetVerifyState() {
        emailEt.setEnabled(true);
        btnVerify.setEnabled(true);
        btnVerify.setText(getLanguageString(VERIFY_BUTTON_TEXT_KEY));
    }

    /**
     * Get the verification code
     */
    private void requestVerifyCode() {
        presenter.sendChangeBindEmailCode(emailEt.getText().toString(),
                new ResultCallback<SendVerifyCodeBean>() {
                    @Override
                    public void onFailure(ApiError apiError) {
                        // Called on failure even though start() only runs on success; after this
                        // the button is usable again and the API error is shown.
                        countDownTimer.stop();
                        resetVerifyState();
                        ErrorTextViews.showErrorMessage(tvError, apiError);
                    }

                    @Override
                    public void onSuccess(SendVerifyCodeBean sendVerifyCodeBean) {
                        ErrorTextViews.hideText(tvError);
                        // A null body hides the error but neither starts the countdown nor changes
                        // verifyId.
                        if (sendVerifyCodeBean == null) {
                            return;
                        }
                        // The button stays disabled for the whole countdown; updateVerifyButton
                        // keeps it that way because isRunning() is true.
                        btnVerify.setEnabled(false);
                        countDownTimer.start();
                        verifyId = sendVerifyCodeBean.getVerifyId();
                    }
                });
    }

    private boolean isEmailValid() {
        if (emailEt == null) {
            return false;
        }
        return FormUtils.isValidNonEmpty(emailEt.getText());
    }

    private boolean isVerifyCodeValid() {
        if (verifyCodeEt == null) {
            return false;
        }
        return !TextUtils.isEmpty(verifyCodeEt.getText()) && verifyCodeEt.getText().length() == 6;
    }

    private void submitNewEmail() {
        // Checked again here because Next can also be reached through the Done key; invalid input
        // returns without any message.
        if (!isEmailValid() || !isVerifyCodeValid()) {
            return;
        }
        // serialNo is the value handed over from the password check screen; verifyId is "0" if no
        // code request has succeeded.
        presenter.changeEmail(emailEt.getText().toString(),
                verifyCodeEt.getText().toString(),
                verifyId,
                serialNo,
                new RequestCallback<Void>() {
                    @Override
                    public void onFailure(ApiError apiError) {
                        // Error code 0001 is shown in a dialog instead of the error text
                        if ("0001".equals(apiError.getCode())) {
                            IosStyleDialog iosStyleDialog = new IosStyleDialog();
                            iosStyleDialog.setMessage(apiError.getMessage());
                            iosStyleDialog.setCenterButton(getLanguageString("common_known"), null);
                            iosStyleDialog.show2(getHostActivity());
                            return;
                        }
                        ErrorTextViews.showErrorMessage(tvError, apiError);
                    }

                    @Override
                    public void onSuccess(Void b) {
                        ErrorTextViews.hideText(tvError);
                        onModifySuccess();
                    }

                    @Override
                    public void refresh(Void b) {
                    }
                });
    }

    private void onModifySuccess() {
        EventTracker.with(getHostActivity()).event("ACCOUNT_MODIFYEMAIL_SUCCESSFUL").send();
        // The new address is written both to the session field and to shared preferences under
        // "email".
        UserSession.regionCode = emailEt.getText().toString();
        SpUtils.putString(getHostActivity(), "email", UserSession.regionCode);
        ToolAlert.showToast(this, LanguageHelper.getString("lang_200528_135602_Vi63"));
        // After 2000 ms, logout(false) runs and the screen finishes, so the toast is shown before
        // the user is signed out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logout(false);
                finish();
            }
        }, 2000);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNextClick(View view) {
        // Only btn_next is bound to onClick, but the id is checked so that any other view passed
        // in is ignored.
        if (view.getId() == R.id.btn_next) {
            EventTracker.with(getHostActivity()).event("ACCOUNT_MODIFYEMAIL_COMPLETE").send();
            FormUtils.clearAllFocus(emailEt, verifyCodeEt);
            submitNewEmail();
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // first value. combineLatest emits only once both fields have produced a value, so Next
        // keeps its initial state until each field has been edited at least once. Only this
        // subscription is kept and released in destroy.
        subscription = Observable.combineLatest(RxTextView
                .textChanges(verifyCodeEt)
                .skip(1), RxTextView.textChanges(emailEt)
                .skip(1), EcoSetNewEmailActivity::isFormValid).subscribe(this::updateNextButton);

        // No skip here, so the verify button's state is set from the email's current text as soon
        // as this subscribes.
        RxTextView.afterTextChangeEvents(emailEt).subscribe(this::updateVerifyButton);
        emailEt.setOnFocusChangeListener(this::onEmailFocusChanged);
        verifyCodeEt.setOnFocusChangeListener(this::onVerifyCodeFocusChanged);
        verifyCodeEt.setOnEditorActionListener(this::onEditorAction);
        // throttleFirst passes the first tap and drops further taps for 3 seconds, so one burst of
        // taps sends only one code request.
        RxView.clicks(btnVerify).throttleFirst(3, TimeUnit.SECONDS).subscribe(this::onVerifyButtonClick);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initParams(Bundle bundle) {
        // Reads "serialNo", which is null if the extra is missing; it is passed unchanged to
        // changeEmail.
        serialNo = bundle.getString("serialNo");
        presenter = new AccountPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Every bound view used below and in loadData is null until this bind has run.
        unbinder = ButterKnife.bind(this);
        actionBar.setLeftImage(R.mipmap.icon_back, this::onBackClick);
        countDownTimer = new CountDownButtonHelper(btnVerify, getLanguageString(VERIFY_BUTTON_TEXT_KEY), 60, 1);
        // With this activity as listener, the end of the countdown calls onCountDownFinished,
        // which restores the verify button.
        countDownTimer.setListener(this);
        // Limits the code field to the numeric keyboard, matching the six-character code rule.
        verifyCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_set_new_email;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void destroy() {
        // Views are unbound last, because the steps before it still touch bound objects and unbind
        // sets the view fields to null.
        countDownTimer.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onCountDownFinished() {
        resetVerifyState();
    }

    @Override
    public void onLoginCancelled() {
        // Fills every visible label from language keys; the action bar title is cleared and the
        // heading goes into titleTv.
        actionBar.setTitle("");
        titleTv.setText(getLanguageString("lang_200528_135601_D3x5"));
        verifyCodeEt.setHint(getLanguageString("dQuickLogin_vertifyCode_placeholder"));
        btnVerify.setText(getLanguageString("iForgetPassword_getVitifyCode_button"));
        btnNext.setText(getLanguageString("common_binding_confirm"));
        emailEt.setHint(getLanguageString("lang_200528_135601_7nlD"));
    }

    /**
     * The generated binding attaches this to btn_next through a debouncing listener.
     */
    @OnClick({R2.id.btn_next})
    public void onClick(View view) {
        onNextClick(view);
    }

    // The woven click pieces call these bodies by these names.
    static void finishOnBack(EcoSetNewEmailActivity target, View v, JoinPoint joinPoint) { target.onBackClick(v); }
    /**
     * Each static entry forwards to the matching private handler and ignores the JoinPoint, so two
     * names for one action run the same body.
     */
    static void finishActivity(EcoSetNewEmailActivity target, View v, JoinPoint joinPoint) { target.onBackClick(v); }
    static void onNextClick(EcoSetNewEmailActivity target, View v, JoinPoint joinPoint) { target.onNextClick(v); }
    static void onNextClicked(EcoSetNewEmailActivity target, View v, JoinPoint joinPoint) { target.onNextClick(v); }
}
