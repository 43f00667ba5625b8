/*
 * Exercises the message centre and the message settings against a local CloudServer reached over
 * HTTP. setUp registers two accounts, saves the first as the IoT client's signed-in user, and
 * stores the server as its message gateway host. Tests create data by posting directly as either
 * account, open a page through its route key, and poll with await until the list shows the
 * expected rows. They then check both the UI and what the server holds.
 */
package com.brironia.app.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brironia.app.messagecenter.brironia.model.MessageD;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessageD;
import com.brironia.app.messagecenter.brironia.ui.BrironiaMessageCenterActivity;
import com.brironia.app.messagecenter.brironia.ui.BrironiaMessageSettingActivity;
import com.brironia.app.messagecenter.brironia.view.EcoStickListHeadersListView;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.google.android.material.tabs.TabLayout;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.route.router.Router;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The message centre of a signed-in user, opened by its route keys, against the cloud stand-in:
 * the robot's messages, a robot shared with the user, and the message settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobsTest {
    private CloudServer cloud;
    private Application app;
    /**
     * me is the signed-in user; owner is the account that shares robots with it.
     */
    private JSONObject me;
    private JSONObject owner;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = new CloudServer(0);
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        me = register("me@example.org");
        owner = register("owner@example.org");
        // The IoT client takes the user id and token from these saved keys when it calls the
        // message services.
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, me.getString("uid"));
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, me.getString("accessToken"));
        IOTDynamicHost hosts = new IOTDynamicHost();
        // Only the host and port go into maGw; the scheme is left off.
        hosts.maGw = cloud.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(app, hosts);
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper before the server stops.
        ShadowLooper.idleMainLooper();
        // The hosts are kept in a static: the next test must not reach this stopped server.
        DataParseUtil.iotDynamicHost = null;
        cloud.stop();
    }

    private JSONObject register(String email) throws Exception {
        // Returns the data object of the registration answer, which holds uid and accessToken.
        return new JSONObject(new String(new URL(cloud.url() + "/v1/user/registerByEmail?email=" + email + "&password=pw")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /** A call of the user's robot app to the cloud's IoT and message services. */
    private JSONObject post(JSONObject user, String path, JSONObject body) throws Exception {
        // setDoOutput makes HttpURLConnection send the body written below as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Adds the user's auth object to the given body before sending; put changes the
            // caller's JSONObject itself.
            out.write(body.put("auth", new JSONObject().put("userid", user.getString("uid"))
                    .put("token", user.getString("accessToken"))).toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private boolean mine(String did) {
        try {
            // True only when the server lists exactly one device for did under this user, that is,
            // when the robot is bound to them.
            return post(me, "/api/appsvr/app.do", new JSONObject().put("todo", "GetSpecialDevice").put("did", did))
                    .getJSONArray("devices").length() == 1;
        } catch (Exception e) {
            // Turns checked exceptions into an unchecked one, so the method can be used inside a
            // BooleanSupplier lambda.
            throw new IllegalStateException(e);
        }
    }

    /** The robot's entry in the message service: its push switches and unread count. */
    private boolean pushOn(String did) {
        try {
            // Reads DEVICE from the first robot's msgPushStatus; in these tests the user has one
            // robot, so that entry is d1.
            return post(me, "/api/neng/v2/message/devices", new JSONObject()).getJSONArray("data").getJSONObject(0)
                    .getJSONObject("msgPushStatus").getBoolean("DEVICE");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int messagesOf(String did) {
        try {
            // The number of messages the server keeps for did.
            return post(me, "/api/neng/message/getlist", new JSONObject().put("did", did)).getJSONObject("data")
                    .getJSONArray("msgs").length();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds a robot to the user, which then cleans and goes home: two messages. */
    private void robotWithMessages(JSONObject user, String did, String nick) throws Exception {
        // The name is set first, and the commands that follow produce the messages. The 5 ms pause
        // gives the charge message a later time than the clean one, which fixes the newest-first
        // order.
        post(user, "/api/appsvr/app.do", new JSONObject().put("todo", "SetDeviceNick").put("did", did).put("nick", nick));
        post(user, "/api/iot/devmanager.do", new JSONObject().put("toId", did).put("cmdName", "clean"));
        Thread.sleep(5);
        post(user, "/api/iot/devmanager.do", new JSONObject().put("toId", did).put("cmdName", "charge"));
        post(user, "/api/iot/devmanager.do", new JSONObject().put("toId", did).put("cmdName", "getChargeState"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times at 25 ms, about ten seconds, then idles once more so UI work
        // posted by the last answer runs. It never fails by itself; the assertions after it do.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T open(String route, Class<T> page) {
        // A bare Activity serves as the context that starts the route.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(host, route).navigate();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet counts as zero rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void theRobotTabListsTheMessagesOfTheUsersRobotNewestFirst() throws Exception {
        robotWithMessages(me, "d1", "Kitchen");
        BrironiaMessageCenterActivity centre = open("messageCenter", BrironiaMessageCenterActivity.class);
        EcoStickListHeadersListView list = centre.findViewById(R.id.slhlv_message);
        // The list must be visible and non-empty, not merely filled, before its rows are read.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the newest: the charger message, added last by robotWithMessages.
        MessageD newest = (MessageD) list.getAdapter().getItem(0);
        assertEquals("Back on the charger", newest.getMessage().title);
    }

    @Test
    public void aRobotSharedWithTheUserIsAcceptedFromTheShareTab() throws Exception {
        post(owner, "/api/appsvr/app.do", new JSONObject().put("todo", "SetDeviceNick").put("did", "d2").put("nick", "Hall"));
        // The owner names d2, then shares it with me by email; until accepted, d2 is not the
        // user's, as the check below shows.
        post(owner, "/api/appsvr/app.do", new JSONObject().put("todo", "ShareDevice").put("did", "d2").put("username", "me@example.org"));
        BrironiaMessageCenterActivity centre = open("messageCenter", BrironiaMessageCenterActivity.class);
        ((TabLayout) centre.findViewById(R.id.tab_layout)).getTabAt(1).select();
        EcoStickListHeadersListView list = centre.findViewById(R.id.slhl_message_share);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ShareMessageD invitation = (ShareMessageD) list.getAdapter().getItem(0);
        assertEquals("sharing", invitation.getMessage().shareStatus);
        assertFalse(mine("d2"));

        // Builds the row straight from the adapter, as the list would when drawing it; ll_sharing
        // holds the controls of a pending invitation.
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_sharing).getVisibility());
        row.findViewById(R.id.tv_accept).performClick();
        await(() -> list.getAdapter().getCount() == 1
                && "received".equals(((ShareMessageD) list.getAdapter().getItem(0)).getMessage().shareStatus));

        assertTrue(mine("d2"));
        assertEquals("received", ((ShareMessageD) list.getAdapter().getItem(0)).getMessage().shareStatus);
    }

    @Test
    public void aShareRowReusedForAnotherInvitationAcceptsTheRobotItShows() throws Exception {
        // Two invitations, d2 and d3, so the share list has two rows.
        for (String did : new String[] {"d2", "d3"}) {
            post(owner, "/api/appsvr/app.do", new JSONObject().put("todo", "SetDeviceNick").put("did", did).put("nick", did));
            post(owner, "/api/appsvr/app.do", new JSONObject().put("todo", "ShareDevice").put("did", did).put("username", "me@example.org"));
        }
        BrironiaMessageCenterActivity centre = open("messageCenter", BrironiaMessageCenterActivity.class);
        ((TabLayout) centre.findViewById(R.id.tab_layout)).getTabAt(1).select();
        EcoStickListHeadersListView list = centre.findViewById(R.id.slhl_message_share);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The list scrolls: the row made for the first invitation now shows the second.
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        // Passing the first row back as convertView rebinds it to item 1, the way a ListView
        // reuses rows on scroll. Accepting must then act on the robot now shown, not on the one
        // the row was made for.
        row = list.getAdapter().getView(1, row, list.getWrappedList());
        String shown = ((ShareMessageD) list.getAdapter().getItem(1)).getMessage().did;
        String other = ((ShareMessageD) list.getAdapter().getItem(0)).getMessage().did;
        row.findViewById(R.id.tv_accept).performClick();
        await(() -> mine(shown));

        assertTrue(mine(shown));
        // Only the row's current robot is bound; the other invitation stays pending.
        assertFalse(mine(other));
    }

    @Test
    public void aRobotsMessagesTurnedOffAndClearedInTheSettingsStaySo() throws Exception {
        robotWithMessages(me, "d1", "Kitchen");
        BrironiaMessageSettingActivity settings = open("messageCenter/setting", BrironiaMessageSettingActivity.class);
        ListView robots = settings.findViewById(R.id.wlv_message_open);
        await(() -> count(robots) == 1);
        View row = robots.getAdapter().getView(0, null, robots);
        CheckBox kitchen = row.findViewById(R.id.cb_message_switch);
        assertTrue(kitchen.isChecked());

        // Switching a robot off turns its push off at the server, but its two messages remain;
        // clearing them is a separate step.
        kitchen.performClick();
        await(() -> !pushOn("d1"));
        assertFalse(pushOn("d1"));
        assertEquals(2, messagesOf("d1"));

        // The clear button first shows a confirmation dialog; its positive button deletes the
        // robot's messages at the server.
        settings.findViewById(R.id.tv_machine_clear).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(com.obrinex.global_common_tools.ui.R.id.tv_positive).performClick();
        await(() -> messagesOf("d1") == 0);
        assertEquals(0, messagesOf("d1"));
    }
}
