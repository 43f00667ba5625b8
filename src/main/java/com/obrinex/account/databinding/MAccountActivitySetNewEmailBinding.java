/*
 * Gives typed references to the views of the layout
 * AccountResources.layout.m_account_activity_set_new_email: an action bar, a ShadowButton and a
 * plain Button, two ClearEditText inputs, a nested LinearLayout and two TextViews. inflate
 * inflates the layout and passes its root to bind. bind looks up each id in a fixed order, throws
 * a NullPointerException naming the first id it cannot find, and otherwise builds the object
 * through the private constructor. The layout root can be reached twice, through getRoot() and
 * through the public field root, and both refer to the same LinearLayout.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;

public final class MAccountActivitySetNewEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnNext;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ClearEditText editEmail;

  @NonNull
  public final ClearEditText editVerifyCode;

  @NonNull
  public final LinearLayout llDomesticAccount;

  /**
   * Same object as rootView. bind takes both from the view it was given, so root is not a child
   * found by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvError;

  /**
   * Performs no checks of its own; bind passes only references it has already verified as
   * non-null.
   */
  private MAccountActivitySetNewEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnNext, @NonNull Button btnVerify,
      @NonNull ClearEditText editEmail, @NonNull ClearEditText editVerifyCode,
      @NonNull LinearLayout llDomesticAccount, @NonNull LinearLayout root,
      @NonNull TextView titleTv, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnNext = btnNext;
    this.btnVerify = btnVerify;
    this.editEmail = editEmail;
    this.editVerifyCode = editVerifyCode;
    this.llDomesticAccount = llDomesticAccount;
    this.root = root;
    this.titleTv = titleTv;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivitySetNewEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static MAccountActivitySetNewEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than parent. parent
    // still supplies matching layout params.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_set_new_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivitySetNewEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.btn_next;
      ShadowButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = AccountResources.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = AccountResources.id.edit_email;
      ClearEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = AccountResources.id.edit_verify_code;
      ClearEditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = AccountResources.id.ll_domestic_account;
      LinearLayout llDomesticAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDomesticAccount == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up by id. A root that is not a LinearLayout throws
      // ClassCastException here, after the first six lookups have already run.
      LinearLayout root = (LinearLayout) rootView;

      id = AccountResources.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = AccountResources.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The repeated cast is on the same object
      // already cast for root above.
      return new MAccountActivitySetNewEmailBinding((LinearLayout) rootView, actionbar, btnNext,
          btnVerify, editEmail, editVerifyCode, llDomesticAccount, root, titleTv, tvError);
    }
    // The message names the first missing entry in lookup order. Example: with edit_email and
    // tv_error both absent, edit_email is checked fourth and tv_error last, so only edit_email is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
