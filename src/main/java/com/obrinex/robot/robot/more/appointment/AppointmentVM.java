/*
 * Connects the schedule screen to one robot. The request methods ask the robot for schedules, the
 * do-not-disturb window, the block switch and the map state, and notifyResult sorts every reply by
 * its tag. Schedule lists from the robot are kept raw in schedules and converted into Sched
 * entries in schedList for the view. Edits go the other way through toSchedule before add, modify
 * or delete requests are sent, and their outcomes come back later as key_msg events that become
 * view callbacks. isInBlockRange can only report true after a GetBlockTime reply has been stored,
 * which loadExtras requests.
 */
package com.obrinex.robot.robot.more.appointment;

import androidx.annotation.Keep;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.Day;
import com.elnolor.lib_iot_client.robot.MapBuildState;
import com.elnolor.lib_iot_client.robot.MapBuildStatus;
import com.elnolor.lib_iot_client.robot.Schedule;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 定时预约调度类
 * 用于定时预约数据的获取
 */
public class AppointmentVM extends AbstractAppointPresenter {
    static final String TAG = "AppointmentVM";
    /**
     * Looked up once in the constructor by serial number; every request in this class goes through
     * it.
     */
    protected AbstractRobot robotDevice;
    /**
     * Raw schedules from the last GetSched reply; toSchedule searches it by name so that edits
     * reuse the robot's own object.
     */
    protected ArrayList<Schedule> schedules;
    /**
     * Last do-not-disturb window received. It is null until a GetBlockTime reply of the right type
     * arrives, and a later reply of the wrong type does not change it.
     */
    private BlockTime blockTime;

    @Keep
    public AppointmentVM(String deviceId) {
        super(deviceId);
        // The robot is found by serial number through the shared factory; the cast assumes the
        // device found is an AbstractRobot.
        robotDevice = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(deviceId);
    }

    /**
     * 执行拉取预约列表指令
     */
    @Override
    public void loadSchedules() {
        Logger.log(TAG, "=== reqScheds ===");
        // The list arrives later, as a GetSched result in notifyResult.
        robotDevice.requestSchedules();
    }

    @Override
    protected Object createCleanView() {
        // Returns the robot's module registered under the key appointment instead of building a
        // new view.
        return robotDevice.getModuleMap().get("appointment");
    }

    /**
     * 获取额外数据，比如禁扰时间与地图数据
     */
    @Override
    public void loadExtras() {
        // Each reply comes back through notifyResult: GetBlockTime fills blockTime and GetMapSt
        // updates isLoading.
        robotDevice.requestBlockTime();
        robotDevice.requestSwitchState(SwitchType.BLOCK);
        robotDevice.requestMapState();
    }

    @Override
    public int[] getTimeRange() {
        // Returns the shared four-slot array that isInBlockRange fills with start hour, start
        // minute, end hour and end minute. It keeps its earlier contents until a valid window is
        // seen.
        return spotAreaIds;
    }

