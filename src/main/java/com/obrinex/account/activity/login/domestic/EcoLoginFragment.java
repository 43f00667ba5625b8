/*
 * Password login screen with two modes fixed at creation: an 11-digit mobile number with an area
 * code, or a username. onAttach reads the mode and login type from the arguments set by
 * newInstance, and onCreateView binds the views. onViewCreated then prefills the fields, creates
 * the presenter and wires Rx text listeners, which keep the login button enabled only while both
 * inputs pass validation. Clicks go through AspectManager's aroundViewClick, and text changes
 * reach saveAccountText and savePasswordText. onDestroyView stops the presenter, then the
 * subscription, then the bindings.
 */
package com.obrinex.account.activity.login.domestic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.bindmobile.EcoBindMobileActivity;
import com.obrinex.account.presenter.LoginPresenter2;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.Localizer;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_utils.utils.TipPopup;
import com.obrinex.econetwork.bean.LoginParams;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.ToolAlert;
import com.jakewharton.rxbinding.widget.RxTextView;

import analytics.EventTracker;
import app.config3.AppSettings;
import ui.LoginView;
import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;
import com.obrinex.globalapp.multilang.annotation.BindText;
import app.log.LogManager;

import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;

// 国内版方案的登陆界面
public class EcoLoginFragment extends Fragment implements LoginView {

	public static final String USERNAME_LOGIN_TAG = "TAG_USERNAME_LOGIN";
	public static final String MOBILE_LOGIN_TAG = "TAG_MOBILE_LOGIN";

	@BindView(R2.id.ll_login)
	ConstraintLayout containerCl;

	@BindView(R2.id.chk_pwd_eye)
	CheckBox chkPassword;
	@BindView(R2.id.mobileAreaNoTv)
	TextView mobileAreaNoTv;
	@BindText(idString = "btn_login", key = "common_login")
	@BindView(R2.id.btn_login)
	ShadowButton btnLogin;

	@BindText(idString = "edit_account", action = "setHint", key = "dPasswordLogin_userName_placeholder")
	@BindView(R2.id.edit_account)
	ClearEditText editAccount;

	@BindText(idString = "edit_password",action = "setHint", key = "robotlanid_10226")
	@BindView(R2.id.edit_password)
	ClearEditText editPassword;
	@BindView(R2.id.tv_sms_btn)
	TextView tvSmsBtn;
	@BindView(R2.id.tv_forget_pwd_btn)
	TextView tvForgetPwdBtn;
	@BindView(R2.id.tv_register)
	TextView tvRegister;

	Unbinder unbinder;
	LoginPresenter2 presenter;
    Subscription subscription;
	/**
	 * Kept on the fragment rather than the view, so the show-password choice survives view
	 * recreation and onViewCreated reapplies it; handleClick refreshes it after each eye toggle.
	 */
	boolean passwordVisible = false;
	/**
	 * Set by the host through setLoginMethodListener and may stay null, so handleClick checks it
	 * before each use.
	 */
	private EcoLoginMethodDialog.LoginMethodListener loginMethodListener;
	/**
	 * Read from the arguments in onAttach; it also decides which AppSettings fields hold the
	 * remembered texts and which validation length applies.
	 */
	private boolean isMobile = false; // 手机号码登陆方式?
	/**
	 * Read from the arguments in onAttach; a value of 5 makes onLoginSuccess only finish the
	 * activity.
	 */
	int loginType ;

