/*
 * Checks that RobotMessageHelper, asked for "get_robotshare_msg_info", returns the newest share
 * message as unread right after a guest is invited. The test signs up an owner and a guest on a
 * local CloudServer, has the owner name device d1 and share it with the guest. It then stores the
 * guest's id, token and gateway host where the IoT client reads them, and waits for the callback.
 */
package com.obrinex.robot.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.devicelist.entry.RobotMessage;

import app.callback.ResultCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The newest share message as the robot pages ask for it, with status 1 for read and 0 for unread. */
@RunWith(RobolectricTestRunner.class)
public class RobotMessageHelperTest {
    private CloudServer cloud;

    private JSONObject signUp(String email) throws Exception {
        // The registration answer's data holds uid and accessToken. They are repacked under the
        // userid and token keys that app.do bodies carry as auth.
        JSONObject user = new JSONObject(BoundRobot.http(cloud.url() + "/v1/user/registerByEmail?email=" + email + "&password=pw", null))
                .getJSONObject("data");
        return new JSONObject().put("userid", user.getString("uid")).put("token", user.getString("accessToken"));
    }

    private void post(JSONObject auth, JSONObject body) throws Exception {
        // body.put adds the auth object to the caller's JSON object in place before it is
        // serialised and sent.
        BoundRobot.http(cloud.url() + "/api/appsvr/app.do", body.put("auth", auth).toString());
    }

    @After
    public void tearDown() {
        DataParseUtil.iotDynamicHost = null;
        cloud.stop();
    }

    @Test
    public void aNewShareInvitationIsUnread() throws Exception {
        cloud = new CloudServer(0);
        JSONObject owner = signUp("owner@b.c");
        JSONObject guest = signUp("guest@b.c");
        post(owner, new JSONObject().put("todo", "SetDeviceNick").put("did", "d1").put("nick", "Kitchen"));
        post(owner, new JSONObject().put("todo", "ShareDevice").put("username", "guest@b.c").put("did", "d1"));
        Application app = RuntimeEnvironment.getApplication();
        SharedConfiger.saveString(app, ParamKey.USERIDKEY, guest.getString("userid"));
        SharedConfiger.saveString(app, ParamKey.USERTOKENKEY, guest.getString("token"));
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = cloud.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(app, hosts);

        AtomicReference<Object> result = new AtomicReference<>();
        RobotMessageHelper.handleCommand(app, "get_robotshare_msg_info", null, new ResultCallback<Object, Object>() {
            @Override
            public void onSuccess(Object message) {
                result.set(message);
            }

            @Override
            public void onFailure(Object error) {
                result.set(error);
            }
        });
        // The answer arrives asynchronously. The loop sleeps and drains the main looper up to 200
        // times, about five seconds, until either callback has set the reference.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure would leave something other than a RobotMessage here and fail with a
        // ClassCastException. Status 0 means unread.
        assertEquals(0, ((RobotMessage) result.get()).getStatus());
    }
}
