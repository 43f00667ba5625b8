/*
 * Handles one subset detail reply in the flow started by MopForbidAreaFetcher. If the requested
 * mssid is in the summary list, the reply is stamped with that mssid and appended to the manager's
 * mopForbidArea, which is reassigned to the RobotMapInfo for the fetcher's requested mid. When the
 * appended count equals the summary count, the fetcher's callback succeeds and clearSelection runs
 * on each mapStack entry; with 3 subsets that happens on the third reply. A failed reply goes
 * straight to the fetcher's callback.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.ArrayList;
import java.util.Iterator;

class MopForbidSubSetCallback  implements MapCallback<MapSubSet>{
    final ArrayList subsets;
    final MapSubSet requestSubSet;
    final MopForbidAreaFetcher fetcher;

    MopForbidSubSetCallback(MopForbidAreaFetcher fetcher, ArrayList subsets, MapSubSet requestSubSet) {
        this.fetcher = fetcher;
        this.subsets = subsets;
        this.requestSubSet = requestSubSet;
    }

    @Override
    public void onSuccess(MapSubSet result) {
        Iterator iterator = this.subsets.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            MapSubSet	mapSubSet = (MapSubSet) iterator.next();
            if (mapSubSet.getMssid().equalsIgnoreCase(this.requestSubSet.getMssid())) {
                // Stamping the requested mssid on the reply keeps it findable under the key used
                // in the summary.
                result.setMssid(this.requestSubSet.getMssid());
                found = true;
                break;
            }
        }
        if (found) this.fetcher.mapManager.mopForbidArea.getSubsets().add(result);
        RobotMapInfo info = this.fetcher.mapManager.getRobotMapInfo(this.fetcher.requestSet.getMid());
        if (info != null) info.mopForbidArea = this.fetcher.mapManager.mopForbidArea;
        if (this.subsets.size() == this.fetcher.mapManager.mopForbidArea.getSubsets().size()) {
            MapCallback cb = this.fetcher.callback;
            if (cb != null) {
                cb.onSuccess(null);
                for (MapInteraction mapInteraction : this.fetcher.mapManager.mapStack) {
                    mapInteraction.clearSelection();
                }
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        this.fetcher.callback.onFail(code, msg);
    }
}
