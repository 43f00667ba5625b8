/*
 * Wraps the FAQ list layout, activity_feedback_faq, and its three required children: the action
 * bar, a LinearLayout for the entries and a pull-to-refresh scroll view. inflate builds the tree
 * and passes it to bind. bind resolves the children by id in order and returns the binding only
 * when all three exist. Otherwise it throws a NullPointerException naming the first absent id.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brironia.app.feedback_help.AppResourceIds;

/**
 * 常见问题列表界面
 */

public final class ActivityFeedbackFaqBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final LinearLayout faqListLayout;
    @NonNull
    public final PullToRefreshScrollView refreshScrollView;

    /**
     * Called only from bind, after all three lookups succeeded.
     */
    private ActivityFeedbackFaqBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull EcoActionBar actionBar,
                                       @NonNull LinearLayout faqListLayout,
                                       @NonNull PullToRefreshScrollView refreshScrollView) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.faqListLayout = faqListLayout;
        this.refreshScrollView = refreshScrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFeedbackFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params without attaching, so bind receives the
        // layout root; the parent must be non-null if attachToParent is true.
        View root = inflater.inflate(AppResourceIds.layout.activity_feedback_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackFaqBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // A null lookup breaks out to the throw, with id still set to the missing view's id.
        missingId:
        {
            id = AppResourceIds.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AppResourceIds.id.faqList;
            LinearLayout faqListLayout = ViewBindings.findChildViewById(rootView, id);
            if (faqListLayout == null) {
                break missingId;
            }

            // With faqList and refresh both absent, faqList is reported, because it is checked
            // first.
            id = AppResourceIds.id.refresh;
            PullToRefreshScrollView refreshScrollView = ViewBindings.findChildViewById(rootView, id);
            if (refreshScrollView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityFeedbackFaqBinding((LinearLayout) rootView, actionBar, faqListLayout,
                    refreshScrollView);
        }
        // Reports the id by its full package:id/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
