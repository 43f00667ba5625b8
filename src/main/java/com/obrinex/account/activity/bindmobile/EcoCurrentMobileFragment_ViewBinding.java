/*
 * Binds EcoCurrentMobileFragment's label, number text and change button inside the given root
 * view, and sends debounced clicks on the button to onClick; unbind clears the fields and the
 * listener and throws if called twice.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;

public class EcoCurrentMobileFragment_ViewBinding implements Unbinder {
  private EcoCurrentMobileFragment target;

  private View changeMobileBtnView;

  @UiThread
  public EcoCurrentMobileFragment_ViewBinding(final EcoCurrentMobileFragment target,
      View source) {
    this.target = target;

    View view;
    target.phoneLabelTv = Utils.findRequiredViewAsType(source, AccountResources.id.phone_label_tv, "field 'phoneLabelTv'", TextView.class);
    target.currentPhoneTv = Utils.findRequiredViewAsType(source, AccountResources.id.current_phone_tv, "field 'currentPhoneTv'", TextView.class);
    // The button is found untyped once, so it can fill changeMobileBtn and also be kept to drop
    // its listener later.
    view = Utils.findRequiredView(source, AccountResources.id.btn_confirm, "field 'changeMobileBtn' and method 'onClick'");
    target.changeMobileBtn = Utils.castView(view, AccountResources.id.btn_confirm, "field 'changeMobileBtn'", TextView.class);
    changeMobileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoCurrentMobileFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneLabelTv = null;
    target.currentPhoneTv = null;
    target.changeMobileBtn = null;

    // Removing the listener ends the anonymous listener's hold on the fragment once its view is
    // destroyed.
    changeMobileBtnView.setOnClickListener(null);
    changeMobileBtnView = null;
  }
}
