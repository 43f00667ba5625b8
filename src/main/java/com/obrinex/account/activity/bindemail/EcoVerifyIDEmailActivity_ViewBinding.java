/*
 * Binds the email identity-check activity's views from a root view into its fields and sends
 * clicks on the password-eye checkbox and the confirm button to the activity's onClick. unbind
 * undoes this and may run only once. The one-argument constructor binds against the window's decor
 * view, so the content view must already be set.
 */
package com.obrinex.account.activity.bindemail;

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

public class EcoVerifyIDEmailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity. It is set to null in unbind, which is how a second unbind call is
     * detected.
     */
    private EcoVerifyIDEmailActivity activity;
    /**
     * The clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewChkPwdEye;
    private View viewBtnConfirm;
    @UiThread
    public EcoVerifyIDEmailActivity_ViewBinding(EcoVerifyIDEmailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EcoVerifyIDEmailActivity_ViewBinding(final EcoVerifyIDEmailActivity activity, View source) {
        this.activity = activity;

        activity.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        activity.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        activity.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'tvSubInfo'", TextView.class);
        activity.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", ClearEditText.class);
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field in that error; castView then checks the type.
        View chkPwdEye = Utils.findRequiredView(source, R.id.chk_pwd_eye, "field 'chkPwdEye' and method 'onClick'");
        activity.chkPwdEye = Utils.castView(chkPwdEye, R.id.chk_pwd_eye, "field 'chkPwdEye'", CheckBox.class);
        viewChkPwdEye = chkPwdEye;
        // DebouncingOnClickListener drops a repeated click that arrives before its reset has run,
        // so a quick double tap reaches onClick only once.
        chkPwdEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        activity.btnConfirm = Utils.castView(btnConfirm, R.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
        viewBtnConfirm = btnConfirm;
        btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoVerifyIDEmailActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call fails at the null check above.
        activity = null;

        target.actionBar = null;
        target.titleTv = null;
        target.tvSubInfo = null;
        target.passwordEt = null;
        target.chkPwdEye = null;
        target.btnConfirm = null;
        target.tvError = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listener classes.
        viewChkPwdEye.setOnClickListener(null);
        viewChkPwdEye = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
