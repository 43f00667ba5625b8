/*
 * Confirms the user with an SMS code before a password is set. doBusiness fetches account info and
 * shows the masked mobile number. The verify button, throttled to one request per three seconds,
 * asks AccountPresenter for an SMS_SET_PASSWORD code, starts the countdown and stores the returned
 * verifyId. Next sends that verifyId with the typed code; on success the returned serialNo goes to
 * EcoSetPasswordActivity and this screen closes. verifyId and countDownHelper carry state between
 * these steps; the helper is created in initView and stopped in destroy.
 */
package com.obrinex.account.activity.setpassword;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.utils.DensityUtils;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.obrinex.globalapp.multilang.annotation.BindText;

import com.obrinex.aop.event.TrackEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import analytics.EventTracker;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;

public class EcoVerifyCodeActivity extends EcoAccountBaseActivity implements CountDownButtonHelper.CountDownListener {
    /**
     * The same key labels the button through BindText, gives the countdown helper its resting
     * text, restores the label in resetVerifyButton, and is spelled out again for the width
     * estimate in onLoginCancelled.
     */
    public static final String BUTTON_TEXT_KEY = "iForgetPassword_getVitifyCode_button";
    @BindView(R2.id.actionbar)
    EcoActionBar actionBar;
    @TrackEvent(eventId = "setPasswordByPhone_return_button")
    @BindView(9717)
    FrameLayout actionbarLeft;
    @BindView(R2.id.edit_verifyCode)
    ClearEditText editVerifyCode;
    @BindText(idString = "btn_verify", key = BUTTON_TEXT_KEY)
    @BindView(R2.id.btn_verify)
    Button btnVerify;
    @TrackEvent(eventId = "setPasswordByPhone_next_button")
    @BindText(idString = "btn_next", key = "common_next")
    @BindView(R2.id.btn_next)
    ShadowButton btnNext;
    @BindView(R2.id.tv_phone_num)
    TextView tvPhone;
    @BindView(R2.id.shadowLayout)
    ShadowLayout shadowLayout;

    private CountDownButtonHelper countDownHelper;
    private AccountPresenter presenter;

    /**
     * Sent unchanged by submitVerifyCode if Next is pressed before any successful sendVerifyCode
     * has replaced it.
     */
    private String verifyId = "0";

    @OnClick({R2.id.btn_next, R2.id.ll_set_password})
    public void onClick(View view) {
        // Next is enabled only while the code field is non-empty (see bindListeners); a tap on the
        // container hides the keyboard and drops focus from the code field.
        if (view.getId() == R.id.btn_next) {
            submitVerifyCode();
        } else if (view.getId() == R.id.ll_set_password) {
            KeyboardUtils.hideKeyboard(getHostActivity());
            if (editVerifyCode.isFocused()) {
                editVerifyCode.clearFocus();
            }
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        bindListeners();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        presenter = new AccountPresenter(mContext);
        presenter.fetchUserAccountInfo(new RequestCallback<UserAccountInfoBean>() {
            @Override
            public void onSuccess(UserAccountInfoBean bean) {
                // The masked number is added to the end of the description, and highlight colors
                // only that number with color_005eb8.
                String nameTip = getLanguageString("setPasswordByPhone_Desc_text") + bean.getObfuscatedMobile();
                int[] colors = {ContextCompat.getColor(getHostActivity(), R.color.color_005eb8)};
                tvPhone.setText(StringUtils.highlight(colors, new String[]{bean.getObfuscatedMobile()}, nameTip));
            }

            @Override
            public void onFailure(ApiError error) {

            }

            @Override
            public void refresh(UserAccountInfoBean bean) {

            }
        }, true);
    }

    @Override
    public void initParams(Bundle parms) {

    }

    @Override
    public void initView(View mContentView) {
        ButterKnife.bind(this);
        // The helper is built once the button is bound and calls back onCountDownFinished through
        // the listener set next.
        countDownHelper = new CountDownButtonHelper(btnVerify, getLanguageString(BUTTON_TEXT_KEY), 60, 1);
        countDownHelper.setListener(this);

        // Back from the action bar calls finish directly.
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, v -> finish());
        btnNext.setShadow(shadowLayout);
    }

    private void bindListeners() {
        // Each text change maps to a non-empty test that toggles Next, so clearing the field
        // disables it again.
        Observable<Boolean> codeValidation = RxTextView.textChanges(editVerifyCode).map(EcoVerifyCodeActivity::isNotEmpty);
        codeValidation.subscribe(this::setNextEnabled);
        editVerifyCode.setOnFocusChangeListener((view, hasFocus) -> onCodeFocusChange(view, hasFocus));

        // throttleFirst passes a click and drops the rest for three seconds: taps at 0 s, 1 s, 2.5
        // s and 4 s send requests only at 0 s and 4 s.
        RxView.clicks(btnVerify)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(v->onVerifyButtonClicked(v));
    }

