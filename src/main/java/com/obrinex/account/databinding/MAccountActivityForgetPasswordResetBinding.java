/*
 * Holds typed references to the views of the password-reset layout: an action bar, a confirm
 * button, two password fields with their own eye checkboxes, a container layout and an error text.
 * inflate builds AccountResources.layout.m_account_activity_forget_password_reset and passes the
 * view to bind. bind resolves eight views by id in order and throws a NullPointerException naming
 * the first missing one. Unlike the login and register bindings, there is no separate field for
 * the root; it is kept only in root.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class MAccountActivityForgetPasswordResetBinding implements ViewBinding {
    /**
     * The RelativeLayout returned by getRoot; bind casts it only at construction time.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final EcoActionBar actionBar;

    @NonNull
    public final ShadowButton confirmButton;

    /**
     * Two distinct checkboxes: this one comes from chk_cfm_pwd_eye and passwordEyeCheckBox from
     * chk_pwd_eye, so each password field has its own.
     */
    @NonNull
    public final CheckBox confirmEyeCheckBox;

    @NonNull
    public final CheckBox passwordEyeCheckBox;

    @NonNull
    public final ClearEditText confirmPasswordEdit;

    @NonNull
    public final ClearEditText passwordEdit;

    @NonNull
    public final LinearLayout forgetPasswordLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Private and reached only from bind, after all eight lookups succeed.
     */
    private MAccountActivityForgetPasswordResetBinding(
            @NonNull RelativeLayout root,
            @NonNull EcoActionBar actionBar,
            @NonNull ShadowButton confirmButton,
            @NonNull CheckBox confirmEyeCheckBox,
            @NonNull CheckBox passwordEyeCheckBox,
            @NonNull ClearEditText confirmPasswordEdit,
            @NonNull ClearEditText passwordEdit,
            @NonNull LinearLayout forgetPasswordLayout,
            @NonNull TextView errorText) {
        this.root = root;
        this.actionBar = actionBar;
        this.confirmButton = confirmButton;
        this.confirmEyeCheckBox = confirmEyeCheckBox;
        this.passwordEyeCheckBox = passwordEyeCheckBox;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.passwordEdit = passwordEdit;
        this.forgetPasswordLayout = forgetPasswordLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MAccountActivityForgetPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls
     * parent.addView itself instead of letting the inflater attach.
     */
    @NonNull
    public static MAccountActivityForgetPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AccountResources.layout.m_account_activity_forget_password_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MAccountActivityForgetPasswordResetBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that could not be
        // found.
        int id;
        missingId:
        {
            // The first lookup. If actionbar is absent, the exception names it even when other ids
            // are also missing.
            id = AccountResources.id.actionbar;
            EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = AccountResources.id.btn_confirm;
            ShadowButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // findChildViewById searches below rootView only; a view of the wrong class under this
            // id throws ClassCastException on assignment.
            id = AccountResources.id.chk_cfm_pwd_eye;
            CheckBox confirmEyeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (confirmEyeCheckBox == null) {
                break missingId;
            }

            id = AccountResources.id.chk_pwd_eye;
            CheckBox passwordEyeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (passwordEyeCheckBox == null) {
                break missingId;
            }

            // The confirm field and the password field are looked up separately, by
            // edit_confirm_password and edit_password.
            id = AccountResources.id.edit_confirm_password;
            ClearEditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordEdit == null) {
                break missingId;
            }

            id = AccountResources.id.edit_password;
            ClearEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = AccountResources.id.ll_forget_password;
            LinearLayout forgetPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (forgetPasswordLayout == null) {
                break missingId;
            }

            // The last check; passing it means every field will be non-null.
            id = AccountResources.id.tv_error;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // The root cast happens only here, after every lookup, so a non-RelativeLayout root
            // fails with ClassCastException only when all eight views were found.
            return new MAccountActivityForgetPasswordResetBinding(
                    (RelativeLayout) rootView,
                    actionBar,
                    confirmButton,
                    confirmEyeCheckBox,
                    passwordEyeCheckBox,
                    confirmPasswordEdit,
                    passwordEdit,
                    forgetPasswordLayout,
                    errorText);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
