/*
 * Adapts the shared items list to a RecyclerView and leaves all row binding to the presenter, by
 * position. Each row's layoutId serves both as its view type and as the layout resource inflated
 * for it, so rows with equal layoutId share recycled holders, and every holder is a
 * CommonItemViewHolder.
 */
package com.obrinex.robot.robot.more.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.robot.more.list.itemview.CommonItemViewHolder;

import java.util.ArrayList;

public class MoreItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MoreListPresenter presenter;

    private ArrayList<ListItem> items;

    public MoreItemAdapter2(ArrayList<ListItem> items, MoreListPresenter presenter) {
        this.items = items;
        this.presenter=presenter;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        presenter.bindViewHolder(holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new CommonItemViewHolder(mView);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever rows move.
        return i;
    }
}