    private static Boolean isNotEmpty(CharSequence sequence) {
        return !TextUtils.isEmpty(sequence);
    }

    private void setNextEnabled(Boolean ready) {
        btnNext.setEnabled(ready);
    }

    /**
     * Static because it uses only the view; View keeps one focus listener, so ClearEditText's own
     * handler is called by hand.
     */
    private static void onCodeFocusChange(View view, boolean hasFocus) {
        if(view instanceof ClearEditText){
            ClearEditText clearEditText = (ClearEditText)view;
            clearEditText.onFocusChange(view, hasFocus);
        }
    }

    private void onVerifyButtonClicked(Void ignored) {
        EventTracker.with(getHostActivity()).event("setPasswordByPhone_getVertifyCode_button").send();
        sendVerifyCode();
    }

    private void sendVerifyCode() {
        // The two empty strings and the SMS_SET_PASSWORD scene are passed the same way in
        // submitVerifyCode, so the check uses the same arguments as the send.
        presenter.sendVerifyCode("", "", "SMS_SET_PASSWORD", new RequestCallback<SendVerifyCodeBean>() {
            @Override
            public void onSuccess(SendVerifyCodeBean bean) {
                // A null body leaves the button enabled and verifyId unchanged, so the user can
                // ask again.
                if (bean == null) {
                    return;
                }
                // The button is disabled and greyed before the countdown starts; resetVerifyButton
                // undoes both.
                btnVerify.setEnabled(false);
                btnVerify.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_a7a9ac));
                countDownHelper.start();
                verifyId = bean.getVerifyId();
            }

            @Override
            public void onFailure(ApiError error) {
                // Stopping the countdown and resetting the button lets the user retry at once
                // after a failed send.
                countDownHelper.stop();
                resetVerifyButton();
                // The server message is shown first; ErrorMessages.describe supplies text only
                // when that message is empty.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    ToolAlert.showToast(getHostActivity(), error.getMessage());
                } else {
                    ToolAlert.showToast(getHostActivity(), ErrorMessages.describe(error));
                }
            }

            @Override
            public void refresh(SendVerifyCodeBean bean) {

            }
        });
    }

    @Override
    public void onCountDownFinished() {
        resetVerifyButton();
    }

    private void resetVerifyButton() {
        btnVerify.setEnabled(true);
        btnVerify.setText(getLanguageString(BUTTON_TEXT_KEY));
        btnVerify.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_005eb8));
    }

    private void submitVerifyCode() {
        // Sends the typed code with the most recently stored verifyId.
        presenter.checkVerifyCode("", "", verifyId, editVerifyCode.getText().toString(), "SMS_SET_PASSWORD", new RequestCallback<CheckVerifyCodeBean>() {
            @Override
            public void onFailure(ApiError t) {
                if (!TextUtils.isEmpty(t.getMessage())) {
                    ToolAlert.showToast(getHostActivity(), t.getMessage());
                } else {
                    ToolAlert.showToast(getHostActivity(), ErrorMessages.describe(t));
                }
            }

            @Override
            public void onSuccess(CheckVerifyCodeBean t) {
                if (t == null) {
                    return;
                }
                // EcoSetPasswordActivity reads serialNo in initParams; finish removes this screen,
                // so pressing back from there skips it.
                launcher.putString("serialNo", t.getSerialNo());
                launcher.start(EcoSetPasswordActivity.class);
                finish();
            }

            @Override
            public void refresh(CheckVerifyCodeBean t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_set_password_verifycode;
    }

    @Override
    public void onLoginCancelled() {
        actionBar.setTitle(getLanguageString("setPasswordByPhone_setPassword_text"));
        // The hint may use the screen width minus three widths: 25 dp, dimen x57, and dimen x46
        // for each character of the verify label. Example: a 1080 px screen, 75 px, 150 px and a
        // 10-character label at 40 px each leave 1080-75-150-400 = 455 px for setHintFitWidth.
        DisplayMetrics dm = KeyboardUtils.getDisplayMetrics(getHostActivity());

        int padding1 = DensityUtils.dp2px(getHostActivity(), 25.0F);
        int padding2 = getResources().getDimensionPixelSize(R.dimen.x57);
        int padding3 = getResources().getDimensionPixelSize(R.dimen.x46) * getLanguageString("iForgetPassword_getVitifyCode_button").length();
        int maxWidth = dm.widthPixels - padding1 - padding2 - padding3;
        StringUtils.setHintFitWidth(editVerifyCode, maxWidth, getLanguageString("setPasswordByPhone_vertifyCode_placeholder"));
    }

    @Override
    public void destroy() {
        // The null check covers destroy running before initView has created the helper; stopping
        // ends the countdown along with the screen.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
    }

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Same body as handleClick; either entry point dispatches on the clicked view's id.
     */
    static void handleClickAdvice(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    static void finishActivity(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { target.finish(); }
    /**
     * Same body as finishActivity; both close the screen directly.
     */
    static void finishAdvice(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { target.finish(); }
}
