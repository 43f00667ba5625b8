/*
 * Binds the views of the m_account_activity_bind_email layout: an action bar, a ClearEditText for
 * the password, a confirm ShadowButton and four TextViews, all under a LinearLayout root. inflate
 * creates the tree without attaching it, adds it to a parent only on request, then hands it to
 * bind. bind resolves the seven children in a fixed order and constructs the binding only when
 * every one of them is present. Otherwise it throws NullPointerException naming the first missing
 * id.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MAccountActivityBindEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type is why bind casts the root and fails on any other
   * root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final TextView bindPromptTv;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final TextView currentPhoneTv;

  @NonNull
  public final ClearEditText editPassword;

  @NonNull
  public final TextView phoneLabelTv;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so bind is the only place that creates an instance, always with non-null views.
   */
  private MAccountActivityBindEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull TextView bindPromptTv,
      @NonNull ShadowButton btnConfirm, @NonNull TextView currentPhoneTv,
      @NonNull ClearEditText editPassword, @NonNull TextView phoneLabelTv,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.bindPromptTv = bindPromptTv;
    this.btnConfirm = btnConfirm;
    this.currentPhoneTv = currentPhoneTv;
    this.editPassword = editPassword;
    this.phoneLabelTv = phoneLabelTv;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the new tree is left detached and gets no parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off even when a parent is given, so that addView below is the
    // single point where the view joins its parent.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityBindEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup assigns id before searching, so a break from any check leaves the name of the
    // failed view in id.
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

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

      id = AccountResources.id.current_phone_tv;
      TextView currentPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPhoneTv == null) {
        break missingId;
      }

      id = AccountResources.id.edit_password;
      ClearEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = AccountResources.id.phone_label_tv;
      TextView phoneLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabelTv == null) {
        break missingId;
      }

      id = AccountResources.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new MAccountActivityBindEmailBinding((LinearLayout) rootView, actionbar, bindPromptTv,
          btnConfirm, currentPhoneTv, editPassword, phoneLabelTv, tvError);
    }
    // For example, if current_phone_tv is absent, the actionbar, bind_prompt_tv and btn_confirm
    // checks have passed and the message names current_phone_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
