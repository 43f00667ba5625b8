/*
 * Runs the domestic sign-in screen, which shows one login fragment at a time in containerFl:
 * password-free quick login (0), mobile and password (1), or username and password (2). The bundle
 * gives the starting method and whether a back arrow shows. The intent gives a pre-login type,
 * which can lock the country row and is passed to the password fragments. Fragments report back
 * through LoginMethodListener, and onLoginMethodSelected tracks the choice and then swaps the
 * fragment. The country row opens the area picker, and the two public listeners send each click
 * through ClickAspect before selecting a method.
 */
package com.obrinex.account.activity.login.domestic;

import org.aspectj.lang.JoinPoint;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.register.domestic.EcoDomesticRegisterActivity;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.aop.event.TrackEvent;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.configuration.AppConfig;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;

public class EcoQuickLoginActivity extends EcoAccountBaseActivity implements EcoLoginMethodDialog.LoginMethodListener {
    /**
     * Each fragment is created on first use and reused on later switches, so its listener is set
     * only once.
     */
    private EcoQuickLoginFragment quickLoginFragment;
    private EcoLoginFragment mobileLoginFragment;
    private EcoLoginFragment usernameLoginFragment;

    /**
     * Read from the "pre_login_type" intent extra, and -1 when that extra is absent; 5 greys out
     * the country row.
     */
    private int preLoginType;
    private boolean showBack;


    @BindView(R2.id.cl_bg)
    ConstraintLayout cl_bg;

    @BindView(R2.id.logo_iv)
    ImageView logo_iv;

    /**
     * Package-private so CountrySelectCallback can write the chosen area name into it.
     */
    @BindView(R2.id.tv_country)
    @TrackEvent(eventId = "dQuickLogin_changeState_button")
    TextView tvCountry;

    @BindView(R2.id.tv_country_arrow)
    TextView tvCountryArrow;

    @BindView(R2.id.tv_unregister)
    TextView tvUnregister;

    /**
     * The row that setAgreementsVisible shows or hides, not llAgreements below.
     */
    @BindView(R2.id.ll_agreement)
    LinearLayout agreementsContainerLl;
    @BindView(R2.id.ll_agreement_and_private)
    LinearLayout llAgreements;
    @BindView(R2.id.ll_country)
    LinearLayout llCountry;

    @BindView(R2.id.back)
    ImageView backIv;

    TextView tv_other_login;
    RelativeLayout login_options;


    public static final String EXTRA_LOGIN_METHOD = "EXTRA_LOGIN_METHOD";
    /**
     * Holds the method shown now (0 to 3); it starts at 0, then initParams and every
     * showLoginMethod call overwrite it.
     */
    private int loginMethod = 0;


    @OnClick({R2.id.ll_country, R2.id.ll_login})
    public void onClick(View v) {
        // Binding uses R2 ids, as ButterKnife needs in a library module, while the branch test
        // compares against the runtime R ids.
        if (v.getId() == R.id.ll_country) {
            //    国家地区选择
            Router.INSTANCE.build(this, "app/settingsArea").withString("countryCode", AppConfig.countryCode)
                    .navigateWithCallback(new CountrySelectCallback(this));

        } else if (v.getId() == R.id.ll_login) {
            // Hides the soft keyboard first, then asks the fragments to drop input focus.
            KeyboardUtils.hideKeyboard(getHostActivity());
            EcoQuickLoginFragment.hideInputFocusFor(this);
        }
    }


    /**
     * Position 0 opens the user agreement page; any other value opens the privacy page, and each
     * sends its own report event.
     */
    private void openAgreementPage(int position) {
        if (position == 0) {
            Router.INSTANCE.build(this, "app/webViewWithUserPrivacy").withString("TYPE", "USER")
                    .navigate();
            ReportBuilderFactory.newBuilder(getHostActivity()).setEventName("dQuickLogin_protocol_button").send();
        } else {
            Router.INSTANCE.build(this, "app/webViewWithUserPrivacy").withString("TYPE", "PRIVACY")
                    .navigate();
            ReportBuilderFactory.newBuilder(getHostActivity()).setEventName("dQuickLogin_policy_button").send();
        }
    }

    private void goToRegister() {
        // The register screen gets the method in effect now, and finish() keeps Back from
        // returning to this screen.
        launcher.putInt(EcoQuickLoginActivity.EXTRA_LOGIN_METHOD, loginMethod);
        launcher.start(EcoDomesticRegisterActivity.class);
        finish();
    }

