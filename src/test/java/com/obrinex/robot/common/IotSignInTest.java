package com.obrinex.robot.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import app.config3.UserSession;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.stub.CloudServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IoT sign-in as the app runs it after an account signs in: IotClientManager asks the IoT
 * client to sign in, the app (GlobalApplication) fetches an auth code for the account, and the
 * client trades it for its token and the user's hosts, at the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IotSignInTest {

    /** The IoT client is one a process, on the first Application it saw: each test starts it anew. */
    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
    }

    @Test
    public void aSignedInAccountSignsTheIotClientIn() throws Exception {
        assertEquals(1, signIn(null));
        assertEquals(IotClientManager.STATE_LOGGED_IN, IotClientManager.getInstance().getLoginStatus());
        assertEquals(host, IOTClient.getInstance(RuntimeEnvironment.getApplication()).GetHost(HostType.PORTAL));
        // The account's own calls go on with the account's token, not the IoT one.
        assertEquals(accountToken, UserSession.accessToken);
    }

    /** A session that the cloud no longer knows gets no auth code: the IoT sign-in fails, it does not hang. */
    @Test
    public void aStaleSessionFailsTheIotSignIn() throws Exception {
        assertEquals(0, signIn("stale"));
        assertEquals(IotClientManager.STATE_LOGIN_FAILED, IotClientManager.getInstance().getLoginStatus());
    }

    /** A returning user: the launcher's slim login (no PreLogin) goes on with the stored IoT session. */
    @Test
    public void theLaunchersSlimLoginGoesOnWithTheStoredSession() throws Exception {
        assertEquals(1, signIn(null));
        AtomicInteger result = new AtomicInteger(-1);
        IotClientManager.getInstance().login(RuntimeEnvironment.getApplication(), true, result::set);
        assertEquals(1, await(result));
    }

    /** The user's hosts cannot be had, the last step of the IoT sign-in: it fails, it does not hang. */
    @Test
    public void aFailedHostLookupFailsTheIotSignIn() throws Exception {
        noHosts = true;
        assertEquals(0, signIn(null));
    }

    private static int await(AtomicInteger result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    private String host;
    /** When set, the stand-in knows no hosts for the user. */
    private boolean noHosts;
    private String accountToken;

    /** Signs an account up and in at the stand-in, then runs the app's IoT sign-in; its result. */
    private int signIn(String staleToken) throws Exception {
        CloudServer server = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A device has an Android id (the auth code request names the device by it).
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
            host = server.url().substring("http://".length());
            if (noHosts) {
                Field http = CloudServer.class.getDeclaredField("server");
                http.setAccessible(true);
                ((HttpServer) http.get(server)).removeContext("/api/users/getUserDomain");
            }
            ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", server.url(), "test");
            for (IOTLB lb : IOTLB.values()) {
                for (Field field : IOTCountryDomain.class.getFields()) {
                    field.set(lb.getValue().getCountryDomain(app), host);
                }
            }
            UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "iot@example.org", "secret1", "N")
                    .toBlocking().first().getData();
            UserSessionManager.saveLoginSession(app, user);
            accountToken = UserSession.accessToken;
            if (staleToken != null) {
                UserSession.accessToken = staleToken;
            }

            AtomicInteger result = new AtomicInteger(-1);
            IotClientManager.getInstance().login(app, false, result::set);
            return await(result);
        } finally {
            server.stop();
        }
    }
}
