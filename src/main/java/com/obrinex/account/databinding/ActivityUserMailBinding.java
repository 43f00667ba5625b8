/*
 * Typed view references for the activity_user_mail layout: an action bar, three text views, three
 * image views and a scroll view under a LinearLayout root. inflate inflates the layout with attach
 * off, optionally adds it to the given parent, then calls bind. bind checks the eight children in
 * declaration order. It either builds the binding or throws a NullPointerException carrying the
 * resource name of the first missing child.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class ActivityUserMailBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView dear;

    @NonNull
    public final ImageView ivLetterLogo;

    @NonNull
    public final ImageView ivQuoMarkFirst;

    @NonNull
    public final ImageView ivQuoMarkLast;

    @NonNull
    public final TextView quit;

    @NonNull
    public final ScrollView slContent;

    private ActivityUserMailBinding(@NonNull LinearLayout root, @NonNull EcoActionBar actionBar, @NonNull TextView content, @NonNull TextView dear, @NonNull ImageView ivLetterLogo, @NonNull ImageView ivQuoMarkFirst, @NonNull ImageView ivQuoMarkLast, @NonNull TextView quit, @NonNull ScrollView slContent) {
        this.root = root;
        this.actionBar = actionBar;
        this.content = content;
        this.dear = dear;
        this.ivLetterLogo = ivLetterLogo;
        this.ivQuoMarkFirst = ivQuoMarkFirst;
        this.ivQuoMarkLast = ivQuoMarkLast;
        this.quit = quit;
        this.slContent = slContent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityUserMailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_* attributes on the root element are not applied and the
        // view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserMailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AccountResources.layout.activity_user_mail, parent, false);
        // Requires parent to be non-null; with attachToParent true and no parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserMailBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes id before searching, so when a break exits the block, id names the
        // view that was missing.
        missingId: {
            id = AccountResources.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // Here content is a TextView, while activity_deregistration binds the same id to a
            // FrameLayout; the type depends on the layout being bound.
            id = AccountResources.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = AccountResources.id.dear;
            TextView dear = ViewBindings.findChildViewById(rootView, id);
            if (dear == null) {
                break missingId;
            }

            id = AccountResources.id.iv_letter_logo;
            ImageView ivLetterLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLetterLogo == null) {
                break missingId;
            }

            id = AccountResources.id.iv_quo_mark_first;
            ImageView ivQuoMarkFirst = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoMarkFirst == null) {
                break missingId;
            }

            id = AccountResources.id.iv_quo_mark_last;
            ImageView ivQuoMarkLast = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoMarkLast == null) {
                break missingId;
            }

            id = AccountResources.id.quit;
            TextView quit = ViewBindings.findChildViewById(rootView, id);
            if (quit == null) {
                break missingId;
            }

            // Last lookup; all eight must succeed for the binding to be built.
            id = AccountResources.id.sl_content;
            ScrollView slContent = ViewBindings.findChildViewById(rootView, id);
            if (slContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new ActivityUserMailBinding((LinearLayout) rootView, actionBar, content, dear,
                    ivLetterLogo, ivQuoMarkFirst, ivQuoMarkLast, quit, slContent);
        }
        // For example, with only sl_content missing, every earlier lookup succeeds and the message
        // ends with id/sl_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
