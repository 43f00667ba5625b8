/*
 * Binds the login fragment's views by id, routes six of them to its onClick, and undoes all of it
 * on unbind. The constructor looks up each required view and casts it to the field's type. For
 * each clickable view it also keeps the view in a private field and attaches a debouncing listener
 * that calls onClick. unbind may run only once: it clears the target, nulls every bound field on
 * the fragment and removes the click listeners.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;
import android.widget.CheckBox;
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

public class EcoLoginFragment_ViewBinding implements Unbinder {
	private EcoLoginFragment target;

	@UiThread
	public EcoLoginFragment_ViewBinding(EcoLoginFragment ecoLoginFragment, View view) {
		this.target = ecoLoginFragment;
		// findRequiredView throws IllegalStateException, naming the field and method, when the id
		// is missing from the inflated layout.
		View llLogin = Utils.findRequiredView(view, R.id.ll_login,
				"field 'containerCl' and method 'onClick'");
		ecoLoginFragment.containerCl = Utils.castView(llLogin, R.id.ll_login, "field 'containerCl'",
				ConstraintLayout.class);
		this.llLoginView = llLogin;
		// DebouncingOnClickListener drops a click that follows another within the same frame, so a
		// double tap does not run onClick twice.
		llLoginView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				ecoLoginFragment.onClick(view);
			}
		});

		View chkPwdEye = Utils.findRequiredView(view, R.id.chk_pwd_eye, "field 'chkPassword' and method 'onClick'");
		ecoLoginFragment.chkPassword = Utils.castView(
				chkPwdEye,
				R.id.chk_pwd_eye, "field 'chkPassword'", CheckBox.class);
		this.chkPwdEyeView = chkPwdEye;
		this.chkPwdEyeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				ecoLoginFragment.onClick(view);
			}
		});

		// Display-only views are assigned but get no click listener.
		ecoLoginFragment.mobileAreaNoTv = Utils.findRequiredViewAsType(view, R.id.mobileAreaNoTv, "field 'mobileAreaNoTv'",
				TextView.class);
		View btnLogin = Utils.findRequiredView(view, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
		ecoLoginFragment.btnLogin = Utils.castView(
				btnLogin,
				R.id.btn_login, "field 'btnLogin'", ShadowButton.class);
		this.btnLoginView = btnLogin;
		this.btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				ecoLoginFragment.onClick(view);
			}
		});

		ecoLoginFragment.editAccount = Utils.findRequiredViewAsType(view, R.id.edit_account, "field 'editAccount'", ClearEditText.class);
		ecoLoginFragment.editPassword = Utils.findRequiredViewAsType(view, R.id.edit_password, "field 'editPassword'", ClearEditText.class);

		View tvSmsBtn = Utils.findRequiredView(view, R.id.tv_sms_btn, "field 'tvSmsBtn' and method 'onClick'");
		ecoLoginFragment.tvSmsBtn = Utils.castView(
				tvSmsBtn,
				R.id.tv_sms_btn, "field 'tvSmsBtn'", TextView.class);
		this.tvSmsBtnView = tvSmsBtn;
		this.tvSmsBtnView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				ecoLoginFragment.onClick(view);
			}
		});

		View tvForgetPwdBtn = Utils.findRequiredView(view, R.id.tv_forget_pwd_btn, "field 'tvForgetPwdBtn' and method 'onClick'");
		ecoLoginFragment.tvForgetPwdBtn = Utils.castView(
				tvForgetPwdBtn,
				R.id.tv_forget_pwd_btn, "field 'tvForgetPwdBtn'", TextView.class);
		this.tvForgetPwdBtnView = tvForgetPwdBtn;
		this.tvForgetPwdBtnView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				ecoLoginFragment.onClick(view);
			}
		});


		View tvRegister = Utils.findRequiredView(view, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
		ecoLoginFragment.tvRegister = Utils.castView(
				tvRegister,
				R.id.tv_register, "field 'tvRegister'", TextView.class);
		this.tvRegisterView = tvRegister;
		this.tvRegisterView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				ecoLoginFragment.onClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		EcoLoginFragment ecoLoginFragment = this.target;
		// A second unbind throws instead of passing silently.
		if (ecoLoginFragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling the fragment's fields is what makes its null checks in isAccountValid,
		// isPasswordValid and onLoginEvent return early once the view is gone.
		this.target = null;
		ecoLoginFragment.containerCl = null;
		ecoLoginFragment.chkPassword = null;
		ecoLoginFragment.mobileAreaNoTv = null;
		ecoLoginFragment.btnLogin = null;
		ecoLoginFragment.editAccount = null;
		ecoLoginFragment.editPassword = null;
		ecoLoginFragment.tvSmsBtn = null;
		ecoLoginFragment.tvForgetPwdBtn = null;
		ecoLoginFragment.tvRegister = null;

		// The listeners are removed so the detached views no longer call into the fragment.
		this.llLoginView.setOnClickListener(null);
		this.llLoginView = null;
		this.chkPwdEyeView.setOnClickListener(null);
		this.chkPwdEyeView = null;
		this.btnLoginView.setOnClickListener(null);
		this.btnLoginView = null;
		this.tvSmsBtnView.setOnClickListener(null);
		this.tvSmsBtnView = null;
		this.tvForgetPwdBtnView.setOnClickListener(null);
		this.tvForgetPwdBtnView = null;
		this.tvRegisterView.setOnClickListener(null);
		this.tvRegisterView = null;
	}

	/**
	 * These are kept only so unbind can detach the click listeners.
	 */
	private View llLoginView;
	private View chkPwdEyeView;
	private View btnLoginView;
	private View tvSmsBtnView;
	private View tvForgetPwdBtnView;
	private View tvRegisterView;
}
