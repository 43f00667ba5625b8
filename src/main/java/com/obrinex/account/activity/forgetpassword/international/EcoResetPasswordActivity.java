/*
 * Lets the user set a new password for a reset identified by a serial number from the launch
 * bundle. Both password fields feed a combined text-change stream that enables the confirm button
 * only while their lengths pass the checks. Taps on the back arrow, the confirm button, the eye
 * toggles and the outer container go through AspectManager, with AspectJ join points built from
 * static parts set up when the class loads. On confirm, matching passwords go to
 * AccountPresenter.verifyPassword, and ResetPasswordCallback handles the reply.
 */
package com.obrinex.account.activity.forgetpassword.international;

import com.obrinex.aop.event.TrackEvent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.R;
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

import com.obrinex.globalapp.multilang.annotation.BindText;
import language.LanguageHelper;

import org.aspectj.lang.JoinPoint;

import rx.Observable;
import rx.Subscription;

public class EcoResetPasswordActivity extends EcoAccountBaseActivity {

    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;

    @TrackEvent(eventId = "dRetrivePassword_reset_return_button")
    @BindView(R2.id.fl_left_container)
    FrameLayout actionbarLeft;

    @Override
    public View createContentView() {
        return null;
    }

    @BindView(R2.id.edit_password)
    @BindText(key = "robotlanid_10239", action = "setHint", idString = "edit_password")
    ClearEditText editPassword;

    @BindView(R2.id.edit_confirm_password)
    @BindText(key = "iForgetPassword_confirmPassword_placeholder", action = "setHint", idString = "edit_confirm_password")
    ClearEditText editConfirmPassword;

    @TrackEvent(eventId = "dRetrivePassword_confirm_button")
    @BindView(R2.id.btn_confirm)
    @BindText(key = "common_confirm", idString = "btn_confirm")
    ShadowButton btnConfirm;

    @BindView(R2.id.chk_cfm_pwd_eye)
    CheckBox chkConfirmPassword;

    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPassword;

    @BindView(R2.id.tv_error)
    TextView tvError;

    @BindView(R2.id.shadowLayout)
    ShadowLayout shadowLayout;

    /**
     * Read from the launch bundle in initParams and sent unchanged with the new password; it stays
     * null if the bundle has no such key.
     */
    private String serialNo;
    private AccountPresenter presenter;

    /**
     * Held so that destroy can unsubscribe the combined text-change stream, which stops it from
     * calling back into this activity after it is destroyed.
     */
    private Subscription subscription;

    @Override
    public void loadData() {
        bindInputs();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void destroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        presenter = new AccountPresenter(mContext);
    }

    @Override
    public void initParams(Bundle bundle) {
        serialNo = bundle.getString("serialNo");
    }

    @Override
    public void initView(View view) {
        // Binds the annotated fields first, because the lines below use those views; bindInputs,
        // run from loadData, also needs them bound.
        ButterKnife.bind(this);
        setTransparentStatusBar();
        actionBar.setLeftImage(R.mipmap.icon_back, this::onBackClick);
        FormUtils.hidePassword(chkPassword, editPassword);
        FormUtils.hidePassword(chkConfirmPassword, editConfirmPassword);
        btnConfirm.setShadow(shadowLayout);
    }

