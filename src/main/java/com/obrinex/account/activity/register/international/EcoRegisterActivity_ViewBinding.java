/*
 * Binds the register screen's views into fields of EcoRegisterActivity by resource id and sends
 * clicks on five of them to the activity's single onClick, then undoes both in unbind. The
 * constructor looks up each view under the given root, casts it and assigns it. Views that get a
 * listener are also kept here, so unbind can detach those listeners after it has nulled the
 * activity's fields. unbind may run only once per binding: a second call throws.
 */
package com.obrinex.account.activity.register.international;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public class EcoRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private EcoRegisterActivity target;

  /**
   * This and the next three view fields hold only the views that got a click listener, so unbind
   * can remove exactly those listeners.
   */
  private View containerView;

  private View registerButtonView;

  private View loginView;

  private View passwordEyeView;

  private View countryView;

  @UiThread
  public EcoRegisterActivity_ViewBinding(EcoRegisterActivity target) {
    // With no root given, the search starts from the window's decor view, so it covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoRegisterActivity_ViewBinding(final EcoRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the id is not
    // found under source; the string names both the field and the onClick method that depend on
    // the view.
    view = Utils.findRequiredView(source, AccountResources.id.container_cl, "field 'containerCl' and method 'onClick'");
    target.containerCl = Utils.castView(view, AccountResources.id.container_cl, "field 'containerCl'", RelativeLayout.class);
    containerView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on any bound view reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound as fields only get no listener and are not kept here, so unbind just nulls them.
    target.editAccount = Utils.findRequiredViewAsType(source, AccountResources.id.edit_account, "field 'editAccount'", ClearEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_password, "field 'editPassword'", ClearEditText.class);
    target.tv_six_num_tips = Utils.findRequiredViewAsType(source, AccountResources.id.tv_six_num_tips, "field 'tv_six_num_tips'", TextView.class);
    view = Utils.findRequiredView(source, AccountResources.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, AccountResources.id.btn_register, "field 'btnRegister'", ShadowButton.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AccountResources.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, AccountResources.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, AccountResources.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryArrow = Utils.findRequiredViewAsType(source, AccountResources.id.tv_country_arrow, "field 'tvCountryArrow'", TextView.class);
    target.logo_iv = Utils.findRequiredViewAsType(source, AccountResources.id.logo_iv, "field 'logo_iv'", ImageView.class);
    view = Utils.findRequiredView(source, AccountResources.id.chk_pwd_eye, "field 'chkPassword' and method 'onClick'");
    target.chkPassword = Utils.castView(view, AccountResources.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
    passwordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shadowLayout = Utils.findRequiredViewAsType(source, AccountResources.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
    target.cbRecommend = Utils.findRequiredViewAsType(source, AccountResources.id.cb_privacy, "field 'cbRecommend'", CheckBox.class);
    target.tv_inter_tips = Utils.findRequiredViewAsType(source, AccountResources.id.tv_inter_tips, "field 'tv_inter_tips'", TextView.class);
    // ll_country is bound for its click only: no activity field receives it, but it is still
    // stored so its listener can be removed.
    view = Utils.findRequiredView(source, AccountResources.id.ll_country, "method 'onClick'");
    countryView = view;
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
    EcoRegisterActivity target = this.target;
    // Fails fast on a second unbind instead of throwing a NullPointerException on the stored views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding view references after unbind.
    target.containerCl = null;
    target.editAccount = null;
    target.editPassword = null;
    target.tv_six_num_tips = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.tvCountry = null;
    target.tvCountryArrow = null;
    target.logo_iv = null;
    target.chkPassword = null;
    target.shadowLayout = null;
    target.cbRecommend = null;
    target.tv_inter_tips = null;

    // Each anonymous listener captures target, so leaving it on a view would keep the activity
    // reachable from that view.
    containerView.setOnClickListener(null);
    containerView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
