/*
 * Binds the common_container layout and exposes its top-level FrameLayout both as the root and as
 * the frame field. bind does no id lookups, so it cannot fail for a missing child, only for a null
 * or non-FrameLayout root.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brironia.app.setting.AppResources;

public final class CommonContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private CommonContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.common_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonContainerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frame and rootView are the same object; the cast throws ClassCastException if the root is
    // not a FrameLayout.
    FrameLayout frame = (FrameLayout) rootView;

    return new CommonContainerBinding((FrameLayout) rootView, frame);
  }
}
