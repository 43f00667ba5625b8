/*
 * Binds the views of the add-robot layout, including a Lottie animation view. inflate builds the
 * layout and hands its root to bind, which fetches each required child by ID and passes them to
 * the private constructor. The root itself fills two fields, rootView and addRobotFm, so both
 * refer to one ConstraintLayout.
 */
package com.obrinex.robot.robot_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.robot.robot_list.R;

public final class FragmentAddRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addRobotAlbumIv;

  /**
   * Not found by ID: bind stores the root view here, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout addRobotFm;

  @NonNull
  public final LinearLayout addRobotLl;

  @NonNull
  public final TextView addRobotTv;

  @NonNull
  public final LottieAnimationView robotAnim;

  @NonNull
  public final ImageView startIv;

  private FragmentAddRobotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addRobotAlbumIv, @NonNull ConstraintLayout addRobotFm,
      @NonNull LinearLayout addRobotLl, @NonNull TextView addRobotTv,
      @NonNull LottieAnimationView robotAnim, @NonNull ImageView startIv) {
    this.rootView = rootView;
    this.addRobotAlbumIv = addRobotAlbumIv;
    this.addRobotFm = addRobotFm;
    this.addRobotLl = addRobotLl;
    this.addRobotTv = addRobotTv;
    this.robotAnim = robotAnim;
    this.startIv = startIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FragmentAddRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The view is attached by hand below, so bind
    // receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_add_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRobotBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id is left holding that view's ID; for example,
    // without addRobotTv, robotAnim and startIv are never searched.
    missingId: {
      id = R.id.addRobotAlbumIv;
      ImageView addRobotAlbumIv = rootView.findViewById(id);
      if (addRobotAlbumIv == null) {
        break missingId;
      }

      // The root is cast after the first lookup, so a missing addRobotAlbumIv is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout addRobotFm = (ConstraintLayout) rootView;

      id = R.id.addRobotLl;
      LinearLayout addRobotLl = rootView.findViewById(id);
      if (addRobotLl == null) {
        break missingId;
      }

      id = R.id.addRobotTv;
      TextView addRobotTv = rootView.findViewById(id);
      if (addRobotTv == null) {
        break missingId;
      }

      id = R.id.robotAnim;
      LottieAnimationView robotAnim = rootView.findViewById(id);
      if (robotAnim == null) {
        break missingId;
      }

      id = R.id.startIv;
      ImageView startIv = rootView.findViewById(id);
      if (startIv == null) {
        break missingId;
      }

      return new FragmentAddRobotBinding((ConstraintLayout) rootView, addRobotAlbumIv, addRobotFm,
          addRobotLl, addRobotTv, robotAnim, startIv);
    }
    // Converts the numeric ID into its package:id/entry name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