    /**
     * Static join point descriptors set once by initJoinPoints in the static initializer; every
     * Factory.makeJP call below depends on them being set.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart passwordChangedJoinPoint;
    private static JoinPoint.StaticPart accountChangedJoinPoint;
	/**
	 * Runs for each account text emission, including the first one on subscribe. A View argument
	 * would be passed to the aspect's aroundViewClick inside a closure; any other text goes
	 * straight to saveAccountText.
	 */
	private void onAccountChanged(CharSequence account) {
        try {
            JoinPoint joinPoint = Factory.makeJP(
                    accountChangedJoinPoint, (Object)this, (Object)this, (Object)account);
            Object object = account;
            if ((object instanceof View)) {
                AspectManager.aspectOf().aroundViewClick(new LoginFragmentAccountTextClosure(new Object[]{this, account, joinPoint}).linkClosureAndJoinPoint(69648), (View)object);
            } else {
                EcoLoginFragment.saveAccountText(this, account, joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}
    /**
     * Remembers the typed account for the current mode. Mobile mode writes AppSettings.lastEmail
     * and username mode writes lastUsername, and onViewCreated restores from the same field in the
     * same mode. account must not be null.
     */
    static final void saveAccountText(EcoLoginFragment ecoLoginFragment, CharSequence account, JoinPoint joinPoint) {
        if (ecoLoginFragment.isMobile) {
            AppSettings.lastEmail = account.toString();
        } else {
            AppSettings.lastUsername = account.toString();
        }
    }

	/**
	 * Same dispatch as onAccountChanged, for the password field's text emissions.
	 */
	private void onPasswordChanged(CharSequence password) {
        try {
            JoinPoint joinPoint = Factory.makeJP(
                    passwordChangedJoinPoint, (Object)this, (Object)this, (Object)password);
            Object object = password;
            if ((object instanceof View)) {
                AspectManager.aspectOf().aroundViewClick(new LoginFragmentPasswordTextClosure(new Object[]{this, password, joinPoint}).linkClosureAndJoinPoint(69648), (View)object);
            } else {
                EcoLoginFragment.savePasswordText(this, password, joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}
    static final void savePasswordText(EcoLoginFragment ecoLoginFragment, CharSequence password, JoinPoint joinPoint) {
        if (ecoLoginFragment.isMobile) {
            AppSettings.lastNickname = password.toString();
        } else {
            AppSettings.lastPhone = password.toString();
        }
    }

	/**
	 * Decides the button state and, as a side effect, hides the eye checkbox while the password is
	 * empty. The inputs pass when FormUtils accepts the password length and the account is
	 * non-empty; in mobile mode the account must also be exactly 11 characters.
	 */
	private Boolean checkLoginInputs(CharSequence password, CharSequence account) {
        boolean bl = TextUtils.isEmpty(password);
		this.chkPassword.setVisibility(bl ? View.INVISIBLE : View.VISIBLE);
        boolean passwordOk = FormUtils.isValidPasswordLength(password);
        bl = !TextUtils.isEmpty(account);
        // Parses as (bl && isMobile) ? length == 11 : bl. For example, in mobile mode "1380013" (7
        // characters) gives false, while in username mode "abc" keeps true.
        bl = bl && this.isMobile ? account.length() == 11 : bl;
        return passwordOk && bl;
	}

	private void updateLoginButton(Boolean enable) {
		this.btnLogin.setEnabled(enable);
	}

	/**
	 * Passes focus changes on to ClearEditText.onFocusChange; views of any other type are ignored.
	 */
	private static void onAccountFocusChange(View view, boolean focus) {
        if (view instanceof ClearEditText) {
            ((ClearEditText)view).onFocusChange(view, focus);
        }
	}

	private static void onPasswordFocusChange(View view, boolean focus) {
        if (view instanceof ClearEditText) {
            ((ClearEditText)view).onFocusChange(view, focus);
        }
	}

	/**
	 * Action id 6 is EditorInfo.IME_ACTION_DONE. The keyboard's done key hides the keyboard and
	 * clicks the login button, which runs the same validation as a tap; other actions return false
	 * and keep their default handling.
	 */
	private boolean onPasswordEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        if (n == 6) {
            KeyboardUtils.hideKeyboard(this.getActivity());
            this.btnLogin.performClick();
            return true;
        }
        return false;
	}

	/**
	 * Packs the mode and login type into the arguments under the two keys that onAttach reads
	 * back.
	 */
	public static EcoLoginFragment newInstance(boolean isMobile, int loginType) {
		EcoLoginFragment loginFragment = new EcoLoginFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isMobile", isMobile);
		bundle.putInt("loginType", loginType);
		loginFragment.setArguments(bundle);
		return loginFragment;
	}

    static final void handleClick(EcoLoginFragment ecoLoginFragment, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.chk_pwd_eye) {
            Context context = ecoLoginFragment.getContext();
            Object object = ecoLoginFragment.chkPassword.isChecked() ? "DPASSWORDLOGIN_HIDDEN_OPEN" : "DPASSWORDLOGIN_HIDDEN_CLOSE";
            EventTracker.with(context).event((String)object).send();
            FormUtils.hidePassword(ecoLoginFragment.chkPassword, ecoLoginFragment.editPassword);
            // 145 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the visible type that
            // onViewCreated sets, so the flag records whether FormUtils left the password shown.
            ecoLoginFragment.passwordVisible = ecoLoginFragment.editPassword.getInputType() == 145;
        } else if (view.getId() == R.id.btn_login) {
            EventTracker.with(ecoLoginFragment.getContext()).event("DPASSWORDLOGIN_LOGIN_BUTTON").send();
            EventTracker.with(ecoLoginFragment.getContext()).event("OTHERLOGIN_LOGIN_BUTTON").send();
            FormUtils.clearAllFocus(ecoLoginFragment.editAccount, ecoLoginFragment.editPassword);
            // Validation is repeated here because this click can also come from the keyboard's
            // done key, not only from an enabled button.
            if (ecoLoginFragment.isAccountValid() && ecoLoginFragment.isPasswordValid()) {
                // The area code is sent only in mobile mode and is null otherwise. When the
                // presenter reports that binding is needed, the lambda opens the bind-mobile
                // screen; LoginCallback sends the success analytics.
                ecoLoginFragment.presenter.loginWithMobile(ecoLoginFragment.isMobile ? ecoLoginFragment.mobileAreaNoTv.getText().toString() : null, ecoLoginFragment.editAccount.getText().toString(), ecoLoginFragment.editPassword.getText().toString(), loginParams -> ecoLoginFragment.onLoginNeedBind(loginParams), new LoginCallback(ecoLoginFragment));
            }
        } else if (view.getId() == R.id.ll_login) {
            // A tap on the background container hides the keyboard and drops focus from both
            // fields.
            KeyboardUtils.hideKeyboard(ecoLoginFragment.getActivity());
            FormUtils.clearAllFocus(ecoLoginFragment.editPassword, ecoLoginFragment.editAccount);
        } else if (view.getId() == R.id.tv_sms_btn) {
            EventTracker.with(ecoLoginFragment.getContext()).event("DPASSWORDLOGIN_QUICKLOGIN").send();
            EventTracker.with(ecoLoginFragment.getContext()).event("OTHERLOGIN_REGISTER_BUTTON").send();
            // The listener first gets method 0 selected and then a cancel, in that order; with no
            // listener set, the tap only sends analytics.
            if (ecoLoginFragment.loginMethodListener != null) {
                ecoLoginFragment.loginMethodListener.onLoginMethodSelected(0);
                ecoLoginFragment.loginMethodListener.onLoginCancelled();
            }
        } else if (view.getId() == R.id.tv_forget_pwd_btn) {
            EventTracker.with(ecoLoginFragment.getContext()).event("DPASSWORDLOGIN_FORGETPASSWORD_BUTTON").send();
            EventTracker.with(ecoLoginFragment.getContext()).event("OTHERLOGIN_FORGETPASSWORD_BUTTON").send();
            // RetrievePasswordCallback reloads the area code when that screen returns with code 0.
            Router.INSTANCE.build(ecoLoginFragment.getContext(), "account/dRetrivePassword").navigateWithCallback(new RetrievePasswordCallback(ecoLoginFragment));
        } else if (view.getId() == R.id.tv_register) {
            EventTracker.with(ecoLoginFragment.getContext()).event("OTHERLOGIN_REGISTER_BUTTON").send();
            // Register only asks the listener to dismiss the dialog; nothing happens without a
            // listener.
            if (ecoLoginFragment.loginMethodListener != null) {
                ecoLoginFragment.loginMethodListener.onDialogDismissed();
            }
        }
    }
	private void registerUserListener() {
        // textChanges emits the current text on subscribe, so the save step and the button state
        // run once right away with the prefilled values.
        Observable<CharSequence> accountChanges = RxTextView.textChanges(this.editAccount).doOnNext(charSequence -> {
            this.onAccountChanged(charSequence);
        });
        // combineLatest waits until both fields have emitted, then re-runs checkLoginInputs on
        // each change to either field.
        Observable<Boolean> loginBtnEnable = Observable.combineLatest(RxTextView.textChanges(this.editPassword).doOnNext(charSequence -> {
            this.onPasswordChanged(charSequence);
        }), accountChanges, (password, account) -> {
            return this.checkLoginInputs((CharSequence)password, (CharSequence)account);
        });
		// Kept so onDestroyView can unsubscribe before unbind nulls the views the stream touches.
		this.subscription = loginBtnEnable.subscribe(enable -> this.updateLoginButton(enable));

		// 输入框密码控制
		FormUtils.limitLengthWithToastOnly(new TipPopup(Objects.requireNonNull(this.getActivity())), this.getActivity(), this.editPassword, 32,
				LanguageHelper.getString("dRetrivePassword_validate_password_length_more_than_32"));

		editAccount.setOnFocusChangeListener((v, focus) -> onAccountFocusChange(v, focus));
		editPassword.setOnFocusChangeListener((v, focus) -> onPasswordFocusChange(v, focus));
		editPassword.setOnEditorActionListener((v, n, e) -> onPasswordEditorAction(v, n, e));
	}

	/**
	 * The null check covers calls made after unbind has cleared the view fields. The rules match
	 * checkLoginInputs: the account must be non-empty, and exactly 11 characters in mobile mode.
	 */
	private boolean isAccountValid() {
        if (this.editAccount == null) {
            return false;
        }
        if (this.isMobile) {
            return !TextUtils.isEmpty((CharSequence)this.editAccount.getText()) && this.editAccount.getText().length() == 11;
        }
        return !TextUtils.isEmpty((CharSequence)this.editAccount.getText());
    }

	private boolean isPasswordValid() {
        return this.editPassword != null ? FormUtils.isValidPasswordLength(this.editPassword.getText()) : false;
	}

    /**
     * Builds the descriptors used by onClick, onPasswordChanged and onAccountChanged when they
     * create their join points.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("EcoLoginFragment.java", EcoLoginFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("0", "onClick", "com.obrinex.account.activity.login.domestic.EcoLoginFragment", "android.view.View", "v", "", "void"), 279);
        passwordChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$registerUserListener$2", "com.obrinex.account.activity.login.domestic.EcoLoginFragment", "java.lang.CharSequence", "password", "", "void"), 227);
        accountChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$registerUserListener$1", "com.obrinex.account.activity.login.domestic.EcoLoginFragment", "java.lang.CharSequence", "account", "", "void"), 220);
    }

    static {
        // Runs at class load, so the static parts exist before any instance can receive a click or
        // text change.
        EcoLoginFragment.initJoinPoints();
    }

    /**
     * Fills the area-code label from saved preferences before showing it, so it never appears
     * empty.
     */
    private void initMobileMode() {
        this.restoreMobileAreaNo();
        this.mobileAreaNoTv.setVisibility(View.VISIBLE);
    }

	/**
	 * Does nothing once detached. Otherwise it passes login method 1 for mobile or 0 for username
	 * along with the login params, and finishes the current activity after starting the bind
	 * screen.
	 */
	private void navigateToBindMobile(LoginParams loginParams) {
		if (this.getActivity() == null) {
			return;
		}
		EventTracker.with(this.getContext()).event("LOGIN_BINDINGPHONE_SHOW").send();
		Intent intent = new Intent(this.getContext(), EcoBindMobileActivity.class);
		intent.putExtra("EXTRA_LOGIN_METHOD", this.isMobile ? 1 : 0);
		intent.putExtra("LoginParams", loginParams);
		intent.putExtra("AnimationType", 1);
		this.getActivity().startActivity(intent);
		this.getActivity().finish();
	}

	private void onLoginNeedBind(LoginParams loginParams) {
		this.navigateToBindMobile(loginParams);
	}

	private void updateAccountHint() {
		if (isMobile) {
			this.editAccount.setHint(LanguageHelper.getStringOrDefault("dPasswordLogin_userName_placeholder","请输入手机号"));
		} else {
			this.editAccount.setHint(LanguageHelper.getStringOrDefault("input_username","请输入用户名"));
		}
	}

	@Override
	public void onLoginSuccess() {
		// Login type 5 finishes the host without sending the success analytics.
		if (this.loginType == 5) {
			this.getActivity().finish();
			return;
		}
		EventTracker.Builder builder = EventTracker.with(this.getContext()).event("OTHERLOGIN_LOGIN_SUCCESS").param("login_type", (isMobile ? "手机号密码登录": "用户名密码登录"));
		if (isMobile) {
			builder.param("phone_country", this.mobileAreaNoTv.getText().toString());
		}
		builder.send();

		((EcoQuickLoginActivity)this.getActivity()).onLoginSuccess();
	}

	public void onLoginFailed() {

	}

	@Override
	public void onLoginEvent() {
		LogManager.debug("eco", "forgetPassword ---------------------------");
		// The null check covers a callback that arrives after the bindings were cleared; otherwise
		// the password is emptied and the retrieve-success text is shown.
		if (this.editPassword == null)
			return;
		this.editPassword.setText("");
		ToolAlert.showToast(this.getContext(), LanguageHelper.getString("dRetrivePassword_success"));
	}

	@Override
	public void showError(ApiError apiError) {
		ErrorTextViews.showErrorToast(this.getActivity(), apiError);
	}

	
	public void onLoginCancelled() {

	}

	public void setLoginMethodListener(EcoLoginMethodDialog.LoginMethodListener listener) {
		this.loginMethodListener = listener;
	}

	/**
	 * Reads the saved area code and falls back to "+86" when it is missing or empty; called on
	 * mobile-mode setup and again after a password retrieval.
	 */
	public void restoreMobileAreaNo() {
		String currentAreaNo = SpUtils.getString2(this.getContext(), "mobileAreaNo");
        if (TextUtils.isEmpty((CharSequence)currentAreaNo)) {
            this.mobileAreaNoTv.setText( "+86");
        } else {
            this.mobileAreaNoTv.setText((CharSequence)currentAreaNo);
        }
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Without arguments the defaults stay, which means username mode and loginType 0.
		if (this.getArguments()!=null) {
			this.isMobile = this.getArguments().getBoolean("isMobile");
			this.loginType = this.getArguments().getInt("loginType");
        }
	}

	@OnClick({R2.id.chk_pwd_eye, R2.id.btn_login, R2.id.ll_login, R2.id.tv_sms_btn, R2.id.tv_forget_pwd_btn, R2.id.tv_register})
	void onClick(View view) {
        try {
            // Each bound click goes through AspectManager's aroundViewClick with a closure that
            // holds this, the view and the join point; throwables from the advice are rethrown
            // unchanged.
            JoinPoint joinPoint = Factory.makeJP(
                    onClickJoinPoint, (Object)this, (Object)this, (Object)view);
            AspectManager.aspectOf().aroundViewClick(new LoginFragmentClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.m_account_fragment_domestic_username_login, container, false);
		// Binding assigns every @BindView field; the Unbinder is kept for onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Order matters here: the presenter and the subscription are stopped before unbind nulls
		// the views they touch.
		if (this.presenter != null)
			this.presenter.onDestroy();
		if (this.subscription != null)
			this.subscription.unsubscribe();
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Localizer calls updateAccountHint back, so the account hint matches the mode after
		// localization.
		Localizer.localizeWithCallback(this, view, ()->updateAccountHint());

		this.editPassword.setHint(LanguageHelper.getStringOrDefault("robotlanid_10226", "请输入密码"));
		// Reapplies the show-password state kept across view recreation.
		if (this.passwordVisible) {
			this.editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			this.editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}

		// A new presenter is created for each view, and onDestroyView destroys it.
		this.presenter = new LoginPresenter2(this.getContext(), this);
		this.presenter.onStart();

		if (this.isMobile) {
			this.initMobileMode();
			// Mobile mode limits the account to 11 digits, matching the length the validators
			// require.
			this.editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			this.editAccount.setInputType(InputType.TYPE_CLASS_PHONE);
			this.editAccount.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			// Prefill order is the remembered AppSettings text first, else the saved
			// pre_login_name when pre_login_type is 1; username mode uses 2 instead.
			if (!TextUtils.isEmpty(AppSettings.lastEmail)) {
				this.editAccount.setText(AppSettings.lastEmail);
            } else if (SpUtils.getInt3(this.getContext(), "pre_login_type") == 1) {
                String mobile = SpUtils.getString2(this.getContext(), "pre_login_name", "");
				this.editAccount.setText(mobile);
			}
            if (!TextUtils.isEmpty(AppSettings.lastNickname)) {
                this.editPassword.setText(AppSettings.lastNickname);
            }
		} else {
			if (!TextUtils.isEmpty(AppSettings.lastUsername)) {
				this.editAccount.setText(AppSettings.lastUsername);
            } else if (SpUtils.getInt3(this.getContext(), "pre_login_type") == 2) {
                String account = SpUtils.getString2(this.getContext(), "pre_login_name", "");
				this.editAccount.setText(account);
			}
            if (!TextUtils.isEmpty(AppSettings.lastPhone)) {
                this.editPassword.setText(AppSettings.lastPhone);
            }
		}
		this.tvSmsBtn.setText(LanguageHelper.getString("lang_200424_163923_id4V"));
		this.tvForgetPwdBtn.setText(LanguageHelper.getString("robotlanid_10242"));
		this.btnLogin.setText(LanguageHelper.getString("common_login"));
		this.tvRegister.setText(LanguageHelper.getString("iRegister_register_button"));
		// Wired last, so the first Rx emissions see the prefilled texts and the button starts in
		// the matching state.
		this.registerUserListener();
	}

	// Rethrows any throwable from the woven advice without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    // The woven click pieces call these bodies by these names.
    static void handleViewClick(EcoLoginFragment target, View v, JoinPoint joinPoint) { handleClick(target, v, joinPoint); }
    static void savePassword(EcoLoginFragment target, CharSequence text, JoinPoint joinPoint) { savePasswordText(target, text, joinPoint); }
    static void saveAccount(EcoLoginFragment target, CharSequence text, JoinPoint joinPoint) { saveAccountText(target, text, joinPoint); }
}
