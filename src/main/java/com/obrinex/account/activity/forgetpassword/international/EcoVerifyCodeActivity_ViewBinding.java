/*
 * Binds EcoVerifyCodeActivity's views for ButterKnife. Each required id is looked up under the
 * given root, cast to the field's type and stored on the activity. Next and the
 * ll_forget_password_verify container get debouncing click listeners that call activity.onClick.
 * unbind reverses this and works only once: it sets the activity fields to null and detaches both
 * listeners.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;
import android.widget.Button;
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

public class EcoVerifyCodeActivity_ViewBinding implements Unbinder {
  private EcoVerifyCodeActivity activity;

  private View btnNextView;

  private View llForgetPasswordVerifyView;

  @UiThread
  public EcoVerifyCodeActivity_ViewBinding(EcoVerifyCodeActivity activity) {
    // Uses the window's decor view as root, so every id is searched across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EcoVerifyCodeActivity_ViewBinding(final EcoVerifyCodeActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    activity.actionBar = Utils.findRequiredViewAsType(view, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    activity.actionbarLeft = Utils.findRequiredViewAsType(view, R.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
    activity.editAccount = Utils.findRequiredViewAsType(view, R.id.edit_email, "field 'editAccount'", ClearEditText.class);
    activity.editVerifyCode = Utils.findRequiredViewAsType(view, R.id.edit_verify_code, "field 'editVerifyCode'", ClearEditText.class);
    activity.btnVerify = Utils.findRequiredViewAsType(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    // btnNext is both a bound field and a click target. The view is kept in btnNextView so unbind
    // can detach its listener.
    View view1 = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    activity.btnNext = Utils.castView(view1, R.id.btn_next, "field 'btnNext'", ShadowButton.class);
    btnNextView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvHint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    activity.shadowLayout = Utils.findRequiredViewAsType(view, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
    // The container is only a click target, so no activity field holds it and this binding keeps
    // the view itself for unbind.
    View view2 = Utils.findRequiredView(view, R.id.ll_forget_password_verify, "method 'onClick'");
    llForgetPasswordVerifyView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoVerifyCodeActivity activity = this.activity;
    // A second unbind call fails here, since the first one already cleared activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.actionBar = null;
    activity.actionbarLeft = null;
    activity.editAccount = null;
    activity.editVerifyCode = null;
    activity.btnVerify = null;
    activity.btnNext = null;
    activity.tvHint = null;
    activity.shadowLayout = null;

    // Removing the listeners needs the views kept by this binding, because the activity fields
    // were set to null above.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    llForgetPasswordVerifyView.setOnClickListener(null);
    llForgetPasswordVerifyView = null;
  }
}
