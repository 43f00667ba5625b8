/*
 * Holds the display and behaviour options for the work-log list and starts the detail screen. The
 * list adapter reads the show flags, isAiOpen and isValidLog while binding rows. openDetail keeps
 * only logs with a type and an image URL, finds the tapped log's index in that filtered list and
 * sends it with the robot, share and AI settings to WorkLogDetailV2Activity. Setters such as
 * setStatistics, setShareEnabled and setAiOpen only affect the intent if they are called before
 * openDetail.
 */
package com.obrinex.module.work_log_v1;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.module.work_log_v1.bean.CleanLogBase;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.module.work_log_v1.bean.CleanSumData;
import com.obrinex.module.work_log_v1.bean.TotalStatisticsData;

import java.util.ArrayList;

public class WorkLogConfig {

    public String robotClass;
    protected String robotName;
    protected boolean showMode = true;
    protected TotalStatisticsData statistics;
    protected String startTime, endTime;
    protected boolean showTime = true;
    protected boolean showCleanType = true;
    protected boolean showArea = true;
    protected boolean showDuration = true;
    /**
     * Defaults to 20 unless set by the two-argument constructor.
     */
    protected int pageSize = 20;
    protected boolean shareEnabled = false;
    protected boolean loadEnabled = true;
    protected boolean showAiTimes = false;//是否显示AI次数（默认不展示）
    /**
     * Read by the list adapter for AI counts and passed to the detail screen as extra_aiopen.
     */
    protected boolean aiOpen = false;

    public WorkLogConfig() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRobotName() {
        return robotName;
    }

    /**
     * 机器产品型号
     */
    public String getRobotClass() {
        return robotClass;
    }

    public boolean isShowMode() {
        return showMode;
    }

    public boolean isShowCleanType() {
        return showCleanType;
    }

    public boolean isShowTime() {
        return showTime;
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

    public void onLogClicked(Activity activity, CleanLogV2 log) {

    }

    /**
     * Needs a non-null type and a non-empty imageUrl. openDetail applies the same test, so rows
     * marked valid are exactly those the detail screen receives.
     */
    public boolean isValidLog(CleanLogV2 log) {
        return log.type != null && !TextUtils.isEmpty(log.imageUrl);
    }

    public void setAiOpen(boolean aiOpen) {
        this.aiOpen = aiOpen;
    }

    /**
     * 打开详情页
     *
     * @param logs     所有的数据列表
     */
    public void openDetail(Activity activity, CleanLogV2 log, ArrayList<CleanLogV2> logs) {
        ArrayList validLogs = new ArrayList<>();
        int currentIndex = 0;
        int j = 0;
        // For logs [A valid, B without image, C valid] with C tapped, validLogs is [A, C] and
        // currentIndex is 1. A tapped log that is filtered out or absent leaves the index at 0,
        // and if several entries equal it, the last one's index wins.
        for (int i = 0; i < logs.size(); i++) {
            CleanLogBase log_ = logs.get(i);
            if (log_ != null && !TextUtils.isEmpty(log_.imageUrl) && log_.type != null) {
                validLogs.add(log_);
                if (log_.equals(log)) {
                    currentIndex = j;
                }
                j++;
            }
        }
        // The result returns to the calling activity's onActivityResult with request code 2015.
        Intent intent = new Intent(activity, WorkLogDetailV2Activity.class);
        intent.putExtra("extra_share", shareEnabled);
        intent.putParcelableArrayListExtra("extra_cleanlogs", validLogs);
        intent.putExtra("extra_current", currentIndex);
        intent.putExtra("extra_robotClass", robotClass);
        intent.putExtra("extra_robotname", robotName);
        intent.putExtra("extra_aiopen", aiOpen);
        putCleanSumExtra(intent);
        activity.startActivityForResult(intent, 2015);
    }

    /**
     * The clean-sum totals (count, area, time) are attached only when sharing is enabled and
     * statistics were set.
     */
    protected void putCleanSumExtra(Intent intent) {
        if (shareEnabled && statistics != null) {
            intent.putExtra("extra_cleansum", new CleanSumData(statistics.getCount(),
                    statistics.getArea(), statistics.getTime()));
        }
    }

    /**
     * showArea follows showMode, so passing false also hides the area in list rows.
     */
    public WorkLogConfig(int pageSize, boolean showMode) {
        super();
        this.pageSize = pageSize;
        this.showMode = showMode;
        this.showArea = showMode;
    }

    /**
     * The statistics supply the clean-sum extra in putCleanSumExtra.
     */
    public void setStatistics(TotalStatisticsData statistics, String startTime, String endTime) {
        this.statistics = statistics;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    /**
     * 设置机器产品型号
     */
    public void setRobotClass(String robotClass) {
        this.robotClass = robotClass;
    }

}
