/*
 * Binds the international registration layout, a RelativeLayout root, to its seventeen required
 * child views, including the register button, privacy checkbox, account and password inputs and
 * several tip texts. Callers inflate the layout resource through either inflate method or pass an
 * existing tree to bind. Either route ends in bind, which finds each child by ID in alphabetical
 * order of field name. If every child is found, bind hands them to the private constructor;
 * otherwise it throws an exception naming the first missing ID. The resulting object only holds
 * these references and never reassigns them.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The private constructor leaves bind as the only factory, and bind constructs only after every
 * lookup is non-null, so no field of an existing instance is ever null.
 */
public final class MAccountActivityInternationalRegisterBinding implements ViewBinding {
    /**
     * Returned by getRoot; also published a second time through the container field, since both
     * hold the same root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShadowButton btnRegister;

    @NonNull
    public final CheckBox cbPrivacy;

    @NonNull
    public final CheckBox chkPwdEye;

    @NonNull
    public final ConstraintLayout clBg;

    /**
     * Filled by bind with the root view itself rather than a child found by ID.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ClearEditText editAccount;

    @NonNull
    public final ClearEditText editPassword;

    @NonNull
    public final LinearLayout llAgreement;

    @NonNull
    public final LinearLayout llCountry;

    @NonNull
    public final ImageView logoIv;

    @NonNull
    public final RelativeLayout passwordRl;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvCountryArrow;

    @NonNull
    public final TextView tvInterTips;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvSixNumTips;

    @NonNull
    public final LinearLayout usernameLl;

    /**
     * Assigns the arguments unchanged; validation has already happened in bind, so calling this
     * with nulls would break the non-null promise of the public fields.
     */
    private MAccountActivityInternationalRegisterBinding(@NonNull RelativeLayout rootView,
            @NonNull ShadowButton btnRegister, @NonNull CheckBox cbPrivacy,
            @NonNull CheckBox chkPwdEye, @NonNull ConstraintLayout clBg,
            @NonNull RelativeLayout container, @NonNull ClearEditText editAccount,
            @NonNull ClearEditText editPassword, @NonNull LinearLayout llAgreement,
            @NonNull LinearLayout llCountry, @NonNull ImageView logoIv,
            @NonNull RelativeLayout passwordRl, @NonNull ShadowLayout shadowLayout,
            @NonNull TextView tvCountry, @NonNull TextView tvCountryArrow,
            @NonNull TextView tvInterTips, @NonNull TextView tvLogin,
            @NonNull TextView tvSixNumTips, @NonNull LinearLayout usernameLl) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.cbPrivacy = cbPrivacy;
        this.chkPwdEye = chkPwdEye;
        this.clBg = clBg;
        this.container = container;
        this.editAccount = editAccount;
        this.editPassword = editPassword;
        this.llAgreement = llAgreement;
        this.llCountry = llCountry;
        this.logoIv = logoIv;
        this.passwordRl = passwordRl;
        this.shadowLayout = shadowLayout;
        this.tvCountry = tvCountry;
        this.tvCountryArrow = tvCountryArrow;
        this.tvInterTips = tvInterTips;
        this.tvLogin = tvLogin;
        this.tvSixNumTips = tvSixNumTips;
        this.usernameLl = usernameLl;
    }

    /**
     * The covariant RelativeLayout return type is safe because bind has already cast the root to
     * RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MAccountActivityInternationalRegisterBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is detached and loses any layout parameters declared
        // on it; the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityInternationalRegisterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root;
        // attach is forced false and done by hand below, which means attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_international_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflate and bind share this single validation path, so a missing view surfaces
        // identically from either entry point.
        return bind(root);
    }

    /**
     * rootView must be this layout's root: a RelativeLayout whose descendants carry all seventeen
     * required IDs.
     */
    @NonNull
    public static MAccountActivityInternationalRegisterBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on a break, it still holds the ID that was not
        // found.
        int id;
        // Any failed lookup breaks out of this labeled block into the error path; the only normal
        // exit is the return inside it.
        missingId: {
            id = AccountResources.id.btn_register;
            // findChildViewById looks among rootView's children, not at rootView itself; a match
            // of the wrong class fails with ClassCastException on assignment instead of the
            // missing-view exception.
            ShadowButton btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = AccountResources.id.cb_privacy;
            CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (cbPrivacy == null) {
                break missingId;
            }

            id = AccountResources.id.chk_pwd_eye;
            CheckBox chkPwdEye = ViewBindings.findChildViewById(rootView, id);
            if (chkPwdEye == null) {
                break missingId;
            }

            id = AccountResources.id.cl_bg;
            ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
            if (clBg == null) {
                break missingId;
            }

            // The root cast directly with no lookup; if the root is not a RelativeLayout,
            // ClassCastException occurs here, before editAccount and the later IDs are checked.
            RelativeLayout container = (RelativeLayout) rootView;

            id = AccountResources.id.edit_account;
            ClearEditText editAccount = ViewBindings.findChildViewById(rootView, id);
            if (editAccount == null) {
                break missingId;
            }

            id = AccountResources.id.edit_password;
            ClearEditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = AccountResources.id.ll_agreement;
            LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
            if (llAgreement == null) {
                break missingId;
            }

            id = AccountResources.id.ll_country;
            LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
            if (llCountry == null) {
                break missingId;
            }

            id = AccountResources.id.logo_iv;
            ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
            if (logoIv == null) {
                break missingId;
            }

            id = AccountResources.id.password_rl;
            RelativeLayout passwordRl = ViewBindings.findChildViewById(rootView, id);
            if (passwordRl == null) {
                break missingId;
            }

            // This ID is spelled shadowLayout, whereas the login binding looks up shadow_layout,
            // so each layout must keep its own spelling for its bind to succeed.
            id = AccountResources.id.shadowLayout;
            ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = AccountResources.id.tv_country;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = AccountResources.id.tv_country_arrow;
            TextView tvCountryArrow = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryArrow == null) {
                break missingId;
            }

            id = AccountResources.id.tv_inter_tips;
            TextView tvInterTips = ViewBindings.findChildViewById(rootView, id);
            if (tvInterTips == null) {
                break missingId;
            }

            id = AccountResources.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            // Required like every other view here: if a layout variant omits tv_six_num_tips,
            // binding fails as a whole rather than leaving this field empty.
            id = AccountResources.id.tv_six_num_tips;
            TextView tvSixNumTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSixNumTips == null) {
                break missingId;
            }

            id = AccountResources.id.username_ll;
            LinearLayout usernameLl = ViewBindings.findChildViewById(rootView, id);
            if (usernameLl == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the root appears twice in the
            // arguments, as rootView and as container.
            return new MAccountActivityInternationalRegisterBinding((RelativeLayout) rootView,
                    btnRegister, cbPrivacy, chkPwdEye, clBg, container, editAccount, editPassword,
                    llAgreement, llCountry, logoIv, passwordRl, shadowLayout, tvCountry,
                    tvCountryArrow, tvInterTips, tvLogin, tvSixNumTips, usernameLl);
        }
        // getResourceName converts the numeric ID into a name such as package:id/cb_privacy,
        // giving a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID is reported, so with both cb_privacy and tv_login absent the
        // message names cb_privacy, and fixing it can reveal tv_login on the next run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
