/*
 * Shows a robot's cleaning schedules in a list and lets the user toggle, delete, edit or add them.
 * onCreate finds the robot and its "appointment" presenter, registers this activity as the
 * presenter's callback and requests the schedules with a loading dialog. onSchedulesLoaded filters
 * out excluded triggers, sorts by time of day and builds a new adapter each time. Toggle and
 * delete go through the presenter, whose onModified and onDeleted callbacks reload the list.
 * Returning with RESULT_OK from the add/edit screen also reloads. selectedIndex links a row action
 * to the later onModified check.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import analytics.Analytics;
import analytics.ErrorTracker;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.RobotAd;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.elnolor.recommend.widget.AdJumpTracker;
import logging.ErrorLogger;
import logging.Logger;
import toast.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * One instance serves as both the presenter's view callback and the adapter's row action listener,
 * so row actions and their results meet here.
 */
public class AppointmentActivity extends BaseActivity implements AppointmentViewCallback, AppointmentAdapter.ScheduleActionListener {

    static final String TAG = "AppointmentActivity";
    protected AppointmentPresenter presenter;
    protected AppointmentConfig appointConfig;

    protected RecyclerView appointList;
    protected AppointmentAdapter adapter;
    protected LinearLayout noAppointLayout;
    protected LinearLayout appointListLayout;
    protected TextView emptyView;

    protected String appLogicId;
    protected RobotManager robotDevice;
    protected String robotModel;
    /**
     * Position of the row last toggled or deleted; onModified reads it to decide whether to
     * reload.
     */
    protected int selectedIndex;

    /**
     * Adding and editing share this request code, so onActivityResult handles both the same way.
     */
    protected final int scheduleRequestCode = 1001;

    /**
     * Count that treats a null list as empty; used by the schedule limit check in title_right.
     */
    public static int sizeOf(ArrayList<Sched> schedules) {
        if (schedules == null) {
            return 0;
        } else {
            return schedules.size();
        }
    }

    /**
     * Parses the schedule's content JSON and maps its "type" to a short label for tracking events.
     * Only spot area and auto get a label; any other type, or a parse failure (which is logged),
     * gives "".
     */
    private String getCleanModeName(Sched schedule) {
        String name = "";
        try {
            JSONObject content = new JSONObject(schedule.getContent().getJsonStr());
            AppointCleanType type = AppointCleanType.findWithProtType(content.optString("type"));
            if (AppointCleanType.SPOT_AREA == type) {
                name = "spotArea";
            } else if (AppointCleanType.AUTO == type) {
                name = "auto";
            }
        } catch(Exception e) {
            ErrorLogger.logException(e);
        }
        return name;
    }

    /**
     * Maps a clean type to a localized hint. A null or unlisted type fails every equals check and
     * falls through to the generic "current_state_cleaning" text.
     */
    public static String getCleanModeHint(AppointCleanType appointCleanType) {
        if (AppointCleanType.AUTO.equals(appointCleanType)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_auto");
        } else if (AppointCleanType.BORDER.equals(appointCleanType)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_border");
        } else if (AppointCleanType.SPOT.equals(appointCleanType)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_spot");
        } else if (AppointCleanType.SPOT_AREA.equals(appointCleanType)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_area");
        } else if (AppointCleanType.CUSTOM_AREA.equals(appointCleanType)) {
            return MultiLangBuilder.getLoader().getString("clean_mode_hint_custom");
        } else {
            return MultiLangBuilder.getLoader().getString("current_state_cleaning");
        }
    }

    /**
     * Shows nothing when the robot has no ad; otherwise the ad id comes from ad.mid.
     */
    private void loadAd() {
        RobotAd ad = robotDevice.getRobotAd();
        if (ad == null) {
            return;
        }
        ViewGroup adLayout = findViewById(AppResources.id.ad_horizontal);
        AdManager.getInstance().showAd(adLayout, "ad_appointment_horizontal", ad.mid, new AdJumpTracker(this));
    }

    @Override
    public void onAdded() {
        /* Nothing */
    }

    @Override
    public void onReady() {
        /* Nothing */
    }

    @Override
    public void onDeleted() {
        // Reloads without the loading dialog.
        refresh(false);
    }

