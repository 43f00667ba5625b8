/*
 * Binds a swipeable address row whose root is a SwipeItemLayout with a ConstraintLayout and the
 * row's texts, edit icon and spacer beneath it. inflate builds the layout and hands the root to
 * bind, which looks up eight children by id, fails on the first one missing, and then takes the
 * swipe layout from the root itself. A returned binding therefore has every view set, and both
 * getRoot and swipeItemLayout refer to the root view.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.brironia.app.setting.AppResources;

public final class ItemUserAddressBinding implements ViewBinding {

  /**
   * The layout root, returned by getRoot; swipeItemLayout points to the same object.
   */
  @NonNull
  private final SwipeItemLayout rootSwipeLayout;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView defaultTv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final TextView nameTv;

  /**
   * A ConstraintLayout found by the id rootView below the root, so it is a different view from the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeItemLayout swipeItemLayout;

  private ItemUserAddressBinding(@NonNull SwipeItemLayout rootSwipeLayout,
      @NonNull TextView addressTv, @NonNull Space bottomSpace, @NonNull TextView defaultTv,
      @NonNull TextView deleteTv, @NonNull ImageView editIv, @NonNull TextView mobileTv,
      @NonNull TextView nameTv, @NonNull ConstraintLayout rootView,
      @NonNull SwipeItemLayout swipeItemLayout) {
    this.rootSwipeLayout = rootSwipeLayout;
    this.addressTv = addressTv;
    this.bottomSpace = bottomSpace;
    this.defaultTv = defaultTv;
    this.deleteTv = deleteTv;
    this.editIv = editIv;
    this.mobileTv = mobileTv;
    this.nameTv = nameTv;
    this.rootView = rootView;
    this.swipeItemLayout = swipeItemLayout;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootSwipeLayout;
  }

  @NonNull
  public static ItemUserAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since the view is added to it by
    // hand after inflation.
    View root = inflater.inflate(AppResources.layout.item_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = AppResources.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = AppResources.id.defaultTv;
      TextView defaultTv = ViewBindings.findChildViewById(rootView, id);
      if (defaultTv == null) {
        break missingId;
      }

      id = AppResources.id.deleteTv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = AppResources.id.editIv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = AppResources.id.mobileTv;
      TextView mobileTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileTv == null) {
        break missingId;
      }

      id = AppResources.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The local is called rootView2 because the parameter already uses the name rootView; it
      // holds the inner ConstraintLayout.
      id = AppResources.id.rootView;
      ConstraintLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      // Not looked up by id: the swipe layout is the root, which findChildViewById does not
      // search, so the root is cast instead, and the cast fails if the root is of another type.
      SwipeItemLayout swipeItemLayout = (SwipeItemLayout) rootView;

      return new ItemUserAddressBinding((SwipeItemLayout) rootView, addressTv, bottomSpace,
          defaultTv, deleteTv, editIv, mobileTv, nameTv, rootView2, swipeItemLayout);
    }
    // For example, if nameTv is absent, six lookups passed, id holds the nameTv id, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
