/*
 * Binds the fragment's annotated fields to views in the given layout and wires the background and
 * confirm buttons to the fragment's click methods. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it. It also keeps the two clickable views so unbind
 * can remove their listeners. unbind then clears every field it set and can run only once per
 * binding.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class EcoBindMobileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EcoBindMobileFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View containerClView;

  private View btnConfirmView;

  @UiThread
  public EcoBindMobileFragment_ViewBinding(final EcoBindMobileFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the description text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.container_cl, "field 'containerCl' and method 'onContainerClick'");
    target.containerCl = Utils.castView(view, R.id.container_cl, "field 'containerCl'", ConstraintLayout.class);
    containerClView = view;
    // ButterKnife's debouncing listener drops further clicks until the current click's frame has
    // passed, so a double tap calls onContainerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
    target.bindPromptTv = Utils.findRequiredViewAsType(source, R.id.bind_prompt_tv, "field 'bindPromptTv'", TextView.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", ClearEditText.class);
    target.sendVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.send_verify_code_btn, "field 'sendVerifyCodeBtn'", Button.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
    btnConfirmView = view;
    // Confirm clicks, including performClick from the keyboard's Done action, reach
    // onConfirmClicked through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
    target.mobileAreaNoTv = Utils.findRequiredViewAsType(source, R.id.mobileAreaNoTv, "field 'mobileAreaNoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoBindMobileFragment target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerCl = null;
    target.bindPromptTv = null;
    target.mobileEt = null;
    target.verifyCodeEt = null;
    target.sendVerifyCodeBtn = null;
    target.tvError = null;
    target.btnConfirm = null;
    target.mobileAreaNoTv = null;

    // Removing the listeners drops their references to the fragment, which has already been
    // cleared above.
    containerClView.setOnClickListener(null);
    containerClView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
