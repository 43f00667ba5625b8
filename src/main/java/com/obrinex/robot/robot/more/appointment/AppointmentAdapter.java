/*
 * Binds each schedule in the caller's list to a row that shows its time, its repeat pattern, its
 * clean-type label, an enable switch and a delete action. Every bind recomputes all texts and
 * colors and rebinds all listeners, because RecyclerView reuses rows for different positions.
 * Turning the switch writes the new enable value into the Sched object and then reports the row
 * position through ScheduleActionListener.onToggle. Delete taps report through onDelete, and taps
 * on the row go to the optional ItemClickListener.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.suke.widget.SwitchButton;

import logging.ErrorLogger;
import logging.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.AppointmentViewHolder> {
    static final String TAG = "AppointmentAdapter";
    protected Context context;
    protected List<Sched> schedules;
    protected AppointmentAdapter.ItemClickListener itemClickListener;
    protected ScheduleActionListener actionListener;

    public interface ItemClickListener {
        public void onItemClick(int position);
    }
    /**
     * The list is stored as given. getItemCount calls size() on it, so it must not be null, and
     * the caller's later changes to it show up here.
     */
    public AppointmentAdapter(Context context, List<Sched> schedules, ScheduleActionListener actionListener) {
        this.context = context;
        this.schedules = schedules;
        this.actionListener = actionListener;
    }

    public List<Sched> getSchedules() {
        return schedules;
    }

    @Override
    public void onBindViewHolder(final AppointmentViewHolder appointmentHolder, final int position) {
        final Sched sched = schedules.get(position);
        if (sched != null) {
            String m = String.valueOf(sched.getMinute());
            if (m.length() < 2) {
                m = "0" + m;
            }
            appointmentHolder.timeText.setText(sched.getHour() + ":" + m);
            StringBuffer timeAndWeek = new StringBuffer();
            // The repeat text is read as seven flags, with index 0 for Sunday through index 6 for
            // Saturday, matching the day-name order below. Known patterns map to single labels;
            // any other pattern lists each selected day followed by a space. For example,
            // "0101000" gives the Monday and Wednesday names. A null or empty repeat leaves the
            // week text blank.
            String week = sched.getRepeat();
            if (!TextUtils.isEmpty(week)) {
                if (week.equalsIgnoreCase("0000000")) {
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("common_once"));
                } else if (week.equalsIgnoreCase("1111111")) {
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("common_everyday"));
                } else if (week.equalsIgnoreCase("0111110")) {
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("common_workday"));
                } else if (week.equalsIgnoreCase("1000001")) {
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("common_weekend"));
                } else if(week.equalsIgnoreCase("1000000")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Sunday"));
                } else if(week.equalsIgnoreCase("0100000")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Monday"));
                } else if(week.equalsIgnoreCase("0010000")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Tuesday"));
                } else if(week.equalsIgnoreCase("0001000")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Wednesday"));
                } else if(week.equalsIgnoreCase("0000100")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Thursday"));
                } else if(week.equalsIgnoreCase("0000010")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Friday"));
                } else if(week.equalsIgnoreCase("0000001")){
                    timeAndWeek.append(MultiLangBuilder.getInstance().getString("every_Saturday"));
                } else {
                    final String[] array = MultiLangBuilder.getInstance().getStrings("common_Sunday", "common_Monday", "common_Tuesday", "common_Wednesday", "common_Thursday", "common_Friday", "common_Saturday");
                    for (int i = 0; i < week.length(); ++i) {
                        if (week.charAt(i) == '1') {
                            timeAndWeek.append(array[i] + " ");
                        }
                    }
                }
            }
            appointmentHolder.weekText.setText(timeAndWeek.toString());
            try {
                // A null content is parsed as an empty JSON object, so the type lookup still runs.
                // Only a JSON parse error clears the type text.
                JSONObject jsonObject = new JSONObject(sched.getContent() == null ? "{}" : sched.getContent().getJsonStr());
                String typeProt = jsonObject.optString("type");
                AppointCleanType type = AppointCleanType.findWithProtType(typeProt);
                appointmentHolder.typeText.setText(AppointmentActivity.getCleanModeHint(type));
            } catch (JSONException e) {
                appointmentHolder.typeText.setText("");
                ErrorLogger.log(e);
            }
            // The old listener is removed first, so setting the switch state below can't fire a
            // toggle left over from the row's previous schedule.
            appointmentHolder.enableSwitch.setOnCheckedChangeListener(null);
            if (sched.getEnable().intValue() == 1) {
                appointmentHolder.rootLayout.setBackgroundColor(Color.WHITE);
                appointmentHolder.enableSwitch.setChecked(true);
                appointmentHolder.timeText.setTextColor(Color.parseColor("#36518a"));
                appointmentHolder.weekText.setTextColor(Color.parseColor("#36518a"));
                appointmentHolder.typeText.setTextColor(Color.parseColor("#36518a"));
            } else {
                appointmentHolder.enableSwitch.setChecked(false);
                appointmentHolder.timeText.setTextColor(Color.parseColor("#bdc0c3"));
                appointmentHolder.weekText.setTextColor(Color.parseColor("#bdc0c3"));
                appointmentHolder.typeText.setTextColor(Color.parseColor("#bdc0c3"));
            }

        }
        // The position is captured at bind time, and callbacks report that index.
        appointmentHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                
            }
        });


        // Writes 1 or 0 into the shared Sched before notifying the listener, so the receiver sees
        // the new value.
        appointmentHolder.enableSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (sched == null) {
                    return;
                }
                sched.setEnable(isChecked ? 1: 0);
                Logger.log(TAG, "=== modify name---->" + sched.getSid());
                actionListener.onToggle(position);
            }
        });



        appointmentHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDelete(position);
            }
        });

        // Hides the divider on the last row only.
        if (position == getItemCount() - 1) {
            appointmentHolder.dividerView.setVisibility(View.GONE);
        } else {
            appointmentHolder.dividerView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @Override
    public AppointmentViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.layout.appointment_listitem, viewGroup, false);
        return new AppointmentViewHolder(view);
    }


    public void setItemClickListener(AppointmentAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's views once at creation; the delete label is localized here, not on each
     * bind.
     */
    class AppointmentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        LinearLayout switcherLayout;
        TextView timeText;
        TextView weekText;
        SwitchButton enableSwitch;
        TextView typeText;
        TextView deleteText;
        View dividerView;

        public AppointmentViewHolder( View view) {
            super(view);
            rootLayout = view.findViewById(AppResources.id.lly);
            switcherLayout = view.findViewById(AppResources.id.lly_switcher);
            timeText = view.findViewById(AppResources.id.tv_time);
            weekText = view.findViewById(AppResources.id.tv_week);
            enableSwitch = view.findViewById(AppResources.id.sb_switcher);
            typeText = view.findViewById(AppResources.id.tv_appoint_type);
            deleteText = view.findViewById(AppResources.id.tv_appoint_delete);
            deleteText.setText(MultiLangBuilder.getInstance().getString("robot_share_delete"));
            dividerView = view.findViewById(AppResources.id.line_space);
        }
    }

    /**
     * Both methods receive an index into the adapter's schedule list.
     */
    public interface ScheduleActionListener {
        public void onToggle(int pos);
        public void onDelete(int pos);
    }
}
