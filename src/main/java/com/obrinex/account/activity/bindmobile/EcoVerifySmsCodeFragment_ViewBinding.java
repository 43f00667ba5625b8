/*
 * Looks up the fragment's six view fields in the inflated layout and fails fast when a required
 * view is missing or has the wrong type. It attaches debounced click listeners that route the
 * confirm button to checkVerifyCode and the password button to onPasswordVerifyClick. The unbind
 * method reverses all of this and can run only once.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;

public class EcoVerifySmsCodeFragment_ViewBinding implements Unbinder {
  private EcoVerifySmsCodeFragment target;

  /**
   * This field and the next keep the clicked views, so unbind can detach their listeners after the
   * fragment's own fields are nulled.
   */
  private View btnConfirmView;

  private View passwordVerifyBtnView;

  @UiThread
  public EcoVerifySmsCodeFragment_ViewBinding(final EcoVerifySmsCodeFragment target, View source) {
    this.target = target;

    target.smsVerifyCodeEt = Utils.findRequiredViewAsType(source, AccountResources.id.edit_verify_code, "field 'smsVerifyCodeEt'", ClearEditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, AccountResources.id.btn_verify, "field 'btnVerify'", Button.class);
    target.smsVerifyLl = Utils.findRequiredViewAsType(source, AccountResources.id.sms_verify_ll, "field 'smsVerifyLl'", LinearLayout.class);
    View view;
    // The confirm view is fetched once and used both as the btnConfirm field and as the click
    // target for checkVerifyCode.
    view = Utils.findRequiredView(source, AccountResources.id.btn_confirm, "field 'btnConfirm' and method 'checkVerifyCode'");
    target.btnConfirm = Utils.castView(view, AccountResources.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, AccountResources.id.passwordVerifyBtn, "field 'passwordVerifyBtn' and method 'onPasswordVerifyClick'");
    target.passwordVerifyBtn = Utils.castView(view, AccountResources.id.passwordVerifyBtn, "field 'passwordVerifyBtn'", TextView.class);
    passwordVerifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordVerifyClick();
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, AccountResources.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoVerifySmsCodeFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the check above.
    this.target = null;

    target.smsVerifyCodeEt = null;
    target.btnVerify = null;
    target.smsVerifyLl = null;
    target.btnConfirm = null;
    target.passwordVerifyBtn = null;
    target.tvError = null;

    // Removing the listeners stops the anonymous classes from keeping a reference to the fragment.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    passwordVerifyBtnView.setOnClickListener(null);
    passwordVerifyBtnView = null;
  }
}
