/*
 * Runs the screen where the user binds a mobile number, either on its own or as a step of an
 * account or third-party login. onCreate reads the two optional parameter objects from the
 * arguments and, when both are null, switches to phone-only mode. The user sends a verification
 * code, which stores a verify id and starts a countdown, then confirms. Confirming validates both
 * fields and sends the bind request that fits the mode. If the server reports a conflict, a dialog
 * offers a second request, and success finishes the activity. One errorType field, shared with the
 * focus listeners, tracks which kind of message the single error view is showing.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import analytics.EventTracker;
import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import callback.RequestCallback;
import language.LanguageHelper;
import com.obrinex.globalapp.multilang.annotation.BindText;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.presenter.LoginPresenter;
import com.obrinex.account.utils.Localizer;
import com.obrinex.account.utils.PhoneRegionUtils;
import com.obrinex.account.utils.SlideNavigator;
import com.obrinex.account.utils.SessionHelper;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.LoginBindMobileBean;
import com.obrinex.econetwork.bean.LoginParams;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Fragment for binding a mobile number to the account.
 */
public class EcoBindMobileFragment extends Fragment {

    // ========== Constant ==========
    public static final String GET_VERIFY_CODE_KEY = "iForgetPassword_getVitifyCode_button";

    // ========== Error Types ==========
    private static final int ERROR_TYPE_NONE = 0;
    /**
     * Error kinds are distinct codes stored in errorType, so focus changes can clear only the
     * messages related to the field being entered.
     */
    private static final int ERROR_TYPE_MOBILE = 1;
    private static final int ERROR_TYPE_VERIFY = 2;
    private static final int ERROR_TYPE_BIND = 4;

    /**
     * The countdown length in seconds, which the helper ticks down one second at a time before the
     * send button is restored.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Clicks on the send button are throttled by this window, so a second tap within 3 seconds of
     * the first is dropped instead of sending another SMS.
     */
    private static final long CLICK_DEBOUNCE_SECONDS = 3L;
    /**
     * Caps how many characters the mobile field accepts, through a LengthFilter set in
     * onViewCreated.
     */
    private static final int MAX_MOBILE_INPUT_LENGTH = 20;

    // ========== UI Bindings ==========
    @BindView(R2.id.container_cl)
    ConstraintLayout containerCl;
    @BindView(R2.id.bind_prompt_tv)
    @BindText(idString = "bind_prompt_tv", key = "noBound_mobile_alert")
    TextView bindPromptTv;
    @BindView(R2.id.mobile_et)
    EditText mobileEt;
    @BindView(R2.id.verify_code_et)
    ClearEditText verifyCodeEt;
    @BindView(R2.id.send_verify_code_btn)
    Button sendVerifyCodeBtn;
    @BindView(R2.id.tv_error)
    TextView tvError;
    @BindView(R2.id.btn_confirm)
    @BindText(idString = "btn_confirm", key = "common_binding_confirm")
    ShadowButton btnConfirm;
    @BindView(R2.id.mobileAreaNoTv)
    TextView mobileAreaNoTv;

    // ========== Dependencies ==========
    private AccountPresenter smsPresenter;
    /**
     * Both presenters are created in onViewCreated, so no request method may run before the view
     * exists.
     */
    private LoginPresenter bindPresenter;
    private CountDownButtonHelper countDownHelper;
    private Unbinder unbinder;
    /**
     * Holds the combined text-change stream that drives the confirm button; onDestroyView
     * unsubscribes it.
     */
    private Subscription inputSubscription;

    // ========== State ==========
    private int errorType = ERROR_TYPE_NONE;
    /**
     * Starts as the literal "0" and is replaced only by a successful send-code response; every
     * bind and login request passes the current value.
     */
    private String verifyId = "0";
    private LoginParams loginParams;
    private ThirdLoginParams thirdLoginParams;
    private boolean isPhoneOnlyBind;

