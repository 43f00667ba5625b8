/*
 * Runs the virtual wall editing screen on top of a MapEditHost. The constructor binds the views,
 * puts the map presenter into wall-editing mode, installs gesture callbacks and pauses a clean
 * that is running. The user picks a wall type from a popup and starts a rectangle with the add
 * button. Deleting a wall through a gesture removes an unsaved new wall at once, while a stored
 * wall is queued in deletedWalls. Saving encodes every new, modified and queued wall into one
 * BatchSetMapSubset string for the map view, and cancelling reloads wall and area data from the
 * map sets before finishing.
 */
package com.obrinex.module.mapmanager_v1.mode;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.SharedPrefsUtil;
import com.obrinex.module.mapmanager_v1.AppResources;
import com.obrinex.module.mapmanager_v1.bean.BatchSetMapSubset;
import com.obrinex.module.mapmanager_v1.bean.Clean;
import com.obrinex.module.mapmanager_v1.view.MapEditHost;
import com.obrinex.module.mapmanager_v1.view.WallGuideView;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import analytics.Analytics;
import gesture.GestureListener;
import logging.LogUtil;
import toast.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualWallEditor implements View.OnClickListener {

    /**
     * Passed to mapController.finish when saving finds nothing to send.
     */
    private boolean editable;
    private String robotModel;

    /**
     * Type indices 0 and 1 match the positions in typeViews, the labels in getTypeLabel and the
     * keys of the presenter's wall groups counted in onClick.
     */
    public static int typeVirtualWall = 0;
    public static int typeMopBoundary = 1;

    private MapEditHost mapController;

    private LinearLayout popupLayout;
    private LinearLayout rootPopupLayout;
    private TilteBarView titleBar;
    private TextView currentTypeText;
    private ImageView helpView;
    private String logTag = "VWallViewManager";
    private RelativeLayout bottomLayout;
    private ConstraintLayout wallTypeSelector;
    private Button addWallButton;

    /**
     * Filled in child order from popupLayout, so a view's position is the wall type it selects.
     */
    private List<TextView> typeViews = new ArrayList<>();
    /**
     * Starts at 0, so the first type is selected when the screen opens.
     */
    private int selectedType;
    private WallGuideView wallTypePopup;

    /**
     * After every 20 encoded records the next record is joined with "@" instead of ",".
     */
    private int batchSize = 20;
    /**
     * When true, onBackPressed leaves at once even if there are unsaved changes, with no cancel
     * dialog.
     */
    public boolean skipConfirm = false;

    /**
     * Appends one record per changed wall, keyed by its group's type, then one record per queued
     * deletion. All records share one counter. For example, records 1 to 20 are joined by ",".
     * Before the 21st the counter equals 20, so "@" is used and the counter restarts, becoming 1
     * after that record. The next "@" then falls before record 41.
     */
    private BatchSetMapSubset buildBatchSubset(HashMap<Integer, List<VirtualWall>> wallGroups) {
        BatchSetMapSubset batchSubset = new BatchSetMapSubset();
        int counter = 0;
        if (wallGroups != null && wallGroups.size() > 0) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : wallGroups.entrySet()) {
                for (VirtualWall wall : entry.getValue()) {
                    BatchSetMapSubset subset = new BatchSetMapSubset();
                    // A vid of "-1" marks a wall not yet stored, so it becomes an add. Walls that
                    // are neither new nor in edit mode keep an empty value and are skipped by the
                    // check below.
                    if ("-1".equals(wall.getVid())) {
                        subset.setAct("add");
                        subset.setBatchValue(encodeWall(wall, entry.getKey().intValue(), "add"));
                    } else if (wall.isEditMode()) {
                        subset.setAct("mod");
                        subset.setBatchValue(encodeWall(wall, entry.getKey().intValue(), "mod"));
                    }

                    if (!TextUtils.isEmpty(subset.getBatchValue())) {
                        String separator = ",";
                        if (counter == batchSize) {
                            separator = "@";
                            counter = 0;
                        }
                        if (!TextUtils.isEmpty(batchSubset.getBatchValue())) {
                            batchSubset.setBatchValue(batchSubset.getBatchValue() + separator + subset.getBatchValue());
                        } else {
                            batchSubset.setBatchValue(subset.getBatchValue());
                        }
                        counter++;
                    }
                }
            }
        }

        // Deletions come after all add and mod records and continue the same "@" grouping. Their
        // type comes from the wall itself because they are no longer in the presenter's groups.
        for (VirtualWall wall : deletedWalls) {
            BatchSetMapSubset subset = new BatchSetMapSubset();
            subset.setAct("del");
            subset.setBatchValue(encodeWall(wall, wall.getVirtualWallType(), "del"));
            String separator = ",";
            if (counter == batchSize) {
                separator = "@";
                counter = 0;
            }
            if (!TextUtils.isEmpty(batchSubset.getBatchValue())) {
                batchSubset.setBatchValue(batchSubset.getBatchValue() + separator + subset.getBatchValue());
            } else {
                batchSubset.setBatchValue(subset.getBatchValue());
            }
            counter++;
        }

        return batchSubset;
    }

    private List<VirtualWall> deletedWalls;
    private boolean pausedCleaning;


    /**
     * Builds one comma-separated record: the type value, the shape (1 for a rectangle, otherwise
     * 2), the vid ("0" for a new wall), the action code, then "0" for a delete or "8" otherwise,
     * and for non-deletes the x,y pairs from convertPoints. For example, an added rectangle of
     * type 1 whose points are (3,4) and (5,6) gives "1,1,0,0,8,3,4,5,6". A null wall gives "".
     */
    private String encodeWall(VirtualWall wall, int value, String action) {
        StringBuffer buffer = new StringBuffer();
        if (wall != null) {
            buffer.append("" + value);
            buffer.append(",");
            buffer.append(wall.isRectangleVirtualWall() ? "1" : "2");
            buffer.append(",");
            buffer.append("-1".equals(wall.getVid()) ? "0" : wall.getVid());
            buffer.append(",");
            // 根据不同的操作类型设置标识
            if (action.equals("del")) {
                buffer.append("1");  // 删除
            } else if (action.equals("add")) {
                buffer.append("0");  // 新增
            } else if (action.equals("mod")) {
                buffer.append("2");  // 修改
            }
            buffer.append(",");
            if (action.equals("del")) {
                buffer.append("0");
            } else {
                buffer.append("8");
            }

            if (!action.equals("del")) {
                // Delete records carry no coordinates. If convertPoints returns no points, the
                // record ends after its fifth field.
                ArrayList<SinglePos> singlePosList = mapController.getMapPresenter().convertPoints(wall);
                if (singlePosList.size() > 0) {
                    buffer.append(",");
                    for (SinglePos singlePos : singlePosList) {
                        buffer.append(singlePos.getX());
                        buffer.append(",");
                        buffer.append(singlePos.getY());
                        buffer.append(",");
                    }
                    // Drops the comma left after the last Y value.
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Models matched by isDk850Model get their own wording. Any index other than 0 or 1 gives "",
     * so extra TextViews in the popup show blank labels.
     */
    private String getTypeLabel(int index) {
        if (index == 0) {
            return isDk850Model() ? MultiLangBuilder.getLoader().getString("lang_200928_140223_Qf56") : MultiLangBuilder.getLoader().getString("lang_200325_143623_RR3v");
        } else if (index == 1) {
            return isDk850Model() ? MultiLangBuilder.getLoader().getString("lang_200928_140231_jpEm") : MultiLangBuilder.getLoader().getString("lang_200325_143626_ux89");
        }
        return "";
    }

    /**
     * deletedWalls must exist before setupMapListener, which clears it. initViews runs first and
     * pushes the initial type to the host through updateTypeSelection.
     */
    public VirtualWallEditor(MapEditHost mapController, boolean editable, String robotModel) {
        this.editable = editable;
        this.mapController = mapController;
        this.robotModel = robotModel;
        pausedCleaning = false;
        this.deletedWalls = new ArrayList<>();
        initViews();
        setupMapListener();
    }


    /**
     * Clears any queued deletions, enters VWALL_EDITING mode and registers the gesture callbacks
     * that feed deletedWalls.
     */
    private void setupMapListener() {
        deletedWalls.clear();
        mapController.getMapPresenter().setMapMode(MapMode.VWALL_EDITING);

        mapController.setGestureListener(new GestureListener() {
            @Override
            public void onTooCloseToCharger() {
                LogUtil.e(logTag, "chargeTooClosedEvent");
            }

            @Override
            public void onWallSizeLimited() {
                // Models matched by isDk850Model get a different size-limit message.
                if (isDk850Model()) {
                    ToastUtil2.showToast(mapController.getContext(), MultiLangBuilder.getLoader().getString("lang_210810_092219_6gc5"), 0);
                } else {
                    ToastUtil2.showToast(mapController.getContext(), MultiLangBuilder.getLoader().getString("lang_200325_143623_9Uc9"), 0);
                }
            }

            @Override
            public void onWallCreated() {

            }

            @Override
            public void onWallConfirm() {
            }

            @Override
            public void onWallDeleted() {
                VirtualWall detectedWall = mapController.getMapPresenter().getVirtualWall();
                if ("-1".equals(detectedWall.getVid())) {
                    // 未保存的新墙直接移除，已有的墙记录下来待保存时删除
                    mapController.getMapPresenter().handleVWallAction(VWallAction.DELETE_VWALL, true, null);
                } else {
                    deletedWalls.add(detectedWall);
                }
                // Returns the presenter to editing mode after either branch, whether the wall was
                // removed or only queued.
                mapController.getMapPresenter().setMapMode(MapMode.VWALL_EDITING);
            }

            @Override
            public void onWallSelected() {
                VirtualWall detectedWall = mapController.getMapPresenter().getVirtualWall();
                LogUtil.e(logTag, "editWall: " + detectedWall.getVid());
            }

            @Override
            public void onWallSwitched() {
                ToastUtil2.showCenter(mapController.getContext(),
                        MultiLangBuilder.getLoader().getString("lang_210422_105628_zZCZ"));
            }
        });

        // Pauses only a clean that is active and not already paused. pausedCleaning records this
        // so onBackPressed resumes only a clean this editor paused.
        if (mapController.getMapView().isCleaning() && !mapController.getMapView().isPaused()) {
            mapController.back();
            pausedCleaning = true;
            Clean clean = new Clean();
            clean.setAct("pause");
            mapController.getMapView().cleanV2(clean);
        }

    }


    /**
     * Collects only the direct TextView children of popupLayout and gives each its label. A click
     * on one stores its position as selectedType, updates the highlight and hides the popup.
     */
    private void initTypeViews() {
        int index = 0;
        for (int i = 0; i < popupLayout.getChildCount(); i++) {
            View view = popupLayout.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                typeViews.add(textView);
            }
        }

        while (index < typeViews.size()) {
            typeViews.get(index).setText(getTypeLabel(index));
            final int position = index;
            typeViews.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = position;
                    updateTypeSelection();
                    rootPopupLayout.setVisibility(View.INVISIBLE);
                }
            });
            index++;
        }
        // Applies the initial selection so the host's wall type and the colours match selectedType
        // from the start.
        updateTypeSelection();
    }


    /**
     * Reports true when any non-null wall is new or in edit mode, or when any deletion is queued.
     * Back handling uses this to decide whether to ask before discarding.
     */
    private boolean hasUnsavedWalls() {
        HashMap<Integer, List<VirtualWall>> wallGroups = mapController.getMapPresenter().getVWalls();
        if (wallGroups != null) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : wallGroups.entrySet()) {
                for (VirtualWall wall : entry.getValue()) {
                    if (wall != null && ("-1".equals(wall.getVid()) || wall.isEditMode())) {
                        return true;
                    }
                }
            }
        }
        return deletedWalls.size() != 0;
    }

    /**
     * Only "DK_850" is compared ignoring case; the other names must match exactly. A null
     * robotModel gives false.
     */
    private boolean isDk850Model() {
        return "DK_850".equalsIgnoreCase(this.robotModel) || "DK_850_CN".equals(this.robotModel) || "k850_cn_h_k850".equals(this.robotModel) || "k850_ww_h_k850".equals(this.robotModel);
    }

    /**
     * Uses the same new-or-edited test as hasUnsavedWalls but ignores deletions. saveWalls checks
     * deletedWalls separately.
     */
    private boolean hasEditingWalls() {
        HashMap<Integer, List<VirtualWall>> wallGroups = mapController.getMapPresenter().getVWalls();
        if (wallGroups != null) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : wallGroups.entrySet()) {
                if (entry != null) {
                    for (VirtualWall wall : entry.getValue()) {
                        if (wall.isEditMode() || "-1".equals(wall.getVid())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void onHelpClick(View v) {
        wallTypePopup.showGuide();
    }

    /**
     * Pushes the type to the host and gives the selected label one colour and every other label
     * another colour. currentTypeText changes only when selectedType is a valid position in
     * typeViews.
     */
    private void updateTypeSelection() {
        mapController.setVWallType(selectedType);
        for (int i = 0; i < typeViews.size(); i++) {
            if (selectedType == i) {
                currentTypeText.setText(getTypeLabel(selectedType));
                typeViews.get(i).setTextColor(mapController.getView().getResources().getColor(AppResources.color.color_38dbf0));
            } else {
                typeViews.get(i).setTextColor(mapController.getView().getResources().getColor(AppResources.color.color_8DA9C0));
            }
        }
    }

    /**
     * Switches only between INVISIBLE and VISIBLE, so a popup set to GONE stays hidden.
     */
    private void toggleTypePopup() {
        if (rootPopupLayout.getVisibility() == View.INVISIBLE) {
            rootPopupLayout.setVisibility(View.VISIBLE);
        } else if (rootPopupLayout.getVisibility() == View.VISIBLE) {
            rootPopupLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Confirming discards the edits. It reloads wall data from map set type 12 and area data from
     * type 14, cancels the presenter's edits, empties the deletion queue and closes the screen.
     */
    private void showCancelDialog() {
        this.mapController.showDialog(
                MultiLangBuilder.getLoader().getString("common_cancel"),
                MultiLangBuilder.getLoader().getString("common_confirm"),
                MultiLangBuilder.getLoader().getString("lang_200325_143617_Q9VT"),
                Gravity.CENTER,
                new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mapController.getMapPresenter()
                                .handleVWallData(mapController.getMapView().getMapSetByType(12));
                        mapController.getMapPresenter()
                                .setAreaData(mapController.getMapView().getMapSetByType(14));

                        mapController.getMapPresenter().handleVWallAction(VWallAction.CANCEL_VWALL, true, "");
                        deletedWalls.clear();
                        mapController.finish();
                    }
                },
                false);
    }

    /**
     * With no queued deletions and no new or edited walls, it just finishes. Otherwise it encodes
     * the presenter's current walls together with the queue and sends one batch. Clearing the
     * queue after building keeps those deletions from being sent again.
     */
    private void saveWalls() {
        if (deletedWalls.size() == 0 && !hasEditingWalls()) {
            mapController.finish(this.editable);

        } else {
            BatchSetMapSubset batchSubset = buildBatchSubset(mapController.getMapPresenter().getVWalls());
            mapController.getMapView().batchSetMapSubSets(batchSubset);
            deletedWalls.clear();
            mapController.back();
            Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WAL_SAVE_BATCH");
        }
    }

    /**
     * Returns false when it shows the confirm dialog instead of leaving. Returns true after hiding
     * the editor's help, popup and bottom bar, and after resuming a clean that this editor paused.
     */
    public boolean onBackPressed() {
        // The guide is hidden first so it does not stay over the dialog or the map.
        if (wallTypePopup.isShowing()) {
            wallTypePopup.hideGuide();
        }
        if (hasUnsavedWalls() && !skipConfirm) {
            showCancelDialog();
        } else {
            helpView.setVisibility(View.GONE);
            rootPopupLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.GONE);
            if (pausedCleaning) {
                mapController.back();
                Clean clean = new Clean();
                clean.setAct("resume");
                mapController.getMapView().cleanV2(clean);
            }
            return true;
        }
        return false;
    }


    /**
     * Looks up every view in the host's view. This must happen before initTypeViews, which reads
     * popupLayout, currentTypeText and the host's resources.
     */
    public void initViews() {
        this.titleBar = mapController.getView().findViewById(AppResources.id.tbv_head);
        this.bottomLayout = mapController.getView().findViewById(AppResources.id.wall_bottom_layout);
        this.wallTypeSelector = mapController.getView().findViewById(AppResources.id.wall_type_selete);
        this.addWallButton = mapController.getView().findViewById(AppResources.id.bt_add_wall);
        this.popupLayout = mapController.getView().findViewById(AppResources.id.ll_popup);
        this.rootPopupLayout = mapController.getView().findViewById(AppResources.id.ll_root_popup);
        this.currentTypeText = mapController.getView().findViewById(AppResources.id.tv_current_type);
        this.helpView = mapController.getView().findViewById(AppResources.id.wall_help);

        bottomLayout.setVisibility(View.VISIBLE);
        this.helpView.setVisibility(View.VISIBLE);
        // Removes the back icon so the left slot shows only the cancel text. The right text
        // becomes the save action.
        this.titleBar.getTitleBack().setCompoundDrawables(null, null, null, null);

        this.titleBar.setLeftText(MultiLangBuilder.getLoader().getString("common_cancel"));
        this.titleBar.setLeftTextColor(mapController.getContext().getResources().getColor(AppResources.color.color_2D2D2D));
        this.titleBar.setRightText(MultiLangBuilder.getLoader().getString("common_save"));
        this.titleBar.setRightTextColor(mapController.getView().getResources().getColor(AppResources.color.titlebarview_confirm_color));

        initTypeViews();

        wallTypeSelector.setOnClickListener(this);
        addWallButton.setOnClickListener(this);

        addWallButton.setText(MultiLangBuilder.getLoader().getString("lang_200325_143623_11SC"));

        this.titleBar.getTitleRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWalls();
            }
        });
        helpView.setOnClickListener(v -> VirtualWallEditor.this.onHelpClick(v));

        wallTypePopup = new WallGuideView(mapController.getView(), this.robotModel);
        // 首次进入时自动展示帮助
        if (!SharedPrefsUtil.getBoolean(mapController.getContext(), mapController.getMapView().getRobotId(), "key_sp_vwall")) {
            SharedPrefsUtil.putBoolean(mapController.getContext(), mapController.getMapView().getRobotId(), "key_sp_vwall", true);
            wallTypePopup.showGuide();
        }
    }


    /**
     * The type selector toggles the popup. The add button counts the walls under keys 0 and 1 and
     * starts drawing only while the total is below 20. For example, 12 walls plus 8 boundaries
     * gives 20, so the limit toast is shown. A missing key counts as zero.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.wall_type_selete) {
            toggleTypePopup();
            Analytics.getInstance().trackEvent("ROBOT_VIRTUALWALLBOUNDARY");
        } else if (v.getId() == AppResources.id.bt_add_wall) {
            HashMap<Integer, List<VirtualWall>> wallGroups = mapController.getMapPresenter().getVWalls();
            int virtualWallCount = 0;
            List<VirtualWall> muteBoundaries = wallGroups.get(Integer.valueOf(0));
            List<VirtualWall> mopBoundaries = (List<VirtualWall>) mapController.getMapPresenter().getVWalls().get(Integer.valueOf(
                    1));
            if (muteBoundaries != null) {
                virtualWallCount = 0 + muteBoundaries.size();
            }
            if (mopBoundaries != null) {
                virtualWallCount += mopBoundaries.size();
            }
            if (virtualWallCount < 20) {
                // Drawing always uses rectangle mode. The selected type reached the host earlier
                // through setVWallType and here only chooses the analytics event.
                mapController.getMapPresenter().setMapMode(MapMode.VWALL_DRAWING_RECT);
                mapController.getMapPresenter().refreshVWall();
                if (this.selectedType == typeVirtualWall) {
                    Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WALL_RECTANGLE");
                } else {
                    Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
                }
            } else {
                ToastUtil2.showCenter(mapController.getContext(), MultiLangBuilder.getLoader().getString("wvall_count_limit"));
            }
        }
    }
}