    /**
     * 根据返回的请求结果做出对应的处理
     */
    @Override
    public void notifyResult(int code, String tag, Object cacheObject, Object resultObject) {
        // Replies are told apart only by tag; a tag that matches no branch is ignored.
        if ("GetSched".equals(tag)) {
            if (TypeUtils.isListOf(resultObject, Schedule.class)) {
                // A reply that is not a list of Schedule still resets the list to empty, so the
                // view is told there are no schedules instead of keeping stale ones.
                setSchedules((ArrayList<Schedule>) resultObject);
            } else {
                setSchedules(new ArrayList<Schedule>());
            }
            Logger.log(TAG, "=== get sched " + this.schedules.size() + " ===");
            if (view != null) {
                // The view gets the converted Sched list, not the raw Schedule objects.
                view.onSchedulesLoaded(schedList);
            }

        } else if ("GetMapSt".equals(tag)) {
            if (TypeUtils.isClassNamed(resultObject, MapBuildState.class.getName())) {
                MapBuildState mapState = (MapBuildState) resultObject;
                // isLoading becomes true only when the map status is BUILT, and only this case
                // notifies the view; a reply of another type clears the flag without notifying.
                this.isLoading = mapState.mapStatus == MapBuildStatus.BUILT;
                this.notifyViewUpdate();
            } else {
                this.isLoading = false;
            }
        } else if ("key_msg".equals(tag)) {
            if (resultObject instanceof RobotMsgBean) {
                RobotMsgBean robotMsgBean = (RobotMsgBean) resultObject;
                // key names the request this message answers and flag says whether it succeeded. A
                // successful GetSched raises no callback here, because the list itself comes
                // through the GetSched tag.
                if ("GetSched".equals(robotMsgBean.key)) {
                    if (!robotMsgBean.flag) {
                        if (view != null) {
                            view.onError("tag_get_sched");
                        }
                    }
                } else if ("AddSched".equals(robotMsgBean.key)) {
                    if (robotMsgBean.flag) {
                        if (view != null) {
                            view.onAdded();
                        }
                    } else {
                        if (view != null) {
                            view.onError("tag_add_sched");
                        }
                    }

                } else if ("ModSched".equals(robotMsgBean.key)) {
                    if (robotMsgBean.flag) {
                        if (view != null) {
                            view.onModified();
                        }
                    } else {
                        if (view != null) {
                            view.onError("tag_mod_sched");
                        }
                    }
                } else if ("DelSched".equals(robotMsgBean.key)) {
                    if (robotMsgBean.flag) {
                        if (view != null) {
                            view.onDeleted();
                        }
                    } else {
                        if (view != null) {
                            view.onError("tag_del_sched");
                        }
                    }
                }
            }
        } else if (tag.equals("GetBlockTime")) {
            if (TypeUtils.isClassNamed(resultObject, BlockTime.class.getName())) {
                // A reply of another type leaves the earlier window in place.
                blockTime = (BlockTime) resultObject;
            }
        }
    }

    /**
     * 执行删除预约指令并刷新界面
     */
    @Override
    public void deleteSchedule(Sched sched) {
        // Only the schedule name is sent for deletion, but toSchedule still builds a full object;
        // a null Sched gives null and no request is sent.
        Schedule schedule = toSchedule(sched);
        Logger.log(TAG, "=== reqDelSched ===");
        if (schedule != null) {
            // The view is refreshed before the request goes out; the outcome arrives later as a
            // DelSched key_msg.
            this.notifyViewRefresh();
            robotDevice.requestDelSched(schedule.name);
        }

    }

    /**
     * 获取预约列表
     */
    @Override
    public ArrayList<Sched> getSchedules() {
        // Returns the live list that setSchedules clears and refills, not a copy.
        return this.schedList;
    }

    /**
     * Returns true only when three things hold: the option asks for a block check, the block
     * switch is on, and a window with valid start and end hours is known.
     */
    @Override
    public boolean isInBlockRange(Sched sched) {

        AppointOptionBase option = (AppointOptionBase) getOption();

        boolean isDisturb = false;
        // Switch states are read from the robot's data cache under SwitchOnOff; a missing map or a
        // null entry for the block switch counts as off.
        HashMap<String, Boolean> onfbooleanmap = (HashMap<String, Boolean>) robotDevice.getDataCache().get("SwitchOnOff");
        if (onfbooleanmap != null) {
            for (String key : onfbooleanmap.keySet()) {
                if (SwitchType.BLOCK.getValue().equals(key)) {
                    Boolean onOff = onfbooleanmap.get(key);
                    isDisturb = onOff != null ? onOff : false;
                }
            }
        }

        boolean isInTimeRange = false;
        if (option != null && option.isBlockCheck() && isDisturb) {

            if (TypeUtils.isClassNamed(blockTime, BlockTime.class.getName())) {
                // A negative hour at either end counts as no window. Hour 0 is a valid hour.
                if (blockTime.startHour >= 0 && blockTime.endHour >= 0) {
                    // The window is written into the shared array before the time check, so
                    // getTimeRange reports the last valid window seen.
                    spotAreaIds[0] = blockTime.startHour;
                    spotAreaIds[1] = blockTime.startMinute;
                    spotAreaIds[2] = blockTime.endHour;
                    spotAreaIds[3] = blockTime.endMinute;

                    // Times are joined without zero padding and parsed with the HH:mm pattern. For
                    // a schedule at 23:30 and a window from 22:0 to 8:0, those three dates are
                    // passed to isInCleanPeriod.
                    Date date = DateUtils.parse(sched.getHour() + ":" + sched.getMinute(), "HH:mm");
                    Date startDate = DateUtils.parse(blockTime.startHour +
                            ":" + blockTime.startMinute, "HH:mm");
                    Date endDate = DateUtils.parse(blockTime.endHour +
                            ":" + blockTime.endMinute, "HH:mm");
                    return isInCleanPeriod(date, startDate, endDate);
                }

            }
        }
        // Reached when any of the three conditions fails, so the answer here is false.
        return isInTimeRange;
    }


