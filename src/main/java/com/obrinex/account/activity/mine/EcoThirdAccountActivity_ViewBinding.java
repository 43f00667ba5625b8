/*
 * ButterKnife binding for EcoThirdAccountActivity: it assigns the action bar and the status label,
 * and sends debounced WeChat-row clicks to onWechatClick until unbind clears them.
 */
package com.obrinex.account.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public class EcoThirdAccountActivity_ViewBinding implements Unbinder {
  private EcoThirdAccountActivity target;

  private View wechatLlView;

  @UiThread
  public EcoThirdAccountActivity_ViewBinding(EcoThirdAccountActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoThirdAccountActivity_ViewBinding(final EcoThirdAccountActivity target, View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.wechatBindingStatusTv = Utils.findRequiredViewAsType(source, AccountResources.id.wechat_binding_status_tv, "field 'wechatBindingStatusTv'", TextView.class);
    // The row is bound only for its click method; the view is kept solely so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, AccountResources.id.wechat_ll, "method 'onWechatClick'");
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoThirdAccountActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.wechatBindingStatusTv = null;

    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
  }
}
