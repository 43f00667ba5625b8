/*
 * Binds the other-reason layout, whose root is a RelativeLayout, to its text input and a counter
 * TextView. The inflate overloads inflate the layout without attaching it, add it to the parent
 * only on request, and then call bind. bind resolves both children by ID in order and throws,
 * naming the first missing ID, if either is absent.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class OtherReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText otherReason;

  @NonNull
  public final TextView tvCount;

  /**
   * The constructor is private, so instances come only from bind, after both views have been
   * found.
   */
  private OtherReasonBinding(@NonNull RelativeLayout rootView, @NonNull EditText otherReason,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.otherReason = otherReason;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(AccountResources.layout.other_reason, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherReasonBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that the error path can name the view that was missing.
    int id;
    missingId: {
      id = AccountResources.id.other_reason;
      EditText otherReason = ViewBindings.findChildViewById(rootView, id);
      if (otherReason == null) {
        break missingId;
      }

      id = AccountResources.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new OtherReasonBinding((RelativeLayout) rootView, otherReason, tvCount);
    }
    // This line is reached only when a lookup breaks out of the block above; the numeric ID
    // becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
