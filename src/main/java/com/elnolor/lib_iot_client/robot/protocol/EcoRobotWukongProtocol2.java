/*
 * Wraps a set of XMPP ctl commands for a robot device. Each public method builds a ctl element
 * whose td attribute names the command, sends it through the IOTXmppDevice with the shared timeout
 * and retry count, and turns the reply element into a model object, or an empty-string result, for
 * the caller's listener. Every callback-based reply passes through isOK. isOK maps a non-ok ret to
 * onErr, and when the caller gave no listener it hands the reply to the DeviceListener stored by
 * SetListener. ShareDevice chains three steps: AddUser2, then SetAC2 through setShareUserAc2, then
 * an HTTP JSON notify to the shared user, and each step starts only after the previous one reports
 * success.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IOTNotifyType;
import com.elnolor.lib_iot_client.IOTXmppDevice;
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
import com.elnolor.lib_iot_client.robot.EcoRobotWIFIStatus;
import com.elnolor.lib_iot_client.robot.EcoRobotWKVer;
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

public class EcoRobotWukongProtocol2 {

    /**
     * Transport for every ctl built in this class; it also supplies the device id that
     * sendNotifyToShareUser puts into the share notify.
     */
    IOTXmppDevice iotXmppDevice;
    Context context;
    /**
     * Serves only as an element factory: the ctl trees created from it are handed to SendCtlWithCb
     * and are never appended to this document.
     */
    private Document doc ;
    private long timeout = 3000;//单条的超时时间
    private int maxRetry = 1;//最大重试次数
   /**
    * Stays null until SetListener runs; isOK offers replies to it when a request was sent without
    * a response listener.
    */
   private DeviceListener deviceListener;
    /**
     * Keeps the application context rather than the caller's context, so this long-lived object
     * holds no reference to a shorter-lived one. It fetches the shared document here, and every
     * request method depends on that because each one creates its elements from doc.
     */
    public EcoRobotWukongProtocol2(IOTXmppDevice iotXmppDevice, Context context) {
        this.iotXmppDevice = iotXmppDevice;
        this.context = context.getApplicationContext();
        doc = DomUtils.getInstance().getDocument();
    }

    /**
     * 判断返回是否正常
     */
    private boolean isOK(Element ctl, EcoRobotResponseListener ecoRobotResponseListener) {
        // A reply counts as ok when it has no ret attribute or ret is exactly "ok". On a failed
        // reply, onErr fires with errno, or with a general error code when errno is missing.
        // It returns true only when the listener is non-null, which is what
        // lets callers call onResult straight after it.
        if (ecoRobotResponseListener != null) {
            if (ctl.hasAttribute("ret") && !"ok".equals(DomUtils.getInstance().getNodeAttribute(ctl,"ret"))) {
                String errNo = DomUtils.getInstance().getNodeAttribute(ctl, "errno");
                if (!TextUtils.isEmpty(errNo)) {
                    // errno is parsed as a decimal integer, so a reply with ret="fail" and
                    // errno="6" becomes onErr(6, "fail"); a failed reply without errno gets
                    // ErrCode.comErr instead.
                    ecoRobotResponseListener.onErr(Integer.valueOf(errNo), "fail");
                } else {
                    ecoRobotResponseListener.onErr(ErrCode.comErr, "fail");
                }
                return false;
            } else {
                return true;
            }
        } else {
            // Without a response listener there is no one to report to, so the raw reply goes to
            // the device-level listener. Returning false stops callers from calling onResult on
            // the null listener.
            if(deviceListener!=null) {
                deviceListener.onRecevieCtl(ctl);
            }
            return false;
        }
    }

    /**
     * Asks the device to add a user identified by a full jid. On success the listener gets an
     * empty string. ShareDevice depends on the errno from a refused add reaching onErr unchanged.
     */
    public void AddUser2(final String userId, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "AddUser2");
        // Every request in this class sets a fresh id from RandomUtil, except SetFactoryLbDanger2
        // and SetLb2.
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        // The jid is userId, then "@", then IotService.realm, then "/", then the RESOURCEKEY value
        // from ParamKey; for example userId u1, realm R and resource X give u1@R/X.
        ctl.setAttribute("jid", userId + "@" + IotService.realm + "/" + ParamKey.getParam(context, ParamKey.RESOURCEKEY));
        // Uses the shared timeout and maxRetry fields, so every request here waits the same time
        // and gets the same retry count.
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                // Send-level failures go straight to the listener and skip isOK, so they carry the
                // transport's errno and message rather than "fail".
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                // isOK returns true only for a non-null listener with an ok reply, which is why
                // onResult needs no null check here.
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * Same request shape and jid construction as AddUser2, with td DelUser2; success again reports
     * an empty string.
     */
    public void DelUser2(final String userId, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "DelUser2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("jid", userId + "@" + IotService.realm + "/" + ParamKey.getParam(context, ParamKey.RESOURCEKEY));
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * Lists the access rights the device reports. Each child of the reply becomes an EcoRobotAC
     * that carries only its n attribute, with allow left unset. A reply with no children yields an
     * empty list rather than an error.
     */
    public void GetACS2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetACS2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    List<EcoRobotAC> list=new ArrayList<>();
                    // getChildNodes returns every child node, whatever its node type, and the loop
                    // turns each one into a list entry.
                    NodeList nodeList = response.getChildNodes();
                    if(nodeList!=null&&nodeList.getLength()>0){
                        for(int i=0;i<nodeList.getLength();i++){
                            Node n = nodeList.item(i);
                            String name = DomUtils.getInstance().getNodeAttribute(n, "n");
                            EcoRobotAC ecoRobotAC = new EcoRobotAC();
                            ecoRobotAC.name = name;
                            list.add(ecoRobotAC);
                        }
                    }
                    ecoRobotListener.onResult(list);
                }
            }
        });
    }

    /**
     * Reads the device's access-control switch from the enable attribute of the reply element
     * itself.
     */
    public void GetAccessControl2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetAccessControl2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotAccessControl accessControl = new EcoRobotAccessControl();
                    String enable = DomUtils.getInstance().getNodeAttribute(response, "enable");
                    // Only the exact string "1" means enabled; "0", any other value or a missing
                    // attribute all give false.
                    if("1".equals(enable)){
                        accessControl.enable = true;
                    }else{
                        accessControl.enable = false;
                    }
                    ecoRobotListener.onResult(accessControl);
                }
            }
        });
    }

    /**
     * Builds one EcoRobotDCStatus per child of the reply, copying name, on, conn and xsi as raw
     * strings. An empty reply skips the loop and returns an empty list.
     */
    public void GetDCStatus2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetDCStatus2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    NodeList nodeList = response.getChildNodes();
                    List<EcoRobotDCStatus> list=new ArrayList<>();
                    for(int i=0;i<nodeList.getLength();i++){
                        Node node = nodeList.item(i);
                        EcoRobotDCStatus result = new EcoRobotDCStatus();
                        result.name=DomUtils.getInstance().getNodeAttribute(node, "name");
                        result.on=DomUtils.getInstance().getNodeAttribute(node, "on");
                        result.conn=DomUtils.getInstance().getNodeAttribute(node, "conn");
                        result.xsi=DomUtils.getInstance().getNodeAttribute(node, "xsi");
                        list.add(result);
                    }
                    ecoRobotListener.onResult(list);
                }
            }
        });

    }

    /**
     * Reads the svr attribute of the reply into an EcoRobotLb.
     */
    public void GetLb2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetLb2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                // The object is created before the check, and onResult below runs whenever a
                // listener exists. After a failed reply the listener therefore receives onErr from
                // isOK and then an EcoRobotLb whose svr was never set.
                EcoRobotLb ecoRobotLb = new EcoRobotLb();
                if(isOK(response,ecoRobotListener)){
                     ecoRobotLb.svr = DomUtils.getInstance().getNodeAttribute(response, "svr");
                }
                if (ecoRobotListener != null) {
                    ecoRobotListener.onResult(ecoRobotLb);
                }
            }
        });
    }

    /**
     * Maps attributes of the reply element itself, not of its children: s to ssid, p to passphrase
     * and wi to address.
     */
    public void GetNetInfo2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetNetInfo2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotNetInfo result = new EcoRobotNetInfo();
                    result.ssid=DomUtils.getInstance().getNodeAttribute(response, "s");
                    result.passphrase=DomUtils.getInstance().getNodeAttribute(response, "p");
                    result.address=DomUtils.getInstance().getNodeAttribute(response, "wi");
                    ecoRobotListener.onResult(result);
                }
            }
        });
    }

    /**
     * Copies the m and t attributes of the reply into memory and time as unparsed strings.
     */
    public void GetSysInfo2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetSysInfo2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotSysInfo result = new EcoRobotSysInfo();
                    result.memory=DomUtils.getInstance().getNodeAttribute(response, "m");
                    result.time=DomUtils.getInstance().getNodeAttribute(response, "t");
                    ecoRobotListener.onResult(result);
                }
            }
        });
    }

    /**
     * Copies the tr, rr, tx and rx attributes of the reply as strings, with no numeric parsing.
     */
    public void GetUARTInfo2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetUARTInfo2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotUARTInfo result = new EcoRobotUARTInfo();
                    result.tr=DomUtils.getInstance().getNodeAttribute(response, "tr");
                    result.rr=DomUtils.getInstance().getNodeAttribute(response, "rr");
                    result.tx=DomUtils.getInstance().getNodeAttribute(response, "tx");
                    result.rx=DomUtils.getInstance().getNodeAttribute(response, "rx");
                    ecoRobotListener.onResult(result);
                }
            }
        });
    }

    /**
     * Requests one user's entry by jid and reads only the first child of the reply. With no
     * children, the listener still gets an EcoRobotUserInfo whose fields were never set.
     */
    public void GetUserInfo2(String userId, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetUserInfo2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("jid", userId + "@" + IotService.realm + "/" + ParamKey.getParam(context, ParamKey.RESOURCEKEY));
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }
            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotUserInfo userInfo = new EcoRobotUserInfo();
                    NodeList nodeList = response.getChildNodes();
                    if(nodeList!=null&&nodeList.getLength()>0){
                        Node node = nodeList.item(0);
                        String j = DomUtils.getInstance().getNodeAttribute(node, "j");
                        String a = DomUtils.getInstance().getNodeAttribute(node, "a");
                        userInfo.id = j;
                        // The a attribute is split on commas, so "clean,setting" becomes the two
                        // rights clean and setting.
                        userInfo.access = a.split(",");
                    }
                    ecoRobotListener.onResult(userInfo);
                }
            }
        });
    }

    /**
     * Same parsing as GetUserInfo2, but applied to every child of the reply, producing one
     * EcoRobotUserInfo per child in document order.
     */
    public void GetUsersInfo2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetUsersInfo2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    List<EcoRobotUserInfo> list=new ArrayList<>();
                    NodeList nodeList = response.getChildNodes();
                    if(nodeList!=null&&nodeList.getLength()>0){
                        for(int i=0;i<nodeList.getLength();i++){
                            Node node = nodeList.item(i);
                            String j = DomUtils.getInstance().getNodeAttribute(node, "j");
                            String a = DomUtils.getInstance().getNodeAttribute(node, "a");
                            EcoRobotUserInfo userInfo = new EcoRobotUserInfo();
                            userInfo.id = j;
                            userInfo.access = a.split(",");
                            list.add(userInfo);
                        }
                    }
                    ecoRobotListener.onResult(list);
                }
            }
        });
    }

    public void GetWIFIStatus2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetWIFIStat2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                // Maps st to status, s to ssid and p to passphrase, all read from the reply
                // element itself.
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotWIFIStatus wifiStatus = new EcoRobotWIFIStatus();
                    wifiStatus.status=DomUtils.getInstance().getNodeAttribute(response, "st");
                    wifiStatus.ssid=DomUtils.getInstance().getNodeAttribute(response, "s");
                    wifiStatus.passphrase=DomUtils.getInstance().getNodeAttribute(response, "p");
                    ecoRobotListener.onResult(wifiStatus);
                }
            }
        });

    }

    /**
     * Takes the first child of the reply. Its name attribute becomes name and its full text
     * content becomes ver.
     */
    public void GetWKVer2(final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "GetWKVer2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    EcoRobotWKVer ver = new EcoRobotWKVer();
                    Node child = response.getFirstChild();
                    ver.name = DomUtils.getInstance().getNodeAttribute(child, "name");
                    ver.ver = child.getTextContent();
                    ecoRobotListener.onResult(ver);
                }
            }
        });
    }

    /**
     * Sets access rights for one user. It builds a single acs child holding one ac element per
     * list entry, in list order, each with name and allow. An empty list sends an empty acs
     * element. setShareUserAc2 uses it to grant rights to a newly shared user.
     */
    public void SetAC2(String userId,List<EcoRobotAC> acList, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetAC2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("jid", userId + "@" + IotService.realm + "/" + ParamKey.getParam(context, ParamKey.RESOURCEKEY));
        Element acs = doc.createElement("acs");
        for(EcoRobotAC ecoRobotAC:acList){
            Element ac = doc.createElement("ac");
            ac.setAttribute("name",ecoRobotAC.name);
            ac.setAttribute("allow",ecoRobotAC.allow);
            acs.appendChild(ac);
        }
        ctl.appendChild(acs);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * enable is sent verbatim as an attribute. GetAccessControl2 treats only "1" as enabled when
     * reading it back.
     */
    public void SetAccessControl2(String enable, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetAccessControl2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("enable",enable);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * Sends a single DC child carrying name and on, the same attribute names that GetDCStatus2
     * reads from each child of its reply.
     */
    public void SetDCStatus2(String name, String on, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetDCStatus2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        Element dc = doc.createElement("DC");
        dc.setAttribute("name",name);
        dc.setAttribute("on",on);
        ctl.appendChild(dc);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * Passes no callback and sets no id, so this method reports no outcome to its caller.
     */
    public void SetFactoryLbDanger2(String svr){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetFactoryLbDanger2");
        ctl.setAttribute("svr",svr);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, null);
    }

    /**
     * Fire-and-forget like SetFactoryLbDanger2; svr uses the attribute name that GetLb2 reads
     * back.
     */
    public void SetLb2(String svr){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetLb2");
        ctl.setAttribute("svr",svr);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, null);
    }

    /**
     * Stores the listener so that isOK can hand it replies for requests made without a response
     * listener, and also registers it on the device. Replies that arrive before this call and have
     * no response listener reach no one.
     */
    public void SetListener(DeviceListener deviceListener){
        this.deviceListener=deviceListener;
        this.iotXmppDevice.SetListener(deviceListener);
    }

    /**
     * The credentials travel in a cfg child element as s, p and c, with each value passed through
     * unchanged.
     */
    public void SetWIFICfg2(String ssid,String passphrase,String c, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetWIFICfg2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        Element cfg = doc.createElement("cfg");
        cfg.setAttribute("s",ssid);
        cfg.setAttribute("p",passphrase);
        cfg.setAttribute("c",c);
        ctl.appendChild(cfg);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * Unlike SetWIFICfg2, all five values go as attributes on the ctl element itself, with no
     * child element.
     */
    public void SetWIFICmd2(String c,String s,String p,String as,String ap, final EcoRobotResponseListener ecoRobotListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetWIFICmd2");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("c",c);
        ctl.setAttribute("s",s);
        ctl.setAttribute("p",p);
        ctl.setAttribute("as",as);
        ctl.setAttribute("ap",ap);
        this.iotXmppDevice.SendCtlWithCb(ctl, "", "", this.timeout, this.maxRetry, new SendCtlListener(){
            @Override
            public void onErr(int errno, String s) {
                if(ecoRobotListener!=null){
                    ecoRobotListener.onErr(errno,s);
                }
            }

            @Override
            public void onReceiveCtl(Element response) {
                if (isOK(response, ecoRobotListener)) {
                    ecoRobotListener.onResult("");
                }
            }
        });
    }

    /**
     * Shares the device with another user in three chained steps, each reporting failure to the
     * same listener. With a null listener nothing is sent at all, and an empty userId fails at
     * once with ErrCode.comErr.
     */
    public void ShareDevice(final String userId, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, "userId is null");
            return;
        }
        // The userId is refused only when it is the current user's jid or its user part.
        String currentJid = DataParseUtil.getCurrentUserJid(context);
        // For example, with the current jid u1@R/X, the userId u1 is refused by the prefix test
        // and u1@R/X by the equality test, while u2 passes on to AddUser2.
        if (currentJid.equals(userId) || currentJid.startsWith(userId + "@")) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, "device can't share to yourself" );
            return;
        }
        AddUser2(userId, new EcoRobotResponseListener<Object>() {
            @Override
            public void onErr(final int errNo, String desc) {
                // errno 6 from AddUser2 is handled the same as success, so sharing moves on to
                // setting rights; any other errno ends the chain.
                if (6 == errNo) {
                    setShareUserAc2(userId, ecoRobotResponseListener);
                } else {
                    ecoRobotResponseListener.onErr(errNo, desc);
                }
            }

            @Override
            public void onResult(Object result) {
                //增加成功，设置其权限
                setShareUserAc2(userId, ecoRobotResponseListener);
            }
        });
    }

    /**
     * Grants the shared user exactly one right, clean with allow "1", through SetAC2. A failure is
     * passed to the caller unchanged, and success moves on to the notify step.
     */
    private void setShareUserAc2(final String userId, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        List<EcoRobotAC> acList = new ArrayList<>();
        EcoRobotAC ecoRobotAC = new EcoRobotAC();
        ecoRobotAC.name="clean";
        ecoRobotAC.allow="1";
        acList.add(ecoRobotAC);
        SetAC2(userId, acList, new EcoRobotResponseListener<Object>() {
            @Override
            public void onErr(int errNo, String desc) {
                ecoRobotResponseListener.onErr(errNo, desc);
            }

            @Override
            public void onResult(Object result) {
                //设置权限成功，通知该用户
                sendNotifyToShareUser(userId, iotXmppDevice.getDeviceId(), ecoRobotResponseListener);
            }
        });
    }

    /**
     * Posts a JSON Notify message over HTTP to the URL from DataParseUtil.getNeUrl. The sender is
     * the current user's jid and the auth value comes from DataParseUtil. Success reports an empty
     * string, and failure passes on the request's errno and message.
     */
    private void sendNotifyToShareUser(String userId, String deviceId, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "Notify");
            jsonObject.put("app", "EcoRobot");
            jsonObject.put("f", DataParseUtil.getCurrentUserJid(context));//from 当前用户
            // The recipient is userId plus a fixed domain, not IotService.realm, which the ctl
            // jids use.
            jsonObject.put("to", userId + "@users.example");
            jsonObject.put("auth", DataParseUtil.getAuth(context));
            jsonObject.put("c", IOTNotifyType.SHARE.getValue());
            jsonObject.put("tt", "share_device");
            // p holds a JSON document as a string rather than a nested object; for device id D it
            // is the text {"deviceJid":"D"}.
            jsonObject.put("p", "{\"deviceJid\":\"" + deviceId + "\"}");
            NetRequestUtil.getInstance(context).addJSONRequest(1, DataParseUtil.getNeUrl(context),
                    jsonObject, new IOTCommonListener<String>() {
                        @Override
                        public void onFail(int errno, String error) {
                            ecoRobotResponseListener.onErr(errno, error);
                        }

                        @Override
                        public void onSuccess(String data) {
                            ecoRobotResponseListener.onResult("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException here means no request was sent; the caller gets ErrCode.comErr with
            // the exception message.
            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
        }
    }
}
