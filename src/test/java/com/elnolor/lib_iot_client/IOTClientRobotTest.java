/*
 * Exercises IOTClient against a local CloudServer. The test registers a user over HTTP and stores
 * its uid and token where the client reads them. It points the dynamic host's gateway at the
 * server, names a robot, fetches the device list and sends commands. Results arrive through
 * listeners; await() polls an AtomicReference while idling the main looper, so each call completes
 * before the next begins. setUp clears the client and request-queue singletons, so each test
 * builds them for its own Application.
 */
package com.elnolor.lib_iot_client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.obrinex.econetwork.stub.CloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The device list and a robot's commands, through IOTClient, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IOTClientRobotTest {
    /**
     * Assigned by the test and stopped in tearDown.
     */
    private CloudServer server;

    /** The client and its request queue are one a process: each test starts them anew. */
    @Before
    public void setUp() throws Exception {
        // Each class holds its instance in a field of its own type; nulling it makes
        // IOTClient.getInstance build a new client for this test's Application.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Static cached host, cleared so the host saved below is the one used.
        DataParseUtil.iotDynamicHost = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBoundRobotCleansWhenToldAndAnOtherIsOffline() throws Exception {
        server = new CloudServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // The data object of the reply holds the uid and accessToken stored next.
        JSONObject user = new JSONObject(get(server.url() + "/v1/user/registerByEmail?email=a@b.c&password=pw")).getJSONObject("data");
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, user.getString("uid"));
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, user.getString("accessToken"));
        // The gateway host is the server's host:port, saved before the client is created.
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = server.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(app, hosts);
        IOTClient client = IOTClient.getInstance(app);

        AtomicReference<Object> bound = new AtomicReference<>();
        // After this call the device list holds d1, as the following assertions check; a null
        // result is recorded as done.
        client.SetDeviceNick("d1", "yna5xi", "Robot", listener(bound));
        assertEquals("done", await(bound));
        AtomicReference<Object> list = new AtomicReference<>();
        client.GetGlobalDeviceList(null, null, "", false, listener(list));
        IOTDeviceInfo robot = ((ArrayList<IOTDeviceInfo>) await(list)).get(0);
        assertEquals("d1", robot.sn);

        // A clean start with act s and type auto; the reply's ret must be ok, and getCleanInfo
        // then reports state clean.
        JSONObject clean = new JSONObject(command(client, robot, "clean", "{\"body\":{\"data\":{\"act\":\"s\",\"type\":\"auto\"}}}"));
        assertEquals("ok", clean.getString("ret"));
        JSONObject info = new JSONObject(command(client, robot, "getCleanInfo", "{}"));
        assertEquals("clean", info.getJSONObject("resp").getJSONObject("body").getJSONObject("data").getString("state"));

        // The same record with its sn changed to a device not bound to the user; the request fails
        // with errno 4200.
        robot.sn = "d2";
        assertEquals("err 4200", command(client, robot, "getCleanInfo", "{}"));
    }

    private static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Sends a raw request to devmanager.do whose param is DataParseUtil.getRequest's JSON for the
     * robot and command; success yields the reply text and failure yields "err" and the errno, so
     * both compare as strings.
     */
    private static String command(IOTClient client, IOTDeviceInfo robot, String cmd, String payload) throws Exception {
        NetRequest request = new NetRequest();
        request.path = "/api/iot/devmanager.do";
        request.param = DataParseUtil.getRequest("q", robot, cmd, "j", payload, IOTClient.context).toString();
        AtomicReference<Object> answer = new AtomicReference<>();
        client.SendNetRequest(request, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onFail(int errno, String message) {
                answer.set("err " + errno);
            }
        });
        return (String) await(answer);
    }

    /**
     * A null result becomes done, so await can tell a finished call with no value from one not yet
     * answered.
     */
    private static <T> EcoRobotResponseListener<T> listener(AtomicReference<Object> result) {
        return new EcoRobotResponseListener<T>() {
            @Override
            public void onResult(T value) {
                result.set(value == null ? "done" : value);
            }

            @Override
            public void onErr(int errno, String error) {
                result.set("err " + errno + " " + error);
            }
        };
    }

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // Up to 100 tries, 50 ms apart (about 5 s); it returns null if nothing arrived, which
        // fails the caller's assertion.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
