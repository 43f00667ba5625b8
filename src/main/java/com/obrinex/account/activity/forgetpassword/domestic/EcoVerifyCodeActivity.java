/*
 * Runs the domestic password-recovery screen. The user enters an 11-character phone number,
 * requests an SMS code, types the 6-character code and presses next. initView binds the views and
 * builds the countdown helper and presenter. loadData then wires listeners that enable the send
 * and next buttons as the text changes, so initView must run first. A successful send stores a
 * verify id, and submitVerifyCode sends that id back with the code. A successful check passes a
 * serial number to EcoResetPasswordActivity and closes this screen, while clicks and the action
 * bar back button go through AspectManager.aroundClick before their static bodies run.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import analytics.EventTracker;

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
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.countdown.CountDownButtonHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.obrinex.globalapp.multilang.annotation.BindText;

import java.util.concurrent.TimeUnit;

import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;

import com.obrinex.aop.event.TrackEvent;

public class EcoVerifyCodeActivity extends EcoAccountBaseActivity implements CountDownButtonHelper.CountDownListener {
  public static final String verifyButtonEventId = "iForgetPassword_getVitifyCode_button";

  /**
   * Built once by the static initializer and read by onClick and onBackClicked to create a join
   * point for each click.
   */
  private static JoinPoint.StaticPart onClickStaticPart;
  private static JoinPoint.StaticPart backClickStaticPart;

  @BindView(R2.id.actionbar)
  EcoActionBar actionBar;

  @TrackEvent(eventId = "dRetrivePassword_return_button")
  @BindView(R2.id.fl_left_container)
  FrameLayout actionbarLeft;

  @BindView(R2.id.edit_phone)
  @BindText(idString = "edit_phone", action = "setHint", key = "input_phone_number")
  ClearEditText editAccount;

  @BindView(R2.id.edit_verify_code)
  @BindText(idString = "edit_verify_code", action = "setHint", key = "dQuickLogin_vertifyCode_placeholder")
  ClearEditText editVerifyCode;


  @BindView(R2.id.btn_verify)
  @BindText(idString = "btn_verify", key = verifyButtonEventId)
  Button btnVerify;

  @TrackEvent(eventId = "dRetrivePassword_next_button")
  @BindView(R2.id.btn_next)
  @BindText(idString = "btn_next", key = "common_next")
  ShadowButton btnNext;

  @BindView(R2.id.tv_hint)
  @BindText(idString = "tv_hint", key = "dRetrivePassword_Reminder_text")
  TextView tvHint;

  @BindView(R2.id.country_calling_code_tv)
  TextView mobileAreaCodeTv;

  @BindView(R2.id.shadowLayout)
  ShadowLayout shadowLayout;

  /**
   * While this helper reports isRunning, the phone field's text listener keeps the send button
   * disabled.
   */
  private CountDownButtonHelper countDownTimer;
  private AccountPresenter presenter;
  /**
   * Stays "0" until a send succeeds; submitVerifyCode sends whatever value it holds at that
   * moment.
   */
  private String verifyId = "0";
  /**
   * Holds the combineLatest subscription that destroy unsubscribes.
   */
  private Subscription subscription;

  /**
   * Passes focus changes on to the ClearEditText's own onFocusChange handler; views of other types
   * are ignored.
   */
  private View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
    if (v instanceof ClearEditText) {
      ((ClearEditText) v).onFocusChange(v, hasFocus);
    }
  };
  /**
   * When true, both the action bar back path and the system back path set RESULT_OK before the
   * activity finishes.
   */
  public boolean needResult;

  static {
    // Runs when the class loads, so both static parts are set before any click can build a join
    // point.
    initJoinPoints();
  }

  // Static join point descriptions used by the click aspect
  private static void initJoinPoints() {
    Factory factory = new Factory("EcoVerifyCodeActivity.java", EcoVerifyCodeActivity.class);
    onClickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.forgetpassword.domestic.EcoVerifyCodeActivity",
            "android.view.View", "v", "", "void"), 215);
    backClickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1002", "lambda$initView$1",
            "com.obrinex.account.activity.forgetpassword.domestic.EcoVerifyCodeActivity", "android.view.View", "v", "",
            "void"), 178);
  }

  @Override
  public View createContentView() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.m_account_activity_forget_password_verifycode;
  }

  @Override
  public void initParams(Bundle bundle) {

  }

  @Override
  public void initView(View v) {
    // Binding has to come before initViews, which dereferences the bound fields straight away.
    ButterKnife.bind(this);
    setTransparentStatusBar();
    initViews();
  }

  private void initViews() {
    actionBar.setLeftImage(R.mipmap.icon_back, v -> onBackClicked(v));
    findViewOf(R.id.ll_international_account).setVisibility(View.GONE);
    countDownTimer = new CountDownButtonHelper(btnVerify, getLanguageString(verifyButtonEventId), 60, 1);
    // Registers this activity so that onCountDownFinished can restore the send button.
    countDownTimer.setListener(this);
    this.presenter = new AccountPresenter(getHostActivity());
    editVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
    btnNext.setShadow(shadowLayout);
    // Caps phone input at 11 characters, which matches the exact-length checks in isPhoneValid and
    // areInputsValid.
    editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    // Shows the stored area code, or "+86" when none is stored; the text shown here is what both
    // the send and check requests carry.
    String countryID = SpUtils.getString2(EcoVerifyCodeActivity.this.getHostActivity(), "mobileAreaNo");
    if (TextUtils.isEmpty(countryID)) {
      mobileAreaCodeTv.setText("+86");
    } else {
      mobileAreaCodeTv.setText(countryID);
    }
    tvHint.setVisibility(View.GONE);
  }

  // Action bar back button, routed through the click aspect
  private void onBackClicked(View v) {
    // The aspect decides whether the closure runs, and the closure calls finishWithResult; any
    // Throwable is rethrown unchecked through sneakyThrow.
    try {
      JoinPoint joinPoint = Factory.makeJP(backClickStaticPart, this, this, v);
      AspectManager aspect = AspectManager.aspectOf();
      Object[] state = {this, v, joinPoint};
      aspect.aroundClick(new VerifyCodeBackClosure(state).linkClosureAndJoinPoint(69648), v);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  static final void finishWithResult(EcoVerifyCodeActivity activity, View v, JoinPoint joinPoint) {
    // Shares its result rule with onBackPressed, so every way back reports the same result to the
    // caller.
    if (activity.needResult) {
      activity.setResult(Activity.RESULT_OK);
    }
    activity.finish();
  }

  @OnClick({R2.id.btn_next, R2.id.ll_forget_password_verify, R2.id.country_calling_code_tv})
  public void onClick(View v) {
    // Every click bound through @OnClick enters here and reaches handleClick only through the
    // aspect's around advice.
    try {
      JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
      AspectManager aspect = AspectManager.aspectOf();
      Object[] state = {this, v, joinPoint};
      aspect.aroundClick(new VerifyCodeClickClosure(state).linkClosureAndJoinPoint(69648), v);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  static final void handleClick(EcoVerifyCodeActivity activity, View v, JoinPoint joinPoint) {
    // Next clears focus and submits only when the phone is exactly 11 characters and the code
    // exactly 6; for example, a 10-character phone stops here without any message.
    if (v.getId() == R.id.btn_next) {
      FormUtils.clearAllFocus(activity.editVerifyCode, activity.editAccount);
      if (activity.isPhoneValid() && activity.isCodeValid()) {
        activity.submitVerifyCode();
      }
    } else if (v.getId() == R.id.ll_forget_password_verify) {
      // A tap on the background container hides the keyboard and clears focus from both fields.
      KeyboardUtils.hide(activity);
      FormUtils.clearAllFocus(activity.editVerifyCode, activity.editAccount);
    } else {
      // country calling code: no action
      v.getId();
    }
  }

  @Override
  public void onBackPressed() {
    // System back skips the aspect but applies the same result rule as finishWithResult.
    if (needResult) {
      setResult(Activity.RESULT_OK);
    }
    super.onBackPressed();
  }

  @Override
  public void loadData() {
    bindEvents();
  }

  /**
   * Combiner for the two text streams; for example, code "12345" with an 11-character phone yields
   * false, which keeps next disabled.
   */
  private static Boolean areInputsValid(CharSequence verifyCode, CharSequence phone) {
    boolean codeValid = !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6;
    boolean phoneValid = !TextUtils.isEmpty(phone) && phone.length() == 11;
    return codeValid && phoneValid;
  }

  private void setNextEnabled(Boolean enabled) {
    btnNext.setEnabled(enabled);
  }

  private void onVerifyButtonClicked(Void aVoid) {
    EventTracker.with(getHostActivity()).event("dRetrivePassword_getVitifyCode_button").track();
    FormUtils.clearAllFocus(editAccount, editVerifyCode);
    // The tap is tracked even when the phone is invalid; the code is sent only for an exactly
    // 11-character number.
    if (!isPhoneValid()) return;
    sendVerifyCode(editAccount.getText().toString());
  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Done on the keyboard performs a click on next, so the same validation and aspect path apply
    // as for a tap.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      KeyboardUtils.hide(this);
      btnNext.performClick();
      return true;
    }
    return false;
  }

  private void bindEvents() {
    // textChanges emits the current text on subscribe; skip(1) drops that first value, so next
    // keeps its layout state until both fields have been edited at least once.
    subscription = Observable.combineLatest(
        RxTextView.textChanges(editVerifyCode).skip(1),
        RxTextView.textChanges(editAccount).skip(1), EcoVerifyCodeActivity::areInputsValid)
        .subscribe(this::setNextEnabled);

    editAccount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the send button off for any length other than 11 and while a countdown runs, so
        // editing the number mid-countdown cannot re-enable it.
        btnVerify.setEnabled(!TextUtils.isEmpty(s) && s.length() == 11 && !countDownTimer.isRunning());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    editAccount.setOnFocusChangeListener(focusListener);
    editVerifyCode.setOnFocusChangeListener(focusListener);
    // Taps within 3 seconds of an accepted tap are dropped, which stops duplicate send requests.
    RxView.clicks(btnVerify)
        .throttleFirst(3, TimeUnit.SECONDS)
        .subscribe(this::onVerifyButtonClicked);
    editVerifyCode.setOnEditorActionListener(this::onEditorAction);
  }

  @Override
  public void doBusiness(Context mContext) {
  }

  @Override
  public void refreshData() {
  }

  @Override
  public void destroy() {
    // Stops the countdown so it stops driving btnVerify after teardown; destroy assumes initViews
    // has already created the helper.
    countDownTimer.stop();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onLoginCancelled() {
    // Reapplies every language string on the screen through getLanguageString, including the title
    // and hints.
    actionBar.setTitle(getLanguageString("dRetrivePassword_findPassword_text"));
    editAccount.setHint(getLanguageString("input_phone_number"));
    editVerifyCode.setHint(getLanguageString("dQuickLogin_vertifyCode_placeholder"));
    btnVerify.setText(getLanguageString(verifyButtonEventId));
    btnNext.setText(getLanguageString("common_next"));
    tvHint.setText(getLanguageString("iForgetPassword_Reminder_text"));
  }

  @Override
  public void onCountDownFinished() {
    resetVerifyButton();
  }

  private void sendVerifyCode(String phoneNumber) {
    // The area code comes from the text view; the purpose string is the same one the check request
    // sends.
    presenter.sendVerifyCode(mobileAreaCodeTv.getText().toString(), phoneNumber, "SMS_RETRIEVE_PASSWORD", new RequestCallback<SendVerifyCodeBean>() {
      @Override
      public void onSuccess(SendVerifyCodeBean data) {
        // A null body leaves the button enabled, the countdown idle and verifyId unchanged.
        if (data == null) return;
        btnVerify.setEnabled(false);
        countDownTimer.start();
        // Kept for submitVerifyCode, which returns it with the typed code.
        verifyId = data.getVerifyId();
      }

      @Override
      public void onFailure(ApiError error) {
        // Stopping and resetting lets the user retry straight away after a failed send.
        countDownTimer.stop();
        resetVerifyButton();
        ErrorTextViews.showErrorToast(EcoVerifyCodeActivity.this, error);
      }

      @Override
      public void refresh(SendVerifyCodeBean data) {
      }
    });
  }

  private void resetVerifyButton() {
    editAccount.setEnabled(true);
    btnVerify.setEnabled(true);
    btnVerify.setText(getLanguageString(verifyButtonEventId));
  }

  private boolean isPhoneValid() {
    // The null check covers calls made after unbind has cleared the bound fields.
    return editAccount != null && !TextUtils.isEmpty(editAccount.getText()) && editAccount.getText().length() == 11;
  }

  private boolean isCodeValid() {
    return editVerifyCode != null && !TextUtils.isEmpty(editVerifyCode.getText()) && editVerifyCode.getText().length() == 6;
  }

  private void submitVerifyCode() {
    // Sends the area code, phone, stored verifyId and typed code; verifyId is still "0" if no send
    // has succeeded.
    this.presenter.checkVerifyCode(this.mobileAreaCodeTv.getText().toString(), this.editAccount.getText().toString(), this.verifyId, this.editVerifyCode.getText().toString(), "SMS_RETRIEVE_PASSWORD", new RequestCallback<CheckVerifyCodeBean>() {
      @Override
      public void onSuccess(CheckVerifyCodeBean data) {
        if (data == null) {
          return;
        }
        EventTracker.with(EcoVerifyCodeActivity.this.getHostActivity()).event("dRetrivePassword_next_button_success").track();
        // The serial number has to be put on the launcher before start so the reset screen
        // receives it, and finish removes this screen from the back stack.
        EcoVerifyCodeActivity.this.launcher.putString("serialNo", data.getSerialNo());
        EcoVerifyCodeActivity.this.launcher.start(EcoResetPasswordActivity.class);
        EcoVerifyCodeActivity.this.finish();
      }

      @Override
      public void onFailure(ApiError error) {
        ErrorTextViews.showErrorToast(EcoVerifyCodeActivity.this, error);
      }


      @Override
      public void refresh(CheckVerifyCodeBean data) {

      }
    });
  }

  // Rethrows a checked throwable from the aspect without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes this cast unchecked, so any Throwable passes through without being
    // declared; the RuntimeException return type lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }

    // The woven click pieces call these bodies by these names.
    static void handleViewClick(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { handleClick(target, v, joinPoint); }
    static void finishOnResult(EcoVerifyCodeActivity target, View v, JoinPoint joinPoint) { finishWithResult(target, v, joinPoint); }
}
