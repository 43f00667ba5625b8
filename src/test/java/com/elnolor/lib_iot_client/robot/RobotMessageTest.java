/*
 * Exercises the robot control layer without a network. It builds ctl XML by hand and round-trips
 * it through DomUtils, and checks that malformed input and unknown codes give null or empty. It
 * drives the TraceInfo and MapInfo buffers directly. It also plugs anonymous IIOTDevice and
 * IOTXmppDevice subclasses into the protocol classes, so each outgoing ctl or JSON request is
 * captured in a list instead of being sent, and replies come back at once through the listener the
 * protocol passes in.
 */
package com.elnolor.lib_iot_client.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTMessage;
import com.elnolor.lib_iot_client.IOTMessageListener;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotProtocol2;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWuKongMqProtocol_json;
import com.elnolor.lib_iot_client.robot.protocol.EcoRobotWukongProtocol2;
import com.elnolor.lib_iot_client.util.DomUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Robot messages: a clean command goes to XML text and back, and reports are read safely. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RobotMessageTest {
    @Test
    public void cleanCommandIsEncodedAndParsedBack() {
        // getCtlWithTd gives a ctl element whose td attribute is the command name; the clean child
        // carries type and speed as the enums' wire values.
        Element ctl = DomUtils.getInstance().getCtlWithTd("Clean");
        Element clean = DomUtils.getInstance().getDocument().createElement("clean");
        clean.setAttribute("type", CleanType.SPOT_AREA.getValue());
        clean.setAttribute("speed", CleanSpeed.STRONG.getValue());
        ctl.appendChild(clean);

        // Serialising to text and parsing back checks that the wire values survive, and getEnum
        // then maps them back to the same constants.
        String text = DomUtils.getInstance().element2Str(ctl);
        Element back = DomUtils.getInstance().xml2Element(text);

        assertEquals("Clean", DomUtils.getInstance().getNodeAttribute(back, "td"));
        Element parsed = (Element) back.getElementsByTagName("clean").item(0);
        assertEquals(CleanType.SPOT_AREA, CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(parsed, "type")));
        assertEquals(CleanSpeed.STRONG, CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(parsed, "speed")));
    }

    @Test
    public void malformedReportAndUnknownCodesGiveNothing() {
        // An unclosed tag and a null string both give null rather than throwing.
        assertNull(DomUtils.getInstance().xml2Element("<ctl td='Clean'"));
        assertNull(DomUtils.getInstance().xml2Element(null));
        // A null node reads as an empty attribute, not as null.
        assertEquals("", DomUtils.getInstance().getNodeAttribute(null, "td"));
        assertNull(CleanType.getEnum("no such type"));
        assertNull(CleanSpeed.getEnum(null));
    }

    @Test
    public void traceKeepsPiecesAtTheirIndexAndRestartsOnNewTrace() {
        TraceInfo trace = new TraceInfo();
        TracePoint a = new TracePoint();
        TracePoint b = new TracePoint();
        // Trace id 7 with start index 2: the list is padded with null up to index 2, then a and b
        // fill slots 2 and 3.
        trace.updateTrace(7, 2, 3, new ArrayList<>(Arrays.asList(a, b)));
        assertArrayEquals(new Object[]{null, null, a, b}, trace.points.toArray());

        // Still id 7, so the list is kept and only slot 0 is overwritten; slots 1 to 3 stay as
        // they were.
        trace.updateTrace(7, 0, 0, new ArrayList<>(Arrays.asList(b)));
        assertArrayEquals(new Object[]{b, null, a, b}, trace.points.toArray());

        // A new id (8) drops all earlier points, so the list restarts with just the new piece and
        // traceID follows it.
        trace.updateTrace(8, 0, 0, new ArrayList<>(Arrays.asList(a)));
        assertArrayEquals(new Object[]{a}, trace.points.toArray());
        assertEquals(8, trace.traceID);
    }

    @Test
    public void mapPieceChecksumFollowsItsCells() {
        // Two maps built with the same arguments start with identical cells, so their piece
        // checksums match.
        MapInfo map = new MapInfo(8, 8, 2, 2);
        MapInfo same = new MapInfo(8, 8, 2, 2);
        assertEquals(map.getPieceCrc16(0), same.getPieceCrc16(0));

        // As the asserts show, cell (1,1) lies in piece 0 but not in piece 3, so only piece 0's
        // checksum changes.
        map.UpdateMapBufferWithXY(1, 1, (byte) 2);
        assertNotEquals(map.getPieceCrc16(0), same.getPieceCrc16(0));
        assertEquals(map.getPieceCrc16(3), same.getPieceCrc16(3));
    }

    @Test
    public void spotAreaPositionsSkipAMissingFirstOne() {
        List<Element> sent = new ArrayList<>();
        // Only Destroy and SendCtlWithCb are overridden; each ctl is kept in sent and the listener
        // is never called.
        IIOTDevice device = new IIOTDevice(null, null, RuntimeEnvironment.getApplication()) {
            @Override
            public void Destroy() {
            }

            @Override
            public void SendCtlWithCb(Element ctl, String getWhat, String action, long timeoutms, int retry, SendCtlListener listener) {
                sent.add(ctl);
            }
        };
        // A null first slot checks that joining the positions skips missing entries instead of
        // failing or writing a placeholder.
        Position[] positions = {null, new Position(1, 2), new Position(3, 4)};
        EcoRobotProtocol protocol = new EcoRobotProtocol(device, RuntimeEnvironment.getApplication());
        // Both Clean_Protocol overloads are called, the argument form and the CleanCommond form,
        // with the same positions.
        protocol.Clean_Protocol(CleanType.SPOT_AREA, CleanSpeed.STANDARD, CleanAction.START, null, positions, -1, null);
        CleanCommond cmd = new CleanCommond();
        cmd.cleanType = CleanType.SPOT_AREA;
        cmd.p = positions;
        protocol.Clean_Protocol(cmd, null);

        // Each remaining Position(x, y) becomes x,y in decimal form, joined in order, so (1,2) and
        // (3,4) give 1.0,2.0,3.0,4.0.
        for (Element ctl : sent) {
            Element clean = (Element) ctl.getElementsByTagName("clean").item(0);
            assertEquals("1.0,2.0,3.0,4.0", clean.getAttribute("p"));
        }
        // One ctl per call; this also proves the loop above checked both.
        assertEquals(2, sent.size());
    }

    @Test
    public void aPauseSentToAnXmppRobotCarriesItsAction() {
        List<Element> sent = new ArrayList<>();
        // This device is really constructed, so it is destroyed in the finally block even if Clean
        // throws.
        IOTXmppDevice device = new IOTXmppDevice(null, new IOTDeviceInfo(), RuntimeEnvironment.getApplication()) {
            @Override
            public void SendCtlWithCb(Element ctl, String ctlID, String td, long timeout, int maxRetry, SendCtlListener listener) {
                sent.add(ctl);
            }
        };
        try {
            new EcoRobotProtocol2(device, RuntimeEnvironment.getApplication()).Clean(CleanType.AUTO, CleanSpeed.STANDARD, CleanAction.PAUSE, null);
        } finally {
            device.Destroy();
        }
        Element clean = (Element) sent.get(0).getElementsByTagName("clean").item(0);
        // The act attribute must carry the PAUSE wire value.
        assertEquals(CleanAction.PAUSE.getValue(), clean.getAttribute("act"));
    }

    @Test
    public void sharingGrantsRightsOnceTheRobotAddsTheUser() {
        List<String> sent = new ArrayList<>();
        IOTXmppDevice device = new IOTXmppDevice(null, new IOTDeviceInfo(), RuntimeEnvironment.getApplication()) {
            @Override
            public void SendCtlWithCb(Element ctl, String ctlID, String td, long timeout, int maxRetry, SendCtlListener listener) {
                sent.add(ctl.getAttribute("td"));
                // Only AddUser2 is answered, with an ok ret, which is what lets ShareDevice go on
                // to send SetAC2; the SetAC2 listener is left unanswered.
                if ("AddUser2".equals(ctl.getAttribute("td"))) {
                    listener.onReceiveCtl(DomUtils.getInstance().xml2Element("<ctl ret='ok'/>"));
                }
            }
        };
        try {
            new EcoRobotWukongProtocol2(device, RuntimeEnvironment.getApplication()).ShareDevice("u2", new EcoRobotResponseListener<Object>() {
                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onErr(int errno, String error) {
                }
            });
        } finally {
            device.Destroy();
        }
        // The order shows rights are granted only after the add succeeds, and that nothing else is
        // sent.
        assertEquals(Arrays.asList("AddUser2", "SetAC2"), sent);
    }

    @Test
    public void aJsonSystemInfoReplyKeepsBothMemoryValues() throws Exception {
        // The reply fields come as strings: am, lm and t.
        JSONObject reply = new JSONObject("{\"ret\":\"ok\",\"am\":\"512\",\"lm\":\"128\",\"t\":\"3600\"}");
        IIOTDevice device = new IIOTDevice(null, null, RuntimeEnvironment.getApplication()) {
            @Override
            public void Destroy() {
            }

            @Override
            public void SendRequestWithCb(String method, JSONObject params, long timeoutms, int retry, IOTMessageListener<JSONObject> listener) {
                // Replies at once on the calling thread, so the results list is filled before
                // GetSysInfo returns.
                listener.onReceiveMessage(new IOTMessage<>(method, reply, null));
            }
        };
        List<EcoRobotSysInfo> results = new ArrayList<>();
        new EcoRobotWuKongMqProtocol_json(device, RuntimeEnvironment.getApplication()).GetSysInfo(new EcoRobotResponseListener<EcoRobotSysInfo>() {
            @Override
            public void onResult(EcoRobotSysInfo result) {
                results.add(result);
            }

            @Override
            public void onErr(int errno, String error) {
            }
        });
        // am maps to memory and lm to leftMemory; both must be kept, without one overwriting the
        // other.
        assertEquals("512", results.get(0).memory);
        assertEquals("128", results.get(0).leftMemory);
        assertEquals("3600", results.get(0).time);
    }
}
