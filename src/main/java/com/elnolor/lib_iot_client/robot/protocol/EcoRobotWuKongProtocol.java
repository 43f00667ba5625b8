/*
 * Builds XML "ctl" commands for a robot device, sends each through the IIOTDevice with a shared
 * timeout and retry count, and turns the reply element into result objects for an
 * EcoRobotResponseListener. Every command is created from one shared DOM Document and carries a
 * "td" attribute naming the command. Many commands also carry a random "id", and some carry a
 * "jid" made of a user id plus "@" and IotService.realm. A reply whose request had no response
 * listener goes to the DeviceListener set through SetListener, either directly or through isOK,
 * which also decides success from the "ret" and "errno" attributes. ShareDevice chains three
 * steps: AddUser, then SetAC granting two access entries, then an HTTP POST notification, and it
 * deletes the added user again if that POST fails.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.IOTNotifyType;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotAC;
import com.elnolor.lib_iot_client.robot.EcoRobotAccessControl;
import com.elnolor.lib_iot_client.robot.EcoRobotDCStatus;
import com.elnolor.lib_iot_client.robot.EcoRobotLb;
import com.elnolor.lib_iot_client.robot.EcoRobotNetInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.EcoRobotSysInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotUARTInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotUserInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotWKVer;
import com.elnolor.lib_iot_client.robot.EcoRobotWifiConfig;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * No per-request state is kept in fields: each public method builds a fresh ctl element and gets
 * its own anonymous SendCtlListener, and the only mutable field the callbacks read is
 * deviceListener.
 */
public class EcoRobotWuKongProtocol {

    /**
     * Application context from the constructor, used for the ParamKey, DataParseUtil and
     * NetRequestUtil lookups in the share flow.
     */
    Context context;

    /**
     * Obtained once from the DomUtils singleton; every ctl, acs, ac and DC element in this class
     * is created from it before being passed to SendCtlWithCb.
     */
    protected Document doc;//构造ctl命令的容器

    /**
     * Null until SetListener is called. While it is null, replies that arrive for a request
     * without a response listener are not delivered anywhere.
     */
    protected DeviceListener deviceListener;

    /**
     * Every command goes out through SendCtlWithCb on this device, and the share flow also reads
     * its device info for the serial number and realm.
     */
    IIOTDevice iotDevice;//iot客户端

    /**
     * Passed unchanged as the timeout argument of every SendCtlWithCb call here; being protected,
     * a subclass can change it for all commands at once, and the same holds for maxRetry below.
     */
    protected long timeout = 10000;//超时时间
    protected int maxRetry = 1;//最大重试次数

    /**
     * Keeps the application context rather than the one passed in, so this object does not hold on
     * to an Activity; a null context throws at this point.
     */
    public EcoRobotWuKongProtocol(IIOTDevice iotDevice, Context context) {

        this.iotDevice = iotDevice;
        this.context = context.getApplicationContext();
        doc = DomUtils.getInstance().getDocument();
    }

    /**
     * Last step of ShareDevice: posts a JSON Notify message through NetRequestUtil to the URL from
     * DataParseUtil.getNeUrl, telling shareUser about device sn in realm. The sender "f" is the
     * stored user id joined to IotService.realm, while the recipient "to" uses the fixed user
     * domain instead of the realm.
     */
    private void sendNotifyToShareUser(final String shareUser, String sn, String realm, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        JSONObject data = new JSONObject();
        try {
            data.put("td", "Notify");
            data.put("app", "EcoRobot");
            data.put("f", ParamKey.getParam(context, ParamKey.USERIDKEY) + "@" + IotService.realm);
            data.put("to", shareUser + "@userdomain.example");
            data.put("auth", DataParseUtil.getAuth(context));
            // "c" carries the SHARE notify type value, and "p" carries the serial number and robot
            // realm that identify the shared device to the receiving side.
            data.put("c", IOTNotifyType.SHARE.getValue());
            data.put("tt", "share_device");
            JSONObject p = new JSONObject();
            p.put("SN", sn);
            p.put("RobotRealm", realm);
            data.put("p", p);

            // 1 = POST
            NetRequestUtil.getInstance(context).addJSONRequest(1, DataParseUtil.getNeUrl(context), data, new IOTCommonListener<String>() {
                // The response body is ignored; success is reported to the share caller as an
                // empty string.
                @Override
                public void onSuccess(String json) {

                    ecoRobotResponseListener.onResult("");
                }

                // Removes the user that AddUser put on the device before reporting the error.
                // DelUser gets a null listener, so its reply goes through isOK to deviceListener
                // and its outcome never reaches this caller.
                @Override
                public void onFail(int errno, String error) {

                    DelUser(shareUser, null);
                    ecoRobotResponseListener.onErr(errno, error);
                }
            });

        } catch (JSONException e) {
            // A JSON build failure reports comErr with the exception message; no request is sent
            // and DelUser is not called on this path.
            e.printStackTrace();
            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
        }
    }

