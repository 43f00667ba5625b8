/*
 * Runs the virtual-wall editing screen on top of a MapManagerView. Construction binds the title
 * bar, the type popup, the add button and the help guide. It then puts the presenter into
 * wall-editing mode and pauses a clean that is running. Gesture callbacks remove deleted walls
 * that were never saved at once, but queue deletions of saved walls in editedWalls. Saving joins
 * new walls (vid "-1"), walls in edit mode and the queued deletions into one batch string and
 * sends it through the map manager. Going back asks for confirmation while changes exist;
 * otherwise it hides the editing UI and resumes any clean this screen paused.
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
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.GuideSpUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module.mapmanager_v1.bean.BatchSetMapSubset;
import com.obrinex.module.mapmanager_v1.bean.Clean;
import com.obrinex.module.mapmanager_v1.view.MapManagerView;
import com.obrinex.module.mapmanager_v1.view.WallGuideView;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import app.robot.RobotState2;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks from both the type selector and the add-wall button; the title bar's save, the
 * type entries and the help image get their own listeners.
 */
public class VirtualWallViewManager implements View.OnClickListener {

    /**
     * Starts at 0 unless assigned elsewhere; onClick compares it with currentTypeIndex to pick
     * which analytics event an added wall reports.
     */
    public static int rectangleType;
    public static int defaultType = 1;
    private TilteBarView titleBar;
    private RelativeLayout bottomLayout;
    private ConstraintLayout typeSelectLayout;
    private LinearLayout popupLayout;
    private Button addWallButton;
    private ImageView helpImage;
    private TextView currentTypeText;
    private LinearLayout rootPopupLayout;
    private MapManagerView wallView;
    /**
     * Filled in child order from popupLayout, so a list position doubles as the wall type index
     * given to getTypeTitle and setStep.
     */
    private List<TextView> typeTextViews = new ArrayList<>();
    /**
     * Number of entries per group in the batch string built by buildBatchSubset.
     */
    private int maxWallCount = 20;
    private int currentTypeIndex;
    public boolean ignoreUnsaved = false;
    /**
     * Despite its name, this holds only walls that already had a device vid and were deleted in
     * this session; they become "del" entries on save.
     */
    private List<VirtualWall> editedWalls = new ArrayList<>();
    /**
     * Set only when startEditing itself paused a running clean, so onBackPressed resumes only
     * cleans it paused.
     */
    private boolean paused = false;
    /**
     * Passed to setButtonsVisible when save finds nothing to send.
     */
    private boolean initialFlag = false;
    private WallGuideView guideView;
    private String logTag = "VWallViewManager";
    private String robotModel = "";

    /**
     * wallView must be assigned before initViews, because every view lookup goes through it.
     */
    public VirtualWallViewManager(MapManagerView mapManagerView, boolean flag, String model) {
        initialFlag = flag;
        wallView = mapManagerView;
        this.robotModel = model;
        initViews();
        startEditing();
    }

