/*
 * Lets the user confirm the currently bound mobile number by SMS code before changing it.
 * Arguments from newInstance are read back in onCreate, and the host context supplies both
 * listeners in onAttach. ButterKnife binds the views in onCreateView, onViewCreated wires the
 * field and buttons, and onDestroyView unbinds them. Sending a code stores the returned verifyId,
 * which checkVerifyCode sends along with the typed code. A successful check hands the serial
 * number to the host. Because unbinding nulls the view fields, the send callbacks check btnVerify
 * before touching the UI.
 */
package com.obrinex.account.activity.bindmobile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import analytics.EventTracker;
import callback.RequestCallback;
import com.obrinex.account.AccountResources;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.Localizer;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;
import com.obrinex.globalapp.multilang.annotation.BindText;

import java.util.concurrent.TimeUnit;

public class EcoVerifySmsCodeFragment extends Fragment {

    /**
     * The host context implements this and is picked up in onAttach; the password tab button calls
     * it to leave SMS verification.
     */
    public interface PasswordTabListener {
        void switchToPasswordVerify();
    }

    @BindView(AccountResources.id.passwordVerifyBtn)
    TextView passwordVerifyBtn;
    @BindView(AccountResources.id.tv_error)
    TextView tvError;
    @BindView(AccountResources.id.sms_verify_ll)
    LinearLayout smsVerifyLl;

    @BindView(AccountResources.id.btn_verify)
    @BindText(idString = "btn_verify", key = verifyCodeButtonKey)
    Button btnVerify;
    @BindView(AccountResources.id.btn_confirm)
    @BindText(idString = "btn_confirm", key = "common_next")
    ShadowButton btnConfirm;
    @BindView(AccountResources.id.edit_verify_code)
    @BindText(action = "setHint", idString = "edit_verify_code", key = "dRetrivePassword_vertifyCode_placeholder")
    ClearEditText smsVerifyCodeEt;

    /**
     * This listener and the next stay null when the host context does not implement their
     * interface, so each call site checks for null first.
     */
    PasswordTabListener passwordTabListener;
    SerialNoListener verifyListener;
    Unbinder unbinder;

    private AccountPresenter presenter;
    private CountDownButtonHelper countDown;
    private String mobileAreaNo;
    private String mobile;
    /**
     * Stays "0" until a send succeeds, so checking a code before any send passes "0" as the verify
     * id.
     */
    private String verifyId = "0";
    private boolean hasPassword;

