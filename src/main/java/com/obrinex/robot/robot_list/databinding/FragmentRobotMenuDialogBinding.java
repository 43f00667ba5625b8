/*
 * Binds the four TextViews of the robot menu dialog layout. inflate creates the layout and passes
 * its root to bind, which finds each view by ID and builds the binding through the private
 * constructor. If any view is absent, bind instead throws, naming the first view it could not
 * find.
 */
package com.obrinex.robot.robot_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrinex.robot.robot_list.R;

public final class FragmentRobotMenuDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView renameBtn;

  @NonNull
  public final TextView robotMenuTv;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final TextView unbindBtn;

  private FragmentRobotMenuDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView renameBtn, @NonNull TextView robotMenuTv, @NonNull TextView shareBtn,
      @NonNull TextView unbindBtn) {
    this.rootView = rootView;
    this.renameBtn = renameBtn;
    this.robotMenuTv = robotMenuTv;
    this.shareBtn = shareBtn;
    this.unbindBtn = unbindBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentRobotMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRobotMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done by hand below, so bind sees the dialog's own root;
    // with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_robot_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRobotMenuDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are searched in the order renameBtn, robotMenuTv, shareBtn, unbindBtn, and id always
    // holds the current one, so a break leaves it naming the first absent view.
    missingId: {
      id = R.id.renameBtn;
      TextView renameBtn = rootView.findViewById(id);
      if (renameBtn == null) {
        break missingId;
      }

      id = R.id.robotMenuTv;
      TextView robotMenuTv = rootView.findViewById(id);
      if (robotMenuTv == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      TextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.unbindBtn;
      TextView unbindBtn = rootView.findViewById(id);
      if (unbindBtn == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a root other than ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentRobotMenuDialogBinding((ConstraintLayout) rootView, renameBtn, robotMenuTv,
          shareBtn, unbindBtn);
    }
    // Only reached through a break; the resolved entry name makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
