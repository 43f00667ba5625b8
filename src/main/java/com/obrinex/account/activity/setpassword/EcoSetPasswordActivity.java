/*
 * Lets the user enter a new password twice and submits it through AccountPresenter.resetPassword.
 * After initView binds the views, loadData combines the text of both fields with Rx. The confirm
 * button is enabled only while both fields meet the length rules, and each eye toggle shows once
 * its field has text; destroy ends the stored subscription. OnClick checks the fields again,
 * compares the two entries, then shows a toast on success and closes the screen two seconds later.
 * Validation and server errors are shown in the shared tvError view.
 */
package com.obrinex.account.activity.setpassword;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.obrinex.globalapp.multilang.annotation.BindText;

import rx.Observable;
import rx.Subscription;

import analytics.EventTracker;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;

public class EcoSetPasswordActivity extends EcoAccountBaseActivity {

    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @BindView(R2.id.edit_password)
    @BindText(action = "setHint", idString = "edit_password", key = "setPassword_password_placeholder")
    ClearEditText editPassword;
    @BindView(R2.id.edit_confirm_password)
    @BindText(action = "setHint", idString = "edit_confirm_password", key = "robotlanid_10235")
    ClearEditText editConfirmPassword;
    @BindView(R2.id.btn_confirm)
    @BindText(idString = "btn_confirm", key = "common_ok")
    ShadowButton btnConfirm;
    @BindView(R2.id.shadowLayout)
    ShadowLayout shadowLayout;

    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPassword;
    @BindView(R2.id.chk_cfm_pwd_eye)
    CheckBox chkConfirmPassword;
    @BindView(R2.id.titleTv)
    TextView tvTitle;

    private AccountPresenter presenter;

    private String serialNo;
    private Subscription subscription;
    /**
     * Created once and shared by both password fields, so each field gets the same focus handling,
     * including the six-character tip.
     */
    private View.OnFocusChangeListener focusListener = (view, hasFocus) -> onPasswordFocusChange(view, hasFocus);

    /**
     * One handler serves four views, told apart by id; tapping the ll_set_password container hides
     * the keyboard and clears focus from both fields.
     */
    @OnClick({R2.id.btn_confirm, R2.id.chk_pwd_eye, R2.id.chk_cfm_pwd_eye, R2.id.ll_set_password})
    void OnClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            EventTracker.with(getHostActivity()).event("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT").send();

            // Focus is cleared from both fields before validation and the request run.
            FormUtils.clearAllFocus(editPassword, editConfirmPassword);
            // The length checks run again here because this handler is also reached through
            // performClick from the keyboard Done action; a failing field returns without any
            // message.
            if (!isFieldFilled(editPassword)) {
                return;
            }
            if (!isFieldFilled(editConfirmPassword)) {
                return;
            }

