/*
 * Contract for the work-log screen: it receives total statistics, the clean-log list and errors
 * tagged by request, shows or hides loading, and supplies the Context needed to fetch the logs.
 */
package com.obrinex.robot.robot.more.worklog;

import android.content.Context;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;

import java.util.ArrayList;

public interface WorkLogView2 extends ReadyListener {
    String TAG_GET_TOTAL = "tag_get_total";
    String TAG_GET_LIST = "tag_get_list";

    void showTotalStatistics(TotalStatisticsData data);

    void showError(String tag);

    void showLoading();

    void hideLoading();

    Context getContext();

    void showCleanLogs(ArrayList<CleanLogModel> list);
}
