/*
 * Gives typed references to the views of the layout
 * AccountResources.layout.m_account_activity_set_password_verifycode: an action bar, a
 * ShadowButton, a plain Button, one ClearEditText and one TextView. inflate inflates the layout
 * and passes its root to bind. bind checks five ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing. Otherwise it builds the object, whose
 * root field and getRoot() return the same LinearLayout.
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

public final class MAccountActivitySetPasswordVerifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnNext;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ClearEditText editVerifyCode;

  /**
   * Same object as rootView, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvPhone;

  private MAccountActivitySetPasswordVerifycodeBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnNext, @NonNull Button btnVerify,
      @NonNull ClearEditText editVerifyCode, @NonNull LinearLayout root,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnNext = btnNext;
    this.btnVerify = btnVerify;
    this.editVerifyCode = editVerifyCode;
    this.root = root;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivitySetPasswordVerifycodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivitySetPasswordVerifycodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. parent only
    // supplies layout params.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_set_password_verifycode, parent, false);
    // Needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivitySetPasswordVerifycodeBinding bind(@NonNull View rootView) {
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

      id = AccountResources.id.edit_verify_code;
      ClearEditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      // Casting here is the only check of the root's type, so a root of another type throws
      // ClassCastException after four lookups.
      LinearLayout root = (LinearLayout) rootView;

      id = AccountResources.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // All five lookups have succeeded here, so no field of the new binding is null.
      return new MAccountActivitySetPasswordVerifycodeBinding((LinearLayout) rootView, actionbar,
          btnNext, btnVerify, editVerifyCode, root, tvPhone);
    }
    // Example: if edit_verify_code and tv_phone are both absent, edit_verify_code, the fourth
    // lookup, is reported, and tv_phone is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
