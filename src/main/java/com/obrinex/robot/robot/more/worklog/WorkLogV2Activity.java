/*
 * A variant of the work log list screen that supplies its own adapter, layout, time-unit style and
 * title bar background. It opens a detail gallery for a tapped log only when the log manager
 * allows it.
 */
package com.obrinex.robot.robot.more.worklog;

import android.widget.BaseAdapter;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.AppResources;

import java.util.ArrayList;

public class WorkLogV2Activity extends WorkLogActivity {

    @Override
    protected BaseAdapter createLogAdapter(final ArrayList<CleanLogModel> logs) {
        return new WorkLogV2Adapter(this, logs, logManager);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.worklog_v2_activity;
    }

    @Override
    protected void setLogListVisible(boolean hasLogs) {
        // The no-log hint and the list are always shown in opposite states.
        setViewVisible(AppResources.id.tv_no_log_hint, !hasLogs);
        setViewVisible(AppResources.id.lv_log, hasLogs);
    }

    @Override
    protected int getTimeUnitStyle() {
        return AppResources.style.slim_time_unit_small_v2;
    }

    @Override
    protected void openLogDetail(ArrayList<CleanLogModel> cleanLogs, int position) {
        if (logManager.canShowDetail(cleanLogs.get(position))) {
            // Scrolls the list to the tapped row before opening the gallery for that log and the
            // rest of the list.
            logListView.setSelection(position);
            logManager.openDetailGallery(this, cleanLogs.get(position), cleanLogs);
        }
    }

    public String getRobotName() {
        return robotName;
    }

    @Override
    protected void initViews() {
        TilteBarView tbv = findViewById(AppResources.id.tbv_head);
        // The title bar background is set before the parent's initViews runs.
        tbv.setBackgroundRes(AppResources.drawable.deebot_top_view_bg);
        super.initViews();
    }
}
