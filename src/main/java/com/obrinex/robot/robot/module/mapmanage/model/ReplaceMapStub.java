/*
 * A ReplaceMapModel whose only working call is applyMapInfo, which hands the map info to the
 * device's setCachedMapInfo. Every other method does nothing or returns an empty or null value.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

import android.content.Context;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.List;

public class ReplaceMapStub implements ReplaceMapModel {

    private AbstractRobotDevice repository;

    public ReplaceMapStub(AbstractRobotDevice device) {
        this.repository = device;
    }

    @Override
    public String[] getListenerKeys() {
        // Returns no keys, and onRobotEvent ignores every event.
        return new String[0];
    }

    @Override
    public void onRobotEvent(
            int command,
            String robotSwitch,
            Object arg,
            Object object) {

    }


    @Override
    public void downloadBackupList(Context context, String sn) {

    }

    @Override
    public List<BackupMapList> getBackupMapList() {
        // Callers get null, not an empty list, so they must check before iterating.
        return null;
    }

    @Override
    public void applyMapInfo(RobotMapInfo mapInfo) {
        // Both outcomes are dropped, so nothing is reported back to the caller.
        repository.setCachedMapInfo(mapInfo, new ResultCallback<MultiMapInfos>() {

            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MultiMapInfos> baseRespBody) {

            }

            @Override
            public void onFail(int errno, String errstr) {

            }
        });
    }

    @Override
    public void setCallback(ReplaceMapListener listener) {

    }

    @Override
    public void updateFavor(Context context, BackupMapList map) {
    }
}
