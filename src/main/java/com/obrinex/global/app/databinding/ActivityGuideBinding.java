/*
 * Binds the activity_guide layout, whose only required child is the enter button under a
 * RelativeLayout root. inflate builds the layout and calls bind, which checks the button and wraps
 * the root.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.global.app.R;

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnEnter;

    private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEnter) {
        this.rootView = rootView;
        this.btnEnter = btnEnter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // With a single required view there is no labelled block; a missing button throws at once,
        // naming its id.
        int id = R.id.btn_enter;
        Button btnEnter = ViewBindings.findChildViewById(rootView, id);
        if (btnEnter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast requires the layout root to be a RelativeLayout.
        return new ActivityGuideBinding((RelativeLayout) rootView, btnEnter);
    }
}