    /**
     * Middle step of ShareDevice: grants shareUser the "clean" and "setting" entries, each with
     * allow "1", through SetAC. The notification is sent only after SetAC reports success, and a
     * SetAC error goes straight to the caller.
     */
    private void setShareUserAcs(final String shareUser, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        List<EcoRobotAC> acs_list = new ArrayList<EcoRobotAC>();

        EcoRobotAC ac = new EcoRobotAC();
        ac.name = "clean";
        ac.allow = "1";

        EcoRobotAC ac1 = new EcoRobotAC();
        ac1.name = "setting";
        ac1.allow = "1";

        acs_list.add(ac);
        acs_list.add(ac1);

        SetAC(shareUser, acs_list, new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object result) {

                // The serial number and realm come from the device this protocol object was built
                // for.
                sendNotifyToShareUser(shareUser, iotDevice.getDeviceInfo().sn, iotDevice.getDeviceInfo().iotDeviceType.getRealm(), ecoRobotResponseListener);

            }

            @Override
            public void onErr(int errno, String error) {
                ecoRobotResponseListener.onErr(errno, error);
            }
        });
    }

    /**
     * @param shareUser               分享设备给哪一个用户
     * @param ecoRobotResponseListener 回調是否成功
     */
    public void ShareDevice(final String shareUser, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        // Returns silently with a null listener, because every outcome of the share flow,
        // including validation errors, is reported through it.
        if (ecoRobotResponseListener == null) {
            return;
        }

        // Null and empty ids are both rejected before any command is sent to the device.
        if (TextUtils.isEmpty(shareUser)) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, "userId is null");
            return;
        }

        String currentUserJid = DataParseUtil.getCurrentUserJid(context);
        // The user part of the current jid, before "@", must equal shareUser. A shareUser of "abc"
        // is rejected when the current jid is "abc@realm" but not when it is "abcd@realm". A null
        // currentUserJid would throw here.
        if (currentUserJid.split("@")[0].equals(shareUser)) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, "device can't share to yourself");
            return;
        }

        // AddUser success and AddUser errno 6 both continue to the access step; any other error
        // ends the flow with that errno.
        AddUser(shareUser, new EcoRobotResponseListener<Element>() {
            @Override
            public void onResult(Element result) {

                setShareUserAcs(shareUser, ecoRobotResponseListener);
            }

            @Override
            public void onErr(int errno, String error) {

                // For example, a reply with ret "fail" and errno "6" becomes onErr(6, "fail") in
                // isOK, lands here and still goes on to setShareUserAcs.
                if (6 == errno) {
                    setShareUserAcs(shareUser, ecoRobotResponseListener);
                } else {
                    ecoRobotResponseListener.onErr(errno, error);
                }
            }
        });

    }

    /**
     * Sends AddUser with a fresh id for jid qualified with IotService.realm, and hands the raw
     * reply element to the listener once isOK accepts it. With a null listener the reply goes to
     * deviceListener instead.
     */
    public void AddUser(final String jid, final EcoRobotResponseListener<Element> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "AddUser");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("jid", jid + "@" + IotService.realm);

        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ecoRobotListener.onResult(ctl);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Variant of AddUser with no id attribute that passes "UserInfo" to SendCtlWithCb. On success
     * it returns a List of EcoRobotAC, each holding the name and allow attributes of one child of
     * the reply's first child.
     */
    public void AddUser2(final String jid, final EcoRobotResponseListener ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "AddUser");
        ctl.setAttribute("jid", jid + "@" + IotService.realm);

        iotDevice.SendCtlWithCb(ctl, "", "UserInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    List<EcoRobotAC> acs = new ArrayList<>();

                    // Only the first child of the reply is read and its children are walked; a
                    // first child with no children yields an empty list rather than an error.
                    Node node1 = ctl.getChildNodes().item(0);//UserInfo
                    NodeList nodes = node1.getChildNodes();
                    if (nodes != null && nodes.getLength() > 0) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Node cur_node = nodes.item(i);
                            String name = DomUtils.getInstance().getNodeAttribute(cur_node, "name");
                            String allow = DomUtils.getInstance().getNodeAttribute(cur_node, "allow");
                            EcoRobotAC ac = new EcoRobotAC();
                            ac.name = name;
                            ac.allow = allow;
                            acs.add(ac);
                        }
                    }

                    ecoRobotListener.onResult(acs);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }


    /**
     * @param jid              分享用户的ID
     * @param ecoRobotListener
     */
    public void DelUser(final String jid, final EcoRobotResponseListener<Object> ecoRobotListener) {

        // Mirror of AddUser for removal: the same jid qualification and fresh id, with success
        // reported as an empty string. A null listener is accepted, as in the share rollback, and
        // then isOK forwards the reply to deviceListener.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "DelUser");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("jid", jid + "@" + IotService.realm);

        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Requests the device's access entries. Each direct child of the reply becomes an EcoRobotAC
     * named from its "n" attribute, with allow left unset; unlike GetACS_with_id, no id attribute
     * is sent.
     */
    public void GetACS(final EcoRobotResponseListener<ArrayList<EcoRobotAC>> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetACS");

        iotDevice.SendCtlWithCb(ctl, "", "ACS", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ArrayList<EcoRobotAC> acs = new ArrayList<>();

                    // Every child node becomes one entry, and a reply with no children gives an
                    // empty list after isOK instead of an error.
                    NodeList nodes = ctl.getChildNodes();
                    if (nodes != null && nodes.getLength() > 0) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Node node = nodes.item(i);
                            String name = DomUtils.getInstance().getNodeAttribute(node, "n");

                            EcoRobotAC ac = new EcoRobotAC();
                            ac.name = name;

                            acs.add(ac);
                        }
                    }

                    ecoRobotListener.onResult(acs);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });

    }

    /**
     * Same request and parsing as GetACS, except that the ctl also carries a fresh id from
     * RandomUtil.
     */
    public void GetACS_with_id(final EcoRobotResponseListener<ArrayList<EcoRobotAC>> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetACS");

        iotDevice.SendCtlWithCb(ctl, "", "ACS", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ArrayList<EcoRobotAC> acs = new ArrayList<>();

                    NodeList nodes = ctl.getChildNodes();
                    if (nodes != null && nodes.getLength() > 0) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Node node = nodes.item(i);
                            String name = DomUtils.getInstance().getNodeAttribute(node, "n");

                            EcoRobotAC ac = new EcoRobotAC();
                            ac.name = name;

                            acs.add(ac);
                        }
                    }

                    ecoRobotListener.onResult(acs);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });

    }

    /**
     * Reads the reply's "enable" attribute without calling isOK, so "ret" is not checked for this
     * command. Only the exact string "1" sets enable to true; "0", any other value or a missing
     * attribute all give false.
     */
    public void GetAccessControl(final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetAccessControl");

        iotDevice.SendCtlWithCb(ctl, "", "AccessControl", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                // With no listener the reply is passed to deviceListener when one is set, matching
                // the routing in isOK, and nothing else happens.
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }

                String enable = DomUtils.getInstance().getNodeAttribute(ctl, "enable");
                EcoRobotAccessControl ecoRobotAccessControl = new EcoRobotAccessControl();
                if ("1".equals(enable)) {
                    ecoRobotAccessControl.enable = true;
                } else {
                    ecoRobotAccessControl.enable = false;
                }

                ecoRobotListener.onResult(ecoRobotAccessControl);

            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Returns one EcoRobotDCStatus per child of the reply, copying name, on, conn and xsi as
     * strings. Like GetAccessControl it skips isOK, and a reply with no children gives an empty
     * list.
     */
    public void GetDCStatus(final EcoRobotResponseListener ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetDCStatus");

        iotDevice.SendCtlWithCb(ctl, "", "DCStatus", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }

                NodeList nodes = ctl.getChildNodes();
                List<EcoRobotDCStatus> ecoRobotDCStatusList = new ArrayList<>();
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    EcoRobotDCStatus ecoRobotDCStatus = new EcoRobotDCStatus();
                    ecoRobotDCStatus.name = DomUtils.getInstance().getNodeAttribute(node, "name");
                    ecoRobotDCStatus.on = DomUtils.getInstance().getNodeAttribute(node, "on");
                    ecoRobotDCStatus.conn = DomUtils.getInstance().getNodeAttribute(node, "conn");
                    ecoRobotDCStatus.xsi = DomUtils.getInstance().getNodeAttribute(node, "xsi");
                    ecoRobotDCStatusList.add(ecoRobotDCStatus);
                }
                ecoRobotListener.onResult(ecoRobotDCStatusList);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Wraps the reply's "svr" attribute in EcoRobotLb. No ret check is made, so svr is read the
     * same way whatever the reply reports.
     */
    public void GetLb(final EcoRobotResponseListener ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetLb");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "LbSvr", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }

                String svr = DomUtils.getInstance().getNodeAttribute(ctl, "svr");
                EcoRobotLb ecoRobotLb = new EcoRobotLb();
                ecoRobotLb.svr = svr;

                ecoRobotListener.onResult(ecoRobotLb);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Copies five reply attributes into EcoRobotNetInfo, all as strings: s to ssid, p to
     * passphrase, wi to address, wm to mac and st to strength.
     */
    public void GetNetInfo(final EcoRobotResponseListener<EcoRobotNetInfo> ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetNetInfo");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "NetInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }
                EcoRobotNetInfo ecoRobotNetInfo = new EcoRobotNetInfo();
                ecoRobotNetInfo.ssid = DomUtils.getInstance().getNodeAttribute(ctl, "s");
                ecoRobotNetInfo.passphrase = DomUtils.getInstance().getNodeAttribute(ctl, "p");
                ecoRobotNetInfo.address = DomUtils.getInstance().getNodeAttribute(ctl, "wi");
                ecoRobotNetInfo.mac = DomUtils.getInstance().getNodeAttribute(ctl, "wm");
                ecoRobotNetInfo.strength = DomUtils.getInstance().getNodeAttribute(ctl, "st");
                ecoRobotListener.onResult(ecoRobotNetInfo);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Differs from GetNetInfo only in the td value it sends; the reply is parsed with the same
     * five attribute mappings and also without isOK.
     */
    public void GetNetInfoFromFw(final EcoRobotResponseListener<EcoRobotNetInfo> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetNetInfoFromFw");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "NetInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }
                EcoRobotNetInfo ecoRobotNetInfo = new EcoRobotNetInfo();
                ecoRobotNetInfo.ssid = DomUtils.getInstance().getNodeAttribute(ctl, "s");
                ecoRobotNetInfo.passphrase = DomUtils.getInstance().getNodeAttribute(ctl, "p");
                ecoRobotNetInfo.address = DomUtils.getInstance().getNodeAttribute(ctl, "wi");
                ecoRobotNetInfo.mac = DomUtils.getInstance().getNodeAttribute(ctl, "wm");
                ecoRobotNetInfo.strength = DomUtils.getInstance().getNodeAttribute(ctl, "st");

                ecoRobotListener.onResult(ecoRobotNetInfo);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Maps attribute m to memory and t to time on EcoRobotSysInfo, without an isOK check.
     */
    public void GetSysInfo(final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetSysInfo");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "SysInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }
                EcoRobotSysInfo ecoRobotSysInfo = new EcoRobotSysInfo();
                ecoRobotSysInfo.memory = DomUtils.getInstance().getNodeAttribute(ctl, "m");
                ecoRobotSysInfo.time = DomUtils.getInstance().getNodeAttribute(ctl, "t");

                ecoRobotListener.onResult(ecoRobotSysInfo);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Copies tr, rr, tx and rx from the reply into the same-named fields of EcoRobotUARTInfo,
     * without an isOK check.
     */
    public void GetUARTInfo(final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetUARTInfo");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "UARTInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }
                EcoRobotUARTInfo ecoRobotUARTInfo = new EcoRobotUARTInfo();
                ecoRobotUARTInfo.tr = DomUtils.getInstance().getNodeAttribute(ctl, "tr");
                ecoRobotUARTInfo.rr = DomUtils.getInstance().getNodeAttribute(ctl, "rr");
                ecoRobotUARTInfo.tx = DomUtils.getInstance().getNodeAttribute(ctl, "tx");
                ecoRobotUARTInfo.rx = DomUtils.getInstance().getNodeAttribute(ctl, "rx");

                ecoRobotListener.onResult(ecoRobotUARTInfo);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Asks for the access entries of one user, with jid qualified by the realm and no id. It
     * builds the list from the children of the reply's first child in the same way as AddUser2,
     * keeping entries whose name is empty.
     */
    public void GetUserInfo(final String jid, final EcoRobotResponseListener<ArrayList<EcoRobotAC>> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetUserInfo");
        ctl.setAttribute("jid", jid + "@" + IotService.realm);

        iotDevice.SendCtlWithCb(ctl, "", "UserInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ArrayList<EcoRobotAC> acs = new ArrayList<>();

                    Node node1 = ctl.getChildNodes().item(0);//UserInfo
                    NodeList nodes = node1.getChildNodes();
                    if (nodes != null && nodes.getLength() > 0) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Node cur_node = nodes.item(i);
                            String name = DomUtils.getInstance().getNodeAttribute(cur_node, "name");
                            String allow = DomUtils.getInstance().getNodeAttribute(cur_node, "allow");
                            EcoRobotAC ac = new EcoRobotAC();
                            ac.name = name;
                            ac.allow = allow;
                            acs.add(ac);
                        }
                    }

                    ecoRobotListener.onResult(acs);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Same as GetUserInfo plus a fresh id attribute; in addition, entries whose name attribute is
     * empty or missing are skipped.
     */
    public void GetUserInfo_with_id(final String jid, final EcoRobotResponseListener<ArrayList<EcoRobotAC>> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetUserInfo");
        ctl.setAttribute("jid", jid + "@" + IotService.realm);

        iotDevice.SendCtlWithCb(ctl, "", "UserInfo", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ArrayList<EcoRobotAC> acs = new ArrayList<>();

                    Node node1 = ctl.getChildNodes().item(0);//UserInfo
                    NodeList nodes = node1.getChildNodes();
                    if (nodes != null && nodes.getLength() > 0) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Node cur_node = nodes.item(i);
                            String name = DomUtils.getInstance().getNodeAttribute(cur_node, "name");

                            // TextUtils.isEmpty covers both null and "", so children named
                            // "clean", "" and "setting" produce a two-entry list.
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }

                            String allow = DomUtils.getInstance().getNodeAttribute(cur_node, "allow");
                            EcoRobotAC ac = new EcoRobotAC();
                            ac.name = name;
                            ac.allow = allow;
                            acs.add(ac);
                        }
                    }

                    ecoRobotListener.onResult(acs);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * 查询可访问资源
     *
     * @param ecoRobotListener
     */
    public void GetUsersInfo(final EcoRobotResponseListener<ArrayList<EcoRobotUserInfo>> ecoRobotListener) {
        // Uses the same td as GetUserInfo but omits jid and passes "UserInfos"; after isOK, each
        // child of the reply becomes one EcoRobotUserInfo.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetUserInfo");

        iotDevice.SendCtlWithCb(ctl, "", "UserInfos", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ArrayList<EcoRobotUserInfo> userInfos = new ArrayList<>();
                    NodeList child_nodes = ctl.getChildNodes();
                    if (child_nodes!=null&&child_nodes.getLength()>0){
                        for (int i=0;i<child_nodes.getLength();i++){
                            Node j_node = child_nodes.item(i);
                            String j = DomUtils.getInstance().getNodeAttribute(j_node, "j");
                            String a = DomUtils.getInstance().getNodeAttribute(j_node, "a");

                            EcoRobotUserInfo ecoRobotUserInfo = new EcoRobotUserInfo();
                            ecoRobotUserInfo.id = j;
                            // The "a" attribute is a comma-separated list: "clean,setting" gives
                            // ["clean", "setting"], and since String.split drops trailing empty
                            // parts, "clean," gives ["clean"].
                            ecoRobotUserInfo.access = a.split(",");
                            userInfos.add(ecoRobotUserInfo);
                        }
                    }

                    ecoRobotListener.onResult(userInfos);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Reads the reply's first child: its "name" attribute and its text content become
     * EcoRobotWKVer. A reply with no child calls onErr with comErr and "fail"; ret is not checked.
     */
    public void GetWKVer(final EcoRobotResponseListener<EcoRobotWKVer> ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetWKVer");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "WKVer", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (ecoRobotListener == null) {
                    if (deviceListener!=null){
                        deviceListener.onRecevieCtl(ctl);
                    }
                    return;
                }
                Node node = ctl.getFirstChild();
                if (node == null) {
                    ecoRobotListener.onErr(ErrCode.comErr, "fail");
                    return;
                }

                EcoRobotWKVer ecoRobotWKVer = new EcoRobotWKVer();
                ecoRobotWKVer.name = DomUtils.getInstance().getNodeAttribute(node, "name");
                // getTextContent joins the text of every descendant of the node, so nested
                // elements would add their text to the version string.
                ecoRobotWKVer.ver = node.getTextContent();
                ecoRobotListener.onResult(ecoRobotWKVer);
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * After isOK accepts the reply, reads ssid, passphrase and current from its first child into
     * EcoRobotWifiConfig.
     */
    public void GetWifiConfig(final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetWifiConfig");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        iotDevice.SendCtlWithCb(ctl, "", "WifiConfig", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotListener)) {
                    EcoRobotWifiConfig ecoRobotWifiConfig = new EcoRobotWifiConfig();
                    Node node = ctl.getFirstChild();

                    ecoRobotWifiConfig.ssid = DomUtils.getInstance().getNodeAttribute(node, "ssid");
                    ecoRobotWifiConfig.passphrase = DomUtils.getInstance().getNodeAttribute(node, "passphrase");
                    ecoRobotWifiConfig.current = DomUtils.getInstance().getNodeAttribute(node, "current");

                    ecoRobotListener.onResult(ecoRobotWifiConfig);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Builds ctl, then acs, then one ac element per entry in list order, each carrying name and
     * allow, so an empty list sends an empty acs element. Success is reported as an empty string
     * after isOK.
     */
    public void SetAC(final String jid, List<EcoRobotAC> ecoRobotACS, final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetAC");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("jid", jid + "@" + IotService.realm);

        Element acs = doc.createElement("acs");

        for (EcoRobotAC ac : ecoRobotACS) {
            Element children = doc.createElement("ac");
            children.setAttribute("name", ac.name);
            children.setAttribute("allow", ac.allow);
            acs.appendChild(children);
        }
        ctl.appendChild(acs);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });
    }

    /**
     * Sends enable exactly as given. GetAccessControl reports the feature as enabled only for the
     * string "1". Success is an empty string after isOK.
     */
    public void SetAccessControl(String enable, final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetAccessControl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("enable", enable);

        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }

            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });

    }

    /**
     * Sends a single DC child with name and on, then, once isOK accepts the reply, returns the DC
     * entries listed in it, parsed as in GetDCStatus.
     */
    public void SetDCStatus(String name, String on, final EcoRobotResponseListener ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetDCStatus");

        Element children = doc.createElement("DC");
        children.setAttribute("name", name);
        children.setAttribute("on", on);

        ctl.appendChild(children);
        iotDevice.SendCtlWithCb(ctl, "", "DCStatus", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if (isOK(ctl, ecoRobotListener)) {
                    NodeList nodes = ctl.getChildNodes();
                    List<EcoRobotDCStatus> ecoRobotDCStatusList = new ArrayList<>();
                    if (nodes != null) {
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Node node = nodes.item(i);
                            EcoRobotDCStatus ecoRobotDCStatus = new EcoRobotDCStatus();
                            ecoRobotDCStatus.name = DomUtils.getInstance().getNodeAttribute(node, "name");
                            ecoRobotDCStatus.on = DomUtils.getInstance().getNodeAttribute(node, "on");
                            ecoRobotDCStatus.conn = DomUtils.getInstance().getNodeAttribute(node, "conn");
                            ecoRobotDCStatus.xsi = DomUtils.getInstance().getNodeAttribute(node, "xsi");
                            ecoRobotDCStatusList.add(ecoRobotDCStatus);
                        }
                    }
                    ecoRobotListener.onResult(ecoRobotDCStatusList);
                }
            }

            @Override
            public void onErr(int errno, String error) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, error);
                }
            }
        });

    }

    /**
     * Passes a null SendCtlListener, so this method gives its caller no result and no error.
     */
    public void SetFactoryLbDanger(String svr) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetFactoryLbDanger");

        ctl.setAttribute("svr", svr);

        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, null);

    }

    /**
     * Same form as SetFactoryLbDanger with td SetLb and no reply handling here; GetLb reads the
     * svr value back.
     */
    public void SetLb(String svr) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetLb");

        ctl.setAttribute("svr", svr);

        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, null);
    }

    /**
     * Stores the listener that receives replies without a response listener, and also passes the
     * same value to the device itself.
     */
    public void SetListener(DeviceListener listener) {
        this.deviceListener = listener;

        this.iotDevice.SetListener(listener);
    }

    /**
     * Shared reply check for the callbacks below. With a listener: a reply with no "ret" attribute
     * counts as success, "ret" equal to "ok" is success, and any other "ret" returns false,
     * calling onErr with the "errno" attribute, or with ErrCode.comErr when it is absent. With a null listener the reply goes
     * to deviceListener, if one is set, and the result is false, so callers never call the null
     * listener.
     */
    protected boolean isOK(Element ctl, EcoRobotResponseListener listener) {

        // The ret check only runs when there is a listener to report to; without one, any reply,
        // success or error, is forwarded and reported as not OK.
        if (listener != null) {
            if (ctl.hasAttribute("ret")) {
                String result = DomUtils.getInstance().getNodeAttribute(ctl, "ret");
                if ("ok".equals(result)) {
                    return true;
                }

                String errno = DomUtils.getInstance().getNodeAttribute(ctl, "errno");
                // Integer.valueOf parses errno, so "6" becomes onErr(6, "fail"); the attribute
                // must hold decimal digits.
                if (!TextUtils.isEmpty(errno))
                    listener.onErr(Integer.valueOf(errno), "fail");
                else
                    listener.onErr(ErrCode.comErr, "fail");

                return false;
            }
            // A reply without a ret attribute is accepted, so callers go on to parse it as a
            // success.
            return true;
        } else {
            if (deviceListener!=null){
                deviceListener.onRecevieCtl(ctl);
            }
        }

        return false;
    }

}
