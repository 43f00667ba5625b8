/*
 * Binds the views of the password change layout: an action bar, three ClearEditText fields, three
 * CheckBox views, a confirm ShadowButton and two TextViews. The LinearLayout root is also exposed
 * a second time as mainLayout. inflate builds the view tree from the layout resource and passes it
 * to bind, and bind can also take a root that was inflated elsewhere. bind checks each required
 * descendant in order and throws on the first one missing, so no field of a constructed binding is
 * null. All references are final and tied to one root view, so each inflation needs its own
 * binding.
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

public final class MAccountActivityAlterPasswordBinding implements ViewBinding {
  /**
   * Same object as mainLayout, since both come from casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final CheckBox chkAlterPasswordEye1;

  @NonNull
  public final CheckBox chkAlterPasswordEye2;

  @NonNull
  public final CheckBox chkAlterPasswordEye3;

  @NonNull
  public final ClearEditText editConfirmPassword;

  @NonNull
  public final ClearEditText editNewPassword;

  @NonNull
  public final ClearEditText editOldPassword;

  /**
   * Alias of the root, taken by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvError;

  /**
   * Stores the views bind has already resolved and performs no checks of its own.
   */
  private MAccountActivityAlterPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ShadowButton btnConfirm,
      @NonNull CheckBox chkAlterPasswordEye1, @NonNull CheckBox chkAlterPasswordEye2,
      @NonNull CheckBox chkAlterPasswordEye3, @NonNull ClearEditText editConfirmPassword,
      @NonNull ClearEditText editNewPassword, @NonNull ClearEditText editOldPassword,
      @NonNull LinearLayout mainLayout, @NonNull TextView titleTv, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnConfirm = btnConfirm;
    this.chkAlterPasswordEye1 = chkAlterPasswordEye1;
    this.chkAlterPasswordEye2 = chkAlterPasswordEye2;
    this.chkAlterPasswordEye3 = chkAlterPasswordEye3;
    this.editConfirmPassword = editConfirmPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.mainLayout = mainLayout;
    this.titleTv = titleTv;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityAlterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityAlterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attaching happens below through addView, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_alter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityAlterPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block with id set to the view that was missing, which
    // skips the return at its end.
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

      id = AccountResources.id.chk_alter_password_eye1;
      CheckBox chkAlterPasswordEye1 = ViewBindings.findChildViewById(rootView, id);
      if (chkAlterPasswordEye1 == null) {
        break missingId;
      }

      id = AccountResources.id.chk_alter_password_eye2;
      CheckBox chkAlterPasswordEye2 = ViewBindings.findChildViewById(rootView, id);
      if (chkAlterPasswordEye2 == null) {
        break missingId;
      }

      id = AccountResources.id.chk_alter_password_eye3;
      CheckBox chkAlterPasswordEye3 = ViewBindings.findChildViewById(rootView, id);
      if (chkAlterPasswordEye3 == null) {
        break missingId;
      }

      id = AccountResources.id.edit_confirm_password;
      ClearEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = AccountResources.id.edit_new_password;
      ClearEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = AccountResources.id.edit_old_password;
      ClearEditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      // The root itself is the main layout, so it is cast instead of searched for, because
      // ViewBindings.findChildViewById only looks below the root. A root that is not a
      // LinearLayout fails here with ClassCastException before titleTv is checked.
      LinearLayout mainLayout = (LinearLayout) rootView;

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

      return new MAccountActivityAlterPasswordBinding((LinearLayout) rootView, actionbar, btnConfirm,
          chkAlterPasswordEye1, chkAlterPasswordEye2, chkAlterPasswordEye3, editConfirmPassword,
          editNewPassword, editOldPassword, mainLayout, titleTv, tvError);
    }
    // Turns the numeric id into its resource name for the message; for example, if only tv_error
    // is absent, every earlier lookup passed and the exception names tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
