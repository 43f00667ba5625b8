/*
 * Sends quick commands through RobotCtlUtil and OkHttpUtil to a CloudServer. The user id is saved
 * in SharedConfiger and OkHttpUtil's base URL is pointed at the server. The RobotCtlUtil singleton
 * is then cleared by reflection so that it is rebuilt with these settings. A raw SetDeviceNick
 * request binds d1 to u1, after which a CLEAN command to d1 and a GOCHARGE command to the unbound
 * d2 are checked. await turns each callback into a string by polling while it idles the main
 * looper.
 */
package com.obrinex.econetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.econetwork.stub.CloudServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** The device list's quick commands, through RobotCtlUtil and OkHttpUtil, to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotCtlUtilTest {
    private CloudServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCommandReachesABoundRobotAndAnOtherIsOffline() throws Exception {
        server = new CloudServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // Saved before any request, so code that reads the user id under USERIDKEY finds u1.
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, "u1");
        OkHttpUtil.getInstance(app).setBaseUrl(server.url());
        // Nulling the private static instance field makes getOrCreateInstance build a new
        // RobotCtlUtil instead of reusing one from an earlier test.
        Field field = RobotCtlUtil.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        RequestData bind = new RequestData();
        bind.setUrl("/");
        bind.setBody("{\"todo\":\"SetDeviceNick\",\"userid\":\"u1\",\"did\":\"d1\",\"nick\":\"R\"}");
        // The nick request is what binds d1 to u1; code 0 is the success answer the later commands
        // rely on.
        assertEquals(0, new JSONObject(await(cb -> OkHttpUtil.getInstance(app).request(OkMethod.POST, bind, cb))).getInt("code"));

        RobotCtlUtil util = RobotCtlUtil.getOrCreateInstance(app);
        JSONObject clean = new JSONObject(await(cb -> util.sendCommand("d1", "m", "atom", RobotCtlUtil.CMD.CLEAN, cb)));
        assertEquals("ok", clean.getJSONObject("data").getJSONObject("CLEAN").getString("ret"));
        // d2 was never bound, so the answer carries errno 4200 under CHARGE rather than a result.
        JSONObject charge = new JSONObject(await(cb -> util.sendCommand("d2", "m", "atom", RobotCtlUtil.CMD.GOCHARGE, cb)));
        assertEquals(4200, charge.getJSONObject("data").getJSONObject("CHARGE").getInt("errno"));
    }

    /**
     * Lets the lambdas given to await throw JSONException, which ResponseCallback-based calls may
     * declare.
     */
    private interface Call {
        void run(ResponseCallback<String> callback) throws JSONException;
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and idling the main looper, so callbacks posted there
     * can run. A failure comes back as text starting with failed:, which then makes the JSONObject
     * parse in the test throw.
     */
    private static String await(Call call) throws InterruptedException, JSONException {
        AtomicReference<String> result = new AtomicReference<>();
        call.run(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                result.set(data);
            }

            @Override
            public void onFailed(String msg) {
                result.set("failed: " + msg);
            }
        });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
