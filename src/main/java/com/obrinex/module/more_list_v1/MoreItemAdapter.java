/*
 * RecyclerView adapter that lets each MoreListItem choose its own layout and bind itself. The
 * item's layoutRes serves as the view type, onCreateViewHolder inflates that resource into a plain
 * holder, and onBindViewHolder hands the holder to the item's bind. It keeps the list passed in
 * rather than copying it, so the owner's edits appear after a notify.
 */
package com.obrinex.module.more_list_v1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MoreItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MoreListItem> items;

    public MoreItemAdapter(ArrayList<MoreListItem> data) {
        items = data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).layoutRes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.ErrorLogger.e("MoreItemAdapter", "onBindViewHolder=");
        items.get(position).bind(holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.ErrorLogger.e("MoreItemAdapter", "onCreateViewHolder=");
        //viewType 即条目的布局资源 id
        return new CommonItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    public  class CommonItemViewHolder extends RecyclerView.ViewHolder {
        public CommonItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
