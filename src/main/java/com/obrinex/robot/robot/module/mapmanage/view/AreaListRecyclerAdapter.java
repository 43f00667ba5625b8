/*
 * Binds a list of area types, each row showing the bitmap stored for that type, its localized
 * name, and a check mark on the one selected row. Row p shows AreaType.values()[p + 1], so the
 * first enum constant is never listed, and the row count comes from the bitmap map's size.
 * Selection is a single index: a tap stores it, tells the listener and rebinds every row, while
 * setSelectedPosition only stores it.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;

import java.util.HashMap;

public class AreaListRecyclerAdapter extends RecyclerView.Adapter {
	
	public HashMap bitmaps;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;
	OnAreaSelectedListener listener;
	
	public AreaListRecyclerAdapter(HashMap bitmaps) {
		this.bitmaps = bitmaps;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_area_list_item, null);
		return new AreaViewHolder(convertView);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Position 0 maps to the second enum constant. The map must hold no more entries than
		// there are constants after the first, or this index runs past the array.
		AreaListIco.AreaType areaType = AreaListIco.AreaType.values()[position + 1];
		// A type with no bitmap in the map yields null, which leaves the icon empty.
		final Bitmap bitmap = (Bitmap) bitmaps.get(areaType);
		final AreaViewHolder holder = (AreaViewHolder) viewHolder;
		
		holder.areaTypeIcon.setImageBitmap(bitmap);
		holder.titleText.setText(getAreaTypeName(areaType));
		holder.selectedIcon.setVisibility(View.GONE);
		// The tag carries the bound position to the click listener, which reads it back instead of
		// using the parameter.
		holder.itemView.setTag(position);
		
		if (selectedPosition == position) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				selectedPosition = position;
				if (null != listener) {
					listener.onAreaSelected(selectedPosition);
				}
				
				// A full refresh is needed because the previously checked row must also lose its
				// mark.
				notifyDataSetChanged();
			}
		});
	}
	
	private String getAreaTypeName(AreaListIco.AreaType areaType) {
		switch (areaType) {
			case DEFAULT:
				// Each case looks up a localized string by key; a type not covered here returns an
				// empty string.
				return MultiLangBuilder.getInstance().getString("robotlanid_10326");
			case BEDROOM:
				return MultiLangBuilder.getInstance().getString("robotlanid_10327");
			case KIDS:
				return MultiLangBuilder.getInstance().getString("robotlanid_10328");
			case STUDY:
				return MultiLangBuilder.getInstance().getString("robotlanid_10329");
			case PARLOUR:
				return MultiLangBuilder.getInstance().getString("robotlanid_10330");
			case DININGROOM:
				return MultiLangBuilder.getInstance().getString("robotlanid_10331");
			case KITCHEN:
				return MultiLangBuilder.getInstance().getString("robotlanid_10447");
			case TOILET:
				return MultiLangBuilder.getInstance().getString("robotlanid_10448");
			case LAUNDRY:
				return MultiLangBuilder.getInstance().getString("robotlanid_10449");
			case LOUNGE:
				return MultiLangBuilder.getInstance().getString("robotlanid_10450");
			case STOREROOM:
				return MultiLangBuilder.getInstance().getString("robotlanid_10451");
			case SUNLIGHTROOM:
				return MultiLangBuilder.getInstance().getString("robotlanid_10452");
		}
		
		return "";
	}
	
	@Override
	public int getItemCount() {
		return bitmaps.size();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void setSelectedPosition(int position) {
		// Does not refresh rows, so a caller must notify the adapter for the mark to move.
		selectedPosition = position;
	}
	
	public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
		this.listener = listener;
	}
	
	class AreaViewHolder extends RecyclerView.ViewHolder {
		
		public ImageView areaTypeIcon;
		public TextView titleText;
		public ImageView selectedIcon;
		public View itemView;
		
		public AreaViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			areaTypeIcon = itemView.findViewById(R.id.area_type);
			titleText = itemView.findViewById(R.id.title);
			selectedIcon = itemView.findViewById(R.id.iv_selete);
		}
	}
	
	public interface OnAreaSelectedListener {
		void onAreaSelected(int position);
	}
}
