/*
 * Defines the callbacks a caller implements to receive cleaning logs, totals, loading and errors;
 * the two tag constants name the list and total requests.
 */
package com.obrinex.module.work_log_v1;

import android.content.Context;

import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.module.work_log_v1.bean.TotalStatisticsData;

import java.util.ArrayList;

public interface WorkLogCallback {
    String TAG_GET_LIST = "tag_get_list";
    String TAG_GET_TOTAL = "tag_get_total";

    Context getContext();

    void onError(String errMsg);

    void onLoading();

    void onLogsLoaded(ArrayList<CleanLogV2> list);

    void onTotalLoaded(TotalStatisticsData totalStatisticsData);
}
