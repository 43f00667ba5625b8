/*
 * Binds a list of purchasable consumables to a RecyclerView, one row per entry showing its name
 * and an icon loaded with Glide. The constructor keeps the list it is given rather than copying
 * it, so getConsumables and getItemCount reflect the caller's list. Row taps are forwarded by
 * position to an optional OnItemClickListener registered through setOnItemClickListener.
 */
package com.obrinex.module.consumables_v1;

import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LifeSpanAdapter extends RecyclerView.Adapter<LifeSpanAdapter.LifeSpanViewHolder> {
    static final String TAG = "LifeSpanAdapter";
    protected OnItemClickListener itemClickListener;
    protected Context context;
    protected ArrayList<ConsumableInfo> consumables;

    public LifeSpanAdapter(Context context, ArrayList<ConsumableInfo> consumables) {
        this.context = context;
        this.consumables = consumables;
    }

    public List<ConsumableInfo> getConsumables() {
        return consumables;
    }

    @Override
    public LifeSpanAdapter.LifeSpanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create view and ViewHolder that hold the item view
        View view = LayoutInflater.from(parent.getContext()).
                inflate(
                        R.layout.item_lifespan_info_v1, parent, false);
        return new LifeSpanAdapter.LifeSpanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LifeSpanViewHolder holder, final int position) {
        // A null name is shown as an empty string.
        holder.nameText.setText(consumables.get(position).getName() == null ? "" : consumables.get(position).getName());

        Glide.with(context).load(consumables.get(position)
                                               .getIcon())
                .into(holder.icon);
        // The listener captures the position bound here; when no listener is set, taps are
        // ignored.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return consumables.size();
    }

    /**
     * Holds the row's container, icon and name views, looked up once for each inflated row.
     */
    class LifeSpanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView nameText;

        public LifeSpanViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_consumable);
            icon = itemView.findViewById(R.id.iv_lifespan);
            nameText = itemView.findViewById(R.id.tv_lifespan);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
