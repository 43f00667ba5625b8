/*
 * Holds typed references to the views of the quick-login layout, so callers reach them without
 * looking them up again. Each inflate method builds
 * AccountResources.layout.m_account_activity_domestic_quick_login and passes the new view to bind.
 * A caller can also pass an already inflated view to bind directly. bind finds twelve views by id
 * under the root and throws a NullPointerException naming the first id it cannot find, so an
 * instance exists only when every field is set. The root must be a RelativeLayout, and it is
 * stored twice, as root and as rootLayout.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

/**
 * 国内快速登录
 */
public final class MAccountActivityDomesticQuickLoginBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, returned by getRoot; it is the same object as
     * rootLayout.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout backgroundLayout;

    @NonNull
    public final FrameLayout containerFrame;

    @NonNull
    public final LinearLayout agreementLayout;

    @NonNull
    public final LinearLayout agreementPrivacyLayout;

    @NonNull
    public final LinearLayout countryLayout;

    /**
     * Not found by id: bind casts the root view itself into this field, so it always refers to the
     * same view as root.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout loginOptions;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final TextView countryArrow;

    @NonNull
    public final TextView otherLoginText;

    @NonNull
    public final TextView unregisterText;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has returned a non-null view.
     */
    private MAccountActivityDomesticQuickLoginBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView backButton,
            @NonNull ConstraintLayout backgroundLayout,
            @NonNull FrameLayout containerFrame,
            @NonNull LinearLayout agreementLayout,
            @NonNull LinearLayout agreementPrivacyLayout,
            @NonNull LinearLayout countryLayout,
            @NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout loginOptions,
            @NonNull ImageView logoImage,
            @NonNull TextView countryText,
            @NonNull TextView countryArrow,
            @NonNull TextView otherLoginText,
            @NonNull TextView unregisterText) {
        this.root = root;
        this.backButton = backButton;
        this.backgroundLayout = backgroundLayout;
        this.containerFrame = containerFrame;
        this.agreementLayout = agreementLayout;
        this.agreementPrivacyLayout = agreementPrivacyLayout;
        this.countryLayout = countryLayout;
        this.rootLayout = rootLayout;
        this.loginOptions = loginOptions;
        this.logoImage = logoImage;
        this.countryText = countryText;
        this.countryArrow = countryArrow;
        this.otherLoginText = otherLoginText;
        this.unregisterText = unregisterText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MAccountActivityDomesticQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // layout_* attributes on the layout's root are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityDomesticQuickLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets it build matching layout parameters, and the addView below does the
        // attaching, so attachToParent true with a null parent fails at parent.addView.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_domestic_quick_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MAccountActivityDomesticQuickLoginBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it is the id of the first missing
        // view, which the code after the block reports.
        int id;
        // Each break leaves this labelled block and skips the return, so control falls through to
        // the throw below.
        missingId:
        {
            id = AccountResources.id.back;
            // findChildViewById searches the views under rootView, not rootView itself. The result
            // is cast to the declared type, so a view with this id but of another class throws
            // ClassCastException here rather than breaking out.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = AccountResources.id.cl_bg;
            ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = AccountResources.id.containerFl;
            FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
            if (containerFrame == null) {
                break missingId;
            }

            id = AccountResources.id.ll_agreement;
            LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
            if (agreementLayout == null) {
                break missingId;
            }

            id = AccountResources.id.ll_agreement_and_private;
            LinearLayout agreementPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (agreementPrivacyLayout == null) {
                break missingId;
            }

            id = AccountResources.id.ll_country;
            LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a RelativeLayout throws
            // ClassCastException here, after the first six views have already been found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = AccountResources.id.login_options;
            RelativeLayout loginOptions = ViewBindings.findChildViewById(rootView, id);
            if (loginOptions == null) {
                break missingId;
            }

            id = AccountResources.id.logo_iv;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = AccountResources.id.tv_country;
            TextView countryText = ViewBindings.findChildViewById(rootView, id);
            if (countryText == null) {
                break missingId;
            }

            id = AccountResources.id.tv_country_arrow;
            TextView countryArrow = ViewBindings.findChildViewById(rootView, id);
            if (countryArrow == null) {
                break missingId;
            }

            id = AccountResources.id.tv_other_login;
            TextView otherLoginText = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginText == null) {
                break missingId;
            }

            id = AccountResources.id.tv_unregister;
            TextView unregisterText = ViewBindings.findChildViewById(rootView, id);
            if (unregisterText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; rootView goes in twice, once as root
            // and once as rootLayout.
            return new MAccountActivityDomesticQuickLoginBinding(
                    (RelativeLayout) rootView,
                    backButton,
                    backgroundLayout,
                    containerFrame,
                    agreementLayout,
                    agreementPrivacyLayout,
                    countryLayout,
                    rootLayout,
                    loginOptions,
                    logoImage,
                    countryText,
                    countryArrow,
                    otherLoginText,
                    unregisterText);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies
        // exactly which id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
