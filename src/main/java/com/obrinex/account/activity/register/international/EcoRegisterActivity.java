/*
 * Drives the international email registration screen. Base-class hooks set it up: initView binds
 * the views, initParams creates the main-thread handler, loadData wires the input listeners and
 * doBusiness creates the presenter. As either field changes, the register button is enabled or
 * disabled. Clicks go from onClick through AspectManager to the static handleClick. The register
 * branch starts a privacy check whose PrivacyAgreeCallback calls doRegister, and a successful
 * request then leads to the app/main route. The area picker returns through RouterBackCallback,
 * which reaches into this activity's fields.
 */
package com.obrinex.account.activity.register.international;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.EventTracker;

import app.hooks.AppHooks;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.RequestCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.privacy.LocalPrivacyManager;
import com.obrinex.account.privacy.PrivacyAgreementApi;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;
import com.obrinex.common_utils.utils.TipPopup;
import com.obrinex.econetwork.api.SystemMethod;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;
import com.jakewharton.rxbinding.widget.RxTextView;

import app.config3.AppSettings;
import app.config3.DeviceInfo2;

import com.obrinex.econetwork.retrofit.error.ApiError;

import com.obrinex.aop.event.TrackEvent;

import com.obrinex.globalapp.multilang.annotation.BindText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;

public class EcoRegisterActivity extends EcoAccountBaseActivity {
    /**
     * Built once by the static initializer and reused by every onClick to make that click's join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private AppHooks appHooks;
    @TrackEvent(eventId = "iRegister_register_button")
    @BindView(R2.id.btn_register)
    @BindText(idString = "btn_register", key = "iRegister_register_button")
    ShadowButton btnRegister;
    @BindView(R2.id.cb_recommend)
    CheckBox cbRecommend;
    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPassword;
    @BindView(R2.id.container_cl)
    RelativeLayout containerCl;
    /**
     * The handleClick register branch asks this instance to check the privacy agreement before
     * doRegister may run.
     */
    private PrivacyAgreementApi privacyHelper = LocalPrivacyManager.getInstance();
    @BindView(R2.id.edit_account)
    @BindText(action = "setHint", idString = "edit_account", key = "iForgetPassword_email_placeholder")
    ClearEditText editAccount;
    @BindView(R2.id.edit_password)
    @BindText(action = "setHint", idString = "edit_password", key = "robotlanid_10226")
    ClearEditText editPassword;
    /**
     * Created in initParams. The success path of doRegister posts to it, so initParams must have
     * run before any registration completes.
     */
    private Handler handler;
    /**
     * Kept so destroy can end the combined text-change stream.
     */
    private Subscription inputSubscription;
    @BindView(R2.id.logo_iv)
    ImageView logo_iv;
    private AccountPresenter presenter;
    @BindView(R2.id.shadow_layout)
    ShadowLayout shadowLayout;
    @BindView(R2.id.tv_country)
    TextView tvCountry;
    @BindView(R2.id.tv_country_arrow)
    TextView tvCountryArrow;
    @BindView(R2.id.tv_login)
    @BindText(idString = "tv_login", key = "common_login")
    TextView tvLogin;
    @BindView(R2.id.tv_six_num_tips)
    TextView tv_six_num_tips;
    @BindView(R2.id.tv_inter_tips)
    TextView tv_inter_tips;

