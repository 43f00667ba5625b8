/*
 * Binds the views of the about screen's layout into one object with a typed, non-null field per
 * view. Either inflate overload inflates the layout and passes its root to bind, which looks up
 * nine child views by id in a fixed order. The private constructor runs only once every lookup has
 * succeeded. Otherwise bind throws with the resource name of the first id it could not find.
 * Callers use the public fields and getRoot once any of the three static methods returns.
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

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.brironia.app.setting.AppResources;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Kept private while the child views are public.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final PersonInfoStrip licenceInfo;

  @NonNull
  public final LinearLayout llVersionCheck;

  @NonNull
  public final PersonInfoStrip privacy;

  @NonNull
  public final PersonInfoStrip protocol;

  @NonNull
  public final PersonInfoStrip score;

  @NonNull
  public final TextView tvVersionCheck;

  @NonNull
  public final TextView versionName;

  /**
   * Private, so bind is the only way to create an instance. bind passes only views it has already
   * checked are non-null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIcon,
      @NonNull EcoActionBar actionbar, @NonNull PersonInfoStrip licenceInfo,
      @NonNull LinearLayout llVersionCheck, @NonNull PersonInfoStrip privacy,
      @NonNull PersonInfoStrip protocol, @NonNull PersonInfoStrip score,
      @NonNull TextView tvVersionCheck, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aboutIcon = aboutIcon;
    this.actionbar = actionbar;
    this.licenceInfo = licenceInfo;
    this.llVersionCheck = llVersionCheck;
    this.privacy = privacy;
    this.protocol = protocol;
    this.score = score;
    this.tvVersionCheck = tvVersionCheck;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout params from parent without
    // adding the root. The add happens on the next lines, and only when attachToParent asks for
    // it.
    View root = inflater.inflate(AppResources.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional add, so a missing view throws even when the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id naming the view that was absent. For example, if score is missing, the first six
    // lookups succeed, id ends as AppResources.id.score, and tv_version_check and version_name are
    // never checked.
    missingId: {
      id = AppResources.id.about_icon;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view there has the id.
      ImageView aboutIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = AppResources.id.actionbar;
      EcoActionBar actionbar = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.licence_info;
      PersonInfoStrip licenceInfo = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (licenceInfo == null) {
        break missingId;
      }

      id = AppResources.id.ll_version_check;
      LinearLayout llVersionCheck = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVersionCheck == null) {
        break missingId;
      }

      id = AppResources.id.privacy;
      PersonInfoStrip privacy = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = AppResources.id.protocol;
      PersonInfoStrip protocol = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = AppResources.id.score;
      PersonInfoStrip score = (PersonInfoStrip) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = AppResources.id.tv_version_check;
      TextView tvVersionCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCheck == null) {
        break missingId;
      }

      id = AppResources.id.version_name;
      TextView versionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what makes the @NonNull
      // fields hold. The root must also be a LinearLayout for the cast to succeed.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutIcon, actionbar, licenceInfo,
          llVersionCheck, privacy, protocol, score, tvVersionCheck, versionName);
    }
    // getResourceName turns the numeric id into its full name, in package:type/entry form. A
    // missing version_name therefore gives a message ending in id/version_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
