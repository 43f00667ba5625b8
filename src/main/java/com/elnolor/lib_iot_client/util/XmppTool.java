/*
 * Manages one Smack XMPP connection for the IoT client and routes its traffic. initConn tears down
 * any old connection and builds a new one with receive, send and state listeners; connServer then
 * opens the socket, and login authenticates and sends a bind IQ. Incoming IQs are dispatched by
 * type to the two receive listeners, except SET payloads starting with <nms>, which are parsed as
 * JSON and handed to the static NotifyListener. Connection changes are reported as numbered
 * messages on IOTClient.handler. The nested providers rebuild the inner XML of query elements in
 * three namespaces so listeners can read it through getChildElementXML.
 */
package com.elnolor.lib_iot_client.util;

import LogUtil.BleLocalDevice;
import LogUtil.EventView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.NotifyListener;
import com.elnolor.lib_iot_client.RmsgRecevieListener;
import com.elnolor.lib_iot_client.interfaces_private.ConnectionStatusListener;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.interfaces_private.RmsgDebugListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class XmppTool {
    public static final String DOMAIN = "";
    /**
     * Read by initConn, which builds a connection only when HOST is non-empty and PORT is non-zero
     * and otherwise returns false with con left null.
     */
    public static int PORT = 0;
    public static String HOST = "";
    /**
     * Static and replaced on every initConn call, so it always describes the most recently built
     * connection.
     */
    static ConnectionConfiguration connConfig = null;
    /**
     * Set inside a class-level synchronized block in login, so a second concurrent login returns 2
     * instead of logging in twice; every exit path of login clears it again.
     */
    public static volatile boolean isLoginingRmsg = false;
    /**
     * Static, so the notify callback is shared process-wide; set by NotifySetHandler and read by
     * the IQ packet listener.
     */
    private static NotifyListener notifyListener;
    private static ConnectionStatusListener xmppConnectListener;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile XmppTool instance;
    private String tag = "XmppTool";
    /**
     * Armed by every incoming IQ and consumed once by checkOnlinePing, so at most one service
     * restart happens per IQ received.
     */
    private boolean onceLock = false;
    ConnectionCreationListener connectionCreationListener;
    /**
     * Both receive listeners get every ERROR, RESULT and non-notify SET IQ; rmsgRecevieListener is
     * always called before this one.
     */
    RmsgRecevieListener pingRecevieListener;
    RmsgRecevieListener rmsgRecevieListener;
    private PacketListener iqPacketListener;
    private PacketTypeFilter iqPacketFilter;
    private RmsgDebugListener debugListener;
    private XMPPConnection con;
    /**
     * Maps Smack connection events to handler messages; initConn removes it from the old
     * connection before disconnecting, so tearing that connection down does not report through it.
     */
    ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connectionClosed() {
            EventView.log(XmppTool.this.tag, "连接关闭");
            // Message 3 is posted only if the connection no longer reports connected and
            // authenticated; a close seen while isLine still holds posts nothing.
            if (!XmppTool.this.isLine()) {
                IOTClient.handler.sendEmptyMessage(3);
            }
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            EventView.log(XmppTool.this.tag, "连接出错");
            // The null check avoids a NullPointerException on exceptions without a message; the
            // "conflict" match only adds a log line, and message 4 is posted for every error
            // close.
            if (e.getMessage() != null && e.getMessage().contains("conflict")) {
                EventView.log(XmppTool.this.tag, "被挤掉了");
            }
            IOTClient.handler.sendEmptyMessage(4);
        }

        @Override
        public void reconnectingIn(int delay) {
            EventView.log(XmppTool.this.tag, "重连中");
            // The delay argument is ignored; every reconnect attempt posts message 0.
            IOTClient.handler.sendEmptyMessage(0);
        }

        @Override
        public void reconnectionFailed(Exception e) {
            EventView.log(XmppTool.this.tag, "重连失败");
            IOTClient.handler.sendEmptyMessage(2);
        }

        @Override
        public void reconnectionSuccessful() {
            EventView.log(XmppTool.this.tag, "重连成功");
            IOTClient.handler.sendEmptyMessage(1);
        }
    };

    /**
     * Runs on its own thread, so login returns before the bind IQ goes out; the IQ is a SET
     * carrying a com:sf query with a bind element.
     */
    private void doBind() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IQ iq = new IQ() {
                    @Override
                    public String getChildElementXML() {
                        return "<query xmlns=\"com:sf\">" + "<sf td=\"bind\" dt=\"Android\" token=\"\" app=\"STQ\"/>" + "</query>";
                    }
                };
                iq.setType(IQ.Type.SET);
                iq.setTo("rl.iot.example");
                // Checked when the thread runs, not when doBind is called; if the connection has
                // dropped by then the bind packet is silently dropped.
                if (XmppTool.this.isLine()) {
                    XmppTool.this.con.sendPacket(iq);
                }
            }
        }).start();
    }

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two threads from each creating one.
     */
    public static XmppTool getInstance() {
        if (instance == null) {
            synchronized (XmppTool.class) {
                if (instance == null) {
                    instance = new XmppTool();
                }
            }
        }
        return instance;
    }

    /**
     * The caller-supplied iqid becomes the packet ID, which the receive listeners get back as
     * packetid on the matching RESULT or ERROR reply.
     */
    private IQ getXmppPingIq(String iqid, String from, String to) {
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<ping xmlns='urn:xmpp:ping'/>";
            }
        };
        iq.setType(IQ.Type.GET);
        iq.setTo(to);
        iq.setFrom(from);
        iq.setPacketID(iqid);
        return iq;
    }

    /**
     * Maps query elements in three namespaces to the nested providers; it is called on every
     * login, so the same three keys are registered each time.
     */
    private void registerIqProvider() {
        ProviderManager pm = ProviderManager.getInstance();
        pm.addIQProvider("query", "com:sf", new PublishIqProvider());
        pm.addIQProvider("query", "nms", new NotifyIqProvider());
        pm.addIQProvider("query", "com:ctl", new CtlIQProvider());
    }

    public void NotifySetHandler(NotifyListener listener) {
        notifyListener = listener;
    }

    public void checkOnlinePing(Context mContext, String iqid, String from, String to) {
        // Restart path: isOnlineTag is 0 and an IQ has arrived since the last restart. For
        // example, after one IQ arrives and the tag is 0, the first call restarts the service and
        // clears onceLock; a second call before another IQ falls through to a ping.
        if (IotService.isOnlineTag == 0 && this.onceLock) {
            this.onceLock = false;
            IotService.isStartingService = true;
            IotService.getInst(mContext).startConn();
            return;
        }
        pingSend(iqid, from, to);
    }

    /**
     * Returns true only when the rebuilt connection ends up connected; a failed connect posts
     * message 2 and returns false, while a failed initConn returns false without posting here.
     */
    public boolean connServer() {
        if (!initConn()) {
            return false;
        }
        // con is the object initConn just built, so this checks the new connection, not any
        // earlier one.
        if (this.con.isConnected()) {
            return true;
        }
        try {
            this.con.connect();
            return true;
        } catch (XMPPException e) {
            IOTClient.handler.sendEmptyMessage(2);
            EventView.d(this.tag, Log.getStackTraceString(e));
            return false;
        } catch (Exception e) {
            BleLocalDevice.printException(e);
            IOTClient.handler.sendEmptyMessage(2);
            return false;
        }
    }

    public void disConnectServer() {
        disConnectServer(null);
    }

    public XMPPConnection getCon() {
        return this.con;
    }

    /**
     * Synchronized with disConnectServer so teardown and rebuild of con cannot interleave. It only
     * builds and wires the connection; connecting is left to connServer.
     */
    public synchronized boolean initConn() {
        if (this.con != null) {
            this.con.removeConnectionListener(this.connectionListener);
            this.con.disconnect();
        }
        // Cleared before the HOST/PORT check, so a failed init leaves con null and isLine false,
        // which makes every send a no-op.
        this.con = null;
        connConfig = null;
        IOTClient.handler.sendEmptyMessage(0);
        if (!TextUtils.isEmpty(HOST) && PORT != 0) {
            connConfig = new ConnectionConfiguration(HOST, PORT, IotService.realm);
            connConfig.setReconnectionAllowed(true);
            if (this.connectionCreationListener == null) {
                this.connectionCreationListener = new ConnectionCreationListener() {
                    @Override
                    public void connectionCreated(Connection conn) {
                        EventView.log(XmppTool.this.tag, "=====xmpp连接成功！");
                    }
                };
            }
            // No presence stanza is sent automatically at login.
            connConfig.setSendPresence(false);
            this.con = new XMPPConnection(connConfig);
            try {
                this.iqPacketListener = new PacketListener() {
                    @SuppressLint({"SuspiciousIndentation"})
                    @Override
                    public void processPacket(Packet ipacket) {
                        EventView.log(XmppTool.this.tag, "+++++++++++++++processPacket()++++++++++++++++");
                        EventView.log(XmppTool.this.tag, "packet==>>" + ipacket.toXML());
                        // Any IQ, including an ERROR one, counts as proof of being online: the
                        // tag, onceLock and message 1 are updated before dispatch by type. GET IQs
                        // are not dispatched further.
                        if (ipacket instanceof IQ) {
                            IotService.isOnlineTag = 1;
                            XmppTool.this.onceLock = true;
                            IOTClient.handler.sendEmptyMessage(1);
                            IQ iq = (IQ) ipacket;
                            String packetid = iq.getPacketID();
                            String childxml = iq.getChildElementXML();
                            if (iq.getType() == IQ.Type.ERROR) {
                                EventView.log(XmppTool.this.tag, "it is a ERROR IQ");
                                EventView.log(XmppTool.this.tag, "getError:" + iq.getError());
                                if (XmppTool.this.rmsgRecevieListener != null) {
                                    XmppTool.this.rmsgRecevieListener.onErrMsg(packetid, iq);
                                }
                                if (XmppTool.this.pingRecevieListener != null) {
                                    XmppTool.this.pingRecevieListener.onErrMsg(packetid, iq);
                                }
                            } else if (iq.getType() == IQ.Type.RESULT) {
                                EventView.log(XmppTool.this.tag, "it is a RESULT IQ");
                                EventView.log(XmppTool.this.tag, "childXml=" + childxml);
                                if (XmppTool.this.rmsgRecevieListener != null) {
                                    XmppTool.this.rmsgRecevieListener.onResultMsg(packetid, iq);
                                }
                                if (XmppTool.this.pingRecevieListener != null) {
                                    XmppTool.this.pingRecevieListener.onResultMsg(packetid, iq);
                                }
                            } else if (iq.getType() == IQ.Type.SET) {
                                EventView.log(XmppTool.this.tag, "it is a SET IQ");
                                EventView.log(XmppTool.this.tag, "childXml=" + childxml);
                                // The debug listener sees every SET child XML, including notify
                                // payloads, before the routing below.
                                if (XmppTool.this.debugListener != null) {
                                    XmppTool.this.debugListener.onReceive(childxml);
                                }
                                // Example: childxml "<nms>{\"a\":1}</nms>" takes the else branch;
                                // its text content {"a":1} is parsed into a JSONObject and passed
                                // through DataParseUtil.parseNotifyData to onNotify. Any other SET
                                // payload, or an empty one, goes to the receive listeners.
                                if (TextUtils.isEmpty(childxml) || !childxml.startsWith("<nms>")) {
                                    if (XmppTool.this.rmsgRecevieListener != null) {
                                        XmppTool.this.rmsgRecevieListener.onSetMsg(packetid, iq);
                                    }
                                    if (XmppTool.this.pingRecevieListener != null) {
                                        XmppTool.this.pingRecevieListener.onSetMsg(packetid, iq);
                                    }
                                } else {
                                    String notifyStr = DomUtils.getInstance().xml2Element(childxml).getTextContent();
                                    // A notify is dropped when no listener is set or the text is
                                    // empty; malformed JSON is logged and swallowed.
                                    if (XmppTool.notifyListener != null && !TextUtils.isEmpty(notifyStr)) {
                                        try {
                                            JSONObject jo = new JSONObject(notifyStr);
                                            XmppTool.notifyListener.onNotify(DataParseUtil.parseNotifyData(jo));
                                        } catch (JSONException e) {
                                            BleLocalDevice.printException(e);
                                        }
                                    }
                                }
                            }
                        }
                        EventView.log(XmppTool.this.tag, "-----------processPacket() end-----------");
                    }
                };
                // Limits the receive listener to IQ packets; message and presence stanzas never
                // reach processPacket.
                this.iqPacketFilter = new PacketTypeFilter(IQ.class);
                this.con.addPacketListener(this.iqPacketListener, this.iqPacketFilter);
                // Paired with an accept-all filter, so every outgoing packet is logged. When a
                // debug listener is set, a non-IQ packet makes the cast throw, and the catch below
                // only logs it.
                this.con.addPacketSendingListener(new PacketListener() {
                    @Override
                    public void processPacket(Packet p) {
                        EventView.log(XmppTool.this.tag, "send packet>>>>>>:" + p.toXML());
                        try {
                            if (XmppTool.this.debugListener != null && ((IQ) p).getType() == IQ.Type.SET) {
                                XmppTool.this.debugListener.onSend(((IQ) p).getChildElementXML());
                            }
                        } catch (Exception e) {
                            BleLocalDevice.printException(e);
                        }
                    }
                }, new PacketFilter() {
                    @Override
                    public boolean accept(Packet packet) {
                        return true;
                    }
                });
                // Returning true means the connection was built and wired, not that it is
                // connected.
                this.con.addConnectionListener(this.connectionListener);
                return true;
            } catch (Exception e) {
                BleLocalDevice.printException(e);
                IOTClient.handler.sendEmptyMessage(2);
                EventView.d(this.tag, Log.getStackTraceString(e));
                return false;
            }
        }
        return false;
    }

    public boolean isLine() {
        try {
            // Used as the gate for every send; any exception while querying the connection is
            // treated as offline.
            return getCon() != null && getCon().isConnected() && getCon().isAuthenticated();
        } catch (Exception e) {
            BleLocalDevice.printException(e);
            return false;
        }
    }

    /**
     * Returns 2 if a login is already running, 1 on success, 3 on an XMPPException (after
     * disconnecting and scheduling message 5 in 5000 ms), and 0 when con is null, already
     * authenticated or not connected (posting 3) or on any other exception (posting 4).
     */
    public int login(String userName, String passwd, String resource) {
        synchronized (XmppTool.class) {
            if (isLoginingRmsg) {
                return 2;
            }
            isLoginingRmsg = true;
        }
        try {
            if (this.con != null && !this.con.isAuthenticated() && this.con.isConnected()) {
                // The password is masked in the log; user name and resource are logged as given.
                EventView.log(this.tag, "=====执行登录 " + userName + "   " + "***" + "   " + resource);
                // Providers are registered before authenticating, so IQs arriving right after
                // login are parsed by them; doBind comes after login because it sends only when
                // isLine holds.
                registerIqProvider();
                this.con.login(userName, passwd, resource);
                doBind();
                IOTClient.handler.sendEmptyMessage(1);
                isLoginingRmsg = false;
                return 1;
            }
            IOTClient.handler.sendEmptyMessage(3);
            isLoginingRmsg = false;
            return 0;
        } catch (XMPPException e) {
            BleLocalDevice.printException(e);
            if (this.con != null) {
                this.con.disconnect();
            }
            IOTClient.handler.sendEmptyMessageDelayed(5, 5000L);
            isLoginingRmsg = false;
            return 3;
        } catch (Exception e) {
            IOTClient.handler.sendEmptyMessage(4);
            BleLocalDevice.printException(e);
            isLoginingRmsg = false;
            return 0;
        }
    }

    public void pingSend(String iqid, String from, String to) {
        // Silently does nothing when not connected and authenticated.
        if (isLine()) {
            IQ pingiq = getXmppPingIq(iqid, from, to);
            this.con.sendPacket(pingiq);
        }
    }

    public void sendPacket(IQ iq) {
        if (isLine()) {
            this.con.sendPacket(iq);
        }
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        xmppConnectListener = listener;
    }

    public void setPingRecevieListener(RmsgRecevieListener mRecevieListener) {
        this.pingRecevieListener = mRecevieListener;
    }

    public void setRmsgDebugListener(RmsgDebugListener listener) {
        this.debugListener = listener;
    }

    public void setRmsgRecevieListener(RmsgRecevieListener mRecevieListener) {
        this.rmsgRecevieListener = mRecevieListener;
    }

    public synchronized void disConnectServer(IOTCommonListener<String> listener) {
        // con is cleared only when it was connected; otherwise it is left as is. The listener's
        // onSuccess is called in either case.
        if (this.con != null && this.con.isConnected()) {
            this.con.disconnect();
            this.con = null;
        }
        if (listener != null) {
            listener.onSuccess("");
        }
    }

    // Rebuilds the query's inner XML from the parser events until </query>.
    public class CtlIQProvider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            // done becomes 1 only at the closing query tag; the check at the loop's end then stops
            // parser.next() from running after parser is nulled.
            int done = 0;
            int eventType = XmlPullParser.START_DOCUMENT;
            String content = "";
            // The local eventType starts at START_DOCUMENT, so the first pass reads no event and
            // only the name check below can add anything.
            while (done == 0) {
                // Only a ctl element under the parser at entry is copied here, with attribute
                // values taken raw.
                if (eventType == XmlPullParser.START_DOCUMENT && "ctl".equals(parser.getName())) {
                    String tagXml = content + "<" + parser.getName();
                    int attributeCount = parser.getAttributeCount();
                    for (int index = 0; index < attributeCount; index++) {
                        tagXml = tagXml + " " + parser.getAttributeName(index) + "=\"" + parser.getAttributeValue(index) + "\"";
                    }
                    content = tagXml + ">";
                } else if (eventType == XmlPullParser.START_TAG) {
                    String tagXml = content + "<" + parser.getName();
                    int attributeCount = parser.getAttributeCount();
                    for (int index = 0; index < attributeCount; index++) {
                        // Attribute values of nested start tags pass through
                        // DataParseUtil.strSpecialMg, unlike the raw copy above.
                        tagXml = tagXml + " " + parser.getAttributeName(index) + "=\""
                                + DataParseUtil.strSpecialMg(parser.getAttributeValue(index)) + "\"";
                    }
                    content = tagXml + ">";
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text is appended unescaped.
                    content = content + parser.getText();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // The first closing query tag ends the walk and is not copied, so content
                    // holds only the inner markup.
                    if ("query".equals(parser.getName())) {
                        done = 1;
                        parser = null;
                    } else {
                        content = content + "</" + parser.getName() + ">";
                    }
                }
                if (done == 0) {
                    eventType = parser.next();
                }
            }
            return new CtlIQ(content);
        }
    }

    /**
     * Same walk as CtlIQProvider, but the first-pass check looks for nm and text is HTML-encoded.
     * Example: <query><nm k="v">a&lt;b</nm></query> yields <nm k="v">a&lt;b</nm>, because the
     * parser reports the text as a<b and htmlEncode escapes it again.
     */
    class NotifyIqProvider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            int done = 0;
            int eventType = XmlPullParser.START_DOCUMENT;
            String content = "";
            while (done == 0) {
                if (eventType == XmlPullParser.START_DOCUMENT && "nm".equals(parser.getName())) {
                    String tagXml = content + "<" + parser.getName();
                    int attributeCount = parser.getAttributeCount();
                    for (int index = 0; index < attributeCount; index++) {
                        tagXml = tagXml + " " + parser.getAttributeName(index) + "=\"" + parser.getAttributeValue(index) + "\"";
                    }
                    content = tagXml + ">";
                } else if (eventType == XmlPullParser.START_TAG) {
                    String tagXml = content + "<" + parser.getName();
                    int attributeCount = parser.getAttributeCount();
                    for (int index = 0; index < attributeCount; index++) {
                        tagXml = tagXml + " " + parser.getAttributeName(index) + "=\"" + parser.getAttributeValue(index) + "\"";
                    }
                    content = tagXml + ">";
                } else if (eventType == XmlPullParser.TEXT) {
                    // Re-escaping keeps characters such as < and & from breaking the rebuilt XML;
                    // attribute values are still copied raw.
                    content = content + TextUtils.htmlEncode(parser.getText());
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("query".equals(parser.getName())) {
                        done = 1;
                        parser = null;
                    } else {
                        content = content + "</" + parser.getName() + ">";
                    }
                }
                if (done == 0) {
                    eventType = parser.next();
                }
            }
            return new NotifyIq(content);
        }
    }

    /**
     * Registered for the com:sf namespace; same walk as CtlIQProvider, but attribute values and
     * text are all copied unchanged.
     */
    class PublishIqProvider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            int done = 0;
            int eventType = XmlPullParser.START_DOCUMENT;
            String content = "";
            while (done == 0) {
                if (eventType == XmlPullParser.START_DOCUMENT && "ctl".equals(parser.getName())) {
                    String tagXml = content + "<" + parser.getName();
                    int attributeCount = parser.getAttributeCount();
                    for (int index = 0; index < attributeCount; index++) {
                        tagXml = tagXml + " " + parser.getAttributeName(index) + "=\"" + parser.getAttributeValue(index) + "\"";
                    }
                    content = tagXml + ">";
                } else if (eventType == XmlPullParser.START_TAG) {
                    String tagXml = content + "<" + parser.getName();
                    int attributeCount = parser.getAttributeCount();
                    for (int index = 0; index < attributeCount; index++) {
                        tagXml = tagXml + " " + parser.getAttributeName(index) + "=\"" + parser.getAttributeValue(index) + "\"";
                    }
                    content = tagXml + ">";
                } else if (eventType == XmlPullParser.TEXT) {
                    content = content + parser.getText();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("query".equals(parser.getName())) {
                        done = 1;
                        parser = null;
                    } else {
                        content = content + "</" + parser.getName() + ">";
                    }
                }
                if (done == 0) {
                    eventType = parser.next();
                }
            }
            return new PublishIq(content);
        }
    }

    /**
     * getChildElementXML returns the stored string verbatim, so the packet listener's childxml is
     * exactly what NotifyIqProvider rebuilt.
     */
    class NotifyIq extends IQ {
        public String content;

        public NotifyIq(String text) {
            this.content = text;
        }

        @Override
        public String getChildElementXML() {
            return this.content;
        }
    }

    /**
     * Holds the markup rebuilt by PublishIqProvider and returns it unchanged as the child XML.
     */
    class PublishIq extends IQ {
        public String content;

        public PublishIq(String text) {
            this.content = text;
        }

        @Override
        public String getChildElementXML() {
            return this.content;
        }
    }

    /**
     * Holds the markup rebuilt by CtlIQProvider and returns it unchanged as the child XML.
     */
    public class CtlIQ extends IQ {
        private String mContent;

        public CtlIQ(String content) {
            this.mContent = content;
        }

        @Override
        public String getChildElementXML() {
            return this.mContent;
        }
    }
}
