/*
 * Binds the reset-password screen's views into EcoResetPasswordActivity's fields with
 * ButterKnife's Utils lookups. The confirm button, both eye checkboxes and the forget-password row
 * all get a debounced listener that calls the activity's single onClick, which branches on the
 * view id. unbind nulls every bound field, then detaches and drops those four listeners.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public class EcoResetPasswordActivity_ViewBinding implements Unbinder {
    private EcoResetPasswordActivity target;
    /**
     * Only the four views with listeners are kept, so unbind can detach each of them.
     */
    private View forgetPasswordView;
    private View btnConfirmView;
    private View chkConfirmPasswordView;
    private View chkPasswordView;

    @UiThread
    public EcoResetPasswordActivity_ViewBinding(EcoResetPasswordActivity target) {
        // Looks up under the window's decor view, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoResetPasswordActivity_ViewBinding(final EcoResetPasswordActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type throws at bind time, naming the field in its
        // message.
        target.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        // actionbarLeft is bound but gets no listener here. The back arrow is set up in the
        // activity's initView instead.
        target.actionbarLeft = Utils.findRequiredViewAsType(source, AccountResources.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
        target.editPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_password, "field 'editPassword'", ClearEditText.class);
        target.editConfirmPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_confirm_password, "field 'editConfirmPassword'", ClearEditText.class);
        View view = Utils.findRequiredView(source, AccountResources.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, AccountResources.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
        this.btnConfirmView = view;
        // The debounced listener drops a click that follows another too quickly, so a double tap
        // on confirm sends at most one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, AccountResources.id.tv_error, "field 'tvError'", TextView.class);
        View view2 = Utils.findRequiredView(source, AccountResources.id.chk_pwd_eye, "field 'chkPassword' and method 'onClick'");
        target.chkPassword = Utils.castView(view2, AccountResources.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
        this.chkPasswordView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, AccountResources.id.chk_cfm_pwd_eye, "field 'chkConfirmPassword' and method 'onClick'");
        target.chkConfirmPassword = Utils.castView(view3, AccountResources.id.chk_cfm_pwd_eye, "field 'chkConfirmPassword'", CheckBox.class);
        this.chkConfirmPasswordView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shadowLayout = Utils.findRequiredViewAsType(source, AccountResources.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        // This row only triggers onClick and fills no field, so forgetPasswordView is its only
        // reference.
        View view4 = Utils.findRequiredView(source, AccountResources.id.ll_forget_password, "method 'onClick'");
        this.forgetPasswordView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws.
        EcoResetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a call made while this method runs also fails the check.
        this.target = null;
        target.actionBar = null;
        target.actionbarLeft = null;
        target.editPassword = null;
        target.editConfirmPassword = null;
        target.btnConfirm = null;
        target.tvError = null;
        target.chkPassword = null;
        target.chkConfirmPassword = null;
        target.shadowLayout = null;
        // Removes each anonymous listener, because each one holds the activity.
        this.btnConfirmView.setOnClickListener(null);
        this.btnConfirmView = null;
        this.chkPasswordView.setOnClickListener(null);
        this.chkPasswordView = null;
        this.chkConfirmPasswordView.setOnClickListener(null);
        this.chkConfirmPasswordView = null;
        this.forgetPasswordView.setOnClickListener(null);
        this.forgetPasswordView = null;
    }
}