    /**
     * Shared by both password fields. A view holds only one focus listener, so this one forwards
     * the event to the field's own onFocusChange, keeping that handling alive. When a field gains
     * focus, it also resets tvError through setSixDigitHint.
     */
    private View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            setSixDigitHint(tvError);
        }
    };

    // Dispatches the back click through the AOP aspect
    private void onBackClick(View v) {
        // The join point pairs the static part in initViewJoinPoint with this activity and the
        // clicked view. The args keep the (activity, view, joinPoint) order of onBackClickBody.
        // Any Throwable, checked or not, is rethrown unchanged.
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(initViewJoinPoint, this, this, v);
            AspectManager aspectManager = AspectManager.getInstance();
            Object[] args = new Object[]{this, v, joinPoint};

            aspectManager.execute(new ResetPasswordBackClosure(args).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The real back action, reached through finishActivity: it closes the screen.
     */
    static final void onBackClickBody(EcoResetPasswordActivity activity, View v, JoinPoint joinPoint) {
        activity.finish();
    }

    private void bindInputs() {
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest sets the
        // button state once at once. It then sets it again on every edit in either field.
        subscription = Observable.combineLatest(RxTextView.textChanges(editPassword),
                RxTextView.textChanges(editConfirmPassword), this::validateInputs)
                .subscribe(this::updateConfirmButton);
        // The default tip, with its [integer] placeholder filled by 6. This matches the length > 5
        // checks in validateInputs.
        String tips = LanguageHelper.getString("lang_211110_140928_560t").replace("[integer]", "6");
        // Both fields get the limit 32 and the same over-length message and tip, and both share
        // tvError.
        FormUtils.limitLengthWithHintOrDefault(editPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), tips);
        FormUtils.limitLengthWithHintOrDefault(editConfirmPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), tips);

        editConfirmPassword.setOnEditorActionListener(this::onEditorAction);
        editPassword.setOnFocusChangeListener(focusListener);
        editConfirmPassword.setOnFocusChangeListener(focusListener);
    }

    /**
     * Runs on each combined change. It returns true only if the password passes
     * FormUtils.isValidPasswordLength and both texts are longer than five characters. For example,
     * "abcdef" with confirmation "abc" gives false, because 3 is not above 5. Equality is checked
     * only on confirm. It also hides each eye toggle while its field is empty.
     */
    private Boolean validateInputs(CharSequence password, CharSequence confirmationPassword) {
        boolean isValidPassword = FormUtils.isValidPasswordLength(password);
        boolean hasConfirmationPassword = password.length() > 5
                && confirmationPassword.length() > 5;
        chkPassword.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
        chkConfirmPassword.setVisibility(TextUtils.isEmpty(confirmationPassword) ? View.GONE : View.VISIBLE);

        return isValidPassword && hasConfirmationPassword;
    }

    /**
     * Counts a field with no bound view as invalid instead of failing.
     */
    private boolean isInputValid(ClearEditText input) {
        if (input == null) {
            return false;
        }
        CharSequence password = input.getText();
        return FormUtils.isValidPasswordLength(password);
    }

    private void updateConfirmButton(Boolean canReset) {
        btnConfirm.setEnabled(canReset);
    }

    /**
     * On Done, hides the keyboard and fires the confirm button's click, so a keyboard submit takes
     * the same path as a tap. Returning true consumes the action; any other action falls through.
     */
    private boolean onEditorAction(TextView view, int i, KeyEvent event) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this);
            btnConfirm.performClick();
            return true;
        }
        return false;
    }

    /**
     * Click handling for all four bound ids, reached through handleClick. The method is static, so
     * the activity arrives as this$0.
     */
    static final void handleClick_aroundBody1(EcoResetPasswordActivity this$0, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.chk_pwd_eye) {
            FormUtils.hidePassword(this$0.chkPassword, this$0.editPassword);

        } else if (v.getId() == R.id.chk_cfm_pwd_eye) {
            FormUtils.hidePassword(this$0.chkConfirmPassword, this$0.editConfirmPassword);

        } else if (v.getId() == R.id.btn_confirm) {
            FormUtils.clearAllFocus(this$0.editPassword, this$0.editConfirmPassword);
            // If either field fails the length check, nothing more happens here. If both pass but
            // differ, such as "abc123" against "abc124", the inequality message is shown. Only
            // equal texts reach the presenter, together with serialNo.
            if (this$0.isInputValid(this$0.editPassword) && this$0.isInputValid(this$0.editConfirmPassword)) {
                if (this$0.editPassword.getText().toString().equals(this$0.editConfirmPassword.getText().toString())) {
                    String psw = this$0.editPassword.getText().toString();
                    this$0.presenter.verifyPassword(this$0.serialNo, psw, new ResetPasswordCallback(this$0));
                } else {
                    ErrorTextViews.showErrorText(this$0.tvError, this$0.getLanguageString("changePassword_validate_password_inequality"));
                }
            }
        } else if (v.getId() == R.id.ll_forget_password) {
            KeyboardUtils.hideKeyboard(this$0);
            FormUtils.clearAllFocus(this$0.editPassword, this$0.editConfirmPassword);
        }
    }

    /**
     * Builds a join point from onClickJoinPoint and hands AspectManager a closure over (activity,
     * view, joinPoint). It rethrows any Throwable through sneakyThrow.
     */
    @OnClick({R2.id.chk_pwd_eye, R2.id.chk_cfm_pwd_eye, R2.id.btn_confirm, R2.id.ll_forget_password})
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectManager aspectManager = AspectManager.getInstance();
            Object[] args = new Object[]{this, v, joinPoint};

            aspectManager.execute(new ResetPasswordClickClosure(args).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Built once in the static initializer, so they are set before any click builds a join point
     * from them.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart initViewJoinPoint;


    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_forget_password_reset;
    }

    @Override
    public void onLoginCancelled() {
        // Reapplies every localized text, using the same keys as the @BindText annotations.
        actionBar.setTitle(this.getLanguageString("dRetrivePassword_findPassword_text"));
        editPassword.setHint(this.getLanguageString("robotlanid_10239"));
        editConfirmPassword.setHint(this.getLanguageString("iForgetPassword_confirmPassword_placeholder"));
        this.setSixDigitHint(tvError);
        btnConfirm.setText(this.getLanguageString("common_confirm"));

    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EcoResetPasswordActivity.java", EcoResetPasswordActivity.class);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.forgetpassword.international.EcoResetPasswordActivity", "android.view.View", "v", "", "void"), 162);
        initViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.obrinex.account.activity.forgetpassword.international.EcoResetPasswordActivity", "android.view.View", "v", "", "void"), 119);
    }

    /**
     * The cast to the inferred type T lets a checked Throwable escape without a throws clause. The
     * return type only lets callers write throw sneakyThrow(...); the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void finishActivity(EcoResetPasswordActivity target, View v, JoinPoint joinPoint) { onBackClickBody(target, v, joinPoint); }
    static void handleClick(EcoResetPasswordActivity target, View v, JoinPoint joinPoint) { handleClick_aroundBody1(target, v, joinPoint); }
}
