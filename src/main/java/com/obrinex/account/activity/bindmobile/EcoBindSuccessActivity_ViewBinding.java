/*
 * Wires EcoBindSuccessActivity's title bar, success text and main button to views found under its
 * window's decor view, and passes debounced clicks on the button to onGotoMainClick; unbind
 * reverses this once.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public class EcoBindSuccessActivity_ViewBinding implements Unbinder {
  private EcoBindSuccessActivity target;

  private View gotoMainBtnView;

  @UiThread
  public EcoBindSuccessActivity_ViewBinding(EcoBindSuccessActivity target) {
    // Searches the activity's whole window, so it needs the content view to be set already, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoBindSuccessActivity_ViewBinding(final EcoBindSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.successTv = Utils.findRequiredViewAsType(source, AccountResources.id.success_tv, "field 'successTv'", TextView.class);
    // The button is looked up untyped once, so the same view can be cast into the field and also
    // kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, AccountResources.id.btn_goto_main, "field 'gotoMainBtn' and method 'onGotoMainClick'");
    target.gotoMainBtn = Utils.castView(view, AccountResources.id.btn_goto_main, "field 'gotoMainBtn'", Button.class);
    gotoMainBtnView = view;
    // The debouncing listener filters rapid repeated taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoMainClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoBindSuccessActivity target = this.target;
    // The target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.successTv = null;
    target.gotoMainBtn = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    gotoMainBtnView.setOnClickListener(null);
    gotoMainBtnView = null;
  }
}
