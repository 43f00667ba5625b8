/*
 * Binds the m_account_activity_bind_success layout: an action bar, a ShadowButton, a ShadowLayout,
 * an ImageView and a TextView under a ConstraintLayout root. inflate creates the view tree,
 * attaches it to a parent only when asked, and passes it to bind. bind resolves the five children
 * in a fixed order and throws NullPointerException for the first one missing, so a constructed
 * binding never holds null views.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public final class MAccountActivityBindSuccessBinding implements ViewBinding {
  /**
   * A ConstraintLayout rather than a LinearLayout, so this binding needs a root of that type and
   * the cast in bind enforces it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnGotoMain;

  @NonNull
  public final ShadowLayout registerSl;

  @NonNull
  public final ImageView successIv;

  @NonNull
  public final TextView successTv;

  private MAccountActivityBindSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnGotoMain,
      @NonNull ShadowLayout registerSl, @NonNull ImageView successIv,
      @NonNull TextView successTv) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnGotoMain = btnGotoMain;
    this.registerSl = registerSl;
    this.successIv = successIv;
    this.successTv = successTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; addView below does the attaching, and it
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_bind_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityBindSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed check breaks out with id set to the view that was missing, skipping the
    // construction at the end of this block.
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.btn_goto_main;
      ShadowButton btnGotoMain = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoMain == null) {
        break missingId;
      }

      id = AccountResources.id.register_sl;
      ShadowLayout registerSl = ViewBindings.findChildViewById(rootView, id);
      if (registerSl == null) {
        break missingId;
      }

      id = AccountResources.id.success_iv;
      ImageView successIv = ViewBindings.findChildViewById(rootView, id);
      if (successIv == null) {
        break missingId;
      }

      id = AccountResources.id.success_tv;
      TextView successTv = ViewBindings.findChildViewById(rootView, id);
      if (successTv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new MAccountActivityBindSuccessBinding((ConstraintLayout) rootView, actionbar,
          btnGotoMain, registerSl, successIv, successTv);
    }
    // For example, if success_iv is absent, the first three lookups have passed and the message
    // names success_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
