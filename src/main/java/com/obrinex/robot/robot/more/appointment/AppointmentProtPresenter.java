/*
 * Manages schedules for devices reached as AbstractRobotDevice, where the schedule list comes back
 * asynchronously through notifyResult under the name "CALCED_sched" and not in the request
 * callback. loadSchedules clears the loaded flag and requests properties. The first later delivery
 * is reported as a load, and each delivery after that as a modify or a delete. Add, modify and
 * delete go through setSched with an act string, and in those requests only failures reach the
 * view. The block-range check works as in the local presenter.
 */
package com.obrinex.robot.robot.more.appointment;

import android.text.TextUtils;

import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class AppointmentProtPresenter extends AbstractAppointPresenter {
    private String protName = "AppointmentVMAliProt";
    protected AbstractRobotDevice dataProvider;
    /**
     * Set by the first "CALCED_sched" delivery after loadSchedules, which clears it; it decides
     * whether a delivery counts as a load or as a change.
     */
    private boolean loaded;

    public AppointmentProtPresenter(String robotSn) {
        super(robotSn);
        loaded = false;
        dataProvider = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(robotSn);
    }

    /**
     * Maps the "type" member of the content JSON as follows: "1" gives AUTO, "2" BORDER, "4"
     * SPOT_AREA and "5" SPOT. Empty content or any other value falls back to AUTO. Non-empty
     * content must parse as a JSON object with a "type" member.
     */
    private AppointCleanType parseCleanType(Sched sched) {

        String contentStr = sched.getContent().getJsonStr();
        AppointCleanType scheduleType = AppointCleanType.AUTO;
        if (!TextUtils.isEmpty(contentStr)) {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(contentStr);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String typeStr = jsonObject.get("type").getAsString();
            if (!TextUtils.isEmpty(typeStr)) {
                switch (typeStr) {
                    case "1":
                        scheduleType = AppointCleanType.AUTO;
                        break;
                    case "2":
                        scheduleType = AppointCleanType.BORDER;
                        break;
                    case "4":
                        scheduleType = AppointCleanType.SPOT_AREA;
                        break;
                    case "5":
                        scheduleType = AppointCleanType.SPOT;
                        break;
                }
            }
        }
        return scheduleType;
    }


    @Override
    public void loadSchedules() {
        loaded = false;
        dataProvider.getPropertiesRequest(new ResultCallback() {

            @Override
            public void onSuccess(RespHeader header, BaseRespBody data) {
                // The view is told here only when the data store holds no "CALCED_sched" entry,
                // and it gets whatever schedList currently holds; otherwise the list reaches the
                // view through notifyResult.
                Object sched = dataProvider.getDataStore().getData("CALCED_sched");
                if (sched == null && view != null) {
                    view.onSchedulesLoaded(schedList);
                }
            }


            @Override
            public void onFail(int errno, String error) {
                if (view != null)
                    view.onError(AppointmentViewCallback.TAG_GET_SCHED);
            }
        });

    }

    @Override
    protected Object createCleanView() {
        return dataProvider.getConfigMap().get("appointment");
    }

    @Override
    public int[] getTimeRange() {
        return spotAreaIds;
    }

    @Override
    public void notifyResult(int errNo, String name, Object value, Object obj) {
        // name must be non-null, and only an ArrayList payload under "CALCED_sched" is handled.
        if (name.equals("CALCED_sched") && TypeUtils.isClassNamed(obj, ArrayList.class.getName())) {
            if (!loaded) {
                // loaded is set even with no view attached, and in that case the list is not
                // stored.
                loaded = true;
                if (view != null) {
                    // schedList and obj are now the same list, so refreshSchedules must get a
                    // clone: it clears schedList before it iterates, and iterating the original
                    // would find it empty.
                    schedList = (ArrayList) obj;
                    refreshSchedules((ArrayList<Sched>) schedList.clone());
                    view.onSchedulesLoaded(schedList);
                }
            } else if (view != null) {
                // A list of the same non-zero size counts as a modification, for example 3 before
                // and 3 after. Any size change, or a previous list that is null or empty, goes to
                // onDeleted.
                boolean modified = schedList != null && schedList.size() != 0 && schedList.size() == ((ArrayList) obj).size();
                schedList = (ArrayList<Sched>) obj;
                refreshSchedules((ArrayList<Sched>) schedList.clone());
                if (modified) {
                    view.onModified();
                } else {
                    view.onDeleted();
                }
            }
        }
    }

    @Override
    public void deleteSchedule(Sched sched) {
        if (sched != null) {
            sched.setAct("del");
            sendSchedule(sched, AppointmentViewCallback.TAG_DEL_SCHED);
        }
    }

    @Override
    public boolean isInBlockRange(Sched sched) {
        // The cast requires getOption to return an AppointOptionBase or a subclass.
        AppointOptionBase option = (AppointOptionBase) getOption();
        if (option != null && option.isBlockCheck()) {
            Object block = dataProvider.getDataStore().getData("CALCED_block");
            if (!TypeUtils.isClassNamed(block, Block.class.getName()))
                return false;
            Block blockData = (Block) block;
            // An incomplete or disabled block never blocks a schedule, so parsing only happens for
            // enabled blocks that have both times.
            if (TextUtils.isEmpty(blockData.getStart()) || TextUtils.isEmpty(blockData.getEnd()) || blockData.getEnable() == null || blockData.getEnable() == 0)
                return false;
            int bsh = Integer.parseInt(blockData.getStart().split(":")[0]);
            int bsm = Integer.parseInt(blockData.getStart().split(":")[1]);
            int beh = Integer.parseInt(blockData.getEnd().split(":")[0]);
            int bem = Integer.parseInt(blockData.getEnd().split(":")[1]);
            spotAreaIds[0] = bsh;
            spotAreaIds[1] = bsm;
            spotAreaIds[2] = beh;
            spotAreaIds[3] = bem;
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
     * Clears schedList and refills it from the given list, registering each entry through
     * addToList with its parsed type. A null list leaves schedList untouched. The argument must
     * not be schedList itself.
     */
    protected void refreshSchedules(ArrayList<Sched> schedules) {
        if (schedules != null) {
            this.schedList.clear();
            for (Sched sched : schedules) {
                addToList(sched, parseCleanType(sched));
                this.schedList.add(sched);
            }
        }
    }

    /**
     * notifyViewRefresh runs before the request. On success no view method is called here; only a
     * failure reaches the view, through onError with the tag.
     */
    protected void sendSchedule(Sched sched, final String how) {
        if (sched != null) {
            notifyViewRefresh();
            dataProvider.setSched(sched, new ResultCallback()

            {

                @Override
                public void onSuccess(RespHeader header,BaseRespBody data) {
                    switch (how) {
                        case AppointmentViewCallback.TAG_ADD_SCHED:
                            break;
                        case AppointmentViewCallback.TAG_MOD_SCHED:
                            break;
                        case AppointmentViewCallback.TAG_DEL_SCHED:
                            break;
                    }
                }

                @Override
                public void onFail(int errno, String error) {
                    if (view != null)
                        view.onError(how);
                }
            }

            );
        }
    }

    @Override
    public void modifySchedule(Sched sched) {
        if (sched != null) {
            sched.setAct("mod");
            sendSchedule(sched, AppointmentViewCallback.TAG_MOD_SCHED);
        }
    }

    @Override
    public void loadExtras() {

    }

    @Override
    public boolean isEditing() {
        // Always false for this presenter.
        return false;
    }
}
