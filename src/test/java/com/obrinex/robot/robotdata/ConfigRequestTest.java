/*
 * Checks how a ConfigRequest hands a robot's JSON answer to a RobotDataHub and to its
 * ResultCallback. Each test registers listeners on the hub, then feeds the request either one
 * answer through parseResponse or one failure through notifyFail, and reads what the listeners
 * recorded. The tests expect an answer to be published first under a derived CALCED_ key and then
 * under the command name, with every event carrying the request's id. A failure is expected to
 * reach the hub as a RobotMsgBean whose flag is false.
 */
package com.obrinex.robot.robotdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.ConfigRequest;
import com.obrinex.robot.robotdata.ecoprotocol.ProtCommData;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotMsgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A robot's answer to a request, as it reaches the screens listening on the robot's data hub. */
public class ConfigRequestTest {
    /**
     * One entry per event, as eventID then key, e.g. "12 getSpeed", in the order the hub delivered
     * them; values holds each event's new value at the same index.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own hub and
     * lists.
     */
    private final RobotDataHub hub = new RobotDataHub();

    /**
     * Registers a single listener for all the given keys; it appends to both lists.
     */
    private void listen(final String... keys) {
        hub.addListener(new RobotDataListener() {
            @Override
            public String[] getListenerKeys() {
                return keys;
            }

            @Override
            public void onRobotEvent(int eventID, String key, Object oldValue, Object newValue) {
                heard.add(eventID + " " + key);
                values.add(newValue);
            }
        });
    }

    @Test
    public void anAnswerIsPublishedPerKnownKeyThenWhole() {
        listen("CALCED_speed", "getSpeed");
        // A one-element array, so the anonymous callback can hand the body's code back.
        final String[] code = new String[1];
        ConfigRequest request = new ConfigRequest("getSpeed", hub, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                code[0] = body.getCode();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
        request.parseResponse("{\"header\":{},\"body\":{\"code\":\"0\",\"msg\":\"ok\",\"speed\":{\"speed\":2}}}");

        // The events must carry this request's own id, so a screen can tell its answer from other
        // requests' answers.
        int id = request.getRequestId();
        assertEquals(2, heard.size());
        assertEquals(id + " CALCED_speed", heard.get(0));
        assertEquals(id + " getSpeed", heard.get(1));
        // Index 1 is the getSpeed event. Its ProtCommData keeps the parsed body under KEY_BODY,
        // and the body's data maps field names to parsed objects, so "speed" holds a Speed of 2.
        BaseRespBody body = (BaseRespBody) ((ProtCommData) values.get(1)).get(ProtCommData.KEY_BODY);
        assertEquals(2, ((Speed) ((Map<?, ?>) body.getData()).get("speed")).getSpeed());
        assertEquals("0", code[0]);
    }

    @Test
    public void aScreenHearingOneKeyReadsItsValueAtOnce() {
        final Object[] heardData = new Object[1];
        hub.addListener(new RobotDataListener() {
            @Override
            public String[] getListenerKeys() {
                return new String[]{"CALCED_speed"};
            }

            @Override
            public void onRobotEvent(int eventID, String key, Object oldValue, Object newValue) {
                // Read inside the event: the body is already parsed when the first key is
                // published.
                heardData[0] = ((BaseRespBody) ((ProtCommData) newValue).get(ProtCommData.KEY_BODY)).getData();
            }
        });
        // With a null callback the answer still reaches the hub.
        new ConfigRequest("getSpeed", hub, null).parseResponse("{\"header\":{},\"body\":{\"code\":\"0\",\"msg\":\"ok\",\"speed\":{\"speed\":2}}}");

        assertEquals(2, ((Speed) ((Map<?, ?>) heardData[0]).get("speed")).getSpeed());
    }

    @Test
    public void anAnswerWithAnErrorCodeIsAFailureAtTheHubAndTheCallback() {
        listen("getSpeed");
        final int[] failed = new int[1];
        ConfigRequest request = new ConfigRequest("getSpeed", hub, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                failed[0] = errorCode;
            }
        });
        request.parseResponse("{\"header\":{},\"body\":{\"code\":\"3\",\"msg\":\"busy\"}}");

        // The code arrives as the string "3" and reaches onFail as the int 3.
        assertEquals(3, failed[0]);
        // values.get(0) is the first getSpeed event, and the failure travels in it as a
        // RobotMsgBean under KEY_MSG.
        assertFalse(((RobotMsgBean) ((ProtCommData) values.get(0)).get(ProtCommData.KEY_MSG)).flag);
    }

    @Test
    public void aFailureReachesTheHubWithoutACallback() {
        listen("getSpeed");
        ConfigRequest request = new ConfigRequest("getSpeed", hub, null);
        // Nothing is parsed here: the failure is reported straight to the hub, and there is no
        // callback to call.
        request.notifyFail(500, "timeout");
        RobotMsgBean msg = (RobotMsgBean) ((ProtCommData) values.get(0)).get(ProtCommData.KEY_MSG);
        assertFalse(msg.flag);
        assertEquals(500, msg.errorCode);
        assertTrue(heard.get(0).endsWith(" getSpeed"));
    }
}
