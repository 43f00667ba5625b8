/*
 * Connects EcoSettingActivity's annotated fields and its onClick method to views in a layout. The
 * constructor finds each required view under source, casts it into the matching target field, and
 * gives the twelve tappable views a DebouncingOnClickListener that forwards to target.onClick. It
 * keeps its own reference to each of those twelve views, so that unbind can later detach their
 * listeners and null every field it set. unbind can succeed only once; after it, the activity
 * holds no view references from this class.
 */
package com.brironia.app.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

public class EcoSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a second unbind call is detected.
   */
  private EcoSettingActivity target;

  /**
   * Kept only so that unbind can remove the listener; the target's own field is cleared
   * separately.
   */
  private View messageNotificationView;
  private View pisNormalSetView;
  private View myAddressStripView;
  private View thirdAccountStripView;
  private View passwordStripView;
  private View countryStripView;
  private View languageStripView;
  private View clearCacheStripView;
  private View rateAppView;
  private View aboutStripView;
  private View accountView;
  private View logoutView;

  @UiThread
  public EcoSettingActivity_ViewBinding(EcoSettingActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set,
    // or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoSettingActivity_ViewBinding(final EcoSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing,
    // and castView throws if the view is not a PersonInfoStrip. A layout mismatch therefore fails
    // at bind time rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.messageNotification, "field 'messageNotification' and method 'onClick'");
    target.messageNotification = Utils.castView(view, R.id.messageNotification, "field 'messageNotification'", PersonInfoStrip.class);
    messageNotificationView = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted by the
    // previous click has run, on any debounced view. A quick double tap therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pis_normal_set, "field 'pisNormalSet' and method 'onClick'");
    target.pisNormalSet = Utils.castView(view, R.id.pis_normal_set, "field 'pisNormalSet'", PersonInfoStrip.class);
    pisNormalSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myAddressStrip, "field 'myAddressStrip' and method 'onClick'");
    target.myAddressStrip = Utils.castView(view, R.id.myAddressStrip, "field 'myAddressStrip'", PersonInfoStrip.class);
    myAddressStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdAccountStrip, "field 'thirdAccountStrip' and method 'onClick'");
    target.thirdAccountStrip = Utils.castView(view, R.id.thirdAccountStrip, "field 'thirdAccountStrip'", PersonInfoStrip.class);
    thirdAccountStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordStrip, "field 'passwordStrip' and method 'onClick'");
    target.passwordStrip = Utils.castView(view, R.id.passwordStrip, "field 'passwordStrip'", PersonInfoStrip.class);
    passwordStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countryStrip, "field 'countryStrip' and method 'onClick'");
    target.countryStrip = Utils.castView(view, R.id.countryStrip, "field 'countryStrip'", PersonInfoStrip.class);
    countryStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.languageStrip, "field 'languageStrip' and method 'onClick'");
    target.languageStrip = Utils.castView(view, R.id.languageStrip, "field 'languageStrip'", PersonInfoStrip.class);
    languageStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCacheStrip, "field 'clearCacheStrip' and method 'onClick'");
    target.clearCacheStrip = Utils.castView(view, R.id.clearCacheStrip, "field 'clearCacheStrip'", PersonInfoStrip.class);
    clearCacheStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rateApp, "field 'rateApp' and method 'onClick'");
    target.rateApp = Utils.castView(view, R.id.rateApp, "field 'rateApp'", PersonInfoStrip.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutStrip, "field 'aboutStrip' and method 'onClick'");
    target.aboutStrip = Utils.castView(view, R.id.aboutStrip, "field 'aboutStrip'", PersonInfoStrip.class);
    aboutStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onClick'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", PersonInfoStrip.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get fields but no listener, so unbind does not keep extra references to
    // them; a missing one still throws.
    target.settingsEcoActionBar = Utils.findRequiredViewAsType(source, R.id.settingsMainpage_setting_text, "field 'settingsEcoActionBar'", EcoActionBar.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.actionbar_left_text, "field 'backButton'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logoutTv, "field 'logoutTv'", TextView.class);
    // ll_logout gets a listener but no field; its text view logoutTv is bound separately just
    // above.
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onClick'");
    logoutView = view;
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
    EcoSettingActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here instead of
    // dereferencing the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen fields this class set, so the activity no longer holds its views;
    // actionbarTitle is never touched by this class.
    target.messageNotification = null;
    target.pisNormalSet = null;
    target.myAddressStrip = null;
    target.thirdAccountStrip = null;
    target.passwordStrip = null;
    target.countryStrip = null;
    target.languageStrip = null;
    target.clearCacheStrip = null;
    target.rateApp = null;
    target.aboutStrip = null;
    target.account = null;
    target.settingsEcoActionBar = null;
    target.backButton = null;
    target.logoutTv = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    messageNotificationView.setOnClickListener(null);
    messageNotificationView = null;
    pisNormalSetView.setOnClickListener(null);
    pisNormalSetView = null;
    myAddressStripView.setOnClickListener(null);
    myAddressStripView = null;
    thirdAccountStripView.setOnClickListener(null);
    thirdAccountStripView = null;
    passwordStripView.setOnClickListener(null);
    passwordStripView = null;
    countryStripView.setOnClickListener(null);
    countryStripView = null;
    languageStripView.setOnClickListener(null);
    languageStripView = null;
    clearCacheStripView.setOnClickListener(null);
    clearCacheStripView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    aboutStripView.setOnClickListener(null);
    aboutStripView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
