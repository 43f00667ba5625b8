/*
 * Shows the robots of one group as rows with a name and a Glide-loaded icon, and reports taps to
 * an optional listener. The list is fixed at construction, and the listener can be set before or
 * after rows are bound because the click handler reads the field only when a tap happens.
 */
package com.obrinex.module.wifi_config_v1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;

import java.util.List;

/**
 * 每一个型号里的机器人
 */
public class RobotInfoAdapter extends RecyclerView.Adapter<RobotInfoAdapter.ViewHolder> {

    private Context context;
    private List<RobotInfo> robots;
    private RobotInfoClickListener listener;

    public RobotInfoAdapter(Context context, List<RobotInfo> robots) {
        this.context = context;
        // Must not be null, since getItemCount calls isEmpty on it.
        this.robots = robots;
    }

    @Override
    public int getItemCount() {
        // Gives the same value as robots.size(), 0 for an empty list.
        return robots.isEmpty()?0:robots.size();
    }

    public void setListener(RobotInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The row text comes from getGroupName of each robot entry.
        holder.name.setText(robots.get(position).getGroupName());
        Glide.with(context).load(robots.get(position).getIcon()).into(holder.icon2);
        // The tag stores the bound position, and the click handler reads it back to pass as the
        // position argument.
        holder.itemView.setTag(position);
        // A new click listener replaces the old one on every bind, so a recycled view always
        // reports its latest robot.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onRobotClick(view, robots.get(position), (Integer) view.getTag());
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.adapter_robot_info,
                parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView icon2;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(AppResources.id.tv_robot);
            icon2 = itemView.findViewById(AppResources.id.iv_robot);
        }
    }

    public interface RobotInfoClickListener {
        void onRobotClick(View view, RobotInfo info, int position);
    }

}
