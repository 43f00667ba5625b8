/*
 * Gives typed references to the views of the layout
 * AccountResources.layout.m_account_activity_set_new_mobile: an action bar, a ShadowButton and a
 * plain Button, two ClearEditText inputs, a nested LinearLayout and three TextViews. The two
 * inflate overloads inflate that layout and hand the root to bind, which can also be called on an
 * existing tree. bind resolves nine ids in a fixed order and stops with a NullPointerException
 * that names the first id it cannot find. When every lookup succeeds it builds the object, whose
 * root field and getRoot() both return the same LinearLayout.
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

public final class MAccountActivitySetNewMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnNext;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ClearEditText editPhone;

  @NonNull
  public final ClearEditText editVerifyCode;

  @NonNull
  public final LinearLayout llDomesticAccount;

  /**
   * Holds the same LinearLayout as rootView, cast from the view passed to bind rather than found
   * by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView mobileAreaCodeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvError;

  /**
   * Assigns references without checking them; bind is the only caller and passes only views it has
   * found.
   */
  private MAccountActivitySetNewMobileBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnNext, @NonNull Button btnVerify,
      @NonNull ClearEditText editPhone, @NonNull ClearEditText editVerifyCode,
      @NonNull LinearLayout llDomesticAccount, @NonNull LinearLayout root,
      @NonNull TextView mobileAreaCodeTv, @NonNull TextView titleTv, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnNext = btnNext;
    this.btnVerify = btnVerify;
    this.editPhone = editPhone;
    this.editVerifyCode = editVerifyCode;
    this.llDomesticAccount = llDomesticAccount;
    this.root = root;
    this.mobileAreaCodeTv = mobileAreaCodeTv;
    this.titleTv = titleTv;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivitySetNewMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this one with a null parent and false, which inflates without
   * layout params and attaches nothing.
   */
  @NonNull
  public static MAccountActivitySetNewMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which bind needs. With
    // true it would return parent instead.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_set_new_mobile, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivitySetNewMobileBinding bind(@NonNull View rootView) {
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

      id = AccountResources.id.edit_phone;
      ClearEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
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

      // This cast is the only check that the root is a LinearLayout. If it fails,
      // ClassCastException is thrown here, after six lookups have succeeded, instead of the
      // missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = AccountResources.id.mobileAreaCodeTv;
      TextView mobileAreaCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileAreaCodeTv == null) {
        break missingId;
      }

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

      // Every one of the nine lookups has returned a view by this point, so no field is ever null.
      return new MAccountActivitySetNewMobileBinding((LinearLayout) rootView, actionbar, btnNext,
          btnVerify, editPhone, editVerifyCode, llDomesticAccount, root, mobileAreaCodeTv, titleTv,
          tvError);
    }
    // Reports only the first missing id in lookup order. Example: if mobileAreaCodeTv and titleTv
    // are both absent, the block is left at mobileAreaCodeTv, the seventh lookup, and titleTv is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
