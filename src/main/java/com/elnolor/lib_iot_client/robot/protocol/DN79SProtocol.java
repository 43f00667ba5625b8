/*
 * Builds XML control requests for a robot cleaner and turns its XML replies and pushed reports
 * into typed callbacks. Most commands create a "ctl" element from the shared Document and tag it
 * with a request id from RandomUtil and a "td" command name. They then pass it to
 * IIOTDevice.SendCtlWithCb with an anonymous SendCtlListener. Transport errors go straight to the
 * caller's EcoRobotResponseListener, while replies pass through isOK, which returns true only when
 * a listener exists and the reply has no failing "ret". Unsolicited messages reach parseCtl
 * through the DeviceListener that SetListener installs. isOK also forwards a reply there when its
 * request had no response listener, so SetListener must run first for such replies to be seen.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.robot.ChargeGoingReason;
import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanAction;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.elnolor.lib_iot_client.robot.CleanStartReason;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.CleanStatus;
import com.elnolor.lib_iot_client.robot.CleanStopReason;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.Day;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.elnolor.lib_iot_client.robot.DeviceLog;
import com.elnolor.lib_iot_client.robot.EcoRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.LogEvent;
import com.elnolor.lib_iot_client.robot.MoveAction;
import com.elnolor.lib_iot_client.robot.PowerOffReason;
import com.elnolor.lib_iot_client.robot.SchedSource;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DN79SProtocol {

    IIOTDevice iotDevice;
    Context context;
    /**
     * Shared DOM Document used only as a factory for every request element built here; elements
     * are created from it and never attached to it.
     */
    Document doc;
    /**
     * Timeout value passed to SendCtlWithCb by every request except Charge_Protocol, which passes
     * 8000 instead.
     */
    private long timeout = 10000l;
    /**
     * Passed as the fifth SendCtlWithCb argument by most requests; AddSched, Clean and PlaySound
     * pass 0 in that position instead.
     */
    private int maxRetry = 2;

    /**
     * Keeps the application context rather than the caller's context, so an Activity passed in is
     * not held by this object.
     */
    public DN79SProtocol(IIOTDevice iotDevice, Context context) {
        this.iotDevice = iotDevice;
        this.context = context.getApplicationContext();
        this.doc = DomUtils.getInstance().getDocument();
    }

    /**
     * Sends an AddSched request whose "sched" child carries a nested Clean "ctl" with type "auto",
     * so every schedule created here starts an auto clean. On success the listener gets an empty
     * string.
     */
    public void AddSched(final Schedule sched, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "AddSched");
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "Clean");
        Element clean = doc.createElement("clean");
        clean.setAttribute("type", "auto");
        ctl.appendChild(clean);
        Element sched_ = doc.createElement("sched");
        sched_.setAttribute("name", sched.name);
        sched_.setAttribute("on", sched.on ? "1" : "0");
        // Zero-pads each part to two digits, e.g. hour 7 and minute 5 give "07:05", while hour 14
        // and minute 30 give "14:30"; values of 100 or more are written as they are.
        sched_.setAttribute("time", (sched.hour < 10 ? "0" + sched.hour : String.valueOf(sched.hour)) + ":" + (sched.minute < 10 ? "0" + sched.minute : String.valueOf(sched.minute)));
        sched_.setAttribute("repeat", Day.getWeekStr(sched.repeat));
        sched_.appendChild(ctl);
        req.appendChild(sched_);
        iotDevice.SendCtlWithCb(req, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                // isOK returns true only for a non-null listener, so the onResult call after it
                // cannot see a null listener.
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * Asks the robot to return to its charger ("go") or to stop heading there ("stopGo"). This
     * call uses a fixed 8000 instead of the timeout field.
     */
    public void Charge_Protocol(boolean isGo, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "Charge");
        Element charge = doc.createElement("charge");
        charge.setAttribute("type", isGo ? "go" : "stopGo");
        req.appendChild(charge);
        iotDevice.SendCtlWithCb(req, "", "", 8000, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }


    /**
     * Starts or changes cleaning; a null type, speed or action leaves that attribute off the
     * "clean" element, so the robot receives only the fields given.
     */
    public void Clean(final CleanType cleanType, final CleanSpeed cleanSpeed, final CleanAction cleanAction, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "Clean");
        Element clean = doc.createElement("clean");
        if (cleanType != null) {
            clean.setAttribute("type", cleanType.getValue());
        }
        if (cleanSpeed != null) {
            clean.setAttribute("speed", cleanSpeed.getValue());
        }
        if (cleanAction != null) {
            clean.setAttribute("act", cleanAction.getValue());
        }
        req.appendChild(clean);
        iotDevice.SendCtlWithCb(req, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    // The reply's first child holds the resulting type and speed; without one the
                    // listener gets a CleanState with those fields left unset. Status is not read
                    // here, unlike in GetCleanState.
                    Node node = ctl.getFirstChild();
                    CleanState cleanState = new CleanState();
                    if (node != null) {
                        cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(node, "type"));
                        cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(node, "speed"));
                    }
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onResult(cleanState);
                    }
                }
            }
        });
    }

    /**
     * Deletes the schedule with the given name by sending a "DelSched" child element. The reply is
     * handled by simpleResponse, so success yields an empty string.
     */
    public void DelSched(final String name, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "DelSched");
        Element delSched = doc.createElement("DelSched");
        delSched.setAttribute("name", name);
        req.appendChild(delSched);
        simpleResponse(req, ecoRobotResponseListener);
    }

    /**
     * Does nothing at all when no listener is given, so the log is never cleared without someone
     * to hear the result.
     */
    public void EmptyLog_Protocol(final EcoRobotResponseListener<Object> response) {
        if (response == null) {
            return;
        }
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "EmptyLog");
        simpleResponse(req, response);
    }

    /**
     * Returns without sending when the listener is null, since the battery value would have
     * nowhere to go.
     */
    public void GetBatteryInfo_Protocol(final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        final Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetBatteryInfo");
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    // The empty default is what the listener gets when the reply has no child
                    // element to read "power" from.
                    String battery = "";
                    Node node = ctl.getFirstChild();
                    if (node != null) {
                        battery = DomUtils.getInstance().getNodeAttribute(node, "power");
                    }
                    ecoRobotResponseListener.onResult(battery);
                }
            }
        });
    }

    /**
     * Returns without sending when the listener is null; on success it reports the charge state
     * parsed from the first child's "type", or null when the reply has no child.
     */
    public void GetChargeState_Protocol(final EcoRobotResponseListener<ChargeState> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        final Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetChargeState");
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    Node node = ctl.getFirstChild();
                    if (node != null) {
                        ecoRobotResponseListener.onResult(ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(node, "type")));
                    } else {
                        ecoRobotResponseListener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Unlike the battery and charge queries, the speed is read from the reply element itself
     * rather than from its first child.
     */
    public void GetCleanSpeed(final EcoRobotResponseListener<CleanSpeed> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetCleanSpeed");
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    // isOK has already ensured the listener is non-null here, so this call needs
                    // no null check of its own.
                    ecoRobotResponseListener.onResult(CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "speed")));
                }
            }
        });
    }

    /**
     * Passes "CleanReport" as the third SendCtlWithCb argument where every other request passes an
     * empty string. That is the same td value parseCtl handles for pushed clean reports.
     */
    public void GetCleanState(final EcoRobotResponseListener<CleanState> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetCleanState");
        iotDevice.SendCtlWithCb(req, "", "CleanReport", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                // The reply skips the isOK check, so any reply, including one with a failing
                // "ret", is parsed into a CleanState.
                Node node = ctl.getFirstChild();
                CleanState cleanState = new CleanState();
                if (node != null) {
                    cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(node, "type"));
                    cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(node, "speed"));
                    cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(node, "st"));
                }
                // A non-numeric "t" or "a" is caught and printed, leaving time and area at their
                // defaults; the state is still delivered with whatever was parsed before the
                // failure.
                try {
                    if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "t"))) {
                        cleanState.time = Long.valueOf(DomUtils.getInstance().getNodeAttribute(node, "t"));
                    }
                    if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "a"))) {
                        cleanState.areaSize = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "a"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onResult(cleanState);
                }
            }
        });
    }

    /**
     * Queries the remaining life of one component; componentType must not be null because its
     * value is read while building the request.
     */
    public void GetLifeSpan_Protocol(ComponentType componentType, final EcoRobotResponseListener<ComponentLifespan> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetLifeSpan");
        req.setAttribute("type", componentType.getValue());
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ComponentLifespan componentLifespan = new ComponentLifespan();
                    try {
                        // Type, remaining value and total are all read from the reply element
                        // itself; an empty "val" or "total" leaves that field at its default
                        // instead of failing.
                        componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "type"));
                        String left = DomUtils.getInstance().getNodeAttribute(ctl, "val");
                        if (!TextUtils.isEmpty(left)) {
                            componentLifespan.left = Integer.valueOf(left);
                        }
                        String total = DomUtils.getInstance().getNodeAttribute(ctl, "total");
                        if (!TextUtils.isEmpty(total)) {
                            componentLifespan.total = Integer.valueOf(total);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            return;
                        }
                    }
                    ecoRobotResponseListener.onResult(componentLifespan);
                }
            }
        });
    }

    /**
     * Requests up to count log entries; count is sent as its decimal string, e.g. 20 becomes "20".
     */
    public void GetLogs_Protocol(int count, final EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetLogs");
        req.setAttribute("count", "" + count);
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ArrayList<DeviceLog> list = new ArrayList<>();
                    // Each child node of the reply becomes one DeviceLog built from its "evt" and
                    // "t" attributes, in document order.
                    NodeList nodes = ctl.getChildNodes();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        DeviceLog deviceLog = new DeviceLog();
                        String evt = DomUtils.getInstance().getNodeAttribute(node, "evt");
                        String time = DomUtils.getInstance().getNodeAttribute(node, "t");
                        try {
                            deviceLog.event = LogEvent.getEnum(evt);
                            deviceLog.time = Long.valueOf(time);
                            list.add(deviceLog);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ecoRobotResponseListener != null) {
                                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                                return;
                            }
                        }
                    }
                    ecoRobotResponseListener.onResult(list);
                }
            }
        });
    }

    /**
     * Reads the schedule list the robot reports, using the same short attribute names ("n", "o",
     * "t", "r", "f") as the pushed Sched2 report in parseCtl.
     */
    public void GetSched(final EcoRobotResponseListener<ArrayList<Schedule>> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetSched");
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                // The reply skips the isOK check, so every child node is turned into a Schedule
                // whatever the reply's "ret" says.
                NodeList nodes = ctl.getChildNodes();
                ArrayList<Schedule> schedules = new ArrayList<>();
                for (int i = 0; i < nodes.getLength(); i++) {
                    Schedule schedule = new Schedule();
                    Node node = nodes.item(i);
                    schedule.name = DomUtils.getInstance().getNodeAttribute(node, "n");
                    // Only the exact string "1" counts as enabled; any other value, including an
                    // empty one, gives false.
                    schedule.on = "1".equals(DomUtils.getInstance().getNodeAttribute(node, "o"));
                    String time = DomUtils.getInstance().getNodeAttribute(node, "t");
                    // A time such as "08:30" gives hour 8 and minute 30. A value without a colon
                    // or with non-digits is caught, leaving hour and minute at their defaults, and
                    // the schedule is still added.
                    try {
                        schedule.hour = Integer.valueOf(time.split(":")[0]);
                        schedule.minute = Integer.valueOf(time.split(":")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    schedule.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(node, "r"));
                    schedule.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(node, "f"));
                    schedules.add(schedule);
                }
                ecoRobotResponseListener.onResult(schedules);
            }
        });
    }

    /**
     * Returns without sending when the listener is null. An empty or null name is replaced with
     * "FW" both in the request and when matching the reply.
     */
    public void GetVersion_Protocol(final String name, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        final Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "GetVersion");
        req.setAttribute("name", TextUtils.isEmpty(name) ? "FW" : name);
        iotDevice.SendCtlWithCb(req, "", "", timeout, maxRetry, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    boolean have = false;
                    // Delivers the text content of the first child whose "name" equals the
                    // requested name; if none matches, or the reply has no children, the listener
                    // gets an empty string.
                    NodeList ctList = ctl.getChildNodes();
                    if (ctList != null && ctList.getLength() > 0) {
                        for (int j = 0; j < ctList.getLength(); j++) {
                            String nameTemp = TextUtils.isEmpty(name) ? "FW" : name;
                            if (nameTemp.equals(DomUtils.getInstance().getNodeAttribute(ctList.item(j), "name"))) {
                                ecoRobotResponseListener.onResult(ctList.item(j).getTextContent());
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            ecoRobotResponseListener.onResult("");
                        }
                    } else {
                        ecoRobotResponseListener.onResult("");
                    }
                }
            }
        });
    }

    /**
     * Replaces the schedule called oldName with sched, so a schedule can be renamed by giving a
     * different sched.name. The new body is built exactly as in AddSched and wrapped in a
     * "ModSched" element that carries the old name.
     */
    public void ModSched(final String oldName, final Schedule sched, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "ModSched");
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "Clean");
        Element clean = doc.createElement("clean");
        clean.setAttribute("type", "auto");
        ctl.appendChild(clean);
        Element sched_ = doc.createElement("sched");
        sched_.setAttribute("name", sched.name);
        sched_.setAttribute("on", sched.on ? "1" : "0");
        sched_.setAttribute("time", (sched.hour < 10 ? "0" + sched.hour : String.valueOf(sched.hour)) + ":" + (sched.minute < 10 ? "0" + sched.minute : String.valueOf(sched.minute)));
        sched_.setAttribute("repeat", Day.getWeekStr(sched.repeat));
        sched_.appendChild(ctl);
        Element modSched = doc.createElement("ModSched");
        modSched.setAttribute("name", oldName);
        modSched.appendChild(sched_);
        req.appendChild(modSched);
        simpleResponse(req, ecoRobotResponseListener);
    }
  

    /**
     * Sends a movement command with no request id and no callback through SendCtl, so no reply or
     * error reaches the caller; moveAction must not be null.
     */
    public void Move_Protocol(final MoveAction moveAction) {
        Element req = doc.createElement("ctl");
        req.setAttribute("td", "Move");
        Element move = doc.createElement("move");
        move.setAttribute("action", moveAction.getValue());
        req.appendChild(move);
        iotDevice.SendCtl(req);
    }

    /**
     * Asks the robot to play the sound with the given sid; success yields an empty string. This
     * call passes 0 in the position where most requests pass maxRetry.
     */
    public void PlaySound(final String sid, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "PlaySound");
        req.setAttribute("sid", sid);
        iotDevice.SendCtlWithCb(req, "", "", timeout, 0, new SendCtlListener() {

            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * Resets a component's lifespan by sending a SetLifeSpan request with "val" fixed at "100";
     * the reply is handled by simpleResponse.
     */
    public void ResetLifeSpan_Protocol(ComponentType componentType, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "SetLifeSpan");
        req.setAttribute("type", componentType.getValue());
        req.setAttribute("val", "100");
        simpleResponse(req, ecoRobotResponseListener);
    }
    
 
    /**
     * Sets the fan speed from the enum's wire value; speed must not be null since getValue is
     * called on it.
     */
    public void SetCleanSpeed(CleanSpeed speed, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        req.setAttribute("td", "SetCleanSpeed");
        req.setAttribute("speed", speed.getValue());
        simpleResponse(req, ecoRobotResponseListener);
    }

    /**
     * Wraps the robot listener in a DeviceListener, stores it in deviceListener and registers it
     * with the device. Each call replaces the previous wrapper, so only the latest listener
     * receives pushed messages and the replies isOK forwards.
     */
    public void SetListener(final EcoRobotListener ecoRobotListener) {
        deviceListener = new DeviceListener() {
            @Override
            public void offLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.offLine();
                }
            }

            @Override
            public void onLine() {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onLine();
                }
            }

            // Device-level errors are swallowed here; robot errors reach the listener only as
            // "error" messages through parseCtl.
            @Override
            public void onErr(int err_code, String err_msg) {

            }

            @Override
            public void onRecevieCtl(Element ctl) {
                // Every pushed control message goes through parseCtl, which drops it when the
                // listener passed to SetListener was null.
                parseCtl(ctl, ecoRobotListener);
            }

        };
        iotDevice.SetListener(deviceListener);
    }

    /**
     * Sends the clock value and time-zone parts as decimal strings inside a "time" child, e.g. tz
     * 8 and tzm 0 become "8" and "0".
     */
    public void SetTime_Protocol(long t, int tz, int tzm,
                                                   final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element req = doc.createElement("ctl");
        req.setAttribute("td", "SetTime");
        req.setAttribute("id", RandomUtil.getReq_Resp_Id());
        Element time = doc.createElement("time");
        time.setAttribute("t", t + "");
        time.setAttribute("tz", tz + "");
        time.setAttribute("tzm", tzm + "");
        req.appendChild(time);
        simpleResponse(req, ecoRobotResponseListener);
    }

    /**
     * Decides whether a reply is a success and reports failures itself, so callers only handle the
     * success path. It returns true only when a listener is given and the reply passes; every
     * other path returns false.
     */
    protected boolean isOK(Element ctl, EcoRobotResponseListener ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            // A response without a "ret" attribute counts as success
            if (!ctl.hasAttribute("ret") || "ok".equals(DomUtils.getInstance().getNodeAttribute(ctl, "ret"))) {
                return true;
            } else {
                // On failure a numeric "errno" is passed through as the error code with message
                // "fail", or with the "admin" value wrapped as "{'admin':'x'}" when that attribute
                // exists. A missing errno gives ErrCode.comErr.
                String err_no = DomUtils.getInstance().getNodeAttribute(ctl, "errno");
                String errString = "fail";
                if (!TextUtils.isEmpty(err_no)) {
                    if (ctl.hasAttribute("admin")) {
                        errString = "{'admin':'" + DomUtils.getInstance().getNodeAttribute(ctl, "admin") + "'}";
                    }
                    // A non-numeric errno such as "E1" makes Integer.valueOf throw; it is caught
                    // and reported as ErrCode.comErr with the exception message instead.
                    try {
                        ecoRobotResponseListener.onErr(Integer.valueOf(err_no), errString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                } else {
                    ecoRobotResponseListener.onErr(ErrCode.comErr, "fail");
                }
            }
        } else {
            // With no response listener the reply is handed to the listener installed by
            // SetListener, so it is parsed like a pushed message; without one it is dropped.
            if (deviceListener != null) {
                deviceListener.onRecevieCtl(ctl);
            }
        }
        return false;
    }

    /**
     * Set only by SetListener and read by isOK; null until SetListener has been called.
     */
    protected DeviceListener deviceListener;

    /**
     * Dispatches a pushed message on its "td" value to the matching listener callback. Nothing
     * happens for a null message, a null listener, a missing or empty td, or a td that matches no
     * branch.
     */
    public void parseCtl(Element ctl, EcoRobotListener ecoRobotListener) {
        if (ctl == null) {
            return;
        }
        if (ecoRobotListener == null) {
            return;
        }
        String td = "";
        if (ctl.hasAttribute("td")) {
            td = ctl.getAttribute("td");
        }
        if (TextUtils.isEmpty(td)) {
            return;
        }
        if ("BatteryInfo".equals(td)) {
            String power = "";
            // The battery level is reported only when the message has a child element; otherwise
            // no callback is made.
            Node node = ctl.getFirstChild();
            if (node != null) {
                power = DomUtils.getInstance().getNodeAttribute(node, "power");
                ecoRobotListener.onBatteryInfo(power);
            }
        }
        else if ("PowerOff".equals(td)) {
            // Unlike most reports, PowerOff keeps its reason "r" and its "i" value on the message
            // element itself rather than on a child.
            PowerOffReason powerOffReason = PowerOffReason.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "r"));
            ecoRobotListener.onPowerOff(DomUtils.getInstance().getNodeAttribute(ctl, "i"), powerOffReason);
        } else if (td.equals("ChargeState")) {
            Node node = ctl.getFirstChild();
            if (node != null) {
                // 充电状态
                ChargeState chargeState = ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(node, "type"));
                // 返回充电桩原因
                ChargeGoingReason chargeGoingReason = ChargeGoingReason.getEnum(DomUtils.getInstance().getNodeAttribute(node, "r"));
                ecoRobotListener.onChargeState(chargeState, chargeGoingReason);
            }
        } else if ("LifeSpan".equals(td)) {
            // Missing or non-numeric "val" or "total" makes Integer.valueOf throw; the exception
            // is printed and no onLifeSpan call is made, so partial lifespans are never reported.
            try {
                ComponentLifespan componentLifespan = new ComponentLifespan();
                componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "type"));
                componentLifespan.left = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "val"));
                componentLifespan.total = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "total"));
                ecoRobotListener.onLifeSpan(componentLifespan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CleanReport".equals(td)) {
            Node node = ctl.getFirstChild();
            if (node != null) {
                CleanState cleanState = new CleanState();
                // 清扫类型
                cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(node, "type"));
                // 清扫速度
                cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(node, "speed"));
                // 清扫状态
                cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(node, "st"));

                // The same "rsn" attribute is read as a stop reason when halted and as a start
                // reason when cleaning; for any other status, or no status, both reasons stay
                // unset.
                if (cleanState.status != null) {
                    // 暂停清扫原因
                    if (CleanStatus.HALTED == cleanState.status) {
                        cleanState.stopReason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(node, "rsn"));
                    }
                    // 清扫开始原因
                    else if (CleanStatus.CLEANNING == cleanState.status) {
                        cleanState.startReason = CleanStartReason.getEnum(DomUtils.getInstance().getNodeAttribute(node, "rsn"));
                    }
                }
                ecoRobotListener.onCleanReport(cleanState);
            }
        } else if ("Sched2".equals(td)) {
            NodeList nodes = ctl.getChildNodes();
            ArrayList<Schedule> schedules = new ArrayList<>();
            // Each entry has its own try, so one bad entry, such as a time without a colon, is
            // skipped while the rest are kept. onSched is always called, even with an empty list.
            for (int i = 0; i < nodes.getLength(); i++) {
                try {
                    Schedule schedule = new Schedule();
                    Node node = nodes.item(i);
                    schedule.name = DomUtils.getInstance().getNodeAttribute(node, "n");
                    schedule.on = "1".equals(DomUtils.getInstance().getNodeAttribute(node, "o"));
                    String time = DomUtils.getInstance().getNodeAttribute(node, "t");
                    schedule.hour = Integer.valueOf(time.split(":")[0]);
                    schedule.minute = Integer.valueOf(time.split(":")[1]);
                    schedule.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(node, "r"));
                    schedule.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(node, "f"));
                    schedules.add(schedule);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ecoRobotListener.onSched(schedules);
        } else if ("error".equals(td)) {
            // Three cases follow: a comma-separated errno list with no "action" gives one
            // DeviceErr per item, e.g. "102,104" gives two; an errno with an "action" goes to
            // onActionError; anything else calls onErr(null).
            String errnoStr = DomUtils.getInstance().getNodeAttribute(ctl, "errno");
            if (!TextUtils.isEmpty(errnoStr) && !ctl.hasAttribute("action")) {
                String[] errnos = errnoStr.split(",");
                ArrayList<DeviceErr> error_types = new ArrayList<>();
                for (String errno : errnos) {
                    error_types.add(DeviceErr.getEnum(errno));
                }
                ecoRobotListener.onErr(error_types);
            } else if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(ctl, "errno")) && ctl.hasAttribute("action")) {
                String errno = DomUtils.getInstance().getNodeAttribute(ctl, "errno");
                String action = DomUtils.getInstance().getNodeAttribute(ctl, "action");
                String errMsg = DomUtils.getInstance().getNodeAttribute(ctl, "error");
                // errno 5 is reported as 103
                if ("5".equals(errno)) {
                    errno = "103";
                }
                // errno must be numeric at this point, since Integer.valueOf is called on it
                // without a try.
                ecoRobotListener.onActionError(Integer.valueOf(errno), action, errMsg);
            } else {
                ecoRobotListener.onErr(null);
            }
        }
    }

    /**
     * Shared send path for requests whose only success result is an empty string; it uses the
     * timeout and maxRetry fields and routes the reply through isOK.
     */
    protected void simpleResponse(final Element content, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        iotDevice.SendCtlWithCb(content, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int err_code, String err_msg) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(err_code, err_msg);
                }
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

}