    private void animateLogo(boolean expand) {
        ObjectAnimator scaleUpX;
        ObjectAnimator scaleUpY;
        ObjectAnimator moveUpY;

        // Expanding shrinks the logo from 1 to 0.65 scale and lifts it 100 px via translationY;
        // collapsing runs the same values in reverse.
        if (expand) {
            scaleUpX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 1f, 0.65f);
            scaleUpY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 1f, 0.65f);
            moveUpY = ObjectAnimator.ofFloat(logo_iv, "translationY", 0, -100);

        } else {
            scaleUpX = ObjectAnimator.ofFloat(logo_iv, "scaleX", 0.65f, 1f);
            scaleUpY = ObjectAnimator.ofFloat(logo_iv, "scaleY", 0.65f, 1f);
            moveUpY = ObjectAnimator.ofFloat(logo_iv, "translationY", -100, 0f);
        }

        AnimatorSet scaleDown = new AnimatorSet();
        // All three animators start together, so scale and movement stay in step.
        scaleDown.play(moveUpY).with(scaleUpX).with(scaleUpY);

        scaleDown.start();
    }


    @Override
    public void onLoginMethodSelected(int method) {


        // Codes outside 0 to 3 send no event but still reach showLoginMethod.
        switch (method) {
            case 0:
                trackMethodChoice("免密登录");
                break;
            case 1:
                trackMethodChoice("手机号密码登录");
                break;
            case 2:
                trackMethodChoice("用户名密码登录");
                break;
            case 3:
                trackMethodChoice("微信登录");
                break;
        }

        showLoginMethod(method);
    }


    private void trackMethodChoice(String loginType) {
        // loginMethod still holds the previous method here, because showLoginMethod runs after
        // tracking. For example, moving from quick login (0) to mobile login sends
        // DQUICKLOGIN_CHOOSE_OTHERMETHODS with login_type 手机号密码登录.
        ReportBuilderFactory.newBuilder(getHostActivity()).setEventName(loginMethod == 0 ? "DQUICKLOGIN_CHOOSE_OTHERMETHODS" : "OTHERLOGIN_CHOOSE_OTHERMETHODS").addParam("login_type", loginType).send();

    }

    /**
     * Every child must be a TextView, or the cast throws ClassCastException; the row stops taking
     * clicks, and its text turns color_d8d8d8.
     */
    private void disableLayout(LinearLayout layout) {
        layout.setEnabled(false);
        layout.setClickable(false);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView text = (TextView) layout.getChildAt(i);
            text.setTextColor(getResources().getColor(R.color.color_d8d8d8));

        }
    }

    protected void goToMain() {
        Router.INSTANCE.build(this,"app/main").navigate();
        finish();
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void doBusiness(Context mContext) {
        // A value of 5 locks the country row so the area cannot be changed from this screen.
        preLoginType = getIntent().getIntExtra("pre_login_type", -1);

        if (preLoginType == 5) {
            disableLayout(llCountry);
        }
    }

    @Override
    public void loadData() {

    }

    private void setAgreementsVisible(boolean visible) {
        agreementsContainerLl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initParams(Bundle bundle) {
        // A missing key yields false or 0, so the back arrow stays hidden and quick login is
        // shown. The bundle itself must not be null.
        showBack = bundle.getBoolean("showBack");
        loginMethod = bundle.getInt(EXTRA_LOGIN_METHOD);
    }

    @Override
    public void initView(View view) {

        // Binding has to come before showLoginMethod, because setAgreementsVisible uses the bound
        // agreementsContainerLl.
        ButterKnife.bind(this);

        setTransparentStatusBar();

        showLoginMethod(loginMethod);

        tvCountryArrow.setVisibility(View.VISIBLE);
        if (showBack) {
            backIv.setVisibility(View.VISIBLE);
        }

        // The logo is decoded at 270 by 270 and cached on disk in both original and transformed
        // forms.
        Glide.with(this).load(R.mipmap.brironia_logo).override(270, 270).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo_iv);


    }

    // 0: quick login, 1: mobile + password, 2: username + password
    private void showLoginMethod(int method) {
        // Stored before the switch so the next trackMethodChoice reports this method. Any code
        // other than 0, 1 or 2, including 3 from the WeChat button, is only stored, and the shown
        // fragment and agreements stay as they are.
        loginMethod = method;
        switch (method) {
            case 0:
                showQuickLogin();
                break;
            case 1:
                if (mobileLoginFragment == null) {
                    mobileLoginFragment = EcoLoginFragment.newInstance(true, preLoginType);
                    mobileLoginFragment.setLoginMethodListener(this);
                }
                // replace removes whatever fragment containerFl holds, and commit runs the swap
                // later on the main thread rather than at once.
                getSupportFragmentManager().beginTransaction().replace(R.id.containerFl, mobileLoginFragment, "TAG_MOBILE_LOGIN").commit();
                setAgreementsVisible(true);
                break;
            case 2:

                if (usernameLoginFragment == null) {
                    usernameLoginFragment = EcoLoginFragment.newInstance(false, preLoginType);
                    usernameLoginFragment.setLoginMethodListener(this);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.containerFl, usernameLoginFragment, "TAG_USERNAME_LOGIN").commit();
                setAgreementsVisible(true);
                break;
        }
    }

    private void showQuickLogin() {
        if (quickLoginFragment == null) {
            quickLoginFragment = EcoQuickLoginFragment.newInstance();
            quickLoginFragment.setLoginMethodListener(this);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.containerFl, quickLoginFragment, "TAG_QUICK_LOGIN").commit();

        // The agreements row is shown for every method that swaps in a fragment.
        setAgreementsVisible(true);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void refreshData() {

    }

    /** The fragments' sign-in ended well: the main screen opens and this one closes. */
    public void onLoginSuccess() {
        Router.INSTANCE.build(this, "app/main").navigate();
        finish();
    }

    @Override
    public void onDialogDismissed() {
        // Closing the login method dialog leads to registration and passes the current loginMethod
        // along.
        goToRegister();
    }


    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_domestic_quick_login;
    }


    @Override
    public void onLoginCancelled() {
        // Resets the country label to the area code from LanguageManager, not the area name that
        // the picker callback writes.
        tvCountry.setText(LanguageManager.getInstance().getCountryInfo().getAreaCode(getHostActivity()));
        tvUnregister.setText(getLanguageString("dQuickLogin_unregistDesc_text"));
    }

    @Override
    public void destroy() {

    }

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoQuickLoginActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }

    /** A click that the click aspect runs through the closure the listener names. */
    private static void aroundClick(org.aspectj.runtime.internal.AroundClosure closure, View v) {
        // The aspect receives the closure linked to its join point along with the view. Any
        // Throwable is rethrown as IllegalStateException, because onClick cannot declare checked
        // exceptions.
        try {
            com.obrinex.aop.aspect.ClickAspect.aspectOf().aroundClick(closure.linkClosureAndJoinPoint(69648), v);
        } catch (Throwable thrown) {
            throw new IllegalStateException(thrown);
        }
    }

    /**
     * Builds the static join point that describes the listener class's onClick(View) execution,
     * which each click's join point is made from.
     */
    private static JoinPoint.StaticPart clickPart(Class<?> listener) {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EcoQuickLoginActivity.java", listener);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", listener.getName(), "android.view.View", "v", "", "void"), 0);
    }

    /** The refresh button of the one-key sign-in: back to the password-free quick sign-in. */
    public static class RefreshOneKeyClickListener implements View.OnClickListener {
        /**
         * Built once, when the class is initialised, and shared by every click on any instance.
         */
        private static final JoinPoint.StaticPart CLICK = clickPart(RefreshOneKeyClickListener.class);
        final EcoQuickLoginActivity activity;

        public RefreshOneKeyClickListener(EcoQuickLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Each click packs the listener, the view and a new join point into the closure, and
            // the aspect decides when to run it.
            aroundClick(new QuickLoginRefreshOneKeyClickClosure(new Object[]{this, v,
                    org.aspectj.runtime.reflect.Factory.makeJP(CLICK, this, this, v)}), v);
        }

        static void clickJoinPoint(RefreshOneKeyClickListener listener, View v, JoinPoint joinPoint) {
            // Selects quick login (0), which tracks the choice and swaps the quick login fragment
            // back in.
            listener.activity.onLoginMethodSelected(0);
        }
    }

    /** The WeChat button of the sign-in: the WeChat sign-in, as the login method dialog picks it. */
    public static class WeChatClickListener implements View.OnClickListener {
        private static final JoinPoint.StaticPart CLICK = clickPart(WeChatClickListener.class);
        final EcoQuickLoginActivity activity;

        public WeChatClickListener(EcoQuickLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            aroundClick(new QuickLoginWeChatClickClosure(new Object[]{this, v,
                    org.aspectj.runtime.reflect.Factory.makeJP(CLICK, this, this, v)}), v);
        }

        static void clickJoinPoint(WeChatClickListener listener, View v, JoinPoint joinPoint) {
            // Selects 3, which tracks the WeChat login label; showLoginMethod then only stores 3
            // in loginMethod.
            listener.activity.onLoginMethodSelected(3);
        }
    }
}
