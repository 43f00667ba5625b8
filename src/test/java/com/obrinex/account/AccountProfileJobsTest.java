package com.obrinex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.obrinex.account.activity.bindemail.EcoSetNewEmailActivity;
import com.obrinex.account.activity.bindemail.EcoVerifyIDEmailActivity;
import com.obrinex.account.activity.bindmobile.EcoBindMobileActivity;
import com.obrinex.account.activity.bindmobile.EcoSetNewMobileActivity;
import com.obrinex.account.activity.bindmobile.EcoVerifyIdentityActivity;
import com.obrinex.account.activity.mine.EcoAccountSafetyActivity;
import com.obrinex.account.activity.mine.EcoThirdAccountActivity;
import com.obrinex.account.activity.mobileareano.CountryCallingCodeSelectorActivity;
import com.obrinex.account.activity.setnickname.EcoNickNameActivity;
import com.obrinex.account.activity.setpassword.EcoSetPasswordActivity;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.api.EcoNetworkApi;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.configuration.AppConfig;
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

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.config3.AppSettings;
import app.config3.UserSession;

/**
 * The signed-in account's pages, driven as a user drives them against the cloud stand-in: the
 * calling code picker, the nickname, third-party accounts and changing the account's e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountScreensTest.HostApp.class)
public class AccountProfileJobsTest {
    private CloudServer server;
    private EcoNetworkApi api;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(0);
        ApiFactory.initRetrofit(RuntimeEnvironment.getApplication(), Application.class,
                "APP_CHANNEL", "yd_global_e", server.url(), "test");
        api = ApiFactory.createNormalApi();
        AppSettings.currentRobotId = publicKey(api);
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    /** The cloud's public key, which the launcher fetches at start and the account pages encrypt with. */
    static String publicKey(EcoNetworkApi api) throws Exception {
        // Fetches the PUBLIC.KEY.CONFIG entry without a session, takes the first item's value and
        // returns the publicKey field of that JSON text; an empty list makes get(0) throw.
        String config = api.getConfig(null, null, "PUBLIC.KEY.CONFIG")
                .map(new ResponseDataMapper<java.util.List<com.obrinex.econetwork.bean.ConfigMap>>()).toBlocking().first().get(0).getValue();
        return new org.json.JSONObject(config).getString("publicKey");
    }

    @After
    public void tearDown() {
        // Runs what the last taps left on the main thread (ButterKnife takes taps again only then).
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Same bounded polling as elsewhere: up to 800 rounds of idle and 25 ms sleep, returning
        // without failure when time runs out.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers the e-mail with password secret1 through the API, signs in, and stores the uid and
     * token in UserSession, so pages opened afterwards find a session.
     */
    private void signIn(String email) {
        api.registerByEmail("Y", email, "secret1", "N").toBlocking().first();
        UserLoginBean user = api.login(email, "secret1").map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        UserSession.userId = user.getUid();
        UserSession.accessToken = user.getAccessToken();
    }

    /**
     * Reads the account as the cloud holds it for the stored session; tests use it to see what a
     * page changed.
     */
    private UserAccountInfoBean accountInfo() {
        return api.getUserAccountInfo(UserSession.userId, UserSession.accessToken)
                .map(new ResponseDataMapper<UserAccountInfoBean>()).toBlocking().first();
    }

    /**
     * Searches depth first: the view itself if it is a TextView whose whole text matches, else
     * each child from left to right, returning the first match or null. For a row labelled Germany
     * it returns the label, not the row.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the dialog the activity shows, or null. */
    private static View dialogOf(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a DialogFragment with a live dialog counts; the first one found yields its
            // window's decor view, so findText can search the whole dialog.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    private static int top(View view) {
        // Index 1 of the window location is the y coordinate, which the tests compare to check
        // that views stack from top to bottom.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Waits until the code is sent to the address and the page has its answer (it disables the send button). */
    private void awaitCode(String address, android.view.View send) throws InterruptedException {
        await(() -> server.account.outbox.containsKey(address) && !send.isEnabled());
    }

    @Test
    public void theCallingCodeRouteReturnsTheCodePicked() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker is opened with +86 as the current code.
        Router.INSTANCE.build(host, "account/countryCallingCodes").withString("countryCallingCode", "+86").navigate();
        Intent open = shadowOf(host).getNextStartedActivity();
        CountryCallingCodeSelectorActivity screen = Robolectric.buildActivity(CountryCallingCodeSelectorActivity.class, open).setup().get();
        RecyclerView codes = screen.findViewById(R.id.codesRv);
        // The list is filled after the page opens, so the wait ends when the adapter has at least
        // one row.
        await(() -> codes.getAdapter() != null && codes.getAdapter().getItemCount() > 0);

        // The click goes to the label's parent, which is the row.
        View germany = findText(codes, "Germany");
        ((View) germany.getParent()).performClick();
        // Runs the selection's posted work before the action bar's right button confirms it.
        ShadowLooper.idleMainLooper();
        ((com.obrinex.base.ui.EcoActionBar) screen.findViewById(R.id.actionbar))
                .performPositionClick(com.obrinex.base.ui.EcoActionBar.Position.RIGHT);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Picking Germany must return +49 under the currentCode extra, together with RESULT_OK.
        assertEquals("+49", shadowOf(screen).getResultIntent().getStringExtra("currentCode"));
    }

    @Test
    public void aNewNicknameIsSavedAtTheCloud() throws Exception {
        signIn("ivy@example.org");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcoNickNameActivity.class).putExtra("nickname", "ivy");
        EcoNickNameActivity screen = Robolectric.buildActivity(EcoNickNameActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.nickEt)).setText("Ivy Cleaner");
        ((com.obrinex.base.ui.EcoActionBar) screen.findViewById(R.id.actionBar))
                .performPositionClick(com.obrinex.base.ui.EcoActionBar.Position.RIGHT);
        // The page is expected to finish once the cloud has the new nickname.
        await(screen::isFinishing);

        assertEquals("Ivy Cleaner", accountInfo().getNickname());
    }

    @Test
    public void aBoundWeChatAccountIsUnboundAfterConfirming() throws Exception {
        signIn("jay@example.org");
        // The third-party binding is made through the API first, so the page has one to remove;
        // the route receives the account's list as an extra.
        api.bindThirdLogin(UserSession.userId, UserSession.accessToken, "token", "wx-open-id", "", "WeChat").toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(host, "account/thirdAccount")
                .withParcelableArrayList("ThirdLoginList", new ArrayList<>(accountInfo().getThirdLoginInfoList())).navigate();
        EcoThirdAccountActivity screen = Robolectric.buildActivity(EcoThirdAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Clicking the row is expected to show a confirming dialog, whose Confirm text is then
        // clicked.
        screen.findViewById(R.id.wechat_ll).performClick();
        await(() -> dialogOf(screen) != null);
        findText(dialogOf(screen), "Confirm").performClick();
        // Index 0 is the binding made above, and the wait ends when the cloud reports it unbound.
        await(() -> !accountInfo().getThirdLoginInfoList().get(0).hasBind());

        assertFalse(accountInfo().getThirdLoginInfoList().get(0).hasBind());
    }

    @Test
    public void aMobileIsBoundToTheAccountWithATextedCode() throws Exception {
        signIn("lea@example.org");
        // Region CN makes the mobile or e-mail row open the bind-mobile page; the finally block
        // puts it back to null even when the test fails.
        AppConfig.countryCode = "CN";
        try {
            EcoAccountSafetyActivity safety = Robolectric.buildActivity(EcoAccountSafetyActivity.class).setup().get();
            safety.findViewById(R.id.mobile_email_strip).performClick();
            Intent open = shadowOf(safety).getNextStartedActivity();
            assertEquals(EcoBindMobileActivity.class.getName(), open.getComponent().getClassName());
            EcoBindMobileActivity bind = Robolectric.buildActivity(EcoBindMobileActivity.class, open).setup().get();

            ((TextView) bind.findViewById(R.id.mobile_et)).setText("13800000004");
            bind.findViewById(R.id.send_verify_code_btn).performClick();
            awaitCode("13800000004", bind.findViewById(R.id.send_verify_code_btn));
            ((TextView) bind.findViewById(R.id.verify_code_et)).setText(server.account.outbox.get("13800000004"));
            bind.findViewById(R.id.btn_confirm).performClick();
            await(bind::isFinishing);
        } finally {
            AppConfig.countryCode = null;
        }

        assertEquals("13800000004", accountInfo().getMobile());
        // The e-mail account's password now signs in by the mobile, so the mobile is on this
        // account.
        assertEquals("0000", api.loginCheckMobile("86", "13800000004", "secret1").toBlocking().first().getCode());
    }

    @Test
    public void aShortMobileOfAnotherAreaIsShownWholeWhenIdentityIsChecked() {
        // A +1 number of ten digits with a password set.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EcoVerifyIdentityActivity.class)
                .putExtra("MobileAreaNo", "+1").putExtra("CurrentMobile", "2025550123").putExtra("HasPassword", true);
        EcoVerifyIdentityActivity identity = Robolectric.buildActivity(EcoVerifyIdentityActivity.class, open).setup().get();

        // The number is shown unmasked, unlike the +86 number below, which shows as 138****0005.
        assertEquals("2025550123", ((TextView) identity.findViewById(R.id.tv_sub_info)).getText().toString());
    }

    @Test
    public void theBoundMobileIsChangedAfterTheOldOneIsChecked() throws Exception {
        String verifyId = api.sendSmsVerifyCode("", "", "86", "13800000005", "SMS_MOBILE_REGISTER")
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.SendVerifyCodeBean>()).toBlocking().first().getVerifyId();
        UserLoginBean user = api.registerByMobile("Y", "86", "13800000005", verifyId, server.account.outbox.get("13800000005"), "secret1", "N")
                .map(new ResponseDataMapper<UserLoginBean>()).toBlocking().first();
        // Signed in, as the sign-in pages keep the session, in the region China.
        com.obrinex.globalapp.multilang.setvalue.LanguageManager.getInstance().getCountryInfo().setCountryCode("CN");
        // The session is saved through the session manager rather than set in UserSession, and
        // AppConfig.clearSession undoes it in the finally block.
        com.obrinex.account.utils.UserSessionManager.saveLoginSession(RuntimeEnvironment.getApplication(), user);
        try {
            EcoAccountSafetyActivity safety = Robolectric.buildActivity(EcoAccountSafetyActivity.class).setup().get();
            // The masked form keeps the first three and last four digits: 13800000005 becomes
            // 138****0005.
            await(() -> findText(safety.findViewById(R.id.mobile_email_strip), "138****0005") != null);
            Finger.tap(safety, findText(safety.findViewById(R.id.mobile_email_strip), "138****0005"));
            Intent open = shadowOf(safety).getNextStartedActivity();
            assertEquals(EcoBindMobileActivity.class.getName(), open.getComponent().getClassName());
            EcoBindMobileActivity bind = Robolectric.buildActivity(EcoBindMobileActivity.class, open).setup().get();
            // The bind page starts the identity check at once, and that page is built from the
            // intent the bind page started.
            EcoVerifyIdentityActivity identity = Robolectric.buildActivity(EcoVerifyIdentityActivity.class,
                    shadowOf(bind).getNextStartedActivity()).setup().get();
            // The mobile shows under the title, then the code field with Get code, then NEXT: a finger on each.
            TextView mobile = identity.findViewById(R.id.tv_sub_info);
            TextView field = identity.findViewById(R.id.edit_verify_code);
            assertEquals("138****0005", mobile.getText().toString());
            // Checks vertical order by window y: title, then the mobile, then the code field, then
            // the confirm button.
            assertTrue(top(mobile) > top(identity.findViewById(R.id.titleTv)) && top(field) > top(mobile)
                    && top(identity.findViewById(R.id.btn_confirm)) > top(field));
            // The password way and back to the code, by finger.
            Finger.tap(identity, identity.findViewById(R.id.passwordVerifyBtn));
            // requireView throws if the password fragment has no view after the tap, so the switch
            // itself is checked here.
            View byPassword = identity.getSupportFragmentManager().findFragmentByTag(EcoVerifyIdentityActivity.TAG_PASSWORD_FRAGMENT).requireView();
            Finger.tap(identity, byPassword.findViewById(R.id.smsVerifyBtn));
            assertTrue(field.isShown());
            // Empties the outbox, so awaitCode waits for the code this page requests.
            server.account.outbox.clear();
            Finger.tap(identity, field);
            Finger.tap(identity, identity.findViewById(R.id.btn_verify));
            awaitCode("13800000005", identity.findViewById(R.id.btn_verify));
            field.setText(server.account.outbox.get("13800000005"));
            Finger.tap(identity, identity.findViewById(R.id.btn_confirm));
            await(() -> shadowOf(identity).peekNextStartedActivity() != null);

            EcoSetNewMobileActivity change = Robolectric.buildActivity(EcoSetNewMobileActivity.class,
                    shadowOf(identity).getNextStartedActivity()).setup().get();
            ((TextView) change.findViewById(R.id.edit_phone)).setText("13800000006");
            change.findViewById(R.id.btn_verify).performClick();
            awaitCode("13800000006", change.findViewById(R.id.btn_verify));
            // The new number's code. The wrong one typed next is "000000", or "000001" when the
            // real code is "000000".
            String code = server.account.outbox.get("13800000006");
            // A code typed wrong is refused on the page, and the mobile stays.
            ((TextView) change.findViewById(R.id.edit_verify_code)).setText(code.equals("000000") ? "000001" : "000000");
            change.findViewById(R.id.btn_next).performClick();
            TextView error = change.findViewById(R.id.tv_error);
            // Waits until the error line is shown with text; the cloud must still hold the old
            // mobile afterwards.
            await(() -> error.isShown() && error.length() > 0);
            assertTrue(error.isShown() && error.length() > 0);
            assertEquals("13800000005", accountInfo().getMobile());
            ((TextView) change.findViewById(R.id.edit_verify_code)).setText(code);
            change.findViewById(R.id.btn_next).performClick();
            await(() -> "0000".equals(api.loginCheckMobile("86", "13800000006", "secret1").toBlocking().first().getCode()));
        } finally {
            // Clears the session saved above whatever the outcome, so later tests start signed
            // out.
            AppConfig.clearSession();
        }

        assertEquals("0000", api.loginCheckMobile("86", "13800000006", "secret1").toBlocking().first().getCode());
        // The old number no longer signs in, answering 1005, so the mobile was moved rather than
        // added.
        assertEquals("1005", api.loginCheckMobile("86", "13800000005", "secret1").toBlocking().first().getCode());
    }

    @Test
    public void anAccountSetsItsPassword() throws Exception {
        signIn("ned@example.org");
        EcoSetPasswordActivity screen = Robolectric.buildActivity(EcoSetPasswordActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit_password)).setText("secret9");
        ((TextView) screen.findViewById(R.id.edit_confirm_password)).setText("secret9");
        // Both fields hide what is typed until a finger on the field's eye shows it.
        for (int[] field : new int[][]{{R.id.edit_password, R.id.chk_pwd_eye}, {R.id.edit_confirm_password, R.id.chk_cfm_pwd_eye}}) {
            // Each pair holds a field id and the id of its eye.
            TextView typed = screen.findViewById(field[0]);
            assertTrue(typed.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
            // One tap on the eye must remove the password masking from that field.
            Finger.tap(screen, screen.findViewById(field[1]));
            assertFalse(typed.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        }
        Finger.tap(screen, screen.findViewById(R.id.btn_confirm));
        // Confirm is tapped by finger, and the wait ends when the cloud accepts the new password.
        await(() -> "0000".equals(api.login("ned@example.org", "secret9").toBlocking().first().getCode()));

        assertEquals("0000", api.login("ned@example.org", "secret9").toBlocking().first().getCode());
    }

    @Test
    public void theAccountEmailIsChangedAfterThePasswordAndTheNewAddressAreChecked() throws Exception {
        signIn("kim@example.org");
        EcoAccountSafetyActivity safety = Robolectric.buildActivity(EcoAccountSafetyActivity.class).setup().get();
        await(() -> findText(safety.findViewById(R.id.mobile_email_strip), "kim@example.org") != null);
        safety.findViewById(R.id.mobile_email_strip).performClick();
        // The row's click starts the password check page, built from that intent; the current
        // password is typed first.
        EcoVerifyIDEmailActivity verify = Robolectric.buildActivity(EcoVerifyIDEmailActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        ((TextView) verify.findViewById(R.id.password_et)).setText("secret1");
        verify.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);

        EcoSetNewEmailActivity change = Robolectric.buildActivity(EcoSetNewEmailActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
        ((TextView) change.findViewById(R.id.edit_email)).setText("kim@example.net");
        change.findViewById(R.id.btn_verify).performClick();
        awaitCode("kim@example.net", change.findViewById(R.id.btn_verify));
        ((TextView) change.findViewById(R.id.edit_verify_code)).setText(server.account.outbox.get("kim@example.net"));
        change.findViewById(R.id.btn_next).performClick();
        // Waits until the new address signs in with the unchanged password.
        await(() -> "0000".equals(api.login("kim@example.net", "secret1").toBlocking().first().getCode()));

        assertEquals("0000", api.login("kim@example.net", "secret1").toBlocking().first().getCode());
        // The old address must be refused with 1005 after the change.
        assertEquals("1005", api.login("kim@example.org", "secret1").toBlocking().first().getCode());
        // The page tells of the change, without an error, and closes a moment later.
        TextView error = change.findViewById(R.id.tv_error);
        await(() -> {
            // Each round also idles the looper by two seconds of clock time, so the page's delayed
            // close can run; the loop stops once the page finishes or shows an error.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            return change.isFinishing() || error.length() > 0;
        });
        // An empty error line together with a finishing page means the change was reported as a
        // success.
        assertEquals("", error.getText().toString());
        assertTrue(change.isFinishing());
    }

    @Test
    public void aMobileThatAnotherAccountHoldsIsNotBound() throws Exception {
        String verifyId = api.sendSmsVerifyCode("", "", "86", "13800000008", "SMS_MOBILE_REGISTER")
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.SendVerifyCodeBean>()).toBlocking().first().getVerifyId();
        // Another account, with password secret8, already holds this mobile.
        api.registerByMobile("Y", "86", "13800000008", verifyId, server.account.outbox.get("13800000008"), "secret8", "N").toBlocking().first();
        signIn("ora@example.org");
        EcoBindMobileActivity bind = Robolectric.buildActivity(EcoBindMobileActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.mobile_et)).setText("13800000008");
        bind.findViewById(R.id.send_verify_code_btn).performClick();
        awaitCode("13800000008", bind.findViewById(R.id.send_verify_code_btn));
        ((TextView) bind.findViewById(R.id.verify_code_et)).setText(server.account.outbox.get("13800000008"));
        bind.findViewById(R.id.btn_confirm).performClick();
        // Confirming is expected to show a dialog instead of finishing the page.
        await(() -> dialogOf(bind) != null);

        assertTrue(findText(dialogOf(bind), "The mobile 13800000008 belongs to another account.") != null);
        assertFalse(bind.isFinishing());
        // The signed-in account must still have no mobile.
        assertEquals(null, accountInfo().getMobile());
    }

    @Test
    public void aNewMobileThatAnotherAccountHoldsAsksInTheUnbindDialog() throws Exception {
        String verifyId = api.sendSmsVerifyCode("", "", "86", "13800000009", "SMS_MOBILE_REGISTER")
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.SendVerifyCodeBean>()).toBlocking().first().getVerifyId();
        api.registerByMobile("Y", "86", "13800000009", verifyId, server.account.outbox.get("13800000009"), "secret9", "N").toBlocking().first();
        signIn("pam@example.org");
        // The identity checked by the password, as the page before hands it on.
        String serialNo = api.verifyPassword(UserSession.userId, UserSession.accessToken, "secret1")
                .map(new ResponseDataMapper<com.obrinex.econetwork.bean.CheckPasswordBean>()).toBlocking().first().getSerialNo();
        // The serial number from the password check is handed to the page as its serialNo extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EcoSetNewMobileActivity.class).putExtra("serialNo", serialNo);
        EcoSetNewMobileActivity change = Robolectric.buildActivity(EcoSetNewMobileActivity.class, open).setup().get();
        ((TextView) change.findViewById(R.id.edit_phone)).setText("13800000009");
        ((TextView) change.findViewById(R.id.edit_verify_code)).setText("123456");
        // The code is typed without one being requested, and the test expects the ownership dialog
        // rather than a code error.
        change.findViewById(R.id.btn_next).performClick();
        await(() -> dialogOf(change) != null);

        assertTrue(findText(dialogOf(change), "The mobile 13800000009 belongs to another account.") != null);
        assertFalse(change.isFinishing());
        // The page stays open and the signed-in account still has no mobile.
        assertEquals(null, accountInfo().getMobile());
    }
}
