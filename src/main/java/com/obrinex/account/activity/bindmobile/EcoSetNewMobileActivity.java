/*
 * Collects a new phone number and an SMS verification code, then asks the server to rebind the
 * account to that number. Subscriptions set up in loadData enable the next button only when the
 * number has 11 characters and the code has 6. They enable the get-code button only for an
 * 11-character number while no countdown runs, and its clicks are throttled to one per 3 seconds.
 * A code request stores the returned verifyId and starts the countdown, and the next button sends
 * the number, verifyId, code and the serialNo from the launch bundle. If the server says the
 * number is already registered, a dialog lets the user confirm a second request. Either success
 * path shows a toast and then returns the new area code and number to the caller.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.presenter.BindMobilePresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.base.component.BaseActivity;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import callback.RequestCallback;
import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.globalapp.multilang.annotation.BindText;
import language.LanguageHelper;
import analytics.EventTracker;
import com.obrinex.aop.event.TrackEvent;

/**
 * Implements CountDownListener so the countdown helper can call onCountDownFinished when it ends.
 */
public class EcoSetNewMobileActivity extends BaseActivity
        implements CountDownButtonHelper.CountDownListener {

    /**
     * Language key for the get-code label; setupViews and resetVerifyButton pass the same string
     * as a literal, so changing it here alone leaves those two on the old key.
     */
    public static final String VERIFY_CODE_BUTTON_KEY = "iForgetPassword_getVitifyCode_button";
    /**
     * Both presenters are created in setupViews and stay null until initView has run.
     */
    private AccountPresenter sendCodePresenter;
    private BindMobilePresenter bindPresenter;

    @TrackEvent(eventId = "dRetrivePassword_return_button")
    @BindView(R2.id.fl_left_container)
    FrameLayout actionbarLeft;
    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    /**
     * Starts as "0" and is replaced by the id in a successful send-code response; both bind
     * requests send whatever it holds when they are made.
     */
    private String verifyId = "0";
    /**
     * Read from the launch bundle in initParams and passed unchanged to both bind requests; it is
     * null if the extra is absent.
     */
    private String serialNo;

    @BindView(R2.id.titleTv)
    @BindText(idString = "titleTv", key = "binding_mobile_new")
    TextView titleTv;

    @BindView(R2.id.mobileAreaCodeTv)
    TextView mobileAreaCodeTv;

    @BindView(R2.id.edit_phone)
    @BindText(action = "setHint", idString = "edit_phone", key = "input_phone_number")
    ClearEditText mobileEt;

    @BindView(R2.id.edit_verify_code)
    @BindText(action = "setHint", idString = "edit_verify_code", key = "dRetrivePassword_vertifyCode_placeholder")
    ClearEditText verifyCodeEt;

    @BindView(R2.id.btn_verify)
    @BindText(idString = "btn_verify", key = VERIFY_CODE_BUTTON_KEY)
    Button btnVerify;

    @TrackEvent(eventId = "dRetrivePassword_next_button")
    @BindView(R2.id.btn_next)
    @BindText(idString = "btn_next", key = "common_get_started")
    ShadowButton btnNext;

    @BindView(R2.id.tv_error)
    TextView tvError;

    /**
     * Created in setupViews; destroy calls stop on it, so it depends on initView having run first.
     */
    private CountDownButtonHelper countDownTimer;
    /**
     * Holds the combined next-button subscription so that destroy can release it.
     */
    private Subscription inputSubscription;

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Static and boxed so it can serve as the combining function for combineLatest. It checks
     * lengths only, not that the characters are digits. Example: a 6-character code with an
     * 11-character number gives true, and a 5-character code gives false.
     */
    private static Boolean isFormValid(CharSequence verifyCode, CharSequence mobile) {
        boolean verifyCodeValid = !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6;
        boolean mobileValid = !TextUtils.isEmpty(mobile) && mobile.length() == 11;
        return verifyCodeValid && mobileValid;
    }

    @Override
    public void loadData() {
        // Wires every input listener and subscription, so the bound views must exist before this
        // runs.
        bindInputEvents();
    }

    @Override
    public void refreshData() {

    }

    /**
     * Returns without a request or any message when either field has the wrong length.
     */
    void bindMobile() {
        if (!this.isMobileValid()) return;
        if (!this.isVerifyCodeValid()) return;
        // Sends the area code text, number, stored verifyId, code and serialNo, in that order.
        bindPresenter.changeMobile(mobileAreaCodeTv.getText().toString(),mobileEt.getText().toString(),
                verifyId,verifyCodeEt.getText().toString(),serialNo,new RequestCallback<BindMobileBean>() {

            @Override
            public void refresh(BindMobileBean obj) {

            }

            @Override
            public void onSuccess(BindMobileBean ret) {
                ErrorTextViews.hideText(tvError);
                // A number that another account holds asks in the unbind dialog whether to bind it
                // here all the same.
                if (!ret.hasRegistered()) {
                    EventTracker.with(getHostActivity())
                            .event("CHANGEPHONE_CHANGE_SUCCESS")
                            .param("phone_country", mobileAreaCodeTv.getText().toString())
                            .report();
                    // Same event and finish as ChangeMobileCallback.onSuccess, for the case where
                    // no unbind confirmation is needed.
                    finishWithResult();
                } else {
                    // The alert message becomes the dialog text and the tip message its
                    // sub-message.
                    showUnbindDialog(ret.getAlertMsg(), ret.getTipMsg());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Code "0001" gets a modal dialog with a single acknowledge button; every other
                // error is shown inline in tvError.
                if ("0001".equals(error.getCode())) {
                    IosStyleDialog dialog = new IosStyleDialog();
                    dialog.setMessage(error.getMessage());
                    dialog.setCenterButton(getLanguageString("common_known"), null);
                    dialog.show2(getHostActivity());
                } else {
                    ErrorTextViews.showErrorMessage(tvError,error);
                }
            }

        });
    }

    /**
     * Confirm sends the second request through confirmUnbind; cancel and dismiss only report
     * events and leave the form as it is.
     */
    private void showUnbindDialog(String title, String error) {
        IosStyleDialog dialog = new IosStyleDialog();
        dialog.applyButtonColors();
        // The title text is aligned to the start edge.
        dialog.setMessageGravity(title, Gravity.START);
        dialog.setSubMessage(error);
        dialog.setDismissListener(this::reportUnbindPop);
        dialog.setLeftButton(getLanguageString("common_cannel"),this::reportUnbindCancel);
        dialog.setCenterButton(getLanguageString("common_confirm"), this::confirmUnbind);
        dialog.show2(this);
    }

    /**
     * Hides the area code view but still fills it, since its text is sent with every request and
     * returned in the result. An empty or missing stored value falls back to "+86".
     */
    public void loadAreaCode() {
        mobileAreaCodeTv.setVisibility(View.GONE);
        String mobileAreaNo = SpUtils.getString2(this.getHostActivity(),"mobileAreaNo");
        if (TextUtils.isEmpty(mobileAreaNo)) {
            mobileAreaCodeTv.setText("+86");
        }else {
            mobileAreaCodeTv.setText(mobileAreaNo);
        }
    }

    @Override
    public void destroy() {
        // Stops the countdown, then releases the combined subscription if it is still active.
        countDownTimer.stop();
        if (inputSubscription != null && !inputSubscription.isUnsubscribed()) {
            inputSubscription.unsubscribe();
        }
    }

    /**
     * The bundle must be non-null; a missing serialNo extra leaves the field null.
     */
    @Override
    public void initParams(Bundle bundle) {
        serialNo = bundle.getString("serialNo");
    }


    @Override
    public void initView(View mainView) {
        // Binds the views before setupViews touches them; a missing required view fails here.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        actionBar.setLeftImage(R.mipmap.icon_back, this::onBackClick);
        // The helper drives btnVerify's countdown, built with the get-code label and the counts 60
        // and 1.
        countDownTimer = new CountDownButtonHelper(btnVerify, getLanguageString("iForgetPassword_getVitifyCode_button"),
                60, 1);
        countDownTimer.setListener(this);
        sendCodePresenter = new AccountPresenter(this);
        bindPresenter = new BindMobilePresenter(this);
        // Caps the number at 11 characters, the exact length that every validity check requires.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        mobileEt.setFilters(filters);
        verifyCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        loadAreaCode();
    }

    // ==================== Unbind Dialog Helpers ====================

    private void reportUnbindPop() {
        // Event reporting only
        EventTracker.with(getHostActivity()).event("BINDINGPHONE_UNBINDONE_POP").report();
    }

    private void reportUnbindCancel() {
        // Event reporting only
        EventTracker.with(getHostActivity()).event("BINDINGPHONE_UNBINDONE_CANCEL_BUTTON").report();
    }

    /**
     * Uses the same field values as bindMobile, read again at confirm time, but goes through
     * changeContact, and ChangeMobileCallback handles the outcome.
     */
    private void confirmUnbind() {
        EventTracker.with(getHostActivity()).event("BINDINGPHONE_UNBINDONE_CONFIRM_BUTTON").report();
        bindPresenter.changeContact(mobileAreaCodeTv.getText().toString(), mobileEt.getText().toString(),
                verifyId, verifyCodeEt.getText().toString(), serialNo, new ChangeMobileCallback(this));
    }

    // ==================== ActionBar Back ====================

    private void onBackClick(View view) {
        finish();
    }

    // ==================== Verify Code Button Click ====================

    private void onGetVerifyCodeClick(Void v) {
        // Reported on every throttled click, before the number is checked.
        EventTracker.with(getHostActivity())
                .event("CHANGEPHONE_GETVERIFYCODE_BUTTON")
                .report();
        FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
        // An invalid number ends the click with no message.
        if (!this.isMobileValid()) {
            return;
        }
        this.sendVerifyCode();
    }

    // ==================== Input Event Bindings ====================

    /**
     * Set up all form validation subscriptions: next button, verify button, and focus change listeners.
     */
    private void bindInputEvents() {
        // Next button: enabled when verify code (6 digits) AND mobile (11 digits) are both valid
        inputSubscription = Observable.combineLatest(
                RxTextView.textChanges(verifyCodeEt).skip(1),
                RxTextView.textChanges(mobileEt).skip(1),
                EcoSetNewMobileActivity::isFormValid)
                .subscribe(this::setNextEnabled);

        // Verify button: enabled when mobile has 11 digits AND not in countdown
        RxTextView.afterTextChangeEvents(mobileEt).subscribe(this::setVerifyEnabled);

        // Mobile focus change
        mobileEt.setOnFocusChangeListener(this::onMobileFocusChange);

        // Verify code focus change
        verifyCodeEt.setOnFocusChangeListener(this::onVerifyFocusChange);

        // Verify code editor action (Done)
        verifyCodeEt.setOnEditorActionListener(this::onVerifyEditorAction);

        // Verify button clicks over a 3-second window
        RxView.clicks(btnVerify)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::onGetVerifyCodeClick);
    }

    /**
     * Receives isFormValid results. Nothing arrives until both fields have changed once, because
     * each field's initial text is skipped and combineLatest waits for a value from both.
     */
    private void setNextEnabled(Boolean enabled) {
        btnNext.setEnabled(enabled);
    }

    /**
     * Runs on every edit of the number, including the initial value on subscribe. Example: 11
     * characters during a countdown keeps the button off, and 10 characters keeps it off at any
     * time.
     */
    private void setVerifyEnabled(TextViewAfterTextChangeEvent event) {
        boolean hasMobile = !TextUtils.isEmpty(event.editable())
                && event.editable().length() == 11;
        btnVerify.setEnabled(hasMobile && !countDownTimer.isRunning());
    }

    /**
     * Forwards to ClearEditText's own focus handling, because setting this listener replaces the
     * view's only focus listener, then hides the error when the field gains focus.
     */
    private void onMobileFocusChange(View v, boolean hasFocus) {
        ((ClearEditText) v).onFocusChange(v, hasFocus);
        if (hasFocus) {
            ErrorTextViews.hideText(tvError);
        }
    }

    /**
     * Same handling as onMobileFocusChange, for the code field.
     */
    private void onVerifyFocusChange(View v, boolean hasFocus) {
        ((ClearEditText) v).onFocusChange(v, hasFocus);
        if (hasFocus) {
            ErrorTextViews.hideText(tvError);
        }
    }

    /**
     * Done hides the keyboard and triggers the next button's click path; returning true consumes
     * the action, and any other action falls through to default handling.
     */
    private boolean onVerifyEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this);
            btnNext.performClick();
            return true;
        }
        return false;
    }

    private void sendVerifyCode() {
        // Requests a code for the current area code and number; the countdown only starts once the
        // server answers successfully.
        sendCodePresenter.sendVerifyCode(mobileAreaCodeTv.getText().toString(),
                mobileEt.getText().toString(),
                "SMS_CHANGE_BIND_MOBILE_NEW",
                new ResultCallback<SendVerifyCodeBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        // Stops any running countdown and re-enables the button so the user can
                        // retry.
                        countDownTimer.stop();
                        resetVerifyButton();
                        ErrorTextViews.showErrorMessage(tvError,error);
                    }

                    @Override
                    public void onSuccess(SendVerifyCodeBean ret) {
                        ErrorTextViews.hideText(tvError);
                        // A null body hides the error but starts no countdown and keeps the
                        // previous verifyId.
                        if (ret == null) {
                            return;
                        }
                        btnVerify.setEnabled(false);
                        countDownTimer.start();
                        // Each success overwrites verifyId, so only the id of the latest code is
                        // sent.
                        verifyId = ret.getVerifyId();
                    }
                });
    }

    @Override
    public void onCountDownFinished() {
        resetVerifyButton();
    }

    /**
     * Shared by the end of the countdown and a failed send; it also re-enables the number field.
     */
    private void resetVerifyButton() {
        mobileEt.setEnabled(true);
        btnVerify.setEnabled(true);
        btnVerify.setText(getLanguageString("iForgetPassword_getVitifyCode_button"));
    }

    private boolean isMobileValid() {

        // The null check matters because unbind clears the view fields.
        if (mobileEt==null) return false;
        return !TextUtils.isEmpty(mobileEt.getText()) && mobileEt.getText().length()==11;
    }

    private boolean isVerifyCodeValid() {
        if (verifyCodeEt==null) return false;
        return !TextUtils.isEmpty(verifyCodeEt.getText()) && verifyCodeEt.getText().length()==6;
    }


    /**
     * Package-private so ChangeMobileCallback can call it. The toast shows at once, and after 2000
     * ms RESULT_OK is set with NewMobileAreaNo and NewMobile and the activity finishes; the extras
     * are read when the delay ends, not at call time.
     */
    final void finishWithResult() {
        ToolAlert.showToast(this, LanguageHelper.getString("binding_update_success"));
        // A Handler created this way uses the calling thread's looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("NewMobileAreaNo",mobileAreaCodeTv.getText().toString());
                intent.putExtra("NewMobile", mobileEt.getText().toString());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        },2000);
    }


    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_set_new_mobile;
    }

    /**
     * Sets the title, hints and button labels from these language keys and clears the action bar
     * title.
     */
    @Override
    public void onLoginCancelled() {
        actionBar.setTitle("");
        titleTv.setText(getLanguageString("lang_200508_093123_k930"));
        mobileEt.setHint(getLanguageString("lang_200803_134507_n214"));
        verifyCodeEt.setHint(getLanguageString("lang_200508_093116_6Q6p"));
        btnVerify.setText(getLanguageString("iForgetPassword_getVitifyCode_button"));
        btnNext.setText(getLanguageString("common_binding_confirm"));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The area code view is bound here, but it matches neither branch, so tapping it does nothing.
     */
    @OnClick({R2.id.btn_next, R2.id.ll_forget_password_verify,R2.id.mobileAreaCodeTv})
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_next) {
            // Both events are reported on every tap, before any validation.
            EventTracker.with(getHostActivity())
                    .event("CHANGEPHONE_DONE_BUTTON")
                    .report();
            EventTracker.with(getHostActivity())
                    .event("CHANGEPHONE_SETTINGPHONE_BUTTON")
                    .report();
            FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
            bindMobile();
            return;
        } else if (view.getId() == R.id.ll_forget_password_verify){
            // Tapping this container dismisses the keyboard and drops focus from both fields.
            KeyboardUtils.hideKeyboard(this);
            FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
        }

    }

    // The woven click pieces call these bodies by these names.
    static void finishActivity(EcoSetNewMobileActivity target, View v, JoinPoint joinPoint) { target.onBackClick(v); }
    /**
     * Same forwarding as finishActivity; the JoinPoint argument is not used.
     */
    static void finishActivity_aroundBody0(EcoSetNewMobileActivity target, View v, JoinPoint joinPoint) { target.onBackClick(v); }
    /**
     * Forwards to onClick; the JoinPoint argument is not used.
     */
    static void handleClick(EcoSetNewMobileActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
}
