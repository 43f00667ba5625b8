package com.obrinex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.api.EcoNetworkApi;
import com.obrinex.econetwork.bean.CheckMobileLoginBean;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account jobs' calls, through the app's account API, against the cloud stand-in on loopback:
 * a forgotten password reset with an e-mailed code, and sign-up and sign-in by mobile with a text
 * code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCloudJobsTest {
    private CloudServer server;
    private EcoNetworkApi api;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(0);
        ApiFactory.initRetrofit(RuntimeEnvironment.getApplication(), Application.class,
                "APP_CHANNEL", "yd_global_e", server.url(), "test");
        api = ApiFactory.createNormalApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Maps the response through ResponseDataMapper and blocks for its first item, so callers get
     * the payload type T directly.
     */
    private <T> T data(rx.Observable<com.obrinex.econetwork.retrofit.NetWorkResponse<T>> call) {
        return call.map(new ResponseDataMapper<T>()).toBlocking().first();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheEmailedCodeOnce() {
        api.registerByEmail("Y", "ann@example.org", "secret1", "N").toBlocking().first();
        String verifyId = data(api.sendEmailVerifyCode("ann@example.org", "EMAIL_RETRIEVE_PASSWORD")).getVerifyId();
        String code = server.account.outbox.get("ann@example.org");
        // Picks a six-digit code that surely differs from the real one: "000000", or "111111" when
        // the real code is "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";

        // The wrong code is expected to be refused with 1007 while leaving the real code usable on
        // the next line.
        assertEquals("1007", api.checkEmailVerifyCode("ann@example.org", verifyId, wrong, "EMAIL_RETRIEVE_PASSWORD")
                .toBlocking().first().getCode());
        // The right code yields a serial number, and resetPassword takes that serial number in
        // place of the code.
        String serialNo = data(api.checkEmailVerifyCode("ann@example.org", verifyId, code, "EMAIL_RETRIEVE_PASSWORD")).getSerialNo();
        assertEquals("0000", api.resetPassword(serialNo, "secret2").toBlocking().first().getCode());

        // After the reset the old password must be refused with 1005 and the new one must sign in
        // and return a uid.
        assertEquals("1005", api.login("ann@example.org", "secret1").toBlocking().first().getCode());
        assertNotNull(data(api.login("ann@example.org", "secret2")).getUid());
        // The serial number is spent, and a code is only sent for a registered account.
        assertEquals("1009", api.resetPassword(serialNo, "secret3").toBlocking().first().getCode());
        assertEquals("1006", api.sendEmailVerifyCode("bob@example.org", "EMAIL_RETRIEVE_PASSWORD").toBlocking().first().getCode());
    }

    @Test
    public void aMobileSignsUpWithTheTextedCodeThenSignsIn() {
        // The returned verifyId ties the register call below to this particular code request.
        String verifyId = data(api.sendSmsVerifyCode("", "", "86", "13800000000", "SMS_MOBILE_REGISTER")).getVerifyId();
        String code = server.account.outbox.get("13800000000");

        UserLoginBean user = data(api.registerByMobile("Y", "86", "13800000000", verifyId, code, "secret1", "N"));
        assertEquals("13800000000", user.getMobile());
        // Registering again with the same verifyId and code gets 1007, so a texted code is good
        // for one registration only.
        assertEquals("1007", api.registerByMobile("Y", "86", "13800000000", verifyId, code, "secret1", "N")
                .toBlocking().first().getCode());
        verifyId = data(api.sendSmsVerifyCode("", "", "86", "13800000000", "SMS_MOBILE_REGISTER")).getVerifyId();
        assertEquals("1001", api.registerByMobile("Y", "86", "13800000000", verifyId, server.account.outbox.get("13800000000"), "secret2", "N")
                .toBlocking().first().getCode());

        // A password sign-in by mobile must report a mobile and the uid that registration
        // returned.
        CheckMobileLoginBean signedIn = data(api.loginCheckMobile("86", "13800000000", "secret1"));
        assertEquals(true, signedIn.hasMobile());
        assertEquals(user.getUid(), signedIn.getUid());
    }
}
