/*
 * Callbacks through which AppointmentManager reports schedule request outcomes and cached map,
 * position and mode data to screens. Schedule read and write failures arrive through onSchedEvent
 * with one of the TAG_ constants, while most cached-data failures arrive as a null argument.
 */
package com.obrinex.module.appointment_v1;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v1.bean.MultiMap;
import com.obrinex.module.appointment_v1.bean.Pos;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.util.ArrayList;

public interface AppointmentListener {
    /**
     * These tags identify the request in onSchedEvent. TAG_GET_SCHED marks a failed schedule
     * load.
     */
    public static final String TAG_MOD_SCHED = "tag_mod_sched";
    public static final String TAG_ADD_SCHED = "tag_add_sched";
    public static final String TAG_DEL_SCHED = "tag_del_sched";
    public static final String TAG_GET_SCHED = "tag_get_sched";

    void onMapInfo(MapInfo mapInfo);

    void onSchedEvent(String tag);
    /**
     * Fired to every listener before each add, modify or delete request is encoded and sent.
     */
    void onBeforeSend();
    void onSchedAdded();
    void onSchedsLoaded(ArrayList<Sched> scheds);
    void onSchedModified();
    void onSchedDeleted();

    /**
     * success is false only when the block request itself failed. inBlockTime is true only when
     * the schedule's time falls inside an enabled block window.
     */
    void onBlockLoaded(boolean success, boolean inBlockTime);
    void onMapSet(MapSet mapSet);
    void onMapState(MapState mapState);
    void onPos(Pos pos);
    void onMultiMap(MultiMap multiMap);
    void onAdvancedMode(AdvancedMode advancedMode);
}
