/*
 * Fills in WorkLogActivityV2's log list screen with its own layout, time unit style, list adapter
 * and title bar background, and opens a log's detail page only for logs the helper can display.
 */
package com.obrinex.module.work_log_v2;

import android.widget.BaseAdapter;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;

import java.util.ArrayList;

public class WorkLogV2ActivityV2 extends WorkLogActivityV2 {


    @Override
    protected void setLogListVisible(boolean visible) {
        // The no-log hint shows exactly when the list is hidden.
        setViewVisible(AppResources.id.tv_no_log_hint, !visible);
        setViewVisible(AppResources.id.lv_log, visible);
    }

    @Override
    protected int getTimeUnitStyle() {
        return AppResources.style.slim_time_unit_small_v2;
    }

    public String getCurrentSelection() {
        return modelId;
    }


    @Override
    protected void initViews() {
        // The title bar background is set before the shared setup in super.initViews runs.
        TilteBarView titleBarView = findViewById(AppResources.id.tbv_head);
        titleBarView.setBackgroundRes(AppResources.drawable.deebot_top_view_bg);
        super.initViews();
    }

    @Override
    protected void openLogItem(ArrayList<CleanLogV2> cleanLogs, int index) {
        // Logs the helper rejects open nothing; accepted ones open with the whole list passed
        // along.
        if (helper.isDisplayable(cleanLogs.get(index))) {
            helper.openDetailPage(this, cleanLogs.get(index), cleanLogs);
        }
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<CleanLogV2> cleanLogs) {
        return new WorkLogListAdapter(this, cleanLogs, helper);
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.layout.worklog_v2_activity_v2;
    }
}