    /**
     * Passing null for both parameters creates the phone-only bind mode; passing either one
     * selects the login flow.
     */
    public static EcoBindMobileFragment newInstance(
            LoginParams loginParams, ThirdLoginParams thirdLoginParams) {
        Bundle bundle = new Bundle();
        EcoBindMobileFragment fragment = new EcoBindMobileFragment();
        bundle.putParcelable("loginParams", loginParams);
        bundle.putParcelable("thirdLoginParams", thirdLoginParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A tap on the background closes the keyboard and drops focus, which also fires the mobile
     * field's blur validation.
     */
    @OnClick(R2.id.container_cl)
    public void onContainerClick(View view) {
        KeyboardUtils.hideKeyboardFromView(getActivity(), view);
        FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirmClicked(View view) {
        trackConfirmClick();
        // The && short-circuits, so when the mobile number fails, the verify code is not checked
        // and the mobile error is not overwritten.
        if (validateMobile() && validateVerifyCode()) {
            submitBind();
        }
    }

    /**
     * The event name depends only on the mode flag, not on which login parameter is present.
     */
    private void trackConfirmClick() {
        String eventName = isPhoneOnlyBind
                ? "BINDINGPHONE_BINDING_BUTTON"
                : "LOGIN_BINDINGPHONE_BINDING_BUTTON";
        EventTracker.with(getContext()).event(eventName).send();
    }

    /**
     * This is the first bind attempt; the conflict dialog's confirm path goes through
     * submitBindByMode instead.
     */
    private void submitBind() {
        if (isPhoneOnlyBind) {
            bindMobileAccount();
        } else {
            bindLoginMobile();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both params stay null but isPhoneOnlyBind keeps its default false, so
        // the login branches are taken and they send nothing.
        if (getArguments() != null) {
            loginParams = getArguments().getParcelable("loginParams");
            thirdLoginParams = getArguments().getParcelable("thirdLoginParams");
            isPhoneOnlyBind = loginParams == null && thirdLoginParams == null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.m_account_fragment_bind_mobile,
                container, false);
        // The unbinder is kept so onDestroyView can clear the view fields and click listeners that
        // ButterKnife set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // applyLocalizedText runs as the localization callback and reads thirdLoginParams, which
        // onCreate has already set.
        Localizer.localizeWithCallback(this, view, this::applyLocalizedText);
        smsPresenter = new AccountPresenter(getContext());
        bindPresenter = new LoginPresenter(getContext());

        // The button starts with the localized send-code label, and the listener restores the
        // inputs when the countdown ends.
        countDownHelper = new CountDownButtonHelper(
                sendVerifyCodeBtn,
                LanguageHelper.get(GET_VERIFY_CODE_KEY),
                COUNTDOWN_SECONDS, 1);
        countDownHelper.setListener(this::resetSendButtonState);

        setupSendCodeButton();
        // setFilters replaces any filters set in the layout with this single length limit.
        mobileEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_MOBILE_INPUT_LENGTH)});
        setupInputListeners();
        mobileEt.requestFocus();
        initMobileAreaNo();
    }

    private void setupInputListeners() {
        // combineLatest emits only once both fields have emitted, and RxTextView emits the current
        // text on subscribe, so the button state is set at once: mobile "138" with an empty code
        // gives false and disables confirm.
        inputSubscription = Observable.combineLatest(
                        RxTextView.textChanges(mobileEt),
                        RxTextView.textChanges(verifyCodeEt),
                        (a, b) -> !TextUtils.isEmpty(b) && !TextUtils.isEmpty(a))
                .subscribe(this::updateConfirmEnabled);

        // Setting this listener replaces ClearEditText's own focus handling, so it is forwarded by
        // hand; the cast requires the mobile field in the layout to be a ClearEditText.
        mobileEt.setOnFocusChangeListener((view, hasFocus) -> {
            ((ClearEditText) view).onFocusChange(view, hasFocus);
            if (!hasFocus) {
                validateMobile();
            } else {
                // Focusing the mobile field clears a mobile, verify or bind error, since any of
                // them may stem from the number.
                clearEditError(ERROR_TYPE_MOBILE, ERROR_TYPE_VERIFY, ERROR_TYPE_BIND);
            }
        });

        verifyCodeEt.setOnFocusChangeListener((view, hasFocus) -> {
            ((ClearEditText) view).onFocusChange(view, hasFocus);
            if (hasFocus) {
                // Focusing the code field clears verify and bind errors but leaves a mobile error
                // on screen.
                clearEditError(ERROR_TYPE_VERIFY, ERROR_TYPE_BIND);
            }
        });

        // Pressing Done on the keyboard runs the same path as tapping confirm.
        verifyCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
                KeyboardUtils.hideKeyboard(getActivity());
                // performClick goes through the ButterKnife click listener and so reaches
                // onConfirmClicked, and does nothing while the button is disabled.
                btnConfirm.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * The error is cleared only if the current errorType is one of the given types: with errorType
     * MOBILE, a call with VERIFY and BIND leaves the message as it is.
     */
    private void clearEditError(int... types) {
        for (int type : types) {
            if (errorType == type) {
                clearError();
                return;
            }
        }
    }

    private void updateConfirmEnabled(Boolean enabled) {
        btnConfirm.setEnabled(enabled);
    }

    /**
     * Called by the countdown helper's listener when the countdown ends, and puts the input and
     * the button back to their idle state.
     */
    private void resetSendButtonState() {
        mobileEt.setEnabled(true);
        sendVerifyCodeBtn.setEnabled(true);
        sendVerifyCodeBtn.setText(LanguageHelper.get(GET_VERIFY_CODE_KEY));
        sendVerifyCodeBtn.setTextColor(ContextCompat.getColor(
                getContext(), R.color.color_005eb8));
    }

    /**
     * throttleFirst passes the first click and ignores the rest for 3 seconds, whether or not the
     * request succeeded.
     */
    private void setupSendCodeButton() {
        com.jakewharton.rxbinding.view.RxView.clicks(sendVerifyCodeBtn)
                .throttleFirst(CLICK_DEBOUNCE_SECONDS, TimeUnit.SECONDS)
                .subscribe((v) -> {
                    trackSendCodeClick();
                    FormUtils.clearAllFocus(mobileEt, verifyCodeEt);
                    // An invalid number stops here with its error already shown, and no request is
                    // sent.
                    if (!validateMobile()) {
                        KeyboardUtils.hideKeyboard(getActivity());
                        return;
                    }
                    requestVerifyCode();
                });
    }

    private void trackSendCodeClick() {
        String scene = isPhoneOnlyBind
                ? "BINDINGPHONE_GETVITIFYCODE_BUTTON"
                : "LOGIN_BINDINGPHONE_GETVITIFYCODE_BUTTON";
        EventTracker.with(getContext()).event(scene).send();
    }

    /**
     * The operator string tells the SMS request which flow it serves, and follows the same mode
     * flag as the bind.
     */
    private void requestVerifyCode() {
        String operator = isPhoneOnlyBind
                ? "SMS_BIND_MOBILE"
                : "SMS_LOGIN_BIND_MOBILE";

        smsPresenter.sendVerifyCode(
                mobileAreaNoTv.getText().toString(),
                mobileEt.getText().toString(),
                operator,
                new RequestCallback<SendVerifyCodeBean>() {
                    @Override
                    public void onSuccess(SendVerifyCodeBean response) {
                        // A null response leaves the button enabled and verifyId unchanged, with
                        // no countdown.
                        if (null == response) return;
                        sendVerifyCodeBtn.setEnabled(false);
                        sendVerifyCodeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a7a9ac));
                        countDownHelper.start();
                        // The id stored here is what the later bind request must send along with
                        // the typed code.
                        verifyId = response.getVerifyId();
                        clearError();
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        // Stopping the countdown and restoring the button lets the user retry at
                        // once after a failure.
                        countDownHelper.stop();
                        restoreSendButton();
                        // Codes that do not start with "-", such as "1001", show the server
                        // message under the fields; codes such as "-1" show a generic toast
                        // instead.
                        if (!apiError.getCode().startsWith("-")) {
                            setError(ERROR_TYPE_MOBILE, apiError.getMessage());
                        } else {
                            ToolAlert.showToast(getContext(), ErrorMessages.describe(apiError));
                        }
                    }

                    @Override
                    public void refresh(SendVerifyCodeBean t) {
                    }
                });
    }

