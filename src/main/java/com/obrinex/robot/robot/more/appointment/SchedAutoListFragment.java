/*
 * A fragment that lists only automatic-cleaning schedules. refreshList filters the given schedules
 * by the "type" inside each content JSON, switches between the empty hint and the list, and builds
 * a new adapter every time. Tapping a row opens AppointmentAddActivity with that schedule, and an
 * OK result is forwarded to the hosting AppointmentActivityV2. Swipe-delete and enable toggles go
 * to the host activity and are also reported as events. onActivityCreated must run before
 * refreshList, because it finds the layouts and creates the list.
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

public class SchedAutoListFragment extends BaseFragment implements AppointmentAdapterV2.ItemActionListener {
    protected AppointmentActivityV2 activity;
    protected RecyclerView recyclerView;
    protected AppointmentAdapterV2 adapter;
    protected LinearLayout noneLayout;
    protected LinearLayout listLayout;
    protected ArrayList<Sched> schedules;
    /**
     * The row index of the last delete or toggle request.
     */
    protected int position;

    /**
     * Produces the event-report label: "spotArea" or "auto". Any other type, or content that fails
     * to parse, gives "".
     */
    private String getTypeTag(Sched sched) {
        String spType = "";
        try {
            JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
            String type = jsonObject.optString("type");
            AppointCleanType appointCleanType = AppointCleanType.findWithProtType(type);
            if (appointCleanType == AppointCleanType.SPOT_AREA) {
                spType = "spotArea";
            } else if (appointCleanType == AppointCleanType.AUTO) {
                spType = "auto";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spType;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an AppointmentActivityV2; any other activity throws ClassCastException.
        activity = (AppointmentActivityV2) getActivity();

        recyclerView = rootView.findViewById(R.id.appoint_list);
        noneLayout = rootView.findViewById(R.id.ll_appoint_none);
        listLayout = rootView.findViewById(R.id.ll_appoint_list);
        // Keeps one list instance for the fragment's lifetime, emptied here so nothing appears
        // until refreshList fills it.
        if (null == schedules)
            schedules = new ArrayList<>();
        schedules.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);

        // Lets the adapter's SwipeItemLayout rows respond to swipe gestures.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity.getApplicationContext()));
        TextView tvEmptyHint = rootView.findViewById(R.id.tv_appoint_empty_hint);
        tvEmptyHint.setText(MultiLangBuilder.getInstance().getString("clean_schedule_no_schedule"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sched_auto_list;
    }

    /**
     * Returns null instead of throwing for a stale position or a missing adapter; for example,
     * position 5 in a three-item list yields null. Callers check for null.
     */
    protected Sched getScheduleAt(int position) {
        Sched item = null;
        try {
            item = adapter.getSchedules().get(position);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * This fragment's own list is cleared first, so the argument must be a different list.
     */
    public void refreshList(ArrayList<Sched> schedules) {
        this.schedules.clear();
        if (schedules == null || schedules.size() == 0) {
            noneLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < schedules.size(); i++) {
                try {
                    Sched sched = schedules.get(i);
                    // An entry whose content fails to parse is logged and skipped, and the loop
                    // goes on with the rest.
                    JSONObject jsonObject = new JSONObject(sched.getContent().getJsonStr());
                    String type = jsonObject.optString("type");
                    String content = jsonObject.optString("content");
                    AppointCleanType appointCleanType = AppointCleanType.findWithProtType(type);
                    // Only AUTO schedules are kept; spot-area and other types are left out of this
                    // list.
                    if (appointCleanType == AppointCleanType.AUTO) {
                        this.schedules.add(sched);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Visibility follows the filtered list, so input that has schedules but none of them
            // automatic still shows the empty hint.
            if (this.schedules == null || this.schedules.size() == 0) {
                noneLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            } else {
                noneLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built on every refresh from the filtered list, with multi-map info
        // taken from the host.
        adapter = new AppointmentAdapterV2(activity.getApplicationContext(), this.schedules, SchedAutoListFragment.this);
        adapter.setMultiMapInfos(activity.getMultiMapInfos());
        adapter.setItemClickListener(new AppointmentAdapterV2.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Indexes the filtered list, which is the same list the adapter displays.
                Sched schedule = SchedAutoListFragment.this.schedules.get(position);
                Intent intent = new Intent(getActivity(), AppointmentAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedule", schedule);
                bundle.putString("robotModel",
                        ((AppointmentActivityV2) getActivity()).robotModel);
                bundle.putString("appLogicId",
                        ((AppointmentActivityV2) getActivity()).appLogicId);
                intent.putExtras(bundle);
                // The request code 1002 is matched in onActivityResult below.
                startActivityForResult(intent, 1002);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for 1002 are passed on, so that the host activity handles the edited
        // schedule.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (activity != null) {
                activity.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDeleteClick(int position) {
        Sched sched = getScheduleAt(position);
        if (sched == null)
            return;
        if (activity != null) {
            // Records the row before the host handles the delete.
            this.position = position;
            activity.deleteSchedule(sched);
            // Reports the swipe delete with the schedule's time, repeat setting and type label.
            RobotEventReporter.reportReserveClean("ROBOT_SCHEDULE_DELETE_SLIDE",
                    sched.getHour(), sched.getMinute(), sched.getRepeat(), getTypeTag(sched));
        }
    }

    @Override
    public void onEnabledChanged(int position) {
        Sched sched = getScheduleAt(position);
        if (sched == null)
            return;
        if (activity != null) {
            this.position = position;
            // getEnable is read after toggleSchedule returns, so the report carries whatever value
            // the schedule holds at that point.
            activity.toggleSchedule(sched);

            RobotEventReporter.reportScheduleSwitch(sched.getHour(), sched.getMinute(), sched.getRepeat(), sched.getEnable(), getTypeTag(sched));
        }
    }
}
