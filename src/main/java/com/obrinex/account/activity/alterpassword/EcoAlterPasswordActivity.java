/*
 * Screen where a signed-in user changes the password by entering the old, new and confirm values.
 * loadData wires an Rx stream over the three fields that enables the confirm button only while all
 * three pass InputViewUtils.isValidPassword. The same method also caps each field at 32 characters
 * and routes focus and the Done key. A confirm click checks the fields again, compares new and
 * confirm, and hands the request to AccountPresenter with a ChangePasswordCallback. doBusiness
 * must create the presenter before any click, and destroy drops the text subscription.
 */
package com.obrinex.account.activity.alterpassword;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.R;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.InputViewUtils;
import com.obrinex.aop.event.TrackEvent;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;
import com.obrinex.globalapp.multilang.annotation.BindText;
import language.LanguageHelper;
import com.obrinex.utils.KeyboardUtils;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Objects;

import rx.Observable;
import rx.Subscription;

public class EcoAlterPasswordActivity extends EcoAccountBaseActivity {

    @BindView(7898)
    EcoActionBar actionBar;

    @BindView(8289)
    @TrackEvent(eventId = "changePassword_return_button")
    FrameLayout actionbarLeft;

    @BindView(8043)
    @TrackEvent(eventId = "changePassword_confirm_button")
    @BindText(idString = "btn_confirm", key = "common_confirm")
    ShadowButton btnConfirm;

    @BindView(8097)
    CheckBox chkConfirmPassword;

    @BindView(8096)
    CheckBox chkNewPassword;

    @BindView(8095)
    CheckBox chkOldPassword;

    @BindText(action = "setHint", idString = "edit_confirm_password", key = "robotlanid_10240")
    @BindView(8244)
    ClearEditText editConfirmPassword;

    @BindText(action = "setHint", idString = "edit_new_password", key = "robotlanid_10239")
    @BindView(8246)
    ClearEditText editNewPassword;

    @BindText(action = "setHint", idString = "edit_old_password", key = "robotlanid_10238")
    @BindView(8247)
    ClearEditText editOldPassword;
    /**
     * Created in doBusiness; stays null until then.
     */
    private AccountPresenter accountPresenter;
    /**
     * Holds the combined text-change stream from setupListeners so destroy can unsubscribe it.
     */
    private Subscription subscription;

    @BindView(8928)
    ShadowLayout shadowLayout;

    @BindView(9080)
    TextView titleTv;

    /**
     * Package-private so ChangePasswordCallback can show or hide messages here. It also shows the
     * six-digit tip and the length warnings.
     */
    @BindView(9163)
    TextView tvError;

