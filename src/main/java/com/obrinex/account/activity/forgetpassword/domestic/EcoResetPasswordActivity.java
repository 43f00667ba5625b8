/*
 * Lets the user set a new password by filling two fields, then submits it through AccountPresenter
 * together with the serialNo taken from the launch bundle. initView binds the views. doBusiness
 * creates the presenter, and initParams stores serialNo. loadData starts the validation, which
 * needs the views already bound: an RxJava subscription over both fields that enables the confirm
 * button. The back arrow and four clickable views each build an AspectJ JoinPoint and pass a
 * closure to AspectManager. That closure runs the static finishActivity or handleClick.
 * ResetPasswordCallback receives the server result, and destroy ends the validation subscription.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import com.obrinex.aop.event.TrackEvent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.AccountResources;
import com.obrinex.account.R2;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;
import com.obrinex.utils.KeyboardUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import language.LanguageHelper;

import com.obrinex.globalapp.multilang.annotation.BindText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;

import analytics.EventTracker;

public class EcoResetPasswordActivity extends EcoAccountBaseActivity {
    /**
     * Static join point descriptions of onClick and of the back-arrow lambda. They are built once
     * when the class loads, so each click only creates its own JoinPoint from them.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart backClickStaticPart;
    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @TrackEvent(eventId = "dRetrivePassword_reset_return_button")
    @BindView(R2.id.fl_left_container)
    FrameLayout actionbarLeft;
    @TrackEvent(eventId = "dRetrivePassword_confirm_button")
    @BindView(R2.id.btn_confirm)
    @BindText(idString = "btn_confirm", key = "common_confirm")
    ShadowButton btnConfirm;
    @BindView(R2.id.chk_cfm_pwd_eye)
    CheckBox chkConfirmPassword;
    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPassword;
    @BindView(R2.id.edit_confirm_password)
    @BindText(action = "setHint", idString = "edit_confirm_password", key = "robotlanid_10240")
    ClearEditText editConfirmPassword;
    @BindView(R2.id.edit_password)
    @BindText(action = "setHint", idString = "edit_password", key = "robotlanid_10239")
    ClearEditText editPassword;
    /**
     * Shared by both password fields. A view keeps only one focus listener, so this one passes the
     * event on to ClearEditText's own onFocusChange, then clears the error style when a field
     * gains focus.
     */
    private View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> onEditFocusChange(view, hasFocus);
    private AccountPresenter presenter;
    @BindView(R2.id.shadowLayout)
    ShadowLayout shadowLayout;
    private String serialNo;
    @BindView(R2.id.tv_error)
    TextView tvError;
    private Subscription validationSubscription;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EcoResetPasswordActivity.java", EcoResetPasswordActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.forgetpassword.domestic.EcoResetPasswordActivity", "android.view.View", "view", "", "void"), 166);
        backClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.obrinex.account.activity.forgetpassword.domestic.EcoResetPasswordActivity", "android.view.View", "v", "", "void"), 121);
    }

    private void onEditFocusChange(View v, boolean hasFocus) {
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            clearTextStyle(this.tvError);
        }
    }

    /**
     * Works out whether confirm may be enabled. FormUtils judges the password length, and both
     * fields must also hold at least 6 characters. For example, "abcdef" with a confirm field of
     * "abc" gives false because 3 < 6. Whether the two match is not checked here but in
     * handleClick.
     */
    private Boolean updatePasswordState(CharSequence password, CharSequence confirmPassword) {
        boolean isPwdLegal = FormUtils.isValidPasswordLength(password);
        boolean isPwdConfirmed = password.length() >= 6 && confirmPassword.length() >= 6;
        // An empty field hides its eye toggle and gives its room to the field, so the hint reads
        // whole.
        this.chkPassword.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
        this.chkConfirmPassword.setVisibility(TextUtils.isEmpty(confirmPassword) ? View.GONE : View.VISIBLE);
        return Boolean.valueOf(isPwdLegal & isPwdConfirmed);
    }

    private void updateConfirmEnabled(Boolean enabled) {
        this.btnConfirm.setEnabled(enabled.booleanValue());
    }

    /**
     * Action id 6 is EditorInfo.IME_ACTION_DONE, and any other action returns false so the default
     * handling goes on. performClick goes through the same debounced listener and aspect as a tap,
     * so pressing Done runs the same checks in handleClick.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        KeyboardUtils.hideSoftInput(this);
        this.btnConfirm.performClick();
        return true;
    }

    private void bindValidation() {
        // RxBinding's textChanges emits each field's current text when subscribed. combineLatest
        // therefore sets the button state at once and again after every edit in either field.
        this.validationSubscription = Observable.combineLatest(RxTextView.textChanges(this.editPassword), RxTextView.textChanges(this.editConfirmPassword), (password, confirmPassword) -> updatePasswordState(password, confirmPassword)).subscribe(enabled -> updateConfirmEnabled(enabled));
        // The "[integer]" placeholder becomes "6", matching the 6-character minimum in
        // updatePasswordState.
        String hintFormat = LanguageHelper.getString("lang_211110_140928_560t").replace("[integer]", "6");
        // Both fields get the same limit of 32 characters, with the over-length message and the
        // minimum-length hint aimed at tvError.
        FormUtils.limitLengthWithHintOrDefault(this.editPassword, 32, this.tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), hintFormat);
        FormUtils.limitLengthWithHintOrDefault(this.editConfirmPassword, 32, this.tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), hintFormat);
        // Only the confirm field reacts to Done, because it is the last field of the form.
        this.editConfirmPassword.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        this.editPassword.setOnFocusChangeListener(this.focusChangeListener);
        this.editConfirmPassword.setOnFocusChangeListener(this.focusChangeListener);
    }

    /**
     * A CheckBox toggles before its click listener runs, so isChecked already shows the new state.
     * A box that has just been checked posts the "open" event.
     */
    private void trackPasswordVisibility(View view) {
        if (((CheckBox) view).isChecked()) {
            EventTracker.with(getHostActivity()).event("dRetrivePassword_reset_hidden_open").post();
        } else {
            EventTracker.with(getHostActivity()).event("dRetrivePassword_reset_hidden_close").post();
        }
    }

    /**
     * Null-safe. A field that fails FormUtils' length check makes the confirm click do nothing
     * beyond clearing focus.
     */
    private boolean isFieldFilled(ClearEditText editText) {
        if (editText == null) {
            return false;
        }
        return FormUtils.isValidPasswordLength(editText.getText());
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        bindValidation();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void destroy() {
        // Checks for null because destroy may run when loadData never started the subscription.
        Subscription subscription = this.validationSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.validationSubscription.unsubscribe();
        }
    }

    @Override
    public void onLoginCancelled() {
        // Re-applies the same language keys as the BindText annotations and clears any shown
        // error.
        this.actionBar.setTitle(getLanguageString("dRetrivePassword_findPassword_text"));
        this.editPassword.setHint(getLanguageString("robotlanid_10239"));
        this.editConfirmPassword.setHint(getLanguageString("robotlanid_10240"));
        clearTextStyle(this.tvError);
        this.btnConfirm.setText(getLanguageString("common_confirm"));
    }

    @Override
    public void doBusiness(Context mContext) {
        // handleClick uses this presenter, so it must exist before the confirm button is tapped.
        this.presenter = new AccountPresenter(mContext);
    }

    @Override
    public void initParams(Bundle parms) {
        // Bundle.getString gives null when the key is absent, and that null is then passed on to
        // verifyPassword.
        this.serialNo = parms.getString("serialNo");
    }

    @Override
    public void initView(View mRootView) {
        // Binding must come first, because every line below uses a bound field.
        ButterKnife.bind(this);
        setTransparentStatusBar();
        this.actionBar.setLeftImage(AccountResources.mipmap.icon_back, v -> onBackClick(v));
        // Calls the same method the eye clicks use, so each field's masking matches its checkbox
        // from the start.
        FormUtils.hidePassword(this.chkPassword, this.editPassword);
        FormUtils.hidePassword(this.chkConfirmPassword, this.editConfirmPassword);
        this.btnConfirm.setShadow(this.shadowLayout);
    }

    // Hands the back click to the click aspect, which runs finishActivity through the closure.
    private void onBackClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(backClickStaticPart, this, this, view);
            AspectManager aspect = AspectManager.getInstance();
            Object[] state = {this, view, joinPoint};
            aspect.onViewClick(new ResetPasswordBackClosure(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void finishActivity(EcoResetPasswordActivity activity, View view, JoinPoint joinPoint) {
        activity.finish();
    }

    // Hands the click to the click aspect, which runs handleClick through the closure.
    @OnClick({R2.id.chk_pwd_eye, R2.id.chk_cfm_pwd_eye, R2.id.btn_confirm, R2.id.ll_forget_password})
    public void onClick(View view) {
        // AspectManager decides whether the closure runs. sneakyThrow rethrows any Throwable
        // unchanged, so onClick needs no throws clause.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectManager aspect = AspectManager.getInstance();
            Object[] state = {this, view, joinPoint};
            aspect.onViewClick(new ResetPasswordClickClosure(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return AccountResources.layout.m_account_activity_forget_password_reset;
    }

    /**
     * Branches on the clicked view's id. Each id is one of the four listed in the OnClick
     * annotation.
     */
    static final void handleClick(EcoResetPasswordActivity activity, View view, JoinPoint joinPoint) {
        if (view.getId() == AccountResources.id.btn_confirm) {
            // Clears focus first so the focus listener does not clear an error shown just below.
            FormUtils.clearAllFocus(activity.editPassword, activity.editConfirmPassword);
            if (activity.isFieldFilled(activity.editPassword) && activity.isFieldFilled(activity.editConfirmPassword)) {
                // Compares the exact strings. For example, "secret12" against "secret13" shows the
                // inequality error and sends no request.
                if (activity.editPassword.getText().toString().equals(activity.editConfirmPassword.getText().toString())) {
                    // The result is handled by ResetPasswordCallback, which shows the error or
                    // finishes the screen.
                    activity.presenter.verifyPassword(activity.serialNo, activity.editPassword.getText().toString(), new ResetPasswordCallback(activity));
                } else {
                    ErrorTextViews.showErrorText(activity.tvError, activity.getLanguageString("changePassword_validate_password_inequality"));
                }
            }
        } else if (view.getId() == AccountResources.id.chk_pwd_eye) {
            activity.trackPasswordVisibility(view);
            // Applies the checkbox's new state to its field after the toggle is recorded.
            FormUtils.hidePassword(activity.chkPassword, activity.editPassword);
        } else if (view.getId() == AccountResources.id.chk_cfm_pwd_eye) {
            activity.trackPasswordVisibility(view);
            FormUtils.hidePassword(activity.chkConfirmPassword, activity.editConfirmPassword);
        } else if (view.getId() == AccountResources.id.ll_forget_password) {
            // Tapping this row only hides the keyboard and clears focus from both fields.
            KeyboardUtils.hideSoftInput(activity);
            FormUtils.clearAllFocus(activity.editPassword, activity.editConfirmPassword);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so the checked throwable passes the
        // compiler's checks. The method always throws and never returns its declared
        // RuntimeException.
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void finishFromBack(EcoResetPasswordActivity target, View v, JoinPoint joinPoint) { finishActivity(target, v, joinPoint); }
}
