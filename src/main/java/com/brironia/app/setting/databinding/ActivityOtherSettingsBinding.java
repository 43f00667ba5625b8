/*
 * Binds the other-settings layout's action bar and three row views into typed fields. Either
 * inflate overload passes the inflated root to bind. bind finds the four views in order and builds
 * the instance only when none is null; otherwise it throws with the missing id's name. Every field
 * of a returned instance is therefore non-null.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.brironia.app.setting.AppResources;

public final class ActivityOtherSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final PersonInfoStrip clearCache;

  @NonNull
  public final PersonInfoStrip permission;

  @NonNull
  public final PersonInfoStrip recommend;

  /**
   * Private, so bind is the only caller, and every argument has passed a null check.
   */
  private ActivityOtherSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull PersonInfoStrip clearCache,
      @NonNull PersonInfoStrip permission, @NonNull PersonInfoStrip recommend) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.clearCache = clearCache;
    this.permission = permission;
    this.recommend = recommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, which yields a detached root lacking container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while the inflater is told not to attach. The explicit
    // addView below is the only attach, and it runs only on request.
    View root = inflater.inflate(AppResources.layout.activity_other_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to its own id. For example, if permission is
    // missing, actionbar and clearCache pass, the break leaves id at AppResources.id.permission,
    // and recommend is not checked.
    missingId: {
      id = AppResources.id.actionbar;
      EcoActionBar actionbar = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.clearCache;
      PersonInfoStrip clearCache = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = AppResources.id.permission;
      PersonInfoStrip permission = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = AppResources.id.recommend;
      PersonInfoStrip recommend = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root must be a LinearLayout for this cast.
      return new ActivityOtherSettingsBinding((LinearLayout) rootView, actionbar, clearCache,
          permission, recommend);
    }
    // Resolves the last assigned id to its package:type/entry name, so the exception names the
    // view that stopped the scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
