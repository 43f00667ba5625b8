/*
 * Holds display and navigation settings for the work log screens: flags the list adapter reads to
 * decide what each row shows, robot identity values and optional statistics. openDetailPage
 * filters the log list down to entries that have a map image and a clean type. It then finds the
 * clicked entry's position in that filtered list and starts the detail activity with the logs and
 * settings as intent extras. Values are copied into the intent at call time, so setters called
 * afterwards do not reach that page.
 */
package com.obrinex.module.work_log_v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.module.work_log_v2.bean.CleanLog;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.bean.CleanSumData;
import com.obrinex.module.work_log_v2.bean.TotalStatisticsData;

import java.util.ArrayList;

public class WorkLogDetailConfig {
    public String robotClass;
    protected String dateLabel;
    protected String timeLabel;
    protected boolean showLogDate = true;
    protected boolean showLogTime = true;
    protected boolean showLogType = true;
    protected boolean showArea = true;
    protected boolean showDuration = true;
    protected int maxCount = 20;
    protected boolean shareEnabled = false;
    protected boolean showHeader = true;
    protected boolean stopOnEmpty = false;
    protected String robotName;
    protected boolean aiOpen = false;
    protected TotalStatisticsData statistics;

    public WorkLogDetailConfig() {
    }

    protected void addStatisticsExtra(Intent intent) {
        // Statistics are sent only when sharing is on and setStatisticsData has supplied a
        // non-null object; otherwise the intent carries no extra_cleansum.
        if (shareEnabled && statistics != null) {
            CleanSumData cleanSumData = new CleanSumData(statistics.getCount(), statistics.getArea(), statistics.getTime());
            intent.putExtra("extra_cleansum", cleanSumData);
        }
    }

    public boolean isDisplayable(CleanLogV2 cleanLog) {
        // Same test openDetailPage uses to filter logs, so a non-null entry passes here exactly
        // when it can appear in the detail page; a null cleanLog throws.
        return cleanLog.cleanType != null && !TextUtils.isEmpty(cleanLog.imageUrl);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getRobotName() {
        return robotName;
    }

    public String getRobotClass() {
        return robotClass;
    }

    public boolean isShowLogDate() {
        return showLogDate;
    }

    public boolean isShowLogType() {
        return showLogType;
    }

    public boolean isShowLogTime() {
        return showLogTime;
    }

    public boolean isShowArea() {
        return showArea;
    }

    public boolean isShowDuration() {
        return showDuration;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isAiOpen() {
        return aiOpen;
    }

    public void onItemClick(Activity activity, CleanLogV2 cleanLog) {

    }

    public void openDetailPage(Activity activity, CleanLogV2 cleanLog, ArrayList<CleanLogV2> allLogsFromModule) {
        // selectedPosition counts the kept entries; targetIndex records the kept position of the
        // clicked log and stays 0 when that log is not found.
        int selectedPosition = 0;
        int targetIndex = 0;
        ArrayList cleanLogs = new ArrayList();
        int size = allLogsFromModule.size();
        for (int i = 0; i < size; i++) {
            CleanLog cleanLog2 = (CleanLogV2) allLogsFromModule.get(i);
            if (cleanLog2 != null && !TextUtils.isEmpty(cleanLog2.imageUrl) && cleanLog2.cleanType != null) {
                cleanLogs.add(cleanLog2);
                // Matches by equals; if several entries equal the clicked log, the last one wins.
                // Example: logs [A without image, B, C] with C clicked give cleanLogs [B, C] and
                // targetIndex 1.
                if (cleanLog2.equals(cleanLog)) {
                    targetIndex = selectedPosition;
                }
                selectedPosition++;
            }
        }
        Intent intent = new Intent(activity, WorkLogDetailV2Activity.class);
        intent.putExtra("extra_share", shareEnabled);
        intent.putParcelableArrayListExtra("extra_cleanlogs", cleanLogs);
        intent.putExtra("extra_current", targetIndex);
        intent.putExtra("extra_robotClass", robotClass);
        intent.putExtra("extra_robotname", robotName);
        intent.putExtra("extra_aiopen", aiOpen);
        addStatisticsExtra(intent);
        activity.startActivity(intent);
    }

    public void setStatisticsData(TotalStatisticsData statistics, String dateLabel, String timeLabel) {
        this.statistics = statistics;
        this.dateLabel = dateLabel;
        this.timeLabel = timeLabel;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setAiOpen(boolean aiOpen) {
        this.aiOpen = aiOpen;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setRobotClass(String robotClass) {
        this.robotClass = robotClass;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    /**
     * Only showLogDate and showArea follow enabled; showLogTime, showLogType and showDuration keep
     * their default true.
     */
    public WorkLogDetailConfig(int maxCount, boolean enabled) {
        this.maxCount = maxCount;
        this.showLogDate = enabled;
        this.showArea = enabled;
    }
}
