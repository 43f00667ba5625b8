/*
 * ButterKnife view binding for EcoPersonInfoActivity. The constructor looks up each required view
 * under the source view, assigns the typed views into the activity's fields, and attaches
 * debouncing click listeners that all call the single target.onClick. That method must therefore
 * tell the views apart itself. The private View fields keep only the clickable views, so unbind
 * can later detach their listeners. unbind is one-shot: it clears the activity fields, then the
 * listeners, and any later call throws.
 */
package com.obrinex.account.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

public class EcoPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what makes a second unbind
   * throw.
   */
  private EcoPersonInfoActivity target;

  /**
   * Each of these View fields exists only so unbind can remove its listener; the avatar container
   * has no matching activity field.
   */
  private View nicknameStripView;

  private View mobileEmailStripView;

  private View detailsStripView;

  private View thirdAccountStripView;

  private View passwordStripView;

  private View myAddressView;

  private View tvLogoutView;

  private View avatarRlView;

  @UiThread
  public EcoPersonInfoActivity_ViewBinding(EcoPersonInfoActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoPersonInfoActivity_ViewBinding(final EcoPersonInfoActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, between finding it and attaching its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description, when the
    // id is absent; a view of the wrong type also fails here instead of later.
    target.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.actionbarLeft = Utils.findRequiredViewAsType(source, AccountResources.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
    target.avatarTv = Utils.findRequiredViewAsType(source, AccountResources.id.avatarTv, "field 'avatarTv'", TextView.class);
    target.usernameStrip = Utils.findRequiredViewAsType(source, AccountResources.id.username_strip, "field 'usernameStrip'", PersonInfoStrip.class);
    // Clickable views take two steps: findRequiredView, then castView, so the untyped view can
    // also be kept for unbind.
    view = Utils.findRequiredView(source, AccountResources.id.nickname_strip, "field 'nickNameStrip' and method 'onClick'");
    target.nickNameStrip = Utils.castView(view, AccountResources.id.nickname_strip, "field 'nickNameStrip'", PersonInfoStrip.class);
    nicknameStripView = view;
    // Each listener captures the final target, so the views hold a reference to the activity until
    // unbind clears the listener. The debouncing base class swallows rapid repeat clicks before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the nickname strip; only the id and the destination field differ.
    view = Utils.findRequiredView(source, AccountResources.id.mobile_email_strip, "field 'mobileEmailStrip' and method 'onClick'");
    target.mobileEmailStrip = Utils.castView(view, AccountResources.id.mobile_email_strip, "field 'mobileEmailStrip'", PersonInfoStrip.class);
    mobileEmailStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AccountResources.id.details_strip, "field 'detailsStrip' and method 'onClick'");
    target.detailsStrip = Utils.castView(view, AccountResources.id.details_strip, "field 'detailsStrip'", PersonInfoStrip.class);
    detailsStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AccountResources.id.third_account_strip, "field 'thirdAccountStrip' and method 'onClick'");
    target.thirdAccountStrip = Utils.castView(view, AccountResources.id.third_account_strip, "field 'thirdAccountStrip'", PersonInfoStrip.class);
    thirdAccountStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AccountResources.id.password_strip, "field 'passwordStrip' and method 'onClick'");
    target.passwordStrip = Utils.castView(view, AccountResources.id.password_strip, "field 'passwordStrip'", PersonInfoStrip.class);
    passwordStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AccountResources.id.my_address, "field 'myAddress' and method 'onClick'");
    target.myAddress = Utils.castView(view, AccountResources.id.my_address, "field 'myAddress'", PersonInfoStrip.class);
    myAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout label is a plain TextView rather than a PersonInfoStrip, but it still routes into
    // the shared onClick.
    view = Utils.findRequiredView(source, AccountResources.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, AccountResources.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are display-only: they get fields but no listeners, so unbind only nulls them.
    target.llAllInfo = Utils.findRequiredViewAsType(source, AccountResources.id.ll_all_info, "field 'llAllInfo'", LinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, AccountResources.id.avatarIv, "field 'avatarIv'", ImageView.class);
    // Only the click method is bound here, so the container is never stored on the activity.
    view = Utils.findRequiredView(source, AccountResources.id.avatarRl, "method 'onClick'");
    avatarRlView = view;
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
    // Copies the target locally and nulls the field first, so the clearing below still works while
    // the binding is already marked cleared.
    EcoPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.actionbarLeft = null;
    target.avatarTv = null;
    target.usernameStrip = null;
    target.nickNameStrip = null;
    target.mobileEmailStrip = null;
    target.detailsStrip = null;
    target.thirdAccountStrip = null;
    target.passwordStrip = null;
    target.myAddress = null;
    target.tvLogout = null;
    target.llAllInfo = null;
    target.avatarIv = null;

    // Dropping each listener releases the activity reference it captured; the saved views are then
    // nulled as well.
    nicknameStripView.setOnClickListener(null);
    nicknameStripView = null;
    mobileEmailStripView.setOnClickListener(null);
    mobileEmailStripView = null;
    detailsStripView.setOnClickListener(null);
    detailsStripView = null;
    thirdAccountStripView.setOnClickListener(null);
    thirdAccountStripView = null;
    passwordStripView.setOnClickListener(null);
    passwordStripView = null;
    myAddressView.setOnClickListener(null);
    myAddressView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    avatarRlView.setOnClickListener(null);
    avatarRlView = null;
  }
}
