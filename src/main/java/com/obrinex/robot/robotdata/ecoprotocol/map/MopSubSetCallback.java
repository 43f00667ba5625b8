/*
 * Handles one mw detail reply for MopForbidAreaCallback. It appends the reply, tagged with the
 * requested mssid, to mapManager.mopForbidArea, or drops the entry from the shared expected list
 * when the reply has no data. Once both lists are the same length, it reports success and clears
 * the layer caches.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

class MopSubSetCallback implements ResultCallback<MapSubSet> {

    /**
     * The copied listing, shared by every detail callback of one reply. Removing an entry here
     * lowers the count that all of them compare against.
     */
    final ArrayList subsets;
    final MapSubSet subset;
    final MopForbidAreaCallback outer;

    MopSubSetCallback(MopForbidAreaCallback outer, ArrayList subsets, MapSubSet subset) {
        this.outer = outer;
        this.subsets = subsets;
        this.subset = subset;
    }


    @Override
    public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
        for (MapSubSet oMapSubSet : (ArrayList<MapSubSet>) subsets) {
            if (oMapSubSet.getMssid().equalsIgnoreCase(subset.getMssid())) {
                if (body.getData() == null) {
                    subsets.remove(oMapSubSet);
                    break;
                }
                // The requested mssid is written onto the reply, so the stored entry keeps the key
                // it was listed under.
                body.getData().setMssid(subset.getMssid());
                this.outer.mapManager.mopForbidArea.getSubsets().add(body.getData());
                break;
            }
        }
        RobotMapInfo info = this.outer.mapManager.getRobotMapInfo(outer.mapSet.getMid());
        if (info != null) {
            info.mopForbidArea = this.outer.mapManager.mopForbidArea;
        }
        // Completion is detected by count. A reply without data is dropped from the expected list,
        // so the counts can still match.
        if (subsets.size() == this.outer.mapManager.mopForbidArea.getSubsets().size()) {
            if (this.outer.callback != null) {
                this.outer.callback.onSuccess(header, null);
                for (MapCallback call : this.outer.mapManager.layerStack) {
                    call.clearCache();
                }
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // A failed detail request leaves its entry in subsets. The count check for this listing
        // then no longer passes, and only this failure reaches the caller.
        this.outer.callback.onFail(code, msg);
    }
}
