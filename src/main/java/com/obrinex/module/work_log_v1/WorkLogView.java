/*
 * Contract the presenter uses to drive the screen: loading state, errors, the clean-log list and
 * lifetime totals; TAG_GET_LIST is the error text sent when the log request fails.
 */
package com.obrinex.module.work_log_v1;

import android.content.Context;

import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.module.work_log_v1.bean.TotalStatisticsData;

import java.util.ArrayList;

public interface WorkLogView {
    public static final String TAG_GET_LIST = "tag_get_list";
    public static final String TAG_GET_TOTAL = "tag_get_total";

    void showCleanLogs(ArrayList<CleanLogV2> cleanLogs);

    void showError(String error);

    void showLoading();

    void showTotalStatistics(TotalStatisticsData totalStatisticsData);

    Context getContext();
}
