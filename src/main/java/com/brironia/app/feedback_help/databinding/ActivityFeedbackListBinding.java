/*
 * Gives typed, final access to the views of the activity_feedback_list layout, so callers do not
 * have to look each one up by hand. Both inflate overloads load the layout and pass its root to
 * bind. bind looks up six required children in a fixed order and builds the holder only if every
 * one is found. The fields are fixed at construction and point at views inside the inflated
 * hierarchy.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final ImageView ivNoFaq;

  /**
   * Bound to the ll_empty id; the field name does not follow the id here.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final PullToRefreshScrollView pullToRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  private ActivityFeedbackListBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionBar, @NonNull ImageView ivNoFaq,
      @NonNull LinearLayout emptyLayout, @NonNull PullToRefreshScrollView pullToRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivNoFaq = ivNoFaq;
    this.emptyLayout = emptyLayout;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, so bind always gets the layout's own root; the addView below
    // then attaches it only on request.
    View root = inflater.inflate(AppResourceIds.layout.activity_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching the root's descendants. A null result breaks out of this
    // block to the throw below, so id still holds the first missing view in this order and later
    // views are not checked.
    missingId: {
      id = AppResourceIds.id.action_bar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.iv_no_faq;
      ImageView ivNoFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivNoFaq == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.pull_to_refresh;
      PullToRefreshScrollView pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = AppResourceIds.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFeedbackListBinding((LinearLayout) rootView, actionBar, ivNoFaq,
          emptyLayout, pullToRefresh, recyclerView, tvEmpty);
    }
    // getResourceName returns the package-qualified name, so a missing iv_no_faq would give a
    // message ending in ":id/iv_no_faq".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
