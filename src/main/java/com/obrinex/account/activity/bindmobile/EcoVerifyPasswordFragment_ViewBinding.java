/*
 * Binds the password screen's five views by id and wires its three clickable views: the eye
 * checkbox and the SMS link go to onClick, and the confirm button goes to onConfirmClick. The
 * clickable views are kept in fields so unbind can remove their listeners after clearing the
 * fragment's view fields. A second unbind throws because target is already null.
 */
package com.obrinex.account.activity.bindmobile;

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
import com.obrinex.base.ui.ShadowButton;

public class EcoVerifyPasswordFragment_ViewBinding implements Unbinder {
    private EcoVerifyPasswordFragment target;

    private View eyeClickView;
    private View confirmClickView;
    private View smsVerifyClickView;

    @UiThread
    public EcoVerifyPasswordFragment_ViewBinding(EcoVerifyPasswordFragment target, View source) {
        this.target = target;

        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", ClearEditText.class);
        // findRequiredView throws if the id is absent, naming both the field and the click method
        // in the message, and castView then checks the type before the view is stored.
        View viewChkPwdEye = Utils.findRequiredView(source, R.id.chk_pwd_eye, "field 'chkPwdEye' and method 'onClick'");
        target.chkPwdEye = Utils.castView(viewChkPwdEye, R.id.chk_pwd_eye, "field 'chkPwdEye'", CheckBox.class);
        eyeClickView = viewChkPwdEye;
        // DebouncingOnClickListener ignores a second click that arrives before the first has
        // finished processing, so a double tap does not run onClick twice.
        viewChkPwdEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        View viewBtnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
        target.btnConfirm = Utils.castView(viewBtnConfirm, R.id.btn_confirm, "field 'btnConfirm'", ShadowButton.class);
        confirmClickView = viewBtnConfirm;
        // Confirm goes to its own method, and the debouncing keeps a double tap from starting two
        // password checks.
        viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onConfirmClick();
            }
        });
        View viewSmsVerifyBtn = Utils.findRequiredView(source, R.id.smsVerifyBtn, "field 'smsVerifyBtn' and method 'onClick'");
        target.smsVerifyBtn = Utils.castView(viewSmsVerifyBtn, R.id.smsVerifyBtn, "field 'smsVerifyBtn'", TextView.class);
        smsVerifyClickView = viewSmsVerifyBtn;
        viewSmsVerifyBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoVerifyPasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.passwordEt = null;
        target.chkPwdEye = null;
        target.btnConfirm = null;
        target.smsVerifyBtn = null;
        target.tvError = null;

        // The listeners are removed so the views no longer hold the fragment through these
        // anonymous classes.
        eyeClickView.setOnClickListener(null);
        eyeClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
        smsVerifyClickView.setOnClickListener(null);
        smsVerifyClickView = null;


    }
}
