/*
 * Drives backup-map restore for one robot. It downloads the backup list, applies a chosen map info
 * and updates which backup is the favorite, reporting each outcome to the registered
 * ReplaceMapListener with the matching code. The list is held in memory after download and edited
 * in place when a favorite change succeeds. Restore success does not come from the apply request.
 * It comes from a CALCED_multilayermap event whose first entry has the act restore.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

import android.content.Context;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ReplaceMapVM implements ReplaceMapModel {

    private List<BackupMapList> backupMapList;
    private ReplaceMapListener callback;
    private RobotDeviceBase robot;

    public ReplaceMapVM(RobotDeviceBase device) {
        robot = device;
        robot.addRobotListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{
                "CALCED_multilayermap",
        };
    }

    @Override
    public void onRobotEvent(
            int command,
            String robotSwitch,
            Object clazz,
            Object object) {

        Logger.log("ReplaceMapVM===>", robotSwitch);
        if (robotSwitch.equals("CALCED_multilayermap")) {
            MultiMapInfos multiMapInfos = (MultiMapInfos) object;
            ArrayList<RobotMapInfo> robotMapInfo = multiMapInfos.getInfo();
            // Only the first info entry is checked. A restore act there reports CODE_RESTORE
            // success; other acts, an empty or null list, or no listener do nothing.
            if (robotMapInfo != null && robotMapInfo.size() > 0) {
                if ("restore".equals(robotMapInfo.get(0).getAct())) {
                    if (callback != null)
                        callback.onSuccess(ReplaceMapListener.CODE_RESTORE);
                }
            }
        }
    }

    @Override
    public void downloadBackupList(Context context, String sn) {
        // The device context supplies this robot's sn, mid and resource, and the sn parameter is
        // passed alongside them as a separate argument.
        robot.loadBackupMapList(context, robot.getDeviceContext().deviceInfo.sn, robot.getDeviceContext().deviceInfo.mid, robot.getDeviceContext().deviceInfo.resource, sn, new EcoRobotResponseListener<List<BackupMapList>>() {
            @Override
            public void onResult(List<BackupMapList> result) {
                // Replaces any earlier list, even when no listener is set.
                backupMapList = result;
                if (callback != null)
                    callback.onSuccess(ReplaceMapListener.CODE_LIST_LOADED);
            }

            @Override
            public void onErr(int errno, String errstr) {
                if (callback != null)
                    callback.onError(ReplaceMapListener.CODE_LIST_LOADED);
            }
        });
    }

    @Override
    public List<BackupMapList> getBackupMapList() {
        return backupMapList;
    }

    @Override
    public void applyMapInfo(RobotMapInfo mapInfo) {
        // Success is silent here, because CODE_RESTORE success comes only from onRobotEvent. A
        // failed request reports CODE_RESTORE as an error.
        robot.setMultiMapInfo(mapInfo, new ResultCallback<MultiMapInfos>() {

            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MultiMapInfos> baseRespBody) {

            }

            @Override
            public void onFail(int errno, String errstr) {
                if (callback != null)
                    callback.onError(ReplaceMapListener.CODE_RESTORE);
            }
        });
    }

    @Override
    public void setCallback(ReplaceMapListener listener) {
        // Only one listener is kept. A later call replaces it, and null stops all reports.
        this.callback = listener;
    }

    @Override
    public void updateFavor(Context context, BackupMapList map) {
        robot.setBackupMapFavor(context, map, robot.getDeviceContext().iotDevice, new EcoRobotResponseListener() {
            @Override
            public void onErr(int errno, String errstr) {
                if (callback != null) {
                    callback.onError(ReplaceMapListener.CODE_FAVOR_SET);
                }
            }

            @Override
            public void onResult(Object result) {
                if (callback != null) {
                    // Runs only when a listener is set and expects the list to have been
                    // downloaded. Example: A is the favorite, B is not, and map is B with favor
                    // true. A is cleared and B is set, leaving one favorite. With favor false,
                    // only the matching entry is cleared.
                    for (BackupMapList m : backupMapList) {
                        if (map.getFavor()) {
                            m.setFavor(false);
                        }
                        if (m.getId().equals(map.getId())) {
                            m.setFavor(map.getFavor());
                        }
                    }
                    callback.onSuccess(ReplaceMapListener.CODE_FAVOR_SET);
                }
            }

        });
    }

}