    private void restoreSendButton() {
        mobileEt.setEnabled(true);
        sendVerifyCodeBtn.setEnabled(true);
        sendVerifyCodeBtn.setText(LanguageHelper.get(GET_VERIFY_CODE_KEY));
        sendVerifyCodeBtn.setTextColor(ContextCompat.getColor(
                getContext(), R.color.color_005eb8));
    }

    /**
     * Binds the mobile in the login flow (account or third-party login).
     */
    private void bindLoginMobile() {
        // The response either reports a conflict, which opens the dialog without logging in, or
        // carries a login bean that is saved before leaving.
        RequestCallback<LoginBindMobileBean> callback =
                new RequestCallback<LoginBindMobileBean>() {
                    @Override
                    public void onSuccess(LoginBindMobileBean response) {
                        // Either flag means the number is taken, and the same-type flag chooses
                        // the dialog's event names later.
                        if (response.hasRegistered()
                                || response.hasSameTypeAccount()) {
                            showBindConflictDialog(
                                    response.getAlertMsg(),
                                    response.getTipMsg(),
                                    response.hasSameTypeAccount());
                        } else {
                            // The login info is saved before onBindSuccess refreshes the session
                            // and navigates, so the next screen sees the logged-in state.
                            saveLoginBean(response.getBindResponse());
                            EventTracker.with(getContext())
                                    .event("LOGIN_BINDINGPHONE_BINDING_SUCCESS")
                                    .param("phone_country",
                                            mobileAreaNoTv.getText().toString())
                                    .send();
                            onBindSuccess();
                        }
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        handleBindError(apiError);
                    }

                    @Override
                    public void refresh(LoginBindMobileBean t) {
                    }
                };

        // Third-party params take precedence when both are set, and if both are null nothing is
        // sent and no callback fires.
        if (null != thirdLoginParams) {
            bindPresenter.thirdPartyBindMobile(
                    thirdLoginParams, verifyId,
                    verifyCodeEt.getText().toString(),
                    mobileAreaNoTv.getText().toString(),
                    mobileEt.getText().toString(),
                    callback);
        } else if (null != loginParams) {
            bindPresenter.loginBindMobile(
                    loginParams, verifyId,
                    verifyCodeEt.getText().toString(),
                    mobileAreaNoTv.getText().toString(),
                    mobileEt.getText().toString(),
                    callback);
        }
    }

