/*
 * Maps a ConstraintLayout-rooted view tree onto fourteen public final fields: thirteen children
 * found by resource id, and the root itself as layContent. Construction goes from inflate to bind
 * to the private constructor, and bind can also be called on its own with an existing root. The
 * lookups run in one fixed order and stop at the first absent id. Callers therefore get either an
 * instance with every field set or a NullPointerException naming that id. No field is reassigned
 * after construction.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public final class MAccountFragmentDomesticUsernameLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as layContent; the two always refer to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowButton btnLogin;

  @NonNull
  public final CheckBox chkPwdEye;

  /**
   * Looked up as a child under cl_bg, unlike layContent, which is the root.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ClearEditText editAccount;

  @NonNull
  public final ClearEditText editPassword;

  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final TextView mobileAreaNoTv;

  @NonNull
  public final RelativeLayout passwordRl;

  @NonNull
  public final RelativeLayout rlTvBtn;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvForgetPwdBtn;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSmsBtn;

  @NonNull
  public final LinearLayout usernameLl;

  /**
   * Private, so every instance passes through bind's checks first; the parameter order matches the
   * field order.
   */
  private MAccountFragmentDomesticUsernameLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowButton btnLogin, @NonNull CheckBox chkPwdEye, @NonNull ConstraintLayout clBg,
      @NonNull ClearEditText editAccount, @NonNull ClearEditText editPassword,
      @NonNull ConstraintLayout layContent, @NonNull TextView mobileAreaNoTv,
      @NonNull RelativeLayout passwordRl, @NonNull RelativeLayout rlTvBtn,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView tvForgetPwdBtn,
      @NonNull TextView tvRegister, @NonNull TextView tvSmsBtn, @NonNull LinearLayout usernameLl) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chkPwdEye = chkPwdEye;
    this.clBg = clBg;
    this.editAccount = editAccount;
    this.editPassword = editPassword;
    this.layContent = layContent;
    this.mobileAreaNoTv = mobileAreaNoTv;
    this.passwordRl = passwordRl;
    this.rlTvBtn = rlTvBtn;
    this.shadowLayout = shadowLayout;
    this.tvForgetPwdBtn = tvForgetPwdBtn;
    this.tvRegister = tvRegister;
    this.tvSmsBtn = tvSmsBtn;
    this.usernameLl = usernameLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountFragmentDomesticUsernameLoginBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root is returned detached and
    // without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountFragmentDomesticUsernameLoginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands the inflater false regardless of attachToParent: parent is used only to build the
    // root's layout params, and attaching happens through the addView below, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(AccountResources.layout.m_account_fragment_domestic_username_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static MAccountFragmentDomesticUsernameLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookup order is fixed here; with both tv_register and username_ll missing, the break at
      // tv_register fires first and only that id is reported.
      id = AccountResources.id.btn_login;
      ShadowButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = AccountResources.id.chk_pwd_eye;
      CheckBox chkPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (chkPwdEye == null) {
        break missingId;
      }

      id = AccountResources.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = AccountResources.id.edit_account;
      ClearEditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = AccountResources.id.edit_password;
      ClearEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById looks only among the
      // root's descendants; a root of another type throws ClassCastException at this line.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = AccountResources.id.mobileAreaNoTv;
      TextView mobileAreaNoTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileAreaNoTv == null) {
        break missingId;
      }

      id = AccountResources.id.password_rl;
      RelativeLayout passwordRl = ViewBindings.findChildViewById(rootView, id);
      if (passwordRl == null) {
        break missingId;
      }

      id = AccountResources.id.rl_tv_btn;
      RelativeLayout rlTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlTvBtn == null) {
        break missingId;
      }

      id = AccountResources.id.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = AccountResources.id.tv_forget_pwd_btn;
      TextView tvForgetPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdBtn == null) {
        break missingId;
      }

      id = AccountResources.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = AccountResources.id.tv_sms_btn;
      TextView tvSmsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsBtn == null) {
        break missingId;
      }

      id = AccountResources.id.username_ll;
      LinearLayout usernameLl = ViewBindings.findChildViewById(rootView, id);
      if (usernameLl == null) {
        break missingId;
      }

      // Only reached when each of the thirteen lookups returned a view, so no field of the new
      // instance is null.
      return new MAccountFragmentDomesticUsernameLoginBinding((ConstraintLayout) rootView, btnLogin,
          chkPwdEye, clBg, editAccount, editPassword, layContent, mobileAreaNoTv, passwordRl,
          rlTvBtn, shadowLayout, tvForgetPwdBtn, tvRegister, tvSmsBtn, usernameLl);
    }
    // id still holds the value set just before the failed lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
