/*
 * Lets the user give each map area a type from a bottom popup list, collects those choices, and
 * sends them to the map view as one set. The constructor builds the title bar and popup and
 * registers this object with the map presenter as its area listener. The map presenter then calls
 * onSubSetSelected, which opens the popup with the area's current type preselected. The popup's
 * save button records the type under the area's mssid, redraws the map layers and reports an
 * event. The title-bar save sends all recorded areas and goes back, and canExit stops the user
 * from leaving while choices are unsaved.
 */
package com.obrinex.module.mapmanager_v1.mode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module.mapmanager_v1.adapter.AreaListRecyclerAdapter;
import com.obrinex.module.mapmanager_v1.view.MapEditHost;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AreaSelectPresenter implements MapStateListener, View.OnClickListener {

    private MapEditHost view;

    private AreaListRecyclerAdapter adapter;
    private PopupWindow popupWindow;

    /**
     * The area whose popup is open. It is set by onSubSetSelected and changed in place by the
     * popup's save button, so that button expects onSubSetSelected to have run first.
     */
    private MapSubSet selectedSubSet;
    /**
     * Typed areas not yet sent, keyed by mssid, so typing the same area twice keeps only the last
     * choice. The title-bar save reads it; clearSelection and the exit dialog's confirm empty it.
     */
    private HashMap<String, MapSubSet> selectedSubSets = new HashMap<>();
    /**
     * Picks both the icon set and the way the reported area name is derived; four listed model
     * strings take the AreaListIco path, and every other value takes AreaListIcoV2.
     */
    private String robotModel = "";
    /**
     * Check mark on the default row: visible when no type is chosen (adapter position -1) and
     * hidden once a list item is picked.
     */
    private ImageView ivSelete;
    /**
     * Filled only on the AreaListIco branch; on the other branch the bitmaps stay local to
     * initView.
     */
    private HashMap<AreaListIco.AreaType, Bitmap> areaIcons;

    public AreaSelectPresenter(MapEditHost mapManagerView, String robotModel) {
        this.view = mapManagerView;
        this.robotModel = robotModel;
        initView();

    }

    /**
     * Dims or restores the whole activity behind the popup; the view's context must be an Activity
     * or the cast throws ClassCastException.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) view.getContext()).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) view.getContext()).getWindow().setAttributes(lp);
    }

    private void initView() {
        TilteBarView tilteBarView = view.getView().findViewById(R.id.tbv_head);
        TextView tv_tip = view.getView().findViewById(R.id.tv_tip);
        tv_tip.setText(MultiLangBuilder.getInstance().getStringById("lang_200325_143617_w8ZR"));
        tilteBarView.setRightText(MultiLangBuilder.getInstance().getStringById("common_save"));
        tilteBarView.setRightTextColor(view.getView().getResources().getColor(R.color.titlebarview_confirm_color));
        tilteBarView.setTitle("");
        tilteBarView.setLeftDrawable(R.drawable.public_com_global_backtrack_v1);
        HashMap<AreaListIcoV2.AreaType, Bitmap> colorBitmaps;
        // The V2 icon set gets the "_v2" style suffix before its bitmaps are fetched, so the
        // adapter receives the suffixed images.
        if (!"DK_750".equals(robotModel) && !"DK_750_CN".equals(robotModel)
                && !"DK_781_PLUS".equals(robotModel) && !"DK_781_PLUS_CN".equals(robotModel)) {
            AreaListIcoV2.getInstance(view.getContext()).setStyleSuffix("_v2");
            colorBitmaps = AreaListIcoV2.getInstance(view.getContext()).getAllTypeBitmaps();
            adapter = new AreaListRecyclerAdapter(colorBitmaps, robotModel);
        } else {
            areaIcons = AreaListIco.getOrCreate(view.getContext()).getAllTypeBitmaps();
            adapter = new AreaListRecyclerAdapter(areaIcons, robotModel);
        }
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.mapmanager_area_selete_list, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView save = inflate.findViewById(R.id.save);
        TextView titile = inflate.findViewById(R.id.titile);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        ivSelete = inflate.findViewById(R.id.iv_selete);
        RelativeLayout rlDefault = inflate.findViewById(R.id.rl_default);

        cancel.setText(MultiLangBuilder.getInstance().getStringById("common_cancel"));
        save.setText(MultiLangBuilder.getInstance().getStringById("common_confirm"));
        titile.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10325"));
        tv_title.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10326") + " (A、B、C...)");

        cancel.setOnClickListener(this);
        rlDefault.setOnClickListener(this);
        save.setOnClickListener(this);
        // After this registration the map presenter can call onSubSetSelected; the popup and
        // adapter it uses already exist at this point.
        view.getMapPresenter().setAreaListener(this);

        int displayHeight = view.getView().getResources().getDisplayMetrics().heightPixels;
        // Popup height is 64% of the screen height, truncated to an int, e.g. 2000 px gives 1280
        // px.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayHeight * 0.64));
        popupWindow.setContentView(inflate);
        popupWindow.setFocusable(true);             //设置popupWindow可获取焦点
        popupWindow.setTouchable(true);             //设置popupWindow可点击
        // Picking a list item hides the default check mark, the reverse of what the rl_default row
        // does.
        adapter.setListener(new AreaListRecyclerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                ivSelete.setVisibility(View.GONE);
            }
        });
        // Title-bar save: sends every area typed since the last clear as a single MapSet, then
        // leaves the screen.
        tilteBarView.getTitleRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapSet mapSet = new MapSet();
                ArrayList<MapSubSet> subsets = new ArrayList<>();
                for (Map.Entry<String, MapSubSet> entry : selectedSubSets.entrySet()) {
                    // A fresh MapSubSet carries only mssid and subtype, so no other field of the
                    // stored areas is sent.
                    MapSubSet subset = new MapSubSet();
                    subset.setMssid(entry.getValue().getMssid());
                    subset.setSubtype(entry.getValue().getSubtype());
                    subsets.add(subset);
                }
                mapSet.setSubsets(subsets);
                view.getMapView().saveAreaMapSet(mapSet);
                // selectedSubSets is not cleared here; only clearSelection or the exit dialog's
                // confirm empties it.
                view.back();
            }
        });
    }


    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onModeChanged(int currentMode) {

    }

    @Override
    public void onSubSetSelected(MapSubSet subset) {
        selectedSubSet = subset;
        String subtype = subset.getSubtype();
        // A missing or "0" subtype means no type and selects the default row; any other subtype n
        // selects adapter position n-1, e.g. "3" gives position 2.
        if (TextUtils.isEmpty(subtype) || "0".equals(subtype)) {
            ivSelete.setVisibility(View.VISIBLE);
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        } else {
            subtype = subset.getSubtype();
            if (!TextUtils.isEmpty(subtype)) {
                ivSelete.setVisibility(View.GONE);
                // A subtype that is not an integer makes parseInt throw NumberFormatException.
                int position = Integer.parseInt(subtype);
                adapter.setSelectedPosition(position - 1);
                adapter.notifyDataSetChanged();
            }
        }
        setWindowAlpha(0.6f);
        popupWindow.showAtLocation(view.getView(), Gravity.BOTTOM, 0, 0);
        // The listener is set again on each open and restores full window opacity however the
        // popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);

            }
        });
    }

    private void showClearConfirmDialog() {
        view.showDialog(MultiLangBuilder.getInstance().getStringById("common_cancel"),
                MultiLangBuilder.getInstance().getStringById("common_confirm"),
                MultiLangBuilder.getInstance().getStringById("lang_200325_143617_Q9VT"),
                Gravity.CENTER,
                new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, area data is reloaded from the map view's set of type 10
                        // before the unsaved choices are dropped and the screen finishes.
                        view.getMapPresenter().handleAreaData(view.getMapView().getMapSetByType(10));
                        selectedSubSets.clear();
                        view.finish();
                    }
                }, false);
    }

    /**
     * Returns true only when nothing is pending. Otherwise it shows the confirm dialog and returns
     * false, and the screen then finishes from the dialog's confirm.
     */
    public boolean canExit() {
        if (selectedSubSets.size() > 0) {
            showClearConfirmDialog();
            return false;
        } else {
            return true;
        }
    }

    public void clearSelection() {
        selectedSubSets.clear();
    }

    /**
     * Checks isShowing first, so it is harmless when the popup is already closed.
     */
    public void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            // Cancel leaves selectedSubSet unchanged; the adapter's position stays until the next
            // onSubSetSelected resets it.
            popupWindow.dismiss();
        } else if (id == R.id.save) {
            int selectedPosition = adapter.getSelectedPosition();
            // Adapter position p is stored as type p+1, and no selection (-1) is stored as 0; e.g.
            // position 2 becomes subtype "3", matching the decoding in onSubSetSelected.
            int areaType = selectedPosition < 0 ? 0 : selectedPosition + 1;
            selectedSubSet.setSubtype(areaType + "");
            // The subset object is changed in place and stored by reference, so later changes to
            // it show up in selectedSubSets.
            selectedSubSets.put(selectedSubSet.getMssid(), selectedSubSet);

            FrameLayout viewGroup = view.getMapPresenter().getLayout();
            if (viewGroup != null) {
                // postInvalidate asks each child of the map layout to redraw so the area shows its
                // new type.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).postInvalidate();
                }
            }

            dismissPopup();
            // Builds the analytics payload: partition_model holds the chosen type's description,
            // or a letter derived from mssid when the default row is chosen.
            ArrayMap map = new ArrayMap<String, String>();
            MapInfoV2 mapInfoV2 = view.getMapView().getMapInfoV2();
            String areaTypeString;
            if (!"DK_750".equals(robotModel) && !"DK_750_CN".equals(robotModel) &&
                    !"DK_781_PLUS".equals(robotModel) && !"DK_781_PLUS_CN".equals(robotModel)
            ) {
                if (selectedPosition < 0) {
                    AreaListIcoV2.getCurrent();
                    areaTypeString = AreaListIcoV2.indexToLetter(selectedSubSet.getMssid());
                } else {
                    // The enum is indexed at position+1, the same offset as the stored subtype, so
                    // constant 0 never comes from a selected list item.
                    AreaListIcoV2.AreaType type = AreaListIcoV2.AreaType.values()[selectedPosition + 1];
                    areaTypeString = type != null ? type.getDescribe() : "";
                }
            } else {
                if (selectedPosition < 0) {
                    AreaListIco.getInstance();
                    areaTypeString = AreaListIco.toLetterKey(selectedSubSet.getMssid());
                } else {
                    AreaListIco.AreaType type = AreaListIco.AreaType.values()[selectedPosition + 1];
                    areaTypeString = type != null ? type.getDescribe() : "";
                }
            }
            map.put("partition_model", areaTypeString);
            if (mapInfoV2 != null) {
                // map_id is sent only when the map view has map info; otherwise the event carries
                // partition_model alone.
                map.put("map_id", mapInfoV2.getMid() + "");
            }
            BigDataReporter.getInstance().onReportEvent("ROBOT_AREA_NAME_CATEGORY", map);
        } else if (id == R.id.rl_default) {
            // The default row clears the adapter selection and shows the check mark; nothing is
            // stored until the popup's save is pressed.
            ivSelete.setVisibility(View.VISIBLE);
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }
}
