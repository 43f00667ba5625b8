/*
 * Binds the permissions settings layout's action bar and five PersonInfoStrip rows into typed
 * fields. inflate produces the root and hands it to bind. bind checks six ids in a fixed order and
 * returns an instance only when all are present; otherwise it throws with the name of the first id
 * not found. With the constructor private, callers can rely on every field being non-null.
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

public final class ActivityOtherSettingsPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final PersonInfoStrip bluetooth;

  @NonNull
  public final PersonInfoStrip camera;

  @NonNull
  public final PersonInfoStrip location;

  @NonNull
  public final PersonInfoStrip phone;

  @NonNull
  public final PersonInfoStrip storage;

  /**
   * Only bind reaches this constructor, passing six views it has already checked for null.
   */
  private ActivityOtherSettingsPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull PersonInfoStrip bluetooth,
      @NonNull PersonInfoStrip camera, @NonNull PersonInfoStrip location,
      @NonNull PersonInfoStrip phone, @NonNull PersonInfoStrip storage) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.bluetooth = bluetooth;
    this.camera = camera;
    this.location = location;
    this.phone = phone;
    this.storage = storage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSettingsPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSettingsPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching waits for the explicit check
    // below, so the root is added only when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_other_settings_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSettingsPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // The order of assignments decides which id is reported. If both camera and phone were absent,
    // the break after camera ends the scan, so only camera's name reaches the message.
    missingId: {
      id = AppResources.id.actionbar;
      EcoActionBar actionbar = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.bluetooth;
      PersonInfoStrip bluetooth = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (bluetooth == null) {
        break missingId;
      }

      id = AppResources.id.camera;
      PersonInfoStrip camera = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = AppResources.id.location;
      PersonInfoStrip location = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = AppResources.id.phone;
      PersonInfoStrip phone = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = AppResources.id.storage;
      PersonInfoStrip storage = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      // All six lookups succeeded, which is what makes the @NonNull declarations hold. The root is
      // cast to LinearLayout to match getRoot.
      return new ActivityOtherSettingsPermissionsBinding((LinearLayout) rootView, actionbar,
          bluetooth, camera, location, phone, storage);
    }
    // The message takes the resource name of the id that failed, for example one ending in
    // id/storage when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