            // The comparison is exact, so "abc123" and "abc123 " count as different and show the
            // mismatch text.
            if (!editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
                ErrorTextViews.showErrorText(tvError, getLanguageString("changePassword_validate_password_inequality"));
                return;
            }
            // Only the first field's text is sent, since the confirm field has just been shown to
            // be equal to it.
            presenter.resetPassword(editPassword.getText().toString(), new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ErrorTextViews.hideText(tvError);
                    EventTracker.with(getHostActivity()).event("setPasswordByPhone_success").send();

                    ToolAlert.showToast(getHostActivity(), getLanguageString("robotlanid_10236"));
                    // The finish is delayed 2000 ms on the main looper so the success toast stays
                    // visible before the screen closes.
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getHostActivity().finish();
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(ApiError error) {
                    ErrorTextViews.showErrorMessage(tvError, error);
                }

                @Override
                public void refresh(Void result) {

                }
            });
        } else if (view.getId() == R.id.chk_pwd_eye) {
            FormUtils.showPassword(chkPassword, editPassword);
        } else if (view.getId() == R.id.chk_cfm_pwd_eye) {
            FormUtils.showPassword(chkConfirmPassword, editConfirmPassword);
        } else if (view.getId() == R.id.ll_set_password) {
            KeyboardUtils.hideKeyboard(this);
            FormUtils.clearAllFocus(editPassword, editConfirmPassword);
        }
    }

    /**
     * A null field counts as not filled; otherwise the result is whatever
     * FormUtils.isValidPasswordLength decides for the current text.
     */
    private boolean isFieldFilled(EditText editText) {
        if (editText == null) {
            return false;
        } else {
            return FormUtils.isValidPasswordLength(editText.getText());
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        bindInputValidation();
    }

    /**
     * Needs the views bound by initView, because it subscribes to both fields and replaces their
     * editor-action and focus listeners.
     */
    private void bindInputValidation() {
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(editPassword);
        Observable<CharSequence> confirmObservable = RxTextView.textChanges(editConfirmPassword);
        // The tip comes from a language string whose [integer] placeholder is filled with 6,
        // matching the six-character minimum in validateInputs.
        String format = LanguageHelper.getString("lang_211110_140912_psAF").replace("[integer]", "6");
        // combineLatest emits once both fields have emitted and again on every later change to
        // either, so the button state follows the current pair; the Subscription is kept for
        // destroy.
        subscription = Observable.combineLatest(passwordObservable, confirmObservable, this::validateInputs).subscribe(this::setConfirmEnabled);

        // Both fields get a limit of 32, with the over-32 message and the six-character tip as the
        // texts for tvError.
        FormUtils.limitLengthWithHintOrDefault(editPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), format);
        FormUtils.limitLengthWithHintOrDefault(editConfirmPassword, 32, tvError, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), format);

        editConfirmPassword.setOnEditorActionListener(this::onConfirmEditorAction);
        editPassword.setOnFocusChangeListener(focusListener);
        editConfirmPassword.setOnFocusChangeListener(focusListener);
    }

    /**
     * A View holds a single focus listener, so the field's own ClearEditText.onFocusChange is
     * called by hand before the tip is shown on gaining focus.
     */
    private void onPasswordFocusChange(View view, boolean hasFocus) {
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).onFocusChange(view, hasFocus);
        }
        if (hasFocus) {
            setSixDigitTip(tvError);
        }
    }

    /**
     * Receives the password text first and the confirmation second, following the combineLatest
     * order. Example: "abc123" and "abc" give false because the second is under six characters.
     * "abc123" and "xyz789" give true if FormUtils accepts the first, because equality is checked
     * only on click.
     */
    private Boolean validateInputs(CharSequence username, CharSequence password) {
        boolean hasUsername = FormUtils.isValidPasswordLength(username);
        boolean hasPassword = username.length() >= 6 && password.length() >= 6;
        boolean shouldShowUsernameCheck = !TextUtils.isEmpty(username);
        boolean shouldShowPasswordCheck = !TextUtils.isEmpty(password);
        // INVISIBLE rather than GONE keeps the toggles' space, so the fields don't shift as text
        // appears.
        chkPassword.setVisibility(shouldShowUsernameCheck ? View.VISIBLE : View.INVISIBLE);
        chkConfirmPassword.setVisibility(shouldShowPasswordCheck ? View.VISIBLE : View.INVISIBLE);
        return hasUsername && hasPassword;
    }

    private void setConfirmEnabled(Boolean isReady) {
        btnConfirm.setEnabled(isReady);
    }

    /**
     * Only the Done action is consumed; other actions return false so the default handling still
     * runs.
     */
    private boolean onConfirmEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this);
            btnConfirm.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void destroy() {
        // Unsubscribing stops text changes from reaching validateInputs and the button after
        // teardown.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // The presenter must exist before a confirm click reaches resetPassword.
        this.presenter = new AccountPresenter(mContext);
    }

    @Override
    public void initParams(Bundle parms) {
        this.serialNo = parms.getString("serialNo");
    }

    @Override
    public void initView(View mContentView) {
        // Binding must come first, because every later line here, and loadData, uses the injected
        // views.
        ButterKnife.bind(this);
        actionBar.setLeftImage(R.mipmap.icon_back, v -> onBackPressed());

        // Each field and checkbox pair goes through FormUtils.showPassword at start, the same call
        // the eye clicks make in OnClick.
        FormUtils.showPassword(chkPassword, editPassword);
        FormUtils.showPassword(chkConfirmPassword, editConfirmPassword);

        btnConfirm.setShadow(shadowLayout);
    }

    @Override
    public void onBackPressed() {
        // The event is sent before super, which may close the screen; goBack also routes through
        // here.
        EventTracker.with(getHostActivity()).event("SETPASSWORDBYPHONE_RETURN_BUTTON").send();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_set_password;
    }

    @Override
    public void onLoginCancelled() {
        // Reapplies every language-dependent text, including the hints also set through BindText,
        // and shows the six-character tip.
        actionBar.setTitle("");
        tvTitle.setText(getLanguageString("setPasswordByPhone_setPassword_text"));
        editPassword.setHint(getLanguageString("setPassword_password_placeholder"));
        editConfirmPassword.setHint(getLanguageString("robotlanid_10235"));
        setSixDigitTip(tvError);

        btnConfirm.setText(getLanguageString("common_ok"));
    }

    // The woven click pieces call these bodies by these names.
    static void goBack(EcoSetPasswordActivity target, View v, JoinPoint joinPoint) { target.onBackPressed(); }
}
