/*
 * Generated view binding for the address fragment: it looks up the action bar and pull-to-refresh
 * list by resource id, assigns them to the fragment, and nulls them on unbind. The fragment's own
 * null checks on refreshLayout depend on this clearing.
 */
package com.brironia.app.setting.global.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.main.view.PullToRefreshRecyclerView;
import com.brironia.app.setting.R;

public class EcoMyAddressesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private EcoMyAddressesFragment target;

  @UiThread
  public EcoMyAddressesFragment_ViewBinding(EcoMyAddressesFragment target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoMyAddressesFragment target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.refreshLayout = null;
  }
}
