/*
 * Presents a robot's cleaning work log. It resolves the device protocol object by serial number,
 * loads the total statistics and then, depending on the config's hint flag, the list of clean-log
 * records. Each result, or an error tagged by request, goes to the attached WorkLogView2. Both
 * requests run asynchronously, so every callback checks again that a view is still attached before
 * it touches it.
 */
package com.obrinex.robot.robot.more.worklog;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import java.util.ArrayList;

public class WorkLogVM2 extends WorkLogPresenterBase {
    public static final String TAG = com.obrinex.robot.robot.more.worklog.WorkLogVM.class.getSimpleName();

    protected RobotDeviceBase protocol;

    public WorkLogVM2(String deviceId) {
        super(deviceId);
        // The result is cast to RobotDeviceBase, so a robot object of another type for this serial
        // fails here with a ClassCastException.
        protocol = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(deviceId);
    }

    @Override
    protected Object getCache() {
        return protocol.getCacheMap().get("worklog");
    }

    @Override
    public void loadTotalStats() {
        protocol.getTotalStats(new ResultCallback<TotalStatisticsData>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<TotalStatisticsData> baseRespBody) {
                statisticsData = baseRespBody.getData();
                if (view != null) {
                    ((WorkLogView2) view).showTotalStatistics(statisticsData);
                }

                // The hint flag is passed as isLoading, so the log list is fetched only when that
                // flag is true. The layout type lands in nextNumber, which refreshList does not
                // read.
                refreshList(getConfig().isShowHint(), getConfig().getLayoutType());
            }

            @Override
            public void onFail(int errCode, String result) {
                // On failure the list is not requested. The view gets TAG_GET_TOTAL so it can tell
                // this error from a list error.
                if (view != null) {
                    ((WorkLogView2) view).showError(WorkLogView2.TAG_GET_TOTAL);
                }
            }
        });
    }

    @Override
    public void refreshList(boolean isLoading, int nextNumber) {
        if (isLoading) {
            Logger.log(TAG, "=== Get clean Logs server");
            // The request needs the view's Context, so with no view attached nothing is fetched
            // and no callback fires.
            if (view != null) {
                protocol.getCleanLogs(((WorkLogView2) view).getContext(), protocol.getDeviceInfo().iotDevice.sn, protocol.getDeviceInfo().iotDevice.resource, new EcoRobotResponseListener<ArrayList<CleanLogRecord>>() {
                    @Override
                    public void onResult(final ArrayList<CleanLogRecord> result) {
                        setCleanLogs(result);
                        // Logs the size of cleanLogModels as left by setCleanLogs, not the size of
                        // the raw result.
                        Logger.log(TAG, "=== clean statistics " + cleanLogModels.size() + " ===");

                        if (view != null) {
                            ((WorkLogView2) view).showCleanLogs(cleanLogModels);
                        }
                    }

                    @Override
                    public void onErr(int errCode, String errInfo) {
                        if (view != null) {
                            ((WorkLogView2) view).showError(WorkLogView2.TAG_GET_LIST);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void notifyResult(int errCode, String msg, Object obj, Object extra) {

    }
}
