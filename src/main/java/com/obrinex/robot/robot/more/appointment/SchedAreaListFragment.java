/*
 * Shows only the area-cleaning schedules from a list handed in by its host AppointmentActivityV2.
 * onActivityCreated prepares the recycler view and creates schedList, so setSchedules must be
 * called after it. setSchedules keeps the entries whose content JSON type maps to SPOT_AREA and
 * builds a fresh adapter each time. Tapping an item opens AppointmentAddActivity for editing, and
 * its OK result is forwarded to the host. Delete and toggle actions are passed to the host and
 * reported as events with the schedule's time, repeat and type.
 */
package com.obrinex.robot.robot.more.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 区域清扫预约列表
 */
public class SchedAreaListFragment extends BaseFragment implements AppointmentAdapterV2.ItemActionListener {
    protected AppointmentActivityV2 activity;
    protected RecyclerView recyclerView;
    protected LinearLayout noneLayout;
    protected LinearLayout listLayout;
    protected AppointmentAdapterV2 adapter;
    /**
     * Position of the last item deleted or toggled.
     */
    protected int selectedPosition;
    /**
     * Filtered list shared with the adapter; it is created once and cleared on each setSchedules.
     */
    protected ArrayList<Sched> schedList;

    private String getScheduleType(Sched sched) {
        // Returns spotArea or auto for reporting, and an empty string for any other type or when
        // the content cannot be parsed.
        String scheduleType = "";
        try {
            JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
            AppointCleanType type = AppointCleanType.findWithProtType(jsonObject.optString("type"));
            if (type == AppointCleanType.SPOT_AREA) {
                scheduleType = "spotArea";
            } else if (type == AppointCleanType.AUTO) {
                scheduleType = "auto";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scheduleType;
    }

    protected Sched getSchedAt(int position) {
        Sched sched = null;
        try {
            // An out-of-range position or a missing adapter is caught and gives null, which
            // callers treat as nothing to do.
            sched = (Sched) adapter.getSchedules().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sched;
    }

    /**
     * 设置预约列表，只保留区域清扫预约
     */
    public void setSchedules(ArrayList<Sched> schedule) {
        // Cleared first, so a null or empty input leaves the new adapter with no rows.
        schedList.clear();
        if (schedule == null || schedule.size() == 0) {
            noneLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < schedule.size(); i++) {
                try {
                    Sched sched = (Sched) schedule.get(i);
                    // An entry whose content is missing or is not valid JSON throws and is
                    // skipped, so it never appears in the list.
                    JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
                    AppointCleanType type = AppointCleanType.findWithProtType(jsonObject.optString("type"));
                    if (type == AppointCleanType.SPOT_AREA) {
                        schedList.add(sched);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (schedList == null || schedList.size() == 0) {
                noneLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            } else {
                noneLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built on every call, starting from the filtered list just made.
        adapter = new AppointmentAdapterV2(activity.getApplicationContext(), schedList, this);
        adapter.setMultiMapInfos(activity.getMultiMapInfos());
        adapter.setItemClickListener(new AppointmentAdapterV2.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Sched sched = schedList.get(position);
                Intent intent = new Intent(activity, AppointmentAddActivity.class);
                Bundle mBundle = new Bundle();
                // The schedule is passed whole, with the host's robot model and logic id, and
                // request code 1002 links the reply to onActivityResult.
                mBundle.putSerializable("schedule", sched);
                mBundle.putString("robotModel", ((AppointmentActivityV2) getActivity()).robotModel);
                mBundle.putString("appLogicId", ((AppointmentActivityV2) getActivity()).appLogicId);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1002);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sched_auto_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (AppointmentActivityV2) getActivity();
        recyclerView = rootView.findViewById(R.id.appoint_list);
        noneLayout = rootView.findViewById(R.id.ll_appoint_none);
        listLayout = rootView.findViewById(R.id.ll_appoint_list);
        if (schedList == null) {
            schedList = new ArrayList<Sched>();
        }
        schedList.clear();
        LinearLayoutManager manager = new LinearLayoutManager(activity.getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity.getApplicationContext()));

        TextView tvAppointEmptyHint = rootView.findViewById(R.id.tv_appoint_empty_hint);
        tvAppointEmptyHint.setText(MultiLangBuilder.getProvider().getString("clean_schedule_no_schedule"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Only an OK result for the edit request is passed on to the host's own
            // onActivityResult.
            if (activity != null)
                activity.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onDeleteClick(int position) {
        Sched sched = getSchedAt(position);
        if (sched != null) {
            if ((activity instanceof AppointmentActivityV2)) {
                selectedPosition = position;
                // The host performs the delete; the event is reported right after, using the
                // schedule's values as they were.
                activity.deleteSchedule(sched);
                RobotEventReporter.reportReserveClean("ROBOT_SCHEDULE_DELETE_SLIDE", sched.getHour(), sched.getMinute(), sched.getRepeat(), getScheduleType(sched));
            }
        }

    }

    @Override
    public void onEnabledChanged(int position) {
        Sched sched = getSchedAt(position);
        if (sched != null) {
            if ((activity instanceof AppointmentActivityV2)) {
                selectedPosition = position;
                // The enable value reported below is read from sched after toggleSchedule returns.
                activity.toggleSchedule(sched);
                RobotEventReporter.reportScheduleSwitch(sched.getHour(), sched.getMinute(), sched.getRepeat(), sched.getEnable(), getScheduleType(sched));
            }
        }
    }
}
