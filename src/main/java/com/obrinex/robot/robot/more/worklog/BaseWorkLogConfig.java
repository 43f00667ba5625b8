/*
 * Holds the display switches and robot context for the work-log screens, and opens the detail
 * screens for a chosen clean log. Adapters read the is and can flags while binding rows, and the
 * fluent setters return this so they can be chained after construction. setStatistics and
 * setRobotName must be called before an open method for the launched screen to get statistics,
 * model, logic id and name. addCommonExtras adds the summary only when sharing is on and
 * statistics exist. The shown subclasses change defaults in their constructors or override
 * canShowDetail and openImageDetail.
 */
package com.obrinex.robot.robot.more.worklog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.elnolor.lib_iot_client.robot.CleanSum;

import java.util.ArrayList;

/**
 * 扫地记录界面通用配置
 */
public class BaseWorkLogConfig implements WorkLogConfig {
    /**
     * These are the defaults for a plain base config; the constructor overwrites showCount and
     * showArea, and subclasses may change the rest.
     */
    protected boolean showCount = true;
    protected boolean showMap = true;
    protected boolean showExtra = true;
    protected boolean showArea = true;
    protected boolean showTime = true;
    protected boolean shareEnabled = false;
    protected boolean showHint = true;
    protected boolean v2Mode = false;
    protected int layoutType;
    protected CleanSum cleanSum;
    protected TotalStatisticsData statistics;
    protected String robotName;
    protected String robotModel;
    protected String appointLogicId;

    /**
     * The boolean argument sets both showCount and showArea, so a config built with false hides
     * the counts and also the area part of the row summary in both list adapters.
     */
    public BaseWorkLogConfig(int layout, boolean cleanSum) {
        layoutType = layout;
        showCount = cleanSum;
        showArea = showCount;
    }

    @Override
    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public boolean canShowDetail(CleanLogModel model) {
        // A row can be opened only when the model is super, has a clean type and has a clean log
        // whose imageUrl is non-empty; the && chain stops before reading imageUrl when
        // getCleanLog() is null.
        return model.isSuper() && model.getCleanType() != null && model.getCleanLog() != null && !TextUtils.isEmpty(model.getCleanLog().imageUrl);
    }

    @Override
    public WorkLogConfig setV2Mode(boolean mode) {
        v2Mode = mode;
        return this;
    }

    @Override
    public boolean isShowCount() {
        return showCount;
    }

    @Override
    public void setStatistics(TotalStatisticsData stats, String model, String did) {
        this.statistics = stats;
        robotModel = model;
        appointLogicId = did;
    }

    @Override
    public boolean isShowTime() {
        return showTime;
    }

    @Override
    public boolean isShowExtra() {
        return showExtra;
    }

    @Override
    public void openImageDetail(Activity activity, CleanLogModel model) {
        // The image URL below is read straight from getCleanLog(), so callers are expected to pass
        // models that canShowDetail accepts.
        if (!model.isSuper()) {
            return;
        }
        CleanDetailImage image = new CleanDetailImage(model.getStartCleanTimestamp(),
                model.getCleanedArea(), model.getLastTime(), model.getCleanLog().imageUrl, model.getCleanType());
        Intent i = new Intent(activity, WorkLogDetailImageActivity.class);
        i.putExtra("extra_cleanlog", image);
        i.putExtra("extra_share", shareEnabled);
        addCommonExtras(i);
        activity.startActivity(i);
    }

    @Override
    public boolean isV2Mode() {
        return v2Mode;
    }

    @Override
    public void openDetailGallery(Activity activity, CleanLogModel model, ArrayList<CleanLogModel> cleanLogs) {
        if (!model.isSuper()) {
            return;
        }
        // Outside v2 mode this method does nothing, so only v2 callers get a detail screen.
        if (v2Mode){
            ArrayList<ParCleanLog> parcleanLogs = new ArrayList<>();
            int initialPosition = 0;
            int nCurrentPosition = 0;
            // 只保留带地图图片和清扫类型的记录，并定位当前记录在其中的位置
            for (int i = 0; i < cleanLogs.size(); i++) {
                CleanLogModel cleanLog = cleanLogs.get(i);
                if (cleanLog != null  && cleanLog.getCleanLog() != null &&
                        !TextUtils.isEmpty(cleanLog.getCleanLog().imageUrl) && cleanLog.getCleanLog().cleanType != null){
                    // Example: logs [A without image, B, C] with model C give parcleanLogs [B, C]
                    // and initialPosition 1, because nCurrentPosition counts only the kept
                    // entries.
                    parcleanLogs.add(new ParCleanLog(cleanLog));
                    // Matching uses equals, so if the current model was filtered out or is not in
                    // the list the gallery opens at 0, and with duplicates the last match wins.
                    if (cleanLog.equals(model)) {
                        initialPosition = nCurrentPosition;
                    }
                    nCurrentPosition++;
                }
            }
            Intent intent = new Intent(activity, WorkLogDetailV2Activity.class);
            intent.putExtra("extra_share", shareEnabled);
            intent.putParcelableArrayListExtra("extra_cleanlogs", parcleanLogs);
            intent.putExtra("extra_current", initialPosition);
            intent.putExtra("appLogicId", appointLogicId);
            intent.putExtra("robotModel", robotModel);
            intent.putExtra("extra_robotname", robotName);
            addCommonExtras(intent);
            activity.startActivity(intent);
        }

    }

    @Override
    public boolean isShareEnabled() {
        return shareEnabled;
    }

    @Override
    public WorkLogConfig setShareEnabled(boolean share) {
        shareEnabled = share;
        return this;
    }

    @Override
    public boolean isShowMap() {
        return showMap;
    }

    @Override
    public boolean isShowHint() {
        return showHint;
    }

    @Override
    public WorkLogConfig setShowHint(boolean hint) {
        showHint = hint;
        return this;
    }

    @Override
    public boolean isShowArea() {
        return showArea;
    }

    @Override
    public WorkLogConfig setRobotName(String name) {
        robotName = name;
        return this;
    }

    @Override
    public String getRobotName() {
        return robotName;
    }

    protected void addCommonExtras(Intent i) {
        // The three statistics getters are unboxed through intValue, so each must be non-null
        // whenever statistics is set and sharing is on.
        if (shareEnabled && statistics != null) {
            i.putExtra("extra_cleansum", new CleanSumData(statistics.getCount().intValue(), statistics.getArea().intValue(), statistics.getTime().intValue()));
        }
        if (!TextUtils.isEmpty(robotModel)) {
            i.putExtra("robotModel", robotModel);
        }
    }
}
