/*
 * Callback contract through which schedule and map results reach a screen. It has one method for
 * each kind of loaded data (map info in two forms, map set, map state, positions, schedule list,
 * multi-map and advanced mode) and a map-delete status, plus plain success, cancel, finish and
 * reset signals. The four tag constants name the get, add, modify and delete schedule operations.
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

public interface AppointCallback {
    String GET_SCHED_TAG = "tag_get_sched";
    String ADD_SCHED_TAG = "tag_add_sched";
    String MOD_SCHED_TAG = "tag_mod_sched";
    String DEL_SCHED_TAG = "tag_del_sched";

    void onSuccess();
    void onCancel();

    void onMapDeleted(MapDeleteStatus deleteStatus);

    void onMapEditModeChanged(boolean isBatchEdit, boolean mapEdited);

    void onMapInfoLoaded(MapInfo mapInfo);

    void onMapSetLoaded(MapSet mapSet);

    void onMapInfoV2Loaded(MapInfoV2 mapInfo);

    void onMessage(String result);

    void onMapStateChanged(MapState mapState);

    void onFinish();

    void onReset();

    void onSchedListLoaded(ArrayList<Sched> schedList);

    void onMultiMapLoaded(MultiMap multiMap);
    void onPosLoaded(Pos pos);

    void onAdvancedModeLoaded(AdvancedMode advancedMode);
}
