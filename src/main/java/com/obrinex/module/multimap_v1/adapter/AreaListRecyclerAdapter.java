/*
 * Shows one selectable row per area type, each with the bitmap stored in the map under that type
 * and a localized name. A row's position is offset by one into the AreaType constants, the clicked
 * position is kept as the selection, and the selection mark is redrawn by rebinding every row. The
 * listener, if set, is told the position of each click.
 */
package com.obrinex.module.multimap_v1.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.HashMap;

public class AreaListRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by AreaListIco.AreaType with Bitmap values; its size alone sets the row count.
     */
    public HashMap bitmaps ;
    /**
     * -1 means no row is selected, so no row shows the mark.
     */
    private int selectedPosition = -1;
    ItemSelectListener itemSelectListener;

    public AreaListRecyclerAdapter(HashMap bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout params set on the item's XML root are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_multimap_area_list_item, null);
        return new AreaViewHolder(view);
    }


    /**
     * Turns each listed type into its multilingual string; any other type gets an empty title.
     */
    private String getAreaName(AreaListIco.AreaType type) {
        String text = "";
        switch (type){
            case DEFAULT:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10326");
                break;
            case PARLOUR:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10330");
                break;
            case DININGROOM:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10331");
                break;
            case BEDROOM:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10327");
                break;
            case STUDY:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10329");
                break;
            case KITCHEN:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10447");
                break;
            case TOILET:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10448");
                break;
            case LAUNDRY:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10449");
                break;
            case LOUNGE:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10450");
                break;
            case STOREROOM:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10451");
                break;
            case KIDS:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10328");
                break;
            case SUNLIGHTROOM:
                text = MultiLangBuilder.getInstance().getString("robotlanid_10452");
                break;
            default:
                break;

        }
        return text;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Position 0 maps to the second declared AreaType constant, so the first constant never
        // gets a row; for example row 2 shows values()[3].
        int index = i+1;
        AreaListIco.AreaType type = AreaListIco.AreaType.values()[index];
        Bitmap bitmap = (Bitmap) bitmaps.get(type);
        AreaViewHolder holder = (AreaViewHolder) viewHolder;
        holder.areaTypeIcon.setImageBitmap(bitmap);
        holder.titleView.setText(getAreaName(type));
        holder.selectIcon.setVisibility(View.GONE);
        // The tag carries the row's position so the click listener can read it back from the
        // clicked view.
        holder.itemView.setTag(i);
        if(selectedPosition == i) holder.selectIcon.setVisibility(View.VISIBLE);
        else holder.selectIcon.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                selectedPosition = position ;
                if(itemSelectListener != null) itemSelectListener.onItemSelected(selectedPosition);
                // Every row is rebound so the old mark is hidden and the new one is shown.
                notifyDataSetChanged();
            }
        });
    }

    class AreaViewHolder extends RecyclerView.ViewHolder{

        public ImageView areaTypeIcon;
        public TextView titleView;
        public View itemView;
        public ImageView selectIcon;

        public AreaViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            areaTypeIcon = itemView.findViewById(R.id.area_type);
            titleView = itemView.findViewById(R.id.title);
            selectIcon = itemView.findViewById(R.id.iv_selete);
        }
    }

    /**
     * Receives the selected row position, not the AreaType; the type is that position plus one in
     * AreaType.values().
     */
    public interface  ItemSelectListener {
        void onItemSelected(int position);
    }
}
