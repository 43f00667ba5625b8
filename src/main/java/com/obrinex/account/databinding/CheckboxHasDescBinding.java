/*
 * Inflates or wraps a layout whose root is itself a CheckBox, and exposes that one CheckBox both
 * as the root and as a named field; inflate builds the view tree and hands its root to bind, which
 * casts it and constructs the binding.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class CheckboxHasDescBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Same object as rootView, since the layout's only bound view is its root.
   */
  @NonNull
  public final CheckBox checkBox;

  private CheckboxHasDescBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxHasDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxHasDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AccountResources.layout.checkbox_has_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxHasDescBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this test makes a null argument fail
    // with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    CheckBox checkBox = (CheckBox) rootView;

    return new CheckboxHasDescBinding((CheckBox) rootView, checkBox);
  }
}
