/*
 * Callbacks the presenter drives: showLoading before each request, then onTotalStatistics and
 * onCleanLogsLoaded with results, or onError with a message or TAG_GET_LIST.
 */
package com.obrinex.module.work_log_v2;

import android.content.Context;

import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.bean.TotalStatisticsData;

import java.util.ArrayList;

public interface WorkLogView {
    String TAG_GET_LIST = "tag_get_list";
    String TAG_GET_TOTAL = "tag_get_total";

    Context getContext();

    void onCleanLogsLoaded(ArrayList<CleanLogV2> arrayList, String logType);

    void onError(String error);

    void onTotalStatistics(TotalStatisticsData totalStatisticsData);

    void showLoading();
}
