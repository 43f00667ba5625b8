/*
 * Turns the product info card, a CardView root with a name label and two image views, into a typed
 * binding. The inflate methods create the layout without attaching, optionally add it to the
 * parent, and pass the root to bind. bind finds product_name, product_pic and product_tip in that
 * order and constructs the binding only when all three exist; otherwise it reports the first one
 * missing.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brironia.app.feedback_help.AppResourceIds;

public final class ItemProductInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView productPic;

  /**
   * The tip image is looked up and required just like the picture.
   */
  @NonNull
  public final ImageView productTip;

  private ItemProductInfoBinding(@NonNull CardView rootView, @NonNull TextView productName,
      @NonNull ImageView productPic, @NonNull ImageView productTip) {
    this.rootView = rootView;
    this.productName = productName;
    this.productPic = productPic;
    this.productTip = productTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here returns the card itself instead of the parent, which is the view bind must
    // search.
    View root = inflater.inflate(AppResourceIds.layout.item_product_info, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = AppResourceIds.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // id is set before the search, so a failure here reports product_pic even though
      // product_name was already found.
      id = AppResourceIds.id.product_pic;
      ImageView productPic = ViewBindings.findChildViewById(rootView, id);
      if (productPic == null) {
        break missingId;
      }

      id = AppResourceIds.id.product_tip;
      ImageView productTip = ViewBindings.findChildViewById(rootView, id);
      if (productTip == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast.
      return new ItemProductInfoBinding((CardView) rootView, productName, productPic, productTip);
    }
    // The numeric ID from the failed lookup is turned into its resource name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
