/*
 * Checks the user's current password as one way to confirm identity before the mobile number
 * changes. onAttach takes the host as the serial-number listener and the switch listener, onCreate
 * builds the checking presenter, and onCreateView and onViewCreated bind, localize and wire the
 * password field. Confirm sends the text to the presenter only when its length passes the form
 * check. A correct password hands the returned serial number to the host, while a wrong one or a
 * request error shows text in the error view. The SMS link hides the keyboard and asks the host to
 * show the SMS fragment instead.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.presenter.PasswordCheckPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.Localizer;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.econetwork.bean.CheckPasswordBean;
import com.obrinex.utils.KeyboardUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import analytics.EventTracker;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;
import com.obrinex.globalapp.multilang.annotation.BindText;

public class EcoVerifyPasswordFragment extends Fragment {

    public interface SwitchToSmsListener {
        void onSwitchToSms();
    }

    /**
     * Set in onCreateView and released in onDestroyView, so it follows the view's lifetime rather
     * than the fragment's.
     */
    Unbinder unbinder;
    SwitchToSmsListener switchListener;

    @BindView(R2.id.password_et)
            @BindText(
                    key = "lang_200508_093117_KJGe",
                    idString = "password_et",
                    action = "setHint"

            )
    ClearEditText passwordEt;
    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPwdEye;
    @BindView(R2.id.btn_confirm)
    @BindText(
            key = "common_next",
            idString = "btn_confirm"
    )
    ShadowButton btnConfirm;
    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.smsVerifyBtn)
    TextView smsVerifyBtn;
    PasswordCheckPresenter presenter;
    /**
     * Both listeners stay null when the host does not implement the matching interface, and each
     * call site checks for that.
     */
    SerialNoListener identityListener;

    private void applyLocalizedText() {
        smsVerifyBtn.setText(LanguageHelper.getString("binding_verify_vitifyCode"));
        if (passwordEt != null) passwordEt.setHint(LanguageHelper.getString("lang_200508_093117_KJGe"));
        if (btnConfirm != null) btnConfirm.setText(LanguageHelper.getString("common_next"));
    }


    @OnClick({R2.id.chk_pwd_eye, R2.id.smsVerifyBtn})
    void onClick(final View view) {
        // The eye checkbox and the SMS link share this handler, so the view id decides the action.
        if (view.getId() == R.id.chk_pwd_eye) {
            FormUtils.showPassword(chkPwdEye, passwordEt);

        } else if (view.getId() == R.id.smsVerifyBtn) {
            // Keyboard and focus are dropped before the host hides this fragment, so the field is
            // not left focused behind the SMS screen.
            KeyboardUtils.hideKeyboard(getActivity());
            FormUtils.clearAllFocus(passwordEt);
            EventTracker.with(getContext()).event("CHANGEPHONE_VERIFYCODE_TAB").send();
            if (switchListener != null) {
                switchListener.onSwitchToSms();
            }

        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SerialNoListener) {
            identityListener = (SerialNoListener) context;
        }
        if (context instanceof SwitchToSmsListener) {
            switchListener = (SwitchToSmsListener) context;
        }
    }

    @OnClick(R2.id.btn_confirm)
    void onConfirmClick() {
        EventTracker.with(getContext()).event("CHANGEPHONE_CHANGE_BUTTON").send();
        FormUtils.clearAllFocus(passwordEt);
        // A length that fails the check sends nothing and shows no error here; in that case the
        // button is normally already disabled by updateConfirmEnabled.
        if (FormUtils.isValidPasswordLength(passwordEt.getText())) {
            presenter.checkPassword(passwordEt.getEditableText().toString(), new RequestCallback<CheckPasswordBean>() {
                @Override
                public void onFailure(final ApiError error) {
                    ErrorTextViews.showErrorMessage(tvError, error);
                }

                @Override
                public void onSuccess(final CheckPasswordBean bean) {
                    // Any response that arrives clears an earlier error first, and isCorrect then
                    // decides between handing the serial number to the host and showing the
                    // wrong-password text.
                    ErrorTextViews.hideText(tvError);
                    if (bean.isCorrect()) {
                        if (null != identityListener) {
                            identityListener.onSerialNoReceived(bean.getSerialNo());
                        }
                    } else {
                        ErrorTextViews.showErrorText(tvError, LanguageHelper.getString("robotlanid_10227"));
                    }

                }

                @Override
                public void refresh(final CheckPasswordBean bean) {
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PasswordCheckPresenter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.m_account_fragment_verify_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Localizer.localizeWithCallback(this, view, () -> applyLocalizedText());
        // Passes a 32-character limit, the error view and the limit message to FormUtils for this
        // field.
        FormUtils.limitLengthWithHint(passwordEt, 32, tvError, LanguageHelper.getString("dRetrivePassword_validate_password_length_more_than_32"));
        // Setting this listener takes the field's single focus-listener slot, so the field's own
        // onFocusChange is called here before the error text is hidden on focus.
        passwordEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (v instanceof ClearEditText) {
                ((ClearEditText) v).onFocusChange(v, hasFocus);
            }
            if (hasFocus) {
                ErrorTextViews.hideText(tvError);
            }

        });
        // Done on the keyboard runs the same path as tapping confirm, including the debounced
        // click listener and its length check; returning true consumes the action.
        passwordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(getActivity());
                btnConfirm.performClick();
                return true;
            }
            return false;
        });
        // RxTextView emits the current text on subscribe and again on every change, so the eye and
        // the button start in the right state. The mapped empty flag reaches updateConfirmEnabled,
        // but the button state is recomputed there from the password length.
        RxTextView.textChanges(passwordEt).doOnNext(charSequence -> updatePasswordEye(charSequence))
                .map(text -> TextUtils.isEmpty(text))
                .subscribe(b -> updateConfirmEnabled(b));
    }

    private void updatePasswordEye(CharSequence text) {
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout while the field is
        // empty.
        chkPwdEye.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateConfirmEnabled(Boolean b) {
        btnConfirm.setEnabled(FormUtils.isValidPasswordLength(passwordEt.getText()));
    }

    /**
     * Takes no arguments; the bundle is left empty so the fragment manager can still recreate the
     * fragment.
     */
    public static EcoVerifyPasswordFragment newInstance() {
        Bundle args = new Bundle();
        EcoVerifyPasswordFragment fragment = new EcoVerifyPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoVerifyPasswordFragment target, View v, JoinPoint joinPoint) { target.onClick(v); }
    static void handleViewClick_aroundBody0(EcoVerifyPasswordFragment target, View v, JoinPoint joinPoint) { target.onClick(v); }
    static void updateEyeVisibility(EcoVerifyPasswordFragment target, CharSequence text, JoinPoint joinPoint) { target.updatePasswordEye(text); }
    static void updatePasswordEye_aroundBody0(EcoVerifyPasswordFragment target, CharSequence text, JoinPoint joinPoint) { target.updatePasswordEye(text); }
}
