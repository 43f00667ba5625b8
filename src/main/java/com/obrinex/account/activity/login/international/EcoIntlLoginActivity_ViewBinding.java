/*
 * Connects EcoIntlLoginActivity's fields to views in its layout and sends clicks on six views to
 * the activity's onClick. The constructor looks up each required view and casts it to the field's
 * type. For each clickable view it also keeps the view in a private field and attaches a
 * debouncing listener. unbind clears the activity fields and detaches each listener, and it may
 * run only once per binding.
 */
package com.obrinex.account.activity.login.international;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;

public class EcoIntlLoginActivity_ViewBinding implements Unbinder {
    private EcoIntlLoginActivity target;
    private View viewBtnLogin;
    private View viewLlCountry;
    private View viewTvRegister;
    private View viewTvForgetPassword;
    private View viewChkPassword;
    private View viewContainerCl;

    @UiThread
    public EcoIntlLoginActivity_ViewBinding(EcoIntlLoginActivity target) {
        // Uses the window's decor view as the lookup root, so views anywhere in the activity's
        // hierarchy are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoIntlLoginActivity_ViewBinding(final EcoIntlLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error. The view is kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.container_cl, "field 'containerCl' and method 'onClick'");
        target.containerCl = Utils.castView(view, R.id.container_cl, "field 'containerCl'", RelativeLayout.class);
        viewContainerCl = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable posted to the
        // main thread after the previous click has run. That gate is shared by all such listeners,
        // so two fast taps on different views also count as one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one step, and no reference is
        // kept because there is no listener to remove.
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
        target.tvCountryArrow = Utils.findRequiredViewAsType(source, R.id.tv_country_arrow, "field 'tvCountryArrow'", TextView.class);
        target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", ClearEditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ShadowButton.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        viewTvForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chk_pwd_eye, "field 'chkPassword' and method 'onClick'");
        target.chkPassword = Utils.castView(view, R.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
        viewChkPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_country, "field 'll_country' and method 'onClick'");
        target.ll_country = Utils.castView(view, R.id.ll_country, "field 'll_country'", LinearLayout.class);
        viewLlCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoIntlLoginActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as used before the fields are cleared.
            this.target = null;
            // After this the activity's view fields are null, which the null checks in
            // isAccountValid and isPasswordValid tolerate.
            target.containerCl = null;
            target.tvCountry = null;
            target.logo_iv = null;
            target.tvCountryArrow = null;
            target.editAccount = null;
            target.editPassword = null;
            target.btnLogin = null;
            target.tvRegister = null;
            target.tvForgetPassword = null;
            target.chkPassword = null;
            target.ll_country = null;
            target.backIv = null;
            // Removing each listener drops its reference to target, so the views no longer hold
            // the activity.
            viewContainerCl.setOnClickListener(null);
            viewContainerCl = null;
            viewBtnLogin.setOnClickListener(null);
            viewBtnLogin = null;
            viewTvRegister.setOnClickListener(null);
            viewTvRegister = null;
            viewTvForgetPassword.setOnClickListener(null);
            viewTvForgetPassword = null;
            viewChkPassword.setOnClickListener(null);
            viewChkPassword = null;
            viewLlCountry.setOnClickListener(null);
            viewLlCountry = null;
            return;
        }
    }
}
