/*
 * Binds only the action bar of EcoBindEmailActivity, looked up under the given root view, and
 * clears it in unbind. No click listeners are attached.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.EcoActionBar;

public class EcoBindEmailActivity_ViewBinding implements Unbinder {
  private EcoBindEmailActivity target;

  @UiThread
  public EcoBindEmailActivity_ViewBinding(EcoBindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoBindEmailActivity_ViewBinding(EcoBindEmailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no actionbar view or that view is not an EcoActionBar.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoBindEmailActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.actionBar = null;
  }
}
