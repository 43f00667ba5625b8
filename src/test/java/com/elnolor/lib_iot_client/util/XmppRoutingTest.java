/*
 * Feeds hand-built XMPP packets into XmppTool's receive listener and checks that IOTClient routes
 * each report to the IOTXmppDevice whose sn, mid and resource match the sender address, and that a
 * packet from an unknown device reaches no one. It also parses a notify query with the nested
 * provider and checks that an escaped ampersand survives the trip back into a DOM element.
 */
package com.elnolor.lib_iot_client.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Xml;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTXmppDevice;

import org.jivesoftware.smack.packet.IQ;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message service's packets reach the device that sent them, through IOTClient. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmppRoutingTest {

    @Test
    public void aReportReachesOnlyTheDeviceThatSentIt() {
        Application app = RuntimeEnvironment.getApplication();
        IOTClient client = IOTClient.getInstance(app);
        List<String> heard = new ArrayList<>();
        // The two devices share mid and resource and differ only by sn, so routing must go by the
        // sn part of the address.
        for (String sn : new String[]{"sn1", "sn2"}) {
            IOTDeviceInfo info = new IOTDeviceInfo();
            info.sn = sn;
            info.mid = "cls";
            info.resource = "atom";
            new IOTXmppDevice(client, info, app).SetListener(new DeviceListener() {
                @Override
                public void onLine() {
                }

                @Override
                public void offLine() {
                }

                @Override
                public void onRecevieCtl(Element ctl) {
                    heard.add(sn + ":" + ctl.getAttribute("td"));
                }
            });
        }
        // sn2 is registered and sn9 is not, so the second packet must reach no listener.
        for (String from : new String[]{"sn2@cls.ecorobot.net/atom", "sn9@cls.ecorobot.net/atom"}) {
            IQ iq = new IQ() {
                @Override
                public String getChildElementXML() {
                    return "<ctl td=\"CleanReport\"/>";
                }
            };
            iq.setType(IQ.Type.SET);
            iq.setFrom(from);
            // Calls the listener directly, as if the connection had received the packet; the child
            // XML is the report's ctl.
            XmppTool.getInstance().rmsgRecevieListener.onSetMsg(iq.getPacketID(), iq);
        }
        // Runs what was posted to the main looper, where the listeners are called, before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("sn2:CleanReport"), heard);
    }

    @Test
    public void aNotifyWhoseTextHoldsAnAmpersandStaysReadable() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The text holds &amp;, which the parser unescapes to a plain &.
        parser.setInput(new StringReader("<query xmlns=\"nms\"><nms>{\"body\":\"Tom &amp; Ann\"}</nms></query>"));
        // Moves the parser onto the query start tag, where parseIQ expects to begin.
        parser.next();
        IQ iq = XmppTool.getInstance().new NotifyIqProvider().parseIQ(parser);
        Element nms = DomUtils.getInstance().xml2Element(iq.getChildElementXML());
        // getChildElementXML has to escape the & again, or xml2Element fails and returns null,
        // which this assert also catches.
        assertEquals("{\"body\":\"Tom & Ann\"}", nms == null ? null : nms.getTextContent());
    }
}
