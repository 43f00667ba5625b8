/*
 * Shows a robot's cleaning-log screen, with totals for area, run count and duration above a list
 * of logs sorted newest first. When the launching intent carries a latest-item id, it skips the
 * screen and opens that log's detail page directly. onModuleLoaded builds the WorkLogDetailConfig
 * from the module's JSON options, and onCreate creates the WorkLogPresenter and asks it for
 * totals. Results return through the WorkLogView callbacks, with totals and logs able to arrive in
 * either order. On API 26 and later with a translucent window, it clears the activity's
 * orientation by reflection, and on API 26 it also drops orientation requests.
 */
package com.obrinex.module.work_log_v2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.UnitUtils;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.bean.TotalStatisticsData;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WorkLogActivityV2 extends BaseModuleActivity implements WorkLogView {
    static final String TAG = "WorkLogActivityV2";

    protected LoadingDialog2 loadingDialog;
    /**
     * Latest totals from the presenter, kept so they can be drawn when the logs arrive after them
     * and handed to the detail config.
     */
    protected TotalStatisticsData totalStatistics;
    /**
     * The last list from onCleanLogsLoaded; being non-null means logs have arrived, which lets
     * onTotalStatistics draw the totals at once.
     */
    protected ArrayList<CleanLogV2> logs;
    WorkLogPresenter presenter;
    protected TextView areaView, timesView, durationView, durationSignView;
    protected ListView logListView;
    protected String deviceId, modelId;

    /**
     * Set from the supportNewApi module option and left false when the option is absent; passed to
     * requestTotalStatistics.
     */
    private boolean supportNewApi;
    /**
     * When set, the layout is never inflated and the view fields stay null, so every drawing path
     * checks this id first.
     */
    private String latestItemId;
    private View placeholderView;

    /**
     * Built in onModuleLoaded and read by onCreate, initViews, the adapter and the detail page, so
     * it must exist before onCreate reaches the share check.
     */
    protected WorkLogDetailConfig helper;

    /**
     * Sets screenOrientation on Activity's private mActivityInfo to unspecified through
     * reflection, so a fixed orientation no longer applies; it logs and returns false if the field
     * can't be reached.
     */
    private boolean unlockOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
            return false;
        }
    }

    /**
     * Calls the platform's hidden ActivityInfo.isTranslucentOrFloating with this theme's Window
     * attributes, both found by reflection; any failure is logged and counts as not translucent.
     */
    private boolean isWindowTranslucent() {
        boolean translucent = false;
        try {
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray typedArray = obtainStyledAttributes(styleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            Object result = method.invoke(null, typedArray);
            typedArray.recycle();
            method.setAccessible(false);
            translucent = (Boolean) result;
            return translucent;
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
            return translucent;
        }
    }

    /**
     * Fills the three total views, capping each figure so it fits; a null total leaves the views
     * as they are.
     */
    protected void renderTotal(TotalStatisticsData total) {
        if (total == null) {
            return;
        }

        // 计算总面积、总次数、总时间
        helper.setStatisticsData(total, deviceId, modelId);
        LogUtil.Logger.logInfo(TAG, "=== Clean log GetCleanSum 清扫面积:" + total.getArea() + "    清扫时长----->" + total.getTime() + "    清扫次数---->" + total.getCount());
        // A null area counts as 0, and the raw area is converted to the user's unit before the cap
        // at 999999.
        int area = UnitUtils.convertArea(total.getArea() == null ? 0 : total.getArea().intValue());
        if (area > 999999) {
            area = 999999;
        }
        // Count caps at 9999; for example, 12345 runs show as 9999.
        int count = total.getCount().intValue() > 9999 ? 9999 : total.getCount().intValue();

        areaView.setText("" + area);
        timesView.setText("" + count);
        // Time is taken as seconds. From 100 hours up, only whole hours show, capped at 999; for
        // example, 400000 s gives 111 h.
        if (total.getTime() >= 360000) {  // 100h
            int hours = total.getTime().intValue() / 3600;
            if (hours > 999) {
                hours = 999;
            }

            durationView.setText("" + hours);
            durationSignView.setText("h");

        } else if (total.getTime() / 3600 == 0) {
            // 时间小于1小时，显示分钟
            durationView.setText((total.getTime() / 60) + "");
            // Under an hour, only minutes show; for example, 1500 s gives 25 min.
            durationSignView.setText("min");

        } else {
            // Between 1 and 100 hours, hours and minutes show together; for example, 19800 s gives
            // 5h30, with the h drawn in the getTimeUnitStyle appearance and the m in
            // durationSignView.
            durationSignView.setText("m");
            String textH = (total.getTime() / 3600) + "h" + (total.getTime() % 3600 / 60);
            SpannableString ssH = new SpannableString(textH);
            ssH.setSpan(
                    new TextAppearanceSpan(this, getTimeUnitStyle()),
                    textH.indexOf("h"), textH.indexOf("h") + "h".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            durationView.setText(ssH, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Shows either the list or the empty-log hint, never both.
     */
    protected void setLogListVisible(boolean visible) {
        setViewVisible(R.id.tv_no_log_hint, !visible);
        setViewVisible(R.id.lv_log, visible);
    }

    /**
     * The text comes from MultiLangBuilder by key, and a missing view is skipped.
     */
    public void setTextByKey(int id, String key) {
        TextView tv = findViewById(id);
        if (tv != null) {
            tv.setText(MultiLangBuilder.getInstance().getText(key));
        }
    }

    public void setTitleByKey(int id, String key) {
        TilteBarView tbv = findViewById(id);
        if (tbv == null) {
            return;
        }
        tbv.setTitle(MultiLangBuilder.getInstance().getText(key));
    }

    protected void setViewVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One LoadingDialog2 is reused for the activity's life. Back can cancel it, touching outside
     * can't, and it isn't shown twice or while finishing.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null while finishing; otherwise it creates a new dialog on each call, and its
     * confirm button closes the activity.
     */
    protected CommonDialog showTimeoutDialog() {
        if (isFinishing()) {
            return null;
        }

        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(MultiLangBuilder.getInstance().getText("hint_timeout_request"), Gravity.CENTER);
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getText("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Text appearance for the h in the hours-and-minutes duration; subclasses may return another
     * style.
     */
    protected int getTimeUnitStyle() {
        return R.style.slim_time_unit_small_v2;
    }

    //////////////////////////// WorkLogView start ////////////////////////////
    @Override
    public void onError(String errMsg) {
        // Every error ends in the timeout dialog, and errMsg is never shown.
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void onCleanLogsLoaded(ArrayList<CleanLogV2> list, String model) {
        dismissLoadingDialog();
        logs = list;

        // In list mode, it reveals the log frame, draws whatever totals are held so far and fills
        // the list.
        if (TextUtils.isEmpty(latestItemId)) {
            findViewById(R.id.fl_worklog).setVisibility(View.VISIBLE);
            renderTotal(totalStatistics);
            populateLogs(list);

            return;
        }

        // 存在Latest ID
        CleanLogV2 item = null;
        boolean found = false;
        if (list != null) {
            // Stops at the first entry whose id or cleanId contains latestItemId as a substring
            // rather than equal to it, and item then holds that entry.
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                if (item != null && (item.id.contains(latestItemId) || (item.cleanId != null && item.cleanId.contains(latestItemId)))) {
                    found = true;
                    break;
                }
            }
        }

        // On a match, the config gets the latest totals, the log's detail page opens, and this
        // activity finishes without ever showing its layout. No match or a null list goes to
        // onError and the timeout dialog.
        if (found) {
            if (helper !=null) {
                helper.setStatisticsData(totalStatistics, deviceId, modelId);
                helper.openDetailPage(this, item, list);
            }
            finish();
        } else {
            onError("");
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onTotalStatistics(TotalStatisticsData total) {
        // The totals are always stored, but drawn here only in list mode once logs have arrived;
        // otherwise onCleanLogsLoaded draws them.
        this.totalStatistics = total;
        if (logs != null && TextUtils.isEmpty(latestItemId)) {
            renderTotal(total);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
    //////////////////////////// WorkLogView end ////////////////////////////

    protected void initViews() {
        // Each section's visibility comes from helper, and the times row follows isShowHeader.
        setViewVisible(R.id.ll_clean_areas, helper.isShowArea());
        setViewVisible(R.id.ll_clean_times, helper.isShowHeader());
        setViewVisible(R.id.ll_clean_duration, helper.isShowDuration());

        areaView = findViewById(R.id.tv_total_areas);
        timesView = findViewById(R.id.tv_total_times);
        durationView = findViewById(R.id.tv_total_duration);
        durationSignView = findViewById(R.id.tv_duration_sign);
        TextView areaSignView = findViewById(R.id.tv_area_sign);
        logListView = findViewById(R.id.lv_log);

        // The area unit label comes from UnitUtils, so it matches the converted figure drawn in
        // renderTotal.
        areaSignView.setText(UnitUtils.getAreaUnit());

        setTitleByKey(R.id.tbv_head, "lang_200325_143629_L2W3");
        setTextByKey(R.id.tv_cumulative_area_name, "total_area_sum");
        ((TextView) findViewById(R.id.tv_cumulative_times_name)).setText(MultiLangBuilder.getInstance().getText("lang_200325_143629_9PLP"));
        setTextByKey(R.id.tv_cumulative_duration_name, "total_time_sum");
        setTextByKey(R.id.tv_no_log_hint, "schedule_empty");

        ((TilteBarView) findViewById(R.id.tbv_head)).setBackgroundRes(R.drawable.deebot_top_view_bg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate, only on API 26 and later with a translucent or floating
        // window; the result is only logged.
        if (Build.VERSION.SDK_INT >= 26 && isWindowTranslucent()) {
            boolean unlocked = unlockOrientation();
            LogUtil.ErrorLogger.logMessage(TAG, "onCreate fixOrientation when Oreo, result = " + unlocked);
        }
        super.onCreate(bundle);

        // The id_lastest_item extra selects direct-open mode; with no extras, latestItemId stays
        // null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            latestItemId = b.getString("id_lastest_item", null);
        }

        // Only list mode inflates the layout, stretches the window to match_parent both ways (-1)
        // and draws under a transparent status bar.
        if (TextUtils.isEmpty(latestItemId)) {
            setContentView(getLayoutResId());
            getWindow().setLayout(-1, -1);
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            initViews();
        }

        presenter = new WorkLogPresenter(this);

        // helper is set in onModuleLoaded, with default settings when module options are empty.
        if (helper.isShareEnabled()) {
            // Sharing needs the robot class and name from the presenter, and missing robot info
            // gives an empty name.
            helper.setRobotClass(presenter.getProductType());
            helper.setRobotName(presenter.getRobotInfo() == null ? "" : presenter.getRobotInfo().getName());
        }

        // Only totals are requested here; every result comes back through the WorkLogView
        // callbacks above.
        presenter.requestTotalStatistics(supportNewApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onModuleLoaded() {
        // Options are a JSON object. supportShare and supportOpenAi are read as ints, with nonzero
        // meaning on, and supportNewApi is read only if present. Empty options give a config with
        // its own default settings.
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonParser parser = new JsonParser();
            JsonObject options = parser.parse(module.getOptions()).getAsJsonObject();
            boolean supportSharing = options.get("supportShare").getAsInt() != 0;
            boolean supportAi = options.get("supportOpenAi").getAsInt() != 0;
            if (options.has("supportNewApi")) {
                supportNewApi = options.get("supportNewApi").getAsInt() != 0;
            }

            helper = new WorkLogDetailConfig();
            helper.setShareEnabled(supportSharing);
            helper.setAiOpen(supportAi);
        } else {
            helper = new WorkLogDetailConfig();
        }
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent window, an orientation request is logged and dropped; other
        // cases pass through.
        if (Build.VERSION.SDK_INT == 26 && isWindowTranslucent()) {
            LogUtil.ErrorLogger.logMessage(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Opens the tapped log only when helper deems it displayable; position indexes the same sorted
     * list the adapter shows.
     */
    protected void openLogItem(ArrayList<CleanLogV2> list, int position) {
        if (helper.isDisplayable(list.get(position))) {
            helper.openDetailPage(this, list.get(position), list);
        }
    }

    /**
     * Closes the activity; it takes a View so it can serve as a click handler.
     */
    public void title_left(View view) {
        finish();
    }

    /**
     * Subclasses can supply another adapter, and this one shares helper with the detail page.
     */
    protected BaseAdapter createAdapter(ArrayList<CleanLogV2> list) {
        return new WorkLogListAdapter(this, list, helper);
    }

    /**
     * Does nothing while finishing or before any dialog has been created.
     */
    protected void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Subclasses can return another layout, but it must hold the ids looked up in initViews.
     */
    protected int getLayoutResId() {
        return R.layout.worklog_v2_activity_v2;
    }

    /**
     * A null or empty list shows the hint. Otherwise the list is sorted in place, newest first,
     * and since it is the same object as the logs field, the field, adapter and click positions
     * all share one order.
     */
    protected void populateLogs(final ArrayList<CleanLogV2> logs) {
        if (logs == null || logs.size() == 0) {
            setLogListVisible(false);
            return;
        }

        setLogListVisible(true);
        LogUtil.Logger.logInfo(TAG, "=== Clean log getCleanLog size: " + logs.size() + " list: " + logs);
        Collections.sort(logs, new Comparator<CleanLogV2>() {
            @Override
            public int compare(CleanLogV2 o1, CleanLogV2 o2) {
                // Descending by startTime: when o2 started later, the result is positive and o2
                // sorts first.
                return (int) (o2.startTime - o1.startTime);
            }
        });
        BaseAdapter adapter = createAdapter(logs);
        logListView.setAdapter(adapter);
        // The listener captures the sorted list, so a click position maps to the item drawn at
        // that row.
        logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.Logger.logDebug(TAG, "=== Clean log click " + position + " item ===");
                openLogItem(logs, position);
            }
        });
    }
}
