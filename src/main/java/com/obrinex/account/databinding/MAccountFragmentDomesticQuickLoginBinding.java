/*
 * Resolves the views of a ConstraintLayout-rooted tree into one object: eleven children found by
 * resource id, and the root itself, exposed both through getRoot and as the public field
 * layContent. The two inflate overloads build the tree and hand it to bind, while bind alone works
 * on a tree created elsewhere. bind checks each lookup as it goes and throws on the first absent
 * id, so every field of a returned instance is non-null and stays fixed.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class MAccountFragmentDomesticQuickLoginBinding implements ViewBinding {
  /**
   * Same view object as layContent; getRoot returns it typed as ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowButton btnQuickLogin;

  @NonNull
  public final Button btnVerify;

  /**
   * A ConstraintLayout found below the root under cl_bg, distinct from the root-level layContent.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final TextView countryCallingCodeTv;

  @NonNull
  public final ClearEditText editAccount;

  @NonNull
  public final ClearEditText editVerifyCode;

  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final LinearLayout mobileLl;

  @NonNull
  public final RelativeLayout rlTvBtn;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvPwdBtn;

  @NonNull
  public final RelativeLayout verifyCodeLl;

  /**
   * Only bind calls this, after each lookup has succeeded; the assignments carry no checks of
   * their own.
   */
  private MAccountFragmentDomesticQuickLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowButton btnQuickLogin, @NonNull Button btnVerify,
      @NonNull ConstraintLayout clBg, @NonNull TextView countryCallingCodeTv,
      @NonNull ClearEditText editAccount, @NonNull ClearEditText editVerifyCode,
      @NonNull ConstraintLayout layContent, @NonNull LinearLayout mobileLl,
      @NonNull RelativeLayout rlTvBtn, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView tvPwdBtn, @NonNull RelativeLayout verifyCodeLl) {
    this.rootView = rootView;
    this.btnQuickLogin = btnQuickLogin;
    this.btnVerify = btnVerify;
    this.clBg = clBg;
    this.countryCallingCodeTv = countryCallingCodeTv;
    this.editAccount = editAccount;
    this.editVerifyCode = editVerifyCode;
    this.layContent = layContent;
    this.mobileLl = mobileLl;
    this.rlTvBtn = rlTvBtn;
    this.shadowLayout = shadowLayout;
    this.tvPwdBtn = tvPwdBtn;
    this.verifyCodeLl = verifyCodeLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountFragmentDomesticQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the layout params set on the root in the layout file are
    // not applied; pass a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountFragmentDomesticQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater gets false, so parent only supplies layout
    // params, and attaching is left to addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(AccountResources.layout.m_account_fragment_domestic_quick_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountFragmentDomesticQuickLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Each step writes id before searching, so if btn_quick_login is found but btn_verify is
      // not, the break leaves id at btn_verify and the exception names that view.
      id = AccountResources.id.btn_quick_login;
      ShadowButton btnQuickLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickLogin == null) {
        break missingId;
      }

      id = AccountResources.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = AccountResources.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = AccountResources.id.country_calling_code_tv;
      TextView countryCallingCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (countryCallingCodeTv == null) {
        break missingId;
      }

      id = AccountResources.id.edit_account;
      ClearEditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = AccountResources.id.edit_verify_code;
      ClearEditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      // Not a lookup: the child search only walks the root's descendants, so the root is cast
      // directly, throwing ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = AccountResources.id.mobile_ll;
      LinearLayout mobileLl = ViewBindings.findChildViewById(rootView, id);
      if (mobileLl == null) {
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

      id = AccountResources.id.tv_pwd_btn;
      TextView tvPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdBtn == null) {
        break missingId;
      }

      id = AccountResources.id.verify_code_ll;
      RelativeLayout verifyCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLl == null) {
        break missingId;
      }

      // Reached only after all eleven lookups passed; rootView is cast a second time here to fill
      // the rootView field.
      return new MAccountFragmentDomesticQuickLoginBinding((ConstraintLayout) rootView,
          btnQuickLogin, btnVerify, clBg, countryCallingCodeTv, editAccount, editVerifyCode,
          layContent, mobileLl, rlTvBtn, shadowLayout, tvPwdBtn, verifyCodeLl);
    }
    // getResourceName turns the numeric id left by the break into a package:type/entry name, so
    // the message shows a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
