/*
 * Shows the robot's spot-area cleaning schedules in a swipeable list, or an empty-state hint when
 * none match. onCreateView stores the inflated root, and onActivityCreated binds the views, casts
 * the host to AppointmentActivityV2 and creates the backing list. setSchedules touches those
 * fields, so it must run only after both. It keeps only schedules whose content JSON has a
 * spot-area type and builds a fresh adapter over them. Taps open AppointmentAddActivity for
 * editing, while delete and toggle callbacks go to the host activity and are reported as events.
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

public class SchedAreaListFragment extends Fragment implements AppointmentAdapterV2.ScheduleActionListener, View.OnTouchListener {
    protected AppointmentActivityV2 activity;
    protected AppointmentAdapterV2 adapter;
    protected RecyclerView recyclerView;
    protected ArrayList<Sched> schedules;
    protected View rootView;
    protected LinearLayout listLayout;
    protected LinearLayout emptyLayout;
    protected int position;

    /**
     * Maps a schedule's content JSON "type" to the label sent with analytics events: "spotArea",
     * "auto", or an empty string for any other type or when the content cannot be parsed.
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
     * Reads from the adapter's list rather than the field. Any failure, such as no adapter yet or
     * an index out of range, is logged and yields null, which the click handlers treat as nothing
     * to do.
     */
    protected Sched getSchedule(int position) {
        Sched sched = null;
        try {
            sched = (Sched) adapter.getSchedules().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sched;
    }

    public void setSchedules(ArrayList<Sched> schedules) {
        // Throws if called before onActivityCreated, because the list is created there.
        this.schedules.clear();
        // With no input the empty hint is shown, but the code still goes on to build an adapter
        // over the now-empty list.
        if (schedules == null || schedules.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < schedules.size(); i++) {
                try {
                    Sched schedule = schedules.get(i);
                    // A schedule whose content fails to parse is logged and skipped, and the loop
                    // moves on to the next one.
                    JSONObject obj = new JSONObject(schedule.getContent().getJsonStr());
                    String t = obj.optString("type");
                    AppointCleanType appointCleanType = AppointCleanType.findWithProtType(t);
                    if (appointCleanType == AppointCleanType.SPOT_AREA) {
                        this.schedules.add(schedule);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Filtering can leave nothing: three auto schedules in gives zero kept, so the empty
            // hint is shown.
            if (this.schedules == null || this.schedules.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter replaces the previous one on every call, so the multi-language map and tap
        // listener are set again each time.
        adapter = new AppointmentAdapterV2(activity.getApplicationContext(), this.schedules, this);
        adapter.setMultiMap(activity.getMultiMap());
        adapter.setItemClickListener(new AppointmentAdapterV2.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The tapped position indexes the filtered list, the same list handed to the
                // adapter above.
                Sched schedule = SchedAreaListFragment.this.schedules.get(position);
                Intent intent = new Intent(activity, AppointmentAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedule", schedule);
                intent.putExtras(bundle);
                // Request code 1002 is the one onActivityResult checks before forwarding the
                // result.
                startActivityForResult(intent, 1002);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        this.activity = (AppointmentActivityV2) getActivity();
        this.recyclerView = rootView.findViewById(R.id.appoint_list);
        emptyLayout = rootView.findViewById(R.id.ll_appoint_none);
        listLayout = rootView.findViewById(R.id.ll_appoint_list);
        if (schedules == null) {
            schedules = new ArrayList<>();
        }
        // Cleared so a re-created host starts from an empty list until setSchedules is called.
        schedules.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Attaches the SwipeItemLayout touch handler so rows can be swiped open.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity.getApplicationContext()));
        TextView tvEmptyHint = rootView.findViewById(R.id.tv_appoint_empty_hint);
        tvEmptyHint.setText(MultiLangBuilder.getInstance().getString("clean_schedule_no_schedule"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent reqData) {
        // Only a successful result for the edit request reaches the host activity; cancels and
        // other request codes are dropped.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (activity != null) {
                activity.onActivityResult(requestCode, resultCode, reqData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Uses the same layout as the auto-schedule fragment, which supplies the view ids looked
        // up in onActivityCreated.
        rootView = layoutInflater.inflate(R.layout.fragment_sched_auto_list_v1, viewGroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment root consumes every touch because onTouch returns true, so touches on empty
        // areas do not reach views behind it.
        view.setOnTouchListener(this);
    }

    @Override
    public void onDeleteClick(int position) {
        Sched sched = getSchedule(position);
        if (sched != null && activity != null) {
            this.position = position;
            activity.deleteSched(sched);
            // Reported after the host has been asked to delete, using the schedule's own hour,
            // minute, repeat value and type label.
            RobotEventReporter.reportReserveClean("ROBOT_SCHEDULE_DELETE_SLIDE", sched.getHour(), sched.getMinute(),
                    sched.getRepeat(), getScheduleType(sched));
        }
    }

    @Override
    public void onToggleClick(int position) {
        Sched sched = getSchedule(position);
        if (sched != null && activity != null) {
            this.position = position;
            // The host receives the schedule object itself, and the reported enable flag is
            // whatever that object holds at this point.
            activity.editSched(sched);
            RobotEventReporter.reportScheduleSwitch(sched.getHour(), sched.getMinute(),
                    sched.getRepeat(), sched.getEnable(), getScheduleType(sched));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