    @Override
    public void onModified() {
        // reload while the selected schedule is still listed, otherwise only hide the progress
        Sched schedule = getSchedule(selectedIndex);
        // getSchedule returns null when the adapter is missing or the index is now out of range,
        // so a vanished row only hides the progress.
        if (schedule != null) {
            refresh(false);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * With no excluded triggers, the same list object is returned, so the later sort reorders the
     * caller's list. Otherwise a new list keeps each schedule whose trigger equals none of the
     * excluded ones. For example, excluded {"a"} and triggers a, b, a keeps only the b schedule. A
     * null trigger never matches.
     */
    protected ArrayList<Sched> filterExcludedSchedules(ArrayList<Sched> schedules) {
        ArrayList<Sched> list;

        if (appointConfig.getExcludedTriggers() == null || appointConfig.getExcludedTriggers().length == 0) {
            list = schedules;

        } else {
            list = new ArrayList<>();
            for (Sched s : schedules) {
                boolean needRemove = false;

                for (String ex : appointConfig.getExcludedTriggers()) {
                    if (ex.equals(s.getTrigger())) {
                        needRemove = true;
                        break;
                    }
                }

                if (!needRemove) {
                    list.add(s);
                }
            }
        }

        return list;
    }

    protected void refreshWithLoading() {
        refresh(true);
    }

    /**
     * A failed load (tag "tag_get_sched") gets the timeout dialog; every other failed request gets
     * a toast.
     */
    @Override
    public void onError(String tag) {
        dismissLoadingDialog();
        if ("tag_get_sched".equals(tag)) {
            showTimeoutDialog();
        } else {
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    /**
     * The presenter answers through onSchedulesLoaded or onError, which dismiss any dialog shown
     * here.
     */
    protected void refresh(boolean needShowLoadingView) {
        if (needShowLoadingView) {
            showLoadingDialog();
        }

        presenter.loadSchedules();
    }

    /**
     * Returns null instead of throwing when there is no adapter yet or the position is stale;
     * every caller returns early on null.
     */
    protected Sched getSchedule(int index) {
        Sched sched = null;
        try {
            sched = (Sched) adapter.getSchedules().get(index);
        } catch (Exception e) {
            // no adapter yet or index out of range
        }
        return sched;
    }

    /**
     * Shows progress only; a later load, modify or error callback dismisses it.
     */
    @Override
    public void onSaved() {
        showLoadingDialog();
    }

    protected void updateEmptyView() {
        // The hint appears only when the config enables it and the current adapter has rows.
        if (appointConfig.isDisappearHintEnabled() && adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

@Override
    public void onSchedulesLoaded(final ArrayList<Sched> results_origin) {
        dismissLoadingDialog();
        // Reveals the container that onCreate hid until the first result.
        findViewById(AppResources.id.fl_appointment).setVisibility(View.VISIBLE);
        final ArrayList<Sched> schedules = filterExcludedSchedules(results_origin);
        if (schedules != null && schedules.size() != 0) {
            noAppointLayout.setVisibility(View.GONE);
            appointListLayout.setVisibility(View.VISIBLE);

            // Sorts in place by time of day, so rows appear earliest first.
            Collections.sort(schedules, new ScheduleTimeComparator());
            adapter = new AppointmentAdapter(this, schedules, this);
            // The listener captures this load's sorted list, so a row position indexes the same
            // order the adapter shows.
            adapter.setItemClickListener(new AppointmentAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Sched sched = schedules.get(pos);
                    Intent intent = new Intent(AppointmentActivity.this, AppointmentAddActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped schedule travels as a Serializable extra, along with the ids
                    // needed to find the robot again.
                    bundle.putSerializable("schedule", sched);
                    bundle.putString("robotModel", robotModel);
                    bundle.putString("appLogicId", appLogicId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, scheduleRequestCode);
                }
            });
            appointList.setAdapter(adapter);

        } else {
            noAppointLayout.setVisibility(View.VISIBLE);
            appointListLayout.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scheduleRequestCode) {
            if (resultCode == RESULT_OK) {
                Logger.debug(TAG, "=== back from add activity");
                // Registers this activity as the presenter's listener again before reloading, so
                // the load result is delivered here.
                presenter.setReadyListener(this);
                refresh(false);
            }
        }
    }

    @Override
    public void onToggle(int pos) {
        Sched sched = getSchedule(pos);
        if (sched == null) {
            return;
        }
        // Remembered before the request so onModified can check that this row still exists.
        selectedIndex = pos;
        presenter.modifySchedule(sched);

        // The tracked enable value is read from the schedule after it has been passed to
        // modifySchedule.
        ErrorTracker.trackToggle(sched.getHour(), sched.getMinute(), sched.getRepeat(), sched.getEnable(), getCleanModeName(sched));
    }

    @Override
    public void onDelete(int pos) {
        Sched sched = getSchedule(pos);
        if (sched == null) {
            return;
        }
        selectedIndex = pos;
        presenter.deleteSchedule(sched);

        // Records a slide-delete event with the schedule's time, repeat and clean-mode label.
        ErrorTracker.trackDelete("ROBOT_SCHEDULE_DELETE_SLIDE", sched.getHour(), sched.getMinute(), sched.getRepeat(), getCleanModeName(sched));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.appointment_activity);

        appLogicId = getIntent().getStringExtra("appLogicId");
        robotModel = getIntent().getStringExtra("robotModel");

        // If the robot cannot be found, onCreate stops here: views are not bound, and no load or
        // ad request is made.
        robotDevice = RobotManager2.getInstance().getRobot(this, appLogicId, robotModel);
        if (robotDevice == null) {
            return;
        }
        presenter = (AppointmentPresenter) robotDevice.getPresenterStore().getPresenter("appointment");
        appointConfig = presenter.getConfig();
        presenter.setReadyListener(this);

        initViews();
        // Hidden until onSchedulesLoaded arrives, so an empty-state flash is not shown before the
        // data is in.
        findViewById(AppResources.id.fl_appointment).setVisibility(View.GONE);
        refreshWithLoading();

        Analytics.getInstance().onEvent("ROBOT_SCHEDULE_PORTAL");

        loadAd();
    }

    protected void initViews() {
        appointList = findViewById(AppResources.id.smlv_appoint_list);
        noAppointLayout = findViewById(AppResources.id.ll_appoint_none);
        appointListLayout = findViewById(AppResources.id.ll_appoint_list);
        emptyView = findViewById(AppResources.id.tv_appoint_disappear);

        appointList.setLayoutManager(new LinearLayoutManager(this));
        appointList.setNestedScrollingEnabled(false);
        appointList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        setTitleBarText(AppResources.id.tbv_head, "clean_schedule");
        setLocalizedText(AppResources.id.tv_appoint_empty_hint, "clean_schedule_no_schedule");
    }

    public void title_left(View v) {
        finish();
    }

    public void title_right(View v) {
        // The limit applies only when maxCount is positive. It counts presenter.getSchedules(),
        // not the filtered adapter rows. For example, with maxCount 10 and 10 schedules, the
        // dialog shows and the add screen is not opened.
        if (appointConfig.getMaxCount() > 0 && sizeOf(presenter.getSchedules()) >= appointConfig.getMaxCount()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getLoader().getString("dialog_secdule_amount_limit"));
            dialog.setButton(MultiLangBuilder.getLoader().getString("common_known"), null);
            dialog.show();
            return;
        }

        // Unlike a row click, no "schedule" extra is set here.
        Intent intent = new Intent(this, AppointmentAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("robotModel", robotModel);
        bundle.putString("appLogicId", appLogicId);
        intent.putExtras(bundle);
        startActivityForResult(intent, scheduleRequestCode);
    }

    /**
     * Orders schedules by hour, then minute, ignoring repeat days and any other field.
     */
    public class ScheduleTimeComparator implements Comparator<Sched> {

        @Override
        public int compare(Sched sched1, Sched sched2) {
            int h1 = sched1.getHour();
            int h2 = sched2.getHour();
            int m1 = sched1.getMinute();
            int m2 = sched2.getMinute();
            // Example: 8:30 against 8:05 has equal hours and 30 > 5, so the result is 1 and 8:05
            // sorts first. Equal hour and minute give 0.
            return h1 > h2 ? 1
                    : (h1 < h2 ? -1
                    : (m1 > m2 ? 1
                    : (m1 < m2 ? -1
                    : 0)));
        }
    }
}
