/*
 * Handles MapManager's reply to a mop forbid area ("mw") set request. For a non-null set with a
 * subset list, it replaces the manager's mopForbidArea with an emptied clone and shares that
 * object with the RobotMapInfo for the requested mid. It then sends one detail request per subset,
 * each answered by a MopForbidSubSetCallback that appends the detail and reports completion. An
 * empty set succeeds immediately, while a null set or subset list produces no callback at all.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.ArrayList;

class MopForbidAreaFetcher implements MapCallback<MapSet> {
    final MapManager mapManager;
    final MapSet requestSet;
    final MapCallback callback;

    MopForbidAreaFetcher(MapManager mapManager, MapSet requestSet, MapCallback callback) {
        this.mapManager = mapManager;
        this.requestSet = requestSet;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MapSet set) {
        if (set != null && set.getSubsets() != null) {
            ArrayList subsets = set.getSubsets();
            // Emptying the clone lets the subset callbacks count received details against the
            // summary size.
            this.mapManager.mopForbidArea = set.clone();
            if (this.mapManager.mopForbidArea.getSubsets() == null) {
                this.mapManager.mopForbidArea.setSubsets(new ArrayList());
            } else {
                this.mapManager.mopForbidArea.getSubsets().clear();
            }
            RobotMapInfo info = this.mapManager.getRobotMapInfo(requestSet.getMid());
            // Assigning the same object keeps the RobotMapInfo copy in step as details are
            // appended.
            if (info != null) info.mopForbidArea = this.mapManager.mopForbidArea;
            if (set.getSubsets().size() == 0) {
                this.callback.onSuccess(null);
            }
            for (MapSubSet mapSubSet : (ArrayList<MapSubSet>) subsets) {
                MapSubSet requestSubSet = new MapSubSet();
                requestSubSet.setType("mw");
                requestSubSet.setMsid(set.getMsid());
                // The detail requests use the current map's id, not requestSet's mid.
                requestSubSet.setMid((this.mapManager.mapInfo == null) ? "" : (this.mapManager.mapInfo.mapId + ""));
                requestSubSet.setMssid(mapSubSet.getMssid());
                requestSubSet.setSeq(mapSubSet.getSeq());
                this.mapManager.dataManager.getMapSubSet(requestSubSet, new MopForbidSubSetCallback(this, subsets, requestSubSet));
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        this.callback.onFail(code, msg);
    }
}
