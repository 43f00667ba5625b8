/*
 * Holds typed references to the views of the verify-code step of password recovery. These are the
 * phone and email fields, the calling-code text, the verify-code input and button, the next button
 * and separate domestic and international account layouts. inflate builds
 * AccountResources.layout.m_account_activity_forget_password_verifycode and hands it to bind. bind
 * requires all eleven views to exist, in a fixed lookup order, and throws a NullPointerException
 * naming the first absent id. Which account layout is shown is not decided here; both must be
 * present for bind to succeed.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;

public final class MAccountActivityForgetPasswordVerifycodeBinding implements ViewBinding {
    /**
     * The RelativeLayout root returned by getRoot; no second field refers to it.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final ShadowButton nextButton;

    @NonNull
    public final Button verifyButton;

    @NonNull
    public final TextView callingCodeText;

    /**
     * emailEdit and phoneEdit are both required, so the layout must contain edit_email and
     * edit_phone even if only one is used at a time.
     */
    @NonNull
    public final ClearEditText emailEdit;

    @NonNull
    public final ClearEditText phoneEdit;

    @NonNull
    public final ClearEditText verifyCodeEdit;

    /**
     * The domestic and international account layouts are separate containers found by
     * ll_domestic_account and ll_international_account; bind sets neither's visibility.
     */
    @NonNull
    public final LinearLayout domesticAccountLayout;

    @NonNull
    public final LinearLayout forgetPasswordVerifyLayout;

    @NonNull
    public final LinearLayout internationalAccountLayout;

    @NonNull
    public final TextView hintText;

    /**
     * Called only by bind once all eleven views are found; the argument order follows the field
     * declarations.
     */
    private MAccountActivityForgetPasswordVerifycodeBinding(
            @NonNull RelativeLayout root,
            @NonNull EcoActionBar actionBar,
            @NonNull ShadowButton nextButton,
            @NonNull Button verifyButton,
            @NonNull TextView callingCodeText,
            @NonNull ClearEditText emailEdit,
            @NonNull ClearEditText phoneEdit,
            @NonNull ClearEditText verifyCodeEdit,
            @NonNull LinearLayout domesticAccountLayout,
            @NonNull LinearLayout forgetPasswordVerifyLayout,
            @NonNull LinearLayout internationalAccountLayout,
            @NonNull TextView hintText) {
        this.root = root;
        this.actionBar = actionBar;
        this.nextButton = nextButton;
        this.verifyButton = verifyButton;
        this.callingCodeText = callingCodeText;
        this.emailEdit = emailEdit;
        this.phoneEdit = phoneEdit;
        this.verifyCodeEdit = verifyCodeEdit;
        this.domesticAccountLayout = domesticAccountLayout;
        this.forgetPasswordVerifyLayout = forgetPasswordVerifyLayout;
        this.internationalAccountLayout = internationalAccountLayout;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MAccountActivityForgetPasswordVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityForgetPasswordVerifycodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attaching; the explicit addView attaches instead, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_forget_password_verifycode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MAccountActivityForgetPasswordVerifycodeBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so the throw after the block can report the first one
        // that failed.
        int id;
        missingId:
        {
            // Order sets which id is reported. For example, with both btn_next and tv_hint
            // missing, the message names btn_next, because it is checked earlier.
            id = AccountResources.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AccountResources.id.btn_next;
            ShadowButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = AccountResources.id.btn_verify;
            Button verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break missingId;
            }

            id = AccountResources.id.country_calling_code_tv;
            TextView callingCodeText = ViewBindings.findChildViewById(rootView, id);
            if (callingCodeText == null) {
                break missingId;
            }

            // Cast to ClearEditText on assignment; a different view class under edit_email throws
            // ClassCastException, not the missing-view error.
            id = AccountResources.id.edit_email;
            ClearEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }

            id = AccountResources.id.edit_phone;
            ClearEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = AccountResources.id.edit_verify_code;
            ClearEditText verifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeEdit == null) {
                break missingId;
            }

            // findChildViewById looks only below rootView, so these ids must belong to
            // descendants, not to the root itself.
            id = AccountResources.id.ll_domestic_account;
            LinearLayout domesticAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (domesticAccountLayout == null) {
                break missingId;
            }

            id = AccountResources.id.ll_forget_password_verify;
            LinearLayout forgetPasswordVerifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (forgetPasswordVerifyLayout == null) {
                break missingId;
            }

            id = AccountResources.id.ll_international_account;
            LinearLayout internationalAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (internationalAccountLayout == null) {
                break missingId;
            }

            // The eleventh and last lookup; after it succeeds every constructor argument is
            // non-null.
            id = AccountResources.id.tv_hint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only here, so a root of another type fails after
            // all lookups have passed.
            return new MAccountActivityForgetPasswordVerifycodeBinding(
                    (RelativeLayout) rootView,
                    actionBar,
                    nextButton,
                    verifyButton,
                    callingCodeText,
                    emailEdit,
                    phoneEdit,
                    verifyCodeEdit,
                    domesticAccountLayout,
                    forgetPasswordVerifyLayout,
                    internationalAccountLayout,
                    hintText);
        }
        // Only reached by a break; getResourceName turns the numeric id into package:type/entry
        // text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
