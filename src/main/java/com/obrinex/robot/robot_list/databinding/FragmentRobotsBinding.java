/*
 * Binds the views of the fragment_robots layout to typed fields. Either inflate overload inflates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required view by id and either builds the binding or throws with the resource name of the first
 * id it could not find. The layout root must be a FrameLayout, because bind casts the root view to
 * that type.
 */
package com.obrinex.robot.robot_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obrinex.robot.robot_list.R;

public final class FragmentRobotsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView errorBg;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final TextView networkErrorTv;

  @NonNull
  public final LinearLayout networkErrorView;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final TextView plsCheckNetworkTv;

  @NonNull
  public final ViewPager2 robotsViewPager;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private FragmentRobotsBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView errorBg,
      @NonNull ImageView errorIv, @NonNull TextView networkErrorTv,
      @NonNull LinearLayout networkErrorView, @NonNull LinearLayout pageIndicator,
      @NonNull TextView plsCheckNetworkTv, @NonNull ViewPager2 robotsViewPager) {
    this.rootLayout = rootLayout;
    this.errorBg = errorBg;
    this.errorIv = errorIv;
    this.networkErrorTv = networkErrorTv;
    this.networkErrorView = networkErrorView;
    this.pageIndicator = pageIndicator;
    this.plsCheckNetworkTv = plsCheckNetworkTv;
    this.robotsViewPager = robotsViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRobotsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRobotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_robots, parent, false);
    // attachToParent set to true needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRobotsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block early and reaches the throw below, with id still
    // holding the view that was not found. If several views are missing, the lookup order decides
    // which one is reported.
    missingId: {
      id = R.id.errorBg;
      ImageView errorBg = rootView.findViewById(id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.errorIv;
      ImageView errorIv = rootView.findViewById(id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.networkErrorTv;
      TextView networkErrorTv = rootView.findViewById(id);
      if (networkErrorTv == null) {
        break missingId;
      }

      id = R.id.networkErrorView;
      LinearLayout networkErrorView = rootView.findViewById(id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      LinearLayout pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.plsCheckNetworkTv;
      TextView plsCheckNetworkTv = rootView.findViewById(id);
      if (plsCheckNetworkTv == null) {
        break missingId;
      }

      id = R.id.robotsViewPager;
      ViewPager2 robotsViewPager = rootView.findViewById(id);
      if (robotsViewPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, even when every
      // child view was found.
      return new FragmentRobotsBinding((FrameLayout) rootView, errorBg, errorIv, networkErrorTv,
          networkErrorView, pageIndicator, plsCheckNetworkTv, robotsViewPager);
    }
    // Turns the numeric id into its full resource name, so the message shows the view's name and
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
