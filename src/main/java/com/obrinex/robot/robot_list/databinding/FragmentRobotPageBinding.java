/*
 * Binds the eighteen ID-bearing child views of the robot page layout. The inflate methods create
 * the layout and pass its root to bind, which looks up each child by ID and gives them all to the
 * private constructor. bind can also wrap a root inflated elsewhere, as long as it contains every
 * one of those IDs. Each instance only holds final references to views and shares no state with
 * other instances.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrinex.robot.robot_list.R;

public final class FragmentRobotPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  /**
   * Declared as plain View, so bind accepts any view class for this ID, while the other fields
   * need their specific widget type.
   */
  @NonNull
  public final View batteryAnode;

  @NonNull
  public final FrameLayout batteryFl;

  @NonNull
  public final LinearLayout batteryLl;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final LinearLayout enterBtn;

  @NonNull
  public final TextView enterTv;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView onlineStateTv;

  @NonNull
  public final ImageView pageBgIv;

  @NonNull
  public final ImageView returnIv;

  @NonNull
  public final TextView returnTv;

  @NonNull
  public final ImageView robotImg;

  @NonNull
  public final ImageView robotMenuIv;

  @NonNull
  public final TextView robotName;

  @NonNull
  public final LinearLayout startBtn;

  @NonNull
  public final ImageView startIv;

  @NonNull
  public final TextView startTv;

  /**
   * Private: only bind creates instances, after checking each of these eighteen views for null.
   */
  private FragmentRobotPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull View batteryAnode, @NonNull FrameLayout batteryFl,
      @NonNull LinearLayout batteryLl, @NonNull TextView batteryTv, @NonNull LinearLayout enterBtn,
      @NonNull TextView enterTv, @NonNull LinearLayout linearLayout2,
      @NonNull TextView onlineStateTv, @NonNull ImageView pageBgIv, @NonNull ImageView returnIv,
      @NonNull TextView returnTv, @NonNull ImageView robotImg, @NonNull ImageView robotMenuIv,
      @NonNull TextView robotName, @NonNull LinearLayout startBtn, @NonNull ImageView startIv,
      @NonNull TextView startTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.batteryAnode = batteryAnode;
    this.batteryFl = batteryFl;
    this.batteryLl = batteryLl;
    this.batteryTv = batteryTv;
    this.enterBtn = enterBtn;
    this.enterTv = enterTv;
    this.linearLayout2 = linearLayout2;
    this.onlineStateTv = onlineStateTv;
    this.pageBgIv = pageBgIv;
    this.returnIv = returnIv;
    this.returnTv = returnTv;
    this.robotImg = robotImg;
    this.robotMenuIv = robotMenuIv;
    this.robotName = robotName;
    this.startBtn = startBtn;
    this.startIv = startIv;
    this.startTv = startTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentRobotPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRobotPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which is what bind needs; the
    // parent, when given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_robot_page, parent, false);
    // Attaching is done here instead, which requires parent to be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRobotPageBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each missing view breaks out of this labeled block to the error path, so no binding is ever
    // built from a partial set of views.
    missingId: {
      id = R.id.backBtn;
      // findViewById searches the root and all its descendants; a view with this ID whose class is
      // not LinearLayout throws ClassCastException instead of taking the break.
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.batteryAnode;
      View batteryAnode = rootView.findViewById(id);
      if (batteryAnode == null) {
        break missingId;
      }

      id = R.id.batteryFl;
      FrameLayout batteryFl = rootView.findViewById(id);
      if (batteryFl == null) {
        break missingId;
      }

      id = R.id.batteryLl;
      LinearLayout batteryLl = rootView.findViewById(id);
      if (batteryLl == null) {
        break missingId;
      }

      id = R.id.batteryTv;
      TextView batteryTv = rootView.findViewById(id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.enterBtn;
      LinearLayout enterBtn = rootView.findViewById(id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.enterTv;
      TextView enterTv = rootView.findViewById(id);
      if (enterTv == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.onlineStateTv;
      TextView onlineStateTv = rootView.findViewById(id);
      if (onlineStateTv == null) {
        break missingId;
      }

      id = R.id.pageBgIv;
      ImageView pageBgIv = rootView.findViewById(id);
      if (pageBgIv == null) {
        break missingId;
      }

      id = R.id.returnIv;
      ImageView returnIv = rootView.findViewById(id);
      if (returnIv == null) {
        break missingId;
      }

      id = R.id.returnTv;
      TextView returnTv = rootView.findViewById(id);
      if (returnTv == null) {
        break missingId;
      }

      id = R.id.robotImg;
      ImageView robotImg = rootView.findViewById(id);
      if (robotImg == null) {
        break missingId;
      }

      id = R.id.robotMenuIv;
      ImageView robotMenuIv = rootView.findViewById(id);
      if (robotMenuIv == null) {
        break missingId;
      }

      id = R.id.robotName;
      TextView robotName = rootView.findViewById(id);
      if (robotName == null) {
        break missingId;
      }

      id = R.id.startBtn;
      LinearLayout startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.startIv;
      ImageView startIv = rootView.findViewById(id);
      if (startIv == null) {
        break missingId;
      }

      id = R.id.startTv;
      TextView startTv = rootView.findViewById(id);
      if (startTv == null) {
        break missingId;
      }

      // Every lookup succeeded to get here. The root is cast only now, so a root that is not a
      // ConstraintLayout throws ClassCastException even though all children were found.
      return new FragmentRobotPageBinding((ConstraintLayout) rootView, backBtn, batteryAnode,
          batteryFl, batteryLl, batteryTv, enterBtn, enterTv, linearLayout2, onlineStateTv, pageBgIv,
          returnIv, returnTv, robotImg, robotMenuIv, robotName, startBtn, startIv, startTv);
    }
    // Resolves the numeric ID to its package:id/entry name; for example, a layout lacking both
    // linearLayout2 and startTv reports only linearLayout2, the first miss in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
