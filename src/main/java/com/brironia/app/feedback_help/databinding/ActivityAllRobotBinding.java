/*
 * View binding for the activity_all_robot layout. inflate builds the layout, and bind looks up the
 * action bar and the robot list under its root, returning a binding only when both exist.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityAllRobotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    private ActivityAllRobotBinding(@NonNull LinearLayout rootView, @NonNull EcoActionBar actionBar, @NonNull LinearLayout robotList) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.robotList = robotList;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAllRobotBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes false for attaching, so the addView branch is skipped and the parent may be null
        // here.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }


    @NonNull
    public static ActivityAllRobotBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to the parent afterwards only when asked; with
        // attachToParent true, parent must not be null.
        View root = layoutInflater.inflate(AppResourceIds.layout.activity_all_robot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }



    @NonNull
    public static ActivityAllRobotBinding bind(@NonNull View view) {
        // id holds the lookup that failed. If the action bar is missing, it stays actionbar; if
        // only the robot list is missing, it becomes robotList, and the exception names that
        // resource.
        int id = AppResourceIds.id.actionbar;
        EcoActionBar actionBar = (EcoActionBar) ViewBindings.findChildViewById(view, id);
        if (actionBar != null) {
            int robotListId = AppResourceIds.id.robotList;
            LinearLayout robotList = (LinearLayout) ViewBindings.findChildViewById(view, robotListId);
            if (robotList != null) {
                // The root is cast to LinearLayout, so a layout with another root type fails here.
                return new ActivityAllRobotBinding((LinearLayout) view, actionBar, robotList);
            }
            id = robotListId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final LinearLayout robotList;
}
