/*
 * Wraps the banner_image layout, whose root itself is a RoundImageView with no child views to
 * bind. inflate hands the inflated root to bind, which checks it for null and casts it. getRoot is
 * the only way to reach the image.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.base.ui.RoundImageView;
import com.brironia.app.feedback_help.AppResourceIds;

public final class BannerImageBinding implements ViewBinding {
  @NonNull
  private final RoundImageView rootView;

  private BannerImageBinding(@NonNull RoundImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerImageBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so a null root is the only case rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a RoundImageView, or this cast throws ClassCastException.
    return new BannerImageBinding((RoundImageView) rootView);
  }
}
