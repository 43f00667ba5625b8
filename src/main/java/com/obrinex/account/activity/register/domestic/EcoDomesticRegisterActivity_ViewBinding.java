/*
 * Binds the register screen's views to the fields of an EcoDomesticRegisterActivity and wires up
 * its click handling. The constructor looks up each view by id under the source view, casts it to
 * the field's type and stores it on the target. Six of these views also get a debouncing click
 * listener that forwards to target.onClick, and this binder keeps its own reference to each of
 * those six so unbind can detach them. unbind nulls every bound field on the target, removes those
 * listeners and drops the target, so a second call throws. Binding has to happen after the layout
 * is inflated, because every lookup is required.
 */
package com.obrinex.account.activity.register.domestic;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;

public class EcoDomesticRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  private EcoDomesticRegisterActivity target;

  /**
   * Each clickable view is held here, apart from the target's fields, so unbind can still reach it
   * to remove its listener after those fields are nulled.
   */
  private View containerClView;

  private View mobileAreaCodeView;

  private View chkPasswordView;

  private View registerBtnView;

  private View toLoginBtnView;

  private View llCountryView;

  @UiThread
  public EcoDomesticRegisterActivity_ViewBinding(EcoDomesticRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoDomesticRegisterActivity_ViewBinding(final EcoDomesticRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string only appears in that
    // error message. castView then checks the view's type and throws if it does not match.
    view = Utils.findRequiredView(source, R.id.container_cl, "field 'containerCl' and method 'onClick'");
    target.containerCl = Utils.castView(view, R.id.container_cl, "field 'containerCl'", RelativeLayout.class);
    containerClView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handling are found and cast in one step and need no stored reference.
    target.cl_bg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryArrow = Utils.findRequiredViewAsType(source, R.id.tv_country_arrow, "field 'tvCountryArrow'", TextView.class);
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.country_calling_code_tv, "field 'mobileAreaCodeTv' and method 'onClick'");
    target.mobileAreaCodeTv = Utils.castView(view, R.id.country_calling_code_tv, "field 'mobileAreaCodeTv'", TextView.class);
    mobileAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mobileEt'", ClearEditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'verifyCodeEt'", ClearEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'passwordEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.chk_pwd_eye, "field 'chkPassword' and method 'onClick'");
    target.chkPassword = Utils.castView(view, R.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
    chkPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.btn_register, "field 'registerBtn'", ShadowButton.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'toLoginBtn' and method 'onClick'");
    target.toLoginBtn = Utils.castView(view, R.id.btn_login, "field 'toLoginBtn'", TextView.class);
    toLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "field 'llCountry' and method 'onClick'");
    target.llCountry = Utils.castView(view, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cb_privacy view is bound to the field cbRecommend; the id and the field name differ.
    target.cbRecommend = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbRecommend'", CheckBox.class);
    target.tv_six_num_tips = Utils.findRequiredViewAsType(source, R.id.tv_six_num_tips, "field 'tv_six_num_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoDomesticRegisterActivity target = this.target;
    // Checks for a repeated unbind before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binder no longer keeps the activity reachable.
    this.target = null;

    target.containerCl = null;
    target.cl_bg = null;
    target.tvCountry = null;
    target.tvCountryArrow = null;
    target.logo_iv = null;
    target.mobileAreaCodeTv = null;
    target.mobileEt = null;
    target.verifyCodeEt = null;
    target.passwordEt = null;
    target.chkPassword = null;
    target.btnVerify = null;
    target.registerBtn = null;
    target.toLoginBtn = null;
    target.llCountry = null;
    target.cbRecommend = null;
    target.tv_six_num_tips = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous listeners, which capture the target.
    containerClView.setOnClickListener(null);
    containerClView = null;
    mobileAreaCodeView.setOnClickListener(null);
    mobileAreaCodeView = null;
    chkPasswordView.setOnClickListener(null);
    chkPasswordView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    toLoginBtnView.setOnClickListener(null);
    toLoginBtnView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
  }
}
