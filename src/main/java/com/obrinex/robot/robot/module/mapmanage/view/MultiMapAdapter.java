/*
 * Feeds a RecyclerView of robot maps from a list of RobotMapInfo entries, where each entry's item
 * type picks one of three layouts: a map card (0), a placeholder card (1) or a title row (2). When
 * multi-map is enabled, getItemCount inserts the title and placeholder rows into the list, and
 * RecyclerView calls it before it binds. onBindViewHolder then draws each map card through an
 * AreaModeController cached by map id and sets its buttons, checkbox and name color. Holder clicks
 * go to the hosting MapManageActivity and MapListFragment to open, save or rename a map. In
 * MODE_SELECT, a single-choice checkbox selection turns the fragment's right button on or off and
 * decides what getCheckedInfo returns.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.presenter.AreaModeController;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.activity.MapListFragment;
import com.obrinex.robot.robot.module.mapmanage.activity.MapManageActivity;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMapAdapter extends RecyclerView.Adapter<MultiMapAdapter.MapViewHolder> {
    //render mode
    private int mode = 0;
    /**
     * The caller's list itself, not a copy. getItemCount changes it in place by inserting title
     * and placeholder rows, and playReverseAnimation reverses it, so the caller sees both changes.
     */
    private List<RobotMapInfo> mapInfos;
    /**
     * When mode equals this, map cards show the checkbox, hide the save button and always get a
     * freshly built controller.
     */
    public static final int MODE_SELECT = 3;
    /**
     * True while onBindViewHolder sets checkbox states, so onCheckedChanged does not call
     * notifyDataSetChanged for changes made by binding.
     */
    private boolean updating;
    private AlertDialog renameDialog;
    private MultiListMapGuide guide;
    /**
     * Keyed by adapter position. onCheckedChanged clears it before each new check, so it holds at
     * most one entry.
     */
    private Map<Integer, Boolean> checkedPositions = new HashMap<>();
    /**
     * -1 means nothing is checked; any other value is the adapter position that getCheckedInfo
     * reads.
     */
    private int checkedPosition = -1;
    /**
     * Keyed by map id (getMid). setMapCache can swap in a map held elsewhere, and getMapCache
     * hands it back.
     */
    private HashMap<String, AreaModeController> mapCache = new HashMap<>();
    private String TAG = "MultiMapAdapter";
    /**
     * Mirrors the stored key_sp_multimap_guide flag for this robot. It is read again on each bind
     * of a status-0 card.
     */
    private boolean guideShown = false;
    /**
     * Matches item type 1, which onCreateViewHolder inflates with not_map_manage_item_layout.
     */
    public static final int VIEW_TYPE_PLACEHOLDER = 1;
    private MapListFragment fragment;
    private MapManageActivity activity;

    /**
     * The fragment must be attached to a MapManageActivity, because the cast and the robotSn
     * lookup for the guide flag happen here. A detached fragment returns a null activity, and the
     * robotSn read then throws.
     */
    public MultiMapAdapter(MapListFragment fragment) {
        this.fragment = fragment;
        activity = ((MapManageActivity) fragment.getActivity());
        guideShown = GuidePrefs.getFlagOrDefault(fragment.getContext(), activity.robotSn, "key_sp_multimap_guide", false);
    }

    public void setMapCache(HashMap<String, AreaModeController> mapCache) {
        this.mapCache = mapCache;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the reference only and fires no notify call, so the caller must refresh the view.
     */
    public void setMapInfos(List<RobotMapInfo> mapInfos) {
        this.mapInfos = mapInfos;
    }


    /**
     * Picks the layout by item type: 0 is the map card, 1 the placeholder card and 2 the title
     * row. The holder constructor then looks up only the views of that layout.
     */
    @NonNull
    @Override
    public MapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_manage_item_layout, parent, false);
            return new MapViewHolder(itemView, viewType);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_map_manage_item_layout, parent, false);
            return new MapViewHolder(itemView, viewType);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.division_map_manage_item_layout, parent, false);
            return new MapViewHolder(itemView, viewType);
        }
        return null;
    }

    /**
     * Only type 0 touches map drawing, selection and guide state; types 1 and 2 only set localized
     * text.
     */
    @Override
    public void onBindViewHolder(@NonNull MultiMapAdapter.MapViewHolder holder, final int position) {
        final RobotMapInfo info = mapInfos.get(position);
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            //set map name
            String text = info.getName();
            // Falls back to the temporary name when the entry has no name of its own.
            if (TextUtils.isEmpty(info.getName())) {
                text = info.getTemporaryName();
            }
            holder.nameText.setText(text);
            // Stays raised for the whole type-0 bind, so any checkbox callback fired by setChecked
            // below skips notifyDataSetChanged.
            updating = true;
            //set map image
            if (info.getMapInfo() != null && info.getMapInfo().hasMapData()) {
                // With map data present, the progress bar is hidden and the map view shown; the
                // else branch below does the reverse.
                holder.loadingBar.setVisibility(View.GONE);
                holder.basicMap.setVisibility(View.VISIBLE);
                AreaModeController controller = null;
                // A new controller is built when none is cached for this map id, and always in
                // MODE_SELECT. It is made non-touchable and replaces the cache entry.
                if (mapCache.get(info.getMid()) == null || mode == MODE_SELECT) {
                    controller = new AreaModeController(holder.basicMap);
                    controller.getMapDrawModel().setTouchEnabled(false);
                    controller.showBounds(0, 0, 0, 0);
                    mapCache.put(info.getMid(), controller);
                } else {
                    // A cached controller is reused only while it still draws into this holder's
                    // MapBaseLayout; a recycled holder carries a different layout.
                    controller = mapCache.get(info.getMid());
                    //if view not the same, create again
                    if (!controller.getMapLayout().equals(holder.basicMap)) {
                        controller = new AreaModeController(holder.basicMap);
                        controller.getMapDrawModel().setTouchEnabled(false);
                        controller.showBounds(0, 0, 0, 0);
                        mapCache.put(info.getMid(), controller);
                    }
                }

                // The base map is drawn before areas and the charge position, so a failure in the
                // try block below still leaves the map visible.
                controller.showMap(info.getMapInfo());
                // Prefers the manager's stored entry for this map id: its area and pos are copied
                // onto the bound info and drawn. With no stored entry, it falls back to the
                // manager's current area and pos.
                try {
                    BaseMapManager manager = ((MapManageActivity) fragment.getActivity()).getMapManager();
                    RobotMapInfo robotMapInfo = manager.getMapInfos().get(info.getMid());
                    if (robotMapInfo != null) {
                        if (robotMapInfo.getArea() != null) {
                            info.area = robotMapInfo.getArea();
                            controller.setSubMapSet(robotMapInfo.getArea());
                            controller.setMode(MapMode.AREA);
                            info.pos = robotMapInfo.pos;
                            // Only the first charge position is drawn, after scaling through
                            // MapGeometry.scalePos; a null scaled result draws nothing.
                            if ( robotMapInfo.pos != null && robotMapInfo.pos.getChargePos() != null && robotMapInfo.pos.getChargePos().get(0) != null){
                                SinglePos pos = MapGeometry.scalePos(robotMapInfo.pos.getChargePos().get(0));
                                if (pos != null) {
                                    controller.showChargePos(pos);
                                }
                            }
                        }
                    }else{
                        controller.setSubMapSet(manager.getArea());
                        controller.setMode(MapMode.AREA);
                        if ( manager.getPos() != null && manager.getPos().getChargePos().get(0) != null){
                            SinglePos pos = MapGeometry.scalePos(manager.getPos().getChargePos().get(0));
                            if (pos != null) {
                                controller.showChargePos(pos);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.basicMap.setVisibility(View.GONE);
            }
            // Fake entries hide the whole top bar. Entries without a map id leave the top bar as
            // it is and only hide the checkbox.
            if(info.isFake()){
                holder.topItem.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(info.getMid())) {
                holder.topItem.setVisibility(View.VISIBLE);
                // Status 1 shows the edit icon and no save button; any other status shows the save
                // button and the question icon. onClick branches on the same status.
                if (info.getStatus() == 1) {
                    holder.saveButton.setVisibility(View.GONE);
                    holder.rightButton.setImageResource(R.drawable.edit_title_btn);
                } else {
                    holder.saveButton.setVisibility(View.VISIBLE);
                    holder.rightButton.setImageResource(R.drawable.question_gray);
                }

                // Selection mode overrides the save button set above and restores each checkbox by
                // looking up its position in checkedPositions.
                if (mode == MODE_SELECT) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.saveButton.setVisibility(View.GONE);
                    updating = true;
                    if (checkedPositions != null) {
                        if (checkedPositions.containsKey(position)) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                // The map in use (getUsing() == 1) gets color_005eb8, unless its shown name equals
                // the localized string for robotlanid_10002, which keeps color_253746 like the
                // other maps.
                if (info.getUsing() == 1) {
                    if (holder.nameText.getText().toString().equals(MultiLangBuilder.getInstance().getString("robotlanid_10002"))) {
                        holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_253746));
                    } else {
                        holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_005eb8));
                    }
                } else {
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_253746));
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Cleared once binding is done, so later checkbox changes come from the user and
            // refresh the list.
            updating = false;
            // For status-0 entries, the flag is read from prefs on every bind, so the guide stops
            // appearing once the flag is stored as true. showGuide waits for the top bar to be
            // laid out.
            if(info.getStatus()!=null && info.getStatus() == 0){
                guideShown = GuidePrefs.getFlagOrDefault(activity, activity.robotSn, "key_sp_multimap_guide", false);
                if(!guideShown) {
                    showGuide(holder.topItem);
                }
            }
        } else if (itemViewType == 1) {
            // Placeholder rows show their assigned name, such as the numbered names built in
            // getItemCount, above a fixed localized hint.
            holder.nameText.setText(info.getName());
            holder.hintText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10398"));
        }else if(itemViewType == 2){
            MultiLangBuilder.getInstance().getString("robotlanid_10399");
            holder.titleText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10399"));
        }
    }

    /**
     * Only type-0 holders register click and check listeners, so onClick and onCheckedChanged
     * never run for placeholder or title rows.
     */
    class MapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private View rootView;
        private TextView nameText,hintText,titleText;
        private ImageView rightButton;
        private CheckBox checkBox;
        private MapBaseLayout basicMap;
        private CardView cardView;
        private ImageView saveButton;
        private ProgressBar loadingBar;
        private RelativeLayout topItem;

        /**
         * Fields belonging to other view types stay null: hintText is set only for type 1 and
         * titleText only for type 2, matching what onBindViewHolder reads.
         */
        public MapViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            if (viewType == 0) {
                nameText = rootView.findViewById(R.id.map_name);
                rightButton = rootView.findViewById(R.id.text_right_btn);
                checkBox = rootView.findViewById(R.id.map_selector);
                basicMap = rootView.findViewById(R.id.basic_map);
                cardView = rootView.findViewById(R.id.card_view);
                saveButton = rootView.findViewById(R.id.save_map_btn);
                loadingBar = rootView.findViewById(R.id.loading_bar);
                topItem = rootView.findViewById(R.id.map_top_item);
                rootView.setOnClickListener(this);
                saveButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
                checkBox.setOnCheckedChangeListener(this);
                cardView.setOnClickListener(this);
            } else if (viewType == 1) {
                nameText = rootView.findViewById(R.id.map_name);
                hintText = rootView.findViewById(R.id.hint);
                hintText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10398"));
            }else if (viewType == 2) {
                titleText = rootView.findViewById(R.id.title);
            }
        }

        /**
         * Walks up the parent chain until it finds a CardView ancestor. The starting view is never
         * returned, even if it is itself a CardView.
         */
        public View findCardView(View view) {
            View parent = (View) view.getParent();
            if (parent instanceof CardView) {
                return parent;
            } else {
                return findCardView(parent);
            }
        }

        /**
         * Fades and shrinks the enclosing card to zero and back over 1000 ms using keyframes 1, 0,
         * 1. When the animation ends, it reverses mapInfos in place, which also changes the
         * caller's list, and rebinds every row.
         */
        public void playReverseAnimation(View start) {
            View view = findCardView(start);
            ObjectAnimator anim1Alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0, 1);
            ObjectAnimator anim1Scratch1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 0, 1);
            ObjectAnimator anim1Scratch2 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0, 1);
            AnimatorSet as1 = new AnimatorSet();
            as1.playTogether(anim1Alpha);
            as1.playTogether(anim1Scratch1);
            as1.playTogether(anim1Scratch2);
            as1.setDuration(1000);
            as1.start();
            as1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Collections.reverse(mapInfos);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int position = getAdapterPosition();
            // Checking a box clears all other entries, giving single selection. For example,
            // checking position 3 while 1 is checked leaves only {3: true} and checkedPosition 3;
            // the rebind then unchecks row 1.
            if (isChecked) {
                checkedPositions.clear();
                checkedPositions.put(position, true);
                checkedPosition = position;
            } else {
                // Unchecking removes that entry, and checkedPosition falls back to -1 only when no
                // entry is left.
                checkedPositions.remove(position);
                if (checkedPositions.size() == 0) {
                    checkedPosition = -1;
                }
            }
            // The fragment's right button is enabled exactly while some position is checked.
            if (checkedPosition == -1) {
                fragment.setRightEnabled(false);
            } else {
                fragment.setRightEnabled(true);
            }

            // Skipped during binding, because RecyclerView rejects notifyDataSetChanged while it
            // is computing a layout.
            if (!updating) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View view) {
            // The position is negative when the holder has no adapter position, for example while
            // an update is pending, and the click is then ignored.
            int position = MapViewHolder.this.getAdapterPosition();
            if (position < 0) {
                return;
            }

            final RobotMapInfo info = mapInfos.get(position);

            final int i = view.getId();
            // A card click opens the detail only when the progress bar under the clicked card is
            // not visible, meaning the map has been drawn.
            if (i == R.id.card_view) {
                if (view.findViewById(R.id.loading_bar).getVisibility() != View.VISIBLE) {
                    activity.showMapDetail(info);
                }
            } else if (i == R.id.save_map_btn) {
                // Counts every type-0 row, the tapped one included. For example, two other map
                // cards plus this one give 3, which shows the limit dialog; one other card gives
                // 2, and the map is saved.
                int count = 0;
                for(int i1=0;i1<mapInfos.size();i1++){
                    if(mapInfos.get(i1).getItemType() == 0){
                        count++;
                    }
                }
                if (count >= 3) {
                    showMaxMapDialog();
                } else {
                    fragment.saveMap(info);
                }
                // The tag is reported whether or not the save went ahead.
                BigDataReporter.getInstance().onReportTag("ROBOT_MULTIPLEMAP_SAVE");
            } else if (i == R.id.text_right_btn) {
                // Status 1 opens the rename dialog; any other status shows the guide anchored at
                // the top bar. The guide field is shared with showGuide, so whichever creates it
                // first fixes its boolean flag.
                if (info.getStatus() == 1) {
                    showRenameDialog(info);
                } else {
                    if(guide == null) {
                        guide = new MultiListMapGuide(activity, false);
                    }
                    guide.show(topItem);
                    BigDataReporter.getInstance().onReportTag("ROBOT_MULTIPLEMAP_GUIDE");
                }
            }
        }
    }


    /**
     * Validates the trimmed name. An empty name or one longer than 16 chars shows an error and
     * returns with the dialog still open. Because the input filter blocks surrogates, each counted
     * char is one code point. A valid name goes to fragment.onMapSelected as a new RobotMapInfo
     * carrying only the mid, the name and act "mod", and is then reported. This method does not
     * dismiss the dialog.
     */
    private void renameMap(EditText editText, TextView errorTips, RobotMapInfo robotMapInfo, View v) {
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(MultiLangBuilder.getInstance().getString("rename_empty"));
            return;
        }
        if (name.length() > 16) {
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(MultiLangBuilder.getInstance().getString("nickname_limit_hint"));
            return;
        }
        RobotMapInfo edittingMap = new RobotMapInfo();
        edittingMap.setMid(robotMapInfo.getMid());
        edittingMap.setName(name);
        edittingMap.setAct("mod");
        fragment.onMapSelected(edittingMap);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("map_name", name);
        BigDataReporter.getInstance().onReportEvent("ROBOT_MULTIPLEMAP_UPDATE_NAME", params);
    }

    /**
     * Runs only from the cancel button, after showRenameDialog has set renameDialog.
     */
    private void onCancelRename(View v) {
        renameDialog.dismiss();
    }

    /**
     * Positive action of the limit dialog: asks the fragment to remove its unsaved map.
     */
    private void onAddMapClick() {
        fragment.removeUnsavedMap();
    }

    /**
     * Builds the dialog from map_editing_name with localized texts and prefills the current
     * display name. It wires ok to renameMap and cancel to onCancelRename, and the new dialog
     * replaces renameDialog.
     */
    private void showRenameDialog(final RobotMapInfo robotMapInfo) {
        View view = LayoutInflater.from(activity).inflate(R.layout.map_editing_name, null);
        EditText editText = view.findViewById(R.id.name_edit_field);
        TextView errorTips = view.findViewById(R.id.error_tips);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView ok = view.findViewById(R.id.tv_positive);
        cancel.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        ok.setText(MultiLangBuilder.getInstance().getString("common_confirm"));
        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10006"));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-blank name hides the error, while a blank name leaves any shown error in
                // place.
                String name = editable.toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    errorTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Rejects the whole inserted chunk if any char in it is a surrogate (half of a character
        // outside the Basic Multilingual Plane, as many emoji are) or of type OTHER_SYMBOL.
        // Returning "" drops the chunk and null keeps it, so pasted text holding one emoji inserts
        // none of its characters.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any input filters the layout gave this field.
        editText.setFilters(new InputFilter[]{filter});

        if (robotMapInfo != null && !TextUtils.isEmpty(robotMapInfo.getDisplayName())) {
            editText.setText(robotMapInfo.getDisplayName());
        }

        renameDialog = new AlertDialog.Builder(activity).setView(view).create();
        renameDialog.show();

        ok.setOnClickListener(v -> renameMap(editText, errorTips, robotMapInfo, v));
        cancel.setOnClickListener(v -> onCancelRename(v));
    }

    /**
     * Returns 0 for a null list. Otherwise, with multi-map enabled, it also changes mapInfos: a
     * type-2 title row is inserted once, and type-1 placeholder rows are added until real maps
     * plus placeholders reach two. The returned size includes those rows. Later calls add nothing
     * once a title exists and that sum is at least 2.
     */
    @Override
    public int getItemCount() {
        if (mapInfos == null) {
            return 0;
        }

        // pad the list with a title row and placeholder entries
        if(fragment.isMultiMapEnabled()){
            // Captured before the title row is inserted, so the checks below use the caller's
            // original count.
            int size = mapInfos.size();
            boolean hasFakeMap = false;
            boolean hasTitle = false;
            int realMapCount = 0;
            int fakeMapCount = 0;
            for (int i = 0; i < mapInfos.size(); i++) {
                RobotMapInfo info = mapInfos.get(i);
                // Status-0 entries set hasFakeMap, status-1 entries count as real maps, and
                // existing type-1 rows count as placeholders.
                if(info.getStatus()!=null && info.getStatus() == 0){
                    hasFakeMap =true;
                }
                if(info.getStatus()!=null && info.getStatus() == 1){
                    realMapCount++;
                }
                if(info.getItemType() == 2){
                    hasTitle =true;
                }
                if(info.getItemType() == 1){
                    fakeMapCount++;
                }
            }
            // The title goes after the first entry when a status-0 entry exists, and at the top
            // otherwise.
            if(!hasTitle){
                RobotMapInfo info = new RobotMapInfo();
                info.setItemType(2);
                if(hasFakeMap){
                    mapInfos.add(1,info);
                }else{
                    mapInfos.add(0,info);
                }
            }
            if(realMapCount+fakeMapCount<2){
                // Each placeholder is named with the localized robotlanid_10003 text plus a digit.
                // For example, an empty list becomes [title, placeholder 1, placeholder 2], size
                // 3; a lone status-0 entry becomes [entry, title, placeholder 1, placeholder 2].
                if(size==0 || (size==1 && hasFakeMap)) {
                    for (int i = 0; i < 2; i++) {
                        RobotMapInfo info = new RobotMapInfo();
                        info.setItemType(1);
                        info.setName(MultiLangBuilder.getInstance().getString("robotlanid_10003") + (i + 1));
                        mapInfos.add(info);
                    }
                }
                // With one real map, only one placeholder is added, and its slot depends on that
                // map's getIndex().
                if(size==2 && hasFakeMap ||(size==1 && !hasFakeMap)){
                    int addIndex =0;
                    // The last status-1 row decides. Index 1 gives its list position, so
                    // placeholder 1 is inserted before it; any other index gives -1, so
                    // placeholder 2 is appended. For example, [title, map with index 1] becomes
                    // [title, placeholder 1, map], and with index 2 it becomes [title, map,
                    // placeholder 2]. An addIndex left at 0 adds nothing.
                    for(int i=0;i<mapInfos.size();i++){
                        RobotMapInfo info = mapInfos.get(i);
                        if(info.getItemType() ==1 || info.getItemType() == 2){
                        }else if(info.getStatus()!=null && info.getStatus() == 0){

                        }else if(info.getStatus()!=null && info.getStatus() == 1){
                            Integer index = info.getIndex();
                            if(index != null && index ==1){
                                addIndex = i;
                            }else{
                                addIndex =-1;
                            }
                        }
                    }
                    if(addIndex<0){
                        RobotMapInfo info = new RobotMapInfo();
                        info.setItemType(1);
                        info.setName(MultiLangBuilder.getInstance().getString("robotlanid_10003") +2);
                        mapInfos.add(info);
                    }else if(addIndex>0){
                        RobotMapInfo info = new RobotMapInfo();
                        info.setItemType(1);
                        info.setName(MultiLangBuilder.getInstance().getString("robotlanid_10003") +1);
                        mapInfos.add(addIndex,info);
                    }
                }
            }
        }
        return mapInfos.size();
    }

    /**
     * Reports type 0 for a null or empty list; otherwise it returns the entry's own item type,
     * which onCreateViewHolder maps to a layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mapInfos == null || mapInfos.size() == 0) {
            return 0;
        }
        return mapInfos.get(position).getItemType();
    }

    /**
     * Cancel runs an empty action, the positive button runs onAddMapClick, and touches outside the
     * dialog do not cancel it.
     */
    private void showMaxMapDialog(){
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setHtmlContent(MultiLangBuilder.getInstance().getString("robotlanid_10043"), Gravity.CENTER);
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> {

        });
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("robotlanid_10044"), () -> {
            onAddMapClick();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing when no rename dialog has been built yet.
     */
    public void dismissRenameDialog() {
        if (renameDialog != null) {
            renameDialog.dismiss();
        }
    }

    /**
     * Waits for the next global layout of the view so the guide anchors to its laid-out position,
     * then shows it and removes the listener so it fires only once. The guide is created here with
     * flag true only if onClick has not already created it.
     */
    private void showGuide(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(guide == null){
                    guide = new MultiListMapGuide(activity,true);
                }
                guide.show(view);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public HashMap<String, AreaModeController> getMapCache() {
        return mapCache;
    }

    public int getMode() {
        return mode;
    }

    public List<RobotMapInfo> getMapInfos() {
        return mapInfos;
    }

    /**
     * Returns the entry at the stored adapter position, or null when nothing is checked. The
     * position is not looked up again if mapInfos is reordered.
     */
    public RobotMapInfo getCheckedInfo() {
        if (checkedPosition == -1) {
            return null;
        }

        return mapInfos.get(checkedPosition);
    }
}
