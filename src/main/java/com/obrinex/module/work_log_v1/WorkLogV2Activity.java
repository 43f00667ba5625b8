/*
 * Shows the cleaning-log list through WorkLogActivity, adding its own layout, title-bar
 * background, time-unit style and adapter. Tapping a valid log opens the detail screen through
 * logHelper. When the detail screen returns, the list scrolls to the index it reports.
 */
package com.obrinex.module.work_log_v1;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;

import java.util.ArrayList;

import com.obrinex.log_system.EcoLogger;

public class WorkLogV2Activity extends WorkLogActivity {
    @Override
    protected int getTimeUnitStyle() {
        return AppResources.style.slim_time_unit_small_v2;
    }

    public String getSelectedLog() {
        return selectedLog;
    }

    @Override
    protected void initViews() {
        ((TilteBarView) findViewById(AppResources.id.tbv_head)).setBackgroundRes(AppResources.drawable.worklog_top_view_bg);
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE_DETAIL is handled; null data or a missing extra
        // throws inside the try and is swallowed, leaving the list position unchanged.
        if (requestCode == WorkLogDetailV2Activity.REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            EcoLogger.info(WorkLogActivity.TAG, "=== back from work log detail activity");
            try {
                int current = data.getExtras().getInt(WorkLogDetailV2Activity.EXTRA_SELECTION);
                logListView.setSelection(current);
            } catch (Exception e) {
                // nothing
            }
        }
    }

    @Override
    protected void onCleanLogClicked(ArrayList<CleanLogV2> datas, int position) {
        // Invalid logs are ignored; a valid one opens with the whole list so the detail gallery
        // can page through it.
        if (logHelper.isValidLog(datas.get(position))) {
            logHelper.openDetail(this, datas.get(position), datas);
        }
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<CleanLogV2> data) {
        return new WorkLogAdapter(this, data, logHelper);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.worklog_v2_activity_v1;
    }

    @Override
    protected void toggleLogVisibility(boolean showEmpty) {
        setViewVisible(AppResources.id.tv_no_log_hint, !showEmpty);
        setViewVisible(AppResources.id.lv_log, showEmpty);
    }

}
