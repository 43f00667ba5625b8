/*
 * Wraps the fragment_robot layout and exposes its LinearLayout root, a DeviceActionBar with the id
 * actionbar, and a plain status_bar view. Both inflate overloads end in bind, which finds the two
 * children by id and throws at the first one that is absent.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.base.ui.DeviceActionBar;
import com.obrinex.global.app.R;

public final class FragmentRobotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeviceActionBar actionbar;

  @NonNull
  public final View statusBar;

  private FragmentRobotBinding(@NonNull LinearLayout rootView, @NonNull DeviceActionBar actionbar,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes layout params. When attachToParent is true the view is
    // added afterward, so a null parent would throw at addView.
    View root = inflater.inflate(R.layout.fragment_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRobotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // actionbar is checked before status_bar, so when both are missing the exception names
    // actionbar.
    missingId: {
      DeviceActionBar actionbar = rootView.findViewById(R.id.actionbar);
      if (actionbar == null) {
        id = R.id.actionbar;
        break missingId;
      }
      View statusBar = rootView.findViewById(R.id.status_bar);
      if (statusBar == null) {
        id = R.id.status_bar;
        break missingId;
      }
      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentRobotBinding((LinearLayout) rootView, actionbar, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