    /**
     * Binds the new number in the login flow after the conflict dialog is confirmed.
     */
    private void bindLoginAccount() {
        // Reached only from the conflict dialog's confirm button in login mode, and it completes
        // the login with the new number instead of checking for conflicts again.
        RequestCallback<UserLoginBean> callback =
                new RequestCallback<UserLoginBean>() {
                    @Override
                    public void onSuccess(UserLoginBean response) {
                        saveLoginBean(response);
                        EventTracker.with(getContext())
                                .event("LOGIN_BINDINGPHONE_BINDING_SUCCESS")
                                .param("phone_country",
                                        mobileAreaNoTv.getText().toString())
                                .send();
                        onBindSuccess();
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        handleBindError(apiError);
                    }

                    @Override
                    public void refresh(UserLoginBean t) {
                    }
                };

        // This branch order matches bindLoginMobile, so the same login type is used for both
        // requests.
        if (null != thirdLoginParams) {
            bindPresenter.thirdPartyLogin(
                    thirdLoginParams, verifyId,
                    verifyCodeEt.getText().toString(),
                    mobileAreaNoTv.getText().toString(),
                    mobileEt.getText().toString(),
                    callback);
        } else if (null != loginParams) {
            bindPresenter.loginByAccount(
                    loginParams, verifyId,
                    verifyCodeEt.getText().toString(),
                    mobileAreaNoTv.getText().toString(),
                    mobileEt.getText().toString(),
                    callback);
        }
    }

