/*
 * Shows area-type rows in a RecyclerView, each with an icon from iconMap, a localized name from
 * MultiLangBuilder and a check marker on the selected row. The row count comes from the map size.
 * Row n shows enum constant n + 1, taken from AreaListIco.AreaType for four model names and from
 * AreaListIcoV2.AreaType for any other model. Tapping a row stores its position, passes it to the
 * OnItemSelectedListener if one is set, and rebinds every row so only that row shows the marker.
 */
package com.obrinex.module.mapmanager_v1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.HashMap;

public class AreaListRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Keys must be constants of the enum that the model branch uses. The map's size alone sets the
     * row count, so it may hold at most one entry fewer than that enum has constants.
     */
    public HashMap iconMap;

    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView runs before any bind; it is
     * used only to look up the text color.
     */
    private Context context;
    /**
     * -1 means no row is marked; any value outside 0 to count-1 also marks none.
     */
    private int selectedPosition = -1;
    private String modelName = "";

    public AreaListRecyclerAdapter(HashMap iconMap, String modelName) {
        this.iconMap = iconMap;
        this.modelName = modelName;
    }

    /**
     * Maps a V2 type to localized text and has cases for CORRIDOR, BALCONY and FITNESSROOM, which
     * getAreaName lacks; any constant without a case returns an empty string.
     */
    private String getAreaNameV2(AreaListIcoV2.AreaType type) {
        String name = "";

        switch (type) {
            case DEFAULT:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10326"); //默认
                break;
            case PARLOUR:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10330"); //客厅
                break;
            case DININGROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10331"); //餐厅
                break;
            case BEDROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10327"); //卧室
                break;
            case STUDY:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10329"); //书房
                break;
            case KITCHEN:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10447"); //厨房
                break;
            case TOILET:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10448");//卫生间
                break;
            case LAUNDRY:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10449"); //洗衣房
                break;
            case LOUNGE:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10450"); //休闲间
                break;
            case STOREROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10451");//储藏室
                break;
            case KIDS:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10328");//儿童房
                break;
            case SUNLIGHTROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10452");//阳光房
                break;
            case CORRIDOR:
                name = MultiLangBuilder.getProvider().getText("lang_200806_101912_16aB");
                break;
            case BALCONY:
                name = MultiLangBuilder.getProvider().getText("lang_200806_101912_gcU1");
                break;
            case FITNESSROOM:
                name = MultiLangBuilder.getProvider().getText("lang_200806_101912_5j4I");
                break;
        }
        return name;

    }

    /**
     * Same lookup for the older enum; a constant with no case gives an empty title rather than an
     * error.
     */
    private String getAreaName(AreaListIco.AreaType type) {
        String name = "";

        switch (type) {
            case DEFAULT:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10326"); //默认
                break;
            case PARLOUR:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10330"); //客厅
                break;
            case DININGROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10331"); //餐厅
                break;
            case BEDROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10327"); //卧室
                break;
            case STUDY:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10329"); //书房
                break;
            case KITCHEN:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10447"); //厨房
                break;
            case TOILET:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10448");//卫生间
                break;
            case LAUNDRY:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10449"); //洗衣房
                break;
            case LOUNGE:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10450"); //休闲间
                break;
            case STOREROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10451");//储藏室
                break;
            case KIDS:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10328");//儿童房
                break;
            case SUNLIGHTROOM:
                name = MultiLangBuilder.getProvider().getText("robotlanid_10452");//阳光房
                break;
        }
        return name;

    }

    @Override
    public int getItemCount() {
        return iconMap.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Bitmap bitmap;
        // An exact, case-sensitive match on these four model names picks the older enum and its
        // name table; every other name, null included, uses the V2 enum.
        if ("DK_750".equals(modelName) || "DK_750_CN".equals(modelName) || "DK_781_PLUS".equals(modelName) || "DK_781_PLUS_CN".equals(modelName)) {
            // Positions are shifted by one, so row 0 shows values()[1] and the first constant is
            // never listed. If the map has as many entries as the enum has constants, the last row
            // indexes past the end and throws ArrayIndexOutOfBoundsException.
            AreaListIco.AreaType areaType = AreaListIco.AreaType.values()[position + 1];
            // HashMap.get returns null when the map has no entry for this type, so that row gets a
            // null bitmap.
            bitmap = (Bitmap) iconMap.get(areaType);
            ((AreaViewHolder) holder).titleText.setText(getAreaName(areaType));

        } else {
            AreaListIcoV2.AreaType areaType = AreaListIcoV2.AreaType.values()[position + 1];
            bitmap = (Bitmap) iconMap.get(areaType);
            ((AreaViewHolder) holder).titleText.setText(getAreaNameV2(areaType));
        }

        ((AreaViewHolder) holder).areaTypeIcon.setImageBitmap(bitmap);
        ((AreaViewHolder) holder).selectedIcon.setVisibility(View.GONE);
        ((AreaViewHolder) holder).titleText.setTextColor(context.getResources().getColor(R.color.color_2D2D2D));
        ((AreaViewHolder) holder).itemView.setTag(position);
        // Because every row is rebound after a tap, this check leaves the marker on the tapped row
        // only.
        if (selectedPosition == position) {
            ((AreaViewHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
        } else {
            ((AreaViewHolder) holder).selectedIcon.setVisibility(View.GONE);
        }

        ((AreaViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row index from the tag written during the latest bind of this view.
                int position = (Integer) view.getTag();
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemSelected(selectedPosition);
                }
                // Rebinds all rows, not just the old and new ones; this is what hides the previous
                // row's marker. The listener has already run by this point.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mapmanager_area_list_item, null);

        return new AreaViewHolder(inflate);
    }

    /**
     * Optional; while it is null, taps still update the selection but notify no one.
     */
    OnItemSelectedListener listener;

    class AreaViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView areaTypeIcon;
        public TextView titleText;
        public ImageView selectedIcon;

        public AreaViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            areaTypeIcon = itemView.findViewById(R.id.area_type);
            titleText = itemView.findViewById(R.id.title);
            selectedIcon = itemView.findViewById(R.id.iv_selete);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedPosition);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the adapter or the listener, so rows already on screen show the new mark
     * only after they are rebound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
