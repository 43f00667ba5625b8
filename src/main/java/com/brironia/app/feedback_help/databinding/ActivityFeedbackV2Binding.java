/*
 * Gives typed, final access to the fifteen required views of the activity_feedback_v2 layout, kept
 * under a LinearLayout root. Either inflate overload inflates the layout and hands the root to
 * bind. bind resolves each child id in declaration order and stops at the first one it cannot
 * find. Callers must use the fields of a returned instance, because bind either fills all of them
 * or throws, and no partially built holder can exist.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityFeedbackV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final TextView contactUsText;

  @NonNull
  public final ImageView ivFeedback;

  /**
   * Holds the view with id ll_above; the field name differs from the id.
   */
  @NonNull
  public final LinearLayout aboveLayout;

  /**
   * Holds the view with id ll_bottom.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final LinearLayout robot;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds the view with id tv_dot, not an id named after the field.
   */
  @NonNull
  public final TextView dotText;

  @NonNull
  public final TextView tvFeedback;

  private ActivityFeedbackV2Binding(@NonNull LinearLayout rootView, @NonNull EcoActionBar actionbar,
      @NonNull LinearLayout contactUs, @NonNull TextView contactUsText,
      @NonNull ImageView ivFeedback, @NonNull LinearLayout aboveLayout,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llMore, @NonNull TextView moreTv, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlFeedback, @NonNull LinearLayout robot, @NonNull TextView titleTv,
      @NonNull TextView dotText, @NonNull TextView tvFeedback) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.contactUs = contactUs;
    this.contactUsText = contactUsText;
    this.ivFeedback = ivFeedback;
    this.aboveLayout = aboveLayout;
    this.bottomLayout = bottomLayout;
    this.llFeedback = llFeedback;
    this.llMore = llMore;
    this.moreTv = moreTv;
    this.recyclerView = recyclerView;
    this.rlFeedback = rlFeedback;
    this.robot = robot;
    this.titleTv = titleTv;
    this.dotText = dotText;
    this.tvFeedback = tvFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is used only to build layout params, and the
    // explicit addView does any attaching, so the returned root is always the layout's own root
    // view.
    View root = inflater.inflate(AppResourceIds.layout.activity_feedback_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackV2Binding bind(@NonNull View rootView) {
    int id;
    // All lookups share one id variable. A null result breaks to the throw after this block, which
    // then reports the id that failed.
    missingId: {
      id = AppResourceIds.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResourceIds.id.contact_us;
      LinearLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = AppResourceIds.id.contact_us_text;
      TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      id = AppResourceIds.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_above;
      LinearLayout aboveLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboveLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = AppResourceIds.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      // The recycler_view id also appears in other layouts. The lookup only searches this root's
      // descendants, so it finds this layout's list.
      id = AppResourceIds.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = AppResourceIds.id.robot;
      LinearLayout robot = ViewBindings.findChildViewById(rootView, id);
      if (robot == null) {
        break missingId;
      }

      id = AppResourceIds.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_dot;
      TextView dotText = ViewBindings.findChildViewById(rootView, id);
      if (dotText == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded. The root must be a LinearLayout or
      // this cast throws ClassCastException.
      return new ActivityFeedbackV2Binding((LinearLayout) rootView, actionbar, contactUs,
          contactUsText, ivFeedback, aboveLayout, bottomLayout, llFeedback, llMore, moreTv,
          recyclerView, rlFeedback, robot, titleTv, dotText, tvFeedback);
    }
    // For example, if contact_us_text were absent, actionbar and contact_us would resolve, id
    // would stay at contact_us_text, and the message would end in ":id/contact_us_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
