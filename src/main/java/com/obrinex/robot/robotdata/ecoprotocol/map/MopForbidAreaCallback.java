/*
 * Handles the reply to queryMapList's mw set request. On a zero code, it resets
 * MapManager.mopForbidArea to an emptied clone of the reply and points the cached RobotMapInfo for
 * the requested map at the same object. It then sends one detail request per listed entry. Each
 * detail request is answered by a MopSubSetCallback that shares this callback, the copied listing
 * and the requested map id.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

class MopForbidAreaCallback implements ResultCallback<MapSet> {

    /**
     * The caller's callback from queryMapList. MopSubSetCallback reports through it too.
     */
    final ResultCallback callback;
    final MapManager mapManager;
    /**
     * The layer that was requested. Its mid, not the reply's, keys the RobotMapInfo lookup and
     * every detail request.
     */
    final MapSet mapSet;

    MopForbidAreaCallback(MapManager mapManager, ResultCallback callback, MapSet mapSet) {
        this.mapManager = mapManager;
        this.callback = callback;
        this.mapSet = mapSet;
    }

    @Override
    public void onSuccess(final RespHeader header, BaseRespBody<MapSet> body) {
        if (!"0".equals(body.getCode())) {
            callback.onFail(Integer.parseInt(body.getCode()), body.getMsg());
            return;
        }
        if (body.getData() != null && body.getData().getSubsets() != null) {
            // The listing is copied into a list that MopSubSetCallback may shrink. It is kept
            // apart from mopForbidArea, whose list is emptied below and refilled by the detail
            // replies.
            final ArrayList<MapSubSet> subsets = new ArrayList<>(body.getData().getSubsets());
            mapManager.mopForbidArea = body.getData().clone();
            if (mapManager.mopForbidArea.getSubsets() == null) {
                mapManager.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
            } else {
                mapManager.mopForbidArea.getSubsets().clear();
            }
            RobotMapInfo info = mapManager.getRobotMapInfo(this.mapSet.getMid());
            if (info != null) {
                // The RobotMapInfo now holds the same object as mopForbidArea, so detail replies
                // fill both.
                info.mopForbidArea = mapManager.mopForbidArea;
            }
            // An empty listing sends no detail requests, so success is reported now.
            if (body.getData().getSubsets().size() == 0) {
                callback.onSuccess(header, null);
            }
            for (final MapSubSet oMapSubSet : body.getData().getSubsets()) {
                final MapSubSet mapSubSet = new MapSubSet();
                mapSubSet.setType("mw");
                mapSubSet.setMsid(body.getData().getMsid());
                // Detail requests and the cache lookup both use the map id that was requested.
                mapSubSet.setMid(this.mapSet.getMid());
                mapSubSet.setMssid(oMapSubSet.getMssid());
                mapSubSet.setSeq(oMapSubSet.getSeq());
                mapManager.mapService.getMapSubSet(mapSubSet, new MopSubSetCallback(this, subsets, mapSubSet));

            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(code, msg);
    }
}
