/*
 * Builds XML control requests for a cleaning robot and decodes the robot's XML replies and
 * unsolicited reports. Each request method creates a ctl element with a td attribute, adds
 * attributes or child elements, and hands it to the IOTXmppDevice. Usually it also passes a
 * SendCtlListener that turns the reply into a typed value for an EcoRobotResponseListener. isOK
 * and simpleResponse hold the shared reply-status handling. parseCtl decodes reports by td and
 * routes them to an EcoRobotListener once SetListener has installed it on the device. Calls
 * through SendCtlWithCb share one timeout and, unless they pass 0, one retry count.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IOTXmppDevice;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.ChargeGoingReason;
import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanAction;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.elnolor.lib_iot_client.robot.CleanStartReason;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.CleanStatistics;
import com.elnolor.lib_iot_client.robot.CleanStatus;
import com.elnolor.lib_iot_client.robot.CleanStopReason;
import com.elnolor.lib_iot_client.robot.CleanSum;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.Day;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.elnolor.lib_iot_client.robot.DeviceLog;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.DeviceTime;
import com.elnolor.lib_iot_client.robot.EcoRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.EventType;
import com.elnolor.lib_iot_client.robot.LogEvent;
import com.elnolor.lib_iot_client.robot.MoveAction;
import com.elnolor.lib_iot_client.robot.PowerOffReason;
import com.elnolor.lib_iot_client.robot.SchedSource;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.elnolor.lib_iot_client.robot.Trigger;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The device connection, the shared document and the listener saved by SetListener are instance
 * state used by every request method, so requests sent from one instance all go to the same
 * device.
 */
public class EcoRobotProtocol2 {
    /**
     * Every element built with doc.createElement in this class comes from this one document, so
     * nested elements such as the sched and its inner ctl can be appended to each other; it is
     * fetched once in the constructor.
     */
    Document doc;
    /**
     * Transport for every request, and the object on which SetListener installs the device
     * listener that feeds parseCtl.
     */
    IOTXmppDevice iotXmppDevice;
    Context context;
    /**
     * Set only by SetListener. isOK hands a reply to it when the request was sent without a
     * response listener, so until SetListener has run such replies are dropped.
     */
    protected DeviceListener  deviceListener;
    /**
     * Passed unchanged as the timeout argument of every SendCtlWithCb call in this class.
     */
    private long timeout = 5000;
    /**
     * Retry count for most SendCtlWithCb calls; AddSched, Clean, EmptyLog and PlaySound pass 0
     * instead, and Move uses SendCtl, which takes no retry count.
     */
    private int maxRetry = 4;

    /**
     * Needs a non-null context, since getApplicationContext is called on it at once; only the
     * application context is kept, so this object does not hold on to the context the caller
     * passed in.
     */
    public EcoRobotProtocol2(IOTXmppDevice iotXmppDevice, Context context) {

        this.iotXmppDevice = iotXmppDevice;
        this.context = context.getApplicationContext();
        doc = DomUtils.getInstance().getDocument();
    }

    /**
     * Adds a schedule by sending a ctl td=AddSched that wraps a sched element, which in turn
     * carries a nested ctl td=Clean with an auto clean child as the action to run. repeat is
     * produced by Day.getWeekStr, the inverse form of what GetSched parses with Day.parseWeeks.
     * Sent once with no retries; a failing ret goes to onErr through isOK, otherwise onResult gets
     * an empty string.
     */
    public void AddSched(Schedule sched, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        Element clean_ctl =doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "AddSched");
        {
            Element clean_ctl2 =doc.createElement("ctl");
            clean_ctl2.setAttribute("td", "Clean");
            {
                Element clean = doc.createElement("clean");
                clean.setAttribute("type", "auto");
                clean_ctl2.appendChild(clean);
            }

            Element sched_ele = doc.createElement("sched");
            sched_ele.setAttribute("name", sched.name);
            sched_ele.setAttribute("on", sched.on ? "1" : "0");
            // Each part is padded to two digits only when below 10: hour 9 and minute 30 give
            // "09:30", hour 14 and minute 0 give "14:00". GetSched and parseCtl later split this
            // form on the colon.
            sched_ele.setAttribute("time", (sched.hour < 10 ? ("0" + sched.hour) : sched.hour) + ":" + (sched.minute < 10 ? ("0" + sched.minute) : sched.minute));
            sched_ele.setAttribute("repeat", Day.getWeekStr(sched.repeat));

            sched_ele.appendChild(clean_ctl2);
            clean_ctl.appendChild(sched_ele);
        }



