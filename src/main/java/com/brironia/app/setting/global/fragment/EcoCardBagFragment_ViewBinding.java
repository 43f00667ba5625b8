/*
 * Generated view binding for the card bag fragment: it looks up the action bar and card list by
 * resource id in the inflated layout, assigns them to the fragment, and nulls them on unbind.
 */
package com.brironia.app.setting.global.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.R;

public class EcoCardBagFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null afterwards marks the binding as spent.
   */
  private EcoCardBagFragment target;

  @UiThread
  public EcoCardBagFragment_ViewBinding(EcoCardBagFragment target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.cardsRv = Utils.findRequiredViewAsType(source, R.id.cardsRv, "field 'cardsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoCardBagFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.cardsRv = null;
  }
}
