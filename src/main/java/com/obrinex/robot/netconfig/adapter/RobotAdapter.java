/*
 * Lists RobotInfo items as rows with a name and an icon loaded by Glide. The adapter is the click
 * listener of every row it inflates: a tap reads the position tag set during binding and passes
 * the list and that position to the registered listener. The constructor and setRobots store the
 * given list reference, so later changes to it show only after a notify call.
 */
package com.obrinex.robot.netconfig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.R;

import java.util.ArrayList;
import java.util.List;

public class RobotAdapter extends RecyclerView.Adapter<RobotAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener itemClickListener;
    private List<RobotInfo> robots = new ArrayList();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameText;

        public ViewHolder(View view) {
            super(view);
            this.nameText = this.itemView.findViewById(R.id.tv_robot);
            this.iconView = this.itemView.findViewById(R.id.iv_robot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<RobotInfo> list, int position);
    }

    public RobotAdapter(Context context, List<RobotInfo> robots) {
        this.context = context;
        this.robots = robots;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The row text comes from getGroupName; the icon request shows icon_default_robot while
        // loading and again if loading fails.
        viewHolder.nameText.setText(((RobotInfo) this.robots.get(position)).getGroupName());
        ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(((RobotInfo) this.robots.get(position)).getIcon()).placeholder(R.drawable.icon_default_robot)).error(R.drawable.icon_default_robot)).into(viewHolder.iconView);
        viewHolder.itemView.setTag(Integer.valueOf(position));
    }

    public int getItemCount() {
        // A null list from the constructor or from setRobots makes this throw
        // NullPointerException.
        return this.robots.isEmpty() ? 0 : this.robots.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.netconfig_robot_item_inner_brironia, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public void setRobots(List<RobotInfo> robots) {
        this.robots = robots;
        notifyDataSetChanged();
    }

    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // The tag holds the position from the row's last bind.
            this.itemClickListener.onItemClick(v, this.robots, ((Integer) v.getTag()).intValue());
        }
    }
}
