/*
 * Wraps a ConstraintLayout-rooted view tree and resolves three child views by resource id into
 * public final fields. The tree comes from the two inflate overloads, which end in bind, or bind
 * is called directly on an existing tree. bind either returns a fully populated instance or
 * throws, naming the first id it could not find.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ShadowButton;

public final class MAccountFragmentCurrentMobileBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowButton btnConfirm;

  @NonNull
  public final TextView currentPhoneTv;

  @NonNull
  public final TextView phoneLabelTv;

  private MAccountFragmentCurrentMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowButton btnConfirm, @NonNull TextView currentPhoneTv,
      @NonNull TextView phoneLabelTv) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.currentPhoneTv = currentPhoneTv;
    this.phoneLabelTv = phoneLabelTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountFragmentCurrentMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountFragmentCurrentMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent only shapes the root's layout params, and the
    // addView below does the attaching, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(AccountResources.layout.m_account_fragment_current_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountFragmentCurrentMobileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Lookup order decides which id the error reports when more than one view is missing:
      // btn_confirm is checked first, then current_phone_tv, then phone_label_tv.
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

      id = AccountResources.id.phone_label_tv;
      TextView phoneLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabelTv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even after all three lookups have passed.
      return new MAccountFragmentCurrentMobileBinding((ConstraintLayout) rootView, btnConfirm,
          currentPhoneTv, phoneLabelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