    private void setupListeners() {
        final EcoRegisterActivity activity = this;
        // combineLatest emits only after both fields have emitted. RxTextView.textChanges emits
        // the current text as soon as it is subscribed, so the button state is set right away and
        // then again on every edit in either field.
        this.inputSubscription = Observable.combineLatest(RxTextView.textChanges(this.editPassword), RxTextView.textChanges(this.editAccount), (password, account) -> activity.validateInputs(password, account)).subscribe(isEnabled -> activity.updateRegisterButton(isEnabled));
        // 32 is passed as the length limit, along with the two localized toast texts.
        FormUtils.limitLengthWithToast(this.editAccount, this.editPassword, 32, this, getLanguageString("dRetrivePassword_validate_password_length_more_than_32"), getLanguageString("iLogin_email_invalid"));
        this.editAccount.setOnFocusChangeListener((view, hasFocus) -> onAccountFocusChange(view, hasFocus));
        this.editPassword.setOnFocusChangeListener((view, hasFocus) -> activity.onPasswordFocusChange(view, hasFocus));
        this.editPassword.setOnEditorActionListener((view, actionId, event) -> activity.onPasswordEditorAction(view, actionId, event));
        // Only unchecking the box is tracked; checking it sends no event.
        this.cbRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    EventTracker.with(EcoRegisterActivity.this).event("IREGISTER_RECEIVE_CANCEL").track();
                }
            }
        });
    }

    /**
     * Besides computing the result, this hides the password eye checkbox while the password is
     * empty. INVISIBLE keeps the layout space. The result is true only when both checks pass.
     */
    private Boolean validateInputs(CharSequence password, CharSequence account) {
        boolean validPassword = FormUtils.isValidPasswordLength(password);
        boolean validAccount = FormUtils.isValidNonEmpty(account);
        this.chkPassword.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);
        return Boolean.valueOf(validPassword && validAccount);
    }

    private void updateRegisterButton(Boolean enabled) {
        this.btnRegister.setEnabled(enabled.booleanValue());
    }

    /**
     * Forwards the focus change to the field's own onFocusChange handler.
     */
    private static void onAccountFocusChange(View v, boolean hasFocus) {
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).onFocusChange(v, hasFocus);
        }
    }

    private void onPasswordFocusChange(View v, boolean hasFocus) {
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).onFocusChange(v, hasFocus);
        }
        // The tip appears only when the password gains focus while the account field has text that
        // fails isAccountValid. An empty account shows no tip.
        if (hasFocus && this.editAccount != null && this.editAccount.getText().length() > 0 && !isAccountValid()) {
            TipPopup tipPopup = new TipPopup(this);
            tipPopup.show(this, getLanguageString("iLogin_email_invalid"), TipPopup.DEFAULT_STYLE);
        }
    }

    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 matches EditorInfo.IME_ACTION_DONE. For any other action this returns false, so the
        // default editor handling continues.
        if (actionId != 6) {
            return false;
        }
        KeyboardUtils.hideKeyboard(this);
        // performClick goes through onClick, the aspect and handleClick, so the keyboard action
        // gets the same validation and privacy check as a tap.
        this.btnRegister.performClick();
        return true;
    }

    // Clicks are routed through the AOP aspect, which then calls handleClick.
    @OnClick({R2.id.btn_register, R2.id.tv_login, R2.id.ll_country, R2.id.chk_pwd_eye, R2.id.container_cl})
    public void onClick(View v) {
        try {
            // A new join point is made for each click, with this as both the caller and the target
            // and v as the argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectManager instance = AspectManager.getInstance();
            Object[] args = {this, v, joinPoint};
            instance.dispatch(new RegisterClickClosure(args).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            // Any throwable from the dispatch leaves unchanged, with no wrapping in another
            // exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Picks the branch by the clicked view's id. Ids not listed here do nothing.
     */
    static final void handleClick(EcoRegisterActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_register) {
            FormUtils.clearAllFocus(activity.editAccount, activity.editPassword);
            if (activity.isAccountValid() && activity.isPasswordValid()) {
                // The account, the password and the Y/N flag are read now, before the asynchronous
                // privacy check, so edits made while it runs do not change the request.
                final String account = activity.editAccount.getText().toString();
                final String password = activity.editPassword.getText().toString();
                final String flag = activity.cbRecommend.isChecked() ? "Y" : "N";
                // If either check fails, nothing is sent and the only effect is the cleared focus.
                activity.privacyHelper.checkPrivacy(activity, "", "", SystemMethod.Agreement.Scene.EMAIL_REGISTER.name(), new PrivacyAgreeCallback(activity, account, password, flag));
            }
        } else if (v.getId() == R.id.tv_login) {
            // The current count is passed first, then incremented. The typed account and password
            // are stored so the sign-in screen, opened with loginActivity 4, can refill them.
            activity.launcher.putInt("loginCount", AppSettings.unreadCount);
            activity.launcher.putInt("loginActivity", 4);
            activity.launcher.start(EcoIntlLoginActivity.class);
            AppSettings.unreadCount++;
            AppSettings.robotSerial = activity.editAccount.getText().toString();
            AppSettings.robotName = activity.editPassword.getText().toString();
            activity.finish();
        } else if (v.getId() == R.id.ll_country) {
            // Opens the area settings route with the current DeviceInfo2.deviceId as countryCode.
            // RouterBackCallback resets this form when that route returns.
            Router.INSTANCE.build(activity, "app/settingsArea").withString("countryCode", DeviceInfo2.deviceId).navigateWithCallback(new RouterBackCallback(activity));
        } else if (v.getId() == R.id.chk_pwd_eye) {
            FormUtils.showPassword(activity.chkPassword, activity.editPassword);
            // A CheckBox toggles itself before its click listener runs, so this reads the new
            // state: checked logs iRegister_hidden_close and unchecked logs iRegister_hidden_open.
            EventTracker.with(activity.getHostActivity()).event(activity.chkPassword.isChecked() ? "iRegister_hidden_close" : "iRegister_hidden_open").track();
        } else if (v.getId() == R.id.container_cl) {
            // A tap on the background container drops focus from both fields and closes the
            // keyboard.
            FormUtils.clearAllFocus(activity.editAccount, activity.editPassword);
            KeyboardUtils.hideKeyboard(activity.getHostActivity());
        }
    }

    /**
     * Shrinks the logo to 65% and moves it up by 100 pixels when toTop is true. False runs the
     * reverse, from that state back to full size at its resting place.
     */
    private void animateLogo(boolean toTop) {
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;
        ObjectAnimator translate;

        if (toTop) {
            scaleX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 1.0f, 0.65f);
            scaleY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 1.0f, 0.65f);
            translate = ObjectAnimator.ofFloat(logo_iv, "translationY", 0, -100);
        } else {
            scaleX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 0.65f, 1.0f);
            scaleY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 0.65f, 1.0f);
            translate = ObjectAnimator.ofFloat(logo_iv, "translationY", -100, 0);
        }

        AnimatorSet set = new AnimatorSet();
        // All three animators start together in one set.
        set.play(translate).with(scaleX).with(scaleY);
        set.start();
    }

    /**
     * Sends the registration through the presenter using the values captured in handleClick.
     * Errors become a toast and refresh is ignored.
     */
    final void doRegister(String account, String password, String flag) {
        this.presenter.loginWithPasswordAfterKey(account, password, flag, new RequestCallback<UserLoginBean>() {
            @Override
            public void onError(ApiError apiError) {
                ErrorTextViews.showErrorToast(EcoRegisterActivity.this, apiError);
            }

            @Override
            public void onSuccess(UserLoginBean userLoginBean) {
                ToolAlert.showToast(EcoRegisterActivity.this.getApplicationContext(), EcoRegisterActivity.this.getLanguageString("iRegister_success"));
                EventTracker.with(EcoRegisterActivity.this.getHostActivity()).event("iRegister_register_success").track();
                // Waits 1000 ms on the main thread before reporting login and opening the main
                // route. This screen finishes once that route is reached.
                EcoRegisterActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // appHooks stays null when the Application does not implement AppHooks.
                        // The login notice is then skipped, but navigation still happens.
                        if (EcoRegisterActivity.this.appHooks != null) {
                            EcoRegisterActivity.this.appHooks.login(EcoRegisterActivity.this.getHostActivity(), false);
                        }
                        Router.INSTANCE.build(EcoRegisterActivity.this.getHostActivity(), "app/main").navigateWithCallback(new RouteCallback() {
                            @Override
                            public void onArrive() {
                                super.onArrive();
                                EcoRegisterActivity.this.finish();
                            }
                        });
                    }
                }, 1000L);
            }

            @Override
            public void refresh(UserLoginBean userLoginBean) {

            }
        });
    }

    private boolean isAccountValid() {
        if (this.editAccount == null) {
            return false;
        }
        return FormUtils.isValidNonEmpty(this.editAccount.getText());
    }

    private boolean isPasswordValid() {
        if (this.editPassword == null) {
            return false;
        }
        return FormUtils.isValidPasswordLength(this.editPassword.getText());
    }

    static {
        // Runs once when the class loads, so clickJoinPoint is set before any onClick can run.
        initAspectJ();
    }

    private static void initAspectJ() {
        Factory factory = new Factory("EcoRegisterActivity.java", EcoRegisterActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.register.international.EcoRegisterActivity", "android.view.View", "v", "", "void"), 241);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        setupListeners();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void destroy() {
        // The guard avoids calling unsubscribe when loadData never ran or the stream has already
        // ended.
        if (this.inputSubscription != null && !this.inputSubscription.isUnsubscribed()) {
            this.inputSubscription.unsubscribe();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        this.presenter = new AccountPresenter(mContext);
        // The eye checkbox starts out checked.
        this.chkPassword.setChecked(true);
        // getIntExtra falls back to 0 when the extra is missing, so the fields are prefilled only
        // when a caller passed loginActivity 3.
        if (3 == getIntent().getIntExtra("loginActivity", 0)) {
            this.editAccount.setText(AppSettings.robotNickname);
            this.editPassword.setText(AppSettings.robotVersion);
        }
    }

    @Override
    public void initParams(Bundle parms) {
        // Bound to the main looper, so the delayed runnable in doRegister runs on the UI thread.
        this.handler = new Handler(getMainLooper());
    }

    @Override
    public void initView(View view) {
        // Fills the @BindView fields. The lines below use btnRegister and logo_iv, so this call
        // must come first.
        ButterKnife.bind(this);
        setTransparentStatusBar();
        this.btnRegister.setShadow(this.shadowLayout);
        Application application = getApplication();
        if (application instanceof AppHooks) {
            this.appHooks = (AppHooks) application;
        }
        // The logo is loaded at 270 by 270, with Glide caching both the source and the resized
        // image on disk.
        Glide.with(this).load(R.mipmap.brironia_logo).override(270, 270).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.logo_iv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_international_register;
    }

    @Override
    public void onLoginCancelled() {
        // Sets the area code and the localized texts again from the language manager, including
        // the hints, the button labels, the checkbox text and the six-digit tip.
        this.tvCountry.setText(LanguageManager.getInstance().getCountryInfo().getAreaCode(getHostActivity()));
        this.editAccount.setHint(getLanguageString("iForgetPassword_email_placeholder"));
        this.editPassword.setHint(getLanguageString("robotlanid_10226"));
        setSixDigitTip(this.tv_six_num_tips);
        this.btnRegister.setText(getLanguageString("iRegister_register_button"));
        this.tvLogin.setText(getLanguageString("common_login"));
        this.cbRecommend.setText(getLanguageString("lang_200429_150127_61ys"));
        this.tv_inter_tips.setText(getLanguageString("iRegister_email_confirm"));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        // The RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
