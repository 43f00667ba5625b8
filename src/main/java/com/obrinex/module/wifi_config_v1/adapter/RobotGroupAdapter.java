/*
 * Shows a vertical list of robot groups, each row holding its own nested RecyclerView of that
 * group's robots. setGroups swaps in the whole list and redraws; on each bind the row gets a fresh
 * one-column grid and a fresh RobotInfoAdapter for that group's robots. The click listener passed
 * to the constructor is handed to every inner adapter, so robot clicks from all groups reach one
 * place.
 */
package com.obrinex.module.wifi_config_v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.entity.RobotGroup;

import java.util.ArrayList;
import java.util.List;

public class RobotGroupAdapter extends RecyclerView.Adapter<RobotGroupAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds only the inner adapter from the latest bind; earlier rows keep theirs through their
     * own RecyclerView.
     */
    private RobotInfoAdapter robotAdapter;
    private List<RobotGroup> groups=new ArrayList<>();
    private RobotInfoAdapter.RobotInfoClickListener itemListener;

    public RobotGroupAdapter(Context context, RobotInfoAdapter.RobotInfoClickListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new layout manager and adapter are made on every bind, including when a recycled
        // holder is rebound to another group.
        holder.innerRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        robotAdapter = new RobotInfoAdapter(context, groups.get(position).getRobot());
        holder.innerRecyclerView.setAdapter(robotAdapter);
        robotAdapter.setListener(itemListener);
        holder.itemView.setTag(position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.adapter_robot_group, parent, false);
        view.setBackground(null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Gives the same value as groups.size(), 0 for an empty list.
        return groups.isEmpty()?0:groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView innerRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            innerRecyclerView = itemView.findViewById(AppResources.id.rv_inner_robot);
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up at the next redraw
     * without another call.
     */
    public void setGroups(List<RobotGroup> robotGroups) {
        this.groups = robotGroups;
        notifyDataSetChanged();
    }
}
