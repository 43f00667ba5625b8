/*
 * Builds XML ctl requests for a robot device and turns the device's XML replies and unsolicited
 * reports into typed values for listener callbacks. Most request methods create a ctl element from
 * the shared DOM document, tag it with a fresh id and a td command name, add attributes or child
 * elements, and pass it to IIOTDevice.SendCtlWithCb with a timeout and retry count. The reply
 * comes back on a SendCtlListener, goes through isOK, and is then parsed into the value handed to
 * EcoRobotResponseListener.onResult, while transport errors and replies whose ret is not ok go to
 * onErr. Unsolicited reports reach the DeviceListener installed by SetListener, and parseCtl
 * dispatches them by their td attribute to the matching EcoRobotListener callback. The Sim methods
 * answer at once with fixed sample data and never contact the device.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.AppWorkMode;
import com.elnolor.lib_iot_client.robot.Area;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.ChargeGoingReason;
import com.elnolor.lib_iot_client.robot.ChargeSt;
import com.elnolor.lib_iot_client.robot.ChargeState;
import com.elnolor.lib_iot_client.robot.CleanAction;
import com.elnolor.lib_iot_client.robot.CleanCommond;
import com.elnolor.lib_iot_client.robot.CleanMode;
import com.elnolor.lib_iot_client.robot.CleanPauseReason;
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
import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;
import com.elnolor.lib_iot_client.robot.DeviceLog;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.DeviceTime;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.EcoAllRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.EventType;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.LogEvent;
import com.elnolor.lib_iot_client.robot.MapBuildInfo;
import com.elnolor.lib_iot_client.robot.MapBuildMethod;
import com.elnolor.lib_iot_client.robot.MapBuildReloc;
import com.elnolor.lib_iot_client.robot.MapBuildState;
import com.elnolor.lib_iot_client.robot.MapBuildStatus;
import com.elnolor.lib_iot_client.robot.MapDetails;
import com.elnolor.lib_iot_client.robot.MapM;
import com.elnolor.lib_iot_client.robot.MapSet;
import com.elnolor.lib_iot_client.robot.MapSetType;
import com.elnolor.lib_iot_client.robot.MapType;
import com.elnolor.lib_iot_client.robot.MoveAction;
import com.elnolor.lib_iot_client.robot.Position;
import com.elnolor.lib_iot_client.robot.PowerOffReason;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.SchedSource;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.elnolor.lib_iot_client.robot.TraceInfo;
import com.elnolor.lib_iot_client.robot.TracePoint;
import com.elnolor.lib_iot_client.robot.Trigger;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.DomUtils;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * app 通过该类 发送命令给 设备 及 收集设备上报信息
 * */
public class EcoRobotProtocol {
    /**
     * Push-side listener built by SetListener and registered with iotDevice. isOK also uses it: a
     * reply whose request had no response listener is passed to its onRecevieCtl, so it takes the
     * same path as an unsolicited report. It stays null until SetListener is called, and each
     * SetListener call replaces it.
     */
    protected DeviceListener deviceListener;
    /**
     * Transport for every request in this class. Each reply arrives through the SendCtlListener
     * given to SendCtlWithCb, and unsolicited reports arrive through the listener given to its
     * SetListener.
     */
    IIOTDevice iotDevice;
    /**
     * Held as the application context rather than the one passed in, so an Activity given to the
     * constructor is not kept alive by this object.
     */
    Context context;
    /**
     * Used only as a factory for new elements. Each request builds a fresh element tree from it
     * and never attaches that tree to the document itself.
     */
    Document doc;
    /**
     * Default reply timeout in milliseconds (10 * 1000 = 10 s) for most requests. Clean_Protocol
     * and Charge_Protocol pass their own literals, and so does GetMapM_Protocol (8000 ms, 3
     * retries).
     */
    private long timeout = 10 * 1000;
    /**
     * Default retry count given to SendCtlWithCb. AddSched_Protocol, PullLMapS_Protocol,
     * PlaySound_Protocol and both Clean_Protocol senders pass 0 instead, so those commands are
     * sent only once.
     */
    private int maxRetry = 2;

    /**
     * The shared document comes from the DomUtils singleton, so every instance creates its
     * elements from the same Document.
     */
    public EcoRobotProtocol(IIOTDevice iotDevice, Context context) {
        this.iotDevice = iotDevice;
        this.context = context.getApplicationContext();
        doc = DomUtils.getInstance().getDocument();
    }

