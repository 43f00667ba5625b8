/*
 * Binds the activity_gallery_url layout: an action bar and a ViewPager under a LinearLayout root.
 * inflate passes the inflated root to bind. bind finds both children in turn and either returns a
 * complete holder or throws, naming the first missing id.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityGalleryUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final ViewPager viewPage;

  private ActivityGalleryUrlBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull ViewPager viewPage) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.activity_gallery_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looks up the action_bar id, even though the field is spelled actionbar; the PDF guide
      // layout uses an id named actionbar instead.
      id = AppResourceIds.id.action_bar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      // Checked only after the action bar is found, so if both are missing, the error names
      // action_bar.
      id = AppResourceIds.id.view_page;
      ViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The root of activity_gallery_url must be a LinearLayout, or this cast fails with
      // ClassCastException.
      return new ActivityGalleryUrlBinding((LinearLayout) rootView, actionbar, viewPage);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
