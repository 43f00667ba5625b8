/*
 * Builds XML control requests for an air-cleaning robot, sends them through the IIOTDevice, and
 * turns the device's XML replies into model objects for EcoRobotResponseListener callbacks. Each
 * request is a root "ctl" element whose "td" attribute names the command. Most also carry an id
 * from RandomUtil. All elements are created from one shared Document, and requests go out through
 * SendCtlWithCb with the class timeout and maxRetry unless a method picks its own. Every reply
 * callback runs isOK first. It reports failures to the caller's listener, or, when that listener
 * is null, forwards the raw reply to the DeviceListener installed by SetListener. SetListener must
 * run before unsolicited messages reach parseCtl, which dispatches on td to the EcoRobotListener
 * callbacks, while the *Sim methods hand back fixed sample data without sending anything.
 */
package com.elnolor.lib_iot_client.robot.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.DeviceListener;
import com.elnolor.lib_iot_client.IIOTDevice;
import com.elnolor.lib_iot_client.SendCtlListener;
import com.elnolor.lib_iot_client.robot.AirCleanPoint;
import com.elnolor.lib_iot_client.robot.AirCleanPointState_Enum;
import com.elnolor.lib_iot_client.robot.AirQuality;
import com.elnolor.lib_iot_client.robot.AppWorkMode;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.BuildMapAction;
import com.elnolor.lib_iot_client.robot.BuildMapState;
import com.elnolor.lib_iot_client.robot.ChargeGoingReason;
import com.elnolor.lib_iot_client.robot.ChargeSt;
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
import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;
import com.elnolor.lib_iot_client.robot.DeviceLog;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.DeviceTime;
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
import com.elnolor.lib_iot_client.robot.SchedSource;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.elnolor.lib_iot_client.robot.TimeOffState;
import com.elnolor.lib_iot_client.robot.TraceInfo;
import com.elnolor.lib_iot_client.robot.TracePoint;
import com.elnolor.lib_iot_client.robot.Trigger;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;
import com.elnolor.lib_iot_client.robot.WorkInfo;
import com.elnolor.lib_iot_client.robot.WorkState;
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

public class EcoRobotAirCleanProtocol {
    /**
     * Set in this class only by SetListener and read by isOK. A reply to a request sent with a
     * null response listener goes here, and until SetListener runs such replies are dropped,
     * because isOK finds this field null.
     */
    protected DeviceListener deviceListener;
    IIOTDevice iotDevice;
    Context context;
    /**
     * Default value passed in the timeout slot of SendCtlWithCb. AirClean_Protocol,
     * PullMP_Protocol and GetTrM_Protocol pass 10 * 1000 instead, and GetMapM_Protocol passes 8 *
     * 1000.
     */
    private long timeout = 5000;
    /**
     * Default value passed in the retry slot of SendCtlWithCb. AirClean_Protocol, AddAirCleanPoint
     * and PlaySound_Protocol pass 0 instead, and GetMapM_Protocol passes 3.
     */
    private int maxRetry = 4;
    /**
     * Single Document used by every request method as the factory for ctl and child elements.
     * Elements are only created from it, never appended to it, so each request is a detached tree
     * built fresh per call.
     */
    Document doc;
    /**
     * Stores the application Context derived from the given one, so a null context fails here with
     * a NullPointerException before any request can be built.
     */
    public EcoRobotAirCleanProtocol(IIOTDevice device, Context context) {
        this.iotDevice = device;
        this.context = context.getApplicationContext();
        // Fetched once from the DomUtils singleton. All later element creation in this object goes
        // through this Document.
        doc = DomUtils.getInstance().getDocument();

    }

