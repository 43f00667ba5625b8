/*
 * Holds typed references to the views of the activity_app_privacy_next layout, whose root is a
 * LinearLayout. The two-argument inflate inflates that layout, adds it to the parent only when
 * asked, and passes the root to bind. bind looks up twelve children by id, one at a time. The
 * first id that yields no view ends the search and is reported by name in a NullPointerException;
 * otherwise the binding is built from all twelve views.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class ActivityAppPrivacyNextBinding implements ViewBinding {
    /**
     * Root view, exposed through getRoot; the views below are all descendants of it, found by
     * bind.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final TextView agree;

    @NonNull
    public final TextView detail1;

    @NonNull
    public final TextView detail2;

    @NonNull
    public final TextView detail3;

    @NonNull
    public final LinearLayout llPrivacy1;

    @NonNull
    public final LinearLayout llPrivacy2;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvPrivacy1;

    @NonNull
    public final TextView tvPrivacy2;

    @NonNull
    public final TextView tvReject;

    private ActivityAppPrivacyNextBinding(@NonNull LinearLayout root, @NonNull EcoActionBar actionBar, @NonNull TextView agree, @NonNull TextView detail1, @NonNull TextView detail2, @NonNull TextView detail3, @NonNull LinearLayout llPrivacy1, @NonNull LinearLayout llPrivacy2, @NonNull ScrollView scrollView, @NonNull TextView title, @NonNull TextView tvPrivacy1, @NonNull TextView tvPrivacy2, @NonNull TextView tvReject) {
        this.root = root;
        this.actionBar = actionBar;
        this.agree = agree;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
        this.llPrivacy1 = llPrivacy1;
        this.llPrivacy2 = llPrivacy2;
        this.scrollView = scrollView;
        this.title = title;
        this.tvPrivacy1 = tvPrivacy1;
        this.tvPrivacy2 = tvPrivacy2;
        this.tvReject = tvReject;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAppPrivacyNextBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppPrivacyNextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is passed as false even when attachToParent is true, because inflating with true
        // would return the parent instead of the layout root that bind expects.
        View root = inflater.inflate(AccountResources.layout.activity_app_privacy_next, parent, false);
        if (attachToParent) {
            // Attaching by hand requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppPrivacyNextBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a break skips construction and falls through to the error path, with id
        // naming the view that failed.
        missingId: {
            id = AccountResources.id.actionbar;
            // findChildViewById searches only below rootView, never rootView itself, and returns
            // null rather than throwing when nothing matches.
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AccountResources.id.agree;
            TextView agree = ViewBindings.findChildViewById(rootView, id);
            if (agree == null) {
                break missingId;
            }

            id = AccountResources.id.detail1;
            TextView detail1 = ViewBindings.findChildViewById(rootView, id);
            if (detail1 == null) {
                break missingId;
            }

            id = AccountResources.id.detail2;
            TextView detail2 = ViewBindings.findChildViewById(rootView, id);
            if (detail2 == null) {
                break missingId;
            }

            id = AccountResources.id.detail3;
            TextView detail3 = ViewBindings.findChildViewById(rootView, id);
            if (detail3 == null) {
                break missingId;
            }

            id = AccountResources.id.llPrivacy1;
            LinearLayout llPrivacy1 = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacy1 == null) {
                break missingId;
            }

            id = AccountResources.id.llPrivacy2;
            LinearLayout llPrivacy2 = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacy2 == null) {
                break missingId;
            }

            id = AccountResources.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The title field is looked up by the resource id named title_.
            id = AccountResources.id.title_;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = AccountResources.id.tvPrivacy1;
            TextView tvPrivacy1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy1 == null) {
                break missingId;
            }

            id = AccountResources.id.tvPrivacy2;
            TextView tvPrivacy2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy2 == null) {
                break missingId;
            }

            id = AccountResources.id.tvReject;
            TextView tvReject = ViewBindings.findChildViewById(rootView, id);
            if (tvReject == null) {
                break missingId;
            }

            // All twelve lookups succeeded; rootView is cast to LinearLayout, which throws
            // ClassCastException if the layout root is another type.
            return new ActivityAppPrivacyNextBinding((LinearLayout) rootView, actionBar, agree, detail1,
                    detail2, detail3, llPrivacy1, llPrivacy2, scrollView, title, tvPrivacy1, tvPrivacy2,
                    tvReject);
        }
        // Converts the failing numeric id to its resource name for the message, for example one
        // ending in id/tvReject when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
