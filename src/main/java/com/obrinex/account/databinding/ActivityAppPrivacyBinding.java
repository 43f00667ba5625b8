/*
 * Gives typed, non-null references to the views of the activity_app_privacy layout. inflate builds
 * the layout, optionally adds it to a parent, and hands its root to bind. bind finds each of
 * eleven child views by id in a fixed order and then builds the binding, or throws naming the
 * first id it could not find. Instances are created only through these static methods.
 */
package com.obrinex.account.databinding;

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

import com.obrinex.account.AccountResources;

public final class ActivityAppPrivacyBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind casts the inflated root to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final LinearLayout language;

    @NonNull
    public final LinearLayout languageRegion;

    @NonNull
    public final TextView languageTitle;

    @NonNull
    public final TextView languageValue;

    @NonNull
    public final TextView next;

    @NonNull
    public final TextView privacyWelcomeDesc;

    @NonNull
    public final TextView privacyWelcomeDesc2;

    @NonNull
    public final TextView privacyWelcomeTitle;

    @NonNull
    public final LinearLayout region;

    @NonNull
    public final TextView regionTitle;

    @NonNull
    public final TextView regionValue;

    private ActivityAppPrivacyBinding(@NonNull RelativeLayout root, @NonNull LinearLayout language, @NonNull LinearLayout languageRegion, @NonNull TextView languageTitle, @NonNull TextView languageValue, @NonNull TextView next, @NonNull TextView privacyWelcomeDesc, @NonNull TextView privacyWelcomeDesc2, @NonNull TextView privacyWelcomeTitle, @NonNull LinearLayout region, @NonNull TextView regionTitle, @NonNull TextView regionValue) {
        this.root = root;
        this.language = language;
        this.languageRegion = languageRegion;
        this.languageTitle = languageTitle;
        this.languageValue = languageValue;
        this.next = next;
        this.privacyWelcomeDesc = privacyWelcomeDesc;
        this.privacyWelcomeDesc2 = privacyWelcomeDesc2;
        this.privacyWelcomeTitle = privacyWelcomeTitle;
        this.region = region;
        this.regionTitle = regionTitle;
        this.regionValue = regionValue;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAppPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false, so the returned View is the layout's own root
        // rather than the parent; parent still supplies the layout parameters.
        View root = inflater.inflate(AccountResources.layout.activity_app_privacy, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppPrivacyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that view's
        // id, so the code after the block can report which one is missing.
        missingId: {
            // Lookups run in this order, so if several views are absent, the first one here,
            // language, is the one reported.
            id = AccountResources.id.language;
            LinearLayout language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            id = AccountResources.id.languageRegion;
            LinearLayout languageRegion = ViewBindings.findChildViewById(rootView, id);
            if (languageRegion == null) {
                break missingId;
            }

            id = AccountResources.id.language_title;
            TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
            if (languageTitle == null) {
                break missingId;
            }

            id = AccountResources.id.language_value;
            TextView languageValue = ViewBindings.findChildViewById(rootView, id);
            if (languageValue == null) {
                break missingId;
            }

            id = AccountResources.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = AccountResources.id.privacy_welcome_desc;
            TextView privacyWelcomeDesc = ViewBindings.findChildViewById(rootView, id);
            if (privacyWelcomeDesc == null) {
                break missingId;
            }

            id = AccountResources.id.privacy_welcome_desc_2;
            TextView privacyWelcomeDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (privacyWelcomeDesc2 == null) {
                break missingId;
            }

            id = AccountResources.id.privacy_welcome_title;
            TextView privacyWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (privacyWelcomeTitle == null) {
                break missingId;
            }

            id = AccountResources.id.region;
            LinearLayout region = ViewBindings.findChildViewById(rootView, id);
            if (region == null) {
                break missingId;
            }

            id = AccountResources.id.region_title;
            TextView regionTitle = ViewBindings.findChildViewById(rootView, id);
            if (regionTitle == null) {
                break missingId;
            }

            id = AccountResources.id.region_value;
            TextView regionValue = ViewBindings.findChildViewById(rootView, id);
            if (regionValue == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a RelativeLayout.
            return new ActivityAppPrivacyBinding((RelativeLayout) rootView, language, languageRegion,
                    languageTitle, languageValue, next, privacyWelcomeDesc, privacyWelcomeDesc2,
                    privacyWelcomeTitle, region, regionTitle, regionValue);
        }
        // getResourceName turns the numeric id into its full name in the form package:id/name, for
        // example ending in id/region_title when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers that catch only other
        // exception types will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
