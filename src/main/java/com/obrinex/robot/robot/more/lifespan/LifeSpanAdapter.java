/*
 * Lists consumables for sale, one row per ConsumableInfo with its name and an icon loaded by
 * Glide, and passes a tapped row's position to the ItemClickListener. The adapter keeps the list
 * it was given, not a copy, so getItems and the caller share one list, whose size is the item
 * count.
 */
package com.obrinex.robot.robot.more.lifespan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.robot.R;

import java.util.ArrayList;
import java.util.List;

public class LifeSpanAdapter extends RecyclerView.Adapter<LifeSpanAdapter.ItemHolder> {
    static final String TAG = "LifeSpanAdapter";

    protected Context context;
    protected ItemClickListener listener;
    protected ArrayList<ConsumableInfo> items;

    public LifeSpanAdapter(Context context, ArrayList<ConsumableInfo> items) {
        this.context = context;
        this.items = items;
    }

    public List<ConsumableInfo> getItems() {
        return this.items;
    }

    /**
     * A null name is shown as an empty string. The click handler reads listener at tap time, so a
     * listener set after binding still gets the click. It reports the position the row was bound
     * at.
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        String name = items.get(position).getName() == null ? "" : items.get(position).getName();
        holder.name.setText(name);
        Glide.with(context).load(items.get(position).getIcon()).into(holder.icon);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lifespan_info, parent, false);
        ItemHolder itemHolder = new ItemHolder(itemView);
        return itemHolder;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the row widgets once per holder, so binding does not search the view tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView name;

        public ItemHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ll_consumable);
            icon = v.findViewById(R.id.iv_lifespan);
            name = v.findViewById(R.id.tv_lifespan);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int postion);
    }

}
