/*
 * View binding for the activity_contact_us_v2 layout. inflate creates the layout and optionally
 * adds it to a parent. bind then looks up twelve child views under the root in a fixed order and
 * wraps them, with the root, in an instance whose public fields give typed access. A missing view
 * makes bind throw instead of returning a partial binding.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class ActivityContactUsV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Private, so instances come only from bind, and every field is set to a view that was found.
     */
    private ActivityContactUsV2Binding(@NonNull LinearLayout rootView, @NonNull EcoActionBar actionBar, @NonNull LinearLayout feedback, @NonNull TextView feedbackContent, @NonNull TextView feedbackName, @NonNull TextView goStore, @NonNull LinearLayout goStoreGroup, @NonNull TextView officialAccount, @NonNull LinearLayout officialAccountGroup, @NonNull TextView onlineServiceContent2, @NonNull RelativeLayout servicePhone, @NonNull TextView servicePhoneContent, @NonNull TextView servicePhoneName) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.feedback = feedback;
        this.feedbackContent = feedbackContent;
        this.feedbackName = feedbackName;
        this.goStore = goStore;
        this.goStoreGroup = goStoreGroup;
        this.officialAccount = officialAccount;
        this.officialAccountGroup = officialAccountGroup;
        this.onlineServiceContent2 = onlineServiceContent2;
        this.servicePhone = servicePhone;
        this.servicePhoneContent = servicePhoneContent;
        this.servicePhoneName = servicePhoneName;
    }
    /**
     * Returns the same root view that bind received, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContactUsV2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent with attach false, so the branch that calls addView is skipped.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityContactUsV2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater use it for the root's layout params
        // without attaching the view; attaching happens only below. If attachToParent is true,
        // parent must not be null.
        View root = layoutInflater.inflate(AppResourceIds.layout.activity_contact_us_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactUsV2Binding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when one lookup returns null the throw below
        // reports that view's resource name, and the later lookups are never made.
        int id = AppResourceIds.id.actionbar;
        EcoActionBar actionBar = (EcoActionBar) ViewBindings.findChildViewById(view, id);
        // The lookups run in this order: actionbar, feedback, feedback_content, feedback_name,
        // go_store, go_store_group, official_account, official_account_group,
        // online_service_content2, service_phone, service_phone_content, service_phone_name.
        // Example: if go_store is absent, the four views before it are found, id is go_store, and
        // the exception message ends with its resource name.
        if (actionBar != null) {
            id = AppResourceIds.id.feedback;
            LinearLayout feedback = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (feedback != null) {
                id = AppResourceIds.id.feedback_content;
                TextView feedbackContent = (TextView) ViewBindings.findChildViewById(view, id);
                if (feedbackContent != null) {
                    id = AppResourceIds.id.feedback_name;
                    TextView feedbackName = (TextView) ViewBindings.findChildViewById(view, id);
                    if (feedbackName != null) {
                        id = AppResourceIds.id.go_store;
                        TextView goStore = (TextView) ViewBindings.findChildViewById(view, id);
                        if (goStore != null) {
                            id = AppResourceIds.id.go_store_group;
                            LinearLayout goStoreGroup = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (goStoreGroup != null) {
                                id = AppResourceIds.id.official_account;
                                TextView officialAccount = (TextView) ViewBindings.findChildViewById(view, id);
                                if (officialAccount != null) {
                                    id = AppResourceIds.id.official_account_group;
                                    LinearLayout officialAccountGroup = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (officialAccountGroup != null) {
                                        id = AppResourceIds.id.online_service_content2;
                                        TextView onlineServiceContent2 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (onlineServiceContent2 != null) {
                                            id = AppResourceIds.id.service_phone;
                                            RelativeLayout servicePhone = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (servicePhone != null) {
                                                id = AppResourceIds.id.service_phone_content;
                                                TextView servicePhoneContent = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (servicePhoneContent != null) {
                                                    id = AppResourceIds.id.service_phone_name;
                                                    TextView servicePhoneName = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (servicePhoneName != null) {
                                                        // Reached only after all twelve lookups succeed; the
                                                        // root cast requires the layout's top view to be a
                                                        // LinearLayout.
                                                        return new ActivityContactUsV2Binding((LinearLayout) view, actionBar, feedback, feedbackContent, feedbackName, goStore, goStoreGroup, officialAccount, officialAccountGroup, onlineServiceContent2, servicePhone, servicePhoneContent, servicePhoneName);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // exact missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * The fields are final and set once in the constructor, so they stay bound to the views of
     * that one inflated layout.
     */
    @NonNull
    public final EcoActionBar actionBar;
    @NonNull
    public final LinearLayout feedback;
    @NonNull
    public final TextView feedbackContent;
    @NonNull
    public final TextView feedbackName;
    @NonNull
    public final TextView goStore;
    @NonNull
    public final LinearLayout goStoreGroup;
    @NonNull
    public final TextView officialAccount;
    @NonNull
    public final LinearLayout officialAccountGroup;
    @NonNull
    public final TextView onlineServiceContent2;
    /**
     * servicePhone is a RelativeLayout while the other groups are LinearLayouts; the casts in bind
     * must change if the layout changes.
     */
    @NonNull
    public final RelativeLayout servicePhone;
    @NonNull
    public final TextView servicePhoneContent;
    @NonNull
    public final TextView servicePhoneName;
}
