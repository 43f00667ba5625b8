/*
 * Wraps the FAQ search screen's layout: inflate loads activity_faq_search_all and passes the root
 * to bind, which finds eight required children by id and keeps them, with the root LinearLayout,
 * in final fields. Both inflate paths end in bind, and bind alone reaches the private constructor,
 * so a returned binding has every field set. A missing child stops binding with a
 * NullPointerException naming the first absent id. The root must be a LinearLayout, because bind
 * casts it.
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

/**
 * 全部的faq搜索页面
 */


public final class ActivityFaqSearchAllBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final ClearEditText searchEditText;
    @NonNull
    public final FlexBoxLayoutMaxLines flexBox;
    /**
     * 没有Faq图片
     */
    @NonNull
    public final ImageView noFaqImage;
    /**
     * 相关问题列表(faq列表)
     */
    @NonNull
    public final LinearLayout faqListLayout;
    /**
     * 暂无Faq布局
     */
    @NonNull
    public final LinearLayout noFaqLayout;
    @NonNull
    public final PullToRefreshScrollView pullToRefresh;
    @NonNull
    public final TextView noFaqText;

    /**
     * Reached only from bind after every lookup found its view, so none of these arguments is
     * null.
     */
    private ActivityFaqSearchAllBinding(@NonNull LinearLayout rootLayout,
                                        @NonNull EcoActionBar actionBar,
                                        @NonNull ClearEditText searchEditText,
                                        @NonNull FlexBoxLayoutMaxLines flexBox,
                                        @NonNull ImageView noFaqImage,
                                        @NonNull LinearLayout faqListLayout,
                                        @NonNull LinearLayout noFaqLayout,
                                        @NonNull PullToRefreshScrollView pullToRefresh,
                                        @NonNull TextView noFaqText) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.searchEditText = searchEditText;
        this.flexBox = flexBox;
        this.noFaqImage = noFaqImage;
        this.faqListLayout = faqListLayout;
        this.noFaqLayout = noFaqLayout;
        this.pullToRefresh = pullToRefresh;
        this.noFaqText = noFaqText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFaqSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to resolve against, and
        // the new tree is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaqSearchAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent so its layout params apply, but never attaches here, because inflating
        // with attach true would return the parent rather than the inflated root that bind needs.
        View root = inflater.inflate(AppResourceIds.layout.activity_faq_search_all, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaqSearchAllBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // id is set just before each lookup, so on any break it names the view that failed; the
        // return inside is the block's only other exit.
        missingId:
        {
            id = AppResourceIds.id.actionbar;
            // findChildViewById searches the root's descendants, so the root view's own id is
            // never matched here.
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // The lookup order decides what is reported: if cet_search and flexbox were both
            // absent, the exception names cet_search, because it is checked first.
            id = AppResourceIds.id.cet_search;
            ClearEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = AppResourceIds.id.flexbox;
            FlexBoxLayoutMaxLines flexBox = ViewBindings.findChildViewById(rootView, id);
            if (flexBox == null) {
                break missingId;
            }

            id = AppResourceIds.id.iv_no_faq;
            ImageView noFaqImage = ViewBindings.findChildViewById(rootView, id);
            if (noFaqImage == null) {
                break missingId;
            }

            id = AppResourceIds.id.ll_faq_list;
            LinearLayout faqListLayout = ViewBindings.findChildViewById(rootView, id);
            if (faqListLayout == null) {
                break missingId;
            }

            id = AppResourceIds.id.ll_no_faq;
            LinearLayout noFaqLayout = ViewBindings.findChildViewById(rootView, id);
            if (noFaqLayout == null) {
                break missingId;
            }

            id = AppResourceIds.id.pull_to_refresh;
            PullToRefreshScrollView pullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefresh == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_no_faq;
            TextView noFaqText = ViewBindings.findChildViewById(rootView, id);
            if (noFaqText == null) {
                break missingId;
            }

            // A root of another type fails this cast with ClassCastException, even after every
            // child was found.
            return new ActivityFaqSearchAllBinding((LinearLayout) rootView, actionBar, searchEditText,
                    flexBox, noFaqImage, faqListLayout, noFaqLayout, pullToRefresh, noFaqText);
        }
        // getResourceName returns the package:type/entry form, so a missing iv_no_faq shows up as
        // its package followed by id/iv_no_faq.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
