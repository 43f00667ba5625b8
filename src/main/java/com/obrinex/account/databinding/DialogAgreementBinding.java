/*
 * Gives typed access to the six TextViews of a dialog layout whose root is a RelativeLayout.
 * Either inflate overload builds the tree from the layout resource and passes its root to bind.
 * bind looks up each required child by id in a fixed order, and it either constructs the binding
 * with all of them or throws.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreementAgree;

  @NonNull
  public final TextView agreementContent;

  @NonNull
  public final TextView agreementDisagree;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvProtocol;

  private DialogAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementAgree, @NonNull TextView agreementContent,
      @NonNull TextView agreementDisagree, @NonNull TextView agreementTitle,
      @NonNull TextView tvPrivacy, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.agreementAgree = agreementAgree;
    this.agreementContent = agreementContent;
    this.agreementDisagree = agreementDisagree;
    this.agreementTitle = agreementTitle;
    this.tvPrivacy = tvPrivacy;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params, and
    // it returns the layout root rather than the parent, which is what bind must receive;
    // attaching is done by hand below.
    View root = inflater.inflate(AccountResources.layout.dialog_agreement, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      id = AccountResources.id.agreementAgree;
      // The lookup's generic result is cast to TextView on assignment, so a view with this id but
      // of another type throws ClassCastException instead of breaking out.
      TextView agreementAgree = ViewBindings.findChildViewById(rootView, id);
      if (agreementAgree == null) {
        break missingId;
      }

      id = AccountResources.id.agreementContent;
      TextView agreementContent = ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      id = AccountResources.id.agreementDisagree;
      TextView agreementDisagree = ViewBindings.findChildViewById(rootView, id);
      if (agreementDisagree == null) {
        break missingId;
      }

      id = AccountResources.id.agreementTitle;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = AccountResources.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = AccountResources.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      return new DialogAgreementBinding((RelativeLayout) rootView, agreementAgree,
          agreementContent, agreementDisagree, agreementTitle, tvPrivacy, tvProtocol);
    }
    // Example: if agreementTitle is absent, the block exits there with id set to its resource id,
    // and the message ends with a name of the form package:id/agreementTitle; the later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
