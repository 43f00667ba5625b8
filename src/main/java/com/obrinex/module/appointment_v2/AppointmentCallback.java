/*
 * Declares the listener contract for appointment results: four string tags for getting, adding,
 * modifying and deleting schedules, and one method per event covering advanced mode, map deletion,
 * reset and clearing, state flags, map data, messages, refresh, errors, schedules, multi-map data
 * and position; the shown code fixes no order among the calls.
 */
package com.obrinex.module.appointment_v2;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v2.bean.MapDeleteStatus;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v2.bean.MultiMap;
import com.obrinex.module.appointment_v2.bean.Pos;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.Sched;

import java.util.ArrayList;

/**
 * Callback interface for appointment module operations
 */
public interface AppointmentCallback {
    /**
     * Interface fields are implicitly public static final, so these tags are shared constants.
     */
    String GET_SCHED_TAG = "tag_get_sched";
    String ADD_SCHED_TAG = "tag_add_sched";
    String MOD_SCHED_TAG = "tag_mod_sched";
    String DEL_SCHED_TAG = "tag_del_sched";
    
    void onAdvancedModeChanged(AdvancedMode mode);
    void onMapDeleteStatus(MapDeleteStatus status);
    void onMapReset();
    void onMapCleared();
    /**
     * Carries two separate flags, so an implementer may see adding allowed while working is not,
     * or the reverse.
     */
    void onStateChanged(boolean canAddSched, boolean canSchedWork);
    void onMapSetLoaded(MapSet mapSet);
    void onMapInfoUpdated(MapInfo mapInfo);
    void onMapInfoLoaded(MapInfoV2 mapInfo);
    void onMessage(String message);
    void onMapStateChanged(MapState mapState);
    void onRefresh();
    /**
     * Has no parameters, so this call itself gives the implementer no detail about what failed.
     */
    void onError();
    void onSchedsLoaded(ArrayList<Sched> schedList);
    void onMultiMapLoaded(MultiMap multiMap);
    void onPosLoaded(Pos pos);
}
