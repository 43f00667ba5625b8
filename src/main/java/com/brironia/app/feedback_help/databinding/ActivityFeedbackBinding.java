/*
 * Wraps the feedback form layout, activity_feedback. inflate builds the view tree and passes it to
 * bind, which resolves ten required children: the edit texts, labels, media RecyclerView and
 * submit button. bind then hands them to the private constructor, which stores them in public
 * final fields. Either a full binding comes back or a NullPointerException names the first child
 * id that could not be found. Callers who already hold a view tree can call bind directly and skip
 * inflation.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * The inflated root itself, returned by getRoot; the public fields all sit somewhere beneath
     * it.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final EditText feedbackEditText;
    @NonNull
    public final EditText phoneEditText;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final RecyclerView picVideoList;
    @NonNull
    public final ShadowButton submitButton;
    @NonNull
    public final TextView feedbackText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView selectModelsText;
    @NonNull
    public final TextView selectRobotText;

    /**
     * Only bind calls this, once all ten lookups have succeeded, so each field is non-null for the
     * binding's lifetime.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootLayout,
                                    @NonNull EcoActionBar actionBar,
                                    @NonNull EditText feedbackEditText,
                                    @NonNull EditText phoneEditText,
                                    @NonNull ImageView arrowImage,
                                    @NonNull RecyclerView picVideoList,
                                    @NonNull ShadowButton submitButton,
                                    @NonNull TextView feedbackText,
                                    @NonNull TextView phoneText,
                                    @NonNull TextView selectModelsText,
                                    @NonNull TextView selectRobotText) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.feedbackEditText = feedbackEditText;
        this.phoneEditText = phoneEditText;
        this.arrowImage = arrowImage;
        this.picVideoList = picVideoList;
        this.submitButton = submitButton;
        this.feedbackText = feedbackText;
        this.phoneText = phoneText;
        this.selectModelsText = selectModelsText;
        this.selectRobotText = selectRobotText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached anywhere; the caller must add getRoot() to a hierarchy or set
        // it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to give the root its layout params; the tree is attached
        // manually below so that root stays the inflated view, not the parent.
        View root = inflater.inflate(AppResourceIds.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // This call throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // The throw after this block is reachable only by a break, and id then holds the id whose
        // lookup returned null.
        missingId:
        {
            id = AppResourceIds.id.actionbar;
            // The root itself is not searched, only its descendants, so an actionbar id placed on
            // the root would count as missing.
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AppResourceIds.id.et_feedback;
            EditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackEditText == null) {
                break missingId;
            }

            id = AppResourceIds.id.et_phone;
            EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneEditText == null) {
                break missingId;
            }

            id = AppResourceIds.id.iv_arrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // Lookups run in this fixed order; with both rv_pic_video and submit absent, only
            // rv_pic_video would be named in the exception.
            id = AppResourceIds.id.rv_pic_video;
            RecyclerView picVideoList = ViewBindings.findChildViewById(rootView, id);
            if (picVideoList == null) {
                break missingId;
            }

            id = AppResourceIds.id.submit;
            ShadowButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_feedback;
            TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_phone;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_select_models;
            TextView selectModelsText = ViewBindings.findChildViewById(rootView, id);
            if (selectModelsText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_select_robot;
            TextView selectRobotText = ViewBindings.findChildViewById(rootView, id);
            if (selectRobotText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree whose root is another view type
            // throws ClassCastException here.
            return new ActivityFeedbackBinding((LinearLayout) rootView, actionBar, feedbackEditText,
                    phoneEditText, arrowImage, picVideoList, submitButton, feedbackText, phoneText,
                    selectModelsText, selectRobotText);
        }
        // Builds the message from the resource's full name (package:id/entry), which says exactly
        // which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
