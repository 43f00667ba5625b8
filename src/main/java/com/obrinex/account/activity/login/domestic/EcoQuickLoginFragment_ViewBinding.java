/*
 * Binds the quick-login fragment's view fields from an inflated layout and routes clicks on the
 * login, password and calling-code views to its onClick. The constructor sets everything at once,
 * unbind undoes both, and a second unbind call throws.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;

public class EcoQuickLoginFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a second call sees null and throws.
     */
    private EcoQuickLoginFragment target;

    private View btnLoginView;
    private View tvPwdBtnView;
    private View mobileAreaNoTvView;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type, naming
     * the field in the message.
     */
    @UiThread
    public EcoQuickLoginFragment_ViewBinding(final EcoQuickLoginFragment target, View source) {
        this.target = target;

        target.containerCl = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'containerCl'", ConstraintLayout.class);
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mobileEt'", ClearEditText.class);
        target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", ClearEditText.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
        // The raw view is kept so unbind can remove the click listener it installs.
        btnLoginView = Utils.findRequiredView(source, R.id.btn_quick_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(btnLoginView, R.id.btn_quick_login, "field 'btnLogin'", ShadowButton.class);
        // The debouncing listener suppresses rapid repeat taps before onClick, which then goes
        // through the click aspect.
        btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        tvPwdBtnView = Utils.findRequiredView(source, R.id.tv_pwd_btn, "field 'tvPwdBtn' and method 'onClick'");
        target.tvPwdBtn = Utils.castView(tvPwdBtnView, R.id.tv_pwd_btn, "field 'tvPwdBtn'", TextView.class);
        tvPwdBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The calling-code view also routes to onClick, the same as the two buttons.
        mobileAreaNoTvView = Utils.findRequiredView(source, R.id.country_calling_code_tv, "field 'mobileAreaNoTv' and method 'onClick'");
        target.mobileAreaNoTv = Utils.castView(mobileAreaNoTvView, R.id.country_calling_code_tv, "field 'mobileAreaNoTv'", TextView.class);
        mobileAreaNoTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoQuickLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what makes the null checks in isMobileValid and isCodeValid return
        // false after unbind.
        target.containerCl = null;
        target.mobileEt = null;
        target.editVerifyCode = null;
        target.btnVerify = null;
        target.btnLogin = null;
        target.tvPwdBtn = null;
        target.mobileAreaNoTv = null;

        // Removing the listeners drops the views' references to these listeners and, through them,
        // to the fragment.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvPwdBtnView.setOnClickListener(null);
        tvPwdBtnView = null;
        mobileAreaNoTvView.setOnClickListener(null);
        mobileAreaNoTvView = null;
    }
}