    /**
     * Show dialog when account conflict detected during bind.
     */
    private void showBindConflictDialog(String alertMsg, String tipMsg,
            boolean isSameTypeAccount) {
        // The left button only tracks a cancel event, the right button tracks a confirm event and
        // submits again, and any dismissal tracks its own event.
        IosStyleDialog dialog = new IosStyleDialog();
        dialog.applyButtonColors();
        dialog.setMessageGravity(alertMsg, Gravity.START);
        dialog.setSubMessage(tipMsg);
        dialog.setLeftButton(LanguageHelper.getOrDefault("lang_220624_150941_3VMb", "重新登录"),
                () -> onReloginClicked(isSameTypeAccount));
        dialog.setRightButton(LanguageHelper.getOrDefault("lang_220624_150941_pKTx", "绑定新号"),
                () -> trackUnbindConfirm(isSameTypeAccount));
        dialog.setDismissListener(() -> onDialogDismissed(isSameTypeAccount));
        dialog.show2(getActivity());
    }

    /**
     * Only the login flows reach this; the phone-only flow shows a toast and finishes on its own.
     */
    private void onBindSuccess() {
        EventTracker.with(getContext()).event("iRegister_register_success").send();
        clearError();
        SessionHelper.refreshSession(getContext());
        // Third-party login goes to the main route, while account login opens the bind-success
        // screen with a slide transition.
        if (null != thirdLoginParams) {
            Router.INSTANCE.build(getContext(), "app/main").navigate();
        } else if (null != loginParams) {
            SlideNavigator.startActivityWithSlide(getActivity(),
                    EcoBindSuccessActivity.class);
        }
        // The activity is finished in both cases, so the user cannot return here with Back.
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    private void saveLoginBean(UserLoginBean bean) {
        bindPresenter.saveLoginInfo(bean);
    }

    /**
     * Bind failures use the same split by code sign as send-code failures, but as a BIND error,
     * which focusing either field clears.
     */
    private void handleBindError(ApiError apiError) {
        if (!apiError.getCode().startsWith("-")) {
            setError(ERROR_TYPE_BIND, apiError.getMessage());
        } else {
            ToolAlert.showToast(getContext(), ErrorMessages.describe(apiError));
        }
    }

    /**
     * Binds the new number in the phone-only flow after the conflict dialog is confirmed.
     */
    private void bindMobileDirect() {
        // Phone-only counterpart of bindLoginAccount, called after the conflict dialog is
        // confirmed; success has no response body.
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                EventTracker.with(getContext())
                        .event("BINDINGPHONE_BINDING_SUCCESS")
                        .param("phone_country",
                                mobileAreaNoTv.getText().toString())
                        .send();
                // If the fragment is already detached, the event is still sent but there is no
                // toast and nothing is finished.
                if (null != getActivity()) {
                    ToolAlert.showToast(getContext(), LanguageHelper.getOrDefault(
                            "common_binding_success", "绑定成功"));
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                handleBindError(apiError);
            }

            @Override
            public void refresh(Void t) {
            }
        };
        bindPresenter.bindAccountWithCode(
                mobileAreaNoTv.getText().toString(),
                mobileEt.getText().toString(),
                verifyId,
                verifyCodeEt.getText().toString(),
                callback);
    }

