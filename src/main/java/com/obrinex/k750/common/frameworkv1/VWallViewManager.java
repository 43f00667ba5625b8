/*
 * Runs the virtual-wall editing screen of a map fragment. It binds the title bar, type picker, add
 * button and help popup, puts the map presenter into wall-editing mode and reacts to wall
 * gestures. Deleted walls that already exist are kept in deletedWalls, while new and edited walls
 * are read back from the fragment when the user saves. On save, buildBatchSubset turns each new,
 * modified and deleted wall into a comma-separated record using buildWallValue. It joins the
 * records with ",", starts a new group with "@" every maxWallsPerBatch records, and passes the
 * string to fragment.sendBatchSubsets. The selected type drives the shown label, the fragment's
 * edit mode and the wall limit checked when adding.
 */
package com.obrinex.k750.common.frameworkv1;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.GuideSpUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.BatchSetMapSubset;
import com.obrinex.k750.ui.VwallMapManagerFragment;
import com.obrinex.k750.view.WallGuidePopup;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import app.robot.RobotState2;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves both the type selector and the add-wall button, told apart by view id.
 */
public class VWallViewManager implements View.OnClickListener {
    private VwallMapManagerFragment fragment;
    private String TAG = "VWallViewManager";
    private TilteBarView titleBar;
    private RelativeLayout wallTypeSelect;
    private Button addWallButton;
    private LinearLayout popupLayout;
    private LinearLayout rootPopupLayout;
    private RelativeLayout wallBottomLayout;
    private TextView currentTypeText;
    private ImageView helpButton;
    private WallGuidePopup helpPopup;
    private List<TextView> typeViews = new ArrayList<>();
    /**
     * Number of records in one group of the batch string before an "@" separator starts the next
     * group.
     */
    private int maxWallsPerBatch = 20;
    /**
     * Only walls whose vid is not "-1" are added here; unsaved walls are removed from the map at
     * once instead.
     */
    private List<VirtualWall> deletedWalls = new ArrayList<>();// 记录删除的墙数据，以通知服务器

    /**
     * These values match the positions in typeViews, the keys of fragment.getWallsByType() and the
     * two labels in getTypeLabel.
     */
    public static int TYPE_FIRST = 0;
    public static int TYPE_SECOND = 1;
    private int selectedType = TYPE_FIRST;

    /**
     * Views and listeners are bound first; then deletedWalls is emptied, the map enters
     * VWALL_EDITING and the gesture listener is installed.
     */
    public VWallViewManager(VwallMapManagerFragment fragment) {
        this.fragment = fragment;
        initViews();
        initMapCallback();
    }

