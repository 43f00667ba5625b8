/*
 * Starts RobotMessageActivity against a local CloudServer and checks what it shows. setUp
 * registers a user, saves the user's id, token and the server's gateway host where the IoT client
 * reads them, and keeps the same pair as an auth object. post() attaches that auth object to a
 * JSON body and posts it. One test names a device and sends it commands before opening the screen;
 * the other replaces the stored token first. Both then wait for a view to appear.
 */
package com.obrinex.robot.message.robotmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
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

/** The robot messages screen lists what the user's robots reported, newest first. */
@RunWith(RobolectricTestRunner.class)
public class RobotMessageActivityTest {
    private CloudServer cloud;
    private JSONObject auth;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // Registration is a plain GET whose JSON answer is read whole as UTF-8; its data holds uid
        // and accessToken.
        JSONObject user = new JSONObject(new String(new URL(cloud.url() + "/v1/user/registerByEmail?email=m@b.c&password=pw")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, user.getString("uid"));
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, user.getString("accessToken"));
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = cloud.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(app, hosts);
        // Kept for post(), which adds it to every body under the "auth" key.
        auth = new JSONObject().put("userid", user.getString("uid")).put("token", user.getString("accessToken"));
    }

    @After
    public void tearDown() {
        // The hosts are kept in a static: the next test must not reach this stopped server.
        DataParseUtil.iotDynamicHost = null;
        cloud.stop();
    }

    private void post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.url() + path).openConnection();
        // setDoOutput makes the connection send a request body, which HttpURLConnection sends as a
        // POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.put("auth", auth).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response waits until the server has handled the request, so the next post
        // sees its effect. It also throws on an HTTP error status, which fails the test early.
        c.getInputStream().readAllBytes();
    }

    private static void waitFor(RobotMessageActivity activity, int id) throws InterruptedException {
        // Polls up to 200 rounds of 25 ms, about five seconds, until the view is visible. It
        // returns either way, so a timeout shows up in the assertions that follow.
        for (int i = 0; i < 200 && activity.findViewById(id).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheRobotsMessagesNewestFirst() throws Exception {
        // The device is named first, then three commands are sent to it. The 5 ms sleep keeps the
        // first command's time apart from the two later ones.
        post("/api/appsvr/app.do", new JSONObject().put("todo", "SetDeviceNick").put("did", "d1").put("nick", "Kitchen"));
        post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "clean"));
        Thread.sleep(5);
        post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "charge"));
        post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "getChargeState"));

        RobotMessageActivity activity = Robolectric.buildActivity(RobotMessageActivity.class).setup().get();
        waitFor(activity, R.id.right);
        RecyclerView list = activity.findViewById(R.id.message_list);
        // Three commands yield two list items, so not every command becomes a message. The newest
        // one shown first should read "Back on the charger".
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView newest = list.getChildAt(0).findViewById(R.id.tv_robot_message);
        assertEquals("Back on the charger", newest.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_message).getVisibility());
    }

    @Test
    public void aRefusedSessionShowsTheEmptyView() throws Exception {
        // Only the token is replaced, after setUp saved the real one. The list request should then
        // be refused and the empty view shown instead of the list.
        SharedConfiger.saveString(RuntimeEnvironment.getApplication(), ParamKey.USERTOKENKEY, "stale");
        RobotMessageActivity activity = Robolectric.buildActivity(RobotMessageActivity.class).setup().get();
        waitFor(activity, R.id.no_message);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
    }
}