    /**
     * First phone-only bind attempt; a registered number opens the dialog with the same-type flag
     * false, so the phone-only event names are used.
     */
    private void bindMobileAccount() {
        RequestCallback<BindMobileBean> callback = new RequestCallback<BindMobileBean>() {
            @Override
            public void onSuccess(BindMobileBean response) {
                // When the number is not registered, the bind is treated as done with no further
                // request.
                if (response.hasRegistered()) {
                    showBindConflictDialog(
                            response.getAlertMsg(),
                            response.getTipMsg(),
                            false);
                } else {
                    EventTracker.with(getContext())
                            .event("BINDINGPHONE_BINDING_SUCCESS")
                            .param("phone_country",
                                    mobileAreaNoTv.getText().toString())
                            .send();
                    if (null != getActivity()) {
                        ToolAlert.showToast(getContext(), LanguageHelper.getOrDefault(
                                "common_binding_success", "绑定成功"));
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                handleBindError(apiError);
            }

            @Override
            public void refresh(BindMobileBean t) {
            }
        };
        bindPresenter.bindMobile(
                mobileAreaNoTv.getText().toString(),
                mobileEt.getText().toString(),
                verifyId,
                verifyCodeEt.getText().toString(),
                callback);
    }

    /**
     * The re-login button only records an event; the dialog is what closes.
     */
    private void onReloginClicked(boolean isSameTypeAccount) {
        trackUnbindCancel(isSameTypeAccount);
    }

    private void onDialogDismissed(boolean isSameTypeAccount) { trackUnbindDismiss(isSameTypeAccount); }

    /**
     * In phone-only mode a dismissal is tracked under a cancel-button name; in login mode the
     * event name depends on the same-type flag.
     */
    private void trackUnbindDismiss(boolean isSameTypeAccount) {
        String scene;
        if (isPhoneOnlyBind) {
            scene = "BINDINGPHONE_UNBINDONE_CANCEL_BUTTON";
        } else if (isSameTypeAccount) {
            scene = "LOGIN_BINDINGPHONE_UNBINDTWO_POP";
        } else {
            scene = "LOGIN_BINDINGPHONE_UNBINDONE_POP";
        }
        EventTracker.with(getContext()).event(scene).send();
    }

    /**
     * The mode flag picks between the phone-only bind and the login with the new number.
     */
    private void submitBindByMode() {
        if (isPhoneOnlyBind) {
            bindMobileDirect();
        } else {
            bindLoginAccount();
        }
    }

    /**
     * The confirm event is sent before the request starts, whatever the request's outcome.
     */
    private void trackUnbindConfirm(boolean isSameTypeAccount) {
        String scene;
        if (isPhoneOnlyBind) {
            scene = "BINDINGPHONE_UNBINDONE_CONFIRM_BUTTON";
        } else {
            scene = isSameTypeAccount
                    ? "LOGIN_BINDINGPHONE_UNBINDTWO_CONFIRM_BUTTON"
                    : "LOGIN_BINDINGPHONE_UNBINDONE_CONFIRM_BUTTON";
        }
        EventTracker.with(getContext()).event(scene).send();
        submitBindByMode();
    }

    /**
     * The two modes swap event names here: phone-only mode sends a popup event for the cancel
     * button.
     */
    private void trackUnbindCancel(boolean isSameTypeAccount) {
        String scene;
        if (isPhoneOnlyBind) {
            scene = "BINDINGPHONE_UNBINDONE_POP";
        } else if (isSameTypeAccount) {
            scene = "LOGIN_BINDINGPHONE_UNBINDTWO_CANCEL_BUTTON";
        } else {
            scene = "LOGIN_BINDINGPHONE_UNBINDONE_CANCEL_BUTTON";
        }
        EventTracker.with(getContext()).event(scene).send();
    }

    /**
     * The area code saved under "mobileAreaNo" is restored, and an empty value falls back to the
     * literal "+86".
     */
    private void initMobileAreaNo() {
        String savedAreaNo = SpUtils.getString2(getContext(), "mobileAreaNo");
        if (TextUtils.isEmpty(savedAreaNo)) {
            mobileAreaNoTv.setText("+86");
        } else {
            mobileAreaNoTv.setText(savedAreaNo);
        }
        mobileAreaNoTv.setVisibility(View.VISIBLE);
        // The click is handled by an aspect woven around this listener.
        mobileAreaNoTv.setOnClickListener((v) -> { });
    }

    /**
     * Only calls super; all cleanup happens in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The listeners, countdown and subscription are released before unbind, because unbind nulls
     * the view fields they use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mobileEt.setOnFocusChangeListener(null);
        verifyCodeEt.setOnFocusChangeListener(null);
        if (null != countDownHelper) {
            countDownHelper.stop();
        }
        if (null != inputSubscription) {
            inputSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Checks emptiness first, then the format for the selected area code, and each failure records
     * a MOBILE error with its own message key.
     */
    private boolean validateMobile() {
        String phone = (mobileEt == null)
                ? "" : mobileEt.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showErrorMessage(ERROR_TYPE_MOBILE,
                    "mobile_noInput_error");
            return false;
        }

        // The area-code text is part of the check, so a number can be valid under one area code
        // and rejected under another.
        boolean valid = PhoneRegionUtils.isValidPhoneNumber(
                mobileAreaNoTv.getText().toString(),
                mobileEt.getText().toString());
        if (!valid) {
            showErrorMessage(ERROR_TYPE_MOBILE,
                    "dQuickLogin_mobile_format_error");
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked here; whether the code is correct is left to the bind request.
     */
    private boolean validateVerifyCode() {
        if (TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
            showErrorMessage(ERROR_TYPE_VERIFY,
                    "vertifyCode_error");
            return false;
        }
        return true;
    }

    /**
     * Looks up the localized text for the key before storing it as the current error.
     */
    private void showErrorMessage(int type, String key) {
        setError(type, LanguageHelper.get(key));
    }

    /**
     * errorType and the text are set together, so clearEditError knows what the visible message
     * belongs to.
     */
    private void setError(int type, String message) {
        errorType = type;
        tvError.setText(message);
    }

    /**
     * Sets errorType back to NONE so that no later focus change clears anything until a new error
     * is set.
     */
    private void clearError() {
        errorType = ERROR_TYPE_NONE;
        tvError.setText("");
    }

    /**
     * Sets the hints, button labels and prompt from localized strings, with fixed fallback text
     * for the two hints.
     */
    private void applyLocalizedText() {
        mobileEt.setHint(LanguageHelper.getOrDefault(
                "input_phone_number", "请输入手机号"));
        verifyCodeEt.setHint(LanguageHelper.getOrDefault(
                "dQuickLogin_vertifyCode_placeholder", "请输入验证码"));
        sendVerifyCodeBtn.setText(LanguageHelper.get(GET_VERIFY_CODE_KEY));

        if (null != bindPromptTv) {
            // Third-party login with this one account type gets its own prompt; every other case
            // uses the default no-bound prompt.
            if (null != thirdLoginParams
                    && thirdLoginParams.getAccountType()
                            .equals("WeChat")) {
                bindPromptTv.setText(LanguageHelper.get(
                        "lang_220624_150940_25Ao"));
            } else {
                bindPromptTv.setText(LanguageHelper.get(
                        "noBound_mobile_alert"));
            }
        }
        if (null != btnConfirm) {
            btnConfirm.setText(LanguageHelper.get(
                    "common_binding_confirm"));
        }
    }

    // The woven click pieces that hold no fragment call these; with no fragment they do nothing.
    static void noopAspectHook(View v, JoinPoint joinPoint) { }
    static void onViewClicked_aroundBody0(View v, JoinPoint joinPoint) { noopAspectHook(v, joinPoint); }
}
