/*
 * Gives typed references to the views of the layout
 * AccountResources.layout.m_account_activity_set_password: an action bar, a ShadowButton, two
 * CheckBoxes, two ClearEditText inputs and two TextViews. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up eight ids in a fixed order and
 * throws a NullPointerException naming the first one that is absent. When all are present it
 * builds the object; its root field and getRoot() both return the view passed to bind, cast to
 * LinearLayout.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class MAccountActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final CheckBox chkCfmPwdEye;

  @NonNull
  public final CheckBox chkPwdEye;

  @NonNull
  public final ClearEditText editConfirmPassword;

  @NonNull
  public final ClearEditText editPassword;

  /**
   * Same object as rootView. It is not looked up by id, so no missing-view check covers it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvError;

  /**
   * Stores references unchecked; bind calls it only after every lookup has returned a view.
   */
  private MAccountActivitySetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnConfirm,
      @NonNull CheckBox chkCfmPwdEye, @NonNull CheckBox chkPwdEye,
      @NonNull ClearEditText editConfirmPassword, @NonNull ClearEditText editPassword,
      @NonNull LinearLayout root, @NonNull TextView titleTv, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnConfirm = btnConfirm;
    this.chkCfmPwdEye = chkCfmPwdEye;
    this.chkPwdEye = chkPwdEye;
    this.editConfirmPassword = editConfirmPassword;
    this.editPassword = editPassword;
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
  public static MAccountActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static MAccountActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // while parent still shapes the root's layout params.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.btn_confirm;
      ShadowButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AccountResources.id.chk_cfm_pwd_eye;
      CheckBox chkCfmPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (chkCfmPwdEye == null) {
        break missingId;
      }

      id = AccountResources.id.chk_pwd_eye;
      CheckBox chkPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (chkPwdEye == null) {
        break missingId;
      }

      id = AccountResources.id.edit_confirm_password;
      ClearEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = AccountResources.id.edit_password;
      ClearEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      // The only type check of the root. A non-LinearLayout root throws ClassCastException here,
      // once the six earlier lookups have succeeded.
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

      // Every reference has been found by now, so the binding never holds a null view.
      return new MAccountActivitySetPasswordBinding((LinearLayout) rootView, actionbar, btnConfirm,
          chkCfmPwdEye, chkPwdEye, editConfirmPassword, editPassword, root, titleTv, tvError);
    }
    // Names only the first missing id, following the order actionbar, btn_confirm,
    // chk_cfm_pwd_eye, chk_pwd_eye, edit_confirm_password, edit_password, titleTv, tv_error.
    // Example: with chk_pwd_eye and tv_error absent, chk_pwd_eye is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