        // The empty third argument means no report td is named for this reply, unlike Charge or
        // Clean which pass ChargeState or CleanReport.
        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, 0, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                // isOK returns true only when the listener is non-null and the reply has no
                // failing ret, so the onResult call that follows cannot reach a null listener; the
                // same holds for every isOK-guarded onResult in this class.
                if(isOK(ctl, ecoRobotResponseListener)){
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if(ecoRobotResponseListener != null){
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     * 停止或开始充电
     * @param start
     * 	Ture 开始充电，False 停止充电
     * */
    public void Charge(boolean start, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        // The charge child's type is go to start charging and stopGo to stop, as the Javadoc above
        // describes.
        Element clean_ctl = DomUtils.getInstance().getCtlWithTd("Charge");

        Element clean = doc.createElement("charge");
        clean.setAttribute("type", start ? "go" : "stopGo");
        clean_ctl.appendChild(clean);

        // Names ChargeState, the same td that parseCtl decodes as a charge report. The reply is
        // not passed through isOK, so any reply, including one whose ret is not ok, reaches
        // onResult as an empty string.
        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "ChargeState", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     * 清洁
     * */
    public void Clean(CleanType type,CleanSpeed speed ,CleanAction action, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // No id attribute is set on this ctl. Attributes for a null type, speed or action are left
        // out, so passing only an action sends a clean element carrying just act.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("td", "Clean");

        Element clean = doc.createElement("clean");

        if(type!=null)
            clean.setAttribute("type", type.getValue());

        if(speed!=null)
            clean.setAttribute("speed", speed.getValue());

        if(action!=null)
            clean.setAttribute("act", action.getValue());

        clean_ctl.appendChild(clean);

        // Names CleanReport, the td parseCtl decodes as a clean-state report, and sends once with
        // no retries.
        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "CleanReport", timeout, 0, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener))
                {
                    // The clean state sits on the reply's first child; with no child the listener
                    // still gets a CleanState with default fields. Only type and speed are read
                    // here, not the status and reason that parseCtl reads for CleanReport.
                    Node nd = ctl.getFirstChild();
                    CleanState state = new CleanState();
                    if (nd != null) {
                        DomUtils domUtils = DomUtils.getInstance();
                        String type = domUtils.getNodeAttribute(nd, "type");
                        String speed = domUtils.getNodeAttribute(nd, "speed");
                        state.type = CleanType.getEnum(type);
                        state.speed = CleanSpeed.getEnum(speed);
                    }
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onResult(state);
                    }
                }

            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /**
     * The schedule name goes on a DelSched child element rather than on the ctl itself; the reply
     * is handled by simpleResponse, which retries up to maxRetry and reports success as an empty
     * string.
     */
    public void DelSched(String name, EcoRobotResponseListener<Object> ecoRobotResponseListener){
        Element ele_ctl = doc.createElement("ctl");
        ele_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ele_ctl.setAttribute("td", "DelSched");


        Element ele = doc.createElement("DelSched");
        ele.setAttribute("name", name);
        ele_ctl.appendChild(ele);
        simpleResponse(ele_ctl, ecoRobotResponseListener);
    }

    /**
     * Sends a bare ctl td=EmptyLog with no children and no retries; success is reported as an
     * empty string after the ret check in isOK.
     */
    public void EmptyLog(final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "EmptyLog");

        iotXmppDevice.SendCtlWithCb(ctl, "", "", timeout, 0, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener)){
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /**
     * Reads the power attribute of the reply's first child and passes the raw string on without
     * parsing it. The listener is called without a null check and the reply is not checked with
     * isOK, so callers pass a non-null listener.
     */
    public void GetBatteryInfo(final EcoRobotResponseListener<String> ecoRobotResponseListener){
        Element ele = DomUtils.getInstance().getCtlWithTd("GetBatteryInfo");
        iotXmppDevice.SendCtlWithCb(ele, "", "BatteryInfo", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                String power =  DomUtils.getInstance().getNodeAttribute(ctl.getFirstChild(), "power");
                ecoRobotResponseListener.onResult(power);
            }

            @Override
            public void onErr(int err, String errStr) {
                ecoRobotResponseListener.onErr(err, errStr);
            }
        });
    }

    /**
     * With a null listener the method returns before building or sending anything, which lets the
     * callbacks below call the listener directly.
     */
    public void GetBlockTime(final EcoRobotResponseListener<BlockTime> ecoRobotResponseListener){
        if(ecoRobotResponseListener==null){
            return;
        }

        Element ele = doc.createElement("ctl");
        ele.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ele.setAttribute("td", "GetBlockTime");

        iotXmppDevice.SendCtlWithCb(ele, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                if(isOK(ctl, ecoRobotResponseListener)){
                    ArrayList<BlockTime> timeList = new ArrayList<>();
//                    <ctl id="6ndq" ret="ok" resp="GetBlockTime"><bt sh="22" sm="10" eh="8" em="0"/></ctl>
                    BlockTime blockTime = new BlockTime();

                    // Each child of the reply is read as one bt element with sh, sm, eh and em; a
                    // child with sh="22" sm="10" eh="8" em="0" yields start 22:10 and end 8:00.
                    NodeList nodeList = ctl.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node item = nodeList.item(i);
                        String sh = DomUtils.getInstance().getNodeAttribute(item, "sh");
                        String sm = DomUtils.getInstance().getNodeAttribute(item, "sm");
                        String eh = DomUtils.getInstance().getNodeAttribute(item, "eh");
                        String em = DomUtils.getInstance().getNodeAttribute(item, "em");
                        BlockTime bt = new BlockTime();
                        try {
                            bt.startHour=Integer.valueOf(sh);
                            bt.startMinute = Integer.valueOf(sm);
                            bt.endHour = Integer.valueOf(eh);
                            bt.endMinute= Integer.valueOf(em);
                            timeList.add(bt);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ecoRobotResponseListener != null) {
                                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                                return;
                            }
                        }
                    }

                    // Only the first parsed entry is reported; when the reply has no children the
                    // listener gets a new BlockTime with its default fields.
                    if (timeList.size() > 0) {
                        blockTime = timeList.get(0);
                    }

                    ecoRobotResponseListener.onResult(blockTime);
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if(ecoRobotResponseListener!=null){
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /**
     * Reads type from the first child of the ChargeState reply and maps it with
     * ChargeState.getEnum; unlike parseCtl it ignores the r reason. There is no isOK check and no
     * null check on the listener.
     */
    public void GetChargeState(final EcoRobotResponseListener<ChargeState> ecoRobotResponseListener){
        Element ele = DomUtils.getInstance().getCtlWithTd("GetChargeState");
        iotXmppDevice.SendCtlWithCb(ele, "", "ChargeState", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                ChargeState stType;
                String type =  DomUtils.getInstance().getNodeAttribute(ctl.getFirstChild(), "type");
                stType = ChargeState.getEnum(type);
                ecoRobotResponseListener.onResult(stType);
            }

            @Override
            public void onErr(int err, String errStr) {
                ecoRobotResponseListener.onErr(err, errStr);
            }
        });
    }

    /*
     *  获取清洁日志列表
     *  @param num
     *  	日志数量
     * */
    public void GetCleanLogs(final int num,final EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener){
        Element clean_ctl = doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "GetCleanLogs");
        // The requested number of entries is sent as a string attribute, so num 5 gives count="5".
        clean_ctl.setAttribute("count", ""+num);

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                if(isOK(ctl, ecoRobotResponseListener)){
                    ArrayList<CleanStatistics> cs = new ArrayList<>();
                    NodeList nodeList = ctl.getChildNodes();
                    // Each child becomes one CleanStatistics, and it is added to the list even
                    // when its numbers fail to parse.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node item = nodeList.item(i);
                        CleanStatistics cStatistics = new CleanStatistics();
                        // Fields are set in the order a, s, l, so a parse failure keeps the values
                        // already set: a="30" with s="x" leaves cleanedArea 30 and both time
                        // fields at their defaults. The trigger and stop reason below are still
                        // read after the catch.
                        try {
                            String a = DomUtils.getInstance().getNodeAttribute(item, "a");
                            String s = DomUtils.getInstance().getNodeAttribute(item, "s");
                            String l = DomUtils.getInstance().getNodeAttribute(item, "l");
                            //拿清扫总面积参数"a"属性
                            cStatistics.cleanedArea = Integer.valueOf(a);
                            //拿清扫开始时间参数"s"属性
                            cStatistics.startCleanTimestamp =Long.valueOf(s);
                            //拿清扫总时间参数"l"属性
                            cStatistics.lastTime= Long.valueOf(l);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        String t = DomUtils.getInstance().getNodeAttribute(item, "t");
                        //拿触发器参数"t"属性
                        cStatistics.trigger = Trigger.getEnum(t);

                        String f = DomUtils.getInstance().getNodeAttribute(item, "f");
                        //拿清扫完成或中断类型参数"f"属性
                        cStatistics.cleanStopReason = CleanStopReason.getEnum(f);
                        cs.add(cStatistics);
                    }

                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onResult(cs);
                    }
                }

            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });

    }

    /*
     *  获取清扫模式
     * */
    public void GetCleanSpeed(final EcoRobotResponseListener<CleanSpeed> ecoRobotResponseListener){
        // Unlike Clean and GetCleanState, the speed is read from the reply ctl itself rather than
        // from a child element, matching where SetCleanSpeed puts it.
        Element ctl_element =  doc.createElement("ctl");
        ctl_element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl_element.setAttribute("td", "GetCleanSpeed");

        iotXmppDevice.SendCtlWithCb(ctl_element, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                if(isOK(ctl, ecoRobotResponseListener)){
                    String speed = DomUtils.getInstance().getNodeAttribute(ctl, "speed");
                    CleanSpeed speedenum = CleanSpeed.getEnum(speed);
                    ecoRobotResponseListener.onResult(speedenum);
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });

    }

    /*
     *  获取清扫状态
     * */
    public void GetCleanState(final EcoRobotResponseListener<CleanState> ecoRobotResponseListener){

        // Sent without an id, naming CleanReport. The reply is not passed through isOK, so any
        // reply, including one with a failing ret, yields a CleanState built from its first child.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("td", "GetCleanState");

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "CleanReport", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                Node nd = ctl.getFirstChild();
                CleanState state = new CleanState();
                if (nd != null) {
                    DomUtils domUtils = DomUtils.getInstance();
                    String type = domUtils.getNodeAttribute(nd, "type");
                    String speed = domUtils.getNodeAttribute(nd, "speed");
                    state.type = CleanType.getEnum(type);
                    state.speed = CleanSpeed.getEnum(speed);
                }
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onResult(state);
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     *  获取清扫总次数、总清洁面积和总时长
     * */
    public void GetCleanSum(final EcoRobotResponseListener<CleanSum> ecoRobotResponseListener){

        // A null listener returns before sending, so the callbacks below call it without checks.
        if(ecoRobotResponseListener==null){
            return;
        }
        Element ele = doc.createElement("ctl");
        ele.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ele.setAttribute("td", "GetCleanSum");
        iotXmppDevice.SendCtlWithCb(ele, "", "", timeout, maxRetry,new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {

                // Missing or empty c, a and l count as 0; c="12", a="40", l="3600" gives count 12,
                // area 40 and lastTime 3600. A non-numeric value stops parsing at that field, and
                // the partly filled CleanSum is still delivered instead of an error. The reply is
                // not checked with isOK.
                CleanSum cleanSum = new CleanSum();
                try {
                    String c = DomUtils.getInstance().getNodeAttribute(ctl, "c");
                    if (TextUtils.isEmpty(c)) {
                        c = "0";
                    }
                    cleanSum.count = Integer.valueOf(c);

                    String a = DomUtils.getInstance().getNodeAttribute(ctl, "a");
                    if (TextUtils.isEmpty(a)) {
                        a = "0";
                    }
                    cleanSum.cleanedArea = Integer.valueOf(a);

                    String l = DomUtils.getInstance().getNodeAttribute(ctl, "l");
                    if (TextUtils.isEmpty(l)) {
                        l = "0";
                    }
                    cleanSum.lastTime = Long.valueOf(l);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ecoRobotResponseListener.onResult(cleanSum);
            }

            @Override
            public void onErr(int err, String errStr) {
                if(ecoRobotResponseListener!=null){
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    public void GetError(final EcoRobotResponseListener<ArrayList<DeviceErr>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        // A null listener returns before sending, as in GetCleanSum.
        Element ele = doc.createElement("ctl");
        ele.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ele.setAttribute("td", "GetError");
        iotXmppDevice.SendCtlWithCb(ele, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ArrayList<DeviceErr> ds = new ArrayList<DeviceErr>();
                    // errs is a comma-separated code list: errs="100,102" asks DeviceErr.getEnum
                    // for each part, and parts it maps to null are left out, so unrecognised codes
                    // do not appear. A missing or empty errs gives an empty list, not an error.
                    String errs = DomUtils.getInstance().getNodeAttribute(ctl, "errs");
                    //如果存在就以逗号分隔转成集合
                    if (!TextUtils.isEmpty(errs)) {
                        if (errs.split(",").length > 0) {
                            for (String err : errs.split(",")) {
                                DeviceErr dError = DeviceErr.getEnum(err);
                                if (dError != null) {
                                    ds.add(dError);
                                }
                            }
                        }
                    }
                    ecoRobotResponseListener.onResult(ds);
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });

    }

    //获取部件剩余使用寿命。 返回：ComponentLifespan
//	<ctl td="LifeSpan" type="brush" val="68"  total="200"/>
    public void GetLifeSpan(ComponentType type,final EcoRobotResponseListener<ComponentLifespan> ecoRobotResponseListener) {

        // Sent without an id, naming LifeSpan; the component type goes on the ctl itself, so type
        // must be non-null because getValue is called on it.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("td", "GetLifeSpan");
        clean_ctl.setAttribute("type", type.getValue());

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "LifeSpan", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener))
                {
                    ComponentLifespan componentLifespan = new ComponentLifespan();
                    try {
                        // Spaces are removed from the reported type before the enum lookup, and
                        // val and total are read from the ctl itself: val="68" total="200" gives
                        // left 68 and total 200. Any exception while reading, including a
                        // non-integer val or total, ends in onErr with ErrCode.comErr.
                        String s_type = DomUtils.getInstance().getNodeAttribute(ctl, "type");
                        componentLifespan.type= ComponentType.getEnum(s_type.replace(" ", ""));
                        String s_left = DomUtils.getInstance().getNodeAttribute(ctl, "val");
                        componentLifespan.left = Integer.valueOf(s_left);

                        String s_total = DomUtils.getInstance().getNodeAttribute(ctl, "total");
                        componentLifespan.total= Integer.valueOf(s_total);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            return;
                        }
                    }
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onResult(componentLifespan);
                    }
                }

            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });

    }

    /**
     * 获取机器人日志
     *
     * @param num                      获取日志的数量
     * @param ecoRobotResponseListener
     */
    public void GetLogs(final int num, final EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        // Requests num entries through count, but the handler reads a single evt and t pair from
        // the reply ctl itself, so the list holds at most one DeviceLog. t is a numeric timestamp;
        // a missing or non-numeric t is reported as ErrCode.comErr. The reply is not checked with
        // isOK.
        Element ctl_element = doc.createElement("ctl");
        ctl_element.setAttribute("td", "GetLog");
        ctl_element.setAttribute("count", "" + num);

        iotXmppDevice.SendCtlWithCb(ctl_element, "", "Log", timeout, maxRetry,new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element ctl) {
                ArrayList<DeviceLog> logs = new ArrayList<>();
                DeviceLog log = new DeviceLog();
                String evt = DomUtils.getInstance().getNodeAttribute(ctl, "evt");
                String s = DomUtils.getInstance().getNodeAttribute(ctl, "t");
                try {
                    log.event = LogEvent.getEnum(evt);
                    log.time = Long.valueOf(s);
                    logs.add(log);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        return;
                    }
                }

                ecoRobotResponseListener.onResult(logs);
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /**
     * Sends the same GetLog request as GetLogs; the reply's time attribute is a date string in the
     * yyyy-MM-dd HH:mm pattern, converted to epoch milliseconds.
     */
    public void GetLogs_old(final int num,final EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener){
        Element ctl_element = doc.createElement("ctl");
        ctl_element.setAttribute("td", "GetLog");
        ctl_element.setAttribute("count",""+num);

        iotXmppDevice.SendCtlWithCb(ctl_element, "", "Log", timeout, maxRetry,new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                ArrayList<DeviceLog> logs = new ArrayList<>();
                DeviceLog log = new DeviceLog();
                String evt = DomUtils.getInstance().getNodeAttribute(ctl, "evt");
                String time = DomUtils.getInstance().getNodeAttribute(ctl, "time");

                // The pattern carries no zone, so the string is read as a local time in the
                // default time zone of the running process.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    log.event = LogEvent.getEnum(evt);
                    log.time = simpleDateFormat.parse(time).getTime();
                    logs.add(log);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        return;
                    }
                }

                ecoRobotResponseListener.onResult(logs);
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     * 获取相应的开关状态
     * */
    public void GetOnOff(SwitchType type,final EcoRobotResponseListener<Boolean> ecoRobotResponseListener)
    {
        // The switch type is sent in attribute t. Only on="1" in the reply yields true; a missing,
        // empty or any other value yields false.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "GetOnOff");
        clean_ctl.setAttribute("t", type.getValue());

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, maxRetry,new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                if(isOK(ctl, ecoRobotResponseListener))
                {
                    String on = DomUtils.getInstance().getNodeAttribute(ctl, "on");
                    boolean ret = false;
                    if(!TextUtils.isEmpty(on)&&"1".equals(on)){
                        ret = true;
                    }
                    ecoRobotResponseListener.onResult(ret);
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     *  获取预约列表
     * */
    public void GetSched(final EcoRobotResponseListener<ArrayList<Schedule>> ecoRobotResponseListener) {

        // Each reply child is one schedule with attributes n for name, o for on, t for time, r for
        // repeat and f for source.
        Element clean_ctl = doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "GetSched");

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                // The reply is not checked with isOK and the listener is called without a null
                // check, so a non-null listener is expected.
                NodeList nds = ctl.getChildNodes();
                ArrayList<Schedule> schs = new ArrayList<Schedule>();
                for (int i = 0; i < nds.getLength(); i++) {
                    Schedule sch = new Schedule();
                    Node item = nds.item(i);
                    sch.name = DomUtils.getInstance().getNodeAttribute(item, "n");

                    sch.on = "1".equals(DomUtils.getInstance().getNodeAttribute(item, "o")) ? true : false;

                    String node_time = DomUtils.getInstance().getNodeAttribute(item, "t");
                    // t is read as hour:minute, so "08:30" gives hour 8 and minute 30. A failure
                    // keeps whatever was set before it and the schedule is still added, unlike
                    // parseCtl's Sched2 branch, which skips an item that fails.
                    try {
                        sch.hour = Integer.valueOf(node_time.split(":")[0]);
                        sch.minute = Integer.valueOf(node_time.split(":")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    sch.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(item, "r"));
                    sch.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(item, "f"));
                    schs.add(sch);
                }
                ecoRobotResponseListener.onResult(schs);
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     *  获取机器人时间和时区
     * */
    public void GetTime(final EcoRobotResponseListener<DeviceTime> ecoRobotResponseListener) {

        // Reads t as a long and passes tz on as an unparsed string from the ctl itself, after the
        // ret check.
        Element clean_ctl =doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "GetTime");

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener))
                {
                    DeviceTime deviceTime = new DeviceTime();
                    String t = DomUtils.getInstance().getNodeAttribute(ctl, "t");
                    deviceTime.time = Long.valueOf(t);
                    deviceTime.tz = DomUtils.getInstance().getNodeAttribute(ctl, "tz");
                    ecoRobotResponseListener.onResult(deviceTime);
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     *  获取机器人相关版本信息
     * */
    public void GetVersion(final String name ,final EcoRobotResponseListener<String> ecoRobotResponseListener) {

        // A null or empty name is sent as FW, and the same default is used below to pick the
        // matching child from the version reply.
        Element clean_ctl =  DomUtils.getInstance().getCtlWithTd("GetVersion");
        clean_ctl.setAttribute("name", TextUtils.isEmpty(name) ? "FW" : name);

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "version", timeout, maxRetry,new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                // Returns the text content of the first child whose name attribute equals the
                // requested name. With no match, or no children at all, the listener gets an empty
                // string.
                NodeList nds = ctl.getChildNodes();
                if (null != nds && nds.getLength() > 0) {
                    for (int i = 0; i < nds.getLength(); i++) {
                        Node item = nds.item(i);
                        String vname = DomUtils.getInstance().getNodeAttribute(item, "name");
                        if ((TextUtils.isEmpty(name) ? "FW" : name).equals(vname)) {
                            ecoRobotResponseListener.onResult(item.getTextContent());
                            return;
                        }
                    }
                    ecoRobotResponseListener.onResult("");

                } else {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /**
     * The reply's on attribute gives the result: "1" is true and anything else, including a
     * missing value, is false.
     */
    public void GetWaterBoxInfo(final EcoRobotResponseListener<Boolean> ecoRobotResponseListener){
        Element waterBoxInfoElement = doc.createElement("ctl");
        waterBoxInfoElement.setAttribute("id", RandomUtil.getReq_Resp_Id());
        waterBoxInfoElement.setAttribute("td", "GetWaterBoxInfo");

        iotXmppDevice.SendCtlWithCb(waterBoxInfoElement, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    String onoff = DomUtils.getInstance().getNodeAttribute(ctl, "on");
                    boolean bOnoff = "1".equals(onoff)?true:false;
                    ecoRobotResponseListener.onResult(bOnoff);
                }
            }
        });
    }

    /**
     * Reads the level from v on the reply ctl itself, the same attribute SetWaterPermeability
     * sends, and converts it with Integer.valueOf.
     */
    public void GetWaterPermeability(final EcoRobotResponseListener<Integer> ecoRobotResponseListener){
        Element wP_Element = doc.createElement("ctl");
        wP_Element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        wP_Element.setAttribute("td", "GetWaterPermeability");

        iotXmppDevice.SendCtlWithCb(wP_Element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    //<resp td="GetWaterPermeability" id="aoki" ret="ok" v="3"/>
                    String s = DomUtils.getInstance().getNodeAttribute(ctl, "v");
                    ecoRobotResponseListener.onResult(Integer.valueOf(s));
                }
            }
        });
    }

    /*
     *  修改预约设置
     * */
    public void ModSched(String old_name, Schedule sched, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // Replaces the schedule named old_name: the new sched, built exactly as in AddSched with
        // its nested auto-clean ctl, is wrapped in a ModSched element carrying the old name. A
        // rename therefore puts the old name here and the new one on sched. Unlike AddSched, the
        // reply goes through simpleResponse and is retried.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "ModSched");

        Element clean_ctl2 = doc.createElement("ctl");
        clean_ctl2.setAttribute("td", "Clean");

        Element clean = doc.createElement("clean");
        clean.setAttribute("type", "auto");
        clean_ctl2.appendChild(clean);

        Element sched_ele = doc.createElement("sched");
        sched_ele.setAttribute("name", sched.name);
        sched_ele.setAttribute("on", sched.on ? "1" : "0");
        // Same two-digit padding as AddSched: hour 7 and minute 5 give "07:05".
        sched_ele.setAttribute("time", (sched.hour < 10 ? ("0" + sched.hour) : sched.hour) + ":" + (sched.minute < 10 ? ("0" + sched.minute) : sched.minute));
        sched_ele.setAttribute("repeat", Day.getWeekStr(sched.repeat));

        sched_ele.appendChild(clean_ctl2);


        Element mod_element = doc.createElement("ModSched");
        mod_element.setAttribute("name",old_name);
        mod_element.appendChild(sched_ele);
        clean_ctl.appendChild(mod_element);

        simpleResponse(clean_ctl, ecoRobotResponseListener);
    }

    /*
     * 点击上下左右
     * */
    public void Move(MoveAction action) {
        // Sent through SendCtl, which takes no listener, timeout or retry count, and no id is set;
        // nothing here reports whether the robot acted on the move.
        Element clean_ctl = doc.createElement("ctl");
        clean_ctl.setAttribute("td", "Move");

        Element clean = doc.createElement("move");
        clean.setAttribute("action", action.getValue());
        clean_ctl.appendChild(clean);

        iotXmppDevice.SendCtl(clean_ctl);
    }

    /**
     * sid is sent unchanged as an attribute of the ctl; the request is not retried, and success is
     * an empty string after the ret check.
     */
    public void PlaySound(String sid, final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        Element play_ctl = doc.createElement("ctl");
        play_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        play_ctl.setAttribute("td", "PlaySound");
        play_ctl.setAttribute("sid", sid);

        iotXmppDevice.SendCtlWithCb(play_ctl, "", "", timeout, 0, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener))
                {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     * 复位部件剩余使用寿命
     * @param type
     *  部件类型
     * */
    public void ResetLifeSpan(ComponentType type,final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // Resets a component by setting val to 100, sent without an id and naming LifeSpan; type
        // must be non-null because getValue is called on it.
        Element clean_ctl = doc.createElement("ctl");
        clean_ctl.setAttribute("td", "SetLifeSpan");
        clean_ctl.setAttribute("type", type.getValue());
        clean_ctl.setAttribute("val", "100");

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "LifeSpan", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                // The reply is parsed like a LifeSpan report and passed to onResult. Any failure
                // is caught here and reported as ErrCode.comErr when a listener is present.
                try {
                    ComponentLifespan componentLifespan = new ComponentLifespan();
                    componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "type"));
                    String s_left = DomUtils.getInstance().getNodeAttribute(ctl, "val");
                    componentLifespan.left= Integer.valueOf(s_left);

                    String s_total = DomUtils.getInstance().getNodeAttribute(ctl, "total");
                    componentLifespan.total = Integer.valueOf(s_total);
                    ecoRobotResponseListener.onResult(componentLifespan);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    // 重置使用寿命
    public void ResetLifeSpan_with_id(ComponentType type,final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        // Sends the same val="100" request as ResetLifeSpan, but with an id and no named report
        // td. It only checks ret, so success is an empty string rather than a ComponentLifespan.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetLifeSpan");
        clean_ctl.setAttribute("type", type.getValue());
        clean_ctl.setAttribute("val", "100");

        iotXmppDevice.SendCtlWithCb(clean_ctl, "","", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                if(isOK(ctl, ecoRobotResponseListener))
                {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if( ecoRobotResponseListener!= null){
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /*
     *  设置勿扰模式
     *  @param horus
     * */
    public void SetBlockTime(BlockTime horus,final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // A null horus still sends an empty bt element. Values are written as plain decimals
        // without padding, so 8:05 to 22:00 gives sh="8" sm="5" eh="22" em="0", the same form
        // GetBlockTime parses.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetBlockTime");

        Element horu =  doc.createElement("bt");
        if (null != horus) {
            horu.setAttribute("sh", "" + horus.startHour);
            horu.setAttribute("sm", "" + horus.startMinute);
            horu.setAttribute("eh", "" + horus.endHour);
            horu.setAttribute("em", "" + horus.endMinute);
        }

        clean_ctl.appendChild(horu);

        simpleResponse(clean_ctl, ecoRobotResponseListener);
    }

    /*
     *  设置清扫模式
     *  @param speed
     * */
    public void SetCleanSpeed(CleanSpeed speed, final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        // The speed goes on the ctl itself, where GetCleanSpeed reads it back; speed must be
        // non-null because getValue is called on it.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetCleanSpeed");

        clean_ctl.setAttribute("speed", speed.getValue());

        simpleResponse(clean_ctl, ecoRobotResponseListener);
    }

    /*
     * 设置机器事件监听；
     * @param ecoRobotListener
     * 	机器人事件监听
     * */
    public void SetListener(final EcoRobotListener ecoRobotListener)
    {

        // Wraps the EcoRobotListener in a DeviceListener and installs it on the device. A null
        // ecoRobotListener is tolerated: online and offline calls are null-checked and parseCtl
        // returns at once for it.
        DeviceListener sdkListener = new DeviceListener() {
            @Override
            public void offLine() {
                if(ecoRobotListener!=null)
                {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onLine() {
                if(ecoRobotListener!=null)
                {
                    ecoRobotListener.onLine();
                }
            }

            // Device errors arriving here are not forwarded to the EcoRobotListener.
            @Override
            public void onErr(int err, String errStr) {


            }

            @Override
            public void onRecevieCtl(Element ele) {

                // Every incoming ctl goes through parseCtl, which picks the listener method from
                // its td.
                parseCtl(ele, ecoRobotListener);
            }
        };

        // Stored so isOK can hand replies to it when a request was sent without a response
        // listener; calling SetListener again replaces both this field and the device's listener.
        deviceListener=sdkListener;
        iotXmppDevice.SetListener(sdkListener);

    }

    /*
     *  开关设置
     *  @param on
     *  	开 true
     *  	关 false
     *  @param type
     *  	开关类型
     * */
    public void SetOnOff(SwitchType type, boolean on,final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        // The switch type goes in t and the state in on as "1" or "0", the same attributes
        // GetOnOff sends and reads.
        Element clean_ctl =  doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetOnOff");
        clean_ctl.setAttribute("t", type.getValue());
        clean_ctl.setAttribute("on", on?"1":"0");
        simpleResponse(clean_ctl, ecoRobotResponseListener);
    }

    /*
     *  设置机器人时间和时区
     *  @param time
     *  	秒级时间戳
     *  @param tz
     * */
    public void SetTime_old(long time, int tz, final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        Element clean_ctl = doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetTime");

        // time is in seconds, as the Javadoc says, and is multiplied by 1000 for the Calendar,
        // which uses the default time zone, so the fields sent are the local date and time of that
        // zone.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time*1000);

        Element clean = doc.createElement("time");
        clean.setAttribute("year", ""+ca.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1: month index 7 is sent as "08". Month, date,
        // hour and minute are padded to two digits, the year is not, and seconds are not sent at
        // all.
        clean.setAttribute("month", ca.get(Calendar.MONTH)+1<10?"0"+(ca.get(Calendar.MONTH)+1):""+(ca.get(Calendar.MONTH)+1));
        clean.setAttribute("date", ca.get(Calendar.DATE)<10?"0"+ca.get(Calendar.DATE):""+ca.get(Calendar.DATE));
        clean.setAttribute("hour", ca.get(Calendar.HOUR_OF_DAY)>9?""+ca.get(Calendar.HOUR_OF_DAY):"0"+ca.get(Calendar.HOUR_OF_DAY));
        clean.setAttribute("minute", ca.get(Calendar.MINUTE)>9?""+ca.get(Calendar.MINUTE):"0"+ca.get(Calendar.MINUTE));
        clean.setAttribute("tz", ""+tz);
        clean_ctl.appendChild(clean);

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, maxRetry,new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {

                if(isOK(ctl, ecoRobotResponseListener))
                {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    // 设置一个时间戳
    public void SetTime_Protocol(long unixTime, int tz, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

//		<ctl td="SetTime" id="feuwr1">
//			<time t="1438587608" tz="28"/>
//		</ctl>
        Element clean_ctl =doc.createElement("ctl");
        // Sends the timestamp and zone as t and tz on a time child instead of the calendar fields
        // of SetTime_old; unixTime is written unchanged, so the device receives whatever unit the
        // caller passes.
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetTime");

        Element clean =doc.createElement("time");
        clean.setAttribute("t", "" + unixTime);
        clean.setAttribute("tz", "" + tz);
        clean_ctl.appendChild(clean);

        iotXmppDevice.SendCtlWithCb(clean_ctl, "", "", timeout, maxRetry,new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener))
                {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });

    }

    /*
     *  水箱渗水量设置
     * */
    public void SetWaterPermeability(int level, EcoRobotResponseListener<Object> ecoRobotResponseListener){
        // level is sent as v without any range check, and the reply is handled by simpleResponse.
        Element clean_ctl = doc.createElement("ctl");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        clean_ctl.setAttribute("td", "SetWaterPermeability");
        clean_ctl.setAttribute("v", ""+level);

        simpleResponse(clean_ctl, ecoRobotResponseListener);
    }

    /**
     * Decides whether a reply may be delivered as a result. With a listener, a reply without ret
     * counts as success, while ret other than ok reports onErr and returns false. Without a
     * listener it returns false and passes the element to deviceListener if one is set, so callers
     * never reach onResult on a null listener.
     */
    protected boolean isOK(Element ele, EcoRobotResponseListener tResponse){

        if(tResponse!=null){

            if(ele.hasAttribute("ret"))
            {
                String ret = DomUtils.getInstance().getNodeAttribute(ele, "ret");
                if(!"ok".equals(ret))
                {
                    String errnoStr = DomUtils.getInstance().getNodeAttribute(ele, "errno");

                    // Without errno the listener gets ErrCode.comErr with "fail"; with errno that
                    // number becomes the error code, so errno="3" gives onErr(3, "fail").
                    if(TextUtils.isEmpty(errnoStr)){
                        tResponse.onErr(ErrCode.comErr,"fail");
                    }else{
                        String errStr = "fail";
                        // An admin attribute replaces the message with a quoted key/value string:
                        // admin="x" gives {'admin':'x'}.
                        if(ele.hasAttribute("admin"))
                        {
                            errStr = "{'admin':'"+DomUtils.getInstance().getNodeAttribute(ele, "admin")+"'}";
                        }
                        // A non-numeric errno is only logged, so the listener gets no callback at
                        // all, though false is still returned.
                        try {
                            tResponse.onErr(Integer.valueOf(errnoStr), errStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    return false;
                }
            }
            // 没有ret特性的就是被动上报，直接执行onReceiveCtl
            return true;
        }else{
            // The reply goes to deviceListener as if it were unsolicited; when SetListener has
            // been called, it lands in parseCtl.
            if(deviceListener!=null)
            {
                deviceListener.onRecevieCtl(ele);
            }
            return false;
        }
    }

    /**
     * Decodes one ctl by its td attribute and calls the matching EcoRobotListener method. A null
     * element or listener, or a missing or empty td, does nothing, and a td not listed falls
     * through to onRecevieCtl with the raw element.
     */
    public void parseCtl(Element ele, final EcoRobotListener ecoRobotListener){
        if (ele==  null || ecoRobotListener == null){
            return;
        }

        String type="";
        if(ele.hasAttribute("td")) {
            type = ele.getAttribute("td");
        }

        if(TextUtils.isEmpty(type))
        {
            return;
        }

        if("BatteryInfo".equals(type))
        {
            // Battery power sits on the first child, as in GetBatteryInfo; with no child no
            // callback is made.
            Node nd = ele.getFirstChild();
            if(nd!=null){
                String str_p = DomUtils.getInstance().getNodeAttribute(nd, "power");
                ecoRobotListener.onBatteryInfo(str_p);
            }
        }
        else if("PowerOff".equals(type))
        {
            PowerOffReason resean;
            // r is mapped to the power-off reason, while i is passed on as a raw string.
            String r = DomUtils.getInstance().getNodeAttribute(ele, "r");
            resean = PowerOffReason.getEnum(r);
            ecoRobotListener.onPowerOff(DomUtils.getInstance().getNodeAttribute(ele, "i"),resean);
        }
        else if(type.equals("ChargeState"))
        {
            // Both the state and the going-to-charge reason come from the first child; with no
            // child no callback is made.
            Node nd = ele.getFirstChild();
            if(nd!=null)
            {
                ChargeState stType;
                ChargeGoingReason type_type;
                String str_o = DomUtils.getInstance().getNodeAttribute(nd, "type");
                stType = ChargeState.getEnum(str_o);
                String r = DomUtils.getInstance().getNodeAttribute(nd, "r");
                type_type = ChargeGoingReason.getEnum(r);
                ecoRobotListener.onChargeState(stType,type_type);
            }
        }
        else if("LifeSpan".equals(type))
        {
            // Unlike the first-child reports, LifeSpan values are attributes of the ctl itself. A
            // non-integer val or total is logged and the report is dropped without a callback.
            try {
                ComponentLifespan componentLifespan = new ComponentLifespan();
                componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(ele, "type"));
                componentLifespan.left = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele, "val"));
                componentLifespan.total= Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele, "total"));
                ecoRobotListener.onLifeSpan(componentLifespan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if("CleanReport".equals(type))
        {
            Node nd = ele.getFirstChild();
            if(nd!=null)
            {
                CleanState state = new CleanState();
                String str_type = DomUtils.getInstance().getNodeAttribute(nd, "type");
                String str_spped= DomUtils.getInstance().getNodeAttribute(nd, "speed");
                state.type = CleanType.getEnum(str_type);
                state.speed = CleanSpeed.getEnum(str_spped);

                // The status st comes from the same first child as type and speed.
                CleanStatus cleanSt = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(nd, "st"));
                state.status = cleanSt;

                // st decides how rsn is read: HALTED fills stopReason, CLEANNING fills
                // startReason, and any other or unrecognised status leaves both unset.
                if(cleanSt!=null)
                {
                    if(CleanStatus.HALTED==cleanSt){
                        CleanStopReason reason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(nd, "rsn"));
                        state.stopReason = reason;
                    }else if(CleanStatus.CLEANNING==cleanSt)
                    {
                        CleanStartReason reason = CleanStartReason.getEnum(DomUtils.getInstance().getNodeAttribute(nd, "rsn"));
                        state.startReason = reason;
                    }
                }

                ecoRobotListener.onCleanReport(state);
            }
        }
        else if("Sched2".equals(type))
        {
            // Each child is parsed as in GetSched, but any failure, such as a time without a
            // colon, skips that item instead of adding it with default hour and minute; the
            // listener gets the list even when it is empty.
            NodeList nds = ele.getChildNodes();
            ArrayList<Schedule> schs = new ArrayList<Schedule>();
            for(int i=0;i<nds.getLength();i++)
            {
                try {
                    Schedule sch = new Schedule();
                    Node item =nds.item(i);
                    sch.name =  DomUtils.getInstance().getNodeAttribute(item, "n");
                    sch.on = "1".equals(DomUtils.getInstance().getNodeAttribute(item, "o"))?true:false;

                    String str_time = DomUtils.getInstance().getNodeAttribute(item, "t");
                    String[] str_times = str_time.split(":");
                    sch.hour = Integer.valueOf(str_times[0]);
                    sch.minute = Integer.valueOf(str_times[1]);
                    sch.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(item, "r"));
                    sch.schedSource= SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(item, "f"));
                    schs.add(sch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ecoRobotListener.onSched(schs);

        }
        // 机器人错误:
        else if("error".equals(type))
        {
            String errno = DomUtils.getInstance().getNodeAttribute(ele,"errno");
            // Two forms are accepted: errno without action is a comma list reported through onErr,
            // and errno with action is a single code reported through onActionError together with
            // the action and error strings. Anything else calls onErr with null.
            if(!TextUtils.isEmpty(errno)&&!ele.hasAttribute("action"))
            {
                String[] errnos = errno.split(",");
                ArrayList<DeviceErr> devErrs = new ArrayList<DeviceErr>();
                // Unlike GetError, codes that DeviceErr.getEnum maps to null stay in the list as
                // null entries.
                for (String s : errnos)
                {
                    DeviceErr de = DeviceErr.getEnum(s);
                    devErrs.add(de);
                }
                ecoRobotListener.onErr(devErrs);
            }
            else if(!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(ele,"errno")) && ele.hasAttribute("action"))
            {
                String actionErrno = DomUtils.getInstance().getNodeAttribute(ele,"errno");
                // 错误码5按103上报
                Integer errnoInteger = Integer.valueOf("5".equals(actionErrno) ? "103" : actionErrno);
                ecoRobotListener.onActionError(errnoInteger,DomUtils.getInstance().getNodeAttribute(ele,"action")
                        ,DomUtils.getInstance().getNodeAttribute(ele,"error"));
            }
            else{
                ecoRobotListener.onErr(null);
            }
        }
        else if("CleanSt".equals(type))
        {
            String a = DomUtils.getInstance().getNodeAttribute(ele, "a");
            String s = DomUtils.getInstance().getNodeAttribute(ele, "s");
            String l = DomUtils.getInstance().getNodeAttribute(ele, "l");
            String t = DomUtils.getInstance().getNodeAttribute(ele, "t");

            CleanStatistics cleanStatistics = new CleanStatistics();
            // Empty values default to 0, but a non-empty non-numeric one throws, since this branch
            // has no catch.
            cleanStatistics.cleanedArea = TextUtils.isEmpty(a) ? 0 : Integer.valueOf(a);
            cleanStatistics.startCleanTimestamp = TextUtils.isEmpty(s) ? 0 : Long.valueOf(s);
            cleanStatistics.lastTime = TextUtils.isEmpty(l) ? 0 : Long.valueOf(l);
            cleanStatistics.trigger = Trigger.getEnum(t);

            ecoRobotListener.onCleanStatistics(cleanStatistics);
        }
        else if("Pos".equals(type))
        {
            DevicePosition dPosition = new DevicePosition();

            String tp = DomUtils.getInstance().getNodeAttribute(ele, "t");
            String p = DomUtils.getInstance().getNodeAttribute(ele, "p");
            // p holds "x,y"; with p="150,-300" the position becomes x 2015 and y 1970. The angle a
            // is read only when p is present.
            if (!TextUtils.isEmpty(p))
            {
                //坐标为p属性除以10再加2000
                dPosition.position.x = Float.valueOf(p.split(",")[0]) / 10f + 2000f;
                dPosition.position.y = Float.valueOf(p.split(",")[1]) / 10f + 2000f;
                String a = DomUtils.getInstance().getNodeAttribute(ele, "a");
                if (!TextUtils.isEmpty(a))
                {
                    dPosition.angle = Integer.valueOf(a);
                }
            }

            // t="p" marks the robot; any other t, including a missing one, is treated as the
            // charger, whose angle is copied into the position object before it is passed on.
            if ("p".equals(tp))
            {
                //机器人位置
                ecoRobotListener.onRobotPosionChange(dPosition);
            }
            else { //充电座位置
                dPosition.position.angle=dPosition.angle;
                ecoRobotListener.onRobotChargePosionChange(dPosition.position);
            }
        }
        else if ("evt".equals(type))
        {
            // e is mapped with EventType.getEnum and the result is passed to onEvent without a
            // check.
            String e = DomUtils.getInstance().getNodeAttribute(ele,"e");
            EventType eventType = EventType.getEnum(e);
            ecoRobotListener.onEvent(eventType);
        }
        else if ("WaterBoxInfo".equals(type)) {
            // on is forwarded as the raw string, unlike GetWaterBoxInfo, which turns it into a
            // boolean.
            String onInfo = DomUtils.getInstance().getNodeAttribute(ele, "on");
            ecoRobotListener.onWaterBoxInfo(onInfo);
        }
        else{
            // Replies with a td not listed above reach the listener unparsed.
            ecoRobotListener.onRecevieCtl(ele);
        }

    }

    /**
     * Sender for requests whose success carries no data: it uses the class timeout and maxRetry,
     * sends the reply through isOK, passes transport errors to onErr when a listener is present,
     * and reports success as an empty string.
     */
    protected void simpleResponse(Element ele, final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        iotXmppDevice.SendCtlWithCb(ele,"","", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onReceiveCtl(Element ctl) {
                if(isOK(ctl, ecoRobotResponseListener))
                {
                    ecoRobotResponseListener.onResult("");
                }
            }

            @Override
            public void onErr(int err, String errStr) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err, errStr);
                }
            }
        });
    }

    /**
     * Like the other SetTime_Protocol, with tzm added as a third attribute on the time element;
     * the reply is handled by simpleResponse instead of a handler of its own.
     */
    public void SetTime_Protocol(long unixTime, int tz, int tzm, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element clean_ctl =doc.createElement("ctl");
        clean_ctl.setAttribute("td", "SetTime");
        clean_ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());

        Element clean =doc.createElement("time");
        clean.setAttribute("t", "" + unixTime);
        clean.setAttribute("tz", "" + tz);
        clean.setAttribute("tzm", "" + tzm);
        clean_ctl.appendChild(clean);

        simpleResponse(clean_ctl, ecoRobotResponseListener);
    }


}
