/*
 * Runs NgIotManager's cloud path end to end against a local CloudServer. It registers a user and
 * binds a robot over HTTP, points the manager's cloud and MQTT hosts at the server, then sends
 * requests and reads the replies. The helper pumps the main looper while it waits, and retries
 * while the tech reports that it has not resolved its hosts yet.
 */
package com.elnolor.ngiot.client;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elnolor.ngiot.cloud.enums.DC;
import com.elnolor.ngiot.cloud.enums.Vendor;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.ErrorCodes;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.NgPayload;
import com.elnolor.ngiot.techbase.bean.NgRequest;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.obrinex.econetwork.stub.CloudServer;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** A robot's commands through the channel manager's cloud tech, against the IoT cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NgIotManagerRobotTest {

    @Test
    public void aBoundRobotCleansWhenToldAndAnUnboundOneIsOffline() throws Exception {
        CloudServer server = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MMKV.initialize(app);
            // Registering returns uid and accessToken under data; both authorise the bind call and
            // initTech.
            JSONObject user = new JSONObject(http(server.url() + "/v1/user/registerByEmail?email=n@g.i&password=pw", null)).getJSONObject("data");
            String uid = user.getString("uid");
            String token = user.getString("accessToken");
            // Binds device d1 of class yna5xi with resource r1 to this user; d2 is never bound.
            http(server.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + uid + "\",\"token\":\""
                    + token + "\"},\"did\":\"d1\",\"class\":\"yna5xi\",\"resource\":\"r1\",\"nick\":\"Robot\"}");

            NgIotManager.setCloudHost(server.url().substring("http://".length()));
            // the robots' reports come through the stand-in's broker (with none named, the channel would dial the cloud's own port)
            NgIotManager.setMqttHost(server.iot.broker().host());
            NgIotManager.initTech(app, uid, Platform.ANDROID, "and", token, null, DC.DCHangZhou, Vendor.VendorCN);
            ClientId robot = new ClientId("d1", "yna5xi", "r1");

            // The clean request must leave the robot in state clean, which getCleanInfo then
            // reports.
            request(robot, "clean", "{\"body\":{\"data\":{\"act\":\"s\",\"type\":\"auto\"}}}");
            JSONObject info = new JSONObject((String) request(robot, "getCleanInfo", "{}"));
            assertEquals("clean", info.getJSONObject("body").getJSONObject("data").getString("state"));

            Object offline = request(new ClientId("d2", "yna5xi", "r1"), "getCleanInfo", "{}");
            // An unbound robot answers with an NgIotError rather than data, and 4200 is the raw
            // code expected for it.
            assertEquals(4200, ((NgIotError) offline).getRawCode());
        } finally {
            // Disconnects and clears the MQTT host so later tests do not dial this server's
            // broker.
            NgIotManager.disconnect();
            NgIotManager.setMqttHost(null);
            server.stop();
        }
    }

    /** The robot's answer as text, or the error; asked again while the tech does not know its hosts yet. */
    private static Object request(ClientId to, String name, String json) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        // One 15-second deadline covers all attempts, not each one.
        long end = System.currentTimeMillis() + 15000;
        do {
            // Cleared before each send so the wait loop sees only this attempt's answer.
            answer.set(null);
            NgIotManager.sendRequest(to, new NgRequest(name, new NgPayload(PayloadType.PayloadTypeJson, json.getBytes(StandardCharsets.UTF_8))),
                    (data, error) -> answer.set(data != null ? new String(data.getPayload().getData(), StandardCharsets.UTF_8) : error));
            while (answer.get() == null && System.currentTimeMillis() < end) {
                // Callbacks come through the main looper, so it is drained every 20 ms while
                // waiting.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } while (answer.get() instanceof NgIotError && ((NgIotError) answer.get()).getRawCode() == ErrorCodes.CODE_HOST_ERROR
                && System.currentTimeMillis() < end);
        return answer.get();
    }

}
