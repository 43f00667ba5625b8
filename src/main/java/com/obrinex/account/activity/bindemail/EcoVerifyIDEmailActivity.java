/*
 * Asks the user to confirm their password before changing the bound email. The email passed in the
 * bundle is shown as the subtitle. The password field limits its length, shows or hides the eye
 * toggle as text is entered, and enables Confirm by password length. Confirm validates the length
 * again and sends the password to PasswordCheckPresenter.checkPassword. PasswordCheckCallback then
 * either opens EcoSetNewEmailActivity or shows an error.
 */
package com.obrinex.account.activity.bindemail;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import analytics.EventTracker;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.PasswordCheckPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.utils.KeyboardUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

public class EcoVerifyIDEmailActivity extends EcoAccountBaseActivity {
    @BindView(R2.id.tv_error)
    protected TextView tvError;
    @BindView(R2.id.tv_subinfo)
    protected TextView tvSubInfo;
    @BindView(R2.id.titleTv)
    protected TextView titleTv;
    @BindView(R2.id.actionbar)
    protected EcoActionBar actionBar;
    @BindView(R2.id.btn_confirm)
    protected ShadowButton btnConfirm;
    @BindView(R2.id.chk_pwd_eye)
    protected CheckBox chkPwdEye;
    @BindView(R2.id.et_password)
    protected ClearEditText passwordEt;
    protected Unbinder unbinder;
    protected PasswordCheckPresenter presenter;
    protected String email;

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        // The cast runs only for a ClearEditText, so a listener on any other view does nothing.
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).onFocusChange(view, hasFocus);
            if (hasFocus) {
                ErrorTextViews.hideText(tvError);
            }
        }
    }

    private boolean onPasswordEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this);
            // Goes through btnConfirm's click handling, so the length check in onClick still
            // applies.
            btnConfirm.performClick();
            return true;
        }
        return false;
    }

    private void onPasswordTextChanged(CharSequence password) {
        // INVISIBLE rather than GONE keeps the toggle's space, so the layout does not shift while
        // typing.
        chkPwdEye.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateConfirmButton(Boolean isEnabled) {
        // The enabled state is worked out from the field's current text with
        // FormUtils.isValidPasswordLength, not from the Boolean that was emitted.
        btnConfirm.setEnabled(FormUtils.isValidPasswordLength(passwordEt.getText()));
    }

    /**
     * Click back arrow
     * @param view backview
     */
    private void onBackViewClick(View view) {
        onBackPressed();
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        // Set the maximum number of digits, hitting the length prompts
        FormUtils.limitLengthWithHint(passwordEt, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"));
        passwordEt.setOnFocusChangeListener(this::onPasswordFocusChanged);
        passwordEt.setOnEditorActionListener(this::onPasswordEditorAction);
        // Set the password show listener
        RxTextView.textChanges(passwordEt)
                .doOnNext(this::onPasswordTextChanged)
                .map(TextUtils::isEmpty)
                .subscribe(this::updateConfirmButton);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initParams(Bundle bundle) {
        presenter = new PasswordCheckPresenter(this);
        // Kept only so that onLoginCancelled can show it in tvSubInfo.
        email = bundle.getString("email");
    }

    @Override
    public void initView(View view) {
        // The bound views are null until this runs, including actionBar on the next line.
        unbinder = ButterKnife.bind(this);
        actionBar.setLeftImage(R.mipmap.icon_back, this::onBackViewClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_verify_id_email;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void destroy() {
        unbinder.unbind();
    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle("");
        tvSubInfo.setText(email);
        titleTv.setText(getLanguageString("lang_200611_150808_kuZ8"));
        passwordEt.setHint(getLanguageString("lang_200508_093117_KJGe"));
        btnConfirm.setText(getLanguageString("common_next"));
    }

    @OnClick({R2.id.chk_pwd_eye, R2.id.btn_confirm})
    void onClick(View view) {
        // One handler serves both bound views; any other id is ignored.
        if (view.getId() == R.id.chk_pwd_eye) {
            FormUtils.showPassword(chkPwdEye, passwordEt);
        } else if (view.getId() == R.id.btn_confirm) {
            EventTracker.with(getHostActivity()).event("ACCOUNT_MODIFYEMAIL_NEXT").send();
            // The keyboard is hidden and focus cleared before validating, so an invalid length
            // returns with no message and leaves the screen ready for the user.
            FormUtils.clearAllFocus(passwordEt);
            KeyboardUtils.hideKeyboard(this);
            if (!FormUtils.isValidPasswordLength(passwordEt.getText())) {
                return;
            }

            // The callback holds this activity so it can update tvError and start the next screen
            // with the launcher.
            presenter.checkPassword(passwordEt.getEditableText().toString(), new PasswordCheckCallback(this));
        }
    }

    // The woven click pieces call these bodies by these names.
    static void backPressed(EcoVerifyIDEmailActivity target, View v, JoinPoint joinPoint) { target.onBackViewClick(v); }
    static void goBack(EcoVerifyIDEmailActivity target, View v, JoinPoint joinPoint) { target.onBackViewClick(v); }
    static void handleClick(EcoVerifyIDEmailActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    static void handleViewClick(EcoVerifyIDEmailActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Forwards text changes to onPasswordTextChanged, so the eye toggle updates the same way from
     * either path.
     */
    static void updateEyeVisibility(EcoVerifyIDEmailActivity target, CharSequence text, JoinPoint joinPoint) { target.onPasswordTextChanged(text); }
}
