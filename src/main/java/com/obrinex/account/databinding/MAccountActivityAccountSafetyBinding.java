/*
 * Holds typed references to the views of the account safety layout: an EcoActionBar, a
 * LinearLayout named llAllInfo and three PersonInfoStrip views. A caller either inflates the
 * layout with inflate, which always ends in bind, or passes an existing root view straight to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent, so an instance exists only when all five children were found. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

public final class MAccountActivityAccountSafetyBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind fills it by casting the view it is
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final PersonInfoStrip closeAccountStrip;

  @NonNull
  public final LinearLayout llAllInfo;

  @NonNull
  public final PersonInfoStrip mobileEmailStrip;

  @NonNull
  public final PersonInfoStrip passwordStrip;

  /**
   * Private, so every instance comes from bind after each view has already been checked for null.
   */
  private MAccountActivityAccountSafetyBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull PersonInfoStrip closeAccountStrip,
      @NonNull LinearLayout llAllInfo, @NonNull PersonInfoStrip mobileEmailStrip,
      @NonNull PersonInfoStrip passwordStrip) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.closeAccountStrip = closeAccountStrip;
    this.llAllInfo = llAllInfo;
    this.mobileEmailStrip = mobileEmailStrip;
    this.passwordStrip = passwordStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit it, while false keeps the
    // view detached; it is added only when asked, so attachToParent true needs a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_account_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityAccountSafetyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.close_account_strip;
      PersonInfoStrip closeAccountStrip = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountStrip == null) {
        break missingId;
      }

      id = AccountResources.id.ll_all_info;
      LinearLayout llAllInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAllInfo == null) {
        break missingId;
      }

      id = AccountResources.id.mobile_email_strip;
      PersonInfoStrip mobileEmailStrip = ViewBindings.findChildViewById(rootView, id);
      if (mobileEmailStrip == null) {
        break missingId;
      }

      id = AccountResources.id.password_strip;
      PersonInfoStrip passwordStrip = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrip == null) {
        break missingId;
      }

      return new MAccountActivityAccountSafetyBinding((LinearLayout) rootView, actionbar,
          closeAccountStrip, llAllInfo, mobileEmailStrip, passwordStrip);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, if
    // close_account_strip is absent, actionbar has already passed and the message names
    // close_account_strip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
