/*
 * Turns a view tree rooted at a ConstraintLayout into one object whose public final fields hold
 * eleven child views, found by resource id, plus the root itself. Callers either inflate through
 * one of the two inflate overloads, which both end in bind, or call bind on a tree they already
 * have. bind fills every field in one pass and throws on the first id it cannot find, so a
 * returned instance never holds a null view. The fields are fixed at construction and never
 * reassigned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;

public final class MAccountFragmentBindMobileBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindPromptTv;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dv1;

  @NonNull
  public final View dv2;

  @NonNull
  public final TextView mobileAreaNoTv;

  @NonNull
  public final ClearEditText mobileEt;

  @NonNull
  public final LinearLayout mobileLl;

  @NonNull
  public final Button sendVerifyCodeBtn;

  @NonNull
  public final LinearLayout smsVerifyLl;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ClearEditText verifyCodeEt;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it just stores the
   * arguments.
   */
  private MAccountFragmentBindMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindPromptTv, @NonNull ShadowButton btnConfirm,
      @NonNull ConstraintLayout contentLayout, @NonNull View dv1, @NonNull View dv2,
      @NonNull TextView mobileAreaNoTv, @NonNull ClearEditText mobileEt,
      @NonNull LinearLayout mobileLl, @NonNull Button sendVerifyCodeBtn,
      @NonNull LinearLayout smsVerifyLl, @NonNull TextView tvError,
      @NonNull ClearEditText verifyCodeEt) {
    this.rootView = rootView;
    this.bindPromptTv = bindPromptTv;
    this.btnConfirm = btnConfirm;
    this.contentLayout = contentLayout;
    this.dv1 = dv1;
    this.dv2 = dv2;
    this.mobileAreaNoTv = mobileAreaNoTv;
    this.mobileEt = mobileEt;
    this.mobileLl = mobileLl;
    this.sendVerifyCodeBtn = sendVerifyCodeBtn;
    this.smsVerifyLl = smsVerifyLl;
    this.tvError = tvError;
    this.verifyCodeEt = verifyCodeEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountFragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is returned detached and without layout
    // params from a container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountFragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent is used only to build the root's layout
    // params; attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(AccountResources.layout.m_account_fragment_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static MAccountFragmentBindMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and each assigns id before searching, so when several
      // views are missing the message names only the first one in this sequence.
      id = AccountResources.id.bind_prompt_tv;
      TextView bindPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (bindPromptTv == null) {
        break missingId;
      }

      id = AccountResources.id.btn_confirm;
      ShadowButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Taken from the root itself instead of searched for, since findChildViewById only looks
      // through the root's descendants; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = AccountResources.id.dv1;
      View dv1 = ViewBindings.findChildViewById(rootView, id);
      if (dv1 == null) {
        break missingId;
      }

      id = AccountResources.id.dv2;
      View dv2 = ViewBindings.findChildViewById(rootView, id);
      if (dv2 == null) {
        break missingId;
      }

      id = AccountResources.id.mobileAreaNoTv;
      TextView mobileAreaNoTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileAreaNoTv == null) {
        break missingId;
      }

      id = AccountResources.id.mobile_et;
      ClearEditText mobileEt = ViewBindings.findChildViewById(rootView, id);
      if (mobileEt == null) {
        break missingId;
      }

      id = AccountResources.id.mobile_ll;
      LinearLayout mobileLl = ViewBindings.findChildViewById(rootView, id);
      if (mobileLl == null) {
        break missingId;
      }

      id = AccountResources.id.send_verify_code_btn;
      Button sendVerifyCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyCodeBtn == null) {
        break missingId;
      }

      id = AccountResources.id.sms_verify_ll;
      LinearLayout smsVerifyLl = ViewBindings.findChildViewById(rootView, id);
      if (smsVerifyLl == null) {
        break missingId;
      }

      id = AccountResources.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = AccountResources.id.verify_code_et;
      ClearEditText verifyCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEt == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root is passed both as
      // rootView and as contentLayout, so both fields refer to the same view.
      return new MAccountFragmentBindMobileBinding((ConstraintLayout) rootView, bindPromptTv,
          btnConfirm, contentLayout, dv1, dv2, mobileAreaNoTv, mobileEt, mobileLl,
          sendVerifyCodeBtn, smsVerifyLl, tvError, verifyCodeEt);
    }
    // Example: if every view before verify_code_et is found but that one is absent, id still holds
    // verify_code_et's value and getResourceName turns it into a name of the form
    // package:id/verify_code_et for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
