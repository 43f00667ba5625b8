/*
 * Binds a layout whose root is a LinearLayout and which exposes no child views, so the binding
 * carries only the root; inflate builds it, and bind checks it for null and casts it.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class KeyboardPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private KeyboardPopupWindowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the LinearLayout as the returned view; parent, if given,
    // is used only for layout params and for the manual addView below.
    View root = inflater.inflate(AccountResources.layout.keyboard_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardPopupWindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new KeyboardPopupWindowBinding((LinearLayout) rootView);
  }
}
