/*
 * Binds item_commerce_message, whose root is a SwipeItemLayout, to nine typed fields for the
 * item's layouts and text views. inflate builds the tree unattached, optionally adds it to parent,
 * and passes the root to bind. bind looks up six child views in order and stops at the first one
 * missing, throwing a NullPointerException that names it. The root itself fills swipeItem without
 * any lookup. The constructor is private, so a binding exists only after every lookup succeeded.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.global.app.R;

public final class ItemCommerceMessageBinding implements ViewBinding {
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout rlTitle;

  /**
   * Same object as rootView, exposed as a public field; bind fills both from the one root view.
   */
  @NonNull
  public final SwipeItemLayout swipeItem;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMessageDate;

  @NonNull
  public final TextView tvMessageDesc;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  private ItemCommerceMessageBinding(@NonNull SwipeItemLayout rootView,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout rlTitle,
      @NonNull SwipeItemLayout swipeItem, @NonNull TextView tvDelete,
      @NonNull TextView tvMessageDate, @NonNull TextView tvMessageDesc,
      @NonNull TextView tvMessageTime, @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.llMessage = llMessage;
    this.rlTitle = rlTitle;
    this.swipeItem = swipeItem;
    this.tvDelete = tvDelete;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageDesc = tvMessageDesc;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommerceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommerceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the SwipeItemLayout root itself, which bind then
    // casts; a null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_commerce_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommerceMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_message;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // No findViewById here: the root is the swipe item itself, so this step cannot fail. id
      // still holds R.id.rl_title, which is harmless because no break follows before id is
      // reassigned.
      SwipeItemLayout swipeItem = (SwipeItemLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_message_date;
      TextView tvMessageDate = rootView.findViewById(id);
      if (tvMessageDate == null) {
        break missingId;
      }

      id = R.id.tv_message_desc;
      TextView tvMessageDesc = rootView.findViewById(id);
      if (tvMessageDesc == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = rootView.findViewById(id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = rootView.findViewById(id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // The first and fourth arguments are the same root; a root that is not a SwipeItemLayout has
      // already thrown ClassCastException at the earlier cast.
      return new ItemCommerceMessageBinding((SwipeItemLayout) rootView, llMessage, rlTitle,
          swipeItem, tvDelete, tvMessageDate, tvMessageDesc, tvMessageTime, tvMessageTitle);
    }
    // Example: with tv_message_time missing, the date and desc lookups pass, the break leaves id
    // at R.id.tv_message_time, and the message ends with a name of the form
    // package:id/tv_message_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
