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
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.stub.CloudServer;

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

    @Test
    public void aSignedInAccountSignsTheIotClientIn() throws Exception {
        CloudServer server = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A device has an Android id (the auth code request names the device by it).
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
            String host = server.url().substring("http://".length());
            ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", server.url(), "test");
            for (IOTLB lb : IOTLB.values()) {
                for (Field field : IOTCountryDomain.class.getFields()) {
                    field.set(lb.getValue().getCountryDomain(app), host);
                }
            }
            UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "iot@example.org", "secret1", "N")
                    .toBlocking().first().getData();
            UserSessionManager.saveLoginSession(app, user);

            AtomicInteger result = new AtomicInteger(-1);
            IotClientManager.getInstance().login(app, false, result::set);
            for (int i = 0; i < 200 && result.get() < 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(1, result.get());
            assertEquals(IotClientManager.STATE_LOGGED_IN, IotClientManager.getInstance().getLoginStatus());
            assertEquals(host, IOTClient.getInstance(app).GetHost(HostType.PORTAL));
        } finally {
            server.stop();
        }
    }
}
