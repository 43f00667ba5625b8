/*
 * Shows a list of RobotGroup entries as rows of names, drawing the indicator view and a highlight
 * color on whichever group has its isSelected flag set. setGroups replaces the list and finds the
 * first flagged group; setSelectedPosition moves the flag from the remembered index to a new one
 * and redraws only those two rows. A row tap reads the position stored in the row's tag and hands
 * it, with the list, to the registered listener, which must call setSelectedPosition itself for
 * the highlight to move.
 */
package com.obrinex.robot.netconfig.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config_v1.entity.RobotGroup;
import com.obrinex.robot.R;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Index of the flagged group; setSelectedPosition clears the flag at this index, so it must
     * stay within the bounds of groups.
     */
    private int selectedIndex = 0;
    private OnItemClickListener itemClickListener;
    private List<RobotGroup> groups = new ArrayList();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        private View selectedIndicator;

        public ViewHolder(View view) {
            super(view);
            this.selectedIndicator = view.findViewById(R.id.view);
            this.nameText = view.findViewById(R.id.tv_left);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<RobotGroup> list, int position);
    }

    public LeftAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.nameText.setText(((RobotGroup) this.groups.get(position)).getName());
        // Appearance follows each group's own isSelected flag, not selectedIndex, so the two agree
        // only while every change goes through setSelectedPosition.
        if (((RobotGroup) this.groups.get(position)).isSelected()) {
            viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(Color.parseColor("#60d1e0"));
        } else {
            viewHolder.selectedIndicator.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(Color.parseColor("#36518a"));
        }
        // onClick reads this tag to learn which row was tapped.
        viewHolder.itemView.setTag(Integer.valueOf(position));
    }

    public int getItemCount() {
        return this.groups.isEmpty() ? 0 : this.groups.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.netconfig_item_group_left, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public void setGroups(List<RobotGroup> groups) {
        this.groups = groups;
        // With no flagged group the index falls back to 0; with flags [false, true, true] the loop
        // stops at 1, the first flagged group.
        this.selectedIndex = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isSelected()) {
                this.selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Passing the current index does nothing; any other index must be valid in groups or get
        // throws.
        if (this.selectedIndex != position) {
            ((RobotGroup) this.groups.get(this.selectedIndex)).setSelected(false);
            notifyItemChanged(this.selectedIndex);
            this.selectedIndex = position;
            ((RobotGroup) this.groups.get(this.selectedIndex)).setSelected(true);
            notifyItemChanged(this.selectedIndex);
        }
    }

    public void onClick(View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, this.groups, ((Integer) v.getTag()).intValue());
        }
    }
}
