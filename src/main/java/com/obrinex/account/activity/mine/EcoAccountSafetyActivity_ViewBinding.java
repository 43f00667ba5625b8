/*
 * Connects EcoAccountSafetyActivity to its layout. It looks up the action bar and the three strips
 * under a root view and stores them in the activity's fields. It sends each strip's clicks to the
 * activity's onClick, then detaches all of this in unbind.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

public class EcoAccountSafetyActivity_ViewBinding implements Unbinder {
  private EcoAccountSafetyActivity target;

  private View mobileEmailStripView;

  private View passwordStripView;

  private View closeAccountStripView;

  @UiThread
  public EcoAccountSafetyActivity_ViewBinding(EcoAccountSafetyActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoAccountSafetyActivity_ViewBinding(EcoAccountSafetyActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    view = Utils.findRequiredView(source, R.id.mobile_email_strip, "field 'mobileEmailStrip' and method 'onClick'");
    target.mobileEmailStrip = Utils.castView(view, R.id.mobile_email_strip, "field 'mobileEmailStrip'", PersonInfoStrip.class);
    // The strip views are kept here so that unbind can remove their listeners after the activity's
    // fields are cleared.
    mobileEmailStripView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_strip, "field 'passwordStrip' and method 'onClick'");
    target.passwordStrip = Utils.castView(view, R.id.password_strip, "field 'passwordStrip'", PersonInfoStrip.class);
    passwordStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_account_strip, "field 'closeAccountStrip' and method 'onClick'");
    target.closeAccountStrip = Utils.castView(view, R.id.close_account_strip, "field 'closeAccountStrip'", PersonInfoStrip.class);
    closeAccountStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoAccountSafetyActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.actionBar = null;
    target.mobileEmailStrip = null;
    target.passwordStrip = null;
    target.closeAccountStrip = null;
    mobileEmailStripView.setOnClickListener(null);
    mobileEmailStripView = null;
    passwordStripView.setOnClickListener(null);
    passwordStripView = null;
    closeAccountStripView.setOnClickListener(null);
    closeAccountStripView = null;
  }
}
