/*
 * Connects EcoResetPasswordActivity's annotated fields to the views of its layout. It also routes
 * clicks on the confirm button, both eye toggles and the outer container to the activity's
 * onClick. The constructor looks each view up under the given root, which defaults to the window's
 * decor view. unbind then releases the same fields and listeners.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public class EcoResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws at once instead of clearing again.
   */
  private EcoResetPasswordActivity target;

  /**
   * The click views are kept here so that unbind can detach their listeners; the outer container
   * has no field on the activity at all.
   */
  private View btnConfirmView;

  private View chkConfirmPasswordView;

  private View chkPasswordView;

  private View forgetPasswordView;

  @UiThread
  public EcoResetPasswordActivity_ViewBinding(EcoResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoResetPasswordActivity_ViewBinding(final EcoResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type. A mismatched layout therefore fails on the first bind.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.actionbarLeft = Utils.findRequiredViewAsType(source, R.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ClearEditText.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
    btnConfirmView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_cfm_pwd_eye, "field 'chkConfirmPassword' and method 'onClick'");
    target.chkConfirmPassword = Utils.castView(view, R.id.chk_cfm_pwd_eye, "field 'chkConfirmPassword'", CheckBox.class);
    chkConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_pwd_eye, "field 'chkPassword' and method 'onClick'");
    target.chkPassword = Utils.castView(view, R.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
    chkPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
    // This view only gets a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.ll_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.actionbarLeft = null;
    target.editPassword = null;
    target.editConfirmPassword = null;
    target.btnConfirm = null;
    target.chkConfirmPassword = null;
    target.chkPassword = null;
    target.tvError = null;
    target.shadowLayout = null;

    // The anonymous listeners capture the activity, so removing them drops those references along
    // with the click routing.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    chkConfirmPasswordView.setOnClickListener(null);
    chkConfirmPasswordView = null;
    chkPasswordView.setOnClickListener(null);
    chkPasswordView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
