/*
 * Binds the choose_country_item row layout to an ImageView, an inner LinearLayout and two
 * TextViews. Either inflate overload builds the row and passes its root to bind. bind finds
 * iv_country_choose, ll_item, tv_country_name and tv_lv_item_tag in that order and throws a
 * NullPointerException naming the first one absent. The root is cast to LinearLayout and kept
 * apart from llItem, which is a child found by id.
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

public final class ChooseCountryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCountryChoose;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvLvItemTag;

  private ChooseCountryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCountryChoose, @NonNull LinearLayout llItem,
      @NonNull TextView tvCountryName, @NonNull TextView tvLvItemTag) {
    this.rootView = rootView;
    this.ivCountryChoose = ivCountryChoose;
    this.llItem = llItem;
    this.tvCountryName = tvCountryName;
    this.tvLvItemTag = tvLvItemTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated without container layout params; the three-argument
    // overload is the one to use when the list container is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row is returned unattached, leaving its placement to the
    // caller; parent only informs its layout params.
    View root = inflater.inflate(AppResources.layout.choose_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCountryItemBinding bind(@NonNull View rootView) {
    // Stays at the id of the current lookup, so if tv_lv_item_tag is the only child missing, the
    // message names that id.
    int id;
    missingId: {
      id = AppResources.id.iv_country_choose;
      ImageView ivCountryChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryChoose == null) {
        break missingId;
      }

      id = AppResources.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = AppResources.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = AppResources.id.tv_lv_item_tag;
      TextView tvLvItemTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLvItemTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's top element is not a LinearLayout.
      return new ChooseCountryItemBinding((LinearLayout) rootView, ivCountryChoose, llItem,
          tvCountryName, tvLvItemTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
