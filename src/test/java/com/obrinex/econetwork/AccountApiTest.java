/*
 * Exercises the account calls end to end. ApiFactory.initRetrofit points the Retrofit service at a
 * CloudServer on loopback, and createNormalApi builds the API from that setup. ResponseDataMapper
 * turns a response into its data or an error. Calls made without the mapper expose the raw
 * NetWorkResponse and its code, and ToastErrorSubscriber subclasses capture what would be shown
 * instead of showing it. Every test gets a fresh server and a fresh API from setUp, so an account
 * registered in one test does not exist in another.
 */
package com.obrinex.econetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.obrinex.econetwork.api.EcoNetworkApi;
import com.obrinex.econetwork.bean.AuthCode;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.multilang.DefaultLanguageLoader;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

import retrofit2.adapter.rxjava.HttpException;

/**
 * The account API, through ApiFactory's Retrofit service and the response mapper, against the
 * cloud stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountApiTest {
    private CloudServer server;
    private EcoNetworkApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; server.url() then reports the actual address.
        server = new CloudServer(0);
        ApiFactory.initRetrofit(RuntimeEnvironment.getApplication(), Application.class,
                "APP_CHANNEL", "yd_global_e", server.url(), "test");
        // Must come after initRetrofit, because the API is built from the configuration that call
        // stores.
        api = ApiFactory.createNormalApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAccountRegisteredCanSignIn() {
        UserLoginBean registered = api.registerByEmail("Y", "ann@example.org", "secret", "N")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        assertNotNull(registered.getUid());

        UserLoginBean signedIn = api.login("ann@example.org", "secret")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        assertEquals(registered.getUid(), signedIn.getUid());
        assertEquals("ann@example.org", signedIn.getEmail());

        // Without the mapper the call returns the whole response, so its code can be read
        // directly; 0000 marks success here.
        NetWorkResponse<UserLoginBean> check = api.checkLogin(signedIn.getUid(), signedIn.getAccessToken())
                .toBlocking().first();
        assertEquals("0000", check.getCode());
    }

    @Test
    public void aRefusedCallReachesTheSubscriberWithTheServersMessage() {
        UserLoginBean user = api.registerByEmail("Y", "bob@example.org", "secret", "N")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        // A one-element array lets the anonymous subscriber hand back the error it receives.
        final ApiError[] shown = {null};
        // The old password given is not the one registered, so the server refuses the change.
        api.modifyPassword(user.getUid(), user.getAccessToken(), "guess", "newsecret")
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    public void showError(ApiError apiError) {
                        shown[0] = apiError;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        fail("a wrong old password must not pass");
                    }
                });
        // Reading shown[0] straight after subscribe relies on the whole chain running on the
        // calling thread before subscribe returns.
        assertEquals("1005", shown[0].getCode());
        assertEquals("wrong password", shown[0].getMessage());
    }

    @Test
    public void theOpenApiGivesAnAuthCodeToASignedInSessionOnly() {
        UserLoginBean user = api.registerByEmail("Y", "cy@example.org", "secret", "N")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        // initThird has to run before createOpenApi so that the open API is set up.
        ApiFactory.initThird(RuntimeEnvironment.getApplication());

        AuthCode code = ApiFactory.createOpenApi().getAuthCode(user.getUid(), user.getAccessToken(), "ELNOLOR_IOT", "d1")
                .map(new ResponseDataMapper<>()).toBlocking().first();
        assertNotNull(code.getAuthCode());
        assertEquals(user.getUid(), code.getElnolorUid());

        // A token that is not the session's gets code 1003 and no data. With no mapper in the
        // chain, this arrives as a value rather than as an error.
        NetWorkResponse<AuthCode> refused = ApiFactory.createOpenApi()
                .getAuthCode(user.getUid(), "stale", "ELNOLOR_IOT", "d1").toBlocking().first();
        assertEquals("1003", refused.getCode());
        assertNull(refused.getData());
    }

    @Test
    public void anHttpErrorReachesTheSubscriberAsAnError() {
        try {
            // The server answers 404 for this path, so the blocking call throws instead of
            // returning.
            api.getOrderGroupCount("uid", "token").toBlocking().first();
            fail("a 404 must not pass as a result");
        } catch (RuntimeException e) {
            // toBlocking may rethrow the HttpException itself or wrapped as a cause, so both forms
            // are accepted.
            assertTrue(e instanceof HttpException || e.getCause() instanceof HttpException);
            HttpException http = (HttpException) (e instanceof HttpException ? e : e.getCause());
            assertEquals(404, http.code());
        }
    }

    @Test
    public void aCallThatCannotReachTheCloudShowsTheRetryTextOfTheLanguagePack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The language pack has to be loaded first, because the message the subscriber gets is
        // taken from it.
        MultiLangBuilder.init("en", "US");
        DefaultLanguageLoader.getInstance().loadLanguage(app, Language.EN);
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        int closedPort;
        // Binding port 0 reserves a free loopback port, and closing the socket at the end of the
        // try leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Re-initialising ApiFactory at the closed port makes the login connection fail, which the
        // subscriber turns into the generic retry text.
        ApiFactory.initRetrofit(app, Application.class, "APP_CHANNEL", "yd_global_e",
                "http://" + loopback + ":" + closedPort, "test");
        final ApiError[] shown = {null};
        ApiFactory.createNormalApi().login("ann@example.org", "secret")
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(app, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        shown[0] = apiError;
                    }

                    @Override
                    public void onSuccess(UserLoginBean result) {
                        fail("nothing listens on the port");
                    }
                });
        assertEquals("Something went wrong. Please try again.", shown[0].getMessage());
    }
}
