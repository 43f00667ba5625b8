/*
 * Binds the views of EcoQuickLoginActivity into its fields and sends clicks on four views to its
 * onClick. The one-argument constructor binds from the activity's window decor view, and the other
 * takes any root view. unbind is allowed once: it clears the eleven bound fields and the four
 * click listeners, so the activity no longer holds the views.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;

public class EcoQuickLoginActivity_ViewBinding implements Unbinder {
  private EcoQuickLoginActivity target;

  /**
   * logoIvView, tvOtherLoginView, llCountryView and llLoginView hold the logo, other-login,
   * country and login-row views so unbind can detach their listeners.
   */
  private View logoIvView;

  private View tvOtherLoginView;

  private View llCountryView;

  private View llLoginView;

  @UiThread
  public EcoQuickLoginActivity_ViewBinding(EcoQuickLoginActivity target) {
    // The decor view is the root of the activity's window, so every id in its content view can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoQuickLoginActivity_ViewBinding(final EcoQuickLoginActivity target, View source) {
    this.target = target;

    View view;
    target.cl_bg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
    // A single looked-up view serves both the logo_iv field and the click listener.
    view = Utils.findRequiredView(source, R.id.logo_iv, "field 'logo_iv' and method 'onClick'");
    target.logo_iv = Utils.castView(view, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    this.logoIvView = view;
    // All four click sources call the same target.onClick with the clicked view, so telling them
    // apart rests on the view passed in. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout mismatch fails at bind time.
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryArrow = Utils.findRequiredViewAsType(source, R.id.tv_country_arrow, "field 'tvCountryArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tv_other_login' and method 'onClick'");
    target.tv_other_login = Utils.castView(view, R.id.tv_other_login, "field 'tv_other_login'", TextView.class);
    this.tvOtherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_options = Utils.findRequiredViewAsType(source, R.id.login_options, "field 'login_options'", RelativeLayout.class);
    target.tvUnregister = Utils.findRequiredViewAsType(source, R.id.tv_unregister, "field 'tvUnregister'", TextView.class);
    target.agreementsContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'agreementsContainerLl'", LinearLayout.class);
    target.llAgreements = Utils.findRequiredViewAsType(source, R.id.ll_agreement_and_private, "field 'llAgreements'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_country, "field 'llCountry' and method 'onClick'");
    target.llCountry = Utils.castView(view, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    this.llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    // ll_login has no field. It is looked up only to attach the click listener, which is why the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onClick'");
    this.llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EcoQuickLoginActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_bg = null;
    target.logo_iv = null;
    target.tvCountry = null;
    target.tvCountryArrow = null;
    target.tv_other_login = null;
    target.login_options = null;
    target.tvUnregister = null;
    target.agreementsContainerLl = null;
    target.llAgreements = null;
    target.llCountry = null;
    target.backIv = null;

    // Listeners are detached before the references are dropped, because the anonymous listeners
    // hold the activity as target.
    logoIvView.setOnClickListener(null);
    logoIvView = null;
    tvOtherLoginView.setOnClickListener(null);
    tvOtherLoginView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
  }
}
