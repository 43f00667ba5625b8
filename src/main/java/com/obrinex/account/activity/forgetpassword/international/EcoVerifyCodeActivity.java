/*
 * Runs the international forget-password screen, where the user enters an email, requests a code
 * and submits both. The throttled verify button asks the presenter to email a code; a successful
 * send disables the button, starts the countdown and stores the returned verifyId, which a Next
 * click then sends with the email and code to checkEmailVerifyCode, answered by CheckCodeCallback.
 * Clicks on Next, the background and the back arrow go through AspectManager: onClick and
 * onBackClicked wrap the view in an AspectJ join point and closure, and the closure calls
 * handleClick or finishOnBack. An Rx stream over both fields enables Next only for a six-character
 * code and a valid email.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.R;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.obrinex.aop.event.TrackEvent;
import com.obrinex.globalapp.multilang.annotation.BindText;
import analytics.EventTracker;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;

/**
 * Implements CountDownListener so the countdown helper built in initView can call
 * onCountDownFinished when it ends.
 */
public class EcoVerifyCodeActivity extends EcoAccountBaseActivity implements CountDownButtonHelper.CountDownListener {

    /**
     * Serves two roles: it is the analytics event id logged on each verify click, and the language
     * key for the verify button's label in initView and resetVerifyButton.
     */
    public static final String VERIFY_CODE_EVENT_ID = "iForgetPassword_getVitifyCode_button";
    @BindText(idString = "btn_verify", key = VERIFY_CODE_EVENT_ID)
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.edit_verify_code)
    @BindText(action = "setHint", idString = "edit_verify_code", key = "dQuickLogin_vertifyCode_placeholder")
    ClearEditText editVerifyCode;
    @BindView(R.id.actionbar)
    EcoActionBar actionBar;

    @TrackEvent(eventId = "iForgetPassword_nextreturn_button")
    @BindView(R.id.fl_left_container)
    FrameLayout actionbarLeft;
    @BindView(R.id.edit_email)
    @BindText(action = "setHint", idString = "edit_email", key = "iForgetPassword_email_placeholder")
    ClearEditText editAccount;

    @TrackEvent(eventId = "iForgetPassword_next_button")
    @BindText(idString = "btn_next", key = "common_next")
    @BindView(R.id.btn_next)
    ShadowButton btnNext;

    @BindView(R.id.tv_hint)
    @BindText(idString = "tv_hint", key = "iForgetPassword_Reminder_text")
    TextView tvHint;

    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;

    /**
     * Holds the combined text-change stream from bindInputs; destroy unsubscribes it if it is
     * still active.
     */
    private Subscription inputSubscription;
    /**
     * Created in doBusiness; handleClick and sendVerifyCode dereference it, so it must exist
     * before either button is used.
     */
    private AccountPresenter presenter;
    /**
     * Replaced by the verifyId from each successful send. handleClick passes the current value to
     * checkEmailVerifyCode, so until a send succeeds that value is "0".
     */
    private String verifyId = "0";

    /**
     * Built in initView. The email TextWatcher from bindInputs, the send callbacks and destroy all
     * call it, so initView has to run before any of them.
     */
    private CountDownButtonHelper countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_forget_password_verifycode;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        bindInputs();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void destroy() {
        this.countDownTimer.stop();
        if (inputSubscription != null && !inputSubscription.isUnsubscribed()) {
            inputSubscription.unsubscribe();
        }
    }

    @Override
    public void doBusiness(Context context) {
        presenter = new AccountPresenter(context);
    }

    @Override
    public void initParams(Bundle parms) {

    }

    @Override
    public void initView(View mainView) {
        ButterKnife.bind(this);
        setTransparentStatusBar();
        setupActionBar();
        // Takes the localized verify label, the same text resetVerifyButton puts back when a
        // countdown ends or a send fails.
        countDownTimer = new CountDownButtonHelper(btnVerify, getLanguageString(VERIFY_CODE_EVENT_ID), 300, 1);
        countDownTimer.setListener(this);

        // The reminder text starts hidden; onLoginCancelled still refreshes its text.
        tvHint.setVisibility(View.GONE);
    }

    @Override
    public void onCountDownFinished() {
        resetVerifyButton();
    }

    private void bindInputs() {
        // textChanges emits the current text on subscribe, and skip(1) drops that emission.
        // combineLatest also waits for both sources, so Next keeps its layout state until both
        // fields have been edited at least once. After that, each edit re-runs isInputValid on the
        // latest code and email.
        inputSubscription = Observable.combineLatest(
                RxTextView.textChanges(editVerifyCode).skip(1),
                RxTextView.textChanges(editAccount).skip(1),
                EcoVerifyCodeActivity::isInputValid
        )
                .subscribe(this::setNextEnabled);

        // Enables the verify button only while the email passes FormUtils and no countdown is
        // running, so typing during a countdown cannot re-enable it early.
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                btnVerify.setEnabled(FormUtils.isValidNonEmpty(s) && !countDownTimer.isRunning());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both fields share one listener that forwards focus changes to
        // ClearEditText.onFocusChange.
        editAccount.setOnFocusChangeListener(focusChangeListener);
        editVerifyCode.setOnFocusChangeListener(focusChangeListener);
        // ignore repeated clicks on the verify button for three seconds
        RxView.clicks(btnVerify)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::onVerifyButtonClicked);

        // Pressing Done on the code keyboard hides the keyboard and clicks Next, so it takes the
        // same aspect path and validation as a tap. Returning true consumes the action; any other
        // action returns false and falls through.
        editVerifyCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                KeyboardUtils.hideKeyboard(EcoVerifyCodeActivity.this);
                btnNext.performClick();
                return true;
            }
            return false;
        });
    }

    private void setNextEnabled(Boolean enabled) {
        this.btnNext.setEnabled(enabled);
    }


    /**
     * Only ClearEditText views get the forwarded focus change; any other view is ignored.
     */
    private static void dispatchFocusChange(View view, boolean hasFocus) {
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).onFocusChange(view, hasFocus);
        }
    }

    /**
     * The first argument is the verify code text, matching the combineLatest order. For example,
     * code "12345" gives false whatever the email, while "123456" with an email FormUtils accepts
     * gives true. Seven characters also fail, since the length must be exactly 6.
     */
    private static Boolean isInputValid(CharSequence password, CharSequence email) {
        boolean isPasswordValid = !TextUtils.isEmpty(password) && password.length() == 6;
        boolean isEmailValid = FormUtils.isValidNonEmpty(email);
        return isPasswordValid && isEmailValid;
    }

    /**
     * Shared by the countdown end and a failed send: it re-enables the email field and the verify
     * button and restores the localized label.
     */
    private void resetVerifyButton() {
        editAccount.setEnabled(true);
        btnVerify.setEnabled(true);
        btnVerify.setText(getLanguageString(VERIFY_CODE_EVENT_ID));
    }

    /**
     * The click is logged before validation, so an invalid email still records the event but sends
     * nothing; focus is cleared first in both cases.
     */
    private void onVerifyButtonClicked(Void ignored) {

        EventTracker.with(this.getHostActivity()).event(VERIFY_CODE_EVENT_ID).track();
        FormUtils.clearAllFocus(editAccount, editVerifyCode);
        if (!isAccountValid()) {
            return;
        }
        sendVerifyCode(editAccount.getText().toString());
    }

    private boolean isAccountValid() {
        // Returns false instead of throwing once unbind has set the field to null.
        if (editAccount == null) {
            return false;
        }
        return FormUtils.isValidNonEmpty(editAccount.getText());
    }

    private boolean isVerifyCodeValid() {
        if (editVerifyCode == null) {
            return false;
        }
        // Applies the same six-character rule as isInputValid, checked again at click time so a
        // Next press with a wrong-length code sends nothing.
        return !TextUtils.isEmpty(editVerifyCode.getText()) && editVerifyCode.getText().length() == 6;
    }

    private void sendVerifyCode(String email) {
        presenter.sendRetrievePasswordEmailCode(email, new RequestCallback<SendVerifyCodeBean>() {
            @Override
            public void onSuccess(SendVerifyCodeBean model) {
                // A null model is ignored, which leaves the button enabled and no countdown
                // started.
                if (model == null) {
                    return;
                }
                // Locks the verify button and starts the countdown before storing verifyId, so a
                // second send cannot begin while this code is pending.
                btnVerify.setEnabled(false);
                countDownTimer.start();
                verifyId = model.getVerifyId();
                // The toast appends the email, as typed, to the localized "sent" message.
                ToolAlert.showToast(getHostActivity(), getLanguageString("iForgetPassword_validateCode_send") + editAccount.getText().toString());
            }

            @Override
            public void onFailure(ApiError model) {

                // Stops any countdown and restores the button so the user can ask again, then
                // shows the server error.
                countDownTimer.stop();
                resetVerifyButton();
                ErrorTextViews.showErrorToast(EcoVerifyCodeActivity.this, model);
            }

            @Override
            public void refresh(SendVerifyCodeBean model) {

            }
        });

    }

    /**
     * Body of the back-arrow click, reached through VerifyCodeBackClosure and finishActivity.
     */
    static final void finishOnBack(EcoVerifyCodeActivity target, View view, JoinPoint joinPoint) {
        target.finish();
    }

    /**
     * Body of the aspect-wrapped onClick. For Next it submits only when both email and code are
     * valid and otherwise does nothing visible. A tap on the ll_forget_password_verify container
     * hides the keyboard and clears focus from both fields, and any other id is ignored.
     */
    static final void handleClick(EcoVerifyCodeActivity target, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.btn_next) {
            FormUtils.clearAllFocus(target.editAccount, target.editVerifyCode);
            if (target.isAccountValid() && target.isVerifyCodeValid()) {
                target.presenter.checkEmailVerifyCode(target.editAccount.getText().toString(), target.verifyId,
                        target.editVerifyCode.getText().toString(), new CheckCodeCallback(target));
            }
        } else if (view.getId() == R.id.ll_forget_password_verify) {
            KeyboardUtils.hideKeyboard(target);
            FormUtils.clearAllFocus(target.editAccount, target.editVerifyCode);
        }

    }

    /**
     * Reapplies every localized text using the same keys as the BindText annotations.
     */
    @Override
    public void onLoginCancelled() {
        actionBar.setTitle(getLanguageString("dRetrivePassword_findPassword_text"));
        editAccount.setHint(getLanguageString("iForgetPassword_email_placeholder"));
        editVerifyCode.setHint(getLanguageString("dQuickLogin_vertifyCode_placeholder"));
        btnVerify.setText(getLanguageString("iForgetPassword_getVitifyCode_button"));
        btnNext.setText(getLanguageString("common_next"));
        tvHint.setText(getLanguageString("iForgetPassword_Reminder_text"));
    }

    /**
     * The back arrow goes through onBackClicked, so it is dispatched via AspectManager rather than
     * finishing directly; the domestic account row is hidden on this screen.
     */
    private void setupActionBar() {


        EcoVerifyCodeActivity self = this;
        actionBar.setLeftImage(R.mipmap.icon_back, v -> {
            self.onBackClicked(v);
        });
        findViewOf(R.id.ll_domestic_account).setVisibility(View.GONE);
        btnNext.setShadow(this.shadowLayout);
    }

    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> dispatchFocusChange(v, hasFocus);

    //注入点击切点
    private static JoinPoint.StaticPart onClickJoinPoint;
    //注入viewInit切点
    private static JoinPoint.StaticPart initViewJoinPoint;

    static {
        // Runs once at class load so both static join point parts exist before onClick or
        // onBackClicked pass them to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Builds the static parts that onClick and onBackClicked reuse for every join point they
     * create.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("EcoVerifyCodeActivity.java", EcoVerifyCodeActivity.class);
        //按钮点击
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.forgetpassword.international.EcoVerifyCodeActivity", "android.view.View", "v", "", "void"), 223);
        //返回键
        initViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.obrinex.account.activity.forgetpassword.international.EcoVerifyCodeActivity", "android.view.View", "v", "", "void"), 170);
    }

    /**
     * Packs the target, view and join point at indices 0, 1 and 2, the order
     * VerifyCodeBackClosure.run reads them. It then hands the closure to AspectManager.dispatch,
     * and running the closure ends in finishOnBack. Any throwable, checked or not, is rethrown
     * unchanged.
     */
    private void onBackClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, EcoVerifyCodeActivity.this, EcoVerifyCodeActivity.this, view);
            AspectManager mgr = AspectManager.getInstance();
            Object[] state = new Object[3];
            state[0] = EcoVerifyCodeActivity.this;
            state[1] = view;
            state[2] = joinPoint;
            VerifyCodeBackClosure closure = new VerifyCodeBackClosure(state);
            mgr.dispatch(closure.linkClosureAndJoinPoint(69648), view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The ButterKnife binding calls this for Next and the container. It packs the state the same
     * way as onBackClicked but with VerifyCodeClickClosure, so the real work happens in
     * handleClick.
     */
    @OnClick({R.id.btn_next, R.id.ll_forget_password_verify})
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, EcoVerifyCodeActivity.this, EcoVerifyCodeActivity.this, v);
            AspectManager mgr = AspectManager.getInstance();
            Object[] state = new Object[3];
            state[0] = EcoVerifyCodeActivity.this;
            state[1] = v;
            state[2] = joinPoint;
            VerifyCodeClickClosure closure = new VerifyCodeClickClosure(state);
            mgr.dispatch(closure.linkClosureAndJoinPoint(69648), v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw rethrow(thrown), which ends the
        // catch block for the compiler. The cast to T is unchecked and erased, so the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void finishActivity(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { finishOnBack(target, v, joinPoint); }
}
