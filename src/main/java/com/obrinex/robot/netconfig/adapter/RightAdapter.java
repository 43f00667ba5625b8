/*
 * Shows one row per RobotGroup, each row holding its own inner RecyclerView that lists that
 * group's robots through a RobotAdapter built on every bind. A tap on an inner robot row passes
 * the chosen RobotInfo to SelectDeviceActivity.openRobotConfig. setGroups keeps the given list and
 * rebinds every row.
 */
package com.obrinex.robot.netconfig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config_v1.entity.RobotGroup;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.R;
import com.obrinex.robot.netconfig.SelectDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.ViewHolder> {
    private Context context;
    private List<RobotGroup> groups = new ArrayList();
    /**
     * Holds only the adapter of the most recently bound row; each bind overwrites it.
     */
    private RobotAdapter robotAdapter;
    private SelectDeviceActivity activity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView innerRecyclerView;

        public ViewHolder(View view) {
            super(view);
            this.innerRecyclerView = this.itemView.findViewById(R.id.rv_inner_robot);
        }
    }

    public RightAdapter(Context context, SelectDeviceActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A span count of 1 gives a single vertical column; a new manager and a new adapter are
        // set on every bind, so a recycled row never keeps the previous group's robots.
        viewHolder.innerRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 1));
        this.robotAdapter = new RobotAdapter(this.context, ((RobotGroup) this.groups.get(position)).getRobot());
        viewHolder.innerRecyclerView.setAdapter(this.robotAdapter);
        this.robotAdapter.setOnItemClickListener(new RobotAdapter.OnItemClickListener() {
            public void onItemClick(View view, List<RobotInfo> robots, int position) {
                // With a null activity, robot taps are ignored.
                if (RightAdapter.this.activity != null) {
                    RightAdapter.this.activity.openRobotConfig(
                            (RobotInfo) robots.get(position)
                    );
                }
            }
        });
        viewHolder.itemView.setTag(Integer.valueOf(position));
    }

    public int getItemCount() {
        return this.groups.isEmpty() ? 0 : this.groups.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.netconfig_item_robot_right, parent, false);
        view.setBackground(null);
        return new ViewHolder(view);
    }

    public void setGroups(List<RobotGroup> groups) {
        this.groups = groups;
        // The list is kept as given, not copied, so later changes to it show only after another
        // notify call.
        notifyDataSetChanged();
    }
}
