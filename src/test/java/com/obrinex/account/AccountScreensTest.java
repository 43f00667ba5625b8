/*
 * Robolectric tests that drive the account activities through their views against a CloudServer
 * built in setUp, whose url is handed to ApiFactory. A test usually prepares an account by calling
 * the API directly and blocking on it. It then builds a screen, types into its fields and clicks
 * or taps. Next it polls with await until the screen or the server shows the outcome, and checks
 * that outcome again through the API where it can. Static state in AppSettings, UserSession and
 * DeviceInfo2 carries the session between the direct API calls and the screens, so setUp and
 * tearDown reset it around every test.
 */
package com.obrinex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity;
import com.obrinex.account.activity.alterpassword.EcoAlterPasswordActivity;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.account.activity.privacy.EcoPrivacyActivity;
import com.obrinex.account.activity.deregistration.EcoDeregistrationActivity;
import com.obrinex.account.activity.deregistration.EcoUserMailActivity;
import com.obrinex.account.activity.mine.EcoAccountSafetyActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import com.obrinex.account.activity.privacy.EcoPrivacyNextActivity;
import com.obrinex.utils.SpUtils;
import com.obrinex.route.router.Router;
import android.app.Activity;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.stub.CloudServer;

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

import android.view.inputmethod.InputMethodManager;
import app.config3.AppSettings;
import app.config3.DeviceInfo2;
import com.brironia.app.Finger;
import com.obrinex.account.activity.forgetpassword.international.EcoResetPasswordActivity;
import com.obrinex.account.activity.forgetpassword.international.EcoVerifyCodeActivity;
import com.obrinex.account.activity.register.international.EcoRegisterActivity;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import app.config3.UserSession;
import app.hooks.AppHooks;
import com.obrinex.common_utils.utils.common.IApp;

