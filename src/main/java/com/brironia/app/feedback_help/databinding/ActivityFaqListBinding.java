/*
 * View binding for the activity_faq_list layout, which holds a search field, a flex box, a
 * pull-to-refresh scroll view, an FAQ list container and empty-state views. bind finds eight child
 * views in order and builds the binding only if all of them exist. The first missing view is
 * reported by resource name in a NullPointerException. inflate creates the layout and hands its
 * root to bind.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brironia.app.feedback_help.AppResourceIds;
import com.brironia.app.feedback_help.feedbackv2.FlexBoxLayoutMaxLines;

public final class ActivityFaqListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    private ActivityFaqListBinding(@NonNull LinearLayout rootView, @NonNull EcoActionBar actionBar, @NonNull ClearEditText cetSearch, @NonNull FlexBoxLayoutMaxLines flexbox, @NonNull ImageView ivNoFaq, @NonNull LinearLayout llFaqList, @NonNull LinearLayout llNoFaq, @NonNull PullToRefreshScrollView pullToRefresh, @NonNull TextView tvNoFaq) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.cetSearch = cetSearch;
        this.flexbox = flexbox;
        this.ivNoFaq = ivNoFaq;
        this.llFaqList = llFaqList;
        this.llNoFaq = llNoFaq;
        this.pullToRefresh = pullToRefresh;
        this.tvNoFaq = tvNoFaq;
    }
    /**
     * Returns the root that was passed to bind, which is the same view inflate created.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityFaqListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached with no parent; use the three-argument form to attach.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityFaqListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attachToParent is true, then added with addView, so
        // the view is added once; parent must not be null in that case.
        View root = layoutInflater.inflate(AppResourceIds.layout.activity_faq_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaqListBinding bind(@NonNull View view) {
        // As each lookup succeeds, id moves on to the next view, so a failure leaves id on the
        // first absent view. For example, if flexbox is missing, actionbar and cet_search are
        // found and the message names flexbox.
        int id = AppResourceIds.id.actionbar;
        EcoActionBar actionBar = (EcoActionBar) ViewBindings.findChildViewById(view, id);
        if (actionBar != null) {
            id = AppResourceIds.id.cet_search;
            ClearEditText cetSearch = (ClearEditText) ViewBindings.findChildViewById(view, id);
            if (cetSearch != null) {
                id = AppResourceIds.id.flexbox;
                // Each cast requires the view at that id to be of the declared type, or bind
                // throws ClassCastException.
                FlexBoxLayoutMaxLines flexbox = (FlexBoxLayoutMaxLines) ViewBindings.findChildViewById(view, id);
                if (flexbox != null) {
                    id = AppResourceIds.id.iv_no_faq;
                    ImageView ivNoFaq = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (ivNoFaq != null) {
                        id = AppResourceIds.id.ll_faq_list;
                        LinearLayout llFaqList = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llFaqList != null) {
                            id = AppResourceIds.id.ll_no_faq;
                            LinearLayout llNoFaq = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (llNoFaq != null) {
                                id = AppResourceIds.id.pull_to_refresh;
                                PullToRefreshScrollView pullToRefresh = (PullToRefreshScrollView) ViewBindings.findChildViewById(view, id);
                                if (pullToRefresh != null) {
                                    id = AppResourceIds.id.tv_no_faq;
                                    TextView tvNoFaq = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvNoFaq != null) {
                                        // All eight views were found; the root must be a
                                        // LinearLayout for this cast.
                                        return new ActivityFaqListBinding((LinearLayout) view, actionBar, cetSearch, flexbox, ivNoFaq, llFaqList, llNoFaq, pullToRefresh, tvNoFaq);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup, when id holds that view's id, or actionbar if the
        // very first lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * Public final fields, each set once from bind's lookups and non-null in any binding that bind
     * returns.
     */
    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final ClearEditText cetSearch;
    @NonNull
    public final FlexBoxLayoutMaxLines flexbox;
    @NonNull
    public final ImageView ivNoFaq;
    @NonNull
    public final LinearLayout llFaqList;
    @NonNull
    public final LinearLayout llNoFaq;
    @NonNull
    public final PullToRefreshScrollView pullToRefresh;
    @NonNull
    public final TextView tvNoFaq;
}
