/*
 * Provisions a device onto the user's Wi-Fi. It first broadcasts the credentials with an
 * EsptouchTask while polling the local network over UDP for a GetDeviceInfo reply. If that poll
 * times out, it joins the device's own access point and sends the SSID and password directly. Each
 * UDP command is an XML string that getBufferData prefixes with a three-byte header and a CRC8
 * checksum. After the device answers SetSlkParamOK it is sent SlkRbt and registered through
 * addDevice, and success is reported either after a fixed delay (access-point path) or after the
 * device is found again and queried over XMPP (broadcast path). All progress and errors go through
 * the SmartConfigListener, which must be registered before startSmartConfig because it is called
 * without null checks.
 */
package com.elnolor.lib_iot_client.smartconfigv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.SmartConfigListener;
import com.elnolor.lib_iot_client.SmartConfigerCtx;
import com.elnolor.lib_iot_client.WifiConfigStep;
import com.elnolor.lib_iot_client.api.IOTDiscoveryDevicesApi;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.entity_private.DeviceInfo;
import com.elnolor.lib_iot_client.entity_private.DeviceInfo_Private;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.smartconfig.localNet_config.XmlHelper;
import com.elnolor.lib_iot_client.smartconfig.remoteNet_config.SmartConfigPingDevice;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.EspWifiAdminSimple;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.EsptouchTask;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.IEsptouchListener;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.IEsptouchResult;
import com.elnolor.lib_iot_client.smartconfigv2.esptouch.IEsptouchTask;
import com.elnolor.lib_iot_client.smartconfigv2.udpconnecter.GetDeviceInfoClient;
import com.elnolor.lib_iot_client.smartconfigv2.udpconnecter.SetSlkParamClient;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;
import com.elnolor.lib_iot_client.util.SLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SmartConfigerManagerV2 implements SmartConfigerCtx {
    private static String TAG = "SmartConfigerManagerV2";
    /**
     * Not read by any of the methods in this class.
     */
    private final int retryCount = 7;
    SmartConfigListener smartConfigListener;
    /**
     * Guard for the access-point path: set on the first parsable GetDeviceInfo reply so later
     * replies from the same poll are ignored.
     */
    boolean isRcvData = false;
    /**
     * Serial of the device being provisioned; empty until a reply has been parsed, so early
     * failures report an empty sn.
     */
    String sn = "";
    IOTDeviceType iotDeviceType;
    Context context;
    /**
     * Static flag shared by all instances: 0 means crc8_table must be rebuilt before use, 1 means
     * it is ready.
     */
    private static int made_table = 0;
    private EspWifiAdminSimple mWifiAdmin;
    /**
     * Timeout value handed to the broadcast GetDeviceInfo poll in startSmartConfigPlusAndAp; when
     * it expires the access-point fallback may start.
     */
    private static int smartConfigTimeout = 90;

    /**
     * Lookup table for CRC8 with polynomial 0x07, indexed by the unsigned value of the running
     * checksum XOR the next byte.
     */
    private static byte[] crc8_table = new byte[256];///CRC8查表中的数值
    String ssid;
    String password;
    String id;
    String deviceType;
    /**
     * Created anew by each startSmartConfig; checkXmppIsConnectAndPing needs it non-null.
     */
    SmartConfigPingDevice smartConfigPingDevice;
    /**
     * Written by the background EsptouchAsyncTask3 and interrupted from the UDP callbacks and
     * stopSmartConfig, so every reader checks it for null first.
     */
    IEsptouchTask mEsptouchTask;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Per-result callbacks do nothing; results are read only from the list that executeForResults
     * returns.
     */
    private IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {

        }
    };
    /**
     * Bound to the looper of the thread that constructs this manager, so the final success
     * callbacks run on that thread rather than on the UDP callback thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Access-point path: addDevice posts this after a 5000 ms delay and success is
                // reported without any further check.
                case 1:
                    smartConfigListener.onWIFI_CONFIG_OK(null, sn, iotDeviceType);
                    break;
                // Broadcast path: the device has been seen on the router, so it is asked for its
                // version over XMPP before success is reported.
                case 2://检查在线状态
                    DeviceInfo_Private deviceInfo = (DeviceInfo_Private) msg.obj;
                    IOTDeviceInfo iotDeviceInfo = new IOTDeviceInfo();
                    iotDeviceInfo.sn = deviceInfo.sn;
                    iotDeviceInfo.iotDeviceType = IOTDeviceType.getEnumFromRealm(deviceInfo.realm);
                    IOTXmppDevice iotXmppDevice = new IOTXmppDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
                    Element elingctl = DomUtils.getInstance().getDocument().createElement("ctl");
                    elingctl.setAttribute("td", "GetWKVer");
                    elingctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
                    // Success is reported whether the query answers or fails, so this query only
                    // delays the report until a reply or an error arrives; the device object is
                    // destroyed in both branches.
                    iotXmppDevice.SendCtlWithCb(elingctl, "", "WKVer", 3000, 10, new SendCtlListener() {
                        @Override
                        public void onErr(int err, String errmsg) {
                            smartConfigListener.onWIFI_CONFIG_OK(null, sn, iotDeviceType);
                            iotXmppDevice.Destroy();
                        }

                        @Override
                        public void onReceiveCtl(Element body) {
                            smartConfigListener.onWIFI_CONFIG_OK(null, sn, iotDeviceType);
                            iotXmppDevice.Destroy();
                        }
                    });
                    break;
            }
        }
    };
    boolean isFindDevice = false;

    public SmartConfigerManagerV2(Context context) {
        this.context = context;
    }

    /**
     * 添加到服务器
     *
     * @param isAp
     * @param deviceInfo
     */
    final void addDevice(final boolean isAp, final DeviceInfo deviceInfo) {
        IOTDiscoveryDevicesApi iotDiscoveryDevicesApi = new IOTDiscoveryDevicesApi();
        final DeviceInfo_Private deviceInfo_Private = new DeviceInfo_Private();
        deviceInfo_Private.id = deviceInfo.getJid();
        deviceInfo_Private.cls = deviceInfo.getDeviceType();
        deviceInfo_Private.nickname = "";
        // parseSN fills in the sn and realm from the jid; checkIsConnectedRouter matches replies
        // against that sn.
        DataParseUtil.parseSN(deviceInfo_Private);
        iotDiscoveryDevicesApi.updateDevice(context, deviceInfo_Private, new IOTCommonListener<String>() {
            @Override
            public void onFail(int err, String errmsg) {
                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetPermisionDenied_AddDeviceFail, errmsg, null, null, sn, iotDeviceType);
            }

            @Override
            public void onSuccess(String data) {
                if (isAp) {
                    smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_CONFIGURING2);
                } else {
                    smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.SCM_CLOUD_CONFIG_OK);
                }
                if (isAp) {
                    handler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    checkIsConnectedRouter(deviceInfo_Private);
                }
            }
        });
    }

    /**
     * Polls the local network by broadcast until the provisioned device replies with verify key
     * "0" and a jid containing its sn, then posts message 2 so the XMPP check runs on the
     * handler's thread.
     */
    private void checkIsConnectedRouter(final DeviceInfo_Private deviceInfo_Private) {
        // Reset before polling so a match from an earlier run cannot suppress this one.
        isFindDevice = false;
        getDeviceInfo(60, new UdpConnectionListener() {
            @Override
            public void onDataReceive(String recStr, SocketAddress socketAddress) {
                // Cheap text filter before XML parsing: replies from other devices do not contain
                // this sn and are skipped.
                if (TextUtils.isEmpty(recStr) || !recStr.contains(deviceInfo_Private.sn)) {
                    return;
                }
                DeviceInfo devInfo = parseDeviceInfo(recStr, socketAddress);
                if (devInfo != null && !TextUtils.isEmpty(devInfo.getVerifyKey()) && devInfo.getJid().contains(deviceInfo_Private.sn) &&
                        "0".equals(devInfo.getVerifyKey())) {
                    // Several matching replies may arrive before the poll stops; only the first
                    // posts the message.
                    if (!isFindDevice) {
                        isFindDevice = true;
                        GetDeviceInfoClient.getInstance(context).stopUdpConn();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = deviceInfo_Private;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Timeout after a match has already been handled is not an error, so failure is
                // reported only when no match arrived.
                if (!isFindDevice) {
                    smartConfigListener.onWIFI_CONFIG_FAIL(errCode, errMsg + "check reBoot fail", null, null, deviceInfo_Private.sn, IOTDeviceType.getEnumFromRealm(deviceInfo_Private.realm));
                }
            }
        });
    }

    /**
     * Runs one ping of the XMPP link in the background. On failure it restarts the IotService
     * connection, and either way it stops the ping task after the first result, so this only
     * nudges the connection and never blocks the provisioning flow.
     */
    private void checkXmppIsConnectAndPing() {
        SLog.i(TAG, "###########检查xmpp连接");
        smartConfigPingDevice.setLoopConfig(1000 * 10, 1);
        smartConfigPingDevice.pingDevice(IotService.realm, new IOTCommonListener<String>() {
            @Override
            public void onFail(int err, String errmsg) {
                SLog.i(TAG, "###########xmpp连接异常开始重连");
                IotService.getInst(context).startConn();
                smartConfigPingDevice.stopTask();
            }

            @Override
            public void onSuccess(String msg) {
                SLog.i(TAG, "###########xmpp连接良好");
                smartConfigPingDevice.stopTask();
            }
        });
    }

    /**
     * apm重设后自动切换到预配置的Ap
     */
    final void connectPreWifi(final IOTCommonListener<Object> pingListener) {
        // Reconnects the phone to the SSID stored by startSmartConfig with a 60 000 ms timeout;
        // ssid must be non-null. Called with a null listener after an access-point failure, where
        // the result is not needed.
        ConnectWifiManager.getInstance(context).startConnWifi(60 * 1000, ssid, ssid.length(), password, pingListener);
    }

    /**
     * crc8
     * @param crc
     * @param value
     * @return
     */
    private byte crc8(byte crc, byte value) {
        // The table is built lazily because getBufferData clears it before each frame.
        if (made_table == 0) {
            init_crc8();
        }
        crc = (byte) (crc ^ value);
        byte i = (byte) (crc & 0xff);
        // Masking with 0xff turns the signed byte into an index from 0 to 255; a byte of 0x80
        // (-128) becomes index 128.
        crc = crc8_table[i & 0xff];
        return crc;
    }

    /**
     * Fills crc8_table by shifting each index left eight times and XORing in 0x07 whenever the top
     * bit was set. Trace for i = 1: the bit moves up to 0x80 after seven shifts, and the eighth
     * shift drops it and XORs in 0x07, so entry 1 is 0x07.
     */
    private void init_crc8() {
        crc8_table = new byte[256];
        byte POLY = 0x07;
        if (made_table == 0) {
            for (int i = 0; i < 256; i++) {
                byte crc = (byte) i;
                for (int j = 0; j < 8; j++) {
                    // crc is promoted to int before shifting; the cast back to byte drops bit 8,
                    // which leaves only the low eight bits of the shifted value XOR the
                    // polynomial.
                    crc = (byte) ((crc << 1) ^ (Int2Boolean(crc & 0x80) ? POLY : 0));
                }
                crc8_table[i] = (byte) (crc & 0xff);
            }
            made_table = 1;
        }
    }

    private boolean Int2Boolean(int i) {
        return (i != 0);
    }

    /**
     * 获取数据
     */
    private byte[] getBufferData(String xmlStr) {
        byte sum = 0;
        // Clearing the table and flag makes the first crc8 call below rebuild it from scratch.
        crc8_table = new byte[256];
        made_table = 0;
        // Uses the platform default charset, so the checksum covers exactly the bytes that follow
        // the header.
        byte[] bData = xmlStr.getBytes();
        int[] buftest = new int[1024];
        int len = bData.length;
        for (int i = 0; i < len; i++) {
            buftest[i] = 120 + bData[i];
            sum = crc8(sum, bData[i]);
        }
        byte[] bData1 = new byte[bData.length + 4];
        bData1[0] = 0x42;
        bData1[1] = (byte) 0xA4;
        bData1[2] = 0x59;
        bData1[3] = sum;
        for (int i = 0; i < bData.length; i++) {
            bData1[4 + i] = bData[i];
        }
        return bData1;
    }

    /**
     * Broadcasts a GetDeviceInfo request on the local network through GetDeviceInfoClient. Replies
     * arrive through the listener until the timeout, when onFail is called; callers stop the
     * client themselves once they have a match.
     */
    final void getDeviceInfo(int timeout, final UdpConnectionListener udpConnectionListener) {
        String fromStr = ParamKey.getParam(context, ParamKey.USERIDKEY) + "@ecouser.net";
        String LBDevInfoStr = "<su id='123' from='" + fromStr + "' xmlns='com:ctl'><ctl td=\"GetDeviceInfo\"/></su>";
        GetDeviceInfoClient.getInstance(context).startUdpConn(timeout, getBufferData(LBDevInfoStr), udpConnectionListener);
    }

    /**
     * Same request as getDeviceInfo but sent to one fixed address and port through
     * SetSlkParamClient, for when the phone is joined to the device's own access point. Any
     * exception while resolving or starting is turned into onFail with comErr, so the caller
     * always gets a callback.
     */
    final void getDeviceInfoBySingle(int timeout, final UdpConnectionListener udpConnectionListener) {
        String fromStr = ParamKey.getParam(context, ParamKey.USERIDKEY) + "@ecouser.net";
        String LBDevInfoStr = "<su id='123' from='" + fromStr + "' xmlns='com:ctl'><ctl td=\"GetDeviceInfo\"/></su>";
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName("192.168.5.1"), 1900);
            SetSlkParamClient.getInstance(context, socketAddress).startUdpConn(timeout, getBufferData(LBDevInfoStr), udpConnectionListener);
        } catch (Exception e) {
            e.printStackTrace();
            udpConnectionListener.onFail(ErrCode.comErr, e.getMessage());
        }
    }

    /**
     * Turns a reply into a DeviceInfo, or returns null when the reply's ctl element is not td
     * DeviceInfo or lacks a MID or class element. The wd element is optional; without it the
     * verify key stays unset. Parse and IO errors are printed and also yield null.
     */
    final DeviceInfo parseDeviceInfo(String recStr, SocketAddress socketAddress) {
        DeviceInfo devInfo = null;
        try {
            Document document;
            Element ctlElement;
            XmlHelper xmlHelper = new XmlHelper();
            document = xmlHelper.createDocument(recStr);
            Document ctldocument = xmlHelper.getCtlDoc(document);
            ctlElement = ctldocument.getDocumentElement();
            if (ctlElement.getAttribute("td").equals("DeviceInfo")) {
                NodeList wdNodeList = ctlElement.getElementsByTagName("wd");
                NodeList midNodeList = ctlElement.getElementsByTagName("MID");
                NodeList classNodeList = ctlElement.getElementsByTagName("class");
                if (midNodeList.getLength() == 0 || classNodeList.getLength() == 0) {
                    return devInfo;
                }
                devInfo = new DeviceInfo();
                devInfo.c = DomUtils.getInstance().getNodeAttribute(ctlElement, "c");
                if (wdNodeList.getLength() != 0) {
                    String verifyKey = ((Element) wdNodeList.item(0)).getFirstChild().getNodeValue();
                    // Pads a three-character key to four characters, e.g. "123" becomes "0123".
                    if (3 == verifyKey.length()) {
                        verifyKey = "0" + verifyKey;
                    }
                    devInfo.setVerifyKey(verifyKey);
                }

                String jid = ((Element) midNodeList.item(0)).getFirstChild().getNodeValue();
                String deviceType = ((Element) classNodeList.item(0)).getFirstChild().getNodeValue();
                devInfo.setJid(jid);
                devInfo.setDeviceType(deviceType);
                if (socketAddress != null) {
                    devInfo.setSrcIp(socketAddress.toString().split(":")[0].substring(1));
                }
            }
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return devInfo;
    }

    /**
     * Sends SetSlkParam to port 3232 on the host that sent the reply. isSetSslid true adds the
     * stored ssid and psk, which the access-point path needs; false sends only user and server
     * address, which the broadcast path uses once the device already reached the router. Any
     * failure while building the address reports SCM_DEVICE_CONFIG_FAIL to the listener.
     */
    final void setSlkParam(boolean isSetSslid, int timeout, SocketAddress socketAddress, final UdpConnectionListener udpConnectionListener) {
        String user = ParamKey.getParam(context, ParamKey.USERIDKEY) + "@ecouser.net";
        String lb = DataParseUtil.getLbUrl(context);
        String command = "";
        if (isSetSslid) {
            //配置ssid名称密码
            command = "<ctl td='SetSlkParam' " + "ssid='" + DataParseUtil.strSpecialMg(ssid) + "' psk='" + DataParseUtil.strSpecialMg(password) + "' " + "user='" + user + "' lb='" + lb + "'/>";
        } else {
            //不配ssid名称密码
            command = "<ctl td='SetSlkParam'  " + "user='" + user + "' lb='" + lb + "'/>";
        }
        InetSocketAddress inetSocketAddress;
        try {
            String ip = socketAddress.toString().split(":")[0].replace("/", "");
            inetSocketAddress = new InetSocketAddress(InetAddress.getByName(ip), 3232);
            SetSlkParamClient.getInstance(context, inetSocketAddress).startUdpConn(timeout, getBufferData(command), udpConnectionListener);
        } catch (Exception e) {
            udpConnectionListener.onFail(ErrCode.SmartConfigNet_SCM_DEVICE_CONFIG_FAIL, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 发送SlkRbt指令
     */
    final void SlkRbt(int timeout, SocketAddress socketAddress) {
        InetSocketAddress inetSocketAddress;
        try {
            String ip = socketAddress.toString().split(":")[0].replace("/", "");
            inetSocketAddress = new InetSocketAddress(InetAddress.getByName(ip), 3232);
            SetSlkParamClient.getInstance(context, inetSocketAddress).startUdpConn(timeout, getBufferData("<ctl td='SlkRbt'/>"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动Apm配网
     */
    private void startApConfig() {
        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_PLEASE_CONNECT_TO_DEVICE_AP);
        ConnectWifiManager.getInstance(context).startConnWifi(60 * 1000, "ELNOLOR_", 12, "", new IOTCommonListener<Object>() {
            @Override
            public void onFail(int err, String errmsg) {
                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_Connect_Ap_FAIL, ("ConnectAp err," + errmsg), null, null, sn, iotDeviceType);
            }

            @Override
            public void onSuccess(Object result) {
                smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_CONFIGURING);
                // The broadcast attempt may still be running on joining the access point; it and
                // both UDP clients are stopped so their sockets and callbacks do not overlap with
                // this stage.
                if (mEsptouchTask != null) {
                    mEsptouchTask.interrupt();
                }
                GetDeviceInfoClient.getInstance(context).stopUdpConn();
                SetSlkParamClient.getInstance(context, null).stopUdpConn();

                // Reset before the query so the first parsable reply of this poll is the one acted
                // on.
                isRcvData = false;
                getDeviceInfoBySingle(60, new UdpConnectionListener() {
                    @Override
                    public void onDataReceive(String recStr, SocketAddress socketAddress) {
                        if (!isRcvData) {
                            final DeviceInfo devInfo = parseDeviceInfo(recStr, socketAddress);
                            if (devInfo == null) {
                                return;
                            }
                            isRcvData = true;
                            SetSlkParamClient.getInstance(context, null).stopUdpConn();
                            // sn and iotDeviceType are set here so every later failure in this
                            // path reports the device that answered.
                            sn = DataParseUtil.parseSN(devInfo.getJid()).sn;
                            iotDeviceType = DataParseUtil.parseSN(devInfo.getJid()).iotDeviceType;

                            //需要重新配置ssid和psk
                            setSlkParam(true, 20, socketAddress, new UdpConnectionListener() {
                                @Override
                                public void onDataReceive(String recStr, SocketAddress socketAddress) {
                                    SetSlkParamClient.getInstance(context, null).stopUdpConn();

                                    Element ctlElement = DomUtils.getInstance().xml2Element(recStr);
                                    String tdStr = DomUtils.getInstance().getNodeAttribute(ctlElement, "td");
                                    if ("SetSlkParamOK".equals(tdStr)) {
                                        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_DEVICE_CONFIG_OK);
                                        // The reboot command goes out before the phone leaves the
                                        // device's access point, while the device is still
                                        // reachable.
                                        SlkRbt(1, socketAddress);

                                        connectPreWifi(new IOTCommonListener<Object>() {
                                            @Override
                                            public void onFail(int err, String errmsg) {
                                                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_Connect_Ap_FAIL, ("switch prewifi err," + errmsg), null, null, sn, iotDeviceType);
                                            }

                                            @Override
                                            public void onSuccess(Object result) {
                                                GetDeviceInfoClient.getInstance(context).stopUdpConn();
                                                getDeviceInfo(60, new UdpConnectionListener() {
                                                    @Override
                                                    public void onDataReceive(String recStr, SocketAddress socketAddress) {
                                                        DeviceInfo devInfo1 = parseDeviceInfo(recStr, socketAddress);
                                                        // Only the device configured above counts; replies
                                                        // from other devices on the user's network are
                                                        // ignored and the poll continues.
                                                        if (devInfo1 != null && devInfo1.getJid().equals(devInfo.getJid())) {
                                                            GetDeviceInfoClient.getInstance(context).stopUdpConn();
                                                            smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_CONFIGURING1);
                                                            // stopSmartConfig also drops the Wi-Fi binding set
                                                            // up by transWifiData, so addDevice reaches the
                                                            // server over the normal default network.
                                                            stopSmartConfig();
                                                            addDevice(true, devInfo);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail(int errCode, String errMsg) {
                                                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_APM_ROUTER_CONNECT_FAIL, "CheckConnectRouter timeout", null, null, sn, iotDeviceType);
                                                    }
                                                });
                                            }
                                        });

                                    } else if ("SetSlkParamFail".equals(tdStr)) {
                                        String errno = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "errno");
                                        String admin = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "admin");
                                        // The device's admin attribute is wrapped in a JSON-like
                                        // string so the listener gets both who holds the device
                                        // and the reason.
                                        admin = "{'admin':'" + admin + "','error':'permission denied'}";
                                        // An errno attribute such as "5" becomes error code 5; an
                                        // empty one becomes -1.
                                        smartConfigListener.onWIFI_CONFIG_FAIL(TextUtils.isEmpty(errno) ? -1 : Integer.valueOf(errno), admin, null, null, sn, iotDeviceType);
                                    } else {
                                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "error td", null, null, sn, iotDeviceType);
                                    }
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {//配置apm失败
                                    // Returns the phone to the user's Wi-Fi before reporting, with
                                    // no callback for the outcome.
                                    connectPreWifi(null);
                                    smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_APM_DEVICE_CONFIG_FAIL, "APM_DEVICE_CONFIG_FAIL", null, null, sn, iotDeviceType);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "GetDeviceInfo timeout", null, null, sn, iotDeviceType);
                    }
                });
            }
        });
    }

    /**
     * Reads the mobile-data switch through reflection on ConnectivityManager. With arg null it
     * looks up and calls the no-argument method. Any reflection or cast failure is logged and
     * returns false, so false can mean either off or unknown.
     */
    public static boolean getMobileDataState(Context context, Object[] arg) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = cm.getClass().getMethod("getMobileDataEnabled", arg == null ? null : new Class[]{arg.getClass()});
            boolean isOpen = (Boolean) method.invoke(cm, arg);
            return isOpen;
        } catch (Exception e) {
            SLog.i(TAG, "得到移动数据状态出错");
            return false;
        }
    }

    /**
     * 开关移动数据服务
     */
    public static void setMobileData(Context pContext, boolean pBoolean) {
        try {
            ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, pBoolean);
        } catch (Exception e) {
            e.printStackTrace();
            SLog.i(TAG, "移动数据设置错误: " + e.toString());
        }
    }

    /**
     * 预配置SmartConfig
     *
     * @param _id
     * @param ssid
     * @param password
     * @param iotDeviceListener
     */
    @Override
    public void PreSmartConfig(String _id, String ssid, String password, EcoRobotResponseListener<String> iotDeviceListener) {
        // Does no preparation; it only calls the listener back at once with an empty string, if
        // one was given.
        if (iotDeviceListener != null) {
            iotDeviceListener.onResult("");
        }
    }

    @Override
    public void registSmartConfigListener(SmartConfigListener smartConfigListener) {
        this.smartConfigListener = smartConfigListener;
    }

    @Override
    public void startSmartConfig(String id, String ssid, String password, String deviceType) {
        this.id = id;
        this.ssid = ssid;
        this.password = password;
        this.deviceType = deviceType;
        this.iotDeviceType = IOTDeviceType.getEnumFromRealm(deviceType);
        smartConfigPingDevice = new SmartConfigPingDevice();
        startSmartConfigPlusAndAp(true);

        // Binds the process to Wi-Fi for the run; stopSmartConfig releases it.
        transWifiData(context, true);
    }

    /**
     * Needs the phone to be on a Wi-Fi network with a known BSSID, otherwise the run fails at
     * once. It starts the Esptouch broadcast in the background and, in parallel, polls for
     * GetDeviceInfo replies for smartConfigTimeout. withApConfig decides whether a poll timeout
     * falls back to startApConfig or ends with a router-connect failure.
     */
    protected void startSmartConfigPlusAndAp(final boolean withApConfig) {
        mWifiAdmin = new EspWifiAdminSimple(context);
        if (mWifiAdmin.getWifiConnectedBssid() != null) {
            EsptouchAsyncTask3 mEsptouchAsyncTask3 = new EsptouchAsyncTask3();
            // Parameters in order: ssid, BSSID, password, hidden-SSID flag "YES", and a result
            // count of "1", which doInBackground parses back.
            mEsptouchAsyncTask3.execute(ssid, mWifiAdmin.getWifiConnectedBssid(), password, "YES", "1");
        } else {
            smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.comErr, "no bssid", null, null, sn, iotDeviceType);
            return;
        }

        getDeviceInfo(smartConfigTimeout, new UdpConnectionListener() {
            @Override
            public void onDataReceive(String recStr, final SocketAddress socketAddress) {
                final DeviceInfo devInfo = parseDeviceInfo(recStr, socketAddress);
                if (devInfo == null) {
                    return;
                }
                // Replies with c equal to "a" are skipped; the poll keeps listening.
                if (!TextUtils.isEmpty(devInfo.c) && devInfo.c.equals("a")) {
                    return;
                }
                // Only a reply with verify key "1" and c equal to "s" ends the poll; any other
                // reply is ignored and listening continues until the timeout.
                if (devInfo != null && !TextUtils.isEmpty(devInfo.getVerifyKey()) && "1".equals(devInfo.getVerifyKey()) && "s".equals(devInfo.c)) {
                    // All broadcast activity is stopped before the next step so no second reply
                    // restarts this branch.
                    ConnectWifiManager.getInstance(context).stopConnWifi();
                    GetDeviceInfoClient.getInstance(context).stopUdpConn();
                    if (mEsptouchTask != null) {
                        mEsptouchTask.interrupt();
                    }
                    sn = DataParseUtil.parseSN(devInfo.getJid()).sn;
                    iotDeviceType = DataParseUtil.parseSN(devInfo.getJid()).iotDeviceType;

                    checkXmppIsConnectAndPing();
                    smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.SCM_ROUTER_CONNECT_OK);
                    // The device is already on the router, so only user and server address are
                    // sent, without ssid and psk.
                    setSlkParam(false, 20, socketAddress, new UdpConnectionListener() {

                        @Override
                        public void onDataReceive(String recStr, SocketAddress socketAddress) {
                            SetSlkParamClient.getInstance(context, null).stopUdpConn();

                            Element ctlElement = DomUtils.getInstance().xml2Element(recStr);
                            String td = DomUtils.getInstance().getNodeAttribute(ctlElement, "td");
                            if ("SetSlkParamOK".equals(td)) {
                                SlkRbt(1, socketAddress);
                                // Stopping before addDevice drops the Wi-Fi binding so the server
                                // call uses the normal default network.
                                stopSmartConfig();
                                smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.SCM_DEVICE_CONFIG_OK);
                                addDevice(false, devInfo);
                            } else if ("SetSlkParamFail".equals(td)) {
                                String errno = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "errno");
                                String admin = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "admin");
                                admin = "{'admin':'" + admin + "','error':'permission denied'}";
                                smartConfigListener.onWIFI_CONFIG_FAIL(TextUtils.isEmpty(errno) ? -1 : Integer.valueOf(errno), admin, null, null, sn, iotDeviceType);
                            } else {
                                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "error td", null, null, sn, iotDeviceType);
                            }
                        }


                        @Override
                        public void onFail(int errCode, String errMsg) {//配置smartconfig失败
                            smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_SCM_DEVICE_CONFIG_FAIL, "SCM_DEVICE_CONFIG_FAIL", null, null, sn, iotDeviceType);
                        }
                    });
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Timeout with no accepted reply: the broadcast and poll are stopped before a
                // fallback or failure, since startApConfig will change the phone's Wi-Fi.
                if (mEsptouchTask != null) {
                    mEsptouchTask.interrupt();
                }
                GetDeviceInfoClient.getInstance(context).stopUdpConn();
                if (withApConfig) {
                    startApConfig();
                } else {
                    smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_SCM_ROUTER_CONNECT_FAIL, "SCM_ROUTER_CONNECT_FAIL", null, null, sn, iotDeviceType);
                }
            }
        });
    }

    @Override
    public void stopSmartConfig() {
        ConnectWifiManager.getInstance(context).stopConnWifi();
        GetDeviceInfoClient.getInstance(context).stopUdpConn();
        SetSlkParamClient.getInstance(context, null).stopUdpConn();
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }

        transWifiData(context, false);
    }

    @SuppressLint("NewApi")
    protected void transWifiData(Context context, boolean isOpen) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (!isOpen) {
                if (networkCallback != null) {
                    ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                }
                ConnectivityManager.setProcessDefaultNetwork(null);
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                NetworkRequest request = builder.build();
                // A fresh callback object is made each time, so the previous one is unregistered
                // first; otherwise it would stay registered and could rebind the process later.
                if (networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                };
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    /**
     * Runs the blocking Esptouch broadcast off the main thread and publishes the task to
     * mEsptouchTask so other callbacks can interrupt it.
     */
    private class EsptouchAsyncTask3 extends AsyncTask<String, Void, List<IEsptouchResult>> {
        private final Object mLock = new Object();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            // The task is built and published under mLock so its fields are set up before the
            // blocking call below reads them.
            synchronized (mLock) {
                // Converts the SSID from params[0] into the form the task expects, using the
                // connected network's details.
                String apSsid = mWifiAdmin.getWifiConnectedSsidAscii(params[0]);
                String apBssid = params[1];
                String apPassword = params[2];
                String isSsidHiddenStr = params[3];
                String taskResultCountStr = params[4];
                boolean isSsidHidden = isSsidHiddenStr.equals("YES");
                // "1" from startSmartConfigPlusAndAp means the task returns after the first device
                // result or when interrupted.
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, isSsidHidden, context);
                mEsptouchTask.setEsptouchListener(myListener);
            }
            // Blocks until the requested number of results arrives, the task times out, or another
            // path calls interrupt.
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);
            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;
                // the task received some results including cancelled while
                // executing before receiving enough results
                if (firstResult.isSuc()) {
                    StringBuilder sb = new StringBuilder();
                    for (IEsptouchResult resultInList : result) {
                        sb.append("Esptouch success, bssid = "
                                + resultInList.getBssid()
                                + ",InetAddress = "
                                + resultInList.getInetAddress().getHostAddress()
                                + "\n");
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }
                    // Example: with 7 results, 5 are listed and the text adds "there's 2 more
                    // result(s)".
                    if (count < result.size()) {
                        sb.append("\nthere's " + (result.size() - count)
                                + " more result(s) without showing\n");
                    }
                }
            }
        }
    }
}
