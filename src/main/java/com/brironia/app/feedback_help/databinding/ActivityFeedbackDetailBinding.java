/*
 * Wraps the feedback detail layout, activity_feedback_detail, with twelve required child views
 * that sit under a LinearLayout root. Among them are a ScrollView and a RecyclerView, plus text
 * views for times, model, content and reply status. inflate produces the tree and delegates to
 * bind. bind resolves each child by id in a fixed order and builds the binding through the private
 * constructor only when all are present. Otherwise it throws a NullPointerException carrying the
 * resource name of the first absent id. The binding holds references only and keeps no other
 * state.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityFeedbackDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind obtains it by casting the view it was given, so it is the same
     * object the caller passed in.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final TextView feedbackTimeDesc;
    @NonNull
    public final LinearLayout modelLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView robotModelDesc;
    /**
     * This ScrollView is a descendant of the LinearLayout root, not the root itself, which is why
     * bind can find it with a child lookup.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView deviceModelText;
    @NonNull
    public final TextView feedbackContentText;
    @NonNull
    public final TextView feedbackTimeText;
    @NonNull
    public final TextView replyContentText;
    @NonNull
    public final TextView replyStatusText;
    @NonNull
    public final TextView replyTimeText;

    /**
     * Private so that instances come only from bind, which guarantees that none of the twelve
     * references is null.
     */
    private ActivityFeedbackDetailBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull EcoActionBar actionBar,
                                          @NonNull TextView feedbackTimeDesc,
                                          @NonNull LinearLayout modelLayout,
                                          @NonNull RecyclerView recyclerView,
                                          @NonNull TextView robotModelDesc,
                                          @NonNull ScrollView scrollView,
                                          @NonNull TextView deviceModelText,
                                          @NonNull TextView feedbackContentText,
                                          @NonNull TextView feedbackTimeText,
                                          @NonNull TextView replyContentText,
                                          @NonNull TextView replyStatusText,
                                          @NonNull TextView replyTimeText) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.feedbackTimeDesc = feedbackTimeDesc;
        this.modelLayout = modelLayout;
        this.recyclerView = recyclerView;
        this.robotModelDesc = robotModelDesc;
        this.scrollView = scrollView;
        this.deviceModelText = deviceModelText;
        this.feedbackContentText = feedbackContentText;
        this.feedbackTimeText = feedbackTimeText;
        this.replyContentText = replyContentText;
        this.replyStatusText = replyStatusText;
        this.replyTimeText = replyTimeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment; the caller decides later where
        // getRoot() goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that the value returned here is the layout's own root,
        // which bind needs; attaching, if requested, happens next.
        View root = inflater.inflate(AppResourceIds.layout.activity_feedback_detail, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // Every failed lookup breaks to just after this block, and the return at its end is the
        // only success exit, so each path either yields a full binding or throws.
        missingId:
        {
            id = AppResourceIds.id.actionbar;
            // Searches only the descendants of rootView, never rootView itself.
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AppResourceIds.id.feedback_time_desc;
            TextView feedbackTimeDesc = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTimeDesc == null) {
                break missingId;
            }

            id = AppResourceIds.id.ll_model;
            LinearLayout modelLayout = ViewBindings.findChildViewById(rootView, id);
            if (modelLayout == null) {
                break missingId;
            }

            // The order of checks sets the error reported: if recycler_view and scrollview were
            // both missing, recycler_view is named, since it comes first.
            id = AppResourceIds.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = AppResourceIds.id.robot_model_desc;
            TextView robotModelDesc = ViewBindings.findChildViewById(rootView, id);
            if (robotModelDesc == null) {
                break missingId;
            }

            // The scrollview id is one word, unlike the snake_case ids around it, so the layout
            // must declare it in exactly this form to be found.
            id = AppResourceIds.id.scrollview;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_device_model;
            TextView deviceModelText = ViewBindings.findChildViewById(rootView, id);
            if (deviceModelText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_feedback_content;
            TextView feedbackContentText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContentText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_feedback_time;
            TextView feedbackTimeText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTimeText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_reply_content;
            TextView replyContentText = ViewBindings.findChildViewById(rootView, id);
            if (replyContentText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_reply_status;
            TextView replyStatusText = ViewBindings.findChildViewById(rootView, id);
            if (replyStatusText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_reply_time;
            TextView replyTimeText = ViewBindings.findChildViewById(rootView, id);
            if (replyTimeText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException even though all twelve children were found.
            return new ActivityFeedbackDetailBinding((LinearLayout) rootView, actionBar,
                    feedbackTimeDesc, modelLayout, recyclerView, robotModelDesc, scrollView,
                    deviceModelText, feedbackContentText, feedbackTimeText, replyContentText,
                    replyStatusText, replyTimeText);
        }
        // The message uses the id's full resource name (package:id/entry), so a missing
        // tv_reply_time shows up as its id/tv_reply_time entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
