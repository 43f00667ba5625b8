/*
 * Links the fragment's three annotated view fields to views found in the inflated layout, and
 * clears them again on unbind.
 */
package com.obrinex.account.activity.mobileareano;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public class CountryCallingCodeSelectorFragment_ViewBinding implements Unbinder {
  private CountryCallingCodeSelectorFragment fragment;

  @UiThread
  public CountryCallingCodeSelectorFragment_ViewBinding(CountryCallingCodeSelectorFragment fragment,
      View source) {
    this.fragment = fragment;
    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails at bind time and not at first use.
    fragment.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    fragment.codesRv = Utils.findRequiredViewAsType(source, AccountResources.id.codesRv, "field 'codesRv'", RecyclerView.class);
    fragment.navLl = Utils.findRequiredViewAsType(source, AccountResources.id.navLl, "field 'navLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCallingCodeSelectorFragment fragment = this.fragment;
    // Clearing the fragment reference makes a second unbind throw instead of silently nulling the
    // fields again.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.actionBar = null;
    fragment.codesRv = null;
    fragment.navLl = null;
  }
}
