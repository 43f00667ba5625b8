/*
 * Runs the international email login screen. ButterKnife binds the views, and an Rx stream over
 * both text fields keeps the login button enabled only while the account is non-empty and the
 * password length is valid. Each tap goes through onClick, which is wrapped by an AspectJ
 * around-advice, before handleClick dispatches on the view id. doBusiness creates the login and
 * config presenters, refills the fields from intent extras or saved preferences, and fetches the
 * public key config. The presenter reports back through the LoginView callbacks; on success the
 * screen routes to the main page and saves the account name for the next visit, and destroy stops
 * the text stream and the presenter.
 */
package com.obrinex.account.activity.login.international;

import ui.LoginView;

import com.obrinex.aop.event.TrackEvent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.forgetpassword.international.EcoVerifyCodeActivity;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.account.presenter.LoginPresenter2;
import com.obrinex.account.privacy.LocalPrivacyManager;
import com.obrinex.account.privacy.PrivacyAgreementApi;
import com.obrinex.account.utils.ErrorTextViews;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_utils.utils.TipPopup;
import com.obrinex.econetwork.api.SystemMethod;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.ToolAlert;
import com.jakewharton.rxbinding.widget.RxTextView;

import app.config3.AppSettings;
import app.config3.DeviceInfo2;

import callback.RequestCallback;

import com.obrinex.econetwork.retrofit.error.ApiError;

import com.obrinex.globalapp.multilang.annotation.BindText;

import language.LanguageHelper;

import logging.LogUtils;

