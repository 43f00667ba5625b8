/*
 * Binds a view tree whose root is a LinearLayout, finding eight child views by resource id and
 * storing them in public final fields. The inflate overloads create the tree and pass it to bind,
 * and bind can also wrap a tree inflated elsewhere. Lookups stop at the first missing id and
 * throw, so a returned instance has every field set. No public field aliases the root; it is
 * reachable only through getRoot.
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
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public final class MAccountFragmentVerifyPasswordBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout; verifyPwLl is a separate LinearLayout found below
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final CheckBox chkPwdEye;

  @NonNull
  public final View horizontalDv2;

  @NonNull
  public final ShadowLayout nextSl;

  @NonNull
  public final ClearEditText passwordEt;

  @NonNull
  public final TextView smsVerifyBtn;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout verifyPwLl;

  /**
   * Called only from bind, after all eight lookups have succeeded.
   */
  private MAccountFragmentVerifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnConfirm, @NonNull CheckBox chkPwdEye, @NonNull View horizontalDv2,
      @NonNull ShadowLayout nextSl, @NonNull ClearEditText passwordEt,
      @NonNull TextView smsVerifyBtn, @NonNull TextView tvError, @NonNull LinearLayout verifyPwLl) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.chkPwdEye = chkPwdEye;
    this.horizontalDv2 = horizontalDv2;
    this.nextSl = nextSl;
    this.passwordEt = passwordEt;
    this.smsVerifyBtn = smsVerifyBtn;
    this.tvError = tvError;
    this.verifyPwLl = verifyPwLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountFragmentVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountFragmentVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done by the addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(AccountResources.layout.m_account_fragment_verify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountFragmentVerifyPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Each step sets id first; if chk_pwd_eye is present but horizontal_dv2 is not, id is left
      // at horizontal_dv2 and the exception names that view, not any later missing one.
      id = AccountResources.id.btn_confirm;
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
      ClearEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = AccountResources.id.smsVerifyBtn;
      TextView smsVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (smsVerifyBtn == null) {
        break missingId;
      }

      id = AccountResources.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = AccountResources.id.verify_pw_ll;
      LinearLayout verifyPwLl = ViewBindings.findChildViewById(rootView, id);
      if (verifyPwLl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though every
      // child was found.
      return new MAccountFragmentVerifyPasswordBinding((LinearLayout) rootView, btnConfirm,
          chkPwdEye, horizontalDv2, nextSl, passwordEt, smsVerifyBtn, tvError, verifyPwLl);
    }
    // getResourceName turns the id left by the break into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
