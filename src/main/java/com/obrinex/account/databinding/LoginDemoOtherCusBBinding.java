/*
 * Binds a layout with a RelativeLayout root and no bound children; the binding holds only the
 * root, reached through inflate or by calling bind on an existing view.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class LoginDemoOtherCusBBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LoginDemoOtherCusBBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDemoOtherCusBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDemoOtherCusBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AccountResources.layout.login_demo_other_cus_b, parent, false);
    // parent must be non-null here; during inflation it was used only for layout params, so adding
    // is done explicitly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDemoOtherCusBBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new LoginDemoOtherCusBBinding((RelativeLayout) rootView);
  }
}
