/*
 * Looks up the views of the password-change screen under a root view, stores them into the
 * activity's fields, and sends clicks from the confirm button, the three checkboxes and the
 * ll_alter_password layout to the activity's single onClick through debouncing listeners. The
 * binding keeps the activity and each clicked view so that unbind can later clear the activity's
 * view fields and detach every listener. Each id must be present under the root, or the
 * required-view lookups fail during construction. Unbind works once; a second call throws
 * IllegalStateException.
 */
package com.obrinex.account.activity.alterpassword;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public class EcoAlterPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as already cleared.
     */
    private EcoAlterPasswordActivity target;

    /**
     * Views that got click listeners are kept here, since unbind must reach them to remove those
     * listeners.
     */
    private View btnConfirmView;

    private View chkOldPasswordView;

    private View chkNewPasswordView;

    private View chkConfirmPasswordView;

    private View alterPasswordLayoutView;

    @UiThread
    public EcoAlterPasswordActivity_ViewBinding(EcoAlterPasswordActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoAlterPasswordActivity_ViewBinding(final EcoAlterPasswordActivity target, View source) {
        this.target = target;
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.actionbarLeft = Utils.findRequiredViewAsType(source, R.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
        target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", ClearEditText.class);
        target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", ClearEditText.class);
        target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", ClearEditText.class);
        // Views with both a field and a click handler are found once and then cast, so the field
        // and the listener share the same View instance.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
        this.btnConfirmView = view;
        // All four clickable views forward to the same onClick, so the activity must tell them
        // apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        // The eye checkboxes are listed by number: eye1 for the old password, eye2 for the new one
        // and eye3 for the confirmation.
        View view1 = Utils.findRequiredView(source, R.id.chk_alter_password_eye1, "field 'chkOldPassword' and method 'onClick'");
        target.chkOldPassword = Utils.castView(view1, R.id.chk_alter_password_eye1, "field 'chkOldPassword'", CheckBox.class);
        this.chkOldPasswordView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.chk_alter_password_eye2, "field 'chkNewPassword' and method 'onClick'");
        target.chkNewPassword = Utils.castView(view2, R.id.chk_alter_password_eye2, "field 'chkNewPassword'", CheckBox.class);
        this.chkNewPasswordView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.chk_alter_password_eye3, "field 'chkConfirmPassword' and method 'onClick'");
        target.chkConfirmPassword = Utils.castView(view3, R.id.chk_alter_password_eye3, "field 'chkConfirmPassword'", CheckBox.class);
        this.chkConfirmPasswordView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // This layout has no field on the activity, so only the binding holds it, solely to remove
        // its listener in unbind.
        View view4 = Utils.findRequiredView(source, R.id.ll_alter_password, "method 'onClick'");
        this.alterPasswordLayoutView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoAlterPasswordActivity target = this.target;
        // A null target means unbind has already run.
        if (target != null) {
            // Cleared before any other step, so any later call takes the exception branch.
            this.target = null;
            target.actionBar = null;
            target.titleTv = null;
            target.actionbarLeft = null;
            target.editOldPassword = null;
            target.editNewPassword = null;
            target.editConfirmPassword = null;
            target.btnConfirm = null;
            target.shadowLayout = null;
            target.chkOldPassword = null;
            target.chkNewPassword = null;
            target.chkConfirmPassword = null;
            target.tvError = null;
            // Setting the listener to null drops the anonymous listener, which holds a reference
            // to the activity through target.
            this.btnConfirmView.setOnClickListener(null);
            this.btnConfirmView = null;
            this.chkOldPasswordView.setOnClickListener(null);
            this.chkOldPasswordView = null;
            this.chkNewPasswordView.setOnClickListener(null);
            this.chkNewPasswordView = null;
            this.chkConfirmPasswordView.setOnClickListener(null);
            this.chkConfirmPasswordView = null;
            this.alterPasswordLayoutView.setOnClickListener(null);
            this.alterPasswordLayoutView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
