/*
 * Binds a ConstraintLayout row holding two TextViews, a Guideline and an ImageView. inflate
 * creates the row from the layout resource, optionally adds it to parent, and passes it to bind.
 * bind resolves the four children by id in order, and it either returns a binding holding them all
 * or throws naming the first id not found.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class ItemCountryCallingCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView countryNameTv;

  /**
   * A Guideline is a View, so it is found by id like the others and must be present for bind to
   * succeed.
   */
  @NonNull
  public final Guideline halfGuideLine;

  @NonNull
  public final ImageView selectedIv;

  private ItemCountryCallingCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView codeTv, @NonNull TextView countryNameTv, @NonNull Guideline halfGuideLine,
      @NonNull ImageView selectedIv) {
    this.rootView = rootView;
    this.codeTv = codeTv;
    this.countryNameTv = countryNameTv;
    this.halfGuideLine = halfGuideLine;
    this.selectedIv = selectedIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryCallingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryCallingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the row root, which bind needs, while
    // parent still shapes its layout params.
    View root = inflater.inflate(AccountResources.layout.item_country_calling_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryCallingCodeBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; after a break it names the missing view in the
    // exception message.
    int id;
    missingId: {
      id = AccountResources.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = AccountResources.id.countryNameTv;
      TextView countryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (countryNameTv == null) {
        break missingId;
      }

      id = AccountResources.id.halfGuideLine;
      Guideline halfGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (halfGuideLine == null) {
        break missingId;
      }

      id = AccountResources.id.selectedIv;
      ImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      // Example: a layout lacking selectedIv passes the first three checks, breaks here with id
      // set to selectedIv's id, and the message reports that id.
      if (selectedIv == null) {
        break missingId;
      }

      return new ItemCountryCallingCodeBinding((ConstraintLayout) rootView, codeTv, countryNameTv,
          halfGuideLine, selectedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
