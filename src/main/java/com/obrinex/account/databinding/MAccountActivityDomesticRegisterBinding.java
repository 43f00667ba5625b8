/*
 * Holds typed references to the views of the domestic registration layout. They cover the account,
 * password and verify-code inputs, the country and calling-code row, the privacy checkbox and the
 * register and login controls. inflate builds
 * AccountResources.layout.m_account_activity_domestic_register and hands the result to bind, which
 * can also be called on a view inflated elsewhere. bind resolves twenty views by id in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it.
 * The root view must be a RelativeLayout; it fills both root and rootLayout.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

/**
 * Instances are immutable: every field is final and set once in the private constructor, so a
 * binding always points at the one view tree it was built from.
 */
public final class MAccountActivityDomesticRegisterBinding implements ViewBinding {
    /**
     * The RelativeLayout returned by getRoot, identical to rootLayout.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView loginText;

    /**
     * Typed as ShadowButton, so the view carrying btn_register in the layout must be that class or
     * a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ShadowButton registerButton;

    @NonNull
    public final Button verifyButton;

    @NonNull
    public final CheckBox privacyCheckBox;

    @NonNull
    public final CheckBox passwordEyeCheckBox;

    @NonNull
    public final ConstraintLayout backgroundLayout;

    /**
     * Filled by casting the root view, not by an id lookup, so it is the same object as root.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView callingCodeText;

    /**
     * The three ClearEditText fields come from edit_account, edit_password and edit_verify_code;
     * each lookup is cast to ClearEditText in bind.
     */
    @NonNull
    public final ClearEditText accountEdit;

    @NonNull
    public final ClearEditText passwordEdit;

    @NonNull
    public final ClearEditText verifyCodeEdit;

    @NonNull
    public final LinearLayout agreementLayout;

    @NonNull
    public final LinearLayout countryLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout mobileLayout;

    @NonNull
    public final RelativeLayout passwordLayout;

    /**
     * A ShadowLayout found by register_sl, held separately from registerButton, which is found by
     * btn_register.
     */
    @NonNull
    public final ShadowLayout registerLayout;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final TextView countryArrow;

    @NonNull
    public final TextView sixDigitTipsText;

    @NonNull
    public final RelativeLayout verifyCodeLayout;

    /**
     * Only bind calls this, after all twenty lookups have returned non-null views; the argument
     * order matches the field list.
     */
    private MAccountActivityDomesticRegisterBinding(
            @NonNull RelativeLayout root,
            @NonNull TextView loginText,
            @NonNull ShadowButton registerButton,
            @NonNull Button verifyButton,
            @NonNull CheckBox privacyCheckBox,
            @NonNull CheckBox passwordEyeCheckBox,
            @NonNull ConstraintLayout backgroundLayout,
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView callingCodeText,
            @NonNull ClearEditText accountEdit,
            @NonNull ClearEditText passwordEdit,
            @NonNull ClearEditText verifyCodeEdit,
            @NonNull LinearLayout agreementLayout,
            @NonNull LinearLayout countryLayout,
            @NonNull ImageView logoImage,
            @NonNull LinearLayout mobileLayout,
            @NonNull RelativeLayout passwordLayout,
            @NonNull ShadowLayout registerLayout,
            @NonNull TextView countryText,
            @NonNull TextView countryArrow,
            @NonNull TextView sixDigitTipsText,
            @NonNull RelativeLayout verifyCodeLayout) {
        this.root = root;
        this.loginText = loginText;
        this.registerButton = registerButton;
        this.verifyButton = verifyButton;
        this.privacyCheckBox = privacyCheckBox;
        this.passwordEyeCheckBox = passwordEyeCheckBox;
        this.backgroundLayout = backgroundLayout;
        this.rootLayout = rootLayout;
        this.callingCodeText = callingCodeText;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.verifyCodeEdit = verifyCodeEdit;
        this.agreementLayout = agreementLayout;
        this.countryLayout = countryLayout;
        this.logoImage = logoImage;
        this.mobileLayout = mobileLayout;
        this.passwordLayout = passwordLayout;
        this.registerLayout = registerLayout;
        this.countryText = countryText;
        this.countryArrow = countryArrow;
        this.sixDigitTipsText = sixDigitTipsText;
        this.verifyCodeLayout = verifyCodeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MAccountActivityDomesticRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's layout_* attributes are not applied
        // until the caller gives the view its own parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityDomesticRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. Attaching happens through addView
        // only when it is true, which requires a non-null parent.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_domestic_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MAccountActivityDomesticRegisterBinding bind(@NonNull View rootView) {
        // After a break, id still holds the value set just before the failed lookup, which lets
        // the message name the missing view.
        int id;
        // A labelled block; any break jumps past the return straight to the throw.
        missingId:
        {
            // Lookups run in this fixed order. For example, if both btn_verify and tv_country are
            // absent, the exception names btn_verify, because it is checked first.
            id = AccountResources.id.btn_login;
            TextView loginText = ViewBindings.findChildViewById(rootView, id);
            if (loginText == null) {
                break missingId;
            }

            id = AccountResources.id.btn_register;
            // The generic return of findChildViewById is cast to ShadowButton on assignment; a
            // plain view with this id would throw ClassCastException instead of reaching the null
            // check.
            ShadowButton registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }

            id = AccountResources.id.btn_verify;
            Button verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break missingId;
            }

