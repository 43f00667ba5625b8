/*
 * Binds EcoLoginMethodDialog's buttons and layout from an inflated view and routes cancel and
 * WeChat clicks to its onClick. The constructor fills the dialog's fields and keeps the two
 * clickable views. unbind, called from the dialog's onDestroyView, clears them again.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;

public class EcoLoginMethodDialog_ViewBinding implements Unbinder {
  private EcoLoginMethodDialog target;

  private View cancelBtnView;

  private View wechatBtnView;

  @UiThread
  public EcoLoginMethodDialog_ViewBinding(final EcoLoginMethodDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without one of
    // these ids fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    this.cancelBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.method1Btn = Utils.findRequiredViewAsType(source, R.id.method1Btn, "field 'method1Btn'", Button.class);
    target.method2Btn = Utils.findRequiredViewAsType(source, R.id.method2Btn, "field 'method2Btn'", Button.class);
    view = Utils.findRequiredView(source, R.id.wechatBtn, "field 'wechatBtn' and method 'onClick'");
    target.wechatBtn = Utils.castView(view, R.id.wechatBtn, "field 'wechatBtn'", Button.class);
    this.wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.methodsLl = Utils.findRequiredViewAsType(source, R.id.methodsLl, "field 'methodsLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EcoLoginMethodDialog target = this.target;
    // A second unbind fails fast; clearing target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.method1Btn = null;
    target.method2Btn = null;
    target.wechatBtn = null;
    target.methodsLl = null;

    // Only these two views got listeners here, so only they are detached. The listeners on
    // method1Btn and method2Btn come from the dialog itself.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
  }
}
