/*
 * Wraps the activity_brironia_main layout in a typed holder. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind looks up the
 * BottomTabView and the fragment container FrameLayout by id, then either returns a binding with
 * every field set or throws naming the first missing id.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.global.app.R;
import com.brironia.app.main.view.bottomtabview.BottomTabView;

/**
 * Binding for activity_brironia_main. mainLayout and the root are the same RelativeLayout, so
 * getRoot() and mainLayout always return one object.
 */
public final class ActivityBrironiaMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomTabView bottomTabView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityBrironiaMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomTabView bottomTabView, @NonNull RelativeLayout mainLayout,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.bottomTabView = bottomTabView;
    this.mainLayout = mainLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrironiaMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrironiaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done by hand below
    // because inflate with attachToRoot true would return the parent instead of the layout root
    // that bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_brironia_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrironiaMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.bottomTabView;
      BottomTabView bottomTabView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabView == null) {
        break missingId;
      }

      // The cast runs only after bottomTabView was found, so a root lacking that child reports the
      // missing id before a wrong root type could throw ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityBrironiaMainBinding((RelativeLayout) rootView, bottomTabView, mainLayout,
          fragmentContainer);
    }
    // For a missing fragment_container the message ends in id/fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
