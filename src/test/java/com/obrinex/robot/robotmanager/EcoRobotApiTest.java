/*
 * Drives EcoRobotApi.getWkVersion on a Slim robot. Before initRobot it answers with
 * FAIL_TO_REQUEST_ID. Once the robot exists, it returns a real request id and publishes exactly
 * one failed RobotMsgBean under key_msg, carrying that id and the key GetWKVer.
 */
package com.obrinex.robot.robotmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.Slim;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A Slim robot has no work version command: a robot command's answer reaches the robot's data hub under the id the command returned. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcoRobotApiTest {
    /**
     * Lets the test call initRobot itself to give the api a Slim robot.
     */
    private static class Api extends EcoRobotApi {
        @Override
        public void initRobot() {
            // The Slim gets a null first argument and an empty device entry.
            robot = new Slim(null, new IOTDeviceInfo(), RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void anUnsupportedCommandReportsItsFailureUnderItsId() {
        Api api = new Api();
        // No robot yet, so the sentinel id comes back.
        assertEquals(RobotMsgBean.FAIL_TO_REQUEST_ID, api.getWkVersion());

        final List<RobotMsgBean> msgs = new ArrayList<>();
        // Added only after the first call, so only the second call's message is counted.
        api.resultStore.addListener(new RobotDataListener() {
            @Override
            public String[] getListenerKeys() {
                return new String[]{"key_msg"};
            }

            @Override
            public void onRobotEvent(int eventID, String key, Object oldValue, Object newValue) {
                msgs.add((RobotMsgBean) newValue);
            }
        });
        api.initRobot();
        int id = api.getWkVersion();

        // The failure is reported under a real id, not the sentinel, so a caller can match the
        // message to its call.
        assertNotEquals(RobotMsgBean.FAIL_TO_REQUEST_ID, id);
        assertEquals(1, msgs.size());
        assertEquals(id, msgs.get(0).msgId);
        assertEquals("GetWKVer", msgs.get(0).key);
        assertFalse(msgs.get(0).flag);
    }
}