    /**
     * Shared reply handler for commands whose success carries no data. It sends with the default
     * timeout and retries, passes transport errors to onErr when a listener exists, and calls
     * onResult with an empty string when isOK accepts the reply. With a null listener, isOK routes
     * the reply to deviceListener and nothing else happens.
     */
    protected void simpleResponse(Element ctl, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String error) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, error);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                // isOK returns true only when the listener is non-null and the reply passed its
                // checks, so the onResult call below never runs on a null listener.
                if (isOK(resp, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }


    /**
     * 检查是否成功
     *
     * @param resp
     * @return
     */
    protected boolean isOK(Element resp, EcoRobotResponseListener ecoRobotResponseListener) {
        // The null-listener test comes first, so with no listener the reply is never judged. It
        // goes to deviceListener if one is set, and false is returned, which makes every caller
        // skip its own result parsing.
        if (ecoRobotResponseListener != null) {
            // A reply fails only if it has a ret attribute whose value is not exactly "ok", so a
            // reply without ret counts as success. For example, ret="fail" errno="3" fails with
            // code 3, and a reply that has no ret at all passes.
            if (resp.hasAttribute("ret") && !"ok".equals(DomUtils.getInstance().getNodeAttribute(resp, "ret"))) {
                String errno = DomUtils.getInstance().getNodeAttribute(resp, "errno");
                String message = "fail";
                // With an errno present, the numeric errno becomes the error code. The message
                // stays "fail" unless an admin attribute exists, in which case it becomes a small
                // quoted key/value string; admin="x" gives {'admin':'x'}.
                if (!TextUtils.isEmpty(errno)) {
                    if(resp.hasAttribute("admin")){
                        message = "{'admin':'"+ DomUtils.getInstance().getNodeAttribute(resp,"admin")+"'}";
                    }

                    // Integer.valueOf throws NumberFormatException for a non-numeric errno such as
                    // "abc". The catch only prints it, so in that case the listener receives no
                    // callback from this method.
                    try {
                        ecoRobotResponseListener.onErr(Integer.valueOf(errno), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No errno at all: the generic ErrCode.comErr is reported with the message
                    // "fail".
                    ecoRobotResponseListener.onErr(ErrCode.comErr, "fail");
                }

            } else {
                return true;
            }
        } else if (deviceListener != null) {
            deviceListener.onRecevieCtl(resp);
        }
        // Reached both on a rejected reply and on the null-listener path. The only true result
        // comes from the success branch above.
        return false;
    }

    /**
     * 控制移动
     *
     * @param moveAction
     */
    public void Move_Protocol(MoveAction moveAction) {
        // Fire-and-forget: it goes through SendCtl with no callback and no id attribute, so this
        // method never reports a result. moveAction must be non-null because getValue is called on
        // it.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "Move");
        Element move = doc.createElement("move");
        move.setAttribute("action", moveAction.getValue());
        ctl.appendChild(move);
        iotDevice.SendCtl(ctl);
    }

    /**
     * @param type                       清扫类型
     * @param speed                      清扫速度
     * @param act                        动作
     * @param pids                       清扫点
     * @param locations                  清扫区域坐标
     * @param ecoRobotResponseListener 回包
     */
    public void AirClean_Protocol(CleanType type, CleanSpeed speed, CleanAction act, String[] pids, ArrayList<Position> locations, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // Builds ctl td=AirClean with a single airClean child. Each argument that is null is left
        // out of the attributes entirely rather than sent empty, so the device sees only the
        // fields the caller supplied.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "AirClean");
        Element airClean = doc.createElement("airClean");
        if (type != null) {
            airClean.setAttribute("type", type.getValue());
        }

        if (speed != null) {
            airClean.setAttribute("speed", speed.getValue());
        }

        if (act != null) {
            airClean.setAttribute("act", act.getValue());
        }
        // The pids are joined with commas in array order, so {"3","7","9"} becomes pid="3,7,9". An
        // empty array still produces a pid attribute, holding an empty string, while a null array
        // produces none.
        if (pids != null) {
            String joinedPids = "";
            for (int i = 0; i < pids.length; i++) {
                if (i > 0) {
                    joinedPids += ",";
                }
                joinedPids += pids[i];
            }
            airClean.setAttribute("pid", joinedPids);
        }
        if (locations != null) {
            // The locations are serialised by DataParseUtil.getStrFromLocation into the p
            // attribute. An empty list is passed to it rather than skipped, so only null
            // suppresses p.
            airClean.setAttribute("p", DataParseUtil.getStrFromLocation(locations));
        }
        ctl.appendChild(airClean);
        // Passes 10 * 1000 in the timeout slot and 0 in the retry slot instead of the class
        // defaults used by most other commands.
        iotDevice.SendCtlWithCb(ctl, "", "", 10 * 1000, 0, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * 回充/停止回充
     *
     * @param isStart                    true 去充电,false 停止回充
     * @param ecoRobotResponseListener 回包
     */
    public void Charge_Protocol(boolean isStart, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "Charge");
        Element charge = doc.createElement("charge");
        // The type is "go" when isStart is true and "stopGo" otherwise. The reply carries no data,
        // so success arrives as onResult with an empty string.
        charge.setAttribute("type", isStart ? "go" : "stopGo");
        ctl.appendChild(charge);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * 获取充电状态
     *
     * @param ecoRobotResponseListener
     */
    public void GetChargeState_Protocol(final EcoRobotResponseListener<ChargeState> ecoRobotResponseListener) {
        // With a null listener, nothing is sent at all, so unlike the methods without this guard,
        // such a query never ends up at deviceListener through isOK.
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetChargeState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // The state is the type attribute of the reply's first child, mapped through
                    // ChargeState.getEnum. A reply without children gives onResult(null) rather
                    // than an error.
                    Node item = resp.getFirstChild();
                    if (item != null) {
                        ecoRobotResponseListener.onResult(ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(item, "type")));
                    } else {
                        ecoRobotResponseListener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 获取电池电量
     *
     * @param ecoRobotResponseListener
     */
    public void GetBatteryInfo_Protocol(final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetBatteryInfo");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // The power text from the first child is passed through as a raw string with
                    // no numeric parsing. A reply without children yields an empty string, not
                    // null, unlike GetChargeState_Protocol.
                    Node item = resp.getFirstChild();
                    if (item != null) {
                        ecoRobotResponseListener.onResult(DomUtils.getInstance().getNodeAttribute(item, "power"));
                    } else {
                        ecoRobotResponseListener.onResult("");
                    }
                }
            }
        });
    }

    /**
     * 获取地图信息
     *
     * @param ecoRobotResponseListener
     */
    public void GetMapSt_Protocol(final EcoRobotResponseListener<MapBuildState> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetMapSt");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // All four fields come from attributes of the reply element itself (st, reloc,
                    // method, info), not from a child, and each goes through its own getEnum.
                    // parseCtl applies the same mapping to MapSt pushes, so both paths yield
                    // comparable objects.
                    MapBuildState mapBuildState = new MapBuildState();
                    mapBuildState.mapStatus = MapBuildStatus.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "st"));
                    mapBuildState.mapBuildReloc = MapBuildReloc.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "reloc"));
                    mapBuildState.mapMethod = MapBuildMethod.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "method"));
                    mapBuildState.mapBuildInfo = MapBuildInfo.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "info"));
                    ecoRobotResponseListener.onResult(mapBuildState);
                }
            }
        });
    }

    /**
     * Returns a fixed MapBuildState (BUILDING, AUTO) synchronously on the caller's thread without
     * contacting the device. reloc and info stay unset, and a null listener throws here.
     */
    public void GetMapStSim(final EcoRobotResponseListener<MapBuildState> listener) {
        MapBuildState mapBuildState = new MapBuildState();
        mapBuildState.mapStatus = MapBuildStatus.BUILDING;
        mapBuildState.mapMethod = MapBuildMethod.AUTO;
        listener.onResult(mapBuildState);
    }

    /**
     * 恢复出厂设置
     * @param ecoRobotResponseListener
     */
    public void FactoryReset_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        // Sends only the td command with no parameters; simpleResponse handles the reply.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "FactoryReset");
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 清空日志
     * @param ecoRobotResponseListener
     */
    public void EmptyLog_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        // Like FactoryReset_Protocol, only the td command is sent, and success is reported through
        // simpleResponse.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "EmptyLog");
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 获取设备位置信息
     *
     * @param ecoRobotResponseListener 返回设备位置和角度
     */
    public void GetDevicePosition_Protocol(final EcoRobotResponseListener<DevicePosition> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetPos");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // The result objects are created before parsing, so a reply without a usable p
                    // still yields a DevicePosition whose coordinates keep their defaults.
                    DevicePosition devicePosition = new DevicePosition();
                    devicePosition.position = new Position();
                    try {
                        String pStr = DomUtils.getInstance().getNodeAttribute(resp, "p");
                        // p must be non-empty and contain a comma, otherwise x and y keep their
                        // defaults. For example, p="1234,-560" gives x = 1234 / 10 + 2000 = 2123
                        // and y = -560 / 10 + 2000 = 1944. Integer division truncates toward zero,
                        // so "1239" gives the same 123 as "1234".
                        if (!TextUtils.isEmpty(pStr) && pStr.contains(",")) {
                            devicePosition.position.x = Integer.valueOf(pStr.split(",")[0]) / 10 + 2000;
                            devicePosition.position.y = Integer.valueOf(pStr.split(",")[1]) / 10 + 2000;
                        }
                        // The angle a is parsed unconditionally. A missing or non-numeric a makes
                        // Integer.valueOf throw, and the catch turns that into onErr with
                        // ErrCode.comErr even when p parsed correctly.
                        devicePosition.angle = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "a"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                        // Returning after the error keeps onResult from firing as well.
                        return;
                    }
                    ecoRobotResponseListener.onResult(devicePosition);
                }
            }
        });
    }

    /**
     * Sample position (100, 100) at angle 45, delivered synchronously. These coordinates are not
     * run through the divide-by-10-plus-2000 mapping that the real query applies.
     */
    public void GetDevicePositionSim(final EcoRobotResponseListener<DevicePosition> listener) {
        DevicePosition devicePosition = new DevicePosition();
        Position p = new Position();
        p.x = 100;
        p.y = 100;
        devicePosition.position = p;
        devicePosition.angle = 45;
        listener.onResult(devicePosition);
    }


    /**
     * 获取充电座位置信息
     *
     * @param ecoRobotResponseListener 返回充电座位置和角度
     */
    public void GetChargerPos_Protocol(final EcoRobotResponseListener<Position> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetChargerPos");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    Position devicePosition = new Position();
                    try {
                        // Unlike GetDevicePosition_Protocol, p is not checked first. A missing p,
                        // or one without a comma, throws during split, indexing or valueOf, and
                        // the catch reports ErrCode.comErr. With p="80,40" the result is x = 8 +
                        // 2000 = 2008 and y = 4 + 2000 = 2004.
                        String pStr = DomUtils.getInstance().getNodeAttribute(resp, "p");
                        devicePosition.x = Integer.valueOf(pStr.split(",")[0]) / 10 + 2000;
                        devicePosition.y = Integer.valueOf(pStr.split(",")[1]) / 10 + 2000;
                        // The angle is optional here; without an a attribute, angle keeps its
                        // default instead of causing an error.
                        if (resp.hasAttribute("a")) {
                            devicePosition.angle = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "a"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        return;
                    }
                    ecoRobotResponseListener.onResult(devicePosition);
                }
            }
        });
    }

    /**
     * Sample charger position (100, 100) returned synchronously. The angle is left at its default.
     */
    public void GetChargerPosSim(final EcoRobotResponseListener<Position> listener) {

        Position position = new Position();
        position.x = 100;
        position.y = 100;
        listener.onResult(position);
    }

    /**
     * 添加定时计划
     * @param schedule
     * @param sedSchedListener
     */
    public void AddSched_Protocol(final Schedule schedule,final EcoRobotResponseListener<Object> sedSchedListener){
        // Wraps the schedule as ctl td=AddSched > s > ctl(td = schedule.td) > airClean, so the
        // stored schedule carries the full nested command. GetSched_Protocol reads this same
        // nesting back by position. There is no null-listener guard, so with a null listener the
        // reply is forwarded to deviceListener.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "AddSched");
        Element innerCtl=doc.createElement("ctl");
        innerCtl.setAttribute("td",schedule.td);
        Element airClean=doc.createElement("airClean");
        // The type and speed attributes are optional. Unlike AirClean_Protocol, no act attribute
        // is ever written for a schedule.
        if(schedule.type!=null){
            airClean.setAttribute("type",schedule.type.getValue());
        }
        if(schedule.speed!=null){
            airClean.setAttribute("speed",schedule.speed.getValue());
        }
        if(schedule.pids!=null) {
            String ps = "";
            for (int i = 0; i < schedule.pids.length; i++) {
                if(i>0){
                    ps+=",";
                }
                ps+=schedule.pids[i];
            }
            airClean.setAttribute("pid",ps);
        }
        // p is always written, even when schedule.locations is null. How that case is rendered is
        // left to getStrFromLocation.
        airClean.setAttribute("p", DataParseUtil.getStrFromLocation(schedule.locations));
        innerCtl.appendChild(airClean);
        Element s=doc.createElement("s");
        s.setAttribute("n",schedule.name);
        // on becomes 1 or 0. hour and minute are written as plain decimal text, so 7:05 gives
        // h="7" and m="5". The repeat days go through Day.getWeekStr, whose format Day.parseWeeks
        // reads back in GetSched_Protocol.
        s.setAttribute("o", schedule.on?"1":"0");
        s.setAttribute("h",schedule.hour+"");
        s.setAttribute("m",schedule.minute+"");
        s.setAttribute("r", Day.getWeekStr(schedule.repeat));
        // The inner ctl must be the first child of s, because GetSched_Protocol finds it with
        // getFirstChild.
        s.appendChild(innerCtl);
        ctl.appendChild(s);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (sedSchedListener != null) {
                    sedSchedListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, sedSchedListener)) {
                    sedSchedListener.onResult("");
                }
            }
        });
    }

    /**
     * 获取定时计划
     *
     * @param sedSchedListener
     */
    public void GetSched_Protocol(final EcoRobotResponseListener<ArrayList<Schedule>> sedSchedListener) {
        if (sedSchedListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetSched");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (sedSchedListener != null) {
                    sedSchedListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, sedSchedListener)) {
                    // Every child node of the reply becomes one Schedule, with no check of its tag
                    // name.
                    NodeList nodeList = resp.getChildNodes();
                    ArrayList<Schedule> schedules = new ArrayList<>();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Schedule schedule = new Schedule();
                        Node sNode = nodeList.item(i);
                        schedule.name = DomUtils.getInstance().getNodeAttribute(sNode, "n");
                        schedule.on = "1" .equals(DomUtils.getInstance().getNodeAttribute(sNode, "o"));
                        // A missing hour or minute defaults to 0. Non-numeric text makes
                        // Integer.valueOf throw, and nothing in this callback catches it.
                        schedule.hour = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(sNode, "h"))?0:Integer.valueOf(DomUtils.getInstance().getNodeAttribute(sNode, "h"));
                        schedule.minute = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(sNode, "m"))?0:Integer.valueOf(DomUtils.getInstance().getNodeAttribute(sNode, "m"));
                        schedule.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(sNode, "r"));
                        schedule.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(sNode, "f"));

                        // The nested command is found by position, mirroring AddSched_Protocol:
                        // the first child of s is the inner ctl, and its first child is airClean.
                        // If s has no child, td and all command fields stay unset. If the inner
                        // ctl has no child, only td is filled.
                        Node node = sNode.getFirstChild();
                        if (node != null) {
                            schedule.td = DomUtils.getInstance().getNodeAttribute(node, "td");
                            Node airCleanNode = node.getFirstChild();
                            if (airCleanNode != null) {
                                schedule.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(airCleanNode, "type"));
                                schedule.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(airCleanNode, "speed"));
                                // pid is split on commas only when it is non-empty, so an empty
                                // pid leaves pids null instead of a one-element array holding an
                                // empty string.
                                if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(airCleanNode, "pid"))) {
                                    schedule.pids = DomUtils.getInstance().getNodeAttribute(airCleanNode, "pid").split(",");
                                }
                                schedule.locations = DataParseUtil.getLocationsFromStr(DomUtils.getInstance().getNodeAttribute(airCleanNode, "p"));
                            }
                        }
                        schedules.add(schedule);
                    }
                    sedSchedListener.onResult(schedules);
                }
            }
        });
    }

    /**
     * Sample list with one enabled schedule named "xxxx" at 13:50, repeating on Monday. td, type,
     * speed, pids and locations are left unset.
     */
    public void GetSchedSim(EcoRobotResponseListener<ArrayList<Schedule>> listener){
        ArrayList<Schedule> schedules=new ArrayList<>();
        Schedule schedule=new Schedule();
        schedule.name="xxxx";
        schedule.on=true;
        schedule.hour=13;
        schedule.minute=50;
        ArrayList<Day> repeat=new ArrayList<>();
        repeat.add(Day.MONDAY);
        schedule.repeat=repeat;
        schedules.add(schedule);
        listener.onResult(schedules);
    }

    /**
     * 修改计划
     * @param oriName
     * @param schedule
     * @param sedSchedListener
     */
    public void ModSched_Protocol(String oriName, Schedule schedule,final EcoRobotResponseListener<Object> sedSchedListener){
        // Builds the same s subtree as AddSched_Protocol and, unlike it, sends the reply through
        // simpleResponse.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "ModSched");
        Element innerCtl=doc.createElement("ctl");
        innerCtl.setAttribute("td",schedule.td);
        Element airClean=doc.createElement("airClean");
        if(schedule.type!=null){
            airClean.setAttribute("type",schedule.type.getValue());
        }
        if(schedule.speed!=null){
            airClean.setAttribute("speed",schedule.speed.getValue());
        }
        if(schedule.pids!=null) {
            String ps = "";
            for (int i = 0; i < schedule.pids.length; i++) {
                if(i>0){
                    ps+=",";
                }
                ps+=schedule.pids[i];
            }
            airClean.setAttribute("pid",ps);
        }
        airClean.setAttribute("p", DataParseUtil.getStrFromLocation(schedule.locations));
        innerCtl.appendChild(airClean);
        Element s=doc.createElement("s");
        s.setAttribute("n",schedule.name);
        s.setAttribute("o", schedule.on?"1":"0");
        s.setAttribute("h",schedule.hour+"");
        s.setAttribute("m",schedule.minute+"");
        s.setAttribute("r", Day.getWeekStr(schedule.repeat));
        s.appendChild(innerCtl);

        // oriName goes on the ModSched wrapper while s carries schedule.name, so a rename appears
        // as different n values in the two elements.
        Element modSched=doc.createElement("ModSched");
        modSched.setAttribute("n",oriName);
        modSched.appendChild(s);

        ctl.appendChild(modSched);

        simpleResponse(ctl,sedSchedListener);
    }

    /**
     * 删除定时计划
     * @param schedName
     * @param sedSchedListener
     */
    public void DelSched_Protocol(String schedName,final EcoRobotResponseListener<Object> sedSchedListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "DelSched");
        // Schedules are addressed by name alone: the DelSched child carries only n.
        Element delSched=doc.createElement("DelSched");
        delSched.setAttribute("n",schedName);
        ctl.appendChild(delSched);
        simpleResponse(ctl,sedSchedListener);

    }

    /**
     * 获取当前语言
     *
     * @param ecoRobotResponseListener
     */
    public void GetActiveLanguage_Protocol(final EcoRobotResponseListener<Language> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetActiveLanguage");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // An empty l leaves language null, so the listener gets null rather than
                    // whatever Language.getEnum would return for empty text.
                    String l = DomUtils.getInstance().getNodeAttribute(resp, "l");
                    Language language = null;
                    if (!TextUtils.isEmpty(l))
                        language = Language.getEnum(l);
                    ecoRobotResponseListener.onResult(language);
                }
            }
        });
    }


    /**
     * 获取历史
     *
     * @param ecoRobotResponseListener
     */
    public void GetAirCleanLogs_Protocol(int count, final EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        // There is no early null-listener return here. With a null listener the request is still
        // sent, and isOK passes the reply to deviceListener. The limit goes in an attribute named
        // count, whereas GetAirQualityLogs_Protocol uses c.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirCleanLogs");
        ctl.setAttribute("count", count + "");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<CleanStatistics> cleanStatisticss = new ArrayList<>();
                    NodeList nodeList = resp.getChildNodes();
                    // Each child of the reply becomes one CleanStatistics entry. The numeric a, s
                    // and l are set only when non-empty, so absent values keep their defaults,
                    // while t and f always go through their enums.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node item = nodeList.item(i);
                        CleanStatistics cleanStatistics = new CleanStatistics();
                        String a = DomUtils.getInstance().getNodeAttribute(item, "a");
                        String startTime = DomUtils.getInstance().getNodeAttribute(item, "s");
                        String l = DomUtils.getInstance().getNodeAttribute(item, "l");
                        if (!TextUtils.isEmpty(a)) {
                            // Non-numeric text in a, s or l makes valueOf throw, and this loop has
                            // no catch around it.
                            cleanStatistics.cleanedArea = Integer.valueOf(a);
                        }
                        if (!TextUtils.isEmpty(startTime)) {
                            cleanStatistics.startCleanTimestamp = Long.valueOf(startTime);
                        }

                        if (!TextUtils.isEmpty(l)) {
                            cleanStatistics.lastTime = Long.valueOf(l);
                        }
                        cleanStatistics.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(item, "t"));
                        cleanStatistics.cleanStopReason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(item, "f"));
                        cleanStatisticss.add(cleanStatistics);
                    }
                    ecoRobotResponseListener.onResult(cleanStatisticss);
                }
            }
        });
    }


    /**
     * 获取错误状态
     *
     * @param ecoRobotResponseListener
     */
    public void GetError_Protocol(final EcoRobotResponseListener<ArrayList<DeviceErr>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetError");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<DeviceErr> errs = new ArrayList<>();
                    String errsStr = DomUtils.getInstance().getNodeAttribute(resp, "errs");
                    // errs is a comma-separated list. Codes that DeviceErr.getEnum returns null
                    // for are dropped, so the list holds only mapped errors. The length check
                    // matters for a value like "," which splits to an empty array. An empty errs
                    // still gives an empty list, never null.
                    if (!TextUtils.isEmpty(errsStr) && errsStr.split(",").length > 0) {
                        String[] errStrs = errsStr.split(",");
                        for (String errStr : errStrs) {
                            DeviceErr deviceErr = DeviceErr.getEnum(errStr);
                            if (deviceErr != null) {
                                errs.add(deviceErr);
                            }
                        }
                    }

                    ecoRobotResponseListener.onResult(errs);
                }
            }
        });
    }

    /**
     * Sample error list with STUCK and NO_DUST_BOX, delivered synchronously.
     */
    public void GetErrorSim(final EcoRobotResponseListener<ArrayList<DeviceErr>> listener) {
        ArrayList<DeviceErr> errs = new ArrayList<>();
        errs.add(DeviceErr.STUCK);
        errs.add(DeviceErr.NO_DUST_BOX);
        listener.onResult(errs);
    }


    /**
     * 获取空气质量
     *
     * @param ecoRobotResponseListener
     */
    public void GetAirQuality_Protocol(final EcoRobotResponseListener<AirQuality> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirQuality");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    AirQuality airQuality = new AirQuality();
                    // val, PM and gas are read from the first child of the reply and kept as raw
                    // strings with no numeric parsing. The time field is not set for a current
                    // reading, unlike the log entries.
                    Node curAirQuality = resp.getFirstChild();
                    airQuality.val = DomUtils.getInstance().getNodeAttribute(curAirQuality, "val");
                    airQuality.PM = DomUtils.getInstance().getNodeAttribute(curAirQuality, "PM");
                    airQuality.gas = DomUtils.getInstance().getNodeAttribute(curAirQuality, "gas");
                    ecoRobotResponseListener.onResult(airQuality);
                }
            }
        });
    }

    /**
     * 获取历史空气质量记录
     *
     * @param ecoRobotResponseListener
     */
    public void GetAirQualityLogs_Protocol(int count, final EcoRobotResponseListener<ArrayList<AirQuality>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirQualityLogs");
        // The number of entries requested goes in attribute c.
        ctl.setAttribute("c", count + "");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<AirQuality> airQualities = new ArrayList<>();
                    NodeList nodeList = resp.getChildNodes();
                    // A null or empty child list both yield an empty list, so on success the
                    // listener always receives a list.
                    if (nodeList != null && nodeList.getLength() > 0) {
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            AirQuality item = new AirQuality();
                            Node itemNode = nodeList.item(i);
                            String timeStr = DomUtils.getInstance().getNodeAttribute(itemNode, "t");
                            // A missing t becomes 0 through the "0" fallback. A non-numeric t
                            // throws from Long.valueOf without a catch.
                            item.time = Long.valueOf(TextUtils.isEmpty(timeStr) ? "0" : timeStr);
                            item.val = DomUtils.getInstance().getNodeAttribute(itemNode, "val");
                            item.PM = DomUtils.getInstance().getNodeAttribute(itemNode, "PM");
                            item.gas = DomUtils.getInstance().getNodeAttribute(itemNode, "gas");
                            airQualities.add(item);
                        }
                    }
                    ecoRobotResponseListener.onResult(airQualities);
                }
            }
        });
    }

    /**
     * 获取净化状态
     *
     * @param ecoRobotResponseListener
     */
    public void GetAirCleanState_Protocol(final EcoRobotResponseListener<CleanState> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirCleanState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // The state lives in the reply's first child. A reply with no child gives
                    // onResult(null).
                    Node node = resp.getFirstChild();
                    if (node != null) {
                        CleanState cleanState = new CleanState();
                        cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(node, "type"));
                        cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(node, "speed"));
                        cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(node, "st"));
                        // The numeric fields t, a and s are parsed inside one try. A bad value
                        // skips the rest of the block but is only printed, so the state is still
                        // delivered. For example, t="60", a="x", s="5" gives time 60, while
                        // areaSize and startTime keep their defaults.
                        try {
                            if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "t"))) {
                                cleanState.time = Long.valueOf(DomUtils.getInstance().getNodeAttribute(node, "t"));
                            }
                            if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "a"))) {
                                cleanState.areaSize = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "a"));
                            }
                            if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(node, "s"))) {
                                cleanState.startTime = Long.valueOf(DomUtils.getInstance().getNodeAttribute(node, "s"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cleanState.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(node, "tr"));
                        // Unlike GetSched_Protocol, pid is split without an emptiness check, so an
                        // empty pid gives a one-element array containing an empty string.
                        cleanState.pids = DomUtils.getInstance().getNodeAttribute(node, "pid").split(",");
                        cleanState.locations = DataParseUtil.getLocationsFromStr(DomUtils.getInstance().getNodeAttribute(node, "p"));
                        ecoRobotResponseListener.onResult(cleanState);
                    } else {
                        ecoRobotResponseListener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Sample state: AUTO type, STANDARD speed, cleaning, time 3600 and area 20. pids, locations
     * and startTime stay unset.
     */
    public void GetAirCleanStateSim(final EcoRobotResponseListener<CleanState> listener) {
        CleanState cleanState = new CleanState();
        cleanState.type = CleanType.AUTO;
        cleanState.speed = CleanSpeed.STANDARD;
        cleanState.status = CleanStatus.CLEANNING;
        cleanState.time = 3600;
        cleanState.areaSize = 20;
        listener.onResult(cleanState);
    }


    /**
     * speed is read from the reply element itself, not from a child. Without a null-listener
     * guard, a null listener means the reply goes to deviceListener.
     */
    public void GetAirCleanSpeed(final EcoRobotResponseListener<CleanSpeed> ecoRobotResponseListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirCleanSpeed");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    String speed= DomUtils.getInstance().getNodeAttribute(resp,"speed");
                    ecoRobotResponseListener.onResult(CleanSpeed.getEnum(speed));
                }
            }
        });
    }

    public void SetAirCleanSpeed(CleanSpeed speed, final EcoRobotResponseListener<Object> ecoRobotResponseListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetAirCleanSpeed");
        // speed must be non-null. Its getValue text is set on the root ctl, not on a child
        // element.
        ctl.setAttribute("speed", speed.getValue());
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * onErr is not null-checked, so the listener must not be null.
     */
    public void GetAirCleanSum(final EcoRobotResponseListener<CleanSum> ecoRobotResponseListener){
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirCleanSum");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                // The early return on a rejected reply means no CleanSum is built or delivered in
                // that case.
                if (!isOK(resp, ecoRobotResponseListener)) {
                    return;
                }
                CleanSum cleanSum=new CleanSum();
                // c, a and l are parsed in that order inside one try, and empty values become 0. A
                // non-numeric value stops the rest, but the partly filled CleanSum is still
                // delivered. For example, c="4", a="12", l="" gives count 4, cleanedArea 12 and
                // lastTime 0.
                try {
                    String countStr= DomUtils.getInstance().getNodeAttribute(resp,"c");
                    cleanSum.count=Integer.valueOf(TextUtils.isEmpty(countStr)?"0":countStr);
                    String a= DomUtils.getInstance().getNodeAttribute(resp,"a");
                    cleanSum.cleanedArea=Integer.valueOf(TextUtils.isEmpty(a)?"0":a);
                    String l=DomUtils.getInstance().getNodeAttribute(resp, "l");
                    cleanSum.lastTime=Long.valueOf(TextUtils.isEmpty(l)?"0":l);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ecoRobotResponseListener.onResult(cleanSum);
            }
        });
    }

    /**
     * Sample totals: 10 runs, area 50, lastTime 3600. Unlike most Sim methods, a null listener is
     * ignored here.
     */
    public void GetAirCleanSumSim(final EcoRobotResponseListener<CleanSum> listener){
        if (listener == null) {
            return;
        }
        CleanSum cleanSum=new CleanSum();
        cleanSum.count=10;
        cleanSum.cleanedArea=50;
        cleanSum.lastTime=3600;
        listener.onResult(cleanSum);
    }

    /**
     * 获取净化点
     *
     * @param ecoRobotResponseListener
     */
    public void GetAirCleanPoint(final EcoRobotResponseListener<ArrayList<AirCleanPoint>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirCleanPoint");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                // The early return above ensures the listener is non-null when this runs.
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<AirCleanPoint> points = new ArrayList<>();
                    // Each child of the reply becomes one point. id, c, n, s and ad are read as
                    // attributes, and the element's text content carries the coordinates as "x,y".
                    if (resp.hasChildNodes()) {
                        NodeList nodeList = resp.getChildNodes();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node item = nodeList.item(i);
                            AirCleanPoint point = new AirCleanPoint();
                            point.pid = DomUtils.getInstance().getNodeAttribute(item, "id");
                            point.isCharge = DomUtils.getInstance().getNodeAttribute(item, "c");
                            point.name = DomUtils.getInstance().getNodeAttribute(item, "n");
                            point.airCleanPointState_enum = AirCleanPointState_Enum.getEnum(DomUtils.getInstance().getNodeAttribute(item, "s"));
                            // The text is split on the comma and both halves are parsed as floats,
                            // so "12.5,30" gives Position(12.5, 30.0). Text without a comma makes
                            // index 1 throw, and nothing here catches it.
                            if (!TextUtils.isEmpty(item.getTextContent())) {
                                String x = item.getTextContent().split(",")[0];
                                String y = item.getTextContent().split(",")[1];
                                // Both halves must be non-empty, so ",5" leaves loction null
                                // instead of failing.
                                if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                                    point.loction = new Position(Float.valueOf(x), Float.valueOf(y));
                                }
                            }
                            point.ad = DomUtils.getInstance().getNodeAttribute(item, "ad");
                            points.add(point);
                        }
                    }
                    ecoRobotResponseListener.onResult(points);
                }
            }
        });
    }

    /**
     * 添加净化点
     *
     * @param points
     * @param ecoRobotResponseListener
     */
    public void AddAirCleanPoint(ArrayList<AirCleanPoint> points, final EcoRobotResponseListener<ArrayList<AirCleanPoint>> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "AddAirCleanPoint");
        // Each point with a loction becomes a p child holding "x,y" as text, plus a c attribute
        // when isCharge is non-empty. Points without a loction are skipped, and name, ad and pid
        // are not sent by this method.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).loction != null) {
                Element p = doc.createElement("p");
                if (!TextUtils.isEmpty(points.get(i).isCharge)) {
                    p.setAttribute("c", points.get(i).isCharge);
                }
                p.setTextContent(points.get(i).loction.x + "," + points.get(i).loction.y);
                ctl.appendChild(p);
            }
        }
        // Sent with 0 in the retry slot, whereas SetAirCleanPoint uses maxRetry.
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                // The reply lists the stored points with id, c, ad and coordinates. n and s are
                // not read here, unlike GetAirCleanPoint.
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<AirCleanPoint> result = new ArrayList<>();
                    if (resp.hasChildNodes()) {
                        NodeList nodeList = resp.getChildNodes();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node item = nodeList.item(i);
                            AirCleanPoint point = new AirCleanPoint();
                            point.pid = DomUtils.getInstance().getNodeAttribute(item, "id");
                            point.isCharge = DomUtils.getInstance().getNodeAttribute(item, "c");
                            if (!TextUtils.isEmpty(item.getTextContent())) {
                                String x = item.getTextContent().split(",")[0];
                                String y = item.getTextContent().split(",")[1];
                                if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                                    point.loction = new Position(Float.valueOf(x), Float.valueOf(y));
                                }
                            }
                            point.ad = DomUtils.getInstance().getNodeAttribute(item, "ad");
                            result.add(point);
                        }
                    }
                    ecoRobotResponseListener.onResult(result);
                }
            }
        });
    }

    /**
     * 设置净化点
     *
     * @param points
     * @param ecoRobotResponseListener
     */
    public void SetAirCleanPoint(ArrayList<AirCleanPoint> points, final EcoRobotResponseListener<ArrayList<AirCleanPoint>> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetAirCleanPoint");
        // Unlike AddAirCleanPoint, every point is sent without checking loction, so each point
        // must have a non-null loction. ad is always set as an attribute.
        for (int i = 0; i < points.size(); i++) {
            Element p = doc.createElement("p");
            if (!TextUtils.isEmpty(points.get(i).isCharge)) {
                p.setAttribute("c", points.get(i).isCharge);
            }
            p.setTextContent(points.get(i).loction.x + "," + points.get(i).loction.y);
            p.setAttribute("ad", points.get(i).ad);
            ctl.appendChild(p);
        }
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                // The reply is parsed like AddAirCleanPoint's, taking id, c, ad and the "x,y" text
                // for each child.
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<AirCleanPoint> result = new ArrayList<>();
                    if (resp.hasChildNodes()) {
                        NodeList nodeList = resp.getChildNodes();
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Node item = nodeList.item(i);
                            AirCleanPoint point = new AirCleanPoint();
                            point.pid = DomUtils.getInstance().getNodeAttribute(item, "id");
                            point.isCharge = DomUtils.getInstance().getNodeAttribute(item, "c");
                            point.ad = DomUtils.getInstance().getNodeAttribute(item, "ad");
                            if (!TextUtils.isEmpty(item.getTextContent())) {
                                String x = item.getTextContent().split(",")[0];
                                String y = item.getTextContent().split(",")[1];
                                if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                                    point.loction = new Position(Float.valueOf(x), Float.valueOf(y));
                                }
                            }
                            result.add(point);
                        }
                    }
                    ecoRobotResponseListener.onResult(result);
                }
            }
        });
    }

    /**
     * 更新净化点名称和附加信息
     *
     * @param points
     * @param ecoRobotResponseListener
     */
    public void UpdateAirCleanPoint(ArrayList<AirCleanPoint> points, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // A null or empty list sends nothing, and the listener is never called back, so a caller
        // waiting on it receives no result.
        if (points != null && points.size() != 0) {
            Element ctl = doc.createElement("ctl");
            ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
            ctl.setAttribute("td", "UpdateAirCleanPoint");
            for (AirCleanPoint point : points) {
                Element p = doc.createElement("p");
                // Points are keyed by pid. n and ad are written only when non-null, so null fields
                // are left out of the request instead of being sent empty.
                p.setAttribute("id", point.pid);
                if (point.name != null) {
                    p.setAttribute("n", point.name);
                }
                if (point.ad != null) {
                    p.setAttribute("ad", point.ad);
                }
                ctl.appendChild(p);
            }
            simpleResponse(ctl, ecoRobotResponseListener);
        }
    }

    /**
     * 删除净化点
     *
     * @param pids
     * @param ecoRobotResponseListener
     */
    public void DelAirCleanPoint(String[] pids, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "DelAirCleanPoint");
        // A null pids array still sends the request, with an empty pid attribute.
        String joinedPids = "";
        if (pids != null) {
            for (int i = 0; i < pids.length; i++) {
                if (i > 0) {
                    joinedPids += ",";
                }
                joinedPids += pids[i];
            }
        }
        ctl.setAttribute("pid", joinedPids);
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 获取净化点状态
     *
     * @param pids
     * @param ecoRobotResponseListener
     */
    public void GetAirCleanPointState(String[] pids, final EcoRobotResponseListener<ArrayList<AirCleanPoint>> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetAirCleanPointState");
        // The ids are joined the same way as in DelAirCleanPoint; {"a","b"} becomes pid="a,b".
        String joinedPids = "";
        if (pids != null) {
            for (int i = 0; i < pids.length; i++) {
                if (i > 0) {
                    joinedPids += ",";
                }
                joinedPids += pids[i];
            }
        }
        ctl.setAttribute("pid", joinedPids);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                ArrayList<AirCleanPoint> points = new ArrayList<>();
                if (isOK(resp, ecoRobotResponseListener) && resp.hasChildNodes()) {
                    NodeList nodeList = resp.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node item = nodeList.item(i);
                        AirCleanPoint point = new AirCleanPoint();
                        point.pid = DomUtils.getInstance().getNodeAttribute(item, "id");
                        point.isCharge = DomUtils.getInstance().getNodeAttribute(item, "c");
                        point.airCleanPointState_enum = AirCleanPointState_Enum.getEnum(DomUtils.getInstance().getNodeAttribute(item, "s"));
                        // The coordinates are parsed from the text content as "x,y" floats, so
                        // "3,4" gives Position(3.0, 4.0).
                        String text = item.getTextContent();
                        if (!TextUtils.isEmpty(text)) {
                            point.loction = new Position(Float.valueOf(text.split(",")[0]), Float.valueOf(text.split(",")[1]));
                        }
                        point.ad = DomUtils.getInstance().getNodeAttribute(item, "ad");
                        points.add(point);
                    }
                }
                ecoRobotResponseListener.onResult(points);
            }
        });
    }

    /**
     * 获取清扫统计
     *
     * @param ecoRobotResponseListener
     */
    public void GetCleanStatistics_Protocol(final EcoRobotResponseListener<CleanStatistics> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetCleanStatistics");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // The top-level a, s and l default to 0 when empty, and t goes through
                    // Trigger.getEnum. cleanStopReason is not read here, unlike the per-run
                    // entries of GetAirCleanLogs_Protocol.
                    CleanStatistics re = new CleanStatistics();
                    re.cleanedArea = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(resp, "a")) ? 0 : Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "a"));
                    re.startCleanTimestamp = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(resp, "s")) ? 0 : Long.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "s"));
                    re.lastTime = TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(resp, "l")) ? 0 : Long.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "l"));
                    re.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "t"));
                    ecoRobotResponseListener.onResult(re);
                }
            }
        });
    }

    /**
     * Sample statistics stamped with System.currentTimeMillis in milliseconds, whereas GetLogsSim
     * divides by 1000.
     */
    public void GetCleanStatisticsSim(final EcoRobotResponseListener<CleanStatistics> listener) {
        CleanStatistics re = new CleanStatistics();
        re.cleanedArea = 15;
        re.startCleanTimestamp =  System.currentTimeMillis();
        re.lastTime = 3600;
        re.trigger = Trigger.APP;
        listener.onResult(re);
    }

    /**
     * Returns one sample entry whatever count is. A null listener is ignored.
     */
    public void GetCleanLogsSim(int count, final EcoRobotResponseListener<ArrayList<CleanStatistics>> listener) {
        ArrayList<CleanStatistics> logs = new ArrayList<>();
        CleanStatistics re = new CleanStatistics();
        re.cleanedArea = 15;
        re.startCleanTimestamp =  System.currentTimeMillis();
        re.lastTime = 3600;
        re.trigger = Trigger.APP;
        logs.add(re);
        if (listener != null) {
            listener.onResult(logs);
        }
    }

    /**
     * 获取设备日志
     *
     * @param count
     * @param ecoRobotResponseListener
     */
    public void GetLogs_Protocol(int count, final EcoRobotResponseListener<ArrayList<DeviceLog>> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetLogs");
        ctl.setAttribute("count", count + "");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ArrayList<DeviceLog> logs = new ArrayList<>();
                    NodeList nodeList = resp.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node item = nodeList.item(i);
                        DeviceLog deviceLog = new DeviceLog();
                        String evt = DomUtils.getInstance().getNodeAttribute(item, "evt");
                        String t = DomUtils.getInstance().getNodeAttribute(item, "t");
                        // An entry whose t is missing or not numeric aborts the whole reply: the
                        // listener gets onErr with ErrCode.comErr and no partial list. The
                        // listener is non-null here, because isOK returned true.
                        try {
                            deviceLog.event = LogEvent.getEnum(evt);
                            deviceLog.time = Long.valueOf(t);
                            // An entry is added only after both the event and the time have
                            // parsed.
                            logs.add(deviceLog);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ecoRobotResponseListener != null) {
                                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                                return;
                            }
                        }
                    }
                    ecoRobotResponseListener.onResult(logs);
                }
            }
        });
    }

    /**
     * Two sample events with times in seconds: HANG at the current second and STUCK 100 later. If
     * currentTimeMillis were 5000123, hang.time would be 5000 and stuck.time 5100.
     */
    public void GetLogsSim(int count, final EcoRobotResponseListener<ArrayList<DeviceLog>> listener) {
        ArrayList<DeviceLog> logs = new ArrayList<>();
        DeviceLog hang = new DeviceLog();
        hang.event = LogEvent.HANG;
        hang.time = System.currentTimeMillis() / 1000;
        DeviceLog stuck = new DeviceLog();
        stuck.event = LogEvent.STUCK;
        stuck.time = System.currentTimeMillis() / 1000 + 100;
        logs.add(hang);
        logs.add(stuck);
        if (listener != null) {
            listener.onResult(logs);
        }
    }

    /**
     * 设置语言
     *
     * @param language
     * @param ecoRobotResponseListener
     */
    public void SetActiveLanguage_Protocol(Language language, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetActiveLanguage");
        // The l attribute carries language.getLanguageCode(), while GetActiveLanguage_Protocol
        // maps the reply's l back through Language.getEnum.
        ctl.setAttribute("l", language.getLanguageCode());
        simpleResponse(ctl, ecoRobotResponseListener);
    }


    public void GetOnOff(SwitchType t, EcoRobotResponseListener<Boolean> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetOnOff");
        // t selects which switch is queried. Only an on value of exactly 1 reads as true; anything
        // else, including empty, is false.
        ctl.setAttribute("t", t.getValue());
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    String on = DomUtils.getInstance().getNodeAttribute(resp, "on");
                    boolean result = false;
                    if (!TextUtils.isEmpty(on) && "1".equals(on)) {
                        result = true;
                    }
                    responseListener.onResult(result);
                }
            }
        });
    }

    public void SetOnOff(SwitchType t, boolean isOn, final EcoRobotResponseListener<Object> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetOnOff");
        ctl.setAttribute("t", t.getValue());
        // Writes t and on as 1 or 0 on the root ctl, the same encoding GetOnOff reads back.
        ctl.setAttribute("on", isOn?"1":"0");
        simpleResponse(ctl, responseListener);
    }


    /**
     * 设置定时禁用
     *
     * @param blockTime
     * @param responseListener
     */
    public void SetBlockTime_Protocol(BlockTime blockTime, final EcoRobotResponseListener<Object> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetBlockTime");
        Element bt = doc.createElement("bt");
        // A null blockTime still sends an empty bt element rather than skipping the request.
        // Numbers go out as plain decimal text, so a 22:30 to 7:00 window gives sh=22 sm=30 eh=7
        // em=0.
        if (blockTime != null) {
            bt.setAttribute("sh", blockTime.startHour + "");
            bt.setAttribute("sm", blockTime.startMinute + "");
            bt.setAttribute("eh", blockTime.endHour + "");
            bt.setAttribute("em", blockTime.endMinute + "");
        }
        ctl.appendChild(bt);
        simpleResponse(ctl, responseListener);
    }

    /**
     * 获取定时禁用
     *
     * @param responseListener
     */
    public void GetBlockTime_Protocol(final EcoRobotResponseListener<BlockTime> responseListener) {
        if (responseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetBlockTime");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    // Every child is parsed into a list, but only the first entry is returned.
                    // With no children, the listener receives a BlockTime with default fields, not
                    // null.
                    ArrayList<BlockTime> blockTimes = new ArrayList<>();
                    BlockTime r = new BlockTime();
                    NodeList nodes = resp.getChildNodes();
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        String sh = DomUtils.getInstance().getNodeAttribute(node, "sh");
                        String sm = DomUtils.getInstance().getNodeAttribute(node, "sm");
                        String eh = DomUtils.getInstance().getNodeAttribute(node, "eh");
                        String em = DomUtils.getInstance().getNodeAttribute(node, "em");
                        BlockTime blockTime = new BlockTime();
                        // All four of sh, sm, eh and em must be numeric. The first failure reports
                        // ErrCode.comErr and discards every entry, including those parsed before
                        // it.
                        try {
                            blockTime.startHour = Integer.valueOf(sh);
                            blockTime.startMinute = Integer.valueOf(sm);
                            blockTime.endHour = Integer.valueOf(eh);
                            blockTime.endMinute = Integer.valueOf(em);
                            blockTimes.add(blockTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (responseListener != null) {
                                responseListener.onErr(ErrCode.comErr, e.getMessage());

                            }
                            return;
                        }
                    }
                    if (blockTimes.size() > 0) {
                        r = blockTimes.get(0);
                    }
                    responseListener.onResult(r);
                }
            }
        });
    }


    /**
     * Sample window from 13:30 to 15:30, delivered synchronously.
     */
    public void GetBlockTimeSim(final EcoRobotResponseListener<BlockTime> listener) {
        BlockTime blockTime = new BlockTime();
        blockTime.startHour = 13;
        blockTime.startMinute = 30;
        blockTime.endHour = 15;
        blockTime.endMinute = 30;
        listener.onResult(blockTime);
    }

    /**
     * 设置定时禁用开关
     *
     * @param on
     * @param responseListener
     */
    public void SetBlockTimeState_Protocol(Boolean on, final EcoRobotResponseListener<Object> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetBlockTimeState");
        // on is a Boolean, so passing null throws during unboxing before anything is sent.
        ctl.setAttribute("on", on ? "1" : "0");
        simpleResponse(ctl, responseListener);
    }

    /**
     * 获取定时禁用开关
     *
     * @param responseListener
     */
    public void GetBlockTimeState_Protocol(final EcoRobotResponseListener<Boolean> responseListener) {
        if (responseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetBlockTimeState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    // Only an exact 1 counts as on; empty or any other value gives false.
                    String on = DomUtils.getInstance().getNodeAttribute(resp, "on");
                    boolean result = false;
                    if (!TextUtils.isEmpty(on) && "1".equals(on)) {
                        result = true;
                    }
                    responseListener.onResult(result);
                }
            }
        });
    }

    /**
     * 设置时间和时区
     *
     * @param time
     * @param tz
     * @param ecoRobotResponseListener
     */
    public void SetTime_Protocol(long time, int tz, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("td", "SetTime");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        Element time1 = doc.createElement("time");
        // Time and time zone go as plain decimal text in a time child, so time=100 and tz=8 give
        // t="100" tz="8".
        time1.setAttribute("t", time + "");
        time1.setAttribute("tz", tz + "");
        ctl.appendChild(time1);
        simpleResponse(ctl, ecoRobotResponseListener);
    }


    /**
     * 获取时间和时区
     *
     * @param ecoRobotResponseListener
     */
    public void GetTime(final EcoRobotResponseListener<DeviceTime> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetTime");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    DeviceTime deviceTime = new DeviceTime();
                    // t is parsed with no catch, so a missing or non-numeric t throws from
                    // Long.valueOf. tz is kept as a raw string, whereas SetTime_Protocol sends it
                    // from an int.
                    deviceTime.time = Long.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "t"));
                    deviceTime.tz = DomUtils.getInstance().getNodeAttribute(resp, "tz");
                    ecoRobotResponseListener.onResult(deviceTime);
                }
            }
        });
    }

    /**
     * 获取定时关机
     *
     * @param ecoRobotResponseListener
     */
    public void GetTimeOffState(final EcoRobotResponseListener<TimeOffState> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetTimeOffState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                // This onErr is called without a check, so the listener must be non-null for
                // transport errors.
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    TimeOffState timeOffState = new TimeOffState();
                    // The state comes from the first child. on stays raw text, and s and t become
                    // seconds and total_seconds only when non-empty.
                    Node st = resp.getFirstChild();
                    timeOffState.on = DomUtils.getInstance().getNodeAttribute(st, "on");
                    if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(st, "s"))) {
                        timeOffState.seconds = Long.valueOf(DomUtils.getInstance().getNodeAttribute(st, "s"));
                    }
                    if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(st, "t"))) {
                        timeOffState.total_seconds = Long.valueOf(DomUtils.getInstance().getNodeAttribute(st, "t"));
                    }
                    ecoRobotResponseListener.onResult(timeOffState);
                }
            }
        });
    }

    /**
     * 设置定时关机
     *
     * @param timeOffState
     * @param ecoRobotResponseListener
     */
    public void SetTimeOffState(TimeOffState timeOffState, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetTimeOffState");
        Element st = doc.createElement("st");
        // Only on and s are sent; total_seconds, which GetTimeOffState reads, is not written back.
        st.setAttribute("on", timeOffState.on);
        st.setAttribute("s", timeOffState.seconds + "");
        ctl.appendChild(st);
        simpleResponse(ctl, ecoRobotResponseListener);
    }


    /**
     * 获取寿命
     *
     * @param componentType
     * @param ecoRobotResponseListener
     */
    public void GetLifeSpan_Protocol(final ComponentType componentType, final EcoRobotResponseListener<ComponentLifespan> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetLifeSpan");
        // componentType must be non-null. The type echoed in the reply is mapped back through
        // ComponentType.getEnum rather than reusing the argument.
        ctl.setAttribute("type", componentType.getValue());
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ComponentLifespan lifespan = new ComponentLifespan();
                    // left and total are optional, but a non-numeric value ends in onErr with
                    // ErrCode.comErr instead of a partial lifespan.
                    try {
                        lifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "type"));
                        String left = DomUtils.getInstance().getNodeAttribute(resp, "left");
                        if (!TextUtils.isEmpty(left)) {
                            lifespan.left = Integer.valueOf(left);
                        }
                        String total = DomUtils.getInstance().getNodeAttribute(resp, "total");
                        if (!TextUtils.isEmpty(total)) {
                            lifespan.total = Integer.valueOf(total);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                            return;
                        }
                    }
                    ecoRobotResponseListener.onResult(lifespan);
                }
            }
        });
    }

    /**
     * 重置寿命
     *
     * @param componentType
     * @param ecoRobotResponseListener
     */
    public void ResetLifeSpan_Protocol(ComponentType componentType, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "ResetLifeSpan");
        // componentType must be non-null; only its getValue text and the command are sent.
        ctl.setAttribute("type", componentType.getValue());
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 获取支持的语言
     *
     * @param ecoRobotResponseListener
     */
    public void GetLanguages_Protocol(final EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetLanguages");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    NodeList nodeList = resp.getChildNodes();
                    ArrayList<DeviceLanguageConfig> deviceLanguageConfigs = new ArrayList<>();
                    // Each child is one supported language: n maps through Language.getEnum, and
                    // ac equal to 1 marks it active. Several or no active entries pass through as
                    // the reply gives them.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node child = nodeList.item(i);
                        DeviceLanguageConfig deviceLanguageConfig = new DeviceLanguageConfig();
                        deviceLanguageConfig.language = Language.getEnum(DomUtils.getInstance().getNodeAttribute(child, "n"));
                        deviceLanguageConfig.active = "1".equals(DomUtils.getInstance().getNodeAttribute(child, "ac"));
                        deviceLanguageConfigs.add(deviceLanguageConfig);
                    }
                    ecoRobotResponseListener.onResult(deviceLanguageConfigs);
                }
            }
        });
    }

    /**
     * Sample list: ENGLISH active and JAPANESE inactive.
     */
    public void GetLanguagesSim(final EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> listener) {
        ArrayList<DeviceLanguageConfig> deviceLanguageConfigs = new ArrayList<>();
        DeviceLanguageConfig en = new DeviceLanguageConfig();
        en.language = Language.ENGLISH;
        en.active = true;
        DeviceLanguageConfig jp = new DeviceLanguageConfig();
        jp.language = Language.JAPANESE;
        deviceLanguageConfigs.add(en);
        deviceLanguageConfigs.add(jp);
        listener.onResult(deviceLanguageConfigs);
    }

    /**
     * 升级
     *
     * @param ecoRobotListener
     */
    public void UpdateFirmware(final EcoRobotResponseListener<Object> ecoRobotListener) {
        if (ecoRobotListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "fw");
        // Firmware commands share td=fw and differ by act. This one sends QuickUpgrade and reports
        // success with onResult(null), not an empty string.
        ctl.setAttribute("act", "QuickUpgrade");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotListener)) {
                    ecoRobotListener.onResult(null);
                }
            }
        });
    }

    /**
     * 获取升级状态
     *
     * @param ecoRobotListener
     */
    public void GetUpdateStatus(final EcoRobotResponseListener<UpdateStatus> ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "fw");
        ctl.setAttribute("act", "GetStatus");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotListener)) {
                    // status maps through UpgradeStatus.getEnum, while isforce is kept as raw
                    // text.
                    String upgradeStatus = DomUtils.getInstance().getNodeAttribute(resp, "status");
                    UpdateStatus updateStatus = new UpdateStatus();
                    updateStatus.upgradeStatus = UpgradeStatus.getEnum(upgradeStatus);
                    updateStatus.isforce = DomUtils.getInstance().getNodeAttribute(resp, "isforce");
                    ecoRobotListener.onResult(updateStatus);
                }
            }
        });
    }

    /**
     * 获取离子杀菌状态
     *
     * @param ecoRobotListener
     */
    public void GetIonSterilizeState(final EcoRobotResponseListener<WorkInfo> ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetIonSterilizeState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotListener != null) {
                    ecoRobotListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotListener)) {
                    // Only the state attribute is read; the WorkInfo's other fields stay at their
                    // defaults.
                    WorkState workState = WorkState.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "state"));
                    WorkInfo workInfo = new WorkInfo();
                    workInfo.workState = workState;
                    ecoRobotListener.onResult(workInfo);
                }
            }
        });
    }

    /**
     * 获取版本号
     *
     * @param ecoRobotResponseListener
     */
    public void GetVersion_Protocol(final String name, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetVersion");
        // An empty or null name is replaced by FW, both here and when matching the reply, so both
        // sides use the same key.
        ctl.setAttribute("name", TextUtils.isEmpty(name) ? "FW" : name);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    NodeList fwList = resp.getChildNodes();
                    if (fwList != null && fwList.getLength() > 0) {
                        // The reply can list several components. The text content of the first
                        // child whose name matches is returned, so children FW="1.2" and X="3"
                        // queried with FW give "1.2". No match, or no children, gives an empty
                        // string.
                        for (int i = 0; i < fwList.getLength(); i++) {
                            Node item = fwList.item(i);
                            String itName = DomUtils.getInstance().getNodeAttribute(item, "name");
                            if ((TextUtils.isEmpty(name) ? "FW" : name).equals(itName)) {
                                ecoRobotResponseListener.onResult(fwList.item(i).getTextContent());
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
     * 设置静音模式
     *
     * @param on
     * @param ecoRobotResponseListener
     */
    public void SetSilentModeState_Protocol(boolean on, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetSilentModeState");
        // The state goes as on="1" or "0" on the root ctl, the encoding
        // GetSilentModeState_Protocol reads back.
        ctl.setAttribute("on", on ? "1" : "0");
        simpleResponse(ctl, ecoRobotResponseListener);
    }


    /**
     * 获取静音模式状态
     *
     * @param ecoRobotResponseListener
     */
    public void GetSilentModeState_Protocol(final EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetSilentModeState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // Only an exact 1 counts as silent mode on.
                    String on = DomUtils.getInstance().getNodeAttribute(resp, "on");
                    boolean result = false;
                    if (!TextUtils.isEmpty(on) && "1".equals(on)) {
                        result = true;
                    }
                    ecoRobotResponseListener.onResult(result);
                }
            }
        });
    }


    /**
     * 播放声音
     *
     * @param id
     * @param ecoRobotResponseListener
     */
    public void PlaySound_Protocol(String id, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "PlaySound");
        ctl.setAttribute("sid", id);
        // sid is sent as given, with 0 in the retry slot instead of maxRetry.
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, 0, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult("");
                }
            }
        });
    }

    /**
     * 添加地图
     *
     * @param mapSetType
     * @param msid
     * @param name                     地图名字
     * @param mapStr                   地图数据
     * @param ecoRobotResponseListener 返回 mid
     */
    public void AddM(final MapSetType mapSetType, String msid, final String name, final String mapStr, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "AddM");
        // mapSetType must be non-null. The map data and name travel as attributes of the root ctl,
        // and the reply's mid is handed back as text.
        ctl.setAttribute("tp", mapSetType.getValue());
        ctl.setAttribute("msid", msid);
        ctl.setAttribute("n", name);
        ctl.setAttribute("m", mapStr);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    String mid = DomUtils.getInstance().getNodeAttribute(resp, "mid");
                    ecoRobotResponseListener.onResult(mid);
                }
            }
        });
    }


    /**
     * 恢复地图
     *
     * @param ecoRobotResponseListener
     */
    public void RecoverMap_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        // Sends only the command; simpleResponse reports success or error.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "RecoverMap");
        simpleResponse(ctl, ecoRobotResponseListener);
    }


    /**
     * 重命名地图
     *
     * @param mapSetType
     * @param msid
     * @param nameMap
     * @param ecoRobotResponseListener
     */
    public void RenameM(MapSetType mapSetType, String msid, Map<Integer, String> nameMap, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "RenameM");
        ctl.setAttribute("tp", mapSetType.getValue());
        ctl.setAttribute("msid", msid);
        // Each entry of nameMap becomes an m child with mid and n. Children follow the map's
        // keySet order, which for a HashMap is unspecified.
        for (Integer mid : nameMap.keySet()) {
            Element mapE = doc.createElement("m");
            mapE.setAttribute("mid", mid + "");
            mapE.setAttribute("n", nameMap.get(mid));
            ctl.appendChild(mapE);
        }
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 获取地图信息
     *
     * @param mapType                  地图类型
     * @param ecoRobotResponseListener MapM 含有返回的结果
     */
    public void GetMapM_Protocol(MapType mapType, final EcoRobotResponseListener<MapM> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        // tp is optional here. The request passes 8 * 1000 and 3 in place of the defaults.
        if (mapType != null) {
            ctl.setAttribute("tp", mapType.getValue());
        }
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetMapM");
        iotDevice.SendCtlWithCb(ctl, "", "", 8 * 1000, 3, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    MapM mapM = new MapM();
                    // i, w, h, c, r and p are all required integers. A missing or non-numeric one
                    // ends in onErr with ErrCode.comErr and no MapM.
                    try {
                        mapM.mapId = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "i"));
                        mapM.column_grid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "w"));
                        mapM.row_grid = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "h"));
                        mapM.column_piece = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "c"));
                        mapM.row_piece = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "r"));
                        mapM.pixelWidth = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "p"));
                        String mStr = DomUtils.getInstance().getNodeAttribute(resp, "m");
                        if (!TextUtils.isEmpty(mStr)) {
                            // m is a comma list stored as long, so values above the int range fit,
                            // and empty items stay 0. "5,,7" gives [5, 0, 7].
                            String[] strNums = mStr.split(",");
                            long[] nums = new long[strNums.length];
                            for (int i = 0; i < strNums.length; i++) {
                                if (!TextUtils.isEmpty(strNums[i])) {
                                    nums[i] = Long.valueOf(strNums[i]);
                                }
                            }
                            mapM.crc = nums;
                        }
                        String oStr = DomUtils.getInstance().getNodeAttribute(resp, "o");
                        // o needs at least four numbers: the first two form boxTopLeft and the
                        // next two boxButtomRight. Fewer leaves both null. "0,0,40,25" gives (0,0)
                        // and (40,25).
                        if (!TextUtils.isEmpty(oStr)) {
                            String[] strNums = oStr.split(",");
                            if (strNums.length >= 4) {
                                mapM.boxTopLeft = new Position(Float.valueOf(strNums[0]), Float.valueOf(strNums[1]));
                                mapM.boxButtomRight = new Position(Float.valueOf(strNums[2]), Float.valueOf(strNums[3]));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ecoRobotResponseListener != null) {
                            ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                        }
                        return;
                    }
                    ecoRobotResponseListener.onResult(mapM);
                }
            }
        });
    }


    /**
     * 获取地图集
     *
     * @param mapSetType
     * @param ecoRobotResponseListener 一个长度为零或者多个地图的数组
     */
    public void GetMapSet(MapSetType mapSetType, final EcoRobotResponseListener<MapSet> ecoRobotResponseListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetMapSet");
        // mapSetType must be non-null, and there is no null-listener guard, so a null listener
        // sends the reply to deviceListener.
        ctl.setAttribute("tp", mapSetType.getValue());
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // tp and msid come from the reply. maps stays at its default when there are no
                    // children. Otherwise each child gives name n, mid and p, and a non-numeric
                    // mid or p throws with no catch.
                    MapSet mapSet = new MapSet();
                    mapSet.mapSetType = MapSetType.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "tp"));
                    mapSet.msid = DomUtils.getInstance().getNodeAttribute(resp, "msid");
                    NodeList mapList = resp.getChildNodes();
                    if (mapList != null && mapList.getLength() > 0) {
                        ArrayList<MapDetails> mapDetailses = new ArrayList<>();
                        for (int i = 0; i < mapList.getLength(); i++) {
                            Node node = mapList.item(i);
                            MapDetails mapDetails = new MapDetails();
                            mapDetails.name = DomUtils.getInstance().getNodeAttribute(node, "n");
                            mapDetails.mid = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(node, "mid"));
                            mapDetails.p = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(node, "p"));
                            mapDetailses.add(mapDetails);
                        }
                        mapSet.maps = mapDetailses;
                    }
                    ecoRobotResponseListener.onResult(mapSet);
                }
            }
        });
    }

    /**
     * 存储地图
     *
     * @param mapSet                   需要存储的地图对象实体
     * @param ecoRobotResponseListener 多个地图的区域标识
     */
    public void SetM(MapSet mapSet, final EcoRobotResponseListener<int[]> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetM");
        ctl.setAttribute("tp", mapSet.mapSetType.getValue());
        ctl.setAttribute("msid", mapSet.msid);
        // A null or empty maps list sends only the root with tp and msid. Otherwise pointSet must
        // be non-null for each map.
        if (mapSet.maps != null && mapSet.maps.size() > 0) {
            for (MapDetails mapDetails : mapSet.maps) {
                Element e = doc.createElement("m");
                if (!TextUtils.isEmpty(mapDetails.name)) {
                    e.setAttribute("n", mapDetails.name);
                }
                List<Position> pointSet = mapDetails.pointSet;
                StringBuffer pointSetStr = new StringBuffer();
                pointSetStr.append("[");
                for (int i = 0; i < pointSet.size(); i++) {
                    Position point = pointSet.get(i);
                    if (i != 0) {
                        pointSetStr.append(",");
                    }
                    // The points are flattened into "[x,y,x,y]" with each coordinate cast to int,
                    // which truncates. Points (1.7, 2) and (3, 4.9) give "[1,2,3,4]".
                    pointSetStr.append((int) point.x);
                    pointSetStr.append(",");
                    pointSetStr.append((int) point.y);
                }
                pointSetStr.append("]");
                e.setAttribute("v", pointSetStr.toString());
                ctl.appendChild(e);
            }
        }
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // An empty mids gives an empty array rather than an error.
                    String midsStr = DomUtils.getInstance().getNodeAttribute(resp, "mids");
                    if (TextUtils.isEmpty(midsStr)) {
                        ecoRobotResponseListener.onResult(new int[]{});
                        return;
                    }
                    try {
                        int[] mids;
                        //多个mid，末尾空项不计
                        if (midsStr.contains(",")) {
                            // String.split already drops trailing empty strings, so "3,5," yields
                            // ["3","5"] and mids [3, 5]. A value made only of commas splits to an
                            // empty array, the last-index lookup then throws, and the catch
                            // reports it.
                            String[] midsStrs = midsStr.split(",");
                            if (TextUtils.isEmpty(midsStrs[midsStrs.length - 1])) {
                                mids = new int[midsStrs.length - 1];
                            } else {
                                mids = new int[midsStrs.length];
                            }
                            for (int i = 0; i < mids.length; i++) {
                                mids[i] = Integer.parseInt(midsStrs[i]);
                            }
                        } else {
                            //单个mid
                            mids = new int[]{Integer.parseInt(midsStr)};
                        }
                        ecoRobotResponseListener.onResult(mids);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This onErr is the anonymous SendCtlListener's own method, so a malformed
                        // mids reaches the listener through the same null-checked path as
                        // transport errors, with code -1.
                        onErr(-1, "response data is Error");
                    }
                }
            }
        });
    }

    /**
     * 删除地图
     *
     * @param mapSetType
     * @param msid
     * @param mid
     * @param ecoRobotResponseListener
     */
    public void DelM(MapSetType mapSetType, String msid, String mid, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "DelM");
        ctl.setAttribute("tp", mapSetType.getValue());
        ctl.setAttribute("msid", msid);
        // mid is passed as a string here, while RenameM takes map ids as Integer keys.
        ctl.setAttribute("mid", mid);
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 拉取地图块数据
     *
     * @param mapType                  地图类型
     * @param pid                      地图块编号
     * @param ecoRobotResponseListener String ,表明地图数据
     */
    public void PullMP_Protocol(MapType mapType, int pid, final EcoRobotResponseListener<String> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        if (mapType != null) {
            ctl.setAttribute("tp", mapType.getValue());
        }
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "PullMP");
        // pid selects the map piece. The data comes back as the raw p attribute, unparsed, using
        // 10 * 1000 in the timeout slot.
        ctl.setAttribute("pid", pid + "");
        iotDevice.SendCtlWithCb(ctl, "", "", 10 * 1000, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    String mapStr = DomUtils.getInstance().getNodeAttribute(resp, "p");
                    ecoRobotResponseListener.onResult(mapStr);
                }
            }
        });
    }

    /**
     * 拉取地图
     *
     * @param mapType
     * @param msId
     * @param mid
     * @param seq
     * @param resultListener
     */
    public void PullM(MapSetType mapType, String msId, String mid, int seq, EcoRobotResponseListener<String> resultListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "PullM");
        ctl.setAttribute("tp", mapType.getValue());
        ctl.setAttribute("msid", msId);
        ctl.setAttribute("mid", mid);
        // seq is sent as decimal text. The returned map data is the raw m attribute, unparsed.
        ctl.setAttribute("seq", String.valueOf(seq));
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (resultListener != null) {
                    resultListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, resultListener)) {
                    String mapStr = DomUtils.getInstance().getNodeAttribute(resp, "m");
                    resultListener.onResult(mapStr);
                }
            }
        });
    }

    /**
     * 获取轨迹信息
     *
     * @param ecoRobotResponseListener
     */
    public void GetTrM_Protocol(final EcoRobotResponseListener<TraceInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        // The null check above lets the unchecked onErr below reach only a real listener.
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetTrM");
        iotDevice.SendCtlWithCb(ctl, "", "", 10 * 1000, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                ecoRobotResponseListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    // trid and c are both required. A missing or non-numeric value sends onErr
                    // with ErrCode.comErr instead of a TraceInfo.
                    try {
                        TraceInfo traceInfo = new TraceInfo();
                        traceInfo.traceID = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "trid"));
                        traceInfo.count = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "c"));
                        ecoRobotResponseListener.onResult(traceInfo);
                    } catch (Exception e) {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取轨迹点
     *
     * @param traceId
     * @param from
     * @param to
     * @param ecoRobotResponseListener
     */
    public void GetTr_Protocol(int traceId, int from, int to, final EcoRobotResponseListener<ArrayList<TracePoint>> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetTr");
        // Requests the points from tf to tt of trace trid. The reply's tr string is decoded by
        // DataParseUtil.parseTracePoints.
        ctl.setAttribute("trid", traceId + "");
        ctl.setAttribute("tf", from + "");
        ctl.setAttribute("tt", to + "");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    String tr = DomUtils.getInstance().getNodeAttribute(resp, "tr");
                    if (ecoRobotResponseListener != null) {
                        ecoRobotResponseListener.onResult(DataParseUtil.parseTracePoints(tr));
                    }
                }
            }

            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }
        });
    }

    /**
     * 查询是否有地图
     *
     * @param ecoRobotResponseListener
     */
    public void IfHaveMap_Protocol(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "IfHaveMap");
        // The outcome is only success or error via simpleResponse; no map data is returned to the
        // caller.
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 建图
     *
     * @param buildMapAction
     * @param ecoRobotListener
     */
    public void BuildMap(BuildMapAction buildMapAction, final EcoRobotResponseListener<Object> ecoRobotListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "BuildMap");
        // buildMapAction must be non-null; its getValue text becomes act on the root ctl.
        ctl.setAttribute("act", buildMapAction.getValue());
        simpleResponse(ctl, ecoRobotListener);
    }

    /**
     * 获取建图状态
     *
     * @param ecoRobotListener
     */
    public void GetBuildMapState(final EcoRobotResponseListener<BuildMapState> ecoRobotListener) {

        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetBuildMapState");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                // This onErr is called without a check, so the listener must be non-null.
                ecoRobotListener.onErr(code, err);
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotListener)) {
                    // act and tr on the reply element map to BuildMapAction and Trigger. No child
                    // elements are read.
                    String action = DomUtils.getInstance().getNodeAttribute(resp, "act");
                    BuildMapState buildMapState = new BuildMapState();
                    buildMapState.buildMapAction = BuildMapAction.getEnum(action);
                    buildMapState.trigger = Trigger.getEnum(DomUtils.getInstance().getNodeAttribute(resp, "tr"));
                    ecoRobotListener.onResult(buildMapState);
                }
            }
        });
    }

    /**
     * 清除地图
     *
     * @param ecoRobotResponseListener
     */
    public void ClearMap_Protocol(final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener == null) {
            return;
        }
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "ClearMap");
        // type is always "all"; this method offers no narrower scope.
        ctl.setAttribute("type", "all");
        simpleResponse(ctl, ecoRobotResponseListener);
    }

    /**
     * 获取水箱信息
     *
     * @param responseListener
     */
    public void GetWaterBoxInfo(final EcoRobotResponseListener<Boolean> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetWaterBoxInfo");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    // Only an exact 1 is true; a missing on or any other value is false.
                    responseListener.onResult("1".equals(DomUtils.getInstance().getNodeAttribute(resp, "on")));
                }
            }
        });
    }

    /**
     * 获取出水量
     *
     * @param responseListener
     */
    public void GetWaterPermeability(final EcoRobotResponseListener<Integer> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetWaterPermeability");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    // v is parsed without a catch, so a missing or non-numeric v throws from
                    // Integer.valueOf inside the callback.
                    responseListener.onResult(Integer.valueOf(DomUtils.getInstance().getNodeAttribute(resp, "v")));
                }
            }
        });
    }

    /**
     * 设置出水量
     *
     * @param value
     * @param responseListener
     */
    public void SetWaterPermeability(int value, final EcoRobotResponseListener<Object> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetWaterPermeability");
        // The value is sent as decimal text with no range check.
        ctl.setAttribute("v", value + "");
        simpleResponse(ctl, responseListener);
    }

    /**
     * 获取静音状态
     *
     * @param responseListener
     */
    public void GetMute(final EcoRobotResponseListener<Boolean> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetMute");
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    // Searches all descendants for mute, not just the first child, and uses only
                    // the first match, where val 1 means muted. With no mute element, no callback
                    // fires.
                    NodeList muteStr = resp.getElementsByTagName("mute");
                    if (muteStr.getLength() > 0) {
                        int tt = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(muteStr.item(0), "val"));
                        responseListener.onResult(tt == 1);
                    }
                }

            }
        });
    }

    /**
     * 设置静音
     *
     * @param isMute           1表示静音；0表示取消静音
     * @param responseListener
     */
    public void SetMute(boolean isMute, final EcoRobotResponseListener<Object> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetMute");
        // Sent as a mute child with val 1 or 0, the shape GetMute reads back.
        Element muteAttrEle = doc.createElement("mute");
        muteAttrEle.setAttribute("val", isMute ? "1" : "0");
        ctl.appendChild(muteAttrEle);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    responseListener.onResult(null);
                }
            }
        });
    }

    /**
     * 设置音量
     *
     * @param volume
     * @param ecoRobotResponseListener
     */
    public void SetVolume(int volume, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "SetVolume");
        // The volume goes in a volume child with unit percentage. The value is not clamped, so 150
        // is sent as is.
        Element muteAttrEle = doc.createElement("volume");
        muteAttrEle.setAttribute("unit", "percentage");
        muteAttrEle.setAttribute("val", String.valueOf(volume));
        ctl.appendChild(muteAttrEle);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (ecoRobotResponseListener != null) {
                    ecoRobotResponseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, ecoRobotResponseListener)) {
                    ecoRobotResponseListener.onResult(null);
                }
            }
        });
    }

    /**
     * 获取音量
     *
     * @param responseListener
     */
    public void GetVolume(final EcoRobotResponseListener<Integer> responseListener) {
        Element ctl = doc.createElement("ctl");
        ctl.setAttribute("id", RandomUtil.getReq_Resp_Id());
        ctl.setAttribute("td", "GetVolume");
        // The request carries a volume element with a unit but no val. The first volume descendant
        // of the reply supplies val, and without one no callback fires.
        Element muteAttrEle = doc.createElement("volume");
        muteAttrEle.setAttribute("unit", "percentage");
        ctl.appendChild(muteAttrEle);
        iotDevice.SendCtlWithCb(ctl, "", "", timeout, maxRetry, new SendCtlListener() {
            @Override
            public void onErr(int code, String err) {
                if (responseListener != null) {
                    responseListener.onErr(code, err);
                }
            }

            @Override
            public void onReceiveCtl(Element resp) {
                if (isOK(resp, responseListener)) {
                    NodeList volumeStr = resp.getElementsByTagName("volume");
                    if (volumeStr.getLength() > 0) {
                        int volume = Integer.parseInt(DomUtils.getInstance().getNodeAttribute(volumeStr.item(0), "val"));
                        responseListener.onResult(volume);
                    }
                }
            }
        });
    }

    /**
     *
     * 监听机器人回传消息
     *
     * @param ecoRobotListener
     */
    public void SetListener(final EcoRobotListener ecoRobotListener) {
        // Replaces any earlier listener. The new DeviceListener is both stored for isOK and
        // registered on the device, and it routes every incoming ctl to parseCtl with the given
        // EcoRobotListener.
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
            public void onErr(int code, String err) {

            }

            @Override
            public void onRecevieCtl(Element ctl) {
                parseCtl(ctl, ecoRobotListener);
            }
        };
        // After this call, replies to requests made with a null response listener also reach
        // parseCtl, through isOK.
        iotDevice.SetListener(deviceListener);
    }

    /**
     * 解析监听到的数据
     *
     * @param element
     */
    public void parseCtl(Element element, EcoRobotListener ecoRobotListener) {
        // Both null guards return silently. A missing or empty td is ignored too, while a
        // non-empty td with no matching branch goes to onRecevieCtl.
        if (element == null) {
            return;
        }
        if (ecoRobotListener == null) {
            return;
        }
        String td = "";
        if (element.hasAttribute("td")) {
            td = element.getAttribute("td");
        }
        if (!TextUtils.isEmpty(td)) {
            if ("BatteryInfo".equals(td)) {
                Node item = element.getFirstChild();
                if (item != null) {
                    // BatteryInfo: power is read from the first child as raw text; a push without
                    // a child gives no callback.
                    ecoRobotListener.onBatteryInfo(DomUtils.getInstance().getNodeAttribute(item, "power"));
                }
            } else if ("PowerOff".equals(td)) {
                //关机
                PowerOffReason powerOffReason = PowerOffReason.getEnum(DomUtils.getInstance().getNodeAttribute(element, "r"));
                // PowerOff: r maps to PowerOffReason, and i is passed through as text.
                ecoRobotListener.onPowerOff(DomUtils.getInstance().getNodeAttribute(element, "i"), powerOffReason);
            } else if ("ChargeState".equals(td)) {
                Node item = element.getFirstChild();
                if (item != null) {
                    ChargeState chargeState = ChargeState.getEnum(DomUtils.getInstance().getNodeAttribute(item, "type"));
                    ChargeGoingReason chargeGoingReason = ChargeGoingReason.getEnum(DomUtils.getInstance().getNodeAttribute(item, "r"));
                    // s equal to 1 replaces the r-based reason with ChargeGoingReason.getEnum of
                    // the literal "s".
                    if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(item, "s")) && "1".equals(DomUtils.getInstance().getNodeAttribute(item, "s"))) {
                        chargeGoingReason = ChargeGoingReason.getEnum("s");
                    }
                    String needHelpStr = DomUtils.getInstance().getNodeAttribute(item, "h");
                    // onChargeState fires first. onChargeGoingFail fires only for GOING with a
                    // non-empty h, carrying whether h is 1. So GOING with h="0" gives
                    // onChargeGoingFail(false), and GOING without h gives no second call.
                    ecoRobotListener.onChargeState(chargeState, chargeGoingReason);
                    boolean isNeedHelp = false;
                    if (chargeState != null && chargeState == ChargeState.GOING && !TextUtils.isEmpty(needHelpStr)) {
                        isNeedHelp = "1".equals(needHelpStr);
                        ecoRobotListener.onChargeGoingFail(isNeedHelp);
                    }
                    // EcoAllRobotListener instances also get a combined ChargeSt. Its isNeedHelp
                    // is false whenever the GOING-with-h condition did not hold, and g equal to 1
                    // sets isContinueClean.
                    if (ecoRobotListener instanceof EcoAllRobotListener) {
                        ChargeSt chargeSt = new ChargeSt();
                        chargeSt.chargeState = chargeState;
                        chargeSt.chargeGoingReason = chargeGoingReason;
                        chargeSt.isNeedHelp = isNeedHelp;
                        chargeSt.isContinueClean = "1".equals(DomUtils.getInstance().getNodeAttribute(item, "g"));
                        ((EcoAllRobotListener) ecoRobotListener).onChargeState(chargeSt);
                    }
                }
            } else if ("LifeSpan".equals(td)) {
                // LifeSpan: left and total are required. A bad value is printed and the onLifeSpan
                // callback is skipped.
                try {
                    ComponentLifespan lifespan = new ComponentLifespan();
                    lifespan.type = ComponentType.getEnum(DomUtils.getInstance().getNodeAttribute(element, "type"));
                    lifespan.left = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(element, "left"));
                    lifespan.total = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(element, "total"));
                    ecoRobotListener.onLifeSpan(lifespan);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("CleanReport".equals(td)) {
                // CleanReport reads from the first child; with no child, no callback fires.
                Node item = element.getFirstChild();

                if (item != null) {
                    CleanState cleanState = new CleanState();
                    cleanState.type = CleanType.getEnum(DomUtils.getInstance().getNodeAttribute(item, "type"));
                    cleanState.speed = CleanSpeed.getEnum(DomUtils.getInstance().getNodeAttribute(item, "speed"));
                    cleanState.status = CleanStatus.getEnum(DomUtils.getInstance().getNodeAttribute(item, "st"));
                    // mid is read only for SPOT_AREA. Because split drops trailing empty items,
                    // "2,4," gives mids [2, 4], and a single "6" gives [6].
                    if (cleanState.type == CleanType.SPOT_AREA) {
                        String midStr = DomUtils.getInstance().getNodeAttribute(item, "mid");
                        if (!TextUtils.isEmpty(midStr)) {

                            if (midStr.contains(",")) {
                                String[] midsStr = midStr.split(",");
                                //末尾空项不计
                                int size;
                                if (TextUtils.isEmpty(midsStr[midsStr.length - 1])) {
                                    size = midsStr.length - 1;
                                } else {
                                    size = midsStr.length;
                                }
                                int[] mids = new int[size];
                                for (int i = 0; i < mids.length; i++) {
                                    mids[i] = Integer.parseInt(midsStr[i]);
                                }
                                cleanState.mids = mids;
                            } else {
                                int[] mids = new int[]{Integer.parseInt(midStr)};
                                cleanState.mids = mids;
                            }
                        }
                    }

                    String pstStr = DomUtils.getInstance().getNodeAttribute(item, "p");
                    // p must hold an even number of values, read pairwise: "1,2,3,4" gives points
                    // (1,2) and (3,4), while "1,2,3" is ignored and point stays unset.
                    if (!TextUtils.isEmpty(pstStr)) {
                        String[] ps = pstStr.split(",");
                        if (ps != null && ps.length > 0 && ps.length % 2 == 0) {
                            Position[] positionSet = new Position[ps.length / 2];
                            for (int i = 0; i < (ps.length / 2); i++) {
                                positionSet[i] = new Position(Float.parseFloat(ps[i * 2]), Float.parseFloat(ps[i * 2 + 1]));
                            }
                            cleanState.point = positionSet;
                        }
                    }

                    CleanStatus cleanStatus = cleanState.status;
                    if (cleanStatus != null) {
                        // rsn is read as a stop reason for HALTED and as a start reason for
                        // CLEANNING. HALTED also fills area a, distance l and start time sts, each
                        // 0 when empty.
                        if (CleanStatus.HALTED == cleanStatus) {
                            cleanState.stopReason = CleanStopReason.getEnum(DomUtils.getInstance().getNodeAttribute(item, "rsn"));
                            cleanState.areaSize = Integer.valueOf(TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(item, "a")) ? "0" : DomUtils.getInstance().getNodeAttribute(item, "a"));
                            cleanState.last_distance = Integer.valueOf(TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(item, "l")) ? "0" : DomUtils.getInstance().getNodeAttribute(item, "l"));
                            cleanState.startTime = Long.valueOf(TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(item, "sts")) ? "0" : DomUtils.getInstance().getNodeAttribute(item, "sts"));

                        } else if (CleanStatus.CLEANNING == cleanStatus) {
                            cleanState.startReason = CleanStartReason.getEnum(DomUtils.getInstance().getNodeAttribute(item, "rsn"));
                        }
                    }
                    String deep = DomUtils.getInstance().getNodeAttribute(item, "deep");
                    // deep is optional and parsed only when non-empty.
                    if (!TextUtils.isEmpty(deep)) {
                        cleanState.deep = Integer.valueOf(deep);
                    }
                    ecoRobotListener.onCleanReport(cleanState);
                }
            } else if ("Sched".equals(td)) {
                // Sched: each child gives one schedule. h and m are required here, and a child
                // that fails to parse is skipped while the rest are kept, unlike
                // GetSched_Protocol, which defaults them to 0. Nested command fields are not read.
                NodeList nodeList = element.getChildNodes();
                ArrayList<Schedule> schedules = new ArrayList<>();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    try {
                        Schedule schedule = new Schedule();
                        Node item = nodeList.item(i);
                        schedule.name = DomUtils.getInstance().getNodeAttribute(item, "n");
                        schedule.on = "1".equals(DomUtils.getInstance().getNodeAttribute(item, "o"));
                        schedule.hour = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(item, "h"));
                        schedule.minute = Integer.valueOf(DomUtils.getInstance().getNodeAttribute(item, "m"));
                        schedule.repeat = Day.parseWeeks(DomUtils.getInstance().getNodeAttribute(item, "r"));
                        schedule.schedSource = SchedSource.getEnum(DomUtils.getInstance().getNodeAttribute(item, "f"));
                        schedules.add(schedule);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                ecoRobotListener.onSched(schedules);
            } else if ("error".equals(td)) {
                // error: a non-empty errs goes to onErr as a list of whatever DeviceErr.getEnum
                // returns, without the null filtering GetError_Protocol applies.
                String errStr = DomUtils.getInstance().getNodeAttribute(element, "errs");
                if (!TextUtils.isEmpty(errStr)) {
                    String[] errStrs = errStr.split(",");
                    ArrayList<DeviceErr> errs = new ArrayList<>();
                    for (String err : errStrs) {
                        errs.add(DeviceErr.getEnum(err));
                    }
                    ecoRobotListener.onErr(errs);
                } else {
                    // Without errs, a non-empty errno becomes onActionError(errno, action, error).
                    // With neither, onErr receives null.
                    if (!TextUtils.isEmpty(DomUtils.getInstance().getNodeAttribute(element, "errno"))) {
                        ecoRobotListener.onActionError(Integer.valueOf(DomUtils.getInstance().getNodeAttribute(element, "errno")), DomUtils.getInstance().getNodeAttribute(element, "action"),
                                DomUtils.getInstance().getNodeAttribute(element, "error"));
                    } else {
                        ecoRobotListener.onErr(null);
                    }
                }
            } else if ("errors".equals(td)) {
                // errors: the list comes from attribute new instead of errs, with the same
                // onErr(null) fallback.
                String errStr = DomUtils.getInstance().getNodeAttribute(element, "new");
                if (!TextUtils.isEmpty(errStr)) {
                    String[] errStrs = errStr.split(",");
                    ArrayList<DeviceErr> errs = new ArrayList<>();
                    for (String err : errStrs) {
                        errs.add(DeviceErr.getEnum(err));
                    }
                    ecoRobotListener.onErr(errs);
                } else {
                    ecoRobotListener.onErr(null);
                }
            } else if ("MapSt".equals(td)) {
                // MapSt pushes are mapped exactly like the GetMapSt_Protocol reply.
                MapBuildState mapBuildState = new MapBuildState();
                mapBuildState.mapStatus = MapBuildStatus.getEnum(DomUtils.getInstance().getNodeAttribute(element, "st"));
                mapBuildState.mapBuildReloc = MapBuildReloc.getEnum(DomUtils.getInstance().getNodeAttribute(element, "reloc"));
                mapBuildState.mapMethod = MapBuildMethod.getEnum(DomUtils.getInstance().getNodeAttribute(element, "method"));
                mapBuildState.mapBuildInfo = MapBuildInfo.getEnum(DomUtils.getInstance().getNodeAttribute(element, "info"));
                ecoRobotListener.onMapSt(mapBuildState);
            } else if ("AirCleanSt".equals(td)) {
                String a = DomUtils.getInstance().getNodeAttribute(element, "a");
                String startTime = DomUtils.getInstance().getNodeAttribute(element, "s");
                String l = DomUtils.getInstance().getNodeAttribute(element, "l");
                String t = DomUtils.getInstance().getNodeAttribute(element, "t");
                CleanStatistics cleanStatistics = new CleanStatistics();
                // AirCleanSt: parsed like GetCleanStatistics_Protocol, with empty a, s and l
                // becoming 0.
                cleanStatistics.cleanedArea = TextUtils.isEmpty(a) ? 0 : Integer.valueOf(a);
                cleanStatistics.startCleanTimestamp = TextUtils.isEmpty(startTime) ? 0 : Long.valueOf(startTime);
                cleanStatistics.lastTime = TextUtils.isEmpty(l) ? 0 : Long.valueOf(l);
                cleanStatistics.trigger = Trigger.getEnum(t);
                ecoRobotListener.onCleanStatistics(cleanStatistics);
            } else if ("Pos".equals(td)) {
                DevicePosition devicePosition = new DevicePosition();
                String posType = DomUtils.getInstance().getNodeAttribute(element, "t");
                String pStr = DomUtils.getInstance().getNodeAttribute(element, "p");
                if (!TextUtils.isEmpty(pStr)) {
                    // Coordinates are mapped as value / 10 + 2000 in float arithmetic, so
                    // p="155,-30" gives x 2015.5 and y 1997.0, unlike the truncating integer
                    // division in GetDevicePosition_Protocol.
                    devicePosition.position.x = Float.valueOf(pStr.split(",")[0]) / 10 + 2000;
                    devicePosition.position.y = Float.valueOf(pStr.split(",")[1]) / 10 + 2000;
                    String a = DomUtils.getInstance().getNodeAttribute(element, "a");
                    if (!TextUtils.isEmpty(a)) {
                        devicePosition.angle = Integer.valueOf(a);
                    }
                }
                // t equal to "p" reports a robot position. Any other t, including empty, is
                // treated as a charger position, with the angle copied onto the Position.
                if ("p".equals(posType)) {
                    ecoRobotListener.onRobotPosionChange(devicePosition);
                } else {
                    Position robotPp = devicePosition.position;
                    robotPp.angle = devicePosition.angle;
                    ecoRobotListener.onRobotChargePosionChange(robotPp);
                }
            } else if ("AppWorkMode".equals(td)) {
                String m = DomUtils.getInstance().getNodeAttribute(element, "m");
                // AppWorkMode: m maps through AppWorkMode.getEnum.
                ecoRobotListener.onAppWorkMode(AppWorkMode.getEnum(m));
            } else if ("evt".equals(td)) {
                String e = DomUtils.getInstance().getNodeAttribute(element, "e");
                // evt: e maps through EventType.getEnum.
                ecoRobotListener.onEvent(EventType.getEnum(e));
            } else if ("WaterBoxInfo".equals(td)) {
                String on = DomUtils.getInstance().getNodeAttribute(element, "on");
                // WaterBoxInfo: on is passed as raw text, not as a boolean.
                ecoRobotListener.onWaterBoxInfo(on);
            } else if ("DustCaseST".equals(td)) {
                String st = DomUtils.getInstance().getNodeAttribute(element, "st");
                // DustCaseST: st is passed as raw text.
                ecoRobotListener.onDustCase(st);
            } else {
                // Unrecognised non-empty td values are handed to the listener unparsed.
                ecoRobotListener.onRecevieCtl(element);
            }
        }
    }


}