    /**
     * Reads the device volume. The request carries a volume child with unit="percentage", and the
     * reply is expected to have a volume element whose val holds the integer level.
     */
    public void GetVolume(final EcoRobotResponseListener<Integer> ecoRobotListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetVolume");
        Element volumeElement = doc.createElement("volume");
        volumeElement.setAttribute("unit", "percentage");
        element.appendChild(volumeElement);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                // isOK returns false whenever the listener is null, so onResult below never runs
                // on a null listener. In that case the reply is handed to deviceListener instead.
                if (isOK(ele_, ecoRobotListener)) {
                    NodeList volumes = ele_.getElementsByTagName("volume");
                    // With no volume element in an ok reply, neither onResult nor onErr is called,
                    // so the caller gets no callback at all.
                    if (volumes.getLength() > 0) {
                        // val is parsed with Integer.parseInt, so "35" gives 35. A missing or
                        // non-numeric val throws out of this callback, because nothing here
                        // catches it.
                        int volume = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(volumes.item(0), "val"));
                        ecoRobotListener.onResult(volume);
                    }
                }
            }
        });
    }

    /**
     * Sends the level as the val attribute of a volume child (unit="percentage"). The int goes
     * through String.valueOf, so 40 is sent as "40" with no range check. An ok reply is answered
     * with onResult(null).
     */
    public void SetVolume(int volume, final EcoRobotResponseListener<Object> ecoRobotListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetVolume");
        Element volumeElement = doc.createElement("volume");
        volumeElement.setAttribute("unit", "percentage");
        volumeElement.setAttribute("val", String.valueOf(volume));
        element.appendChild(volumeElement);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    ecoRobotListener.onResult(null);
                }
            }
        });
    }

    /**
     * Reads the mute flag. The request has no child element, and the reply's first mute element
     * supplies the value.
     */
    public void GetMute(final EcoRobotResponseListener<Boolean> ecoRobotListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetMute");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    NodeList nodes = ele_.getElementsByTagName("mute");
                    if (nodes.getLength() > 0) {
                        // Only val "1" means muted. "0", "2" or any other integer gives false, and
                        // a non-integer val throws NumberFormatException.
                        int mute = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(nodes.item(0), "val"));
                        ecoRobotListener.onResult(mute == 1);
                    }
                }
            }
        });
    }

    /**
     * Encodes true as val="1" and false as val="0" on a mute child. This matches what GetMute
     * treats as muted.
     */
    public void SetMute(boolean mute, final EcoRobotResponseListener<Object> ecoRobotListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetMute");
        Element volumeElement = doc.createElement("mute");
        volumeElement.setAttribute("val", mute ? "1" : "0");
        element.appendChild(volumeElement);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    ecoRobotListener.onResult(null);
                }
            }
        });
    }

    /**
     * WorkMode is read from the reply's ctl element itself, not from a child, and is converted by
     * CleanMode.getEnum.
     */
    public void GetWorkMode(final EcoRobotResponseListener<CleanMode> ecoRobotResponseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetWorkMode");

        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult(CleanMode.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "WorkMode")));
                }
            }
        });
    }

    /**
     * The mode is sent as the Mode attribute of a WorkMode child element. Passing null for mode
     * throws before anything is sent, because getValue is called on it.
     */
    public void SetWorkMode(CleanMode mode, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetWorkMode");
        Element ele = doc.createElement("WorkMode");
        ele.setAttribute("Mode", mode.getValue());
        element.appendChild(ele);

        // Delegates sending and the reply check to simpleResponse, which reports an ok reply as
        // onResult("").
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * The speed attribute of the reply's ctl element is mapped through CleanSpeed.getEnum. No
     * child element is read.
     */
    public void GetCleanSpeed(final EcoRobotResponseListener<CleanSpeed> ecoRobotResponseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetCleanSpeed");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult(CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "speed")));
                }
            }
        });
    }

    /**
     * The speed is an attribute on the ctl element itself here, while Clean_Protocol puts speed on
     * its clean child.
     */
    public void SetCleanSpeed(CleanSpeed speed, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetCleanSpeed");
        element.setAttribute("speed", speed.getValue());
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * switchType.getValue() picks the switch through the t attribute. The reply's on attribute is
     * "1" when the switch is on.
     */
    public void GetOnOff(SwitchType switchType, final EcoRobotResponseListener<Boolean> ventilation) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetOnOff");
        element.setAttribute("t", switchType.getValue());
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                ventilation.onErr(errno, errinfo);
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ventilation)) {
                    String on = DomUtils.getInstance().getNodeAttribute(ele_, "on");
                    // Only the exact string "1" counts as on. A missing, empty or any other value
                    // gives false. The isEmpty test is subsumed by the equals check but does no
                    // harm.
                    boolean open = !TextUtils.isEmpty(on) && "1".equals(on);
                    ventilation.onResult(open);
                }
            }
        });
    }

    /**
     * Writes t from switchType and on as "1" or "0", the same encoding that GetOnOff reads back.
     */
    public void SetOnOff(SwitchType switchType, boolean value, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetOnOff");
        element.setAttribute("t", switchType.getValue());
        element.setAttribute("on", value ? "1" : "0");

        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * With a null listener this returns before building or sending anything, so no request goes
     * out. That differs from methods such as GetVolume, which still send.
     */
    public void GetSilentModeState_Protocol(final EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetSilentModeState");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    String silentModeState = DomUtils.getInstance().getNodeAttribute(ele_, "on");
                    // As in GetOnOff, only an on value of exactly "1" yields true.
                    boolean isOpen = !TextUtils.isEmpty(silentModeState) && "1".equals(silentModeState);
                    ecoRobotResponseListener.onResult(isOpen);
                }
            }
        });
    }

    /**
     * Sends on="1" to enable and on="0" to disable. The reply is checked by simpleResponse.
     */
    public void SetSilentModeState_Protocol(boolean open, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetSilentModeState");
        element.setAttribute("on", open ? "1" : "0");
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Returns early without sending when the listener is null. An ok reply's on attribute becomes
     * a boolean that is true only for "1".
     */
    public void GetBlockTimeState_Protocol(final EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetBlockTimeState");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    String blockTimeState = DomUtils.getInstance().getNodeAttribute(ele_, "on");
                    // The trailing "? true : false" only restates the boolean, so the value is
                    // true exactly when on equals "1".
                    boolean isOpen = !TextUtils.isEmpty(blockTimeState) && "1".equals(blockTimeState) ? true : false;
                    ecoRobotResponseListener.onResult(isOpen);
                }
            }
        });
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException while the on
     * attribute is being built.
     */
    public void SetBlockTimeState_Protocol(Boolean open, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetBlockTimeState");
        element.setAttribute("on", open ? "1" : "0");
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Parses time windows from the children of an ok reply. Each child carries sh, sm, eh and em,
     * which become startHour, startMinute, endHour and endMinute.
     */
    public void GetBlockTime_Protocol(final EcoRobotResponseListener<BlockTime> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetBlockTime");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    List<BlockTime> temp = new ArrayList<>();
                    BlockTime blockTime = new BlockTime();

                    // Walks every child node of the reply and builds one BlockTime for each. The
                    // values are collected into temp before one is chosen.
                    NodeList nodeList = ele_.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        String startHour = DomUtils.getInstance().getNodeAttribute(node, "sh");
                        String startMinute = DomUtils.getInstance().getNodeAttribute(node, "sm");
                        String endHour = DomUtils.getInstance().getNodeAttribute(node, "eh");
                        String endMinute = DomUtils.getInstance().getNodeAttribute(node, "em");

                        BlockTime block = new BlockTime();
                        // All four fields must parse as integers. The first child that fails stops
                        // the whole reply: onErr gets ErrCode.comErr with the exception message
                        // and onResult is not called.
                        try {
                            block.startHour = Integer.valueOf(startHour);
                            block.startMinute = Integer.valueOf(startMinute);
                            block.endHour = Integer.valueOf(endHour);
                            block.endMinute = Integer.valueOf(endMinute);
                            temp.add(block);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ecoRobotResponseListener != null) {
                                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            }
                            return;
                        }
                    }

                    // With no children, the empty BlockTime made earlier is returned instead of
                    // null. With several, only the first parsed window is reported.
                    blockTime = temp.size() > 0 ? temp.get(0) : blockTime;
                    ecoRobotResponseListener.onResult(blockTime);
                }
            }
        });
    }

    /**
     * Answers at once with a fixed window from 13:30 to 15:30 and sends nothing to the device. The
     * listener must be non-null.
     */
    public void GetBlockTimeSim(EcoRobotResponseListener<BlockTime> ecoRobotResponseListener) {
        BlockTime blockTime = new BlockTime();
        blockTime.startHour = 13;
        blockTime.startMinute = 30;
        blockTime.endHour = 15;
        blockTime.endMinute = 30;
        ecoRobotResponseListener.onResult(blockTime);
    }

    /**
     * Writes the window as sh/sm/eh/em attributes on a single bt child. Each int is turned into
     * text by string concatenation, so 7 becomes "7" with no zero padding.
     */
    public void SetBlockTime_Protocol(BlockTime blockTime, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetBlockTime");
        Element block = doc.createElement("bt");
        // With a null blockTime the bt element is still appended, but it has no attributes, so the
        // device receives an empty window element.
        if (blockTime != null) {
            block.setAttribute("sh", blockTime.startHour + "");
            block.setAttribute("sm", blockTime.startMinute + "");
            block.setAttribute("eh", blockTime.endHour + "");
            block.setAttribute("em", blockTime.endMinute + "");
        }
        element.appendChild(block);
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * The component to reset goes in the type attribute from ComponentType.getValue(). Success is
     * reported through simpleResponse as onResult("").
     */
    public void ResetLifeSpan_Protocol(ComponentType type, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "ResetLifeSpan");
        element.setAttribute("type", type.getValue());

        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Sends the time and zone as the t and tz attributes of a time child. Both are written as
     * decimal text without any unit conversion, so the caller must already use the units the
     * device expects.
     */
    public void SetTime_Protocol(long time, int timeZone, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("td", "SetTime");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());

        Element timeEle = doc.createElement("time");
        timeEle.setAttribute("t", time + "");
        timeEle.setAttribute("tz", timeZone + "");
        element.appendChild(timeEle);

        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Reads t and tz from the reply's ctl element into a DeviceTime.
     */
    public void GetTime(final EcoRobotResponseListener<DeviceTime> ecoRobotResponseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetTime");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    DeviceTime deviceTime = new DeviceTime();
                    // t is parsed with Long.valueOf. A missing or non-numeric t throws out of this
                    // callback uncaught, while tz is copied as the raw string.
                    deviceTime.time = Long.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "t"));
                    deviceTime.tz = DomUtils.getInstance().getNodeAttribute(ele_, "tz");
                    ecoRobotResponseListener.onResult(deviceTime);
                }
            }
        });
    }

    /**
     * Returns the reply's st attribute as a raw string, without mapping it to an enum.
     */
    public void GetSleepStatus(final EcoRobotResponseListener<String> ecoRobotListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetSleepStatus");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    String st = DomUtils.getInstance().getNodeAttribute(ele_, "st");
                    ecoRobotListener.onResult(st);
                }
            }
        });
    }

    /**
     * Sends the same GetChargeState command as GetChargeState_Protocol but returns a ChargeSt.
     * That object adds the continue-clean flag read from the g attribute.
     */
    public void GetChargeSt(final EcoRobotResponseListener<ChargeSt> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetChargeState");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    // The charge details sit on the first child of the reply. An ok reply with no
                    // children yields onResult(null) rather than an error.
                    Node brushNode = ele_.getFirstChild();
                    if (brushNode != null) {
                        ChargeSt chargeSt = new ChargeSt();
                        chargeSt.chargeState = ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(brushNode, "type"));
                        String isContinue = DomUtils.getInstance().getNodeAttribute(brushNode, "g");
                        // isContinueClean is true only when g is exactly "1". A missing g gives
                        // false.
                        chargeSt.isContinueClean = "1".equals(isContinue);
                        ecoRobotResponseListener.onResult(chargeSt);
                    } else {
                        ecoRobotResponseListener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * A lighter variant of GetChargeSt that only maps the first child's type attribute through
     * ChargeState.getEnum. An empty reply gives null.
     */
    public void GetChargeState_Protocol(final EcoRobotResponseListener<ChargeState> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetChargeState");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    Node brushNode = ele_.getFirstChild();
                    if (brushNode != null) {
                        ecoRobotResponseListener.onResult(ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(brushNode, "type")));
                    } else {
                        ecoRobotResponseListener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Convenience overload with no mids, no positions and deep set to -1, so the clean element
     * carries only type, speed and act.
     */
    public void Clean_Protocol(CleanType cleanType, CleanSpeed speed, CleanAction action, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Clean_Protocol(cleanType, speed, action, null, null, -1, ecoRobotResponseListener);
    }

    /**
     * Builds a clean child under a td="Clean" ctl. type, speed and act are each added only when
     * non-null. The type then decides whether mids and positions are written.
     */
    public void Clean_Protocol(CleanType cleanType, CleanSpeed speed, CleanAction action, int[] mids, Position[] positions, int deep, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "Clean");
        Element clean = doc.createElement("clean");
        if (cleanType != null)
            clean.setAttribute("type", cleanType.getValue());
        if (speed != null)
            clean.setAttribute("speed", speed.getValue());
        if (action != null)
            clean.setAttribute("act", action.getValue());
        // For SPOT_AREA the mids become a comma list in mid, so {3, 5} becomes "3,5". An empty
        // array produces an empty mid attribute, while null omits it.
        if (cleanType == CleanType.SPOT_AREA) {
            if (mids != null) {
                StringBuffer midsSb = new StringBuffer();
                for (int i = 0; i < mids.length; i++) {
                    if (i != 0) midsSb.append(",");
                    midsSb.append(mids[i]);
                }
                clean.setAttribute("mid", midsSb.toString());
            }
            // Null entries are skipped and the remaining points are flattened to x,y pairs, so
            // [(1,2), null, (3,4)] becomes "1,2,3,4". If every entry is null the p attribute is
            // left out.
            if (positions != null && positions.length > 0) {
                StringBuffer posSb = new StringBuffer();
                for (int i = 0; i < positions.length; i++) {
                    if (positions[i] != null) {
                        if (posSb.length() != 0) posSb.append(",");
                        posSb.append(positions[i].x + "," + positions[i].y);
                    }
                }

                if (!TextUtils.isEmpty(posSb.toString())) {
                    clean.setAttribute("p", posSb.toString());
                }
            }
        } else if (cleanType == CleanType.SPOT) {// spot 模式，只取第一个
            // For SPOT only the first position is used. If positions[0] is null, p is omitted even
            // when later entries exist.
            if (positions != null && positions.length > 0) {
                if (positions[0] != null) {
                    clean.setAttribute("p", positions[0].x + "," + positions[0].y);
                }
            }
        }

        // -1 marks "no depth", so deep is written for any other value, including 0.
        if (-1 != deep) {
            clean.setAttribute("deep", "" + deep);
        }
        element.appendChild(clean);
        // The clean command uses a fixed 10000 ms timeout and 0 retries, so it is sent once and a
        // lost reply surfaces as a transport error. An ok reply is reported as onResult("").
        iotDevice.SendCtlWithCb(element, "", "", 10000L, 0, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }

            }
        });
    }

    /**
     * Same request as the array-based overload, but built from a CleanCommond. It differs in how p
     * and deep are written: see the blocks below.
     */
    public void Clean_Protocol(CleanCommond cmd, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "Clean");
        Element clean = doc.createElement("clean");
        if (cmd.cleanType != null)
            clean.setAttribute("type", cmd.cleanType.getValue());
        if (cmd.cleanSpeed != null)
            clean.setAttribute("speed", cmd.cleanSpeed.getValue());
        if (cmd.cleanAction != null)
            clean.setAttribute("act", cmd.cleanAction.getValue());
        // mids are written only for SPOT_AREA, with the same comma joining as the other overload,
        // so {2, 9} becomes "2,9".
        if (cmd.cleanType == CleanType.SPOT_AREA) {
            if (cmd.mids != null) {
                StringBuffer midsSb = new StringBuffer();
                for (int i = 0; i < cmd.mids.length; i++) {
                    if (i != 0) midsSb.append(",");
                    midsSb.append(cmd.mids[i]);
                }
                clean.setAttribute("mid", midsSb.toString());
            }
        } else if (cmd.cleanType == CleanType.SPOT) {// spot 模式，只取第一个
            if (cmd.p != null && cmd.p.length > 0) {
                if (cmd.p[0] != null) {
                    clean.setAttribute("p", cmd.p[0].x + "," + cmd.p[0].y);
                }
            }
        }
        // This block runs for every clean type. Whenever cmd.p has a non-null entry, it sets p to
        // all non-null points flattened as x,y pairs, which replaces the single point written for
        // SPOT above.
        if (cmd.p != null && cmd.p.length > 0) {
            StringBuffer posSb = new StringBuffer();
            for (int i = 0; i < cmd.p.length; i++) {
                if (cmd.p[i] != null) {
                    if (posSb.length() != 0) posSb.append(",");
                    posSb.append(cmd.p[i].x + "," + cmd.p[i].y);
                }
            }

            if (!TextUtils.isEmpty(posSb.toString())) {
                clean.setAttribute("p", posSb.toString());
            }
        }
        // Unlike the other overload, deep is written only when it is positive. 0 and negative
        // values are left out.
        if (cmd.deep > 0) {
            clean.setAttribute("deep", "" + cmd.deep);
        }
        element.appendChild(clean);
        iotDevice.SendCtlWithCb(element, "", "", 10000L, 0, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * true sends type="go" and false sends type="stopGo" on a charge child. This uses an 8000 ms
     * timeout with the default retry count.
     */
    public void Charge_Protocol(boolean go, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "Charge");
        Element charge = doc.createElement("charge");
        charge.setAttribute("type", go ? "go" : "stopGo");//只用 go  或 stopGo
        element.appendChild(charge);
        iotDevice.SendCtlWithCb(element, "", "", 8000L, maxRetry, new SendCtlListener() {


            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * Returns early without sending when the listener is null. Otherwise it converts the reply's p
     * and optional a attributes into a Position.
     */
    public void GetChargerPos_Protocol(final EcoRobotResponseListener<Position> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetChargerPos");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    Position position = new Position();
                    String pos = DomUtils.getInstance().getNodeAttribute(ele_, "p");
                    try {
                        // p is "x,y". Each part is parsed as an int, divided by 10 with integer
                        // division and shifted by 2000, so "1234,-560" gives x 2123 and y 1944. A
                        // missing, one-part or non-numeric p throws and is reported as
                        // ErrCode.comErr.
                        position.x = Integer.valueOf(pos.split(",")[0]) / 10 + 2000;
                        position.y = Integer.valueOf(pos.split(",")[1]) / 10 + 2000;

                        // The angle is read only when the a attribute is present. A present but
                        // non-numeric a still throws into the catch below.
                        if (ele_.hasAttribute("a")) {
                            String LastPseudoTheta = DomUtils.getInstance().getNodeAttribute(ele_, "a");
                            position.angle = Integer.valueOf(LastPseudoTheta);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        return;
                    }
                    ecoRobotResponseListener.onResult(position);
                }
            }
        });
    }

    /**
     * Answers at once with a charger position of (100, 100) and sends nothing to the device.
     */
    public void GetChargerPosSim(EcoRobotResponseListener<Position> ecoRobotResponseListener) {
        Position position = new Position();
        position.x = 100;
        position.y = 100;
        ecoRobotResponseListener.onResult(position);
    }

    /**
     * Sends a whole map set: tp and msid on the ctl element, and one m child per MapDetails. Each
     * m has an optional name n and its points in v. The reply lists the ids the device assigned.
     */
    public void SetM(final MapSet mapSet, final EcoRobotResponseListener<int[]> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetM");
        element.setAttribute("tp", mapSet.mapSetType.getValue());
        element.setAttribute("msid", mapSet.msid);
        // A null or empty maps list still sends the SetM request, just with no m children.
        if (mapSet.maps != null && mapSet.maps.size() > 0) {
            for (MapDetails m : mapSet.maps) {
                Element mEle = doc.createElement("m");
                if (!TextUtils.isEmpty(m.name)) {
                    mEle.setAttribute("n", m.name);
                }
                // Each point is truncated to int and flattened inside brackets, so [(10.7, 20),
                // (30, 40.9)] becomes "[10,20,30,40]". A null pointSet throws before sending.
                List<Position> pointList = m.pointSet;
                StringBuffer sb = new StringBuffer();
                sb.append("[");
                for (int i = 0; i < pointList.size(); i++) {
                    Position p = pointList.get(i);
                    if (i != 0) sb.append(",");
                    sb.append((int) p.x);
                    sb.append(",");
                    sb.append((int) p.y);
                }
                sb.append("]");
                mEle.setAttribute("v", sb.toString());
                element.appendChild(mEle);
            }
        }
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    // An ok reply with no mids attribute is answered with an empty int array
                    // rather than null.
                    String midS = DomUtils.getInstance().getNodeAttribute(ele_, "mids");
                    if (TextUtils.isEmpty(midS)) {
                        ecoRobotResponseListener.onResult(new int[]{});
                        return;
                    }
                    try {
                        int mid[];
                        // "4,7" splits into [4, 7]. A value with no comma such as "4" becomes [4],
                        // and any non-numeric id falls into the catch below.
                        if (midS.contains(",")) {
                            String[] s = midS.split(",");
                            if (!TextUtils.isEmpty(s[s.length-1])){
                                mid = new int[s.length];
                            }else{
                                mid = new int[s.length -1];
                            }
                            for(int i=0;i<mid.length;i++){
                                mid[i] = Integer.parseInt(s[i]);
                            }
                        } else {
                            mid = new int[]{Integer.parseInt(midS)};
                        }
                        ecoRobotResponseListener.onResult(mid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This onErr is the SendCtlListener's own method defined above, so the
                        // failure is forwarded to the response listener as code -1 with the text
                        // "response data is Error".
                        onErr(-1, "response data is Error");
                    }
                }
            }
        });
    }

    /**
     * Updates existing maps in a set. Each MapDetails becomes an m child with its numeric mid and
     * its points in the m attribute. An ok reply is reported as onResult("").
     */
    public void UpdateM(MapSetType mapSetType, String msid, List<MapDetails> mapDetailsList, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "UpdateM");
        element.setAttribute("tp", mapSetType.getValue());
        element.setAttribute("msid", msid);
        for (MapDetails m : mapDetailsList) {
            Element mEle = doc.createElement("m");
            // The mid is written as decimal text, so 3 becomes "3". A null mapDetailsList throws
            // before sending.
            mEle.setAttribute("mid", "" + m.mid);
            StringBuffer mListSb = new StringBuffer();
            mListSb.append("[");
            for (int i = 0; i < m.pointSet.size(); i++) {
                Position p = m.pointSet.get(i);
                if (i != 0) mListSb.append(",");
                mListSb.append((int) p.x);
                mListSb.append(",");
                mListSb.append((int) p.y);
            }
            mListSb.append("]");
            // Points are truncated to int and bracketed as in SetM, so [(1.9, 2), (3, 4)] becomes
            // "[1,2,3,4]". Here they go into attribute m rather than v.
            mEle.setAttribute("m", mListSb.toString());
            element.appendChild(mEle);
        }
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. The st, method and info attributes of the reply
     * become the three MapBuildState fields.
     */
    public void GetMapSt_Protocol(final EcoRobotResponseListener<MapBuildState> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetMapSt");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    MapBuildState mapSt = new MapBuildState();
                    // Each attribute goes through its own getEnum. reloc is not read here, unlike
                    // the MapSt push report in parseCtl.
                    mapSt.mapStatus = MapBuildStatus.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "st"));
                    mapSt.mapMethod = MapBuildMethod.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "method"));
                    mapSt.mapBuildInfo = MapBuildInfo.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "info"));
                    ecoRobotResponseListener.onResult(mapSt);
                }
            }
        });
    }

    /**
     * Answers at once with status BUILDING and method AUTO. mapBuildInfo is left unset.
     */
    public void GetMapStSim(EcoRobotResponseListener<MapBuildState> ecoRobotResponseListener) {
        MapBuildState mapSt = new MapBuildState();
        mapSt.mapStatus = MapBuildStatus.BUILDING;
        mapSt.mapMethod = MapBuildMethod.AUTO;
        ecoRobotResponseListener.onResult(mapSt);
    }

    /**
     * Fetches the map set of the given type. tp and msid come back on the ctl element, and one
     * child describes each map.
     */
    public void GetMapSet(final MapSetType mapSetType, final EcoRobotResponseListener<MapSet> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetMapSet");
        element.setAttribute("tp", mapSetType.getValue());
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    MapSet mapSet = new MapSet();
                    mapSet.mapSetType = MapSetType.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "tp"));
                    mapSet.msid = DomUtils.getInstance().getNodeAttribute(ele_, "msid");
                    // Each child of the reply becomes one MapDetails carrying n, mid and p. With
                    // no children, maps is never assigned.
                    NodeList invasdList = ele_.getChildNodes();

                    if (invasdList != null && invasdList.getLength() > 0) {
                        ArrayList<MapDetails> maps = new ArrayList<>();
                        for (int i = 0; i < invasdList.getLength(); ++i) {
                            Node iaNode = invasdList.item(i);
                            MapDetails map = new MapDetails();
                            map.name = DomUtils.getInstance().getNodeAttribute(iaNode, "n");
                            // mid and p are parsed as integers with no fallback, so a child
                            // missing either one ends the callback before onResult.
                            map.mid = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(iaNode, "mid"));
                            map.p = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(iaNode, "p"));
                            maps.add(map);
                        }
                        mapSet.maps = maps;
                    }
                    ecoRobotResponseListener.onResult(mapSet);
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. Each child of the reply describes one language: n
     * is the language code and ac flags the active one.
     */
    public void GetLanguages_Protocol(final EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetLanguages");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ArrayList<DeviceLanguageConfig> languageConfigs = new ArrayList<>();
                    NodeList nodes = ele_.getChildNodes();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        DeviceLanguageConfig languageConfig = new DeviceLanguageConfig();
                        // Every child adds an entry, even one whose code Language.getEnum does not
                        // map.
                        languageConfig.language = Language.getEnum(DomUtils.getInstance().getNodeAttribute(node, "n"));
                        String active = DomUtils.getInstance().getNodeAttribute(node, "ac");
                        // Only ac "1" marks a language as active. More than one entry can come
                        // back active if the device says so.
                        languageConfig.active = "1".equals(active);
                        languageConfigs.add(languageConfig);
                    }
                    ecoRobotResponseListener.onResult(languageConfigs);
                }
            }
        });
    }

    /**
     * Answers at once with ENGLISH active and JAPANESE inactive, in that order.
     */
    public void GetLanguagesSim(final EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> ecoRobotResponseListener) {
        ArrayList<DeviceLanguageConfig> languageConfigs = new ArrayList<>();
        DeviceLanguageConfig languageConfig = new DeviceLanguageConfig();
        languageConfig.language = Language.ENGLISH;
        languageConfig.active = true;

        DeviceLanguageConfig languageConfig1 = new DeviceLanguageConfig();
        languageConfig1.language = Language.JAPANESE;

        languageConfigs.add(languageConfig);
        languageConfigs.add(languageConfig1);
        ecoRobotResponseListener.onResult(languageConfigs);
    }

    /**
     * If activeLanguage or its language is null, this returns without sending and without calling
     * the listener.
     */
    public void SetActiveLang_Protocol(final ActiveLanguage activeLanguage, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (activeLanguage == null || activeLanguage.language == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetActiveLanguage");
        element.setAttribute("l", activeLanguage.language.getLanguageCode());
        // Empty or null id, url and md5 are sent as empty attributes instead of being left out, so
        // the device always receives all five attributes.
        element.setAttribute("i", TextUtils.isEmpty(activeLanguage.id) ? "" : activeLanguage.id);
        element.setAttribute("url", TextUtils.isEmpty(activeLanguage.url) ? "" : activeLanguage.url);
        element.setAttribute("md5", TextUtils.isEmpty(activeLanguage.md5) ? "" : activeLanguage.md5);
        // size is written through string concatenation, so 2048 is sent as "2048".
        element.setAttribute("size", "" + activeLanguage.size);
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Sends only the language code in l. A null language throws before sending.
     */
    public void SetActiveLanguage_Protocol(final Language language, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetActiveLanguage");
        element.setAttribute("l", language.getLanguageCode());
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Skips sending when the listener is null. The reply's l and i attributes fill the
     * ActiveLanguage, and url, md5 and size are not read back.
     */
    public void GetActiveLang_Protocol(final EcoRobotResponseListener<ActiveLanguage> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetActiveLanguage");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ActiveLanguage activeLanguage = new ActiveLanguage();
                    activeLanguage.language = Language.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "l"));
                    activeLanguage.id = DomUtils.getInstance().getNodeAttribute(ele_, "i");
                    ecoRobotResponseListener.onResult(activeLanguage);
                }
            }
        });
    }

    /**
     * Sends the same GetActiveLanguage command as GetActiveLang_Protocol but returns only the
     * Language.
     */
    public void GetActiveLanguage_Protocol(final EcoRobotResponseListener<Language> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetActiveLanguage");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    String languageCode = DomUtils.getInstance().getNodeAttribute(ele_, "l");
                    // An empty or missing l yields null directly, without calling
                    // Language.getEnum.
                    Language language = !TextUtils.isEmpty(languageCode) ? Language.getEnum(languageCode) : null;
                    ecoRobotResponseListener.onResult(language);
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. The clear request always uses type="all".
     */
    public void ClearMap_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "ClearMap");
        // type="all" is fixed here. No other clear type can be requested through this class.
        element.setAttribute("type", "all");
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Skips sending when the listener is null. The request carries no parameters besides its id.
     */
    public void RecoverMap_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "RecoverMap");
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Skips sending when the listener is null. The reply's errs attribute is a comma-separated
     * list of codes.
     */
    public void GetError_Protocol(final EcoRobotResponseListener<ArrayList<DeviceErr>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetError");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ArrayList<DeviceErr> erros = new ArrayList<>();
                    // A missing or empty errs results in an empty list, not null, so the callback
                    // still fires.
                    String errorStr = DomUtils.getInstance().getNodeAttribute(ele_, "errs");
                    if (!TextUtils.isEmpty(errorStr)) {
                        if (errorStr.split(",").length > 0) {
                            String[] errs = errorStr.split(",");

                            for (String err : errs) {
                                // Codes for which DeviceErr.getEnum returns null are dropped. The
                                // parseCtl error report keeps such entries.
                                DeviceErr deviceErr = DeviceErr.getEnum(err);
                                if (deviceErr != null) {
                                    erros.add(deviceErr);
                                }
                            }
                        }
                    }
                    ecoRobotResponseListener.onResult(erros);

                }
            }
        });
    }

    /**
     * Answers at once with STUCK and NO_DUST_BOX, in that order.
     */
    public void GetErrorSim(EcoRobotResponseListener<ArrayList<DeviceErr>> ecoRobotResponseListener) {
        ArrayList<DeviceErr> erros = new ArrayList<>();
        erros.add(DeviceErr.STUCK);
        erros.add(DeviceErr.NO_DUST_BOX);
        ecoRobotResponseListener.onResult(erros);
    }

    /**
     * Skips sending when the listener is null. The reply's first child carries the clean state,
     * and its attributes are mapped field by field into a CleanState.
     */
    public void GetCleanState_Protocol(final EcoRobotResponseListener<CleanState> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetCleanState");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    // If the ok reply has no child, the listener gets onResult(null).
                    Node cleanStateNode = ele_.getFirstChild();
                    if (cleanStateNode != null) {
                        CleanState cleanState = new CleanState();
                        cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "type"));
                        cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "speed"));
                        cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "st"));
                        cleanState.mode = CleanMode.getEnum(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "mode"));

                        // mids are read only for SPOT_AREA. "4,7" becomes [4, 7] and a single "4"
                        // becomes [4]. A non-numeric id throws out of the callback.
                        if (cleanState.type == CleanType.SPOT_AREA) {
                            String midsStr = DomUtils.getInstance().getNodeAttribute(cleanStateNode, "mid");
                            if (!TextUtils.isEmpty(midsStr)) {
                                if (midsStr.contains(",")) {
                                    String[] midsStrs = midsStr.split(",");

                                    int len = midsStrs.length;
                                    // Drops a trailing empty element so a list ending in a comma
                                    // does not yield an extra slot.
                                    if (TextUtils.isEmpty(midsStrs[len - 1])) {
                                        len = len - 1;
                                    }


                                    int mids[] = new int[len];
                                    for (int i = 0; i < len; i++) {
                                        mids[i] = Integer.parseInt(midsStrs[i]);
                                    }
                                    cleanState.mids = mids;
                                } else {
                                    cleanState.mids = new int[]{Integer.parseInt(midsStr)};
                                }
                            }
                        } else if (cleanState.type == CleanType.SPOT) {

                        }

                        // p holds flattened coordinate pairs, so "10,20,30,40" becomes two
                        // positions, (10,20) and (30,40). An odd count leaves point unset and does
                        // not raise an error.
                        String pointsStr = DomUtils.getInstance().getNodeAttribute(cleanStateNode, "p");
                        if (!TextUtils.isEmpty(pointsStr)) {
                            String[] points = pointsStr.split(",");
                            if (points != null && points.length > 0) {
                                if (points.length % 2 == 0) {
                                    Position[] pos = new Position[points.length / 2];
                                    for (int i = 0; i < points.length / 2; i++) {
                                        pos[i] = new Position(Float.parseFloat(points[2 * i]), Float.parseFloat(points[2 * i + 1]));
                                    }
                                    cleanState.point = pos;
                                }
                            }
                        }
                        // t, a and s are optional. A parse failure only prints a stack trace, so
                        // fields parsed earlier stay set, later ones keep their defaults, and the
                        // state is still delivered.
                        try {
                            if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "t"))) {
                                cleanState.time = Long.valueOf(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "t"));
                            }
                            if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "a"))) {
                                cleanState.areaSize = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "a"));
                            }
                            if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "s"))) {
                                cleanState.startTime = Long.valueOf(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "s"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // tr is read twice: always as the trigger and, when the status is PAUSED,
                        // also as the pause reason.
                        cleanState.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "tr"));
                        if (cleanState.status == CleanStatus.PAUSED) {
                            cleanState.pauseReason = CleanPauseReason.getEnum(DomUtils.getInstance().getNodeAttribute(cleanStateNode, "tr"));
                        }

                        // deep is set only when present. A non-numeric deep throws out of the
                        // callback.
                        String deepStr = DomUtils.getInstance().getNodeAttribute(cleanStateNode, "deep");
                        if (!TextUtils.isEmpty(deepStr)) {
                            cleanState.deep = Integer.valueOf(deepStr);
                        }
                        ecoRobotResponseListener.onResult(cleanState);
                    } else {
                        ecoRobotResponseListener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Answers at once with an AUTO, STANDARD, CLEANNING state, time 60 * 60 = 3600 and areaSize
     * 20.
     */
    public void GetCleanStateSim(EcoRobotResponseListener<CleanState> ecoRobotResponseListener) {
        CleanState cleanState = new CleanState();
        cleanState.type = CleanType.AUTO;
        cleanState.speed = CleanSpeed.STANDARD;
        cleanState.status = CleanStatus.CLEANNING;
        cleanState.time = 60 * 60;
        cleanState.areaSize = 20;
        ecoRobotResponseListener.onResult(cleanState);
    }

    /**
     * Skips sending when the listener is null. The battery level is the raw power attribute of the
     * reply's first child.
     */
    public void GetBatteryInfo_Protocol(final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetBatteryInfo");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    // An ok reply with no child gives an empty string rather than null.
                    Node brushNode = ele_.getFirstChild();
                    if (brushNode != null) {
                        ecoRobotResponseListener.onResult(DomUtils.getInstance().getNodeAttribute(brushNode, "power"));
                    } else {
                        ecoRobotResponseListener.onResult("");
                    }
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. The reply's trid and c attributes fill the
     * TraceInfo.
     */
    public void GetTrM_Protocol(final EcoRobotResponseListener<TraceInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetTrM");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                ecoRobotResponseListener.onErr(errno, errinfo);
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    try {
                        TraceInfo traceInfo = new TraceInfo();
                        // Both values must parse as integers. Otherwise the listener gets onErr
                        // with ErrCode.comErr and no result.
                        traceInfo.traceID = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "trid"));
                        traceInfo.count = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "c"));
                        ecoRobotResponseListener.onResult(traceInfo);
                    } catch (Exception e) {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Requests trace points of trace trid from index from to index to, sent as trid, tf and tt.
     * The reply's raw tr string is decoded by DataParseUtil.parseTracePoints.
     */
    public void GetTr_Protocol(int trid, int from, int to, final EcoRobotResponseListener<ArrayList<TracePoint>> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetTr");
        element.setAttribute("trid", "" + trid);
        element.setAttribute("tf", "" + from);
        element.setAttribute("tt", "" + to);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    String trNodeInfo = DomUtils.getInstance().getNodeAttribute(ele_, "tr");
                    if (ecoRobotResponseListener != null) {
                        // The inner null check repeats the guarantee from isOK, which already
                        // returned false for a null listener.
                        ecoRobotResponseListener.onResult(DataParseUtil.parseTracePoints(trNodeInfo));
                    }

                }
            }
        });
    }

    /**
     * Requests the lifespan of one component type. The reply's type, left and total attributes
     * fill a ComponentLifespan.
     */
    public void GetLifeSpan_Protocol(final ComponentType componentType, final EcoRobotResponseListener<ComponentLifespan> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetLifeSpan");
        element.setAttribute("type", componentType.getValue());
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ComponentLifespan componentLifespan = new ComponentLifespan();
                    // Empty left or total keep their defaults. A non-numeric value reports
                    // ErrCode.comErr and no result.
                    try {
                        componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(ele_, "type"));
                        String leftStr = DomUtils.getInstance().getNodeAttribute(ele_, "left");
                        if (!TextUtils.isEmpty(leftStr)) {
                            componentLifespan.left = Integer.valueOf(leftStr);
                        }
                        String totalStr = DomUtils.getInstance().getNodeAttribute(ele_, "total");
                        if (!TextUtils.isEmpty(totalStr)) {
                            componentLifespan.total = Integer.valueOf(totalStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        }

                        return;
                    }

                    ecoRobotResponseListener.onResult(componentLifespan);
                }
            }
        });
    }

    /**
     * Answers at once with left 33 and total 100 for the given type. A null listener is ignored.
     */
    public void GetLifeSpanSim(ComponentType componentType, EcoRobotResponseListener<ComponentLifespan> ecoRobotResponseListener) {
        ComponentLifespan componentLifespan = new ComponentLifespan();
        componentLifespan.type = componentType;
        componentLifespan.left = 33;
        componentLifespan.total = 100;
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onResult(componentLifespan);
        }
    }

    /**
     * A null or empty type array returns without sending and without calling the listener.
     */
    public void GetMoreLifeSpan_Protocol(final ComponentType type[], final EcoRobotResponseListener<ArrayList<ComponentLifespan>> ecoRobotResponseListener) {
        if (type == null || type.length == 0) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetMoreLifeSpan");
        // Joins the type values with commas, so types whose values are X and Y give "X,Y". A null
        // entry throws before sending.
        String values = "";
        for (int i = 0; i < type.length; i++) {
            if (i > 0) {
                values += ",";
            }
            values += type[i].getValue();
        }
        element.setAttribute("type", values);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ArrayList<ComponentLifespan> componentLifespanList = new ArrayList<>();
                    // Each child of the reply becomes one ComponentLifespan in reply order. An ok
                    // reply without children yields an empty list.
                    if (ele_.hasChildNodes()) {
                        NodeList nodeList = ele_.getChildNodes();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            ComponentLifespan componentLifespan = new ComponentLifespan();

                            // One bad left or total in any child aborts the whole reply with
                            // ErrCode.comErr, and entries already parsed are discarded.
                            try {
                                componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(nodeList.item(i), "type"));
                                String leftStr = DomUtils.getInstance().getNodeAttribute(nodeList.item(i), "left");
                                if (!TextUtils.isEmpty(leftStr)) {
                                    componentLifespan.left = Integer.valueOf(leftStr);
                                }
                                String totalStr = DomUtils.getInstance().getNodeAttribute(nodeList.item(i), "total");
                                if (!TextUtils.isEmpty(totalStr)) {
                                    componentLifespan.total = Integer.valueOf(totalStr);
                                }
                                componentLifespanList.add(componentLifespan);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (ecoRobotResponseListener != null) {
                                    ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                                }

                                return;
                            }
                        }
                    }
                    ecoRobotResponseListener.onResult(componentLifespanList);
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. The reply's c, a and l attributes become count,
     * cleanedArea and lastTime.
     */
    public void GetCleanSum_Protocol(final EcoRobotResponseListener<CleanSum> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetCleanSum");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String error) {
                ecoRobotResponseListener.onErr(code, error);
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                // A failed ret is reported through isOK and onErr. An empty c, a or l reads as
                // 0. A non-numeric value stops the later fields from being read, and the CleanSum
                // is delivered anyway.
                if (!isOK(ctl, ecoRobotResponseListener)) return;
                CleanSum cleanSum = new CleanSum();
                try {
                    String countStr = DomUtils.getInstance().getNodeAttribute(ctl, "c");
                    cleanSum.count = Integer.valueOf(TextUtils.isEmpty(countStr) ? "0" : countStr);
                    String areaStr = DomUtils.getInstance().getNodeAttribute(ctl, "a");
                    cleanSum.cleanedArea = Integer.valueOf(TextUtils.isEmpty(areaStr) ? "0" : areaStr);

                    String lastStr = DomUtils.getInstance().getNodeAttribute(ctl, "l");
                    cleanSum.lastTime = Long.valueOf(TextUtils.isEmpty(lastStr) ? "0" : lastStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ecoRobotResponseListener.onResult(cleanSum);
            }
        });
    }

    /**
     * Answers at once with count 10, cleanedArea 50 and lastTime 3600. A null listener is ignored.
     */
    public void GetCleanSumSim(EcoRobotResponseListener<CleanSum> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        CleanSum sum = new CleanSum();
        sum.count = 10;
        sum.cleanedArea = 50;
        sum.lastTime = 3600;
        ecoRobotResponseListener.onResult(sum);
    }

    /**
     * Asks for the latest count clean records. The count is sent as decimal text and each child of
     * the reply becomes one CleanStatistics.
     */
    public void GetCleanLogs_Protocol(int count, final EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetCleanLogs");
        element.setAttribute("count", count + "");

        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ArrayList<CleanStatistics> cleanStatisticsList = new ArrayList<>();
                    // Children are read in reply order. a, s and l are each set only when present,
                    // and a non-numeric value throws out of the callback.
                    NodeList nodeList = ele_.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        CleanStatistics statistics = new CleanStatistics();
                        Node node = nodeList.item(i);
                        String a = DomUtils.getInstance().getNodeAttribute(node, "a");
                        String s = DomUtils.getInstance().getNodeAttribute(node, "s");
                        String l = DomUtils.getInstance().getNodeAttribute(node, "l");
                        if (!TextUtils.isEmpty(a)) {
                            statistics.cleanedArea = Integer.valueOf(a);
                        }
                        if (!TextUtils.isEmpty(s)) {
                            statistics.startCleanTimestamp = Long.valueOf(s);
                        }
                        if (!TextUtils.isEmpty(l)) {
                            statistics.lastTime = Long.valueOf(l);
                        }
                        // Both t and f are mapped through enums without a presence check, so
                        // missing attributes go straight to getEnum.
                        statistics.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(node, "t"));
                        statistics.cleanStopReason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(node, "f"));
                        cleanStatisticsList.add(statistics);
                    }
                    ecoRobotResponseListener.onResult(cleanStatisticsList);
                }
            }
        });
    }

    /**
     * Ignores count and answers at once with one record: area 15, started now, lastTime 3600 and
     * trigger APP.
     */
    public void GetCleanLogsSim(int count, EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        ArrayList<CleanStatistics> cleanStatisticsList = new ArrayList<>();
        CleanStatistics statistics = new CleanStatistics();
        statistics.cleanedArea = 15;
        statistics.startCleanTimestamp = System.currentTimeMillis();
        statistics.lastTime = 60 * 60;
        statistics.trigger = Trigger.APP;
        cleanStatisticsList.add(statistics);

        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onResult(cleanStatisticsList);
        }
    }

    /**
     * Skips sending when the listener is null. All values come from attributes on the reply's ctl
     * element itself.
     */
    public void GetCleanStatistics_Protocol(final EcoRobotResponseListener<CleanStatistics> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetCleanStatistics");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String msg) {
                ecoRobotResponseListener.onErr(code, msg);
            }

            @Override
            public void onReceiveCtl(Element ctl) {
                if (isOK(ctl, ecoRobotResponseListener)) {
                    CleanStatistics cleanStatistics = new CleanStatistics();
                    // Empty a, s and l become 0. The attribute is fetched a second time for
                    // parsing, and a non-numeric value throws.
                    cleanStatistics.cleanedArea = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(ctl, "a")) ? 0 : Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "a"));
                    cleanStatistics.startCleanTimestamp = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(ctl, "s")) ? 0 : Long.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "s"));
                    cleanStatistics.lastTime = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(ctl, "l")) ? 0L : Long.valueOf(DomUtils.getInstance().getNodeAttribute(ctl, "l"));
                    cleanStatistics.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "t"));
                    cleanStatistics.cleanType = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(ctl, "type"));
                    String midsStr = DomUtils.getInstance().getNodeAttribute(ctl, "mids");
                    // mids stay strings, so "3,5" becomes ["3","5"] and an empty value becomes a
                    // zero-length array. Points follow the same even-count pair rule as
                    // GetCleanState_Protocol.
                    cleanStatistics.mids = TextUtils.isEmpty(midsStr) ? new String[0] : midsStr.split(",");
                    String pointsStr = DomUtils.getInstance().getNodeAttribute(ctl, "p");
                    if (!TextUtils.isEmpty(pointsStr)) {
                        String[] points = pointsStr.split(",");
                        if (points != null && points.length > 0) {
                            if (points.length % 2 == 0) {
                                Position[] pos = new Position[points.length / 2];
                                for (int i = 0; i < points.length / 2; i++) {
                                    pos[i] = new Position(Float.parseFloat(points[2 * i]), Float.parseFloat(points[2 * i + 1]));
                                }
                                cleanStatistics.points = pos;
                            }
                        }
                    }
                    ecoRobotResponseListener.onResult(cleanStatistics);
                }
            }
        });
    }

    /**
     * Answers at once with area 15, started now, lastTime 3600 and trigger APP. The listener must
     * be non-null.
     */
    public void GetCleanStatisticsSim(EcoRobotResponseListener<CleanStatistics> ecoRobotResponseListener) {
        CleanStatistics statistics = new CleanStatistics();
        statistics.cleanedArea = 15;
        statistics.startCleanTimestamp = System.currentTimeMillis();
        statistics.lastTime = 60 * 60;
        statistics.trigger = Trigger.APP;
        ecoRobotResponseListener.onResult(statistics);
    }

    /**
     * Skips sending when the listener is null. The reply's p, a and valid attributes fill a
     * DevicePosition whose Position is created up front.
     */
    public void GetDevicePosition_Protocol(final EcoRobotResponseListener<DevicePosition> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetPos");

        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    DevicePosition devicePosition = new DevicePosition();
                    devicePosition.position = new Position();
                    try {
                        String pos = DomUtils.getInstance().getNodeAttribute(ele_, "p");
                        // Coordinates are converted only when p is non-empty and contains a comma,
                        // using integer division and a 2000 shift, so "1234,-560" gives (2123,
                        // 1944). Otherwise x and y keep their defaults.
                        if (!TextUtils.isEmpty(pos) && pos.contains(","))
                        {
                            devicePosition.position.x = Integer.valueOf(pos.split(",")[0]) / 10 + 2000;
                            devicePosition.position.y = Integer.valueOf(pos.split(",")[1]) / 10 + 2000;
                        }

                        // The a attribute is required here. When it is missing or not a number,
                        // the whole reply is reported through onErr with ErrCode.comErr.
                        devicePosition.angle = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "a"));

                        // Only valid "0" marks the position invalid. A missing valid counts as
                        // valid.
                        String valid = DomUtils.getInstance().getNodeAttribute(ele_, "valid");
                        if (!TextUtils.isEmpty(valid) && "0".equals(valid)) {// 0: 位置无效
                            devicePosition.isValid = false;
                        } else {
                            devicePosition.isValid = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                        return;
                    }
                    ecoRobotResponseListener.onResult(devicePosition);
                }
            }
        });
    }

    /**
     * Answers at once with position (100, 100) and angle 45. isValid is not set.
     */
    public void GetDevicePositionSim(EcoRobotResponseListener<DevicePosition> ecoRobotResponseListener) {
        DevicePosition devicePosition = new DevicePosition();
        Position position = new Position();
        position.x = 100;
        position.y = 100;
        devicePosition.position = position;
        devicePosition.angle = 45;
        ecoRobotResponseListener.onResult(devicePosition);
    }

    /**
     * Asks for the latest count device log entries. Each child of the reply yields an event from
     * evt and a time from t.
     */
    public void GetLogs_Protocol(int count, final EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetLogs");
        element.setAttribute("count", count + "");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ArrayList<DeviceLog> deviceLogList = new ArrayList<>();
                    NodeList nodeList = ele_.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        DeviceLog deviceLog = new DeviceLog();
                        String evt = DomUtils.getInstance().getNodeAttribute(node, "evt");
                        String t = DomUtils.getInstance().getNodeAttribute(node, "t");
                        // A non-numeric t in any child aborts the whole reply with ErrCode.comErr,
                        // and earlier entries are dropped.
                        try {
                            deviceLog.event = LogEvent.getEnum(evt);
                            deviceLog.time = Long.valueOf(t);
                            deviceLogList.add(deviceLog);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ecoRobotResponseListener != null) {
                                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            }
                            return;
                        }
                    }
                    ecoRobotResponseListener.onResult(deviceLogList);
                }
            }
        });
    }

    /**
     * Ignores count and answers with two entries, HANG at the current epoch second and STUCK 100
     * seconds later.
     */
    public void GetLogsSim(int count, EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        ArrayList<DeviceLog> logs = new ArrayList<>();
        DeviceLog log1 = new DeviceLog();
        log1.event = LogEvent.HANG;
        log1.time = System.currentTimeMillis() / 1000;

        DeviceLog log2 = new DeviceLog();
        log2.event = LogEvent.STUCK;
        log2.time = System.currentTimeMillis() / 1000 + 100;

        logs.add(log1);
        logs.add(log2);

        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onResult(logs);
        }
    }

    /**
     * Skips sending when the listener is null. The request has no parameters, and success arrives
     * as onResult("").
     */
    public void EmptyLog_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "EmptyLog");
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Skips sending when the listener is null, like EmptyLog_Protocol, but sends the EmptyCleanLog
     * command.
     */
    public void EmptyCleanLog(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "EmptyCleanLog");
        simpleResponse(element, ecoRobotResponseListener);
    }

    /**
     * Skips sending when the listener is null. An empty or null type is sent as "FW", and the
     * reply is searched for the child with the same name.
     */
    public void GetVersion_Protocol(String type, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetVersion");
        element.setAttribute("name", TextUtils.isEmpty(type) ? "FW" : type);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    NodeList nodeList = ele_.getChildNodes();
                    if (nodeList != null && nodeList.getLength() > 0) {
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            // Compares against the same "FW" default used in the request. The text
                            // content of the first matching child is the result, so a reply with
                            // no match gives "".
                            if ((TextUtils.isEmpty(type) ? "FW" : type).equals(DomUtils.getInstance().getNodeAttribute(nodeList.item(i), "name"))) {
                                ecoRobotResponseListener.onResult(nodeList.item(i).getTextContent());
                                return;
                            }
                        }
                        ecoRobotResponseListener.onResult("");
                    } else {
                        ecoRobotResponseListener.onResult("");
                    }
                }
            }
        });
    }

    /**
     * The reply's v attribute is parsed with Integer.valueOf. When it is missing or not a number,
     * this callback throws.
     */
    public void GetWaterPermeability(final EcoRobotResponseListener<Integer> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetWaterPermeability");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    // The Integer goes to the listener unchanged, and it is not mapped to any
                    // level enum.
                    responseListener.onResult(Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "v")));
                }
            }
        });
    }

    /**
     * The water box counts as present only when the reply's on attribute is exactly "1".
     */
    public void GetWaterBoxInfo(final EcoRobotResponseListener<Boolean> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetWaterBoxInfo");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    // Any other value of on, and a missing on, gives false.
                    boolean installed = "1".equals(DomUtils.getInstance().getNodeAttribute(ele_, "on"));
                    responseListener.onResult(installed);
                }
            }
        });
    }

    /**
     * Sends the level as decimal text in v with no range check. Success arrives as onResult("").
     */
    public void SetWaterPermeability(int level, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetWaterPermeability");
        element.setAttribute("v", level + "");
        simpleResponse(element, responseListener);
    }

    /**
     * The reply is checked only for ret. An ok reply always yields onResult("") and carries no map
     * details.
     */
    public void IfHaveMap_Protocol(final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "IfHaveMap");
        simpleResponse(element, responseListener);
    }

    /**
     * Skips sending when the listener is null. Each child of the reply becomes a Schedule, and a
     * nested ctl/clean pair inside it supplies the clean type and room ids.
     */
    public void GetSched_Protocol(final EcoRobotResponseListener<ArrayList<Schedule>> responseListener) {
        if (responseListener == null) return;

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetSched");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    NodeList nodeList = ele_.getChildNodes();
                    ArrayList<Schedule> cleanSchedList = new ArrayList<>();

                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Schedule schedule = new Schedule();
                        Node node = nodeList.item(i);

                        schedule.name = DomUtils.getInstance().getNodeAttribute(node, "n");
                        schedule.on = "1".equals(DomUtils.getInstance().getNodeAttribute(node, "o"));
                        // Empty h or m becomes 0. A present but non-numeric value throws out of
                        // the callback.
                        schedule.hour = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "h")) ? 0 : Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "h"));
                        schedule.minute = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "m")) ? 0 : Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "m"));
                        schedule.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(node, "r"));
                        schedule.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(node, "f"));

                        // The expected nesting is schedule node, then ctl, then clean. A schedule
                        // without children keeps type and mids unset.
                        if (node.hasChildNodes()) { // sub ctl
                            Node ctlNode = node.getFirstChild();
                            if (ctlNode.hasChildNodes()) { // clean
                                Node cleanNode = ctlNode.getFirstChild();
                                schedule.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(cleanNode, "type"));

                                // Room ids that fail to parse are skipped one by one, so "3,x,5"
                                // yields [3, 5].
                                if (schedule.type == CleanType.SPOT_AREA) {
                                    String midStr = DomUtils.getInstance().getNodeAttribute(cleanNode, "mid");
                                    String[] mids = midStr.split(",");
                                    List<Integer> midList = new ArrayList<>();
                                    for (int j = 0; j < mids.length; j++) {
                                        try {
                                            midList.add(Integer.parseInt(mids[j]));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Copies the parsed Integers into an int array of exactly the
                                    // parsed size.
                                    schedule.mids = new int[midList.size()];
                                    for (int j = 0; j < midList.size(); j++) {
                                        schedule.mids[j] = midList.get(j);
                                    }
                                }
                            }
                        }
                        cleanSchedList.add(schedule);
                    }
                    responseListener.onResult(cleanSchedList);
                }
            }
        });
    }

    /**
     * Answers at once with one schedule named "xxxx", on, at 13:50 repeating on MONDAY.
     */
    public void GetSchedSim(EcoRobotResponseListener<ArrayList<Schedule>> responseListener) {
        ArrayList<Schedule> cleanSchedList = new ArrayList<>();
        Schedule schedule = new Schedule();
        schedule.name = "xxxx";
        schedule.on = true;
        schedule.hour = 13;
        schedule.minute = 50;
        ArrayList<Day> repeat = new ArrayList<>();
        repeat.add(Day.MONDAY);
        schedule.repeat = repeat;
        cleanSchedList.add(schedule);
        responseListener.onResult(cleanSchedList);
    }

    /**
     * The schedule id goes in n on a DelSched child element, not on the ctl element itself.
     */
    public void DelSched_Protocol(final String sid, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "DelSched");
        Element delSched = doc.createElement("DelSched");
        delSched.setAttribute("n", sid);
        element.appendChild(delSched);
        simpleResponse(element, responseListener);
    }

    /**
     * Builds an s element holding the schedule fields and nests inside it a ctl with td Clean
     * whose clean child describes the job. This is the shape GetSched_Protocol parses.
     */
    public void AddSched_Protocol(Schedule schedule, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "AddSched");

        // The inner ctl carries no id attribute. Only the outer request is tagged for reply
        // matching.
        Element cleanEle = doc.createElement("ctl");
        cleanEle.setAttribute("td", "Clean");
        Element cleanCtl = doc.createElement("clean");
        if (schedule.type != null) {
            if (schedule.type == CleanType.SPOT_AREA) {
                cleanCtl.setAttribute("type", CleanType.SPOT_AREA.getValue());
                // A SPOT_AREA schedule without mids throws RuntimeException before anything is
                // sent. mids {2, 6} become mid "2,6".
                if (schedule.mids == null || schedule.mids.length == 0) {
                    throw new RuntimeException("Cannot add spotArea sched without mids");
                }
                StringBuffer midsSb = new StringBuffer();
                for (int i = 0; i < schedule.mids.length; i++) {
                    if (i != 0) midsSb.append(",");
                    midsSb.append(schedule.mids[i]);
                }
                cleanCtl.setAttribute("mid", midsSb.toString());
            } else {
                cleanCtl.setAttribute("type", "auto");
            }
        } else {
            cleanCtl.setAttribute("type", "auto");
        }

        cleanEle.appendChild(cleanCtl);
        // The repeat days are encoded by Day.getWeekStr. Hour and minute are written as plain
        // decimal text.
        Element schedEle = doc.createElement("s");
        schedEle.setAttribute("n", schedule.name);
        schedEle.setAttribute("o", schedule.on ? "1" : "0");
        schedEle.setAttribute("h", schedule.hour + "");
        schedEle.setAttribute("m", schedule.minute + "");
        schedEle.setAttribute("r", Day.getWeekStr(schedule.repeat));
        schedEle.appendChild(cleanEle);

        element.appendChild(schedEle);

        // Sent with 0 retries rather than maxRetry. An ok reply yields onResult("").
        iotDevice.SendCtlWithCb(element, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    responseListener.onResult("");
                }
            }
        });
    }

    /**
     * Builds the same s element as AddSched_Protocol and wraps it in a ModSched child whose n
     * names the schedule being replaced.
     */
    public void ModSched_Protocol(String oldSid, Schedule schedule, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "ModSched");

        Element cleanEle = doc.createElement("ctl");
        cleanEle.setAttribute("td", "Clean");
        Element cleanCtl = doc.createElement("clean");
        if (schedule.type != null) {
            if (schedule.type == CleanType.SPOT_AREA) {
                cleanCtl.setAttribute("type", CleanType.SPOT_AREA.getValue());
                if (schedule.mids == null || schedule.mids.length == 0) {
                    throw new RuntimeException("Cannot add spotArea sched without mids");
                }
                StringBuffer midsSb = new StringBuffer();
                for (int i = 0; i < schedule.mids.length; i++) {
                    if (i != 0) midsSb.append(",");
                    midsSb.append(schedule.mids[i]);
                }
                cleanCtl.setAttribute("mid", midsSb.toString());
            } else {
                cleanCtl.setAttribute("type", "auto");
            }
        } else {
            cleanCtl.setAttribute("type", "auto");
        }

        cleanEle.appendChild(cleanCtl);
        Element schedEle = doc.createElement("s");
        schedEle.setAttribute("n", schedule.name);
        schedEle.setAttribute("o", schedule.on ? "1" : "0");
        schedEle.setAttribute("h", schedule.hour + "");
        schedEle.setAttribute("m", schedule.minute + "");
        schedEle.setAttribute("r", Day.getWeekStr(schedule.repeat));

        schedEle.appendChild(cleanEle);
        // oldSid identifies the existing entry, and the nested s element carries the new name and
        // settings.
        Element modSched = doc.createElement("ModSched");
        modSched.setAttribute("n", oldSid);
        modSched.appendChild(schedEle);
        element.appendChild(modSched);
        simpleResponse(element, responseListener);
    }

    /**
     * Fire-and-forget: no id is set and SendCtl is used without a callback, so the caller learns
     * nothing about delivery or failure.
     */
    public void Move_Protocol(MoveAction action) {
        Element element = doc.createElement("ctl");
        element.setAttribute("td", "Move");
        Element move = doc.createElement("move");
        move.setAttribute("action", action.getValue());
        element.appendChild(move);
        iotDevice.SendCtl(element);
    }

    /**
     * Skips sending when the listener is null. No parameters are sent, and success arrives as
     * onResult("").
     */
    public void FactoryReset_Protocol(final EcoRobotResponseListener<Object> responseListener) {
        if (responseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "FactoryReset");
        simpleResponse(element, responseListener);
    }

    /**
     * Delegates with a null map type, so no tp attribute is sent.
     */
    public void GetMapM_Protocol(final EcoRobotResponseListener<MapM> responseListener) {
        GetMapM_Protocol(null, responseListener);
    }

    /**
     * Skips sending when the listener is null. tp is added only when mapType is non-null.
     */
    public void GetMapM_Protocol(MapType mapType, final EcoRobotResponseListener<MapM> responseListener) {
        if (responseListener == null) return;
        Element element = doc.createElement("ctl");
        if (mapType != null) {
            element.setAttribute("tp", mapType.getValue());
        }
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetMapM");
        // Uses an 8000 ms timeout and 3 retries, unlike the 10 s and 2 retries used by most
        // requests.
        iotDevice.SendCtlWithCb(element, "", "", 8000L, 3, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                responseListener.onErr(errno, errinfo);
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    MapM mapM = new MapM();
                    try {
                        // i, w, h, c, r and p must all be numeric. Any failure, as in m and o
                        // below, is reported as ErrCode.comErr and no MapM is delivered.
                        mapM.mapId = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "i"));
                        mapM.column_grid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "w"));
                        mapM.row_grid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "h"));
                        mapM.column_piece = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "c"));
                        mapM.row_piece = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "r"));
                        mapM.pixelWidth = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(ele_, "p"));
                        String crcStr = DomUtils.getInstance().getNodeAttribute(ele_, "m");
                        if (!TextUtils.isEmpty(crcStr)) {
                            // m is a comma list of longs kept in order. Empty entries stay 0, so
                            // "12,,34" gives [12, 0, 34].
                            String[] crcs = crcStr.split(",");
                            long[] crc = new long[crcs.length];
                            for (int i = 0; i < crcs.length; i++) {
                                if (!TextUtils.isEmpty(crcs[i])) {
                                    crc[i] = Long.valueOf(crcs[i]);
                                }
                            }
                            mapM.crc = crc;
                        }
                        String boxStr = DomUtils.getInstance().getNodeAttribute(ele_, "o");
                        if (!TextUtils.isEmpty(boxStr)) {
                            String[] box = boxStr.split(",");
                            // o needs at least four values, read as left, top, right and bottom.
                            // Fewer leaves both corners unset without an error.
                            if (box.length >= 4) {
                                Float left = Float.valueOf(box[0]);
                                Float top = Float.valueOf(box[1]);
                                mapM.boxTopLeft = new Position(left.floatValue(), top.floatValue());
                                Float right = Float.valueOf(box[2]);
                                Float bottom = Float.valueOf(box[3]);
                                mapM.boxButtomRight = new Position(right.floatValue(), bottom.floatValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                        return;
                    }
                    responseListener.onResult(mapM);
                }
            }
        });
    }

    /**
     * Delegates with a null map type, so the request carries only pid.
     */
    public void PullMP_Protocol(int pid, final EcoRobotResponseListener<String> responseListener) {
        PullMP_Protocol(null, pid, responseListener);
    }

    /**
     * Requests piece pid of the map, with tp added when mapType is non-null. The reply's p
     * attribute is returned as the raw string.
     */
    public void PullMP_Protocol(MapType mapType, int pid, final EcoRobotResponseListener<String> responseListener) {
        Element element = doc.createElement("ctl");
        if (mapType != null) {
            element.setAttribute("tp", mapType.getValue());
        }
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "PullMP");
        element.setAttribute("pid", "" + pid);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    String p = DomUtils.getInstance().getNodeAttribute(ele_, "p");
                    responseListener.onResult(p);
                }
            }
        });
    }

    /**
     * Sends f unchanged and returns the reply's p as a raw string.
     */
    public void PullLMapS_Protocol(String f, final EcoRobotResponseListener<String> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "PullLMapS");
        element.setAttribute("f", f);
        // Sent with 0 retries, so a lost reply is reported once through onErr.
        iotDevice.SendCtlWithCb(element, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    responseListener.onResult(DomUtils.getInstance().getNodeAttribute(ele_, "p"));
                }
            }
        });
    }

    /**
     * Requests part seq of map mid in set msid of the given type. The reply's m attribute is
     * returned as the raw string.
     */
    public void PullM(MapSetType mapSetType, String msid, String mid, int seq, final EcoRobotResponseListener<String> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "PullM");
        element.setAttribute("tp", mapSetType.getValue());
        element.setAttribute("msid", msid);
        element.setAttribute("mid", mid);
        element.setAttribute("seq", "" + seq);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    responseListener.onResult(DomUtils.getInstance().getNodeAttribute(ele_, "m"));
                }
            }
        });
    }

    /**
     * Adds a map named name with data intas to set msid. The id the device assigns comes back in
     * mid.
     */
    public void AddM(MapSetType mapSetType, String msid, String name, String intas, final EcoRobotResponseListener<String> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "AddM");
        element.setAttribute("tp", mapSetType.getValue());
        element.setAttribute("msid", msid);
        element.setAttribute("n", name);
        element.setAttribute("m", intas);
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    responseListener.onResult(DomUtils.getInstance().getNodeAttribute(ele_, "mid"));
                }
            }
        });
    }

    /**
     * Renames several maps at once. Each map entry becomes an m child with mid from the key and n
     * from the value.
     */
    public void RenameM(MapSetType mapSetType, String msid, Map<Integer, String> mapRenameInfo, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "RenameM");
        element.setAttribute("tp", mapSetType.getValue());
        element.setAttribute("msid", msid);

        // Children follow the iteration order of the given Map's keySet, so the request order
        // depends on the Map implementation passed in.
        for (Integer i : mapRenameInfo.keySet()) {
            Element m = doc.createElement("m");
            m.setAttribute("mid", "" + i);
            m.setAttribute("n", mapRenameInfo.get(i));
            element.appendChild(m);
        }
        simpleResponse(element, responseListener);
    }

    /**
     * Removes map mid from set msid. Success arrives through simpleResponse as onResult("").
     */
    public void DelM(MapSetType mapSetType, String msid, String mid, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "DelM");
        element.setAttribute("tp", mapSetType.getValue());
        element.setAttribute("msid", msid);
        element.setAttribute("mid", mid);
        simpleResponse(element, responseListener);
    }

    /**
     * Plays the sound sid. The request is sent with 0 retries, and an ok reply yields
     * onResult("").
     */
    public void PlaySound_Protocol(String sid, final EcoRobotResponseListener<Object> responseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "PlaySound");
        element.setAttribute("sid", sid);
        iotDevice.SendCtlWithCb(element, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    responseListener.onResult("");
                }
            }
        });
    }

    /**
     * Reads x and y from the reply's ctl element into an Area.
     */
    public void GetSpotArea(final EcoRobotResponseListener<Area> ecoRobotListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetSpotArea");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    Area area = new Area();

                    String xStr = DomUtils.getInstance().getNodeAttribute(ele_, "x");
                    String yStr = DomUtils.getInstance().getNodeAttribute(ele_, "y");

                    // Each coordinate is set only when present, so a missing one keeps its
                    // default. A non-numeric value throws.
                    if (!TextUtils.isEmpty(xStr)) {
                        area.x = Float.valueOf(xStr);
                    }
                    if (!TextUtils.isEmpty(yStr)) {
                        area.y = Float.valueOf(yStr);
                    }
                    ecoRobotListener.onResult(area);
                }
            }
        });
    }

    /**
     * Sends area.x and area.y as decimal float text. A null area throws before sending.
     */
    public void SetSpotArea(Area area, final EcoRobotResponseListener<Object> responseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "SetSpotArea");
        // Float concatenation always adds a fraction, so 2 is sent as "2.0" and 1.5 as "1.5".
        element.setAttribute("x", area.x + "");
        element.setAttribute("y", area.y + "");
        simpleResponse(element, responseListener);
    }

    /**
     * Returns the reply's r attribute as a raw string.
     */
    public void GetResource(final EcoRobotResponseListener<String> ecoRobotResponseListener) {

        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetResource");

        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult(DomUtils.getInstance().getNodeAttribute(ele_, "r"));
                }
            }
        });
    }

    /**
     * Sends td="fw" with act="GetStatus". The reply's status, isforce and progress fill an
     * UpdateStatus.
     */
    public void GetUpdateStatus(final EcoRobotResponseListener<UpdateStatus> ecoRobotListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "fw");
        element.setAttribute("act", "GetStatus");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    String status = DomUtils.getInstance().getNodeAttribute(ele_, "status");
                    // Reads the alternate attribute, spelled upgrade_stattus, only when status is
                    // empty.
                    if (TextUtils.isEmpty(status)) {// 兼容 upgrade_stattus 字段
                        status = DomUtils.getInstance().getNodeAttribute(ele_, "upgrade_stattus");
                    }
                    UpdateStatus updateStatus = new UpdateStatus();
                    updateStatus.upgradeStatus = UpgradeStatus.getEnum(status);
                    updateStatus.isforce = DomUtils.getInstance().getNodeAttribute(ele_, "isforce");
                    // The raw progress string goes to the Progress constructor, and isforce is
                    // kept as text.
                    updateStatus.progress = new Progress(DomUtils.getInstance().getNodeAttribute(ele_, "progress"));
                    ecoRobotListener.onResult(updateStatus);
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. Sends td="fw" with act="QuickUpgrade" and answers
     * an ok reply with onResult(null).
     */
    public void UpdateFirmware(final EcoRobotResponseListener<Object> ecoRobotListener) {
        if (ecoRobotListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "fw");
        element.setAttribute("act", "QuickUpgrade");
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotListener)) {
                    ecoRobotListener.onResult(null);
                }
            }
        });
    }

    /**
     * Skips sending when the listener is null. Each child of the reply becomes one Progress, and
     * an empty reply gives an empty list.
     */
    public void GetProgress_Protocol(DownAct downAct, final EcoRobotResponseListener<ArrayList<Progress>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) return;
        Element element = doc.createElement("ctl");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());
        element.setAttribute("td", "GetProgress");
        element.setAttribute("act", downAct.getValue());
        iotDevice.SendCtlWithCb(element, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, ecoRobotResponseListener)) {
                    ArrayList<Progress> progressList = new ArrayList<>();
                    NodeList nodeList = ele_.getChildNodes();
                    if (nodeList != null && nodeList.getLength() > 0) {
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node node = nodeList.item(i);
                            // Each entry takes its progress string, a status mapped through
                            // UpgradeStatus.getEnum, and vid as voiceId.
                            Progress progress = new Progress(DomUtils.getInstance().getNodeAttribute(node, "progress"));
                            progress.status = UpgradeStatus.getEnum(DomUtils.getInstance().getNodeAttribute(node, "status"));
                            progress.voiceId = DomUtils.getInstance().getNodeAttribute(node, "vid");
                            progressList.add(progress);
                        }
                    }
                    ecoRobotResponseListener.onResult(progressList);
                }
            }
        });
    }

    /**
     * Shared sender for commands whose reply carries no data. It uses the default timeout and
     * retries, forwards transport errors, and maps an ok reply to onResult("").
     */
    protected void simpleResponse(Element ctl, final EcoRobotResponseListener<Object> responseListener) {
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int errno, String errinfo) {
                if (responseListener != null) {
                    responseListener.onErr(errno, errinfo);
                }
            }

            @Override
            public void onReceiveCtl(Element ele_) {
                if (isOK(ele_, responseListener)) {
                    responseListener.onResult("");
                }
            }
        });
    }

    /**
     * Installs a DeviceListener that forwards online and offline changes and passes each pushed
     * ctl to parseCtl. It replaces any listener installed before, including the one that isOK
     * falls back to.
     */
    public void SetListener(EcoRobotListener ecoRobotListener) {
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

            @Override
            public void onRecevieCtl(Element ctl) {
                parseCtl(ctl, ecoRobotListener);
            }

            // Transport errors on the push channel are ignored and reach no listener.
            @Override
            public void onErr(int errno, String errinfo) {

            }
        };
        // Registers the new listener with the device, so later reports go only to it.
        iotDevice.SetListener(deviceListener);
    }

    /**
     * Same wiring for EcoAllRobotListener. parseCtl accepts it as an EcoRobotListener and uses
     * instanceof to deliver the combined charge state as well.
     */
    public void SetListener(EcoAllRobotListener ecoRobotListener) {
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

            @Override
            public void onRecevieCtl(Element ctl) {
                parseCtl(ctl, ecoRobotListener);
            }

            @Override
            public void onErr(int errno, String errinfo) {

            }
        };
        iotDevice.SetListener(deviceListener);
    }

    /**
     * Returns true only when a listener exists and the reply either lacks ret or has ret "ok".
     * Every false return has already reported the outcome somewhere.
     */
    protected boolean isOK(Element ctl, EcoRobotResponseListener ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            // A reply without ret passes as success. Only an explicit ret that is not "ok" counts
            // as failure.
            if (ctl.hasAttribute("ret")) {
                if (!"ok".equals(DomUtils.getInstance().getNodeAttribute(ctl, "ret"))) {
                    String errno = DomUtils.getInstance().getNodeAttribute(ctl, "errno");

                    if (!TextUtils.isEmpty(errno)) {
                        String errinfo = "fail";
                        // The default text is "fail". When the reply has admin, the text becomes a
                        // small JSON-like string, so admin "x" gives {'admin':'x'}.
                        if (ctl.hasAttribute("admin")) {
                            String admin = DomUtils.getInstance().getNodeAttribute(ctl, "admin");
                            errinfo = "{'admin':'" + admin + "'}";
                        }

                        // A non-numeric errno makes Integer.valueOf throw, and the failure is
                        // reported instead as ErrCode.comErr with the exception message.
                        try {
                            ecoRobotResponseListener.onErr(Integer.valueOf(errno), errinfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                    } else {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, "fail");
                    }

                    return false;
                }
            }
        } else {
            // A null response listener sends the reply to the push listener, if one is set, and
            // returns false so the caller never uses the null listener.
            if (deviceListener != null) {
                deviceListener.onRecevieCtl(ctl);
            }
            return false;
        }
        return true;
    }

    /**
     * Dispatches one pushed ctl by its td attribute to a single EcoRobotListener callback. A null
     * ctl or listener is ignored.
     */
    public void parseCtl(Element td, EcoRobotListener ecoRobotListener) {
        if (td == null || ecoRobotListener == null) return;

        String td_ = "";
        if (td.hasAttribute("td")) {
            td_ = td.getAttribute("td");
        }
        // A ctl with a missing or empty td is dropped here and is not passed to onRecevieCtl
        // either.
        if (TextUtils.isEmpty(td_)) return;

        // The power value is read from the first child. A report without children triggers no
        // callback.
        if ("BatteryInfo".equals(td_)) {
            Node brushNode = td.getFirstChild();
            if (brushNode != null) {
                ecoRobotListener.onBatteryInfo(DomUtils.getInstance().getNodeAttribute(brushNode, "power"));
            }
        } else if ("PowerOff".equals(td_)) {//关机
            // The reason r is mapped through PowerOffReason.getEnum, and i is passed through as a
            // raw string.
            String r = DomUtils.getInstance().getNodeAttribute(td, "r");
            PowerOffReason powerOffReason = PowerOffReason.getEnum(r);

            ecoRobotListener.onPowerOff(DomUtils.getInstance().getNodeAttribute(td, "i"), powerOffReason);
        } else if ("ChargeState".equals(td_)) {
            // Charge details sit on the first child. A report without children triggers no
            // callback.
            Node brushNode = td.getFirstChild();
            if (brushNode != null) {
                ChargeState chargeState = ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(brushNode, "type"));
                String r = DomUtils.getInstance().getNodeAttribute(brushNode, "r");
                ChargeGoingReason chargeGoingReason = ChargeGoingReason.getEnum(r);
                // When s is "1", the reason from r is replaced by ChargeGoingReason.getEnum("s").
                if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(brushNode, "s")) && "1".equals(DomUtils.getInstance().getNodeAttribute(brushNode, "s"))) {
                    chargeGoingReason = ChargeGoingReason.getEnum("s");
                }
                // onChargeState always fires first. onChargeGoingFail fires only when h is
                // present, with true for "1".
                String h = DomUtils.getInstance().getNodeAttribute(brushNode, "h");
                ecoRobotListener.onChargeState(chargeState, chargeGoingReason);

                boolean isNeedHelp = false;
                if (!TextUtils.isEmpty(h)) {
                    isNeedHelp = "1".equals(h);
                    ecoRobotListener.onChargeGoingFail(isNeedHelp);
                }
                // EcoAllRobotListener also gets one ChargeSt combining state, reason, the help
                // flag and the g continue-clean flag. isNeedHelp stays false when h is missing.
                if (ecoRobotListener instanceof EcoAllRobotListener) {
                    ChargeSt chargeSt = new ChargeSt();
                    chargeSt.chargeState = chargeState;
                    chargeSt.chargeGoingReason = chargeGoingReason;
                    chargeSt.isNeedHelp = isNeedHelp;
                    chargeSt.isContinueClean = "1".equals(DomUtils.getInstance().getNodeAttribute(brushNode, "g"));
                    ((EcoAllRobotListener) ecoRobotListener).onChargeState(chargeSt);
                }
            }
        } else if ("LifeSpan".equals(td_)) {
            // A non-numeric left or total stops the report, so onLifeSpan is not called and only a
            // stack trace is printed.
            try {
                ComponentLifespan componentLifespan = new ComponentLifespan();
                componentLifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(td, "type"));
                String leftStr = DomUtils.getInstance().getNodeAttribute(td, "left");
                if (!TextUtils.isEmpty(leftStr)) {
                    componentLifespan.left = Integer.valueOf(leftStr);
                }
                String totalStr = DomUtils.getInstance().getNodeAttribute(td, "total");
                if (!TextUtils.isEmpty(totalStr)) {
                    componentLifespan.total = Integer.valueOf(totalStr);
                }

                ecoRobotListener.onLifeSpan(componentLifespan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CleanReport".equals(td_)) {
            // Clean report data sits on the first child. The type, mids and points are parsed as
            // in GetCleanState_Protocol.
            Node cs = td.getFirstChild(); //cleanState
            if (cs != null) {
                CleanState cleanState = new CleanState();
                cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(cs, "type"));
                cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(cs, "speed"));
                cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(cs, "st"));
                cleanState.mode = CleanMode.getEnum(DomUtils.getInstance().getNodeAttribute(cs, "mode"));

                // For SPOT_AREA, "4,7" becomes [4, 7] and "4" becomes [4]. A trailing empty
                // element is skipped.
                if (cleanState.type == CleanType.SPOT_AREA) {
                    String midsStr = DomUtils.getInstance().getNodeAttribute(cs, "mid");
                    if (!TextUtils.isEmpty(midsStr)) {
                        if (midsStr.contains(",")) {
                            String[] midsStrs = midsStr.split(",");
                            int len = midsStrs.length;
                            if (TextUtils.isEmpty(midsStrs[len - 1])) {
                                len = len - 1;
                            }
                            int mids[] = new int[len];
                            for (int i = 0; i < len; i++) {
                                mids[i] = Integer.parseInt(midsStrs[i]);
                            }
                            cleanState.mids = mids;
                        } else {
                            cleanState.mids = new int[]{Integer.parseInt(midsStr)};
                        }
                    }
                } else if (cleanState.type == CleanType.SPOT) {

                }

                // Points come in x,y pairs, so "10,20,30,40" gives two positions. An odd count
                // leaves point unset.
                String pointsStr = DomUtils.getInstance().getNodeAttribute(cs, "p");
                if (!TextUtils.isEmpty(pointsStr)) {
                    String[] points = pointsStr.split(",");
                    if (points != null && points.length > 0) {
                        if (points.length % 2 == 0) {
                            Position[] pos = new Position[points.length / 2];
                            for (int i = 0; i < points.length / 2; i++) {
                                pos[i] = new Position(Float.parseFloat(points[2 * i]), Float.parseFloat(points[2 * i + 1]));
                            }
                            cleanState.point = pos;
                        }
                    }
                }

                // rsn is read as a different reason depending on the status: stop reason for
                // HALTED, start reason for CLEANNING, pause reason for PAUSED.
                if (cleanState.status != null) {
                    if (CleanStatus.HALTED == cleanState.status) {
                        cleanState.stopReason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(cs, "rsn"));
                        // For HALTED, empty a, l and sts become 0. Here l is stored in
                        // last_distance and sts in startTime.
                        cleanState.areaSize = Integer.valueOf(TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(cs, "a")) ? "0" : DomUtils.getInstance().getNodeAttribute(cs, "a"));
                        cleanState.last_distance = Integer.valueOf(TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(cs, "l")) ? "0" : DomUtils.getInstance().getNodeAttribute(cs, "l"));
                        cleanState.startTime = Long.valueOf(TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(cs, "sts")) ? "0" : DomUtils.getInstance().getNodeAttribute(cs, "sts"));
                    } else if (CleanStatus.CLEANNING == cleanState.status) {
                        cleanState.startReason = CleanStartReason.getEnum(DomUtils.getInstance().getNodeAttribute(cs, "rsn"));
                    } else if (CleanStatus.PAUSED == cleanState.status) {
                        cleanState.pauseReason = CleanPauseReason.getEnum
                                (DomUtils.getInstance().getNodeAttribute(cs, "rsn"));
                    }
                }


                // deep is set only when present. A non-numeric value throws out of parseCtl.
                String deepStr = DomUtils.getInstance().getNodeAttribute(cs, "deep");
                if (!TextUtils.isEmpty(deepStr)) {
                    cleanState.deep = Integer.valueOf(deepStr);
                }

                ecoRobotListener.onCleanReport(cleanState);
            }
        } else if ("Sched".equals(td_)) {//更新定时器信息
            // Each child becomes a Schedule. Unlike GetSched_Protocol, the nested clean type and
            // mids are not read here.
            NodeList nodeList = td.getChildNodes();
            ArrayList<Schedule> cleanSchedList = new ArrayList<>();

            for (int i = 0; i < nodeList.getLength(); i++) {
                // h and m must both be numeric. A failing entry is skipped with a stack trace
                // while the others stay in the list, which may end up empty.
                try {
                    Schedule schedule = new Schedule();

                    Node node = nodeList.item(i);

                    schedule.name = DomUtils.getInstance().getNodeAttribute(node, "n");
                    schedule.on = "1".equals(DomUtils.getInstance().getNodeAttribute(node, "o"));
                    schedule.hour = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "h"));
                    schedule.minute = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "m"));
                    schedule.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(node, "r"));
                    schedule.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(node, "f"));

                    cleanSchedList.add(schedule);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            ecoRobotListener.onSched(cleanSchedList);
        } else if ("error".equals(td_)) {
            // Each code in errs is added as returned by DeviceErr.getEnum, with no filtering of
            // null results.
            String errs = DomUtils.getInstance().getNodeAttribute(td, "errs");
            if (!TextUtils.isEmpty(errs)) {
                String errArray_[] = errs.split(",");

                ArrayList<DeviceErr> deviceErrs = new ArrayList<>();
                for (String err_ : errArray_) {
                    deviceErrs.add(DeviceErr.getEnum(err_));
                }
                ecoRobotListener.onErr(deviceErrs);
            } else {
                if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(td, "errno"))) {
                    String errno = DomUtils.getInstance().getNodeAttribute(td, "errno");
                    // errno "5" is rewritten to "103" before it is parsed and passed to
                    // onActionError along with the action and error attributes.
                    if ("5".equals(errno)) {
                        errno = "103";
                    }
                    ecoRobotListener.onActionError(Integer.valueOf(errno), DomUtils.getInstance().getNodeAttribute(td, "action"), DomUtils.getInstance().getNodeAttribute(td, "error"));
                } else {
                    ecoRobotListener.onErr(null);
                }
            }
        } else if ("errors".equals(td_)) {
            // Codes come from the new attribute. A missing or empty list calls onErr(null), like
            // the error report with no details.
            String errs = DomUtils.getInstance().getNodeAttribute(td, "new");
            if (!TextUtils.isEmpty(errs)) {
                String errArray_[] = errs.split(",");
                ArrayList<DeviceErr> deviceErrs = new ArrayList<>();
                for (String err_ : errArray_) {
                    deviceErrs.add(DeviceErr.getEnum(err_));
                }
                ecoRobotListener.onErr(deviceErrs);
            } else {
                ecoRobotListener.onErr(null);
            }
        } else if ("MapSt".equals(td_)) {
            // Unlike GetMapSt_Protocol, this also reads reloc into mapBuildReloc.
            MapBuildState mapBuildState = new MapBuildState();
            mapBuildState.mapStatus = MapBuildStatus.getEnum(DomUtils.getInstance().getNodeAttribute(td, "st"));
            mapBuildState.mapBuildReloc = MapBuildReloc.getEnum(DomUtils.getInstance().getNodeAttribute(td, "reloc"));
            mapBuildState.mapMethod = MapBuildMethod.getEnum(DomUtils.getInstance().getNodeAttribute(td, "method"));
            mapBuildState.mapBuildInfo = MapBuildInfo.getEnum(DomUtils.getInstance().getNodeAttribute(td, "info"));

            ecoRobotListener.onMapSt(mapBuildState);
        } else if ("CleanSt".equals(td_)) {
            // Empty a, s and l become 0, and mids and points are parsed as in
            // GetCleanStatistics_Protocol.
            String areaStr = DomUtils.getInstance().getNodeAttribute(td, "a");
            String startTime = DomUtils.getInstance().getNodeAttribute(td, "s");
            String lastTimeStr = DomUtils.getInstance().getNodeAttribute(td, "l");
            String triggerStr = DomUtils.getInstance().getNodeAttribute(td, "t");

            CleanStatistics cleanStatistics = new CleanStatistics();
            // onCleanStatistics is inside the try, so any parse failure suppresses the callback
            // and only prints a stack trace.
            try {
                cleanStatistics.cleanedArea = TextUtils.isEmpty(areaStr) ? 0 : Integer.valueOf(areaStr);
                cleanStatistics.startCleanTimestamp = TextUtils.isEmpty(startTime) ? 0 : Long.valueOf(startTime);
                cleanStatistics.lastTime = TextUtils.isEmpty(lastTimeStr) ? 0L : Long.valueOf(lastTimeStr);
                cleanStatistics.trigger = Trigger.getEnum(triggerStr);
                cleanStatistics.cleanType = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(td, "type"));
                String midsStr = DomUtils.getInstance().getNodeAttribute(td, "mids");
                cleanStatistics.mids = TextUtils.isEmpty(midsStr) ? new String[0] : midsStr.split(",");
                String pointsStr = DomUtils.getInstance().getNodeAttribute(td, "p");
                if (!TextUtils.isEmpty(pointsStr)) {
                    String[] points = pointsStr.split(",");
                    if (points != null && points.length > 0) {
                        if (points.length % 2 == 0) {
                            Position[] pos = new Position[points.length / 2];
                            for (int i = 0; i < points.length / 2; i++) {
                                pos[i] = new Position(Float.parseFloat(points[2 * i]), Float.parseFloat(points[2 * i + 1]));
                            }
                            cleanStatistics.points = pos;
                        }
                    }
                }
                ecoRobotListener.onCleanStatistics(cleanStatistics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("Pos".equals(td_)) {
            DevicePosition devicePosition = new DevicePosition();
            // t chooses the callback below: "p" reports the robot position, and any other value,
            // including none, reports the charger position.
            String t = DomUtils.getInstance().getNodeAttribute(td, "t"); // p: 机器位置上报，其它: 充电座位置上报
            String pos = DomUtils.getInstance().getNodeAttribute(td, "p");
            try {
                //毫米转化为厘米
                if (!TextUtils.isEmpty(pos)) {
                    // Float division is used here, so "1234,-560" gives 2123.4 and 1944.0, while
                    // the request parsers truncate with integer division.
                    devicePosition.position.x = Float.valueOf(pos.split(",")[0]) / 10 + 2000;
                    devicePosition.position.y = Float.valueOf(pos.split(",")[1]) / 10 + 2000;

                    String pos_a = DomUtils.getInstance().getNodeAttribute(td, "a");
                    if (!TextUtils.isEmpty(pos_a)) {
                        devicePosition.angle = Integer.valueOf(pos_a);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only valid "0" marks the position invalid. This runs even when parsing p failed.
            String valid = DomUtils.getInstance().getNodeAttribute(td, "valid");
            if (!TextUtils.isEmpty(valid) && "0".equals(valid)) {// 0: 位置无效
                devicePosition.isValid = false;
            } else {
                devicePosition.isValid = true;
            }

            // For the charger path, the angle is copied onto the Position, since only the Position
            // is passed on.
            if ("p".equals(t)) {
                ecoRobotListener.onRobotPosionChange(devicePosition);
            } else {
                devicePosition.position.angle = devicePosition.angle;
                ecoRobotListener.onRobotChargePosionChange(devicePosition.position);
            }
        } else if ("AppWorkMode".equals(td_)) {
            // The m attribute goes through AppWorkMode.getEnum, and the result is passed on
            // unchecked.
            String m = DomUtils.getInstance().getNodeAttribute(td, "m");
            AppWorkMode appWorkMode = AppWorkMode.getEnum(m);
            ecoRobotListener.onAppWorkMode(appWorkMode);
        } else if ("evt".equals(td_)) { // 事件
            // The e attribute is mapped through EventType.getEnum and passed to onEvent.
            String e = DomUtils.getInstance().getNodeAttribute(td, "e");
            EventType eventType = EventType.getEnum(e);
            ecoRobotListener.onEvent(eventType);
        } else if ("WaterBoxInfo".equals(td_)) {// 水箱状态
            // The raw on string is passed on without conversion to a boolean, unlike
            // GetWaterBoxInfo.
            String WaterBoxInfo = DomUtils.getInstance().getNodeAttribute(td, "on");
            ecoRobotListener.onWaterBoxInfo(WaterBoxInfo);
        } else if ("DustCaseST".equals(td_)) {// 尘盒状态
            String dustCaseInfo = DomUtils.getInstance().getNodeAttribute(td, "st");
            ecoRobotListener.onDustCase(dustCaseInfo);
        } else {
            // Any td not matched above is passed through as the raw element, so new report types
            // reach the listener unparsed.
            ecoRobotListener.onRecevieCtl(td);
        }
    }

    /**
     * Like the other SetTime_Protocol overload, but adds the zone's minute offset as tzm next to t
     * and tz.
     */
    public void SetTime_Protocol(long currentTime, int timeZone, int timeZoneMinute, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element element = doc.createElement("ctl");
        element.setAttribute("td", "SetTime");
        element.setAttribute("id", RandomUtil.getReq_Resp_Id());

        Element timeEle = doc.createElement("time");
        timeEle.setAttribute("t", currentTime + "");
        timeEle.setAttribute("tz", timeZone + "");
        timeEle.setAttribute("tzm", timeZoneMinute + "");
        element.appendChild(timeEle);

        simpleResponse(element, ecoRobotResponseListener);
    }
}