/**
 * The account screens as a user drives them, against the cloud stand-in on loopback: accepting
 * the agreements on first start, signing in
 * with e-mail and password, signing up (accepting the agreements first), and resetting a
 * forgotten password with the code the cloud e-mails, changing the password when signed in, and
 * the profile that the account route opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountScreensTest.HostApp.class)
public class AccountScreensTest {

    /** The app as the account screens see it: the hooks they call on sign-in and sign-out. */
    public static class HostApp extends Application implements AppHooks {
        /**
         * Counts calls to the login hook. Robolectric builds a new application for each test, so
         * the count starts at zero and a single sign-in is expected to leave it at exactly 1.
         */
        int logins;

        @Override
        public void onCreate() {
            super.onCreate();
            // Language and router setup runs before any activity is built. The profile test relies
            // on Router being initialised when it navigates by route string.
            LanguageManager.getInstance().init(this, null);
            Router.INSTANCE.init(this);
        }

        /**
         * The remaining hooks either do nothing or return fixed values, so the screens run with
         * the same language and country in every test.
         */
        public void requestAuthCode(BusinessAuth callback, IApp.BusinessType type) { }
        public void login(Context context, boolean requestRobotList) { logins++; }
        public void logout(Context context) { }
        public void setLocaleCallback(LocaleCallback listener) { }
        public String getLanguage() { return "EN"; }
        public String getElnolorUid() { return ""; }
        public String getCountry() { return "DE"; }
        /**
         * Returns the static session id, so the screens see whatever user id a test has placed in
         * UserSession.
         */
        public String getUid() { return UserSession.userId; }
        public void exitApp() { }
    }

    /**
     * A new server is made for each test in setUp and stopped in tearDown.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(0);
        // Points the network layer at this test's server, so every API call made by the test or by
        // a screen reaches the same instance.
        ApiFactory.initRetrofit(RuntimeEnvironment.getApplication(), Application.class,
                "APP_CHANNEL", "yd_global_e", server.url(), "test");
        // Several tests wait for currentRobotId to become non-empty, or for userId to become
        // non-null. Without these resets, values left over from an earlier test would end those
        // waits at once.
        AppSettings.currentRobotId = "";
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    @After
    public void tearDown() {
        // The profile test sets this value, and clearing it keeps later tests from inheriting it.
        DeviceInfo2.deviceId = null;
        server.stop();
    }

    /**
     * Polls the condition up to 800 times, idling the main looper and sleeping 25 ms between
     * checks, which adds up to roughly 20 s of sleep. It never throws when time runs out; the
     * assertions that follow catch a condition that never came true. With a condition of false it
     * always runs all 800 rounds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One last idle runs any callbacks posted by the response that satisfied the condition,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** With the keyboard up, a finger on the plain label (or title) hides it, as the page's background does. */
    static void fingerOnLabelHidesKeyboard(Activity page, View label) {
        // The shadow keyboard records the showSoftInput call as visible. The assertion therefore
        // proves that the tap itself hid the keyboard.
        InputMethodManager keyboard = page.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(label, 0);
        Finger.tap(page, label);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void aRegisteredUserSignsInWithEmailAndPassword() throws Exception {
        // The account is registered through the API first, so the screen only has to sign in.
        ApiFactory.createNormalApi().registerByEmail("Y", "ann@example.org", "secret1", "N").toBlocking().first();
        EcoIntlLoginActivity screen = Robolectric.buildActivity(EcoIntlLoginActivity.class).setup().get();
        // setUp emptied currentRobotId, so this waits until something during the screen's start
        // has set it before the test types.
        await(() -> !AppSettings.currentRobotId.isEmpty());

        fingerOnLabelHidesKeyboard(screen, screen.findViewById(R.id.logo_iv));
        ((TextView) screen.findViewById(R.id.edit_account)).setText("ann@example.org");
        ((TextView) screen.findViewById(R.id.edit_password)).setText("secret1");
        View login = screen.findViewById(R.id.btn_login);
        // A valid address plus the 7-character "secret1" leaves the button enabled.
        assertTrue(login.isEnabled());
        login.performClick();
        // The test waits for the screen to store the signed-in user in UserSession.
        await(() -> UserSession.userId != null);

        // Sends the uid and token the screen stored back to the server. They must come back with
        // the same "0000" code the other checks expect.
        assertEquals("0000", ApiFactory.createNormalApi().checkLogin(UserSession.userId, UserSession.accessToken)
                .toBlocking().first().getCode());
        assertEquals(1, ((HostApp) RuntimeEnvironment.getApplication()).logins);
    }

    @Test
    public void aShortPasswordCannotBeSentAndAWrongOneSignsNobodyIn() throws Exception {
        ApiFactory.createNormalApi().registerByEmail("Y", "bob@example.org", "secret1", "N").toBlocking().first();
        EcoIntlLoginActivity screen = Robolectric.buildActivity(EcoIntlLoginActivity.class).setup().get();
        await(() -> !AppSettings.currentRobotId.isEmpty());

        ((TextView) screen.findViewById(R.id.edit_account)).setText("bob@example.org");
        ((TextView) screen.findViewById(R.id.edit_password)).setText("12345");
        // With a 5-character password, the button stays disabled and cannot be clicked.
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
        ((TextView) screen.findViewById(R.id.edit_password)).setText("guess12");
        screen.findViewById(R.id.btn_login).performClick();
        // "guess12" is long enough to send. Waiting the full 20 s or so gives any reply time to
        // arrive before the test asserts that nobody signed in.
        await(() -> false);

        assertNull(UserSession.userId);
    }

    @Test
    public void aNewUserSignsUpAfterAcceptingTheAgreements() throws Exception {
        EcoRegisterActivity screen = Robolectric.buildActivity(EcoRegisterActivity.class).setup().get();
        await(() -> !AppSettings.currentRobotId.isEmpty());
        // The sign-up form does not show the cb_recommend box.
        assertFalse(screen.findViewById(R.id.cb_recommend).isShown());
        fingerOnLabelHidesKeyboard(screen, screen.findViewById(R.id.tv_six_num_tips));
        ((TextView) screen.findViewById(R.id.edit_account)).setText("cid@example.org");
        ((TextView) screen.findViewById(R.id.edit_password)).setText("secret1");
        screen.findViewById(R.id.btn_register).performClick();

        // A one-element array lets the lambda store the dialog it finds, because lambdas may only
        // capture effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        // The last DialogFragment in the manager is kept. The wait lasts until its view exists, so
        // findViewById on it cannot fail.
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) dialog[0] = (DialogFragment) f;
            }
            return dialog[0] != null && dialog[0].getView() != null;
        });
        // Sign-up does not complete until the agreement dialog is accepted.
        dialog[0].getView().findViewById(R.id.agreementAgree).performClick();
        await(() -> UserSession.userId != null);

        assertNotNull(UserSession.userId);
        // The new account must also sign in directly through the API.
        assertEquals("0000", ApiFactory.createNormalApi().login("cid@example.org", "secret1").toBlocking().first().getCode());
    }

    @Test
    public void theTypedAccountAndPasswordGoAlongBetweenSignInAndSignUp() throws Exception {
        EcoIntlLoginActivity signIn = Robolectric.buildActivity(EcoIntlLoginActivity.class).setup().get();
        await(() -> !AppSettings.currentRobotId.isEmpty());
        ((TextView) signIn.findViewById(R.id.edit_account)).setText("joy@example.org");
        ((TextView) signIn.findViewById(R.id.edit_password)).setText("secret1");
        // The sign-up link opens the agreement dialog first. Only after agreeing does the sign-in
        // screen start EcoRegisterActivity.
        signIn.findViewById(R.id.tv_register).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> {
            for (Fragment f : signIn.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) dialog[0] = (DialogFragment) f;
            }
            return dialog[0] != null && dialog[0].getView() != null;
        });
        dialog[0].getView().findViewById(R.id.agreementAgree).performClick();
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(EcoRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The sign-up screen is built from the intent the sign-in screen sent. The fields can only
        // be filled from that intent's contents.
        EcoRegisterActivity signUp = Robolectric.buildActivity(EcoRegisterActivity.class, next).setup().get();
        assertEquals("joy@example.org", ((TextView) signUp.findViewById(R.id.edit_account)).getText().toString());
        assertEquals("secret1", ((TextView) signUp.findViewById(R.id.edit_password)).getText().toString());

        // Back to sign-in after one trip there before: the page refills what was typed on sign-up.
        AppSettings.unreadCount = 1;
        // The try/finally returns unreadCount to 0 even when an assertion fails, so other tests do
        // not run with 1.
        try {
            ((TextView) signUp.findViewById(R.id.edit_account)).setText("joy@example.net");
            // The account is changed to the .net address first. The sign-in screen must show the
            // edited value, not the one it sent.
            signUp.findViewById(R.id.tv_login).performClick();
            EcoIntlLoginActivity again = Robolectric.buildActivity(EcoIntlLoginActivity.class,
                    shadowOf(signUp).getNextStartedActivity()).setup().get();
            assertEquals("joy@example.net", ((TextView) again.findViewById(R.id.edit_account)).getText().toString());
            assertEquals("secret1", ((TextView) again.findViewById(R.id.edit_password)).getText().toString());
        } finally {
            AppSettings.unreadCount = 0;
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheEmailedCode() throws Exception {
        ApiFactory.createNormalApi().registerByEmail("Y", "dee@example.org", "secret1", "N").toBlocking().first();
        EcoIntlLoginActivity signIn = Robolectric.buildActivity(EcoIntlLoginActivity.class).setup().get();
        await(() -> !AppSettings.currentRobotId.isEmpty());
        // The forgot-password link starts the verify screen at once, so no wait is needed before
        // reading the started intent.
        signIn.findViewById(R.id.tv_forget_password).performClick();
        Intent forgot = shadowOf(signIn).getNextStartedActivity();
        assertEquals(EcoVerifyCodeActivity.class.getName(), forgot.getComponent().getClassName());
        EcoVerifyCodeActivity verify = Robolectric.buildActivity(EcoVerifyCodeActivity.class, forgot).setup().get();
        fingerOnLabelHidesKeyboard(verify, verify.findViewById(R.id.actionbar_title));
        ((TextView) verify.findViewById(R.id.edit_email)).setText("dee@example.org");
        verify.findViewById(R.id.btn_verify).performClick();
        // The server's outbox maps an e-mail address to the code it sent there. The test waits for
        // an entry, then types that code as a user would.
        await(() -> server.account.outbox.containsKey("dee@example.org"));
        ((TextView) verify.findViewById(R.id.edit_verify_code)).setText(server.account.outbox.get("dee@example.org"));
        verify.findViewById(R.id.btn_next).performClick();
        // Checking the code takes a round trip, so the next activity only appears after polling.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(EcoResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        EcoResetPasswordActivity reset = Robolectric.buildActivity(EcoResetPasswordActivity.class, next).setup().get();
        fingerOnLabelHidesKeyboard(reset, reset.findViewById(R.id.actionbar_title));
        // Both fields hide what is typed until a finger on the field's eye shows it.
        TextView password = reset.findViewById(R.id.edit_password);
        TextView again = reset.findViewById(R.id.edit_confirm_password);
        password.setText("secret2");
        again.setText("secret2");
        // Both fields start masked. Each eye tap removes the PasswordTransformationMethod from its
        // own field only.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(again.getTransformationMethod() instanceof PasswordTransformationMethod);
        Finger.tap(reset, reset.findViewById(R.id.chk_pwd_eye));
        Finger.tap(reset, reset.findViewById(R.id.chk_cfm_pwd_eye));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(again.getTransformationMethod() instanceof PasswordTransformationMethod);
        Finger.tap(reset, reset.findViewById(R.id.btn_confirm));
        // Once the new password is accepted, the reset screen finishes.
        await(reset::isFinishing);

        assertTrue(reset.isFinishing());
        // The new password must now sign in.
        assertEquals("0000", ApiFactory.createNormalApi().login("dee@example.org", "secret2").toBlocking().first().getCode());
    }

    @Test
    public void differingNewPasswordsAreRefusedOnTheScreen() throws Exception {
        // The reset screen is built straight from an intent with a serialNo extra, skipping the
        // code step. No server call is expected, because the mismatch should be caught on the
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcoResetPasswordActivity.class).putExtra("serialNo", "none");
        EcoResetPasswordActivity reset = Robolectric.buildActivity(EcoResetPasswordActivity.class, intent).setup().get();
        ((TextView) reset.findViewById(R.id.edit_password)).setText("secret2");
        ((TextView) reset.findViewById(R.id.edit_confirm_password)).setText("secret3");
        reset.findViewById(R.id.btn_confirm).performClick();
        // Waiting the full 20 s or so shows that the screen neither finishes nor navigates.
        await(() -> false);

        assertFalse(reset.isFinishing());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void onFirstStartTheAgreementsAreAcceptedOnce() throws Exception {
        EcoPrivacyActivity privacy = Robolectric.buildActivity(EcoPrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.next).performClick();
        // The privacy page opens the agreements with startActivityForResult, so the intent is read
        // from the for-result queue.
        await(() -> shadowOf(privacy).peekNextStartedActivityForResult() != null);

        Intent next = shadowOf(privacy).getNextStartedActivityForResult().intent;
        assertEquals(EcoPrivacyNextActivity.class.getName(), next.getComponent().getClassName());
        EcoPrivacyNextActivity agreements = Robolectric.buildActivity(EcoPrivacyNextActivity.class, next).setup().get();
        // The "showed" flag stays false until the user agrees. Afterwards it is true and the page
        // returns RESULT_OK.
        assertFalse(SpUtils.getBoolean3(agreements, "showed"));
        agreements.findViewById(R.id.agree).performClick();
        await(agreements::isFinishing);

        assertTrue(SpUtils.getBoolean3(agreements, "showed"));
        assertEquals(Activity.RESULT_OK, shadowOf(agreements).getResultCode());
    }

    /**
     * Registers the account with "secret1" and signs in through the API. It puts the uid and token
     * into UserSession, so the screen acts as signed in. It then fills all three fields, checks
     * each eye toggle and taps confirm. It returns without waiting, so each caller waits for its
     * own outcome.
     */
    private EcoAlterPasswordActivity changePasswordSignedInAs(String email, String old, String updated) throws Exception {
        ApiFactory.createNormalApi().registerByEmail("Y", email, "secret1", "N").toBlocking().first();
        // The login response is mapped to UserLoginBean to read the uid and access token.
        UserLoginBean user = ApiFactory.createNormalApi().login(email, "secret1").map(new ResponseDataMapper<UserLoginBean>())
                .toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        EcoAlterPasswordActivity screen = Robolectric.buildActivity(EcoAlterPasswordActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit_old_password)).setText(old);
        ((TextView) screen.findViewById(R.id.edit_new_password)).setText(updated);
        ((TextView) screen.findViewById(R.id.edit_confirm_password)).setText(updated);
        // Each field hides what is typed until a finger on its eye shows it.
        for (int[] field : new int[][]{{R.id.edit_old_password, R.id.chk_alter_password_eye1},
                {R.id.edit_new_password, R.id.chk_alter_password_eye2}, {R.id.edit_confirm_password, R.id.chk_alter_password_eye3}}) {
            TextView typed = screen.findViewById(field[0]);
            assertTrue(typed.getTransformationMethod() instanceof PasswordTransformationMethod);
            Finger.tap(screen, screen.findViewById(field[1]));
            assertFalse(typed.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        Finger.tap(screen, screen.findViewById(R.id.btn_confirm));
        return screen;
    }

    @Test
    public void aSignedInUserChangesTheirPassword() throws Exception {
        changePasswordSignedInAs("eve@example.org", "secret1", "secret2");
        // Each poll makes a blocking login call with the new password. The loop ends as soon as
        // one returns "0000".
        await(() -> "0000".equals(ApiFactory.createNormalApi().login("eve@example.org", "secret2").toBlocking().first().getCode()));

        assertEquals("0000", ApiFactory.createNormalApi().login("eve@example.org", "secret2").toBlocking().first().getCode());
    }

    @Test
    public void aWrongOldPasswordIsShownAndChangesNothing() throws Exception {
        // "wrong12" does not match the account's "secret1", so the server refuses the change.
        EcoAlterPasswordActivity screen = changePasswordSignedInAs("fay@example.org", "wrong12", "secret2");
        // Waits until the error label is both visible and filled in, because it may become visible
        // before its text arrives.
        await(() -> screen.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE
                && ((TextView) screen.findViewById(R.id.tv_error)).getText().length() > 0);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_error).getVisibility());
        assertFalse(screen.isFinishing());
        // The original password still works, which shows nothing was changed.
        assertEquals("0000", ApiFactory.createNormalApi().login("fay@example.org", "secret1").toBlocking().first().getCode());
    }

    @Test
    public void theProfileRouteShowsTheSignedInAccount() throws Exception {
        ApiFactory.createNormalApi().registerByEmail("Y", "gus@example.org", "secret1", "N").toBlocking().first();
        UserLoginBean user = ApiFactory.createNormalApi().login("gus@example.org", "secret1").map(new ResponseDataMapper<UserLoginBean>())
                .toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        // Sets the device value that the existing comment below refers to. tearDown clears it.
        DeviceInfo2.deviceId = "CN";
        // A plain activity serves only as the starting point for route navigation.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route string is resolved by Router and must start BrironiaPersonInfoActivity.
        Router.INSTANCE.build(host, "account/personInfo").navigate();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BrironiaPersonInfoActivity.class.getName(), open.getComponent().getClassName());

        BrironiaPersonInfoActivity profile = Robolectric.buildActivity(BrironiaPersonInfoActivity.class, open).setup().get();
        TextView id = profile.findViewById(R.id.tv_brironia_id_content);
        // The id field fills in only after the profile request returns.
        await(() -> id.getText().length() > 0);

        // The field shows the account's e-mail address.
        assertEquals("gus@example.org", id.getText().toString());
        // In China too, each label is shown before its value, on its row.
        for (int[] row : new int[][]{{R.id.tv_nick_name, R.id.et_nick_name}, {R.id.tv_brironia_id, R.id.tv_brironia_id_content},
                {R.id.tv_more_info, R.id.tv_more_info_content}}) {
            View label = profile.findViewById(row[0]);
            View value = profile.findViewById(row[1]);
            // For each row, the label must be laid out with a height above zero, share its parent
            // with the value, and end at or before the point where the value begins.
            assertTrue(label.isShown() && label.getHeight() > 0 && label.getParent() == value.getParent()
                    && label.getRight() <= value.getLeft());
        }
    }

    @Test
    public void theDeletionFaqButtonDoesNothingWhenTheCloudHasNoFaqPage() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // Replaces the server's handler for this path. Each call is counted and answered with an
        // envelope around an empty JsonArray.
        server.api("common/getWebPageByKeys", q -> {
            asked.incrementAndGet();
            return CloudServer.envelope("0000", "success", new com.google.gson.JsonArray());
        });
        ApiFactory.createNormalApi().registerByEmail("Y", "ida@example.org", "secret1", "N").toBlocking().first();
        UserLoginBean user = ApiFactory.createNormalApi().login("ida@example.org", "secret1").map(new ResponseDataMapper<UserLoginBean>())
                .toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        // The account safety page's close-account strip starts the deletion screen, which is built
        // from that intent.
        EcoAccountSafetyActivity safety = Robolectric.buildActivity(EcoAccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.close_account_strip).performClick();
        EcoDeregistrationActivity screen = Robolectric.buildActivity(EcoDeregistrationActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        // The deletion screen asks this path twice during start. The test waits for both requests.
        await(() -> asked.get() == 2);
        // Forty more rounds of 25 ms, about 1 s, let both empty replies be handled before the
        // button is pressed.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        screen.getStepOneFragment().requireView().findViewById(R.id.tv_faq_btn).performClick();
        ShadowLooper.idleMainLooper();
        // With no page to show, the FAQ button starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSignedInUserDeletesTheAccountAndCannotSignInAgain() throws Exception {
        ApiFactory.createNormalApi().registerByEmail("Y", "hal@example.org", "secret1", "N").toBlocking().first();
        UserLoginBean user = ApiFactory.createNormalApi().login("hal@example.org", "secret1").map(new ResponseDataMapper<UserLoginBean>())
                .toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
        EcoAccountSafetyActivity safety = Robolectric.buildActivity(EcoAccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.close_account_strip).performClick();
        Intent open = shadowOf(safety).getNextStartedActivity();
        assertEquals(EcoDeregistrationActivity.class.getName(), open.getComponent().getClassName());

        EcoDeregistrationActivity screen = Robolectric.buildActivity(EcoDeregistrationActivity.class, open).setup().get();
        // The deletion flow moves from step one to step two inside the same activity.
        Finger.tap(screen, screen.getStepOneFragment().requireView().findViewById(R.id.tv_login_off));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getStepTwoFragment().isVisible());
        ViewGroup reasons = screen.getStepTwoFragment().requireView().findViewById(R.id.container);
        // The reason checkboxes are added to the container after a request. The test waits for at
        // least one, then checks the first.
        await(() -> reasons.getChildCount() > 0);
        ((CheckBox) reasons.getChildAt(0)).setChecked(true);
        screen.getStepTwoFragment().requireView().findViewById(R.id.ll_login_off).performClick();
        // The test waits for the screen to empty the session's user id, which setUp had left null
        // and the test had set to the signed-in uid.
        await(() -> UserSession.userId.isEmpty());

        assertTrue(screen.isFinishing());
        // After deletion, the same credentials come back with "1005" rather than the "0000" seen
        // before.
        assertEquals("1005", ApiFactory.createNormalApi().login("hal@example.org", "secret1").toBlocking().first().getCode());
        // The user is told by the mail page that the account is gone.
        EcoUserMailActivity mail = Robolectric.buildActivity(EcoUserMailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) mail.findViewById(R.id.content)).getText().toString().startsWith("Your account has been deleted"));
    }
}
