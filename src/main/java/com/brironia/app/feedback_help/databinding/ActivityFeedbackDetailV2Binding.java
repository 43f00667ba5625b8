/*
 * Wraps the second feedback detail layout, activity_feedback_detail_v2. It has fourteen required
 * children: a Banner from the com.youth.banner library, FAQ, instruction and video sections, a
 * search row and a total counter. inflate loads the tree and passes it to bind, which finds each
 * child by id in declaration order. bind builds the binding through the private constructor only
 * when every lookup succeeds. The first id that is not found is turned into its resource name and
 * thrown as a NullPointerException, and the root must be a LinearLayout because bind casts it.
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

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;
import com.youth.banner.Banner;

public final class ActivityFeedbackDetailV2Binding implements ViewBinding {
    /**
     * Returned from getRoot with the narrower LinearLayout type rather than plain View.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EcoActionBar actionBar;
    /**
     * A third-party carousel view; the binding only holds the reference and does not configure it.
     */
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView faqText;
    @NonNull
    public final ImageView faqDownloadImage;
    @NonNull
    public final LinearLayout instructionsLayout;
    @NonNull
    public final TextView instructionsText;
    /**
     * Found under the ll_faq_list id, the same id name the search screen's binding uses for its
     * own list.
     */
    @NonNull
    public final LinearLayout faqListLayout;
    /**
     * 帮助与反馈
     */
    @NonNull
    public final LinearLayout helpLayout;
    /**
     * 搜索Faq
     */
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final TextView showInstructionsText;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView videoText;
    @NonNull
    public final LinearLayout videoBlockLayout;

    /**
     * Invoked solely by bind after all fourteen lookups returned non-null views, which is what
     * makes the NonNull annotations hold.
     */
    private ActivityFeedbackDetailV2Binding(@NonNull LinearLayout rootLayout,
                                            @NonNull EcoActionBar actionBar,
                                            @NonNull Banner banner,
                                            @NonNull TextView faqText,
                                            @NonNull ImageView faqDownloadImage,
                                            @NonNull LinearLayout instructionsLayout,
                                            @NonNull TextView instructionsText,
                                            @NonNull LinearLayout faqListLayout,
                                            @NonNull LinearLayout helpLayout,
                                            @NonNull LinearLayout searchLayout,
                                            @NonNull TextView showInstructionsText,
                                            @NonNull TextView searchText,
                                            @NonNull TextView totalText,
                                            @NonNull TextView videoText,
                                            @NonNull LinearLayout videoBlockLayout) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.banner = banner;
        this.faqText = faqText;
        this.faqDownloadImage = faqDownloadImage;
        this.instructionsLayout = instructionsLayout;
        this.instructionsText = instructionsText;
        this.faqListLayout = faqListLayout;
        this.helpLayout = helpLayout;
        this.searchLayout = searchLayout;
        this.showInstructionsText = showInstructionsText;
        this.searchText = searchText;
        this.totalText = totalText;
        this.videoText = videoText;
        this.videoBlockLayout = videoBlockLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityFeedbackDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached, with no container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackDetailV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to the code below so the
        // returned view is always the layout root, not the parent.
        View root = inflater.inflate(AppResourceIds.layout.activity_feedback_detail_v2, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackDetailV2Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // Leaving by break skips the return and reaches the throw with id naming the failed
        // lookup; a full pass never reaches the throw.
        missingId:
        {
            id = AppResourceIds.id.actionbar;
            // The lookup covers the root's descendants only, so the root's own id cannot satisfy
            // any of these checks.
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AppResourceIds.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // The ids here mix camelCase (faq, faqDownload, videoBlock) and snake_case; each must
            // match the layout's declaration exactly, or the lookup fails.
            id = AppResourceIds.id.faq;
            TextView faqText = ViewBindings.findChildViewById(rootView, id);
            if (faqText == null) {
                break missingId;
            }

            id = AppResourceIds.id.faqDownload;
            ImageView faqDownloadImage = ViewBindings.findChildViewById(rootView, id);
            if (faqDownloadImage == null) {
                break missingId;
            }

            id = AppResourceIds.id.instructions;
            LinearLayout instructionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (instructionsLayout == null) {
                break missingId;
            }

            id = AppResourceIds.id.instructions_text;
            TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
            if (instructionsText == null) {
                break missingId;
            }

            id = AppResourceIds.id.ll_faq_list;
            LinearLayout faqListLayout = ViewBindings.findChildViewById(rootView, id);
            if (faqListLayout == null) {
                break missingId;
            }

            id = AppResourceIds.id.ll_help;
            LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
            if (helpLayout == null) {
                break missingId;
            }

            id = AppResourceIds.id.ll_search;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = AppResourceIds.id.show_instructions_text;
            TextView showInstructionsText = ViewBindings.findChildViewById(rootView, id);
            if (showInstructionsText == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_search;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // Checks run in field order, so with both tv_total and video absent, the exception
            // reports tv_total.
            id = AppResourceIds.id.tv_total;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = AppResourceIds.id.video;
            TextView videoText = ViewBindings.findChildViewById(rootView, id);
            if (videoText == null) {
                break missingId;
            }

            id = AppResourceIds.id.videoBlock;
            LinearLayout videoBlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoBlockLayout == null) {
                break missingId;
            }

            // The root cast means a layout whose root is not a LinearLayout fails here with
            // ClassCastException after all fourteen lookups have passed.
            return new ActivityFeedbackDetailV2Binding((LinearLayout) rootView, actionBar, banner,
                    faqText, faqDownloadImage, instructionsLayout, instructionsText, faqListLayout,
                    helpLayout, searchLayout, showInstructionsText, searchText, totalText, videoText,
                    videoBlockLayout);
        }
        // The resource name comes in the package:type/entry form; an id with no resource entry
        // would make this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
