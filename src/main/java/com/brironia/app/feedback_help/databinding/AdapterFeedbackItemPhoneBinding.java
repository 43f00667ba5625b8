/*
 * Binds one row of the feedback attachment list: a photo image, a delete icon, a play icon and a
 * choose label under a LinearLayout root. Adapter code would normally call the three-argument
 * inflate with the list as parent and attach set to false, then keep the holder for the row. bind
 * checks the four children in a fixed order and throws on the first that is missing.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brironia.app.feedback_help.AppResourceIds;

public final class AdapterFeedbackItemPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvChoose;

  private AdapterFeedbackItemPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDel, @NonNull ImageView imgPhoto, @NonNull ImageView ivPlay,
      @NonNull TextView tvChoose) {
    this.rootView = rootView;
    this.imgDel = imgDel;
    this.imgPhoto = imgPhoto;
    this.ivPlay = ivPlay;
    this.tvChoose = tvChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFeedbackItemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFeedbackItemPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the row the layout params its container expects. attachToParent is
    // honoured separately, so a list adapter can pass false and let the list add the row itself.
    View root = inflater.inflate(AppResourceIds.layout.adapter_feedback_item_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFeedbackItemPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run img_del, img_photo, iv_play, tv_choose. If, say, img_photo is missing, id
    // stops at img_photo and iv_play is never searched.
    missingId: {
      id = AppResourceIds.id.img_del;
      ImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = AppResourceIds.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = AppResourceIds.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_choose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      // The row layout's root must be a LinearLayout for this cast to succeed.
      return new AdapterFeedbackItemPhoneBinding((LinearLayout) rootView, imgDel, imgPhoto, ivPlay,
          tvChoose);
    }
    // Builds the error from the id that failed, using its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