    /**
     * The add/mod pass reads the presenter's map, keyed by wall type; the del pass reads
     * editedWalls. count is shared across both passes, so groups span the two. Walls that are
     * neither new nor in edit mode give an empty value and add nothing to count. Worked example:
     * with maxWallCount 20, entries 1 to 20 are joined by ",". Before the 21st, count equals 20,
     * so "@" is used and count resets to 0 and then goes to 1.
     */
    private BatchSetMapSubset buildBatchSubset(HashMap<Integer, List<VirtualWall>> wallMap) {
        int count = 0;
        BatchSetMapSubset batchSubset = new BatchSetMapSubset();
        if (wallMap != null && wallMap.size() > 0) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : wallMap.entrySet()) {
                for (VirtualWall vWall : entry.getValue()) {
                    BatchSetMapSubset subset = new BatchSetMapSubset();
                    // vid "-1" marks a wall the device has not stored yet.
                    if ("-1".equals(vWall.getVid())) {
                        subset.setAct("add");
                        subset.setBatchValue(this.buildWallValue(vWall, entry.getKey(), "add"));
                    } else if (vWall.isEditMode()) {
                        subset.setAct("mod");
                        subset.setBatchValue(this.buildWallValue(vWall, entry.getKey(), "mod"));
                    }
                    // Skips saved walls left unchanged, whose subset never got a value.
                    if (TextUtils.isEmpty(subset.getBatchValue())) {
                        continue;
                    }
                    // Every maxWallCount entries start a new batch group
                    String separator;
                    if (count == this.maxWallCount) {
                        separator = "@";
                        count = 0;
                    } else {
                        separator = ",";
                    }
                    // The first entry has no leading separator, so the string never starts with
                    // "," or "@".
                    if (!TextUtils.isEmpty(batchSubset.getBatchValue())) {
                        batchSubset.setBatchValue(batchSubset.getBatchValue() + separator + subset.getBatchValue());
                    } else {
                        batchSubset.setBatchValue(subset.getBatchValue());
                    }
                    ++count;
                }
            }
        }
        // Deletions always follow all adds and mods. Their type comes from the wall itself, since
        // deleted walls are not in the presenter's map.
        for (VirtualWall vWall : this.editedWalls) {
            BatchSetMapSubset subset = new BatchSetMapSubset();
            subset.setAct("del");
            // No empty-value check is made here; every queued wall is appended.
            subset.setBatchValue(this.buildWallValue(vWall, vWall.getVirtualWallType(), "del"));
            String separator;
            if (count == this.maxWallCount) {
                separator = "@";
                count = 0;
            } else {
                separator = ",";
            }
            if (!TextUtils.isEmpty(batchSubset.getBatchValue())) {
                batchSubset.setBatchValue(batchSubset.getBatchValue() + separator + subset.getBatchValue());
            } else {
                batchSubset.setBatchValue(subset.getBatchValue());
            }
            ++count;
        }
        return batchSubset;
    }

    // Value layout: type,shape,vid,action,pointCount[,x,y...]
    private String buildWallValue(VirtualWall wall, int type, String action) {
        // Example trace: a new rectangular wall of type 0 with points (1,2),(3,4) gives
        // "0,1,0,0,8,1,2,3,4". A deletion of polygon wall vid 5 of type 1 gives "1,2,5,1,0". A
        // null wall yields "".
        StringBuffer valueBuffer = new StringBuffer();
        if (wall != null) {
            valueBuffer.append("" + type);
            valueBuffer.append(",");
            // 1 for a rectangular wall, 2 for any other shape.
            int wallType = wall.isRectangleVirtualWall() ? 1 : 2;
            valueBuffer.append(wallType);
            valueBuffer.append(",");
            // Unsaved walls carry vid "0" on the wire in place of "-1".
            String vid = "-1".equals(wall.getVid()) ? "0" : wall.getVid();
            valueBuffer.append(vid);
            valueBuffer.append(",");
            if (action.equals("del")) {
                valueBuffer.append("1");
            } else if (action.equals("add")) {
                valueBuffer.append("0");
            } else if (action.equals("mod")) {
                valueBuffer.append("2");
            }
            valueBuffer.append(",");
            // Delete entries write 0 here and no coordinates; every other action writes the fixed
            // 8.
            if (action.equals("del")) {
                valueBuffer.append("0");
            } else {
                valueBuffer.append("8");
            }
            if (!action.equals("del")) {
                // Coordinates come from the presenter, not the wall object, and are written as x,y
                // pairs.
                ArrayList<SinglePos> posList = wallView.getPresenter().getWallPoints(wall);
                int posSize = posList.size();
                if (posSize > 0) {
                    valueBuffer.append(",");
                    for (SinglePos pos : posList) {
                        valueBuffer.append(pos.getX());
                        valueBuffer.append(",");
                        valueBuffer.append(pos.getY());
                        valueBuffer.append(",");
                    }
                    // Drops the comma left after the last y.
                    valueBuffer.delete(valueBuffer.length() - 1, valueBuffer.length());
                }
            }
        }
        return valueBuffer.toString();
    }

    /**
     * Only indexes 0 and 1 have titles; any other index gets an empty label. The DK-850 models use
     * different texts.
     */
    private String getTypeTitle(int index) {
        if (index == 0) {
            return isDk850Robot() ? MultiLangBuilder.getProvider().getText("lang_200928_140223_Qf56") : MultiLangBuilder.getProvider().getText("lang_200325_143623_RR3v");
        }
        if (index == 1) {
            return isDk850Robot() ? MultiLangBuilder.getProvider().getText("lang_200928_140231_jpEm") : MultiLangBuilder.getProvider().getText("lang_200325_143626_ux89");
        }
        return "";
    }

    /**
     * Clears queued deletions first, so a new session never sends deletions left from an earlier
     * one.
     */
    private void startEditing() {
        editedWalls.clear();
        wallView.getPresenter().setMapMode(MapMode.VWALL_EDITING);
        wallView.showMap(new VWallGestureListener() {
            @Override
            public void onChargerTooClose() {
                Logger.log(VirtualWallViewManager.this.logTag, "chargeTooClosedEvent");
            }

            @Override
            public void onWallWarning() {
                if (VirtualWallViewManager.this.isDk850Robot()) {
                    ToastUtils.showTextWithDuration(VirtualWallViewManager.this.wallView.getContext(), MultiLangBuilder.getProvider().getText("lang_210810_092219_6gc5"), 0);
                } else {
                    ToastUtils.showTextWithDuration(VirtualWallViewManager.this.wallView.getContext(), MultiLangBuilder.getProvider().getText("lang_200325_143623_9Uc9"), 0);
                }
            }

            @Override
            public void onWallChanged() {}

            @Override
            public void onWallUpdated() {}

            // An unsaved wall is deleted through the presenter at once. A saved wall is only
            // queued, so its deletion reaches the device on save.
            @Override
            public void onDeleteWall() {
                VirtualWall wall = VirtualWallViewManager.this.wallView.getPresenter().getSelectedWall();
                if ("-1".equals(wall.getVid())) {
                    VirtualWallViewManager.this.wallView.getPresenter().handleVWallAction(VWallAction.DELETE_VWALL, true, null);
                } else {
                    VirtualWallViewManager.this.editedWalls.add(wall);
                }
                // Returns to plain editing mode after either branch.
                VirtualWallViewManager.this.wallView.getPresenter().setMapMode(MapMode.VWALL_EDITING);
            }

            @Override
            public void onEditWall() {
                VirtualWall wall = VirtualWallViewManager.this.wallView.getPresenter().getSelectedWall();
                Logger.log(VirtualWallViewManager.this.logTag, "editWall: " + wall.getVid());
            }

            @Override
            public void onWallNotice() {
                ToastUtils.showTextLong(VirtualWallViewManager.this.wallView.getContext(), MultiLangBuilder.getProvider().getText("lang_210422_105628_zZCZ"));
            }
        });
        // Pauses only a clean that is active and not already paused. The paused flag tells
        // onBackPressed to send the matching resume.
        if (wallView.getMapManager().isCleaning() && !wallView.getMapManager().isPaused()) {
            wallView.refresh();
            paused = true;
            Clean cleanBean = new Clean();
            cleanBean.setAct("pause");
            wallView.getMapManager().sendClean(cleanBean);
        }
    }

    /**
     * Children that are not TextViews are skipped, so a type index counts text views only, not all
     * children.
     */
    private void initTypeTexts() {
        int childCount = popupLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = popupLayout.getChildAt(i);
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                typeTextViews.add(textView);
            }
        }
        for (int i = 0; i < typeTextViews.size(); ++i) {
            typeTextViews.get(i).setText(getTypeTitle(i));
            // A final copy of the loop index lets each listener keep its own type.
            final int typeIndex = i;
            typeTextViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualWallViewManager.this.currentTypeIndex = typeIndex;
                    VirtualWallViewManager.this.refreshTypeSelection();
                    // Choosing a type also closes the popup.
                    VirtualWallViewManager.this.rootPopupLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Paints the first selection, index 0 by default.
        this.refreshTypeSelection();
    }

    /**
     * True when the map holds a new or edited wall, or when deletions are queued. Null walls are
     * skipped here.
     */
    private boolean hasUnsavedChanges() {
        HashMap<Integer, List<VirtualWall>> wallMap = wallView.getPresenter().getVirtualWalls();
        if (wallMap != null) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : wallMap.entrySet()) {
                for (VirtualWall tempWall : entry.getValue()) {
                    if (tempWall != null && ("-1".equals(tempWall.getVid()) || tempWall.isEditMode())) {
                        return true;
                    }
                }
            }
        }
        // With no pending walls in the map, queued deletions alone still count as unsaved changes.
        return editedWalls.size() != 0;
    }

    private boolean isDk850Robot() {
        // Only the first model id is compared ignoring case; the other three must match exactly.
        return "DK_850".equalsIgnoreCase(robotModel) || "DK_850_CN".equals(robotModel) || "k850_cn_h_k850".equals(robotModel) || "k850_ww_h_k850".equals(robotModel);
    }

    /**
     * Checks the map only. saveWalls pairs it with the editedWalls check, which matches
     * hasUnsavedChanges.
     */
    private boolean hasPendingWalls() {
        HashMap<Integer, List<VirtualWall>> wallMap = wallView.getPresenter().getVirtualWalls();
        if (wallMap != null) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : wallMap.entrySet()) {
                if (entry != null) {
                    for (VirtualWall tempWall : entry.getValue()) {
                        if ("-1".equals(tempWall.getVid()) || tempWall.isEditMode()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void onHelpClicked(View view) {
        guideView.show();
    }

    /**
     * The presenter-side step is set before the labels. The current-type label changes only if
     * currentTypeIndex falls inside the list.
     */
    private void refreshTypeSelection() {
        wallView.setStep(currentTypeIndex);
        for (int i = 0; i < typeTextViews.size(); ++i) {
            if (currentTypeIndex == i) {
                currentTypeText.setText(getTypeTitle(currentTypeIndex));
                typeTextViews.get(i).setTextColor(wallView.getView().getResources().getColor(R.color.color_38dbf0));
                continue;
            }
            typeTextViews.get(i).setTextColor(wallView.getView().getResources().getColor(R.color.color_8DA9C0));
        }
    }

    /**
     * Only switches between INVISIBLE and VISIBLE; a popup in GONE state is left as it is.
     */
    private void toggleTypePopup() {
        if (rootPopupLayout.getVisibility() == View.INVISIBLE) {
            this.rootPopupLayout.setVisibility(View.VISIBLE);
        } else if (rootPopupLayout.getVisibility() == View.VISIBLE) {
            this.rootPopupLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On confirm, edits are discarded. Virtual walls and mop walls are reloaded from the map
     * manager's stored map data, the presenter cancels the wall action, and queued deletions are
     * cleared.
     */
    private void showCancelDialog() {
        (this.wallView).showDialog(MultiLangBuilder.getProvider().getText("common_cancel"), MultiLangBuilder.getProvider().getText("common_confirm"), MultiLangBuilder.getProvider().getText("lang_200325_143617_Q9VT"), Gravity.CENTER, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onAction() {
                wallView.getPresenter().restoreVirtualWalls(wallView.getMapManager().getMapData(12));
                wallView.getPresenter().restoreMopWalls(wallView.getMapManager().getMapData(14));
                wallView.getPresenter().handleVWallAction(VWallAction.CANCEL_VWALL, true, "");
                editedWalls.clear();
                wallView.setButtonsVisible();
            }
        }, false);
    }

    /**
     * Sends one batch, then clears queued deletions so a second save does not send them again.
     * With nothing to send it only restores the buttons.
     */
    private void saveWalls() {
        if (editedWalls.size() != 0 || hasPendingWalls()) {
            BatchSetMapSubset batchSubset = buildBatchSubset(wallView.getPresenter().getVirtualWalls());
            wallView.getMapManager().batchSetMapSubset(batchSubset);
            editedWalls.clear();
            wallView.refresh();
            BigDataReporter.getInstance().onEvent("ROBOT_VIRTUAL_WAL_SAVE_BATCH");
        } else {
            (this.wallView).setButtonsVisible(initialFlag);
        }
    }

    /**
     * Returns false while the discard dialog is up, so the caller should stay on the screen. It
     * returns true once the editing UI is hidden. Any showing guide is dismissed first, even when
     * the dialog then opens.
     */
    public boolean onBackPressed() {
        if (guideView.isShowing()) {
            guideView.dismiss();
        }
        if (hasUnsavedChanges() && !ignoreUnsaved) {
            showCancelDialog();
            return false;
        }
        helpImage.setVisibility(View.GONE);
        rootPopupLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        // Resumes only a clean that startEditing paused.
        if (paused) {
            wallView.refresh();
            Clean cleanBean = new Clean();
            cleanBean.setAct("resume");
            wallView.getMapManager().sendClean(cleanBean);
        }
        return true;
    }

    /**
     * Public, but it relies on wallView being set; the constructor calls it once.
     */
    public void initViews() {
        this.titleBar = this.wallView.getView().findViewById(R.id.tbv_head);
        this.bottomLayout = this.wallView.getView().findViewById(R.id.wall_bottom_layout);
        this.typeSelectLayout = this.wallView.getView().findViewById(R.id.wall_type_selete);
        this.addWallButton = this.wallView.getView().findViewById(R.id.bt_add_wall);
        this.popupLayout = this.wallView.getView().findViewById(R.id.ll_popup);
        this.rootPopupLayout = this.wallView.getView().findViewById(R.id.ll_root_popup);
        this.currentTypeText = this.wallView.getView().findViewById(R.id.tv_current_type);
        this.helpImage = this.wallView.getView().findViewById(R.id.wall_help);
        bottomLayout.setVisibility(View.VISIBLE);
        helpImage.setVisibility(View.VISIBLE);
        TextView cancelTextView = titleBar.getTitleBack();
        // Clears the back arrow so the left title item reads as a plain "Cancel" text.
        cancelTextView.setCompoundDrawables(null, null, null, null);
        titleBar.setLeftText(MultiLangBuilder.getProvider().getText("common_cancel"));
        titleBar.setLeftTextColor(wallView.getContext().getResources().getColor(R.color.color_2D2D2D));
        titleBar.setRightText(MultiLangBuilder.getProvider().getText("common_save"));
        titleBar.setRightTextColor(wallView.getView().getResources().getColor(R.color.titlebarview_confirm_color));
        // Type entries are wired before the selector and add-button listeners.
        initTypeTexts();
        typeSelectLayout.setOnClickListener(this);
        addWallButton.setOnClickListener(this);
        addWallButton.setText(MultiLangBuilder.getProvider().getText("lang_200325_143623_11SC"));
        titleBar.getTitleRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWalls();
            }
        });
        helpImage.setOnClickListener(view -> onHelpClicked(view));
        guideView = new WallGuideView(wallView.getView(), robotModel);
        // Show the guide only the first time for this device
        if (!GuideSpUtil.getFlag(wallView.getContext(), RobotState2.getInstance().getRobotInfo().getDeviceId(), "key_sp_vwall")) {
            GuideSpUtil.setFlag(wallView.getContext(), RobotState2.getInstance().getRobotInfo().getDeviceId(), "key_sp_vwall", true);
            guideView.show();
        }
    }

    /**
     * Only the type selector and the add-wall button are routed here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wall_type_selete) {
            toggleTypePopup();
            BigDataReporter.getInstance().onEvent("ROBOT_VIRTUALWALLBOUNDARY");
        } else if (id == R.id.bt_add_wall) {
            // Counts walls under keys 0 and 1 of the presenter's map; a missing key adds nothing.
            HashMap<Integer, List<VirtualWall>> wallMap = wallView.getPresenter().getVirtualWalls();
            int wallCount = 0;
            List<VirtualWall> virtualWalls = wallMap.get(0);
            List<VirtualWall> mopWalls = wallView.getPresenter().getVirtualWalls().get(1);
            if (virtualWalls != null) {
                wallCount += virtualWalls.size();
            }
            if (mopWalls != null) {
                wallCount += mopWalls.size();
            }
            // The limit is the literal 20, not maxWallCount. For example, 12 virtual walls plus 8
            // mop walls makes 20, so the limit toast shows and drawing does not start.
            if (wallCount < 20) {
                // Rectangle drawing mode is set whatever type is selected; the type only changes
                // the analytics event below.
                wallView.getPresenter().setMapMode(MapMode.VWALL_DRAWING_RECT);
                wallView.getPresenter().startDrawing();
                if (currentTypeIndex == rectangleType) {
                    BigDataReporter.getInstance().onEvent("ROBOT_VIRTUAL_WALL_RECTANGLE");
                } else {
                    BigDataReporter.getInstance().onEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
                }
            } else {
                ToastUtils.showTextLong(wallView.getContext(), MultiLangBuilder.getProvider().getText("wvall_count_limit"));
            }
        }
    }

}
