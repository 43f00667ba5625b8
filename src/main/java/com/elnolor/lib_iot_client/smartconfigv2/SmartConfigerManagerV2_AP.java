/*
 * Provisions a device's Wi-Fi over UDP while the phone is on the device's own network, then
 * registers the device with the cloud. startSmartConfig stores ssid, password and type, then
 * startApConfig chains the steps through callbacks. It asks for device info, sends the credentials
 * with SetSlkParam to the address that replied, and sends SlkRbt. It then waits for the same jid
 * to answer GetDeviceInfo again, stops the UDP clients and calls addDevice. addDevice reports
 * success through the Handler five seconds after the cloud update succeeds. Each request is XML
 * wrapped into a checksummed frame by getBufferData. A SmartConfigListener must be registered
 * before starting, because the first step calls it at once.
 */
package com.elnolor.lib_iot_client.smartconfigv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTDeviceType;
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
import com.elnolor.lib_iot_client.smartconfigv2.udpconnecter.GetDeviceInfoClient;
import com.elnolor.lib_iot_client.smartconfigv2.udpconnecter.SetSlkParamClient;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SmartConfigerManagerV2_AP implements SmartConfigerCtx {

    String deviceType;
    private static String TAG = SmartConfigerManagerV2_AP.class.getSimpleName();
    Context context;
    /**
     * Timeout passed to the UDP client for the first device-info request. The later steps pass 20
     * and 60 in the same unit.
     */
    private static int smartConfigTimeout = 90;
    String id;
    String ssid;
    String sn = "";
    String password;
    IOTDeviceType iotDeviceType;
    SmartConfigListener smartConfigListener;

    public SmartConfigerManagerV2_AP(Context context) {
        this.context = context;
    }

    private final int DI = 7;

    /**
     * Sends the SlkRbt control frame to the host of socketAddress. There is no listener, and any
     * error is only printed, so the flow goes on regardless.
     */
    private void SlkRbt(int timeOut, SocketAddress socketAddress) {
        try {
            StringBuffer buffer = new StringBuffer("<");
            buffer.append("ctl");
            buffer.append(" ");
            buffer.append("td");
            buffer.append("=");
            buffer.append("'");
            buffer.append("SlkRbt");
            buffer.append("'");
            buffer.append("/>");
            // The text before the colon, with its slash removed, is resolved as the host. The
            // reply's port is then replaced by 3232.
            InetSocketAddress inetSocketAddress = new InetSocketAddress(InetAddress.getByName(socketAddress.toString().split(":")[0].replace("/", "")), 3232);
            SetSlkParamClient
                    .getInstance(context, inetSocketAddress)
                    .startUdpConn(timeOut, getBufferData(buffer.toString()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The jid becomes the id and the device type the class, with an empty nickname; parseSN fills
     * the rest from these. When isAp is true, a successful update reports APM_CONFIGURING2 and has
     * the handler send the final OK 5000 ms later; with isAp false, success is silent. A failure
     * reports the add-device error with the sn found earlier.
     */
    private void addDevice(boolean isAp, DeviceInfo deviceInfo) {
        IOTDiscoveryDevicesApi iotDiscoveryDevicesApi = new IOTDiscoveryDevicesApi();
        DeviceInfo_Private deviceInfo_private = new DeviceInfo_Private();
        deviceInfo_private.id = deviceInfo.getJid();
        deviceInfo_private.cls = deviceInfo.getDeviceType();
        deviceInfo_private.nickname = "";
        DataParseUtil.parseSN(deviceInfo_private);
        iotDiscoveryDevicesApi.updateDevice(context, deviceInfo_private, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAp) {
                    smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_CONFIGURING2);
                }
                if (isAp) {
                    handler.sendEmptyMessageDelayed(1, 5000);
                }
            }

            @Override
            public void onFail(int i, String s) {
                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetPermisionDenied_AddDeviceFail, s, null, null, sn, iotDeviceType);
            }
        });
    }

    /**
     * Built without a Looper argument, so its messages run on the looper of the thread that
     * constructed this manager. Message 1 is the delayed success sent by addDevice.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                smartConfigListener.onWIFI_CONFIG_OK(null, sn, iotDeviceType);
            }
        }
    };

    /**
     * Joins the stored network with a 60 000 ms timeout, passing the ssid length as well.
     */
    private void connectPreWifi(IOTCommonListener<Object> iotCommonListener) {
        ConnectWifiManager connectWifiManager = new ConnectWifiManager(context);
        connectWifiManager.startConnWifi(60 * 1000, ssid, ssid.length(), password, iotCommonListener);
    }

    /**
     * Shared by all instances. getBufferData clears it and resets made_table on every call, so the
     * first crc8 of each frame rebuilds it.
     */
    private static byte[] crc8_table = new byte[256];
    private static int made_table = 0;

    private boolean Int2Boolean(int value) {
        return value != 0;
    }

    /**
     * The running value XOR the next byte, masked to 0..255, picks the table entry that becomes
     * the new value. Starting from 0, this folds the checksum over the payload one byte at a time.
     */
    private byte crc8(byte crc, byte data) {
        if (made_table == 0) {
            init_crc8();
        }
        return (byte) crc8_table[((byte) (crc ^ data)) & 0xFF];
    }

    // Frame: 3 magic bytes, CRC8 of the payload, then the payload itself
    private byte[] getBufferData(String data) {
        crc8_table = new byte[256];
        made_table = 0;
        // Uses the platform default charset. The checksum and the copied payload come from the
        // same array, so they match.
        byte[] bytes = data.getBytes();
        int length = bytes.length;
        int[] values = new int[1024];
        byte b = 0;
        for (int j = 0; j < length; j++) {
            values[j] = (120 + bytes[j]);
            b = crc8(b, bytes[j]);
        }
        // The frame is 4 bytes longer than the payload, so a 20-byte XML string gives a 24-byte
        // buffer.
        byte[] buffer = new byte[4 + bytes.length];
        buffer[0] = 66;
        buffer[1] = -92;
        buffer[2] = 89;
        buffer[3] = b;
        for (int j = 0; j < bytes.length; j++)
            buffer[j + 4] = bytes[j];
        return buffer;
    }

    /**
     * Sends GetDeviceInfo with the stored user id as the sender through GetDeviceInfoClient, which
     * is given no target address. It is used after the credentials are sent, to find the device
     * again.
     */
    private void getDeviceInfo(int timeOut, final UdpConnectionListener udpConnectionListener) {
        String value = ParamKey.getParam(this.context, ParamKey.USERIDKEY);
        StringBuffer buffer = new StringBuffer("<su id='123' from='");
        buffer.append(value);
        buffer.append("@ecouser.net' xmlns='com:ctl'><ctl td=\"GetDeviceInfo\"/></su>");
        GetDeviceInfoClient.getInstance(this.context)
                .startUdpConn(timeOut, getBufferData(buffer.toString()), udpConnectionListener);
    }

    /**
     * Sends the same request through SetSlkParamClient to one fixed address and port. An error in
     * resolving or sending reports comErr to the listener instead of throwing.
     */
    private void getDeviceInfoBySingle(int timeOut, final UdpConnectionListener udpConnectionListener) {
        String value = ParamKey.getParam(this.context, ParamKey.USERIDKEY)  + "@ecouser.net";
        StringBuffer buffer = new StringBuffer("<su id='123' from='").append(value);
        buffer.append("' xmlns='com:ctl'><ctl td=\"GetDeviceInfo\"/></su>");
        try {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(InetAddress.getByName("192.168.5.1"), 1900);
            SetSlkParamClient.getInstance(context, inetSocketAddress).startUdpConn(timeOut, getBufferData(buffer.toString()), udpConnectionListener);
        } catch (Exception e) {
            e.printStackTrace();
            udpConnectionListener.onFail(ErrCode.comErr, e.getMessage());
        }
    }

    // CRC8 lookup table with polynomial 0x07
    private void init_crc8() {
        crc8_table = new byte[256];
        if (made_table == 0) {
            // Each entry starts as its index and is shifted left eight times, XORing 0x07 whenever
            // the top bit was set before the shift. For index 1 the top bit is reached after seven
            // shifts, so the eighth shift gives 0x00 ^ 0x07, and crc8_table[1] is 0x07.
            for (int i = 0; i < 256; i++) {
                byte b1 = (byte) i;
                for (int j = 0; j < 8; j++) {
                    byte b2 = b1;
                    int k = (byte) (b1 << 1);
                    if (Int2Boolean(0x80 & b2))
                        k = k ^ 0x7;
                    b1 = (byte) k;
                }
                crc8_table[i] = (byte) (b1 & 0xFF);
            }
            made_table = 1;
        }
    }

    /**
     * Builds a DeviceInfo only when the ctl root has td DeviceInfo and holds both a MID and a
     * class element. Otherwise, or when one of the caught exceptions is thrown, it returns null,
     * which the callers skip.
     */
    private DeviceInfo parseDeviceInfo(String xml, SocketAddress socketAddress) {
        try {
            XmlHelper xmlHelper = new XmlHelper();
            Document document = xmlHelper.getCtlDoc(xmlHelper.createDocument(xml));
            Element element = document.getDocumentElement();
            if (element.getAttribute("td").equals("DeviceInfo")) {
                NodeList wdNodes = element.getElementsByTagName("wd");
                NodeList midNodes = element.getElementsByTagName("MID");
                NodeList classNodes = element.getElementsByTagName("class");
                if ((midNodes.getLength() != 0) && (classNodes.getLength() != 0)) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.c = DomUtils.getInstance().getNodeAttribute(element, "c");
                    if (wdNodes.getLength() != 0) {
                        String verifyKey = ((Element) wdNodes.item(0)).getFirstChild().getNodeValue();
                        // A three-character key gets a leading zero, so 123 becomes 0123; keys of
                        // other lengths are kept as they are.
                        deviceInfo.setVerifyKey(3 == verifyKey.length() ? "0" + verifyKey : verifyKey);
                    }
                    String jid = ((Element) midNodes.item(0)).getFirstChild().getNodeValue();
                    String deviceType = ((Element) classNodes.item(0)).getFirstChild().getNodeValue();
                    deviceInfo.setJid(jid);
                    deviceInfo.setDeviceType(deviceType);
                    if (socketAddress != null)
                        deviceInfo.setSrcIp(socketAddress.toString().split(":")[0].substring(1));
                    return deviceInfo;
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
        return null;
    }

    /**
     * With isSetSsid true, the XML carries the escaped ssid and password along with the user and
     * the lb URL; otherwise it carries only the user and the URL. The frame goes to the replying
     * host on port 3232. An address error reports the device-config failure to the listener.
     */
    private void setSlkParam(boolean isSetSsid, int timeOut, SocketAddress socketAddress, UdpConnectionListener udpConnectionListener) {
        String xml;
        String user = ParamKey.getParam(context, ParamKey.USERIDKEY) + "@ecouser.net";
        String lbUrl = DataParseUtil.getLbUrl(context);
        if (isSetSsid) {
            xml = "<ctl td='SetSlkParam' ssid='" + DataParseUtil.strSpecialMg(ssid) + "' psk='" + DataParseUtil.strSpecialMg(password) + "' " +
                    "user='" + user + "' lb='" + lbUrl + "'/>";
        } else {
            xml = "<ctl td='SetSlkParam'  user='" + user + "' lb='" + lbUrl + "'/>";
        }
        try {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(InetAddress.getByName(socketAddress.toString().split(":")[0].replace("/", "")), 3232);
            SetSlkParamClient.getInstance(context, inetSocketAddress).startUdpConn(timeOut, getBufferData(xml), udpConnectionListener);
        } catch (Exception e) {
            udpConnectionListener.onFail(ErrCode.SmartConfigNet_SCM_DEVICE_CONFIG_FAIL, e.getMessage());
            e.printStackTrace();
        }
    }

    private void startApConfig() {
        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_PLEASE_CONNECT_TO_DEVICE_AP);
        //close udp socket
        GetDeviceInfoClient.getInstance(context).stopUdpConn();
        SetSlkParamClient.getInstance(context, null).stopUdpConn();
        isRcvData = false;
        getDeviceInfoBySingle(smartConfigTimeout, new UdpConnectionListener() {
            @Override
            public void onDataReceive(String res, SocketAddress s) {
                // Only the first reply that parses into a DeviceInfo drives the flow. Later
                // replies and unparseable ones are dropped.
                if (isRcvData) {
                    return;
                }
                final DeviceInfo deviceInfo = parseDeviceInfo(res, s);
                if (deviceInfo == null) {
                    return;
                }
                isRcvData = true;
                SetSlkParamClient.getInstance(context, null).stopUdpConn();
                sn = DataParseUtil.parseSN(deviceInfo.getJid()).sn;
                iotDeviceType = DataParseUtil.parseSN(deviceInfo.getJid()).iotDeviceType;
                // The credentials go to the address the reply came from, which is how the device's
                // address is learned.
                setSlkParam(true, 20, s, new UdpConnectionListener() {
                    @Override
                    public void onDataReceive(String recStr, SocketAddress socketAddress) {
                        SetSlkParamClient.getInstance(context, null).stopUdpConn();
                        String td = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "td");
                        if ("SetSlkParamOK".equals(td)) {
                            SlkRbt(1, socketAddress);
                            smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_DEVICE_CONFIG_OK);
                            getDeviceInfo(60, new UdpConnectionListener() {
                                @Override
                                public void onDataReceive(String s, SocketAddress socketAddress) {
                                    DeviceInfo resDeviceInfo = parseDeviceInfo(s, socketAddress);
                                    // Only a reply carrying the jid configured above completes the
                                    // flow. Replies from other devices are ignored until the
                                    // timeout reports the router-connect failure.
                                    if (resDeviceInfo != null && resDeviceInfo.getJid().equals(deviceInfo.getJid())) {
                                        GetDeviceInfoClient.getInstance(context).stopUdpConn();
                                        smartConfigListener.onWIFI_CONFIGING(WifiConfigStep.APM_CONFIGURING1);
                                        // stopSmartConfig runs before addDevice, so the UDP
                                        // clients are closed and the process network binding is
                                        // cleared before the cloud update.
                                        stopSmartConfig();
                                        addDevice(true, deviceInfo);
                                    }
                                }

                                @Override
                                public void onFail(int i, String s) {
                                    smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_APM_ROUTER_CONNECT_FAIL, "CheckConnectRouter timeout", null, null, sn, iotDeviceType);
                                }
                            });
                        } else if ("SetSlkParamFail".equals(td)) {
                            String errno = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "errno");
                            String admin = DomUtils.getInstance().getNodeAttribute(DomUtils.getInstance().xml2Element(recStr), "admin");
                            String data = "{'admin':'" + admin + "','error':'permission denied'}";
                            // The device's errno becomes the error code, or -1 when it is empty.
                            // The admin attribute is passed along in a JSON-like message.
                            smartConfigListener.onWIFI_CONFIG_FAIL(Integer.valueOf(TextUtils.isEmpty(errno) ? "-1" : errno), data, null, null, sn, iotDeviceType);
                        } else {
                            // Any td other than SetSlkParamOK or SetSlkParamFail is reported as a
                            // timeout.
                            smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "error td", null, null, sn, iotDeviceType);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNet_APM_DEVICE_CONFIG_FAIL, "APM_DEVICE_CONFIG_FAIL", null, null, sn, iotDeviceType);
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                smartConfigListener.onWIFI_CONFIG_FAIL(ErrCode.SmartConfigNetTimeout, "GetDeviceInfo timeout", null, null, sn, iotDeviceType);
            }
        });
    }

    /**
     * Set by the first usable GetDeviceInfo reply; startApConfig resets it on each run.
     */
    boolean isRcvData = false;


    @SuppressLint("NewApi")
    private void transWifiData(Context context, boolean isHaveWifi) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 21) {
            if (!isHaveWifi) {
                ConnectivityManager.setProcessDefaultNetwork(null);
                return;
            }
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            //设置指定的网络传输类型
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            connManager.registerNetworkCallback(builder.build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }
            });
        }
    }

    @Override
    public void PreSmartConfig(String id, String cls, String appName, EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (null != ecoRobotResponseListener) {
            // AP mode needs no preparation, so a given listener is answered at once with an empty
            // result.
            ecoRobotResponseListener.onResult("");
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
        // Early failure reports carry this type. It is overwritten from the jid once a device
        // replies.
        this.iotDeviceType = IOTDeviceType.getEnumFromRealm(deviceType);
        startApConfig();
    }

    @Override
    public void stopSmartConfig() {

        //close udp socket
        GetDeviceInfoClient.getInstance(context)
                .stopUdpConn();
        // This closes sockets and the network binding only. A pending handler message or cloud
        // update from addDevice still completes.
        SetSlkParamClient.getInstance(context, null).stopUdpConn();
        //close tran wifi
        transWifiData(context, false);
    }

}
