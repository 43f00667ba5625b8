/*
 * Binds the verify-SMS-code layout, whose root is a LinearLayout, to typed fields so callers reach
 * its eight child views without looking them up again. Both inflate overloads inflate the layout
 * without attaching it, add the root to the parent only when asked, and then pass the root to
 * bind. bind resolves each required child by ID in a fixed order and builds the binding only when
 * every one is found. If any child is missing it throws an exception naming that resource ID, so
 * the layout and this class must change together.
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
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public final class MAccountFragmentVerifySmsCodeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ClearEditText editVerifyCode;

  /**
   * Resolved from the horizontal_dv2 ID, not from an ID matching this field's name.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final ShadowLayout nextShadowLayout;

  @NonNull
  public final TextView passwordVerifyBtn;

  @NonNull
  public final LinearLayout smsVerifyLl;

  @NonNull
  public final TextView tvError;

  private MAccountFragmentVerifySmsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnConfirm, @NonNull Button btnVerify,
      @NonNull ClearEditText editVerifyCode, @NonNull View horizontalDivider,
      @NonNull ShadowLayout nextShadowLayout, @NonNull TextView passwordVerifyBtn,
      @NonNull LinearLayout smsVerifyLl, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnVerify = btnVerify;
    this.editVerifyCode = editVerifyCode;
    this.horizontalDivider = horizontalDivider;
    this.nextShadowLayout = nextShadowLayout;
    this.passwordVerifyBtn = passwordVerifyBtn;
    this.smsVerifyLl = smsVerifyLl;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountFragmentVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountFragmentVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so that the call returns the layout's own root and
    // not the parent; the parent here only supplies layout params.
    View root = inflater.inflate(AccountResources.layout.m_account_fragment_verify_sms_code, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountFragmentVerifySmsCodeBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // falls through to the error path below.
    missingId: {
      id = AccountResources.id.btn_confirm;
      ShadowButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = AccountResources.id.horizontal_dv2;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = AccountResources.id.next_sl;
      ShadowLayout nextShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextShadowLayout == null) {
        break missingId;
      }

      id = AccountResources.id.passwordVerifyBtn;
      TextView passwordVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordVerifyBtn == null) {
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

      // All eight views were found at this point; the root cast assumes the layout's top element
      // is a LinearLayout.
      return new MAccountFragmentVerifySmsCodeBinding((LinearLayout) rootView, btnConfirm, btnVerify,
          editVerifyCode, horizontalDivider, nextShadowLayout, passwordVerifyBtn, smsVerifyLl,
          tvError);
    }
    // This line is reached only through a break; getResourceName turns the numeric ID into its
    // resource name, so a layout without tv_error reports that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
