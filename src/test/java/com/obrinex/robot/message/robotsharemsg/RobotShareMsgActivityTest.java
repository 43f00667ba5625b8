/*
 * Drives the robot-share message screen against a local cloud server. setUp clears the IoT client
 * singletons, registers an owner and an invitee over HTTP, stores the invitee's id and token as
 * the signed-in user, and saves the server's host as the dynamic gateway. The first test has the
 * owner name and share device d1, opens the screen, accepts the one pending invitation, and checks
 * both the row type and the invitee's server-side device list. The second opens with nothing
 * shared and waits for the empty view. tearDown clears the static hosts and stops the server, so
 * every test starts from setUp.
 */
package com.obrinex.robot.message.robotsharemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A robot shared by another account shows up as an invitation; accepting it puts the robot in the list. */
@RunWith(RobolectricTestRunner.class)
public class RobotShareMsgActivityTest {
    private CloudServer cloud;
    private JSONObject owner;
    private JSONObject invitee;

    /**
     * The account is registered through a GET query with a fixed password, and the response's
     * "data" object supplies the uid and accessToken. These are returned under the userid and
     * token keys that post sends as "auth".
     */
    private JSONObject signUp(String email) throws Exception {
        JSONObject user = new JSONObject(new String(new URL(cloud.url() + "/v1/user/registerByEmail?email=" + email + "&password=pw")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        return new JSONObject().put("userid", user.getString("uid")).put("token", user.getString("accessToken"));
    }

    /**
     * setDoOutput turns the request into a POST whose body is the given JSON with "auth" added to
     * it. The caller's object is changed by that put. An error status makes getInputStream throw,
     * which fails the test.
     */
    private String post(JSONObject auth, String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.put("auth", auth).toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Before
    public void setUp() throws Exception {
        // The IoT client and its request queue are one a process, bound to the first test's app: start them anew.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            // Only fields whose type is the class itself are cleared, which are the singleton
            // holders. They must be static, because set(null, null) on an instance field would
            // throw.
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        cloud = new CloudServer(0);
        owner = signUp("owner@b.c");
        invitee = signUp("guest@b.c");
        Application app = RuntimeEnvironment.getApplication();
        // The screen reads these saved credentials, so it acts as the invitee and not as the
        // owner.
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, invitee.getString("userid"));
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, invitee.getString("token"));
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = cloud.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(app, hosts);
    }

    @After
    public void tearDown() {
        // The hosts are kept in a static: the next test must not reach this stopped server.
        DataParseUtil.iotDynamicHost = null;
        cloud.stop();
    }

    /**
     * It polls for at most 200 rounds of 25 ms plus a main-looper idle, about 5 seconds. On
     * timeout it returns quietly, so the assertion after each call is what fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAcceptedInvitationBringsTheRobot() throws Exception {
        // The device is named and shared before the screen opens, so its first load finds exactly
        // one invitation.
        post(owner, "/api/appsvr/app.do", new JSONObject().put("todo", "SetDeviceNick").put("did", "d1").put("nick", "Kitchen"));
        post(owner, "/api/appsvr/app.do", new JSONObject().put("todo", "ShareDevice").put("username", "guest@b.c").put("did", "d1"));

        RobotShareMsgActivity activity = Robolectric.buildActivity(RobotShareMsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out creates the child rows; without this, getChildAt(0) would be
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(RobotShareMsgType.NeedDeal.getType(), list.getAdapter().getItemViewType(0));
        // The adapter is kept by reference: the wait below ends only once accepting has set a
        // different adapter instance.
        RecyclerView.Adapter<?> invitations = list.getAdapter();
        list.getChildAt(0).findViewById(R.id.btn_accept).performClick();

        waitFor(() -> list.getAdapter() != invitations);
        assertEquals(RobotShareMsgType.Dealed.getType(), list.getAdapter().getItemViewType(0));
        // The invitee's device list is checked on the server, by substring, to show that the
        // accept reached the cloud and not only the screen.
        assertTrue(post(invitee, "/api/appsvr/app.do", new JSONObject().put("todo", "GetGlobalDeviceList")).contains("\"did\":\"d1\""));
    }

    @Test
    public void noInvitationShowsTheEmptyView() throws Exception {
        RobotShareMsgActivity activity = Robolectric.buildActivity(RobotShareMsgActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.no_message).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message).getVisibility());
    }
}
