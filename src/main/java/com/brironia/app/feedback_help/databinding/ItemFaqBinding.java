/*
 * Wraps the FAQ item layout, a FrameLayout root holding an image and two text views, in a typed
 * binding. Inflation goes through inflate, which hands the detached root to bind. bind looks up
 * image, name and subname in that order and builds the binding only when all three are found.
 * Otherwise it throws, naming the first missing ID.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brironia.app.feedback_help.AppResourceIds;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed directly so callers can fill the image; the text fields below are used the same way.
   */
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSubname;

  private ItemFaqBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemSubname) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemSubname = itemSubname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always receives the
    // item's own root even when it is attached next.
    View root = inflater.inflate(AppResourceIds.layout.item_faq, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = AppResourceIds.id.image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so on a failed search id still holds the ID
      // being looked for. For example, if image and name are found but subname is not, the
      // exception names subname's resource.
      id = AppResourceIds.id.name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = AppResourceIds.id.subname;
      TextView itemSubname = ViewBindings.findChildViewById(rootView, id);
      if (itemSubname == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, and a root of another type throws ClassCastException.
      return new ItemFaqBinding((FrameLayout) rootView, itemImage, itemName, itemSubname);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
