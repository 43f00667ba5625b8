/*
 * Binds the choose_language_item row layout to an ImageView, an inner LinearLayout and a TextView.
 * Either inflate overload builds the row and hands its root to bind. bind looks up
 * iv_language_choose, ll_item and tv_language_name in that order and throws a NullPointerException
 * naming the first one absent. It shares the ll_item id with the country row binding, but each
 * class looks that id up only under its own root.
 */
package com.brironia.app.setting.databinding;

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

import com.brironia.app.setting.AppResources;

public final class ChooseLanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLanguageChoose;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvLanguageName;

  private ChooseLanguageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLanguageChoose, @NonNull LinearLayout llItem,
      @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.ivLanguageChoose = ivLanguageChoose;
    this.llItem = llItem;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.choose_language_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the one-argument inflate passes null and
      // false, so it cannot reach this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLanguageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the constructor call to the throw below, with id still set to the view
    // that was not found.
    missingId: {
      id = AppResources.id.iv_language_choose;
      ImageView ivLanguageChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageChoose == null) {
        break missingId;
      }

      id = AppResources.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = AppResources.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ChooseLanguageItemBinding((LinearLayout) rootView, ivLanguageChoose, llItem,
          tvLanguageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
