package com.obrinex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Layout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.account.activity.bindmobile.EcoBindMobileActivity;
import com.obrinex.account.activity.bindmobile.EcoBindSuccessActivity;
import com.obrinex.account.activity.forgetpassword.domestic.EcoResetPasswordActivity;
import com.obrinex.account.activity.forgetpassword.domestic.EcoVerifyCodeActivity;
import com.obrinex.account.activity.login.domestic.EcoQuickLoginActivity;
import com.obrinex.account.activity.mine.EcoAccountSafetyActivity;
import com.obrinex.account.activity.register.domestic.EcoDomesticRegisterActivity;
import com.obrinex.account.activity.setpassword.EcoSetPasswordActivity;
import com.brironia.app.Finger;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.api.EcoNetworkApi;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.route.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.config3.AppSettings;
import app.config3.UserSession;

/**
 * The mobile-number pages of the domestic sign-in, driven as a user drives them against the cloud
 * stand-in: signing in with a texted code, signing up, and resetting a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountScreensTest.HostApp.class)
public class AccountDomesticJobsTest {
    private CloudServer server;
    private EcoNetworkApi api;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(0);
        ApiFactory.initRetrofit(RuntimeEnvironment.getApplication(), Application.class,
                "APP_CHANNEL", "yd_global_e", server.url(), "test");
        api = ApiFactory.createNormalApi();
        // The account pages take the cloud's public key from this static field, so it is loaded
        // before any page opens.
        AppSettings.currentRobotId = AccountProfileJobsTest.publicKey(api);
        // The session fields are static and outlive a test, so they are cleared to start signed
        // out; the waits on UserSession.userId rely on it being null at first.
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    @After
    public void tearDown() {
        // Runs what the last taps left on the main thread (ButterKnife takes taps again only then).
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /**
     * Polls up to 800 rounds, each idling the main looper and then sleeping 25 ms, so about 20
     * seconds at most. Idling lets callbacks that network threads posted run. It returns without
     * failing when time runs out, leaving the assertion that follows to report it. The idle after
     * the loop runs whatever the final answer posted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Makes an account straight through the API: it requests a register code, reads it from the
     * outbox and registers with password secret1, so a test can start from an existing mobile
     * account.
     */
    private void registerMobile(String mobile) {
        String verifyId = api.sendSmsVerifyCode("", "", "86", mobile, "SMS_MOBILE_REGISTER")
                .map(new ResponseDataMapper<SendVerifyCodeBean>()).toBlocking().first().getVerifyId();
        api.registerByMobile("Y", "86", mobile, verifyId, server.account.outbox.get(mobile), "secret1", "N").toBlocking().first();
    }

    /** Accepts the agreements in the dialog the first code request shows. */
    private static void acceptAgreements(FragmentActivity activity) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals; it
        // ends holding the last DialogFragment whose view exists.
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) dialog[0] = (DialogFragment) f;
            }
            return dialog[0] != null;
        });
        // If no dialog appears within the wait, dialog[0] is still null and this line throws,
        // failing the test.
        dialog[0].getView().findViewById(R.id.agreementAgree).performClick();
    }

    /** Waits until the code is sent to the address and the page has its answer (it disables the send button). */
    private void awaitCode(String address, android.view.View send) throws InterruptedException {
        await(() -> server.account.outbox.containsKey(address) && !send.isEnabled());
    }

    @Test
    public void aRegisteredMobileSignsInWithATextedCodeNotWithAWrongOne() throws Exception {
        registerMobile("13800000001");
        // As after a sign-out, which clears the key that the launcher loaded: the page loads it.
        AppSettings.currentRobotId = "";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes from a plain host activity and builds the quick page from the intent the router
        // started, so the page gets whatever extras the route adds.
        Router.INSTANCE.build(host, "account/dQuickLogin").navigate();
        EcoQuickLoginActivity screen = Robolectric.buildActivity(EcoQuickLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Clears the outbox, so awaitCode waits for this page's own code and not the one
        // registerMobile left for the same number.
        server.account.outbox.clear();
        screen.findViewById(R.id.edit_verify_code).requestFocus();
        // A finger on a plain label must take focus off the code field, as the next assertion
        // checks.
        AccountScreensTest.fingerOnLabelHidesKeyboard(screen, screen.findViewById(R.id.tv_unregister));
        assertFalse(screen.findViewById(R.id.edit_verify_code).isFocused());

        ((TextView) screen.findViewById(R.id.edit_account)).setText("13800000001");
        screen.findViewById(R.id.btn_verify).performClick();
        acceptAgreements(screen);
        awaitCode("13800000001", screen.findViewById(R.id.btn_verify));
        // The code typed first is "000000", or "000001" when the real code is "000000", so it
        // always differs from the real one.
        String code = server.account.outbox.get("13800000001");
        ((TextView) screen.findViewById(R.id.edit_verify_code)).setText(code.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.btn_quick_login).performClick();
        // Waits for the popup the page shows for a refused code; its text and the still-null
        // session show that nothing signed in.
        await(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null);
        assertEquals("wrong verify code", ((TextView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
        assertEquals(null, UserSession.userId);

        ((TextView) screen.findViewById(R.id.edit_verify_code)).setText(code);
        screen.findViewById(R.id.btn_quick_login).performClick();
        await(() -> UserSession.userId != null);

        // checkLogin with the stored uid and token shows the cloud accepts the session the page
        // saved.
        assertEquals("0000", api.checkLogin(UserSession.userId, UserSession.accessToken).toBlocking().first().getCode());
    }

    /** Signs the mobile in with a texted code on the quick sign-in page. */
    private void quickSignIn(String mobile) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(host, "account/dQuickLogin").navigate();
        EcoQuickLoginActivity screen = Robolectric.buildActivity(EcoQuickLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((TextView) screen.findViewById(R.id.edit_account)).setText(mobile);
        screen.findViewById(R.id.btn_verify).performClick();
        acceptAgreements(screen);
        awaitCode(mobile, screen.findViewById(R.id.btn_verify));
        ((TextView) screen.findViewById(R.id.edit_verify_code)).setText(server.account.outbox.get(mobile));
        screen.findViewById(R.id.btn_quick_login).performClick();
        // Returns once the page has stored a session in UserSession, which setUp left null.
        await(() -> UserSession.userId != null);
    }

    /** Opens Account and security and waits until its password row reads the label. */
    private static EcoAccountSafetyActivity accountSafety(String label) throws InterruptedException {
        EcoAccountSafetyActivity safety = Robolectric.buildActivity(EcoAccountSafetyActivity.class).setup().get();
        TextView row = ((PersonInfoStrip) safety.findViewById(R.id.password_strip)).getLabelTv();
        // The label is awaited because it may change after the page opens, and the assertion after
        // it fails the test if the label never arrives.
        await(() -> label.equals(row.getText().toString()));
        assertEquals(label, row.getText().toString());
        return safety;
    }

    @Test
    public void aNewMobileSignsInWithATextedCodeAndIsThenRegistered() throws Exception {
        // The mobile has no account beforehand, and the test expects signing in by code to create
        // one.
        quickSignIn("13800000004");

        // The account behind the new session must carry the mobile that signed in.
        assertEquals("13800000004", api.getUserAccountInfo(UserSession.userId, UserSession.accessToken)
                .map(new ResponseDataMapper<UserAccountInfoBean>()).toBlocking().first().getMobile());
    }

    @Test
    public void aMobileSignedUpByATextedCodeSetsItsPasswordUnderAccountAndSecurity() throws Exception {
        quickSignIn("13800000008");
        // An account created by a texted code has no password, so the row is expected to read Set
        // password.
        EcoAccountSafetyActivity safety = accountSafety("Set password");
        safety.findViewById(R.id.password_strip).performClick();
        // Clicking the row starts the set-password page, which is built from that started intent.
        EcoSetPasswordActivity set = Robolectric.buildActivity(EcoSetPasswordActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        ((TextView) set.findViewById(R.id.edit_password)).setText("secret3");
        ((TextView) set.findViewById(R.id.edit_confirm_password)).setText("secret3");
        set.findViewById(R.id.btn_confirm).performClick();
        // Waits until the cloud accepts the new password for a sign-in by mobile, which is when
        // the page's request has landed.
        await(() -> "0000".equals(api.loginCheckMobile("86", "13800000008", "secret3").toBlocking().first().getCode()));

        assertEquals("0000", api.loginCheckMobile("86", "13800000008", "secret3").toBlocking().first().getCode());
        // An account made with a password is offered to change it.
        registerMobile("13800000009");
        UserLoginBean user = api.login("13800000009", "secret1").map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        accountSafety("Change password");
    }

    @Test
    public void aNewMobileSignsUpWithATextedCodeAndAPassword() throws Exception {
        EcoDomesticRegisterActivity screen = Robolectric.buildActivity(EcoDomesticRegisterActivity.class).setup().get();
        // The recommendation checkbox is expected not to be shown on the sign-up page.
        assertFalse(screen.findViewById(R.id.cb_recommend).isShown());
        AccountScreensTest.fingerOnLabelHidesKeyboard(screen, screen.findViewById(R.id.tv_six_num_tips));
        ((TextView) screen.findViewById(R.id.edit_account)).setText("13800000002");
        screen.findViewById(R.id.btn_verify).performClick();
        acceptAgreements(screen);
        awaitCode("13800000002", screen.findViewById(R.id.btn_verify));
        ((TextView) screen.findViewById(R.id.edit_verify_code)).setText(server.account.outbox.get("13800000002"));
        ((TextView) screen.findViewById(R.id.edit_password)).setText("secret1");
        screen.findViewById(R.id.btn_register).performClick();
        // Registration is only confirmed when the cloud accepts a sign-in with the mobile and the
        // typed password.
        await(() -> "0000".equals(api.loginCheckMobile("86", "13800000002", "secret1").toBlocking().first().getCode()));

        assertNotNull(api.loginCheckMobile("86", "13800000002", "secret1").toBlocking().first().getData());
    }

    @Test
    public void aForgottenPasswordIsResetWithATextedCode() throws Exception {
        registerMobile("13800000003");
        // Clears the registration code, so awaitCode below waits for the reset code for the same
        // number.
        server.account.outbox.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(host, "account/dRetrivePassword").navigate();
        EcoVerifyCodeActivity verify = Robolectric.buildActivity(EcoVerifyCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AccountScreensTest.fingerOnLabelHidesKeyboard(verify, verify.findViewById(R.id.actionbar_title));
        ((TextView) verify.findViewById(R.id.edit_phone)).setText("13800000003");
        // Unlike the sign-in and sign-up pages, no agreement dialog is accepted here before
        // waiting for the code.
        verify.findViewById(R.id.btn_verify).performClick();
        awaitCode("13800000003", verify.findViewById(R.id.btn_verify));
        ((TextView) verify.findViewById(R.id.edit_verify_code)).setText(server.account.outbox.get("13800000003"));
        verify.findViewById(R.id.btn_next).performClick();
        // Next is expected to start the reset page once the code is accepted, and that page is
        // built from the started intent.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Intent next = shadowOf(verify).getNextStartedActivity();
        EcoResetPasswordActivity reset = Robolectric.buildActivity(EcoResetPasswordActivity.class, next).setup().get();
        AccountScreensTest.fingerOnLabelHidesKeyboard(reset, reset.findViewById(R.id.actionbar_title));
        // The second field's hint reads whole while the eyes are hidden; typed into, its eye shows beside it.
        TextView confirm = reset.findViewById(R.id.edit_confirm_password);
        // Total padding includes compound drawables such as an eye icon, so the right side is the
        // width left for text in the field's current state.
        assertTrue(Layout.getDesiredWidth(confirm.getHint(), confirm.getPaint())
                <= confirm.getWidth() - confirm.getTotalPaddingLeft() - confirm.getTotalPaddingRight());
        ((TextView) reset.findViewById(R.id.edit_password)).setText("secret2");
        confirm.setText("secret2");
        // The eye is tapped after both fields are filled, before confirming.
        Finger.tap(reset, reset.findViewById(R.id.chk_cfm_pwd_eye));
        reset.findViewById(R.id.btn_confirm).performClick();
        await(() -> "0000".equals(api.loginCheckMobile("86", "13800000003", "secret2").toBlocking().first().getCode()));

        assertEquals("0000", api.loginCheckMobile("86", "13800000003", "secret2").toBlocking().first().getCode());
    }

    @Test
    public void anAccountWithoutAMobileBindsOneOnSignInThenGoesOn() throws Exception {
        // An account registered by e-mail only, so it has no mobile.
        api.registerByEmail("Y", "max@example.org", "secret1", "N").toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route carries EXTRA_LOGIN_METHOD = 2, and the page is then driven through its
        // account and password fields.
        Router.INSTANCE.build(host, "account/dQuickLogin").withInt("EXTRA_LOGIN_METHOD", 2).navigate();
        EcoQuickLoginActivity signIn = Robolectric.buildActivity(EcoQuickLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((TextView) signIn.findViewById(R.id.edit_account)).setText("max@example.org");
        ((TextView) signIn.findViewById(R.id.edit_password)).setText("secret1");
        signIn.findViewById(R.id.btn_login).performClick();
        // Signing in an account without a mobile is expected to start the bind page rather than
        // finish.
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        EcoBindMobileActivity bind = Robolectric.buildActivity(EcoBindMobileActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        ((TextView) bind.findViewById(R.id.mobile_et)).setText("13800000007");
        bind.findViewById(R.id.send_verify_code_btn).performClick();
        awaitCode("13800000007", bind.findViewById(R.id.send_verify_code_btn));
        ((TextView) bind.findViewById(R.id.verify_code_et)).setText(server.account.outbox.get("13800000007"));
        bind.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);

        Intent success = shadowOf(bind).getNextStartedActivity();
        // After binding, the next page must be the bind-success page.
        assertEquals(EcoBindSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertNotNull(UserSession.userId);
        // The e-mail account's password now signs in by the bound mobile, so the mobile was added
        // to that same account.
        assertEquals("0000", api.loginCheckMobile("86", "13800000007", "secret1").toBlocking().first().getCode());
        EcoBindSuccessActivity done = Robolectric.buildActivity(EcoBindSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btn_goto_main).performClick();
        // The go-to-main button must start the main activity, checked by its class name.
        assertEquals("com.brironia.app.main.yeedihome.BrironiaMainActivity",
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
