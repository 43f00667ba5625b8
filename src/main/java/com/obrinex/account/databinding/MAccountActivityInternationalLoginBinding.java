/*
 * Keeps direct references to every required view of the international login layout, so callers can
 * reach them without their own lookups. An instance comes from one of the two inflate methods,
 * which build the view tree from the layout resource, or from bind when a tree already exists.
 * Both inflate paths end in bind. bind finds each required child by resource ID in a fixed
 * sequence, then either hands all of them to the private constructor or throws an exception that
 * names the first ID it could not find. After construction the object only holds these references
 * and never reassigns them.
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
 * The constructor is private, so bind is the only way to create an instance, and bind builds one
 * only after every lookup has returned a view; every field is therefore non-null on any existing
 * object.
 */
public final class MAccountActivityInternationalLoginBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and returned through getRoot; the same object is also
     * exposed publicly as container.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ShadowButton btnLogin;

    @NonNull
    public final CheckBox chkPwdEye;

    @NonNull
    public final ConstraintLayout clBg;

    /**
     * Not found by ID: bind fills this with the root view itself, so it is the very object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ClearEditText editAccount;

    @NonNull
    public final ClearEditText editPassword;

    @NonNull
    public final LinearLayout llCountry;

    @NonNull
    public final ImageView logoIv;

    @NonNull
    public final RelativeLayout passwordRl;

    @NonNull
    public final RelativeLayout rlTvBtn;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvCountryArrow;

    @NonNull
    public final TextView tvForgetPassword;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final LinearLayout usernameLl;

    /**
     * Only stores each argument and checks nothing, relying on bind to have already rejected
     * missing views.
     */
    private MAccountActivityInternationalLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView back, @NonNull ShadowButton btnLogin,
            @NonNull CheckBox chkPwdEye, @NonNull ConstraintLayout clBg,
            @NonNull RelativeLayout container, @NonNull ClearEditText editAccount,
            @NonNull ClearEditText editPassword, @NonNull LinearLayout llCountry,
            @NonNull ImageView logoIv, @NonNull RelativeLayout passwordRl,
            @NonNull RelativeLayout rlTvBtn, @NonNull ShadowLayout shadowLayout,
            @NonNull TextView tvCountry, @NonNull TextView tvCountryArrow,
            @NonNull TextView tvForgetPassword, @NonNull TextView tvRegister,
            @NonNull LinearLayout usernameLl) {
        this.rootView = rootView;
        this.back = back;
        this.btnLogin = btnLogin;
        this.chkPwdEye = chkPwdEye;
        this.clBg = clBg;
        this.container = container;
        this.editAccount = editAccount;
        this.editPassword = editPassword;
        this.llCountry = llCountry;
        this.logoIv = logoIv;
        this.passwordRl = passwordRl;
        this.rlTvBtn = rlTvBtn;
        this.shadowLayout = shadowLayout;
        this.tvCountry = tvCountry;
        this.tvCountryArrow = tvCountryArrow;
        this.tvForgetPassword = tvForgetPassword;
        this.tvRegister = tvRegister;
        this.usernameLl = usernameLl;
    }

    /**
     * Narrows the interface's return type to RelativeLayout; this holds because bind casts the
     * root to that type before constructing.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MAccountActivityInternationalLoginBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and no attach request, so the returned root sits in no hierarchy until
        // the caller adds it, and any layout parameters declared on the layout's root are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityInternationalLoginBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach always false, even when attachToParent is true, so the parent only
        // supplies layout parameters for the root; attaching is done separately on the next step,
        // and a true attachToParent with a null parent fails at parent.addView.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_international_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate variants go through bind, so a layout that lacks a required ID fails here
        // with the same exception as a direct bind call.
        return bind(root);
    }

    /**
     * Expects the root of this exact layout: it must be a RelativeLayout, and every required ID
     * must exist among its descendants.
     */
    @NonNull
    public static MAccountActivityInternationalLoginBinding bind(@NonNull View rootView) {
        // Holds the ID most recently tried, so after a break it names exactly the lookup that
        // failed.
        int id;
        // Labeled block used as the single failure exit: a null lookup breaks out to the error
        // code below, while full success returns from inside, so the code after the block runs
        // only on failure.
        missingId: {
            id = AccountResources.id.back;
            // findChildViewById searches within rootView's children rather than matching rootView
            // itself; a view with this ID but another class throws ClassCastException at this
            // assignment.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = AccountResources.id.btn_login;
            ShadowButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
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

            // Lookups run in alphabetical order of field name, and this one needs no lookup
            // because it is the root cast directly; a root that is not a RelativeLayout throws
            // ClassCastException here, before the remaining IDs are checked.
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

            id = AccountResources.id.rl_tv_btn;
            RelativeLayout rlTvBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlTvBtn == null) {
                break missingId;
            }

            id = AccountResources.id.shadow_layout;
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

            id = AccountResources.id.tv_forget_password;
            TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            id = AccountResources.id.tv_register;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = AccountResources.id.username_ll;
            LinearLayout usernameLl = ViewBindings.findChildViewById(rootView, id);
            if (usernameLl == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root is passed twice, once as
            // rootView and once as container.
            return new MAccountActivityInternationalLoginBinding((RelativeLayout) rootView, back,
                    btnLogin, chkPwdEye, clBg, container, editAccount, editPassword, llCountry,
                    logoIv, passwordRl, rlTvBtn, shadowLayout, tvCountry, tvCountryArrow,
                    tvForgetPassword, tvRegister, usernameLl);
        }
        // Turns the failing numeric ID into its full resource name, of the form
        // package:id/edit_password for a missing password field, so the message shows a readable
        // name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing ID in lookup order; if both edit_password and tv_register
        // are absent, the message names edit_password and the later lookup is never attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
