/*
 * Holds typed references to the views of the activity_commerce_message layout: an action bar, an
 * empty-state layout with its text, a pull-to-refresh scroll view and a recycler view. inflate
 * builds the layout, attaches it to a parent if asked, and then calls bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. The root must be a LinearLayout, because bind casts it.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.global.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class ActivityCommerceMessageBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot; the public fields are its children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final LinearLayout noMessageLayout;

    @NonNull
    public final PullToRefreshScrollView pullToRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvNoMessage;

    private ActivityCommerceMessageBinding(@NonNull LinearLayout rootView,
            @NonNull EcoActionBar actionBar, @NonNull LinearLayout noMessageLayout,
            @NonNull PullToRefreshScrollView pullToRefresh, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvNoMessage) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.noMessageLayout = noMessageLayout;
        this.pullToRefresh = pullToRefresh;
        this.recyclerView = recyclerView;
        this.tvNoMessage = tvNoMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ActivityCommerceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommerceMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToParent is false; the view is then added
        // by hand, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_commerce_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommerceMessageBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found. For example, if actionbar and no_message are found but pull_to_refresh is
        // missing, the message ends with the resource name of pull_to_refresh.
        missingId: {
            id = R.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.no_message;
            LinearLayout noMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (noMessageLayout == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh;
            PullToRefreshScrollView pullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefresh == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_no_message;
            TextView tvNoMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvNoMessage == null) {
                break missingId;
            }

            // This line runs only after all five lookups have succeeded; the cast throws if the
            // layout root is not a LinearLayout.
            return new ActivityCommerceMessageBinding((LinearLayout) rootView, actionBar,
                    noMessageLayout, pullToRefresh, recyclerView, tvNoMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