    /**
     * 发起添加请求并刷新场景
     */
    @Override
    public void addSchedule(Sched sched) {
        // A null Sched sends nothing; the result comes back as an AddSched key_msg.
        Schedule schedule = toSchedule(sched);
        Logger.log(TAG, "=== reqAddSched ===");
        if (schedule != null) {
            this.notifyViewRefresh();
            robotDevice.requestAddSched(schedule);
        }
    }

    /**
     * 将ota的Schedule转化为app的Sched
     */
    protected void setSchedules(ArrayList<Schedule> schedules) {
        // The shared list is emptied first so that it holds exactly the new reply; the raw list is
        // kept for later lookups by toSchedule.
        schedList.clear();
        this.schedules = schedules;
        for (Schedule schedule : schedules) {
            Sched sched = new Sched();
            sched.setSid(schedule.name);
            sched.setEnable(schedule.on ? 1 : 0);
            sched.setHour(schedule.hour);
            sched.setMinute(schedule.minute);
            // repeat, mids and type become the app's week string, range and clean type. A source
            // with no matching trigger leaves the trigger unset, and an unknown type falls back to
            // AUTO before addToList.
            sched.setRepeat(Day.getWeekStr(schedule.repeat));
            setScheduleRange(sched, schedule.mids);
            AppointTrigger trigger = AppointTrigger.findWithSource(schedule.schedSource);
            if (trigger != null) sched.setTrigger(trigger.getTrigger());
            AppointCleanType cleanType = AppointCleanType.findWithCleanType(schedule.type);
            if (cleanType == null) cleanType = AppointCleanType.AUTO;
            addToList(sched, cleanType);
            schedList.add(sched);
        }
    }

    /**
     * 将app的Sched转化为ota的Schedule
     */
    protected Schedule toSchedule(Sched sched) {
        if (sched == null) return null;
        Schedule schedule = null;
        // An existing Schedule whose name equals the sid is edited in place, so fields this method
        // does not set keep the robot's values; with no match or no cached list a new Schedule is
        // made.
        if (schedules == null || schedules.size() == 0) {
            schedule = new Schedule();
        } else {
            for (Schedule s : schedules) {
                if (s.name.equals(sched.getSid())) {
                    schedule = s;
                    break;
                }
            }
            if (schedule == null) schedule = new Schedule();
        }
        schedule.name = sched.getSid();
        schedule.on = sched.getEnable() == 1;
        schedule.hour = sched.getHour();
        schedule.minute = sched.getMinute();
        schedule.repeat = Day.parseWeeks(sched.getRepeat());
        int[] scheduleRange = getScheduleRange(sched);
        schedule.mids = scheduleRange;
        AppointTrigger trigger = AppointTrigger.findWithTrigger(sched.getTrigger());
        // Trigger and type are overwritten only when a match is found, so an unmatched value keeps
        // what the reused or new Schedule already had.
        if (trigger != null) schedule.schedSource = trigger.getSchedSource();
        AppointCleanType type = AppointCleanType.findWithProtType(getTypeName(sched));
        if (type != null) schedule.type = type.getCleanType();
        Logger.log(TAG, "=== schedule type: " + schedule.type);
        return schedule;
    }

    /**
     * 更新预约并刷新界面
     */
    @Override
    public void modifySchedule(Sched sched) {
        // The name is sent together with the full object; the outcome comes back as a ModSched
        // key_msg.
        Schedule schedule = toSchedule(sched);
        Logger.log(TAG, "=== reqModSched ===");
        if (schedule != null) {
            this.notifyViewRefresh();
            robotDevice.requestModSched(schedule.name, schedule);
        }
    }
}
