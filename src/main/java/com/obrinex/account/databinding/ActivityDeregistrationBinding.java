/*
 * Binds the activity_deregistration layout: a LinearLayout root holding an EcoActionBar and a
 * FrameLayout named content. inflate creates the layout and passes its root to bind. bind requires
 * both children and throws a NullPointerException naming the first one that is absent.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class ActivityDeregistrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final FrameLayout content;

    /**
     * Private, so instances come only from bind, after both views were found.
     */
    private ActivityDeregistrationBinding(@NonNull LinearLayout root,
            @NonNull EcoActionBar actionBar, @NonNull FrameLayout content) {
        this.root = root;
        this.actionBar = actionBar;
        this.content = content;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDeregistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeregistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach set to false keeps the returned View the layout root; adding it to parent happens
        // separately below, and that step needs a non-null parent.
        View root = inflater.inflate(AccountResources.layout.activity_deregistration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeregistrationBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block with id set to the view that was not found.
        missingId: {
            id = AccountResources.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AccountResources.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout.
            return new ActivityDeregistrationBinding((LinearLayout) rootView, actionBar, content);
        }
        // Resource name of the failing id, for example ending in id/content if only the frame is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