import analytics.EventTracker;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class EcoIntlLoginActivity extends EcoAccountBaseActivity implements LoginView {

    public static final String EMAIL_INVALID = "iLogin_email_invalid";

    @TrackEvent(eventId = "iLogin_login_button")
    @BindText(idString = "btn_login", key = "common_login")
    @BindView(R2.id.btn_login)
    ShadowButton btnLogin;

    @TrackEvent(eventId = "iLogin_forgetPassword_button")
    @BindView(R2.id.tv_forget_password)
    @BindText(idString = "tv_forget_password", key = "iLogin_forgetPassword_button")
    TextView tvForgetPassword;

    @TrackEvent(eventId = "dQuickLogin_changeState_button")
    @BindView(R2.id.tv_country)
    TextView tvCountry;

    @BindView(R2.id.tv_country_arrow)
    TextView tvCountryArrow;

    @BindView(R2.id.edit_account)
    @BindText(idString = "edit_account", key = "iForgetPassword_email_placeholder", action = "setHint")
    ClearEditText editAccount;

    @BindView(R2.id.edit_password)
    @BindText(idString = "edit_password", key = "robotlanid_10226", action = "setHint")
    ClearEditText editPassword;

    @BindView(R2.id.chk_pwd_eye)
    CheckBox chkPassword;

    @BindView(R2.id.container_cl)
    RelativeLayout containerCl;

    @BindText(idString = "tv_register", key = "iRegister_register_button")
    @BindView(R2.id.tv_register)
    TextView tvRegister;

    @BindView(R2.id.ll_country)
    LinearLayout ll_country;

    @BindView(R2.id.logo_iv)
    ImageView logo_iv;
    @BindView(R2.id.back)
    ImageView backIv;

    /**
     * Set from the intent extra pre_login_type in doBusiness, and -1 when the extra is absent; the
     * value 5 greys out the country selector and makes a successful login just close this screen.
     */
    private int preLoginType;


    /**
     * Created in doBusiness and released in destroy, so handleClick and destroy both rely on
     * doBusiness having already run.
     */
    private LoginPresenter2 loginPresenter;
    /**
     * Used only by loadPublicKey to fetch the config map.
     */
    private AccountPresenter configPresenter;

    /**
     * Read from the launch bundle in initParams; when true, initView shows the back arrow.
     */
    private boolean showBack;



    private PrivacyAgreementApi privacyHelper;

    {
        // An instance initializer runs before any constructor body, so the helper exists before
        // any click can reach the register branch of handleClick.
        privacyHelper = LocalPrivacyManager.getInstance();
    }

    /**
     * Requests the PUBLIC.KEY.CONFIG entry and uses only the first item returned. Its value is
     * parsed as JSON and its publicKey string is stored in AppSettings.currentRobotId, or an empty
     * string if that key is missing. Errors and empty lists leave the setting untouched, and bad
     * JSON is only logged.
     */
    private void loadPublicKey() {
        configPresenter.fetchConfigMap("PUBLIC.KEY.CONFIG", new RequestCallback<List<ConfigMap>>() {
            @Override
            public void onError(ApiError error) {

            }

            @Override
            public void onSuccess(List<ConfigMap> data) {
                if (data.size() > 0) {
                    String value = data.get(0).getValue();
                    try {
                        JSONObject json = new JSONObject(value);
                        AppSettings.currentRobotId = json.optString("publicKey", "");
                    } catch (JSONException e) {
                        LogUtils.logException(e);

                    }

                }
            }
        }, false);
    }

    /**
     * Kept so destroy can unsubscribe the combined text stream.
     */
    private Subscription inputSubscription;

    /**
     * @param enabled login button status
     */
    private void setLoginEnabled(Boolean enabled) {
        btnLogin.setEnabled(enabled);
    }

    /**
     * Used as the combineLatest combiner, so besides validating it also shows the password eye
     * toggle only while the password is non-empty. For example, one typed character makes the
     * toggle visible even though the login button stays disabled.
     */
    private Boolean validateInput(CharSequence pwd, CharSequence account) {
        boolean validPwd = FormUtils.isValidPasswordLength(pwd);
        boolean validAccount = FormUtils.isValidNonEmpty(account);
        chkPassword.setVisibility(TextUtils.isEmpty(pwd) ? View.INVISIBLE : View.VISIBLE);
        return validPwd && validAccount;
    }

    private void bindInputListeners() {
        // combineLatest emits only once both text streams have emitted. RxTextView.textChanges
        // emits the current text on subscription, so the button state is computed at once and
        // again after every edit in either field.
        rx.Observable<Boolean> valid = rx.Observable.combineLatest(RxTextView.textChanges(editPassword), RxTextView.textChanges(editAccount),
                (pwd, account) -> validateInput(pwd, account));
        inputSubscription = valid.subscribe(enable -> setLoginEnabled(enable));
        // make sure pwd is at most 32 length
        FormUtils.limitLengthWithToastOnly(new TipPopup(this), this, editPassword, 32,
                LanguageHelper.getString("dRetrivePassword_validate_password_length_more_than_32"));

        // A view holds a single focus listener, so this one passes each change on to the
        // ClearEditText's own onFocusChange.
        editAccount.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (view instanceof ClearEditText) {
                ((ClearEditText) view).onFocusChange(view, hasFocus);
            }
        });

        editPassword.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the Done action is handled; returning false for others leaves them to the
            // default handling. performClick runs the same debounced, aspect-wrapped listener as a
            // tap, even when the button is disabled.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            KeyboardUtils.hideKeyboard(this);
            btnLogin.performClick();
            return true;
        });
    }

    // Makes the country selector non-interactive and greys out its labels
    private void disableCountryView(LinearLayout ll_country) {
        ll_country.setEnabled(false);
        ll_country.setClickable(false);
        // Every child is cast to TextView, so the row must contain only TextViews or this throws
        // ClassCastException.
        for (int i = 0; i < ll_country.getChildCount(); i++) {
            ((TextView) ll_country.getChildAt(i)).setTextColor(getResources().getColor(R.color.color_d8d8d8));
        }
    }

    private boolean isAccountValid() {
        // The null check covers calls after unbind has cleared the bound fields; the rule is the
        // one validateInput applies to the account text.
        if (editAccount == null) return false;
        return FormUtils.isValidNonEmpty(editAccount.getText());
    }

    private boolean isPasswordValid() {
        if (editPassword == null) return false;
        return FormUtils.isValidPasswordLength(editPassword.getText());
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_international_login;
    }

    public void onLoadStart() {

    }

    @Override
    public void onLoginSuccess() {
        // With pre_login_type 5 the screen just closes, and both the success event and the
        // navigation are skipped.
        if (preLoginType == 5) {
            finish();
            return;
        }

        EventTracker.with(this).event("iLogin_login_success").send();
        // The account name and login type 3 are saved only once the main page is reached, and the
        // screen finishes then. A later visit with no loginCount reads type 3 in doBusiness and
        // refills the account field.
        Router.INSTANCE.build(this, "app/main").navigateWithCallback(new RouteCallback() {
            @Override
            public void onArrive() {
                super.onArrive();
                SpUtils.putString(getHostActivity(), "pre_login_name", editAccount.getText().toString());
                SpUtils.putInt(getHostActivity(), "pre_login_type", 3);
                EcoIntlLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void onLoginCancelled() {
        // Reapplies each localized text and the current area code from LanguageManager.
        editAccount.setHint(getLanguageString("iForgetPassword_email_placeholder"));
        editPassword.setHint(getLanguageString("robotlanid_10226"));
        btnLogin.setText(getLanguageString("common_login"));
        tvRegister.setText(getLanguageString("iRegister_register_button"));
        tvForgetPassword.setText(getLanguageString("robotlanid_10242"));
        tvCountry.setText(LanguageManager.getInstance().getCountryInfo().getAreaCode(getHostActivity()));
    }

    @Override
    public void onLoginEvent() {
        editPassword.setText("");
        ToolAlert.showToast(getHostActivity(), getLanguageString("dRetrivePassword_success"));
    }

    @Override
    public void loadData() {
        // Needs the views already bound, since the listeners attach to them.
        bindInputListeners();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void showError(ApiError error) {
        ErrorTextViews.showErrorToast(this, error);
    }

    public void onRequestCancel() {

    }

    public void back(View v) {
        finish();
    }

    @Override
    public void destroy() {
        // Unsubscribing stops the text callbacks from reaching the views after the screen is gone.
        if (inputSubscription != null && !inputSubscription.isUnsubscribed()) {
            inputSubscription.unsubscribe();
        }
        loginPresenter.onDestroy();
    }

    @Override
    public void doBusiness(Context mContext) {
        loginPresenter = new LoginPresenter2(mContext, this);
        loginPresenter.onStart();
        configPresenter = new AccountPresenter(mContext);
        // With a positive loginCount, the fields are refilled from AppSettings only when
        // loginActivity is 4. With no count, the saved account name is restored if the last
        // successful login stored type 3.
        int loginCount = getIntent().getIntExtra("loginCount", 0);
        if (loginCount > 0) {
            if (4 == getIntent().getIntExtra("loginActivity", 0)) {
                editAccount.setText(AppSettings.robotSerial);
                editPassword.setText(AppSettings.robotName);
            }
        } else {
            // This local shadows the field: it reads the saved preference, while the field below
            // comes from the intent.
            int preLoginType = SpUtils.getInt3(getHostActivity(), "pre_login_type");
            if (preLoginType == 3) {
                editAccount.setText(SpUtils.getString2(this, "pre_login_name", ""));
            }
        }
        // Example: an intent without the extra gives -1, so the country row stays active, while 5
        // disables it.
        preLoginType = getIntent().getIntExtra("pre_login_type", -1);
        if (preLoginType == 5) {
            disableCountryView(ll_country);
        }
        // Must follow the creation of configPresenter, which it uses.
        loadPublicKey();
    }

    @Override
    public void initParams(Bundle bundle) {
        // A missing key gives false, which leaves the back arrow hidden.
        showBack = bundle.getBoolean("showBack");
    }

    @Override
    public void initView(View view) {
        // Binding must come first, because the lines below and doBusiness use the bound views.
        ButterKnife.bind(this);
        setTransparentStatusBar();
        tvCountryArrow.setVisibility(View.VISIBLE);
        if (this.showBack) {
            backIv.setVisibility(View.VISIBLE);
        }
        // Decodes the logo at 270 by 270 and caches both the source and the resized result on
        // disk.
        Glide.with(this)
                .load(R.mipmap.brironia_logo)
                .override(270, 270).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo_iv);
    }

    /**
     * When up is true the logo shrinks to 65% and moves 100 pixels up; when false both changes are
     * reversed. The three animators start together.
     */
    private void animateLogo(boolean up) {
        ObjectAnimator animatorX, animatorY, animatorTranX;
        if (up) {
            animatorX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 1, 0.65f);
            animatorY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 1, 0.65f);
            animatorTranX = ObjectAnimator.ofFloat(logo_iv, "translationY", 0, -100);
        } else {
            animatorX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 0.65f, 1);
            animatorY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 0.65f, 1);
            animatorTranX = ObjectAnimator.ofFloat(logo_iv, "translationY", -100, 0);
        }
        AnimatorSet set = new AnimatorSet();
        set.play(animatorTranX)
                .with(animatorX)
                .with(animatorY);
        set.start();
    }

    // Woven click handler: the aspect decides whether handleClick runs
    @OnClick({R2.id.btn_login,
            R2.id.tv_register,
            R2.id.tv_forget_password,
            R2.id.chk_pwd_eye,
            R2.id.ll_country,
            R2.id.container_cl})
    public void onClick(View view) {
        try {
            // The closure state is ordered activity, view, join point, and OnClickClosure.run
            // reads it by those indexes, so the order must not change.
            JoinPoint joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectManager.getInstance().aroundClick(new OnClickClosure(new Object[]{this, view, joinpoint}).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs only if the aspect proceeds, and picks its branch by view id; an id not listed does
     * nothing.
     */
    static final void handleClick(EcoIntlLoginActivity intlLoginActivity, View view, JoinPoint joinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.btn_login) {
            // Focus is cleared before validating. The check repeats the button's enable rule
            // because the Done key reaches here through performClick even while the button is
            // disabled, and invalid input is dropped without a message.
            FormUtils.clearAllFocus(intlLoginActivity.editAccount, intlLoginActivity.editPassword);
            if (intlLoginActivity.isAccountValid() && intlLoginActivity.isPasswordValid()) {
                intlLoginActivity.loginPresenter.loginWithPassword(intlLoginActivity.editAccount.getText().toString(), intlLoginActivity.editPassword.getText().toString());
            }
        } else if (viewId == R.id.tv_register) {
            // The register screen is opened only by RegisterAgreementListener, which also stores
            // the typed text and closes this screen.
            intlLoginActivity.privacyHelper.checkPrivacy(intlLoginActivity, "", "", SystemMethod.Agreement.Scene.EMAIL_REGISTER.name(), new RegisterAgreementListener(intlLoginActivity));
        } else if (viewId == R.id.tv_forget_password) {
            intlLoginActivity.launcher.start(EcoVerifyCodeActivity.class);
        } else if (viewId == R.id.ll_country) {
            // The picker result comes back through CountryPickerCallback, which updates tvCountry.
            Router.INSTANCE.build(intlLoginActivity, "app/settingsArea").withString("countryCode", DeviceInfo2.deviceId).navigateWithCallback(new CountryPickerCallback(intlLoginActivity));
        } else if (viewId == R.id.chk_pwd_eye) {
            FormUtils.showPassword(intlLoginActivity.chkPassword, intlLoginActivity.editPassword);
            // A CheckBox toggles before its click listener runs, so a box that is now checked
            // sends iLogin_hidden_close.
            EventTracker.with(intlLoginActivity).event(intlLoginActivity.chkPassword.isChecked() ? "iLogin_hidden_close" : "iLogin_hidden_open").send();
        } else if (viewId == R.id.container_cl) {
            // A tap on the background container dismisses the keyboard and drops focus from both
            // fields.
            KeyboardUtils.hideKeyboard(intlLoginActivity.getHostActivity());
            FormUtils.clearAllFocus(intlLoginActivity.editPassword, intlLoginActivity.editAccount);
        }
    }

    /**
     * Filled once by the static initializer when the class loads, so it is set before any onClick
     * call.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("EcoIntlLoginActivity.java", EcoIntlLoginActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.login.international.EcoIntlLoginActivity", "android.view.View", "v", "", "void"), 300);
    }

    // Rethrows any throwable from the aspect unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
