/*
 * Feeds a RecyclerView with RobotMapInfo rows of three view types: 0 is a map card whose preview
 * is drawn by a MapViewController cached per map id, 1 is a row with a name and a hint text, and 2
 * is a row with a title. setData replaces the list, sorts it and assigns temporary names. In
 * compact mode addPlaceholders then inserts a type-2 row and type-1 rows; outside compact mode an
 * empty list gets a single type-1 row. setSelectionMode cuts the list down to type-0 rows whose
 * status is not 0 and shows checkboxes, and CheckedChangeListener keeps at most one checked
 * position in checkedStates. Row clicks reach the host through OnMapActionListener and are dropped
 * while no listener is set.
 */
package com.obrinex.module.multimap_v1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.presenter.MapViewController;
import com.obrinex.module.multimap_v1.util.TemporaryNameAssigner;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultimapListAdapter extends RecyclerView.Adapter<MultimapListAdapter.MyViewHolder> {
    /**
     * Replaced by a filtered copy in setSelectionMode(true), so a list obtained earlier from
     * getItems no longer matches what the adapter shows.
     */
    public ArrayList<RobotMapInfo> items = new ArrayList<>();
    private OnMapActionListener listener;
    /**
     * Keyed by getMid(). An entry is reused only while it still draws into the mapView of the
     * holder being bound.
     */
    private HashMap<String, MapViewController> renderers = new HashMap<>();
    private Context context;
    private boolean compactMode;
    /**
     * Keyed by adapter position, not by map id, and emptied by setData.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private String tag = "MultimapListAdapter";
    private boolean selectionMode = false;

    /**
     * Host callbacks for row actions; every call below is skipped while no listener is set.
     */
    public interface OnMapActionListener {
        void onSaveRequested(RobotMapInfo item);
        void onCheckChanged(boolean isChecked, String mapId);
        void onMenuToggled(View view, boolean isShown);
        void onDeleteRequested(RobotMapInfo item);
        void onMapSelected(String mapId);
        void onSaveLimitReached(RobotMapInfo item);
    }
    @Override

    public int getItemViewType(int position) {
        // The view type is the item's own item type, so one list can mix map cards, type-1 rows
        // and title rows.
        return items.get(position).getItemType();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder needs it to look up text colors.
        context = parent.getContext();
        int layoutId = 0;
        if (viewType == 0) {
            layoutId = R.layout.map_manage_item_layout_v1;
        } else if (viewType == 1) {
            layoutId = R.layout.not_map_manage_item_layout_v1;
        } else if (viewType == 2) {
            layoutId = R.layout.division_map_manage_item_layout_v1;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The view type is passed on so the holder looks up only the views that exist in the
        // inflated layout.
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final RobotMapInfo item = items.get(position);
        if (getItemViewType(position) == 0) {
            String info = item.getName();
            if (TextUtils.isEmpty(item.getName())) {
                info = item.getTemporaryName();
            }
            holder.nameView.setText(info);
            // The old listener is detached before the checkbox state is restored below; otherwise
            // restoring the state on a recycled holder would fire onCheckedChanged and rewrite
            // checkedStates.
            if (selectionMode) {
                holder.checkBox.setOnCheckedChangeListener(null);
            }
            // True only when getMapInfo() is non-null and hasMapData() returns true; the preview
            // is drawn only in that case.
            boolean isEmptyMap = item.getMapInfo() != null ? item.getMapInfo().hasMapData() : false;
            if (item.getMapInfo() != null && isEmptyMap) {
                holder.loadingBar.setVisibility(View.GONE);
                holder.mapView.setVisibility(View.VISIBLE);
                // A cached controller bound to another holder's mapView would draw into the wrong
                // row, so a new one is created and replaces the cache entry.
                MapViewController mapViewController = renderers.get(item.getMid());
                if (mapViewController == null) {
                    mapViewController = createRenderer(holder, item);
                } else if (!mapViewController.getLayout().equals(holder.mapView)) {
                    mapViewController = createRenderer(holder, item);
                }
                // A status of 0 shows the save button with the question icon; any other status,
                // null included, shows the edit icon and hides the save button.
                if (item.getStatus() != null && item.getStatus() == 0) {
                    holder.saveButton.setVisibility(View.VISIBLE);
                    holder.rightButton.setImageResource(R.drawable.public_question_gray_v1);
                } else {
                    holder.rightButton.setImageResource(R.drawable.public_edit_title_btn_v1);
                    holder.saveButton.setVisibility(View.GONE);
                }
                // A using value of 1 selects the first text color; null or any other value selects
                // the second.
                if (item.getUsing() != null && item.getUsing() == 1) {
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_005eb8));
                } else {
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_253746));
                }
                if (item.getMapInfo().hasMapData()) {
                    holder.loadingBar.setVisibility(View.GONE);
                    final MapViewController capturedRenderer = mapViewController;
                    // setMapInfo runs later on the UI thread, after this bind call has returned.
                    holder.mapView.post(new Runnable() {
                        @Override
                        public void run() {
                            capturedRenderer.setMapInfo(item.getMapInfo());
                        }
                    });
                } else {
                    holder.loadingBar.setVisibility(View.VISIBLE);
                }
                // Overlays are added in order: the area set, then only the first charge position,
                // then the robot position is removed when this map is in use.
                MapSet area = item.area;
                if (area != null) {
                    mapViewController.setAreaSet(area);
                }
                if (item.getPos() != null && item.getPos().getChargePos() != null && item.getPos().getChargePos().size() > 0) {
                    mapViewController.addPosition((SinglePos) item.getPos().getChargePos().get(0));
                }

                if (item.getPos() != null && item.getPos().getDeebotPos() != null && item.getUsing() != null && item.getUsing() == 1) {
                    mapViewController.removePosition(item.getPos().getDeebotPos());
                }
                // The mode is set last, after all overlays have been applied.
                mapViewController.setMapMode(MapMode.AREA);
            } else {
                // Without map data the preview is hidden and the loading bar shown; the button and
                // color rules match the branch above.
                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.mapView.setVisibility(View.GONE);
                holder.saveButton.setVisibility(item.getStatus() != null && item.getStatus() == 0 ? View.VISIBLE : View.GONE);
                holder.rightButton.setImageResource(item.getStatus() != null && item.getStatus() == 0 ? R.drawable.public_question_gray_v1 : R.drawable.public_edit_title_btn_v1);
                holder.nameView.setTextColor(context.getResources().getColor(item.getUsing() != null && item.getUsing() == 1 ? R.color.color_005eb8 : R.color.color_253746));
            }
            if (!compactMode) {
                holder.topItem.setVisibility(View.GONE);
            } else {
                holder.topItem.setVisibility(View.VISIBLE);
            }
            // In compact mode, each bind of a status-0 item reports onMenuToggled with false for
            // that row's top item.
            if (compactMode && item.getStatus() != null && item.getStatus() == 0 && listener != null) {
                listener.onMenuToggled(holder.topItem, false);
            }
            // In selection mode the checkbox replaces the right button. Example: with
            // checkedStates {3: true}, the row at position 3 is checked and every other row is
            // unchecked.
            if (selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.rightButton.setVisibility(View.GONE);
                Boolean isChecked = checkedStates.get(position);
                if (isChecked != null) {
                    holder.checkBox.setChecked(isChecked);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // Reattached only after setChecked, so restoring the state does not count as a
                // user change.
                holder.checkBox.setOnCheckedChangeListener(holder.checkListener);
            } else {
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == 1) {
            // Outside compact mode the name is hidden, as on the single type-1 row that setData
            // adds to an empty list.
            if (!compactMode) {
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
            }
            holder.nameView.setText(item.getName());
            holder.hintView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10398"));
        } else if (getItemViewType(position) == 2) {
            holder.titleView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10399"));
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Builds a controller for this holder's mapView with map flag false and scale 0, and caches it
     * under the map id, replacing any earlier entry.
     */
    private MapViewController createRenderer(@NonNull MyViewHolder holder, RobotMapInfo item) {
        MapViewController mapViewController = new MapViewController(holder.mapView);
        mapViewController.setMapFlag(false);
        mapViewController.setScale(0);
        renderers.put(item.getMid(), mapViewController);
        return mapViewController;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<RobotMapInfo> getItems() {
        return items;
    }

    public void setListener(OnMapActionListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves selection mode and drops all checks before loading new data, because checkedStates
     * holds positions from the old list.
     */
    public void setData(ArrayList<RobotMapInfo> data, boolean compactMode) {
        selectionMode = false;
        items.clear();
        checkedStates.clear();
        items.addAll(data);
        // Uses RobotMapInfo's natural ordering, so the placeholder logic below works on a sorted
        // list.
        Collections.sort(items);
        this.compactMode = compactMode;
        // Runs before any rows are added, so it sees only the supplied items.
        TemporaryNameAssigner.assignTemporaryNames(items);
        addPlaceholders();
        // Show a single empty item when there are no maps at all
        if (items.size() == 0 && !compactMode) {
            RobotMapInfo mapInfo = new RobotMapInfo();
            mapInfo.setItemType(1);
            items.add(mapInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing outside compact mode. It first counts status-0 items, status-1 items, type-2
     * rows and type-1 rows; oldSize is taken before any row is inserted.
     */
    public void addPlaceholders() {
        if (!compactMode) {
            return;
        }
        boolean hasDivision = false;
        boolean hasEditingMap = false;
        int completeCount = 0;
        int placeholdersCount = 0;
        int oldSize = items.size();
        for (int i = 0; i < items.size(); i++) {
            RobotMapInfo item = items.get(i);
            if (item.getStatus() != null && item.getStatus() == 0) {
                hasEditingMap = true;
            }
            if (item.getStatus() != null && item.getStatus() == 1) {
                completeCount++;
            }
            if (item.getItemType() == 2) {
                hasDivision = true;
            }
            if (item.getItemType() == 1) {
                placeholdersCount++;
            }
        }
        // The title row goes at index 1 when any status-0 item exists and at index 0 otherwise.
        if (!hasDivision) {
            RobotMapInfo mapInfo = new RobotMapInfo();
            mapInfo.setItemType(2);
            if (hasEditingMap) {
                items.add(1, mapInfo);
            } else {
                items.add(0, mapInfo);
            }
        }
        // Extra type-1 rows are added only while status-1 items plus type-1 rows number fewer than
        // two.
        if (completeCount + placeholdersCount < 2) {
            // Example: an empty list becomes [title, slot 1, slot 2]. A single status-0 item
            // becomes [item, title, slot 1, slot 2], each slot named with the same text plus 1 or
            // 2.
            if (oldSize == 0 || (oldSize == 1 && hasEditingMap)) {
                for (int i = 0; i < 2; i++) {
                    RobotMapInfo mapInfo = new RobotMapInfo();
                    mapInfo.setItemType(1);
                    mapInfo.setName(MultiLangBuilder.getInstance().getString("robotlanid_10003") + (i + 1));
                    items.add(mapInfo);
                }
            }
            // The single status-1 item decides where one slot goes, as tracked in position.
            if ((oldSize == 2 && hasEditingMap) || (oldSize == 1 && !hasEditingMap)) {
                int position = 0;
                // position ends as the index of the last status-1 item when its index is 1, or as
                // -1 when that item's index is anything else. It stays 0 when no status-1 item is
                // found, and then nothing is added.
                for (int i = 0; i < items.size(); i++) {
                    RobotMapInfo item = items.get(i);
                    if (item.getItemType() == 1) {
                        continue;
                    } else if (item.getItemType() == 2) {
                        continue;
                    } else if (item.getStatus() != null && item.getStatus() == 0) {
                        continue;
                    } else if (item.getStatus() != null && item.getStatus() == 1) {
                        if (item.getIndex() != null && item.getIndex() == 1) {
                            position = i;
                        } else {
                            position = -1;
                        }
                    }
                }
                // Example: [title, map with index 2] gives position -1, so slot 2 is appended:
                // [title, map, slot 2]. [title, map with index 1] gives position 1, so slot 1 is
                // inserted before the map.
                if (position < 0) {
                    RobotMapInfo mapInfo = new RobotMapInfo();
                    mapInfo.setItemType(1);
                    mapInfo.setName(MultiLangBuilder.getInstance().getString("robotlanid_10003") + 2);
                    items.add(mapInfo);
                } else if (position > 0) {
                    RobotMapInfo mapInfo = new RobotMapInfo();
                    mapInfo.setItemType(1);
                    mapInfo.setName(MultiLangBuilder.getInstance().getString("robotlanid_10003") + 1);
                    items.add(position, mapInfo);
                }
            }
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Filters a clone and then swaps it in, so the live list is never changed while the
        // iterator walks it.
        if (selectionMode && items.size() > 0) {
            ArrayList<RobotMapInfo> data = (ArrayList<RobotMapInfo>) items.clone();
            for (Iterator<RobotMapInfo> iterator = data.iterator(); iterator.hasNext(); ) {
                RobotMapInfo item = iterator.next();
                // Only saved maps remain selectable
                if (item.getItemType() == 0 && (item.getStatus() == null || item.getStatus() != 0)) {
                    // Kept rows are type 0 with a status other than 0, a null status included; all
                    // others are removed.
                    continue;
                }
                iterator.remove();
            }
            // Turning selection mode off later does not bring the removed rows back; only a new
            // setData call does.
            items = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds views for all three layouts, but only those of its own view type are looked up; the
     * rest stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private ImageView rightButton;
        private ImageView saveButton;
        private CheckBox checkBox;
        private MapBaseLayout mapView;
        private CardView cardView;
        private RelativeLayout topItem;
        private ProgressBar loadingBar;
        private View rootView;
        private TextView hintView;
        private CheckedChangeListener checkListener;
        private TextView titleView;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            if (viewType == 0) {
                nameView = itemView.findViewById(R.id.map_name);
                rightButton = itemView.findViewById(R.id.text_right_btn);
                checkBox = itemView.findViewById(R.id.map_selector);
                mapView = itemView.findViewById(R.id.basic_map);
                cardView = itemView.findViewById(R.id.card_view);
                saveButton = itemView.findViewById(R.id.save_map_btn);
                loadingBar = itemView.findViewById(R.id.loading_bar);
                topItem = itemView.findViewById(R.id.map_top_item);
                rootView.setOnClickListener(this);
                saveButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
                cardView.setOnClickListener(this);
                // One listener per holder. Binding attaches and detaches it around setChecked.
                checkListener = new CheckedChangeListener();
            } else if (viewType == 1) {
                nameView = itemView.findViewById(R.id.map_name);
                hintView = itemView.findViewById(R.id.hint);
                hintView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10398"));
            } else if (viewType == 2) {
                titleView = itemView.findViewById(R.id.title);
            }
            // Replaces the listener set on rootView for type 0, so root clicks come here and the
            // class-level onClick handles only the other buttons.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A value of -1 means the holder has no position yet, for example during a
                    // pending layout.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != -1) {
                        RobotMapInfo item = items.get(adapterPosition);
                        // Only rows with map data report a selection.
                        if (item != null && item.getMapInfo() != null && (item.getMapInfo().hasMapData()) && listener != null) {
                            listener.onMapSelected(item.getMid());
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Counts type-0 rows in the whole list. Example: two maps plus two slots gives a count
            // of 2, so the save is requested; three maps reach the limit.
            if (id == R.id.save_map_btn) {
                if (listener != null && getAdapterPosition() >= 0) {
                    int count = 0;
                    for (RobotMapInfo info : items) {
                        if (info.getItemType() == 0) {
                            count++;
                        }
                    }
                    if (count >= 3) {
                        listener.onSaveLimitReached(items.get(getAdapterPosition()));
                    } else {
                        listener.onSaveRequested(items.get(getAdapterPosition()));
                    }
                }
            } else if (id == R.id.text_right_btn) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != -1) {
                    RobotMapInfo item = items.get(adapterPosition);
                    if (item != null) {
                        // A status of 1 requests deletion; any other status, null included, opens
                        // the menu anchored at topItem.
                        if (item.getStatus() != null && item.getStatus() == 1) {
                            if (listener != null) {
                                listener.onDeleteRequested(item);
                            }
                        } else {
                            if (listener != null) {
                                listener.onMenuToggled(topItem, true);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Keeps a single selection: checking a box clears all other entries. Example: checking
         * position 2 and then position 5 leaves {5: true}.
         */
        public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != -1) {
                    if (isChecked) {
                        checkedStates.clear();
                        checkedStates.put(adapterPosition, true);
                    } else {
                        // Integer.valueOf makes this remove by key.
                        checkedStates.remove(Integer.valueOf(adapterPosition));
                    }
                    if (listener != null) {
                        listener.onCheckChanged(isChecked, items.get(adapterPosition).getMid());
                    }
                }
                // Rebinds every row so the box checked earlier shows as unchecked. This runs even
                // when the position is -1.
                notifyDataSetChanged();
            }
        }
    }
}