    /**
     * The values travel in the arguments bundle, and onCreate reads them back under the same three
     * keys.
     */
    public static EcoVerifySmsCodeFragment newInstance(String mobileAreaNo, String mobile, boolean hasPassword) {
        EcoVerifySmsCodeFragment fragment = new EcoVerifySmsCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobileAreaNo", mobileAreaNo);
        bundle.putString("mobile", mobile);
        bundle.putBoolean("hasPassword", hasPassword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SerialNoListener) {
            verifyListener = (SerialNoListener) context;
        }
        if (context instanceof PasswordTabListener) {
            passwordTabListener = (PasswordTabListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountPresenter(getContext());
        // Without arguments, mobile stays null and sendVerifyCode returns without making a
        // request.
        if (getArguments() != null) {
            mobileAreaNo = getArguments().getString("mobileAreaNo");
            mobile = getArguments().getString("mobile");
            hasPassword = getArguments().getBoolean("hasPassword");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AccountResources.layout.m_account_fragment_verify_sms_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is stopped while btnVerify is still bound; unbind then nulls every view
        // field.
        countDown.stop();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 文案本地化
        Localizer.localizeWithCallback(this, view, this::refreshTexts);

        //验证码输入框改变时，更新确认按钮的可用状态
        RxTextView.afterTextChangeEvents(smsVerifyCodeEt)
                .subscribe(this::onCodeTextChanged);

        // throttleFirst passes the first click and drops the rest for 3 seconds, so a double tap
        // sends only one request.
        RxView.clicks(btnVerify)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(this::onVerifyButtonClicked);

        smsVerifyCodeEt.setOnFocusChangeListener(this::onCodeFocusChanged);
        smsVerifyCodeEt.setOnEditorActionListener(this::onCodeEditorAction);

        // The password alternative is shown only when the account has a password.
        passwordVerifyBtn.setVisibility(hasPassword ? View.VISIBLE : View.GONE);

        // Created here rather than in onCreate because it needs the bound btnVerify. Its listener
        // restores the button when the countdown ends. onDestroyView relies on this line having
        // run.
        countDown = new CountDownButtonHelper(btnVerify, LanguageHelper.getString(verifyCodeButtonKey), 60, 1);
        countDown.setListener(this::resetVerifyButton);
    }

    /**
     * One key serves the BindText annotation, the countdown label and resetVerifyButton, so the
     * button text stays the same in all three places.
     */
    private static final String verifyCodeButtonKey = "iForgetPassword_getVitifyCode_button";

    private void sendVerifyCode() {
        // An empty or null mobile number sends nothing and starts no countdown.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        presenter.sendVerifyCode(mobileAreaNo, mobile, "SMS_CHANGE_BIND_MOBILE_OLD",new RequestCallback<SendVerifyCodeBean>() {

            @Override
            public void onFailure(ApiError apiError) {
                // A null btnVerify means the views were unbound after onDestroyView, so the late
                // response is dropped.
                if (btnVerify == null) {
                    return;
                }
                // On failure the countdown stops and the button is re-enabled, so the user can ask
                // for a code again right away.
                countDown.stop();
                resetVerifyButton();
                ErrorTextViews.showErrorMessage(tvError, apiError);
            }

            @Override
            public void onSuccess(SendVerifyCodeBean result) {
                if (btnVerify == null) {
                    return;
                }
                ErrorTextViews.hideText(tvError);
                // With a null result the error is hidden, but the button stays enabled, no
                // countdown starts and verifyId is unchanged.
                if (result == null) {
                    return;
                }
                // The button is disabled before the countdown starts. The stored verifyId is what
                // checkVerifyCode later sends.
                btnVerify.setEnabled(false);
                countDown.start();
                verifyId = result.getVerifyId();
            }

            @Override
            public void refresh(SendVerifyCodeBean result) {
            }
        });
    }

    private void resetVerifyButton() {
        btnVerify.setEnabled(true);
        btnVerify.setText(LanguageHelper.getString(verifyCodeButtonKey));
    }

    /**
     * Returns false once the views are unbound. Otherwise the only rule is a length of exactly 6
     * characters: "12345" fails and "123456" passes, and the characters are not checked to be
     * digits.
     */
    private boolean isVerifyCodeValid() {
        if (smsVerifyCodeEt == null) {
            return false;
        }
        return !TextUtils.isEmpty(smsVerifyCodeEt.getText()) && smsVerifyCodeEt.getText().length() == 6;
    }

    /**
     * Runs as the Localizer callback and re-applies the localized texts. The hint falls back to
     * the given default text when its key has no translation.
     */
    private void refreshTexts() {
        passwordVerifyBtn.setText(LanguageHelper.getString("lang_200803_134507_8ZGo"));
        smsVerifyCodeEt.setHint(LanguageHelper.getStringOrDefault("dQuickLogin_vertifyCode_placeholder", "请输入验证码"));
        if (btnVerify != null) {
            btnVerify.setText(LanguageHelper.getString(verifyCodeButtonKey));
        }

        if (btnConfirm != null) {
            btnConfirm.setText(LanguageHelper.getString("common_next"));
        }
    }

    /**
     * Uses the same six-character rule as isVerifyCodeValid, so the confirm button is enabled
     * exactly when a check would be sent.
     */
    private void onCodeTextChanged(TextViewAfterTextChangeEvent event) {
        btnConfirm.setEnabled(
                !TextUtils.isEmpty(event.editable()) && event.editable().length() == 6);
    }

    private void onVerifyButtonClicked(Void ev) {
        EventTracker.with(getContext()).event("CHANGEPHONE_GETVERIFYCODE_BUTTON").send();
        FormUtils.clearAllFocus(smsVerifyCodeEt);
        sendVerifyCode();
    }

    private void onCodeFocusChanged(View v, boolean hasFocus) {
        ClearEditText et = (ClearEditText) v;
        // Setting this listener replaces any other focus listener on the field, so the event is
        // forwarded to the field's own onFocusChange. Hiding the error is added on top of that.
        et.onFocusChange(v, hasFocus);
        if (hasFocus) {
            ErrorTextViews.hideText(tvError);
        }
    }

    private boolean onCodeEditorAction(TextView tv, int actionId, KeyEvent ev) {
        // On the Done key the keyboard is hidden and confirm is clicked, which runs
        // checkVerifyCode through the binding's listener. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftInput(getActivity());
            btnConfirm.performClick();
            return true;
        }
        return false;
    }

    @OnClick(AccountResources.id.btn_confirm)
    void checkVerifyCode() {
        FormUtils.clearAllFocus(smsVerifyCodeEt);
        // The event is logged before validation, so a tap with a short code is still tracked but
        // sends no request.
        EventTracker.with(getContext()).event("CHANGEPHONE_CHANGE_BUTTON").send();
        if (!isVerifyCodeValid()) return;
        presenter.checkVerifyCode(mobileAreaNo, mobile, verifyId,
                smsVerifyCodeEt.getText().toString(), "SMS_CHANGE_BIND_MOBILE_OLD", new RequestCallback<CheckVerifyCodeBean>() {

                    @Override
                    public void onFailure(ApiError apiError) {
                        ErrorTextViews.showErrorMessage(tvError, apiError);
                    }

                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        ErrorTextViews.hideText(tvError);
                        if (checkVerifyCodeBean == null) {
                            return;
                        }
                        // The serial number goes to the host, which decides what happens next;
                        // without a listener, success only hides the error.
                        if (verifyListener != null) {
                            verifyListener.onSerialNoReceived(checkVerifyCodeBean.getSerialNo());
                        }
                    }

                    @Override
                    public void refresh(CheckVerifyCodeBean checkVerifyCodeBean) {
                    }

                });
    }

    @OnClick(AccountResources.id.passwordVerifyBtn)
    void onPasswordVerifyClick() {
        KeyboardUtils.hideSoftInput(getActivity());
        FormUtils.clearAllFocus(smsVerifyCodeEt);
        EventTracker.with(getContext()).event("CHANGEPHONE_PASSWORD_TAB").send();
        // If the host lacks PasswordTabListener, the keyboard and focus are still cleared and the
        // event is still sent, but the tab does not switch.
        if (passwordTabListener != null) {
            passwordTabListener.switchToPasswordVerify();
        }
    }
}