            id = AccountResources.id.cb_privacy;
            CheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (privacyCheckBox == null) {
                break missingId;
            }

            id = AccountResources.id.chk_pwd_eye;
            CheckBox passwordEyeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (passwordEyeCheckBox == null) {
                break missingId;
            }

            // Ids such as cl_bg, ll_country and logo_iv also appear in the quick-login binding.
            // Each search is confined to the rootView passed in, so the two layouts do not
            // interfere.
            id = AccountResources.id.cl_bg;
            ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            // This cast comes after the first six lookups, so a layout whose root is not a
            // RelativeLayout fails with ClassCastException here, not with the missing-view error.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = AccountResources.id.country_calling_code_tv;
            TextView callingCodeText = ViewBindings.findChildViewById(rootView, id);
            if (callingCodeText == null) {
                break missingId;
            }

            id = AccountResources.id.edit_account;
            // Cast to ClearEditText, so the edit_account view must be of that class for bind to
            // succeed.
            ClearEditText accountEdit = ViewBindings.findChildViewById(rootView, id);
            if (accountEdit == null) {
                break missingId;
            }

            id = AccountResources.id.edit_password;
            ClearEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = AccountResources.id.edit_verify_code;
            ClearEditText verifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeEdit == null) {
                break missingId;
            }

            id = AccountResources.id.ll_agreement;
            LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
            if (agreementLayout == null) {
                break missingId;
            }

            id = AccountResources.id.ll_country;
            LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            id = AccountResources.id.logo_iv;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = AccountResources.id.mobile_ll;
            LinearLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileLayout == null) {
                break missingId;
            }

            id = AccountResources.id.password_rl;
            RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = AccountResources.id.register_sl;
            ShadowLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
            if (registerLayout == null) {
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

            id = AccountResources.id.tv_six_num_tips;
            TextView sixDigitTipsText = ViewBindings.findChildViewById(rootView, id);
            if (sixDigitTipsText == null) {
                break missingId;
            }

            // The last required view; once it is found, every field has a non-null value.
            id = AccountResources.id.verify_code_ll;
            RelativeLayout verifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeLayout == null) {
                break missingId;
            }

            // rootView is cast again here for the root argument and goes in alongside rootLayout,
            // which holds the same view.
            return new MAccountActivityDomesticRegisterBinding(
                    (RelativeLayout) rootView,
                    loginText,
                    registerButton,
                    verifyButton,
                    privacyCheckBox,
                    passwordEyeCheckBox,
                    backgroundLayout,
                    rootLayout,
                    callingCodeText,
                    accountEdit,
                    passwordEdit,
                    verifyCodeEdit,
                    agreementLayout,
                    countryLayout,
                    logoImage,
                    mobileLayout,
                    passwordLayout,
                    registerLayout,
                    countryText,
                    countryArrow,
                    sixDigitTipsText,
                    verifyCodeLayout);
        }
        // Only reached through a break; getResourceName expands the numeric id into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the id name, so a layout missing a required view fails
        // at bind time rather than later on first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
