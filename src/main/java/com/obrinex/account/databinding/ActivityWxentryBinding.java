/*
 * Binding for the activity_wxentry layout, which exposes only its ConstraintLayout root and no
 * child views. inflate and bind follow the usual pattern, but bind has nothing to look up, so it
 * only rejects a null root and casts it.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class ActivityWxentryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private ActivityWxentryBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWxentryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxentryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that bind receives the layout root, not the parent.
        View root = inflater.inflate(AccountResources.layout.activity_wxentry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxentryBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only check; a null root fails here with the message
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException.
        return new ActivityWxentryBinding((ConstraintLayout) rootView);
    }
}