    /**
     * Walls with vid "-1" become "add" records and existing walls with isEditMode() become "mod"
     * records, after which every deleted wall is appended as a "del" record. The counter carries
     * across both loops, so with a limit of 20, records 1–20 are joined by ",", record 21 is
     * preceded by "@" and the count restarts at 1. A null or empty map yields only delete records,
     * and no changes give an empty value.
     */
    private BatchSetMapSubset buildBatchSubset(HashMap<Integer, List<VirtualWall>> hashMap) {
        BatchSetMapSubset totalSubset = new BatchSetMapSubset();
        // Records written into the current group so far.
        int flag = 0;
        if (hashMap != null && hashMap.size() > 0) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : hashMap.entrySet()) {
                List<VirtualWall> virtualWallList = entry.getValue();
                for (VirtualWall virtualWall : virtualWallList) {
                    BatchSetMapSubset subset = new BatchSetMapSubset();
                    if ("-1".equals(virtualWall.getVid())) {
                        // 新增的
                        subset.setAct("add");
                        subset.setBatchValue(buildWallValue(virtualWall, entry.getKey(), "add"));
                    } else {
                        if (virtualWall.isEditMode()) {
                            // 编辑过的
                            subset.setAct("mod");
                            subset.setBatchValue(buildWallValue(virtualWall, entry.getKey(), "mod"));
                        }
                    }
                    // Existing walls that were not edited never get a batch value, so they are
                    // skipped here and do not advance the counter.
                    if (!TextUtils.isEmpty(subset.getBatchValue())) {
                        String connector = ",";
                        // The check runs before appending, so "@" always precedes the first record
                        // of a new group.
                        if (flag == maxWallsPerBatch) {
                            connector = "@";
                            flag = 0;
                        }
                        if (!TextUtils.isEmpty(totalSubset.getBatchValue())) {
                            totalSubset.setBatchValue(totalSubset.getBatchValue()
                                    + connector + subset.getBatchValue());
                        } else {
                            totalSubset.setBatchValue(subset.getBatchValue());
                        }
                        flag++;
                    }
                }
            }
        }
        // Deleted walls take their type from getVirtualWallType() because they are not read from
        // the fragment's map.
        for (VirtualWall virtualWall : deletedWalls) {
            BatchSetMapSubset subset = new BatchSetMapSubset();
            subset.setAct("del");
            subset.setBatchValue(buildWallValue(virtualWall, virtualWall.getVirtualWallType(), "del"));
            String connector = ",";
            if (flag == maxWallsPerBatch) {
                connector = "@";
                flag = 0;
            }
            if (!TextUtils.isEmpty(totalSubset.getBatchValue())) {
                totalSubset.setBatchValue(totalSubset.getBatchValue()
                        + connector + subset.getBatchValue());
            } else {
                totalSubset.setBatchValue(subset.getBatchValue());
            }
            flag++;
        }
        return totalSubset;
    }

    /**
     * Fields in order: type, shape (1 rectangle, 2 otherwise), vid, edit flag, then 0 for delete
     * and 8 otherwise, followed for add and mod by the wall's x,y pairs. For example, a new
     * rectangle of type 0 with points (1,2) and (3,4) gives "0,1,0,0,8,1,2,3,4". A null wall
     * yields "".
     */
    private String buildWallValue(VirtualWall virtualWall, int type, String act) {
        StringBuffer sb = new StringBuffer();
        if (virtualWall != null) {
            sb.append(type + "");
            sb.append(",");
            if (virtualWall.isRectangleVirtualWall()) {
                sb.append("1");
            } else {
                sb.append("2");
            }
            sb.append(",");
            String vid = virtualWall.getVid();
            // An unsaved wall carries vid "-1" but is written with id 0.
            if ("-1".equals(vid)) vid = "0";
            sb.append(vid);
            sb.append(",");
            //编辑标记：删除 1，新增 0，修改 2
            if (act.equals("del")) {
                sb.append("1");
            } else if (act.equals("add")) {
                sb.append("0");
            } else if (act.equals("mod")) {
                sb.append("2");
            }
            sb.append(",");
            if (act.equals("del")) {
                sb.append("0");
            } else {
                sb.append("8");
            }
            if (!act.equals("del")) {
                ArrayList<SinglePos> wallPositions = fragment.getWallPoints(virtualWall);
                // A wall without points gets no coordinate fields and no comma after the fifth
                // field.
                if (wallPositions.size() > 0) {
                    sb.append(",");
                    for (SinglePos pos : wallPositions) {
                        sb.append(pos.getX());
                        sb.append(",");
                        sb.append(pos.getY());
                        sb.append(",");
                    }
                    // Drops the comma left after the last y value.
                    sb.delete(sb.length() - 1, sb.length());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Only indexes 0 and 1 have labels; any other index gets an empty string.
     */
    private String getTypeLabel(int index) {
        if (index == 0) {
            return MultiLangBuilder.getProvider().getText("lang_200325_143623_RR3v");
        } else if (index == 1) {
            return MultiLangBuilder.getProvider().getText("lang_200325_143626_ux89");
        }
        return "";
    }

    private void initMapCallback() {
        // Emptied so deletions recorded before this call are not sent with the next save.
        deletedWalls.clear();
        fragment.getMapPresenter().setMapMode(MapMode.VWALL_EDITING);
        fragment.setMapLayer(new VWallGestureListener() {
            @Override
            public void onTooCloseToCharger() {
                Logger.info(TAG, "chargeTooClosedEvent");
            }

            @Override
            public void onWallSizeLimited() {
            }

            @Override
            public void onWallCreated() {
            }

            @Override
            public void onWallConfirm() {
            }

            @Override
            public void onWallDeleted() {
                // The presenter's current editing wall is the one the gesture deleted.
                VirtualWall wall = fragment.getMapPresenter().getEditingWall();
                // An unsaved wall is removed on the map right away and the mode is reset. A saved
                // wall is only recorded, so its removal reaches the batch as a "del" record at
                // save time.
                if ("-1".equals(wall.getVid())) {
                    // 未保存的墙删除
                    fragment.getMapPresenter().onVWallEdited(VWallAction.DELETE_VWALL, true, null);
                    fragment.getMapPresenter().setMapMode(MapMode.VWALL_EDITING);
                } else {
                    // 记录删除的墙
                    deletedWalls.add(wall);
                }
            }

            @Override
            public void onWallSelected() {
                VirtualWall wall = fragment.getMapPresenter().getEditingWall();
                Logger.info(TAG, "editWall: " + wall.getVid());
            }

            @Override
            public void onWallSwitched() {
                ToastUtils.showTextLong(fragment.getContext(),
                        MultiLangBuilder.getProvider().getText("lang_210422_105628_zZCZ"));
            }
        });
    }

    /**
     * Only TextView children are collected, in layout order, and each one's position becomes its
     * type value. Tapping one sets the type and hides the popup.
     */
    private void initTypeViews() {
        int childCount = popupLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = popupLayout.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                typeViews.add(textView);
            }
        }
        for (int i = 0; i < typeViews.size(); i++) {
            typeViews.get(i).setText(getTypeLabel(i));
            final int position = i;
            typeViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = position;
                    updateTypeSelection();
                    rootPopupLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Applies the initial TYPE_FIRST so the label and colors are set before any tap.
        updateTypeSelection();
    }

    /**
     * True as soon as any wall is new (vid "-1") or edited; a null map gives false and null
     * entries are skipped.
     */
    private boolean hasPendingWalls() {
        HashMap<Integer, List<VirtualWall>> virtualWallMap = fragment.getWallsByType();
        if (virtualWallMap != null) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : virtualWallMap.entrySet()) {
                if (entry == null) continue;
                List<VirtualWall> wallList = entry.getValue();
                for (VirtualWall virtualWall : wallList) {
                    if (virtualWall.isEditMode() || "-1".equals(virtualWall.getVid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void onBackClicked(View v) {
        handleBack();
    }

    private void onHelpClicked(View v) {
        helpPopup.showGuide();
    }

    private void updateTypeSelection() {
        // The fragment is told the type on every update, not only when it changes.
        fragment.setEditMode(selectedType);
        for (int i = 0; i < typeViews.size(); i++) {
            // Only the selected entry writes the current-type label; the others are just greyed.
            if (selectedType == i) {
                currentTypeText.setText(getTypeLabel(selectedType));
                typeViews.get(i).setTextColor(fragment.getView().getResources().getColor(R.color.color_2D2D2D));
            } else {
                typeViews.get(i).setTextColor(fragment.getView().getResources().getColor(R.color.color_a4b3bf));
            }
        }
    }

    /**
     * Switches only between VISIBLE and INVISIBLE; any other visibility is left unchanged.
     */
    private void toggleTypeList() {
        if (rootPopupLayout.getVisibility() == View.INVISIBLE) {
            rootPopupLayout.setVisibility(View.VISIBLE);
        } else if (rootPopupLayout.getVisibility() == View.VISIBLE) {
            rootPopupLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showExitDialog() {
        // Confirming exits without saving; cancel has no listener and just closes the dialog.
        fragment.showTipDialog(fragment.getContext(), null,
                MultiLangBuilder.getProvider().getText("lang_200325_143617_Q9VT"),
                Gravity.CENTER, MultiLangBuilder.getProvider().getText("common_ok"),
                new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        fragment.exit();
                    }
                }, MultiLangBuilder.getProvider().getText("common_cancel"), null);
    }

    private void saveWalls() {
        // With no deletions and no new or edited walls, the screen exits without sending anything.
        if (deletedWalls.size() == 0 && !hasPendingWalls()) {
            fragment.exit();
            return;
        }
        BatchSetMapSubset subset = buildBatchSubset(fragment.getWallsByType());
        fragment.sendBatchSubsets(subset);
        // The loading dialog is shown after sending, and this method does not exit the screen
        // itself.
        fragment.showLoadingDialog();
    }

    /**
     * @return false 表示父类不必处理
     */
    public boolean handleBack() {
        //如果正在显示帮助气泡，关闭气泡
        if (helpPopup.isShowing()) {
            helpPopup.hideGuide();
        }
        // While a wall is being edited, the user must confirm leaving and false is returned.
        // Otherwise the edit controls are hidden and the screen exits, returning true.
        if (fragment.getMapPresenter().getEditingWall() != null) {
            showExitDialog();
            return false;
        } else {
            helpButton.setVisibility(View.GONE);
            rootPopupLayout.setVisibility(View.INVISIBLE);
            wallBottomLayout.setVisibility(View.GONE);
            fragment.exit();
            return true;
        }
    }

    /**
     * Every lookup goes through fragment.getView(), so this needs the fragment's view to exist.
     */
    public void initViews() {
        titleBar = fragment.getView().findViewById(R.id.tbv_head);
        wallBottomLayout = fragment.getView().findViewById(R.id.wall_bottom_layout);
        wallTypeSelect = fragment.getView().findViewById(R.id.wall_type_selete);
        addWallButton = fragment.getView().findViewById(R.id.bt_add_wall);
        popupLayout = fragment.getView().findViewById(R.id.ll_popup);
        rootPopupLayout = fragment.getView().findViewById(R.id.ll_root_popup);
        currentTypeText = fragment.getView().findViewById(R.id.tv_current_type);
        helpButton = fragment.getView().findViewById(R.id.wall_help);
        wallBottomLayout.setVisibility(View.VISIBLE);
        helpButton.setVisibility(View.VISIBLE);
        // Clearing the icon leaves the back control showing only the cancel text set next.
        titleBar.getTitleBack().setCompoundDrawables(null, null, null, null);
        titleBar.setLeftText(MultiLangBuilder.getProvider().getText("common_cancel"));
        titleBar.setRightText(MultiLangBuilder.getProvider().getText("common_save"));
        titleBar.setRightTextColor(fragment.getView().getResources().getColor(R.color.titlebarview_confirm_color));
        initTypeViews();
        wallTypeSelect.setOnClickListener(this);
        addWallButton.setOnClickListener(this);
        titleBar.getTitleRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWalls();
            }
        });
        titleBar.getTitleBack().setOnClickListener(v -> onBackClicked(v));
        helpButton.setOnClickListener(v -> onHelpClicked(v));

        helpPopup = new WallGuidePopup(fragment.getView());
        // The guide is shown automatically once per robot did. The flag is stored before showing,
        // so later opens for the same did skip it.
        if (!GuideSpUtil.getFlag(fragment.getContext(), RobotState2.getInstance().getRobotInfo().getDid(), "key_sp_vwall")) {
            GuideSpUtil.setFlag(fragment.getContext(), RobotState2.getInstance().getRobotInfo().getDid(), "key_sp_vwall", true);
            helpPopup.showGuide();
        }

    }

    @Override
    public void onClick(View view) {
        // The int id is widened to long before being compared with the resource ids.
        long id = view.getId();
        if (id == R.id.wall_type_selete) {
            toggleTypeList();
        } else if (id == R.id.bt_add_wall) {
            // 添加虚拟墙
            if (selectedType == TYPE_FIRST) {
                // Each type is capped at 10 walls with its own toast text. At or above the cap,
                // drawing is not started.
                List<VirtualWall> lineFormList = fragment.getWallsByType().get(0);
                if (lineFormList != null && lineFormList.size() >= 10) {
                    ToastUtils.showTextWithDuration(fragment.getContext(), MultiLangBuilder.getProvider().getText("wvall_count_limit"), Toast.LENGTH_SHORT);
                    return;
                }
            } else if (selectedType == TYPE_SECOND) {
                List<VirtualWall> indexFormList = fragment.getWallsByType().get(1);
                if (indexFormList != null && indexFormList.size() >= 10) {
                    ToastUtils.showTextWithDuration(fragment.getContext(), MultiLangBuilder.getProvider().getText("robotlanid_10039"), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // Both types draw in VWALL_DRAWING_RECT mode; which type is drawn was already set
            // through fragment.setEditMode.
            fragment.getMapPresenter().setMapMode(MapMode.VWALL_DRAWING_RECT);
            fragment.getMapPresenter().startDrawing();
        }
    }
}
