/*
 * RecyclerView adapter listing repeat options, each with a title and an icon showing an arrow, a
 * checked mark or an unchecked mark. It holds the list it is given without copying it, so the
 * caller's changes to those items show after a refresh. A click reports only the row position to
 * one optional listener.
 */
package com.obrinex.module.appointment_v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.appointment_v2.bean.RepeatItem;

import java.util.List;

public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.RepeatViewHolder> {

    private Context context;
    private List<RepeatItem> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class RepeatViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        private ImageView checkIcon;

        private View itemLayout;

        public RepeatViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(AppResources.id.title);
            checkIcon = itemView.findViewById(AppResources.id.iv_seleted);
            itemLayout = itemView.findViewById(AppResources.id.item_main_layout);
        }
    }

    public RepeatAdapter(Context context, List<RepeatItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RepeatViewHolder holder, final int position) {
        RepeatItem item = items.get(position);
        // A null item returns without binding, so a recycled view keeps whatever title and icon it
        // showed before.
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.name);
        //根据item状态更改显示
        if(item.status == 1){
            holder.checkIcon.setImageResource(AppResources.drawable.sched_cus_arrow);
        }else {
            if (item.isCheck) {
                holder.checkIcon.setImageResource(AppResources.drawable.repeat_item_check);
            } else {
                holder.checkIcon.setImageResource(AppResources.drawable.repeat_item_uncheck);
            }
        }

        //点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RepeatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout attributes on the item's root are not turned
        // into RecyclerView layout params.
        View v = LayoutInflater.from(context).inflate(AppResources.layout.repeat_list_item_v2,null);
        return new RepeatViewHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
