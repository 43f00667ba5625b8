/*
 * Binds EcoSetPasswordActivity's annotated fields to views found in a source hierarchy and routes
 * clicks on the confirm button, both eye toggles and the ll_set_password container to the
 * activity's OnClick. The four clickable views are also kept here. unbind can then detach their
 * listeners and null every field, after which the binder cannot be unbound again.
 */
package com.obrinex.account.activity.setpassword;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public class EcoSetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binder as already unbound.
     */
    private EcoSetPasswordActivity target;

    private View btnConfirmView;
    private View chkPwdEyeView;
    private View chkCfmPwdEyeView;
    private View llSetPasswordView;

    @UiThread
    public EcoSetPasswordActivity_ViewBinding(EcoSetPasswordActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoSetPasswordActivity_ViewBinding(final EcoSetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has the
        // wrong type, instead of leaving a null field.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ClearEditText.class);
        target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'OnClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
        // Each clickable view is kept in a field so unbind() can detach its listener.
        btnConfirmView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chk_pwd_eye, "field 'chkPassword' and method 'OnClick'");
        target.chkPassword = Utils.castView(view, R.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
        chkPwdEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chk_cfm_pwd_eye, "field 'chkConfirmPassword' and method 'OnClick'");
        target.chkConfirmPassword = Utils.castView(view, R.id.chk_cfm_pwd_eye, "field 'chkConfirmPassword'", CheckBox.class);
        chkCfmPwdEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'tvTitle'", TextView.class);
        // Only the click is bound for this id; the activity has no field for this container.
        view = Utils.findRequiredView(source, R.id.ll_set_password, "method 'OnClick'");
        llSetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoSetPasswordActivity target = this.target;
        // A second unbind throws, because the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.editPassword = null;
        target.editConfirmPassword = null;
        target.btnConfirm = null;
        target.tvError = null;
        target.chkPassword = null;
        target.chkConfirmPassword = null;
        target.shadowLayout = null;
        target.tvTitle = null;

        // The anonymous listeners capture the activity, so they are removed to stop these views
        // from holding it after unbinding.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        chkPwdEyeView.setOnClickListener(null);
        chkPwdEyeView = null;
        chkCfmPwdEyeView.setOnClickListener(null);
        chkCfmPwdEyeView = null;
        llSetPasswordView.setOnClickListener(null);
        llSetPasswordView = null;
    }
}
