/*
 * Binds the feedback record row, a LinearLayout root with six text views and one inner
 * LinearLayout, to typed fields. inflate hands the inflated root to bind, which looks up the seven
 * children in a fixed order, from feedback_time_desc down to tv_reply_status. The first child not
 * found stops the search, and the thrown exception names that child's resource. Only when all
 * seven are found does the private constructor store them with the root, so every public field of
 * a built binding is non-null.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brironia.app.feedback_help.AppResourceIds;

public final class ItemFeedbackRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackTimeDesc;

  /**
   * Unlike the other fields, this is a container layout, but it is required in the same way as the
   * text views.
   */
  @NonNull
  public final LinearLayout modelLayout;

  @NonNull
  public final TextView robotModelDesc;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView feedbackContent;

  @NonNull
  public final TextView feedbackTime;

  @NonNull
  public final TextView replyStatus;

  private ItemFeedbackRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackTimeDesc, @NonNull LinearLayout modelLayout,
      @NonNull TextView robotModelDesc, @NonNull TextView deviceModel,
      @NonNull TextView feedbackContent, @NonNull TextView feedbackTime,
      @NonNull TextView replyStatus) {
    this.rootView = rootView;
    this.feedbackTimeDesc = feedbackTimeDesc;
    this.modelLayout = modelLayout;
    this.robotModelDesc = robotModelDesc;
    this.deviceModel = deviceModel;
    this.feedbackContent = feedbackContent;
    this.feedbackTime = feedbackTime;
    this.replyStatus = replyStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because attaching would make it return the parent instead
    // of the row root that bind needs.
    View root = inflater.inflate(AppResourceIds.layout.item_feedback_record, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup so that the break path below always reports the ID of
      // the search that failed. For example, when the first four views exist but
      // tv_feedback_content does not, the exception names tv_feedback_content, and the last two
      // are never searched.
      id = AppResourceIds.id.feedback_time_desc;
      TextView feedbackTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTimeDesc == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_model;
      // findChildViewById searches only below rootView, so an ID that matches the root itself is
      // not found. Its generic return type takes the variable's type, and a child of the wrong
      // type fails with ClassCastException at this assignment.
      LinearLayout modelLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.robot_model_desc;
      TextView robotModelDesc = ViewBindings.findChildViewById(rootView, id);
      if (robotModelDesc == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_device_model;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_feedback_content;
      TextView feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_feedback_time;
      TextView feedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTime == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_reply_status;
      TextView replyStatus = ViewBindings.findChildViewById(rootView, id);
      if (replyStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemFeedbackRecordBinding((LinearLayout) rootView, feedbackTimeDesc, modelLayout,
          robotModelDesc, deviceModel, feedbackContent, feedbackTime, replyStatus);
    }
    // The exception type is NullPointerException, so callers that catch it specifically will see
    // missing views this way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
