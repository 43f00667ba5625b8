/*
 * Screen that shows a robot's cleaning totals and its list of past cleaning runs. onCreate
 * resolves the robot from the intent extras and takes the "worklog" presenter and its config from
 * the robot's state helper. It then registers itself as the listener and asks for the totals. The
 * presenter answers through the WorkLogView2 callbacks: showTotalStatistics only stores the
 * totals, and showCleanLogs then draws them together with the sorted log list, so the totals must
 * arrive before the logs to be shown. The config decides which summary blocks are visible and
 * whether a row can open its detail.
 */
package com.obrinex.robot.robot.more.worklog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.Robot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WorkLogActivity extends BaseActivity implements WorkLogView2 {
    static final String TAG = WorkLogActivity.class.getSimpleName();
    protected String appLogicId;
    protected ArrayList<CleanLogModel> cleanLogs;
    protected WorkLogConfig logManager;
    protected ListView logListView;
    protected WorkLogView presenter;
    protected Robot robot;
    protected String robotModel;
    protected TextView totalAreaView;
    protected TextView totalDurationView;
    protected TextView totalTimesView;
    protected TotalStatisticsData totalStatistics;
    protected TextView durationSignView;

    @Override
    public void showTotalStatistics(TotalStatisticsData totalStatisticsData) {
        this.totalStatistics = totalStatisticsData;
    }

    @Override
    public void showError(String tag) {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onReady() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Index i refers to the list after showLogList has sorted it, which is the order the adapter
     * displays.
     */
    protected void openLogDetail(ArrayList<CleanLogModel> arrayList, int i) {
        if (this.logManager.canShowDetail(arrayList.get(i))) {
            this.logManager.openImageDetail(this, arrayList.get(i));
        }
    }

    protected BaseAdapter createLogAdapter(ArrayList<CleanLogModel> arrayList) {
        return new WorkLogAdapter(this, arrayList, this.logManager);
    }

    protected int getLayoutId() {
        return R.layout.worklog_activity;
    }

    /**
     * An empty or null list only hides the list views; the previous adapter and click listener
     * stay as they were.
     */
    protected void showLogList(final ArrayList<CleanLogModel> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            setLogListVisible(false);
            return;
        }
        setLogListVisible(true);
        Logger.info(TAG, "=== Clean log getCleanLog size: " + arrayList.size() + " list: " + arrayList);
        // Newest first
        Collections.sort(arrayList, new Comparator<CleanLogModel>() {
            @Override
            public int compare(CleanLogModel cleanLogModel, CleanLogModel cleanLogModel2) {
                // Example: starts of 1000 and 2000 give 2000 - 1000 = 1000 > 0, so the 2000 run
                // sorts ahead.
                return (int) (cleanLogModel2.getStartCleanTimestamp() - cleanLogModel.getStartCleanTimestamp());
            }
        });
        // The sort happens in place, so the adapter and the click handler below index the same
        // ordered list the caller passed, which showCleanLogs also keeps in cleanLogs.
        this.logListView.setAdapter(createLogAdapter(arrayList));
        this.logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Logger.debug(WorkLogActivity.TAG, "=== Clean log click " + position + " item ===");
                WorkLogActivity.this.openLogDetail(arrayList, position);
            }
        });
    }

    /**
     * Null totals leave the summary views untouched. Displayed numbers are capped to fit: area at
     * 999999 after unit conversion, with a null area treated as 0, and count at 9999.
     */
    protected void showStatistics(TotalStatisticsData totalStatisticsData) {
        if (totalStatisticsData != null) {
            this.logManager.setStatistics(totalStatisticsData, this.robotModel, this.appLogicId);
            Logger.info(TAG, "=== Clean log GetCleanSum 清扫面积:" + totalStatisticsData.getArea() + "    清扫时长----->" + totalStatisticsData.getTime() + "    清扫次数---->" + totalStatisticsData.getCount());
            int area = AreaUtils.convertArea(totalStatisticsData.getArea() == null ? 0 : totalStatisticsData.getArea().intValue());
            if (area > 999999) {
                area = 999999;
            }
            int count = totalStatisticsData.getCount().intValue() > 9999 ? 9999 : totalStatisticsData.getCount().intValue();
            this.totalAreaView.setText("" + area);
            this.totalTimesView.setText("" + count);
            // Time is in seconds: 100 hours or more shows whole hours, under an hour shows minutes
            if (totalStatisticsData.getTime().intValue() >= 360000) {
                // Example: 400000 s gives 111 h; the 999 cap applies from 3600000 s up.
                int hours = totalStatisticsData.getTime().intValue() / 3600;
                if (hours > 999) {
                    hours = 999;
                }
                this.totalDurationView.setText("" + hours);
                this.durationSignView.setText("h");
            } else if (totalStatisticsData.getTime().intValue() / 3600 == 0) {
                // Example: 1800 s shows 30 with the unit min.
                this.totalDurationView.setText("" + (totalStatisticsData.getTime().intValue() / 60));
                this.durationSignView.setText("min");
            } else {
                // Between one and 100 hours the value reads as hours, an h, then the leftover
                // minutes, with only the h styled smaller and the unit label set to m. Example:
                // 5400 s gives 1h30.
                this.durationSignView.setText("m");
                String durationText = "" + (totalStatisticsData.getTime().intValue() / 3600) + "h" + ((totalStatisticsData.getTime().intValue() % 3600) / 60);
                SpannableString spannableString = new SpannableString(durationText);
                spannableString.setSpan(new TextAppearanceSpan(this, getTimeUnitStyle()), durationText.indexOf("h"), durationText.indexOf("h") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.totalDurationView.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * The empty-log hint is shown exactly when the list and its divider are hidden.
     */
    protected void setLogListVisible(boolean visible) {
        setViewVisible(R.id.tv_no_log_hint, !visible);
        setViewVisible(R.id.tv_log_divider, visible);
        setViewVisible(R.id.lv_log, visible);
    }

    /**
     * Needs logManager set already, because the visibility of the area, times and duration blocks
     * comes from isShowCount, isShowMap and isShowExtra respectively.
     */
    protected void initViews() {
        setViewVisible(R.id.ll_clean_areas, this.logManager.isShowCount());
        setViewVisible(R.id.ll_clean_times, this.logManager.isShowMap());
        setViewVisible(R.id.ll_clean_duration, this.logManager.isShowExtra());
        this.totalAreaView = findViewById(R.id.tv_total_areas);
        this.totalTimesView = findViewById(R.id.tv_total_times);
        this.totalDurationView = findViewById(R.id.tv_total_duration);
        this.durationSignView = findViewById(R.id.tv_duration_sign);
        TextView textView = findViewById(R.id.tv_area_sign);
        this.logListView = findViewById(R.id.lv_log);
        textView.setText(AreaUtils.getAreaUnit());
        setTitleBarText(R.id.tbv_head, "clean_log");
        setLocalizedText(R.id.tv_cumulative_area_name, "total_area_sum");
        setLocalizedText(R.id.tv_cumulative_times_name, "clean_times");
        setLocalizedText(R.id.tv_cumulative_duration_name, "total_time_sum");
        setLocalizedText(R.id.tv_no_log_hint, "schedule_empty");
    }

    /**
     * A missing view is ignored.
     */
    protected void setViewVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected int getTimeUnitStyle() {
        return R.style.slim_time_unit_small;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        this.appLogicId = getIntent().getStringExtra("appLogicId");
        this.robotModel = getIntent().getStringExtra("robotModel");
        this.robot = DeviceFactory.getInstance().getRobot(this, this.appLogicId, this.robotModel);
        Robot robot = this.robot;
        // Without a robot or state helper there is no presenter to ask, so the screen closes
        // before any view setup.
        if (robot == null || robot.getStateHelper() == null) {
            finish();
            return;
        }
        // The order below matters: logManager must exist before initViews, and the listener must
        // be registered before loadTotalStats so the answer reaches this screen.
        this.presenter = (WorkLogView) this.robot.getStateHelper().getPresenter("worklog");
        this.logManager = this.presenter.getConfig();
        this.presenter.setReadyListener(this);
        initViews();
        showLoadingDialog();
        this.presenter.loadTotalStats();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCleanLogs(ArrayList<CleanLogModel> arrayList) {
        // The totals stored earlier by showTotalStatistics are drawn here; if none have arrived
        // yet, showStatistics skips them.
        dismissLoadingDialog();
        this.cleanLogs = arrayList;
        findViewById(R.id.fl_worklog).setVisibility(View.VISIBLE);
        showStatistics(this.totalStatistics);
        showLogList(arrayList);
    }

    /**
     * Closes the screen; the View parameter matches a click-handler signature.
     */
    public void title_left(View view) {
        finish();
    }
}
