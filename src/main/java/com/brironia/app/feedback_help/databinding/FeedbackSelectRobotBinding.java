/*
 * Binds the feedback_select_robot layout: an action bar above a RecyclerView inside a LinearLayout
 * root. Either inflate overload inflates the layout and hands the root to bind. bind finds the
 * action bar first and then the list, and throws for the first one absent. Otherwise it returns a
 * holder whose two fields point into the inflated tree.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class FeedbackSelectRobotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FeedbackSelectRobotBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSelectRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSelectRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens in the explicit addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.feedback_select_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSelectRobotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before recycler_view, so if both are missing, the error names action_bar.
      id = AppResourceIds.id.action_bar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded. The layout's root must be a LinearLayout
      // for the cast to succeed.
      return new FeedbackSelectRobotBinding((LinearLayout) rootView, actionBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
