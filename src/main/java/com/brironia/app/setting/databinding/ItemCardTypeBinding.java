/*
 * Binds a card type item whose layout root is itself a CardTypeView, so no child lookups are
 * needed. inflate builds the layout and passes it to bind, which casts the root.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brironia.app.setting.AppResources;
import com.brironia.app.setting.global.view.CardTypeView;

public final class ItemCardTypeBinding implements ViewBinding {

  @NonNull
  private final CardTypeView rootView;

  /**
   * Refers to the same object as the root; both fields hold the one CardTypeView.
   */
  @NonNull
  public final CardTypeView cardTypeView;

  private ItemCardTypeBinding(@NonNull CardTypeView rootView,
      @NonNull CardTypeView cardTypeView) {
    this.rootView = rootView;
    this.cardTypeView = cardTypeView;
  }

  @Override
  @NonNull
  public CardTypeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardTypeBinding bind(@NonNull View rootView) {
    // Guards against null despite the annotation, failing with a NullPointerException whose
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    CardTypeView cardTypeView = (CardTypeView) rootView;

    return new ItemCardTypeBinding((CardTypeView) rootView, cardTypeView);
  }
}
