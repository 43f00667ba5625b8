/*
 * Shows a device's cleaning-log screen: cumulative area, run count and duration totals above a
 * list of individual cleaning records. onModuleLoaded builds the WorkLogConfig from module
 * options, and onCreate lays out the views with it and asks a WorkLogPresenter for the totals.
 * Results come back through the WorkLogView callbacks: showTotalStatistics only caches the totals,
 * and showCleanLogs later hides the loading dialog, draws the cached totals and fills the list, so
 * totals arriving after the list are never drawn. Errors end in a timeout dialog that closes the
 * screen. Protected hooks for layout, adapter and time-unit style let subclasses restyle it.
 */
package com.obrinex.module.work_log_v1;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.AreaUnitUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.module.work_log_v1.bean.TotalStatisticsData;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WorkLogActivity extends BaseModuleActivity implements WorkLogView {
    static final String TAG = WorkLogActivity.class.getSimpleName();
    WorkLogPresenter presenter;
    protected String deviceId, deviceName;
    protected LoadingDialog2 loadingDialog;
    protected WorkLogConfig logHelper;
    /**
     * Cached by showTotalStatistics and drawn only when showCleanLogs runs.
     */
    protected TotalStatisticsData totalStats;
    /**
     * Same list object the adapter shows, so it reflects the in-place newest-first sort.
     */
    protected ArrayList<CleanLogV2> cleanLogs;
    protected TextView totalAreaText;
    protected TextView totalTimesText;
    protected TextView totalDurationText;
    protected TextView durationSignText;
    protected ListView logListView;
    protected String selectedLog;

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads logHelper, which onModuleLoaded assigns, with default settings when
        // module options are empty, so the config must already be loaded here.
        setContentView(getLayoutId());
        initViews();
        presenter = new WorkLogPresenter(this);
        // Robot name and class are copied into the config only when sharing is enabled; a missing
        // robot info gives an empty class rather than null.
        if (logHelper.isShareEnabled()) {
            logHelper.setRobotName(presenter.getRobotName());
            logHelper.setRobotClass(presenter.getRobotInfo() == null ? "" : presenter.getRobotInfo().getMid());
        }
        // Starts loading; nothing is drawn until the presenter calls back into the WorkLogView
        // methods below.
        presenter.requestTotalStatistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected int getLayoutId() {
        return R.layout.worklog_v2_activity_v1;
    }

    protected void initViews() {
        // Each summary block is shown or removed (GONE, not just hidden) according to a config
        // flag.
        setViewVisible(R.id.ll_clean_areas, logHelper.isShowMode());
        setViewVisible(R.id.ll_clean_times, logHelper.isShowTime());
        setViewVisible(R.id.ll_clean_duration, logHelper.isShowCleanType());
        totalAreaText = findViewById(R.id.tv_total_areas);
        totalTimesText = findViewById(R.id.tv_total_times);
        totalDurationText = findViewById(R.id.tv_total_duration);
        durationSignText = findViewById(R.id.tv_duration_sign);
        TextView txt_cumulative_area = findViewById(R.id.tv_area_sign);
        logListView = findViewById(R.id.lv_log);
        // The area label shows whatever unit AreaUnitUtils reports, matching the convertArea call
        // in showTotalStats.
        txt_cumulative_area.setText(AreaUnitUtils.getAreaUnit());
        setLocalizedTitle(R.id.tbv_head, "clean_log");
        setLocalizedText(R.id.tv_cumulative_area_name, "total_area_sum");
        setLocalizedText(R.id.tv_cumulative_times_name, "clean_times");
        setLocalizedText(R.id.tv_cumulative_duration_name, "total_time_sum");
        setLocalizedText(R.id.tv_no_log_hint, "schedule_empty");
        ((TilteBarView) findViewById(R.id.tbv_head)).setBackgroundRes(R.drawable.worklog_top_view_bg);
    }

    public void title_left(View view) {
        finish();
    }

    protected void toggleLogVisibility(boolean isEnabled) {
        // The empty hint and the list are never visible together.
        setViewVisible(R.id.tv_no_log_hint, !isEnabled);
        setViewVisible(R.id.lv_log, isEnabled);
    }


    protected void showLoadingDialog() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (isFinishing()) {
            return;
        }
        // Created lazily and reused, so repeated showLoading calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Overridable style applied to the "h" unit inside a combined hours-and-minutes duration.
     */
    protected int getTimeUnitStyle() {
        return R.style.slim_time_unit_small_v2;
    }

    @Override
    public void showCleanLogs(ArrayList<CleanLogV2> list) {
        hideLoadingDialog();
        cleanLogs = list;
        findViewById(R.id.fl_worklog).setVisibility(View.VISIBLE);
        // A null totalStats leaves the summary fields as they are.
        showTotalStats(totalStats);
        showCleanLogs2(list);
    }

    protected BaseAdapter createAdapter(ArrayList<CleanLogV2> list) {
        return new WorkLogAdapter(this, list, logHelper);
    }

    protected void showTotalStats(TotalStatisticsData statisticsData) {
        if (statisticsData == null) {
            return;
        }
        logHelper.setStatistics(statisticsData, deviceName, deviceId);
        EcoLogger.info(TAG, "=== Clean log GetCleanSum 清扫面积:" + statisticsData.getArea() + "    清扫时长----->" + statisticsData.getTime() + "    清扫次数---->" + statisticsData.getCount());
        // A null area counts as 0; the converted value is capped at six digits so it fits the
        // field.
        int area = AreaUnitUtils.convertArea(statisticsData.getArea() == null ? 0 : statisticsData.getArea()); // 面积
        if (area > 999999) {
            area = 999999;
        }
        int count = statisticsData.getCount() > 9999 ? 9999 : statisticsData.getCount();
        this.totalAreaText.setText("" + area);
        this.totalTimesText.setText("" + count);
        // Time is treated as seconds. At 360000 or more (100 hours) whole hours are shown, capped
        // at 999, e.g. 400000 gives "111" with "h".
        if (statisticsData.getTime() >= 360000) {
            int duration = statisticsData.getTime() / 3600;
            if (duration > 999) {
                duration = 999;
            }
            this.totalDurationText.setText("" + duration);
            this.durationSignText.setText("h");
        } else if (statisticsData.getTime() / 3600 == 0) {
            this.totalDurationText.setText("" + statisticsData.getTime() / 60);
            this.durationSignText.setText("min");
        } else {
            // Between 1 and 100 hours both parts are shown, e.g. 7500 gives "2h5" with "m" as the
            // trailing unit, and the "h" is restyled through getTimeUnitStyle.
            this.durationSignText.setText("m");
            String str = (statisticsData.getTime() / 3600) + "h" + (statisticsData.getTime() % 3600 / 60);
            SpannableString styledText = new SpannableString(str);
            styledText.setSpan(new TextAppearanceSpan(this, getTimeUnitStyle()), str.indexOf("h"), str.indexOf("h") + 1, 33);
            this.totalDurationText.setText(styledText, TextView.BufferType.SPANNABLE);
        }
    }

    protected void showCleanLogs2(final ArrayList<CleanLogV2> list) {
        // A null or empty list falls through to the empty hint.
        if (list != null) {
            if (list.size() != 0) {
                toggleLogVisibility(true);
                EcoLogger.info(TAG, "=== Clean log getCleanLog size: " + list.size() + " list: " + list);
                // Sorts in place, largest startTime first, so the caller's list, and cleanLogs,
                // are reordered too.
                Collections.sort(list, new Comparator<CleanLogV2>() {
                    public int compare(CleanLogV2 bean, CleanLogV2 bean2) {
                        return (int) (bean2.startTime - bean.startTime);
                    }
                });
                logListView.setAdapter(createAdapter(list));

                // The listener reads the same sorted list, so the click position matches the row
                // shown.
                logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        EcoLogger.debug(TAG, "=== Clean log click " + i + " item ===");
                        onCleanLogClicked(list, i);
                    }
                });
                return;
            }
        }
        toggleLogVisibility(false);
    }

    protected void onCleanLogClicked(ArrayList<CleanLogV2> list, int i) {
        // The detail screen opens only for logs the config accepts, and it receives the full list
        // as well as the clicked entry.
        if (logHelper.isValidLog(list.get(i))) {
            logHelper.openDetail(this, list.get(i), list);
        }
    }

    @Override
    public void showTotalStatistics(TotalStatisticsData totalStatisticsData) {
        this.totalStats = totalStatisticsData;
    }

    /**
     * Returns null when the activity is finishing, since no dialog is then created.
     */
    protected RobotDialog showTimeoutDialog() {
        RobotDialog timeOutDialog = null;
        if (!this.isFinishing()) {
            timeOutDialog = new RobotDialog(this);
            timeOutDialog.setHtmlContent(MultiLangBuilder.getInstance()
                    .getString("hint_timeout_request"), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            timeOutDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Confirming closes the whole screen, not just the dialog.
                    WorkLogActivity.this.finish();
                }
            });
            timeOutDialog.show();
        }
        return timeOutDialog;
    }

    public void setLocalizedText(int resId, String key) {
        TextView textView = findViewById(resId);
        // Views missing from the layout are ignored, so subclass layouts may omit any of these
        // ids.
        if (textView != null) {
            textView.setText(MultiLangBuilder.getInstance().getString(key));
        }
    }

    public void setLocalizedTitle(int resId, String key) {
        TilteBarView titleView = findViewById(resId);
        if (titleView == null) {
            return;
        }
        titleView.setTitle(MultiLangBuilder.getInstance().getString(key));
    }

    protected void setViewVisible(int resID, boolean isVisible) {
        View view = findViewById(resID);
        if (view == null) {
            return;
        }
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String error) {
        hideLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    protected void onModuleLoaded() {
        // With no module or empty options, a default config is used.
        if (this.module != null && !TextUtils.isEmpty(this.module.getOptions())) {
            JsonObject jsonObject = new JsonParser().parse(this.module.getOptions()).getAsJsonObject();
            // Flags are read as integers where any nonzero value means enabled.
            boolean isSupportShare = jsonObject.get("supportShare").getAsInt() != 0;
            boolean isSupportOpenAi = jsonObject.get("supportOpenAi").getAsInt() != 0;
            logHelper = new WorkLogConfig();
            logHelper.setShareEnabled(isSupportShare);
            logHelper.setAiOpen(isSupportOpenAi);
        } else {
            logHelper = new WorkLogConfig();
        }
    }
}
