/*
 * Manages a robot's cleaning schedules through the RobotDeviceBase that DeviceFactory returns for
 * the serial number. It loads the schedule list, sends add, modify and delete requests that each
 * carry an act string, and reports each outcome to the view callback, which may be null and is
 * checked before every use. It also tests whether a schedule's start time falls inside the
 * device's stored block period. The parsed block bounds are kept in the inherited array that
 * getTimeRange returns.
 */
package com.obrinex.robot.robot.more.appointment;

import android.text.TextUtils;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.DeviceFactory;

import java.util.ArrayList;

public class AppointmentLocalPresenter extends AbstractAppointPresenter {
    protected RobotDeviceBase protocolApi;

    public AppointmentLocalPresenter(String robotSn) {
        super(robotSn);
        // The cast assumes the device registered under this serial is a RobotDeviceBase; any other
        // type throws ClassCastException here.
        protocolApi = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(robotSn);
    }

    @Override
    public void loadSchedules() {
        protocolApi.getSchedList(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> data) {
                // Replaces the inherited schedList with the response list before the view is told,
                // so the view and later calls see the same list.
                schedList = data.getData();
                if (view != null)
                    view.onSchedulesLoaded(schedList);
            }

            @Override
            public void onFail(int errno, String error) {
                // The tag tells the view that it was the list fetch that failed.
                if (view != null)
                    view.onError(AppointmentViewCallback.TAG_GET_SCHED);
            }
        });
    }

    @Override
    protected Object createCleanView() {
        // The option object is the device config map's "appointment" entry.
        return protocolApi.getConfigMap().get("appointment");
    }

    @Override
    public void notifyResult(int resultCode, String source, Object data, Object extra) {

    }

    @Override
    public void loadExtras() {
        protocolApi.getMapState(new ResultCallback<MapState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapState> data) {

            }

            @Override
            public void onFail(int errno, String error) {

            }
        });
        // The block is fetched only while the data store has no "CALCED_block" entry, so once one
        // is stored, later calls skip this request.
        if (protocolApi.getDataStore().getData("CALCED_block") == null)
            protocolApi.getBlock(new ResultCallback<Block>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<Block> data) {

                }

                @Override
                public void onFail(int errno, String error) {

                }
            });
    }

    @Override
    public int[] getTimeRange() {
        // Returns the four block bounds from the last isInBlockRange call that got past its
        // checks: start hour, start minute, end hour, end minute.
        return spotAreaIds;
    }

    @Override
    public void deleteSchedule(Sched sched) {
        // A null schedule is ignored, and neither the view nor the device is contacted.
        if (sched != null) {
            sched.setAct("del");
            sendSchedule(sched, AppointmentViewCallback.TAG_DEL_SCHED);
        }
    }

    @Override
    public boolean isInBlockRange(Sched sched) {
        // getOption must yield an AppointOptionBase or a subclass; a null option means no block
        // check.
        AppointOptionBase option = (AppointOptionBase) getOption();
        if (option != null && option.isBlockCheck()) {
            Object block = protocolApi.getDataStore().getData("CALCED_block");
            // A missing entry or one of another class counts as not blocked; this check also
            // guards the cast below.
            if (!TypeUtils.isClassNamed(block, Block.class.getName()))
                return false;
            Block blockData = (Block) block;
            // A block without a start or end, or with enable null or 0, never blocks a schedule.
            if (TextUtils.isEmpty(blockData.getStart()) || TextUtils.isEmpty(blockData.getEnd()) || blockData.getEnable() == null || blockData.getEnable() == 0)
                return false;
            // Expects "H:mm"-style strings, for example "22:30", which gives bsh 22 and bsm 30; a
            // part that is not numeric throws NumberFormatException.
            int bsh = Integer.parseInt(blockData.getStart().split(":")[0]);
            int bsm = Integer.parseInt(blockData.getStart().split(":")[1]);
            int beh = Integer.parseInt(blockData.getEnd().split(":")[0]);
            int bem = Integer.parseInt(blockData.getEnd().split(":")[1]);
            // The array is filled before the comparison, so getTimeRange reflects this block even
            // when the result is false.
            spotAreaIds[0] = bsh;
            spotAreaIds[1] = bsm;
            spotAreaIds[2] = beh;
            spotAreaIds[3] = bem;
            // The schedule time is built without padding, for example hour 8 and minute 5 give
            // "8:5", and isInCleanPeriod decides whether it lies between start and end.
            return AbstractAppointPresenter.isInCleanPeriod(DateUtils.parse((sched.getHour() + ":" + sched.getMinute()), "HH:mm"), DateUtils.parse(blockData.getStart(), "HH:mm"), DateUtils.parse(blockData.getEnd(), "HH:mm"));
        }
        return false;
    }

    @Override
    public void addSchedule(Sched sched) {
        if (sched != null) {
            sched.setAct("add");
            sendSchedule(sched, AppointmentViewCallback.TAG_ADD_SCHED);
        }
    }

    /**
     * notifyViewRefresh runs before the request goes out. On success the tag selects onAdded,
     * onModified or onDeleted, and a tag outside these three calls nothing. On failure, onError
     * gets the same tag.
     */
    protected void sendSchedule(Sched sched, final String how) {
        if (sched != null) {
            notifyViewRefresh();
            protocolApi.setSched(sched, new ResultCallback<Sched>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<Sched> data) {
                    if (view != null) {
                        switch (how) {
                            case AppointmentViewCallback.TAG_ADD_SCHED:
                                view.onAdded();
                                break;
                            case AppointmentViewCallback.TAG_MOD_SCHED:
                                view.onModified();
                                break;
                            case AppointmentViewCallback.TAG_DEL_SCHED: {
                                view.onDeleted();
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onFail(int errno, String error) {
                    if (view != null)
                        view.onError(how);
                }
            });

        }
    }

    @Override
    public void modifySchedule(Sched sched) {
        if (sched != null) {
            // "mod" marks the request as a change to an existing schedule rather than a new one.
            sched.setAct("mod");
            sendSchedule(sched, AppointmentViewCallback.TAG_MOD_SCHED);
        }
    }
}
