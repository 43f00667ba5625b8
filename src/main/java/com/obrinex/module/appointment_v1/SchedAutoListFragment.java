/*
 * Lists the robot's auto-clean schedules with swipe and toggle actions, showing an empty-state
 * hint when none apply. The lifecycle order matters: onCreateView stores the inflated root, and
 * onActivityCreated finds the views, takes the host AppointmentActivityV2 and creates the
 * schedules list. Only after that can setSchedules filter incoming schedules by their content JSON
 * type and install a new adapter. Item taps start AppointmentAddActivity with request code 1002,
 * and successful results are passed back to the host. Delete and toggle actions go to the host's
 * deleteSched and editSched and are reported through RobotEventReporter.
 */
package com.obrinex.module.appointment_v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class SchedAutoListFragment extends Fragment implements AppointmentAdapterV2.ScheduleActionListener, View.OnTouchListener {
    protected AppointmentActivityV2 activity;
    protected AppointmentAdapterV2 adapter;
    protected RecyclerView recyclerView;
    protected ArrayList<Sched> schedules;
    protected View rootView;
    protected LinearLayout listLayout;
    protected LinearLayout emptyLayout;
    protected int position;

    /**
     * Produces the analytics type label from the content JSON: spot-area becomes "spotArea", auto
     * becomes "auto", and anything else, including unparsable content, stays an empty string.
     */
    private String getScheduleType(Sched schedule) {
        String type = "";
        try {
            JSONObject obj = new JSONObject(schedule.getContent().getJsonStr());
            String t = obj.optString("type");
            AppointCleanType schedType = AppointCleanType.findWithProtType(t);
            if (schedType == AppointCleanType.SPOT_AREA) {
                type = "spotArea";
            } else if (schedType == AppointCleanType.AUTO) {
                type = "auto";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Looks the schedule up in the adapter's list. Any exception, for instance before the first
     * setSchedules or with a stale position, is swallowed without logging and null is returned.
     */
    protected Sched getSchedule(int position) {
        Sched sched = null;
        try {
            sched = (Sched) adapter.getSchedules().get(position);
        } catch (Exception e) {
        }
        return sched;
    }

    public void setSchedules(ArrayList<Sched> _schedules) {
        // The null check only guards the clear; the add further down still needs the list created
        // in onActivityCreated.
        if (schedules != null) {
            schedules.clear();
        }
        // Null or empty input shows the hint, then still rebuilds the adapter over the cleared
        // list.
        if (_schedules == null || _schedules.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < _schedules.size(); i++) {
                try {
                    Sched schedule = _schedules.get(i);
                    // Each schedule is parsed on its own, so one bad content string is logged and
                    // skipped without stopping the rest.
                    JSONObject obj = new JSONObject(schedule.getContent().getJsonStr());
                    String t = obj.optString("type");
                    obj.optString("content");
                    AppointCleanType appointCleanType = AppointCleanType.findWithProtType(t);
                    // Only AUTO-type schedules are kept: two spot-area schedules and one auto
                    // schedule in gives a one-item list.
                    if (appointCleanType == AppointCleanType.AUTO) {
                        schedules.add(schedule);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Visibility follows what survived filtering, not the size of the input.
            if (schedules == null || schedules.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
        }
        // Each call installs a fresh adapter built on the filtered list and applies the
        // multi-language map and tap handler again.
        adapter = new AppointmentAdapterV2(activity.getApplicationContext(), schedules, this);
        adapter.setMultiMap(activity.getMultiMap());
        adapter.setItemClickListener(new AppointmentAdapterV2.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is taken from the filtered list that the adapter displays.
                Sched schedule = schedules.get(position);
                Intent intent = new Intent(getActivity(), AppointmentAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedule", schedule);
                intent.putExtras(bundle);
                // 1002 must match the code tested in onActivityResult.
                startActivityForResult(intent, 1002);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails with ClassCastException unless the host is AppointmentActivityV2.
        this.activity = (AppointmentActivityV2) getActivity();
        this.recyclerView = rootView.findViewById(R.id.appoint_list);
        emptyLayout = rootView.findViewById(R.id.ll_appoint_none);
        listLayout = rootView.findViewById(R.id.ll_appoint_list);
        if (schedules == null) {
            schedules = new ArrayList<>();
        }
        // Emptied so entries from an earlier attach are not shown before the next setSchedules.
        schedules.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Attaches SwipeItemLayout's touch handler so rows can be swiped.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity.getApplicationContext()));
        TextView tvEmptyHint = rootView.findViewById(R.id.tv_appoint_empty_hint);
        tvEmptyHint.setText(MultiLangBuilder.getInstance().getString("clean_schedule_no_schedule"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent reqData) {
        // Forwards only successful edit results to the host; anything else is ignored here.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (activity != null) {
                activity.onActivityResult(requestCode, resultCode, reqData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same layout as the spot-area fragment, which provides the ids used in onActivityCreated.
        rootView = layoutInflater.inflate(R.layout.fragment_sched_auto_list_v1, viewGroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view claims all touches through onTouch below.
        view.setOnTouchListener(this);
    }

    @Override
    public void onDeleteClick(int position) {
        Sched sched = getSchedule(position);
        if (sched != null && activity != null) {
            // Remembers which row was acted on before delegating.
            this.position = position;
            activity.deleteSched(sched);
            // The event is sent after the delete request, with the schedule's hour, minute, repeat
            // value and type label.
            RobotEventReporter.reportReserveClean("ROBOT_SCHEDULE_DELETE_SLIDE", sched.getHour(), sched.getMinute(),
                    sched.getRepeat(), getScheduleType(sched));
        }
    }

    @Override
    public void onToggleClick(int position) {
        Sched sched = getSchedule(position);
        if (sched != null && activity != null) {
            this.position = position;
            // The toggle passes the whole schedule to the host, and the report carries its enable
            // flag as it stands now.
            activity.editSched(sched);
            RobotEventReporter.reportScheduleSwitch(sched.getHour(), sched.getMinute(),
                    sched.getRepeat(), sched.getEnable(), getScheduleType(sched));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each touch as handled, so it does not pass through to views
        // underneath.
        return true;
    }
}
