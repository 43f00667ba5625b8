/*
 * Binds the personal information layout, a LinearLayout root, to fifteen required views: an action
 * bar, an avatar area, a divider, a logout text and several PersonInfoStrip rows. Callers get an
 * instance from inflate, which inflates the layout resource and delegates to bind, or by calling
 * bind on an existing tree. bind finds each view by ID in alphabetical order of field name. It
 * constructs the object only when every lookup succeeds; otherwise it throws with the name of the
 * first missing ID.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

/**
 * Only bind can build an instance, and only after all fifteen lookups succeed, so no field is null
 * on an existing object.
 */
public final class MAccountActivityPersonInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike the RelativeLayout bindings, this one has no separate container
     * field pointing at the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoActionBar actionbar;

    @NonNull
    public final ImageView arrawIv;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final RelativeLayout avatarRl;

    @NonNull
    public final TextView avatarTv;

    @NonNull
    public final PersonInfoStrip detailsStrip;

    /**
     * Declared as plain View, so a widget of any class carrying this ID satisfies bind.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final LinearLayout llAllInfo;

    @NonNull
    public final PersonInfoStrip mobileEmailStrip;

    @NonNull
    public final PersonInfoStrip myAddress;

    @NonNull
    public final PersonInfoStrip nicknameStrip;

    @NonNull
    public final PersonInfoStrip passwordStrip;

    @NonNull
    public final PersonInfoStrip thirdAccountStrip;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final PersonInfoStrip usernameStrip;

    /**
     * Stores the arguments without checks; bind is responsible for ensuring none is null.
     */
    private MAccountActivityPersonInfoBinding(@NonNull LinearLayout rootView,
            @NonNull EcoActionBar actionbar, @NonNull ImageView arrawIv,
            @NonNull ImageView avatarIv, @NonNull RelativeLayout avatarRl,
            @NonNull TextView avatarTv, @NonNull PersonInfoStrip detailsStrip,
            @NonNull View divider1, @NonNull LinearLayout llAllInfo,
            @NonNull PersonInfoStrip mobileEmailStrip, @NonNull PersonInfoStrip myAddress,
            @NonNull PersonInfoStrip nicknameStrip, @NonNull PersonInfoStrip passwordStrip,
            @NonNull PersonInfoStrip thirdAccountStrip, @NonNull TextView tvLogout,
            @NonNull PersonInfoStrip usernameStrip) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.arrawIv = arrawIv;
        this.avatarIv = avatarIv;
        this.avatarRl = avatarRl;
        this.avatarTv = avatarTv;
        this.detailsStrip = detailsStrip;
        this.divider1 = divider1;
        this.llAllInfo = llAllInfo;
        this.mobileEmailStrip = mobileEmailStrip;
        this.myAddress = myAddress;
        this.nicknameStrip = nicknameStrip;
        this.passwordStrip = passwordStrip;
        this.thirdAccountStrip = thirdAccountStrip;
        this.tvLogout = tvLogout;
        this.usernameStrip = usernameStrip;
    }

    /**
     * The LinearLayout return type is safe because bind casts the root to LinearLayout before
     * calling the constructor.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MAccountActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root detached and without parent-derived layout parameters;
        // the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MAccountActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced false and done manually next, so the parent only provides layout
        // parameters; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(AccountResources.layout.m_account_activity_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate call ends in the same bind validation, so a missing view fails identically
        // whether the tree was inflated here or passed in.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose descendants hold all fifteen required IDs; a wrong
     * root type surfaces only after every lookup has passed.
     */
    @NonNull
    public static MAccountActivityPersonInfoBinding bind(@NonNull View rootView) {
        // Records the ID of the current lookup so the error path can name it after a break.
        int id;
        // Labeled block acting as the single failure exit: each missing view breaks here, while
        // full success returns from inside it.
        missingId: {
            id = AccountResources.id.actionbar;
            // findChildViewById examines rootView's children rather than rootView itself; a match
            // of the wrong class throws ClassCastException at this assignment.
            EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }

            id = AccountResources.id.arraw_iv;
            ImageView arrawIv = ViewBindings.findChildViewById(rootView, id);
            if (arrawIv == null) {
                break missingId;
            }

            id = AccountResources.id.avatarIv;
            ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = AccountResources.id.avatarRl;
            RelativeLayout avatarRl = ViewBindings.findChildViewById(rootView, id);
            if (avatarRl == null) {
                break missingId;
            }

            id = AccountResources.id.avatarTv;
            TextView avatarTv = ViewBindings.findChildViewById(rootView, id);
            if (avatarTv == null) {
                break missingId;
            }

            id = AccountResources.id.details_strip;
            PersonInfoStrip detailsStrip = ViewBindings.findChildViewById(rootView, id);
            if (detailsStrip == null) {
                break missingId;
            }

            id = AccountResources.id.divider1;
            // With View as the target type, this lookup can fail only when the ID is absent, never
            // because of the found view's class.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = AccountResources.id.ll_all_info;
            LinearLayout llAllInfo = ViewBindings.findChildViewById(rootView, id);
            if (llAllInfo == null) {
                break missingId;
            }

            id = AccountResources.id.mobile_email_strip;
            PersonInfoStrip mobileEmailStrip = ViewBindings.findChildViewById(rootView, id);
            if (mobileEmailStrip == null) {
                break missingId;
            }

            id = AccountResources.id.my_address;
            PersonInfoStrip myAddress = ViewBindings.findChildViewById(rootView, id);
            if (myAddress == null) {
                break missingId;
            }

            id = AccountResources.id.nickname_strip;
            PersonInfoStrip nicknameStrip = ViewBindings.findChildViewById(rootView, id);
            if (nicknameStrip == null) {
                break missingId;
            }

            id = AccountResources.id.password_strip;
            PersonInfoStrip passwordStrip = ViewBindings.findChildViewById(rootView, id);
            if (passwordStrip == null) {
                break missingId;
            }

            id = AccountResources.id.third_account_strip;
            PersonInfoStrip thirdAccountStrip = ViewBindings.findChildViewById(rootView, id);
            if (thirdAccountStrip == null) {
                break missingId;
            }

            id = AccountResources.id.tv_logout;
            TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            id = AccountResources.id.username_strip;
            PersonInfoStrip usernameStrip = ViewBindings.findChildViewById(rootView, id);
            if (usernameStrip == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast to LinearLayout here
            // throws ClassCastException, not the missing-view exception, if the root has another
            // type.
            return new MAccountActivityPersonInfoBinding((LinearLayout) rootView, actionbar, arrawIv, avatarIv, avatarRl, avatarTv, detailsStrip, divider1, llAllInfo, mobileEmailStrip, myAddress, nicknameStrip, passwordStrip, thirdAccountStrip, tvLogout, usernameStrip);
        }
        // getResourceName turns the numeric ID into a readable name such as package:id/tv_logout
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names only the first missing ID; with both avatarTv and usernameStrip
        // absent, only avatarTv is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
