/*
 * Binds the m_account_activity_verify_id_email layout, whose root is a LinearLayout, to ten typed
 * views, several of them classes from com.obrinex.base.ui. inflate produces the tree and delegates
 * to bind. bind resolves each id in field order, breaks to a shared exit on the first null, and
 * runs the private constructor only when all ten have been found. The finished object keeps direct
 * references to the views it found, so later reads go straight to the fields instead of searching
 * by id again.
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
import com.obrinex.base.ui.ShadowLayout;

public final class MAccountActivityVerifyIdEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final CheckBox chkPwdEye;

  /**
   * This field is declared as plain View, so any view class under horizontal_dv2 satisfies bind.
   */
  @NonNull
  public final View horizontalDv2;

  @NonNull
  public final ShadowLayout nextSl;

  @NonNull
  public final ClearEditText passwordEt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSubInfo;

  @NonNull
  public final LinearLayout verifyPwLl;

  /**
   * The constructor is private and only bind calls it, after every lookup has succeeded, so every
   * field is non-null.
   */
  private MAccountActivityVerifyIdEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnConfirm,
      @NonNull CheckBox chkPwdEye, @NonNull View horizontalDv2, @NonNull ShadowLayout nextSl,
      @NonNull ClearEditText passwordEt, @NonNull TextView titleTv, @NonNull TextView tvError,
      @NonNull TextView tvSubInfo, @NonNull LinearLayout verifyPwLl) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnConfirm = btnConfirm;
    this.chkPwdEye = chkPwdEye;
    this.horizontalDv2 = horizontalDv2;
    this.nextSl = nextSl;
    this.passwordEt = passwordEt;
    this.titleTv = titleTv;
    this.tvError = tvError;
    this.tvSubInfo = tvSubInfo;
    this.verifyPwLl = verifyPwLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityVerifyIdEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always passes a null parent and false, so its result is detached and has no
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityVerifyIdEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_verify_id_email, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityVerifyIdEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.btn_confirm;
      // The local's type makes findChildViewById's generic result a ShadowButton, so a view of
      // another class with this id throws ClassCastException here instead of reaching the null
      // check.
      ShadowButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AccountResources.id.chk_pwd_eye;
      CheckBox chkPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (chkPwdEye == null) {
        break missingId;
      }

      id = AccountResources.id.horizontal_dv2;
      View horizontalDv2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDv2 == null) {
        break missingId;
      }

      id = AccountResources.id.next_sl;
      ShadowLayout nextSl = ViewBindings.findChildViewById(rootView, id);
      if (nextSl == null) {
        break missingId;
      }

      id = AccountResources.id.password_et;
      // The password field uses ClearEditText, so the layout must declare password_et with that
      // class or a subclass of it.
      ClearEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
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

      id = AccountResources.id.tv_sub_info;
      TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubInfo == null) {
        break missingId;
      }

      id = AccountResources.id.verify_pw_ll;
      LinearLayout verifyPwLl = ViewBindings.findChildViewById(rootView, id);
      if (verifyPwLl == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; verifyPwLl is a separate
      // LinearLayout found beneath it.
      return new MAccountActivityVerifyIdEmailBinding((LinearLayout) rootView, actionbar, btnConfirm,
          chkPwdEye, horizontalDv2, nextSl, passwordEt, titleTv, tvError, tvSubInfo, verifyPwLl);
    }
    // id holds the first id that failed; if both tv_error and tv_sub_info are missing, only
    // tv_error is named, because its lookup runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view aborts with this exception, so a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
