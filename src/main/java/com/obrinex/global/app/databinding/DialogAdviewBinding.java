/*
 * Binds dialog_adview, a LinearLayout root holding two ImageViews (ad_close, ad_content) and a
 * CardView (ad_view). inflate builds the tree, attaches it to a parent only on request, and passes
 * the root to bind. bind looks up the three children in that order and either builds a binding
 * with all fields set or throws naming the first missing id.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.global.app.R;

public final class DialogAdviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final CardView adCard;

  private DialogAdviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView contentImage, @NonNull CardView adCard) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.contentImage = contentImage;
    this.adCard = adCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root rather than the parent,
    // which bind casts to LinearLayout. Attaching is done below only when asked and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_adview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed; ad_close is
    // checked first.
    missingId: {
      id = R.id.ad_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ad_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.ad_view;
      // The assignment casts the found view to CardView; a view with id ad_view of another class
      // throws ClassCastException here instead of the missing-view error.
      CardView adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a LinearLayout fails with
      // ClassCastException here.
      return new DialogAdviewBinding((LinearLayout) rootView, closeImage, contentImage, adCard);
    }
    // For a missing ad_content, the message ends in id/ad_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