    /**
     * One shared listener serves all three password fields.
     */
    private View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        onEditFocusChanged(view, hasFocus);
    };

    @Override
    public void initParams(Bundle bundle) {
    }

    /**
     * The confirm button starts disabled and waits for the first combined emission from
     * setupListeners. The old-password field is set up with the show helper, the other two with
     * the hide helper.
     */
    @Override
    public void initView(View fillValues) {
        butterknife.ButterKnife.bind(this);
        actionBar.setLeftImage(R.mipmap.icon_back, view -> onBackClicked(view));
        btnConfirm.setEnabled(false);
        btnConfirm.setShadow(shadowLayout);
        InputViewUtils.showPasswordText(chkOldPassword, editOldPassword);
        InputViewUtils.hidePasswordText(chkNewPassword, editNewPassword);
        InputViewUtils.hidePasswordText(chkConfirmPassword, editConfirmPassword);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_alter_password;
    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle("");
        titleTv.setText(getLanguageString("robotlanid_10350"));
        editOldPassword.setHint(getLanguageString("robotlanid_10238"));
        editNewPassword.setHint(getLanguageString("robotlanid_10239"));
        editConfirmPassword.setHint(getLanguageString("robotlanid_10240"));
        setSixDigitTip(tvError);
        btnConfirm.setText(getLanguageString("common_confirm"));
    }

    /**
     * Setting this listener replaces any other, so ClearEditText's own focus handling is forwarded
     * here by hand. Gaining focus resets the error line to the six-digit tip.
     */
    private void onEditFocusChanged(View view, boolean hasFocus) {
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).onFocusChange(view, hasFocus);
        }
        if (hasFocus) {
            setSixDigitTip(tvError);
        }
    }

    /**
     * Returns true only when all three values are valid passwords. An empty field hides its eye
     * toggle but does not change the result.
     */
    private Boolean validateInputs(CharSequence oldPassword, CharSequence newPassword, CharSequence confirmPassword) {
        boolean oldValid = InputViewUtils.isValidPassword(oldPassword);
        boolean newValid = InputViewUtils.isValidPassword(newPassword);
        boolean confirmValid = InputViewUtils.isValidPassword(confirmPassword);
        // A field's eye toggle appears only once it has text and keeps its space while hidden.
        chkOldPassword.setVisibility(!TextUtils.isEmpty(oldPassword) ? View.VISIBLE : View.INVISIBLE);
        chkNewPassword.setVisibility(!TextUtils.isEmpty(newPassword) ? View.VISIBLE : View.INVISIBLE);
        chkConfirmPassword.setVisibility(!TextUtils.isEmpty(confirmPassword) ? View.VISIBLE : View.INVISIBLE);
        return Boolean.valueOf(oldValid && newValid && confirmValid);
    }

    private void setConfirmEnabled(Boolean bool) {
        btnConfirm.setEnabled(bool.booleanValue());
    }

    /**
     * 6 is EditorInfo.IME_ACTION_DONE. Pressing Done in the confirm field hides the keyboard and
     * clicks confirm, which still runs every check. Other actions return false so the default
     * handling goes on.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 6) {
            return false;
        }
        KeyboardUtils.hideKeyboard(this);
        btnConfirm.performClick();
        return true;
    }

    @Override
    public void loadData() {
        setupListeners();
    }

    @Override
    public void refreshData() {
    }

    /**
     * Unsubscribes the text stream only when it exists and is still active.
     */
    @Override
    public void destroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The numeric ids are the raw values of the R.id fields tested in the body below.
     */
    @OnClick({8043, 8095, 8096, 8097, 8471})
    void onClick(final View view) {
        if (view.getId() == R.id.btn_confirm) {
            InputViewUtils.clearFocusAll(editOldPassword, editNewPassword, editConfirmPassword);
            // If any field fails the check, the click does nothing and shows no message. Otherwise
            // new and confirm are compared exactly; "abc123" against "abc124" shows the inequality
            // text and sends nothing.
            if (isFieldFilled(editOldPassword) && isFieldFilled(editNewPassword) && isFieldFilled(editConfirmPassword)) {
                Editable text = editNewPassword.getText();
                Objects.requireNonNull(text);
                String newPassword = text.toString();
                Editable confirmText = editConfirmPassword.getText();
                Objects.requireNonNull(confirmText);
                if (!newPassword.equals(confirmText.toString())) {
                    ErrorTextViews.showErrorText(tvError, getLanguageString("changePassword_validate_password_inequality"));
                } else {
                    // accountPresenter is created in doBusiness and must exist before the first click.
                    accountPresenter.setPassword(editOldPassword.getText().toString(), editNewPassword.getText().toString(), new ChangePasswordCallback(this));
                }
            }
        } else if (view.getId() == R.id.chk_alter_password_eye1) {
            // Each eye checkbox re-applies its helper to the field beside it.
            InputViewUtils.showPasswordText(chkOldPassword, editOldPassword);
        } else if (view.getId() == R.id.chk_alter_password_eye2) {
            InputViewUtils.hidePasswordText(chkNewPassword, editNewPassword);
        } else if (view.getId() == R.id.chk_alter_password_eye3) {
            InputViewUtils.hidePasswordText(chkConfirmPassword, editConfirmPassword);
        } else if (view.getId() == R.id.ll_alter_password) {
            // A tap on the surrounding layout hides the keyboard and removes focus from all three
            // fields.
            KeyboardUtils.hideKeyboard(this);
            InputViewUtils.clearFocusAll(editOldPassword, editNewPassword, editConfirmPassword);
        }
    }

    /**
     * A null field counts as not filled. Otherwise the field counts as filled only when its text
     * passes the same password check used for enabling the button.
     */
    private boolean isFieldFilled(EditText editText) {
        if (editText == null) {
            return false;
        }
        return InputViewUtils.isValidPassword(editText.getText());
    }

    /**
     * Called from loadData. combineLatest emits only after each field has emitted once;
     * RxTextView.textChanges emits the current text on subscribe, so the button state is set at
     * once.
     */
    private void setupListeners() {
        // Enable confirm only while all three fields hold a valid password.
        subscription = Observable.combineLatest(RxTextView.textChanges(editOldPassword), RxTextView.textChanges(editNewPassword), RxTextView.textChanges(editConfirmPassword), (oldPassword, newPassword, confirmPassword) -> {
            return validateInputs(oldPassword, newPassword, confirmPassword);
        }).subscribe(this::setConfirmEnabled);
        // The tip text has its [integer] placeholder replaced by 6, giving the six-digit minimum
        // shown under the fields.
        String replace = LanguageHelper.getString("lang_211110_140928_560t").replace("[integer]", "6");
        // Each field is limited to 32 characters. The over-length message and the tip are passed
        // to the helper with the shared error line.
        InputViewUtils.limitLengthWithStatus(editOldPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), replace);
        InputViewUtils.limitLengthWithStatus(editNewPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), replace);
        InputViewUtils.limitLengthWithStatus(editConfirmPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), replace);
        editConfirmPassword.setOnEditorActionListener(this::onEditorAction);
        editOldPassword.setOnFocusChangeListener(focusListener);
        editNewPassword.setOnFocusChangeListener(focusListener);
        editConfirmPassword.setOnFocusChangeListener(focusListener);
    }

    /**
     * Builds the presenter from the given context; onClick depends on it.
     */
    @Override
    public void doBusiness(Context context) {
        accountPresenter = new AccountPresenter(context);
    }

    @Override
    public View createContentView() {
        return null;
    }

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoAlterPasswordActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Back taps from the action bar end here and only finish the activity.
     */
    static void finishActivity(EcoAlterPasswordActivity target, View v, JoinPoint joinPoint) { target.onBackClicked(v); }
}
