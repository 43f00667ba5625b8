/*
 * Binds the licence layout's action bar and image into typed fields. inflate passes the root to
 * bind, which checks both ids in order and throws, naming the first missing one, if either is
 * absent.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.AppResources;

public final class ActivityLicenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ImageView licence;

  /**
   * Called only from bind, with both views already checked for null.
   */
  private ActivityLicenceBinding(@NonNull LinearLayout rootView, @NonNull EcoActionBar actionbar,
      @NonNull ImageView licence) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.licence = licence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate, so the root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is set, and bound
    // afterwards.
    View root = inflater.inflate(AppResources.layout.activity_licence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A missing actionbar breaks out with id at
    // AppResources.id.actionbar and skips the licence lookup.
    missingId: {
      id = AppResources.id.actionbar;
      EcoActionBar actionbar = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.licence;
      ImageView licence = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      // Both views are non-null here. The root is cast to LinearLayout as getRoot expects.
      return new ActivityLicenceBinding((LinearLayout) rootView, actionbar, licence);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
