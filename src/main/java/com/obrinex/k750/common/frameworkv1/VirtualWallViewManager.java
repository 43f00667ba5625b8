/*
 * Runs the virtual-wall editing screen inside its fragment. It wires the title bar, the wall-type
 * tabs, the add button and the help guide, and it listens to map gestures for wall deletion. The
 * constructor calls initViews and then initMapListener, which empties deletedWalls and puts the
 * map into VWALL_EDITING. The fragment holds the walls, grouped by type key; this class keeps only
 * the deleted saved walls. Saving turns new, edited and deleted walls into one delimited string
 * through buildBatchSubset and buildWallValue, then hands it to the fragment to send.
 */
package com.obrinex.k750.common.frameworkv1;

import gesture.GestureListener;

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
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.SharedPrefsUtil;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.BatchSetMapSubset;
import com.obrinex.k750.ui.VwallMapManagerFragment;
import com.obrinex.k750.view.WallGuidePopup;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.robot.multilang.MultiLangBuilder;

import logging.LogUtil;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualWallViewManager implements View.OnClickListener {

    /**
     * Tab indices. They match the order of TextView children in the popup and the keys used with
     * getWallsByType when counting walls; they are static but not final.
     */
    public static int TAB_NO_GO = 0;
    public static int TAB_VIRTUAL_LINE = 1;
    /**
     * Starts at 0; refreshTabs passes it to fragment.setEditMode.
     */
    private int currentTabIndex;
    private String TAG = "VWallViewManager";
    private TilteBarView titleBar;
    private RelativeLayout bottomLayout;
    private RelativeLayout wallTypeSelectLayout;
    private Button addWallButton;
    private LinearLayout popupLayout;
    private TextView currentTypeText;
    private LinearLayout rootPopupLayout;
    private List<TextView> tabTextViews = new ArrayList<>();
    private VwallMapManagerFragment fragment;
    private ImageView helpIcon;
    private WallGuidePopup helpPopup;

    // 单次批量下发的最大数量
    private int batchSize = 20;
    // 记录删除的虚拟墙
    private List<VirtualWall> deletedWalls = new ArrayList<>();

    private static class WallType {
        // 1禁区，2虚拟墙
        static final int RECTANGLE = 1;
        static final int LINE = 2;
    }

    /**
     * Action names used while building a batch; buildWallValue turns them into the numeric codes
     * written into each record.
     */
    private static class WallAction {
        static final String ADD = "add";
        static final String MODIFY = "mod";
        static final String DELETE = "del";
    }

    public VirtualWallViewManager(VwallMapManagerFragment fragment) {
        this.fragment = fragment;
        initViews();
        initMapListener();
    }

    /**
     * Walks every wall of every type. A wall with vid -1 becomes an add record and an edited wall
     * a modify record; others get no value and are skipped. Deleted walls follow as delete
     * records. Records join with commas, but after every batchSize records the next separator is
     * @, so 45 records give groups of 20, 20 and 5. The counter carries over from the map walls to
     * the deletions, and only the returned object's batchValue is filled.
     */
    private BatchSetMapSubset buildBatchSubset(HashMap<Integer, List<VirtualWall>> mWallsByType) {
        BatchSetMapSubset batchSubset = new BatchSetMapSubset();
        int i = 0;
        if (mWallsByType != null && mWallsByType.size() > 0) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : mWallsByType.entrySet()) {
                for (VirtualWall wall : entry.getValue()) {
                    String act = null;
                    BatchSetMapSubset subset = new BatchSetMapSubset();
                    // 新增
                    if ("-1".equals(wall.getVid())) {
                        act = WallAction.ADD;
                        subset.setAct(act);
                        subset.setBatchValue(buildWallValue(wall, entry.getKey(), act));
                    }
                    // 编辑过的
                    else if (wall.isEditMode()) {
                        act = WallAction.MODIFY;
                        subset.setAct(act);
                        subset.setBatchValue(buildWallValue(wall, entry.getKey(), act));
                    }
                    if (TextUtils.isEmpty(subset.getBatchValue())) {
                        continue;
                    }

                    String split = ",";
                    // i counts the records in the current group; reaching batchSize starts a new
                    // group with @ and restarts the count before this record is added.
                    if (i == batchSize) {
                        i = 0;
                        split = "@";
                    }
                    // The first record goes in without a leading separator.
                    if (!TextUtils.isEmpty(batchSubset.getBatchValue())) {
                        batchSubset.setBatchValue(batchSubset.getBatchValue() + split
                                + subset.getBatchValue());
                    } else {
                        batchSubset.setBatchValue(subset.getBatchValue());
                    }

                    i++;
                }
            }
        }
        for (VirtualWall wall : deletedWalls) {
            BatchSetMapSubset subset = new BatchSetMapSubset();
            subset.setAct(WallAction.DELETE);
            // Deleted walls take their type from getVirtualWallType rather than from a map key.
            subset.setBatchValue(buildWallValue(wall, wall.getVirtualWallType(), WallAction.DELETE));

            String split = ",";
            if (i == batchSize) {
                i = 0;
                split = "@";
            }
            if (!TextUtils.isEmpty(batchSubset.getBatchValue())) {
                batchSubset.setBatchValue(batchSubset.getBatchValue() + split
                        + subset.getBatchValue());
            } else {
                batchSubset.setBatchValue(subset.getBatchValue());
            }

            i++;
        }

        return batchSubset;
    }

    /**
     * Builds one comma-separated record: type, shape code, id, action code, a fixed 0 for delete
     * or 8 otherwise, then for add and modify the wall's points as x,y pairs. A new rectangle
     * under key 0 with points (1,2) and (3,4) gives 0,1,0,0,8,1,2,3,4. A null wall yields an empty
     * string.
     */
    private String buildWallValue(VirtualWall virtualWall, int type, String action) {
        StringBuffer value = new StringBuffer();
        if (virtualWall != null) {
            value.append(type + "");
            value.append(",");

            // 禁区1，虚拟墙2
            value.append(virtualWall.isRectangleVirtualWall() ? WallType.RECTANGLE : WallType.LINE);
            value.append(",");

            // id 新增虚拟墙时为0
            value.append("-1".equals(virtualWall.getVid()) ? "0" : virtualWall.getVid());
            value.append(",");

            // 操作类型：删除1，新增0，修改2
            if (action.equals(WallAction.DELETE)) {
                value.append("1");
            } else if (action.equals(WallAction.ADD)) {
                value.append("0");
            } else if (action.equals(WallAction.MODIFY)) {
                value.append("2");
            }
            value.append(",");

            if (action.equals(WallAction.DELETE)) {
                value.append("0");
            } else {
                value.append("8");
            }

            if (!action.equals(WallAction.DELETE)) {
                // The loop leaves a trailing comma that the delete call removes; with no points,
                // nothing follows the fifth field.
                ArrayList<SinglePos> wallPoints = fragment.getWallPoints(virtualWall);
                if (wallPoints.size() > 0) {
                    value.append(",");
                    for (SinglePos singlePos : wallPoints) {
                        value.append(singlePos.getX());
                        value.append(",");
                        value.append(singlePos.getY());
                        value.append(",");
                    }
                    value.delete(value.length() - 1, value.length());
                }
            }
        }
        return value.toString();
    }

    private String getTabName(int i) {
        // Only indices 0 and 1 have names; any other index gets an empty string.
        if (i == 0) {
            return MultiLangBuilder.getInstance().getString("lang_200325_143623_RR3v");
        }
        if (i == 1) {
            return MultiLangBuilder.getInstance().getString("lang_200325_143626_ux89");
        }
        return "";
    }

    private void initMapListener() {
        // Each session starts with no pending deletions.
        deletedWalls.clear();
        fragment.getMapPresenter().setMapMode(MapMode.VWALL_EDITING);
        fragment.setMapLayer(new GestureListener() {
            @Override
            public void onTooCloseToCharger() {
                LogUtil.e(TAG, "chargeTooClosedEvent");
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
                // An unsaved wall (vid -1) is removed from the map at once and editing mode is
                // restored. A saved wall is queued in deletedWalls, so that saving sends a delete
                // record for it.
                VirtualWall editWall = fragment.getMapPresenter().getEditingWall();
                if ("-1".equals(editWall.getVid())) {
                    fragment.getMapPresenter().onVWallEdited(VWallAction.DELETE_VWALL, true, null);
                    fragment.getMapPresenter().setMapMode(MapMode.VWALL_EDITING);
                } else {
                    deletedWalls.add(editWall);
                }
            }

            @Override
            public void onWallSelected() {
                VirtualWall editWall = fragment.getMapPresenter().getEditingWall();
                LogUtil.e(TAG, "editWall: " + editWall.getVid());
            }

            @Override
            public void onWallSwitched() {
                ToastUtil.show(fragment.getContext(),
                        MultiLangBuilder.getInstance().getString("lang_210422_105628_zZCZ"));
            }
        });
    }

    private void initTabs() {
        // Each TextView child, in layout order, becomes the tab whose index is its position; other
        // child views are ignored.
        int childCount = popupLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = popupLayout.getChildAt(i);
            if (child instanceof TextView) {
                TextView tabTextView = (TextView) child;
                tabTextViews.add(tabTextView);
            }
        }

        for (int i = 0; i < tabTextViews.size(); i++) {
            tabTextViews.get(i).setText(getTabName(i));
            // Copied because the anonymous listener can only capture an effectively final value.
            int finalI = i;
            tabTextViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a tab updates the selection and the fragment's edit mode, then
                    // closes the popup.
                    currentTabIndex = finalI;
                    refreshTabs();
                    rootPopupLayout.setVisibility(View.INVISIBLE);
                }
            });

        }
        // Applies the initial tab 0 before any click.
        refreshTabs();
    }

    /***
     * 是否有新增过，修改过的虚拟墙
     */
    private boolean hasEditedWalls() {
        // Returns true at the first wall that is new (vid -1) or in edit mode; a null map or no
        // such wall gives false. saveWalls checks deletions separately.
        HashMap<Integer, List<VirtualWall>> mWallsByType = fragment.getWallsByType();
        if (mWallsByType != null) {
            for (Map.Entry<Integer, List<VirtualWall>> entry : mWallsByType.entrySet()) {
                if (entry == null) {
                    continue;
                }
                for (VirtualWall wall : entry.getValue()) {
                    if (wall.isEditMode() || "-1".equals(wall.getVid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void initViews() {
        // Every view is looked up in the fragment's view, so that view must already exist when
        // this runs.
        titleBar = fragment.getView().findViewById(AppResources.id.tbv_head);
        bottomLayout = fragment.getView().findViewById(AppResources.id.wall_bottom_layout);
        wallTypeSelectLayout = fragment.getView().findViewById(AppResources.id.wall_type_selete);
        addWallButton = fragment.getView().findViewById(AppResources.id.bt_add_wall);
        popupLayout = fragment.getView().findViewById(AppResources.id.ll_popup);
        rootPopupLayout = fragment.getView().findViewById(AppResources.id.ll_root_popup);
        currentTypeText = fragment.getView().findViewById(AppResources.id.tv_current_type);
        helpIcon = fragment.getView().findViewById(AppResources.id.wall_help);

        bottomLayout.setVisibility(View.VISIBLE); // 在Java代码中设置为可见
        helpIcon.setVisibility(View.VISIBLE); // 在Java代码中设置为可见
        titleBar.getTitleBack().setCompoundDrawables(null, null, null, null);
        titleBar.setLeftText(MultiLangBuilder.getInstance().getString("common_cancel"));
        titleBar.setRightText(MultiLangBuilder.getInstance().getString("common_save"));
        titleBar.setRightTextColor(fragment.getView().getResources().getColor(AppResources.color.titlebarview_confirm_color));
        // Runs after popupLayout and currentTypeText are bound, because the tabs and refreshTabs
        // use them.
        initTabs();

        wallTypeSelectLayout.setOnClickListener(this);
        addWallButton.setOnClickListener(this);
        titleBar.getTitleRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWalls();
            }
        });

        titleBar.getTitleBack().setOnClickListener(v -> onTitleBackClick(v));
        helpIcon.setOnClickListener(v -> onHelpClick(v));
        helpPopup = new WallGuidePopup(fragment.getView());

        // 第一次，播放dialog
        if (!SharedPrefsUtil.getBoolean(fragment.getContext(), LanguageProvider.getInstance().getRobotInfo().getDid(), "key_sp_vwall")) {
            SharedPrefsUtil.putBoolean(fragment.getContext(), LanguageProvider.getInstance().getRobotInfo().getDid(), "key_sp_vwall", true);
            helpPopup.showGuide();
        }
    }

    private void onTitleBackClick(View v) {
        handleBack();
    }
    private void onHelpClick(View v) {
       helpPopup.showGuide();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.wall_type_selete) {
            toggleWallTypeMenu();
        } else if (v.getId() == AppResources.id.bt_add_wall) {
            List<VirtualWall> walls;
            // Each type allows at most 10 walls, and an 11th add is refused with a toast. Tab 0
            // counts the walls under key 0, and tab 1 those under key 1.
            if (currentTabIndex == TAB_NO_GO) {
                walls = fragment.getWallsByType().get(0);
                if (walls != null && walls.size() >= 10) {
                    ToastUtil.showWithDuration(fragment.getContext(),
                            MultiLangBuilder.getInstance().getString("wvall_count_limit"),
                            Toast.LENGTH_SHORT);
                    return;
                }
            } else if (currentTabIndex == TAB_VIRTUAL_LINE) {
                walls = fragment.getWallsByType().get(1);
                if (walls != null && walls.size() >= 10) {
                    ToastUtil.showWithDuration(fragment.getContext(),
                            MultiLangBuilder.getInstance().getString("robotlanid_10039"),
                            Toast.LENGTH_SHORT);
                    return;
                }
            }

            // Both tabs start drawing in VWALL_DRAWING_RECT; here the tab only selects which limit
            // applies, and the fragment already received it through setEditMode.
            fragment.getMapPresenter().setMapMode(MapMode.VWALL_DRAWING_RECT);
            fragment.getMapPresenter().startDrawing();
        }
    }

    /**
     * Returns false while a wall is being edited and shows the discard prompt, whose OK exits.
     * Otherwise it hides the help icon, the popup and the bottom bar, exits and returns true. An
     * open guide is closed in both cases.
     */
    public boolean handleBack() {
        if(helpPopup.isShowing()) {
            helpPopup.hideGuide();
        }
        VirtualWall currentEditWall = fragment.getMapPresenter().getEditingWall();
        if (currentEditWall != null) {
            showCancelConfirm();
            return false;
        }
        helpIcon.setVisibility(View.GONE);
        rootPopupLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        fragment.exit();
        return true;
    }

    private void refreshTabs() {
        fragment.setEditMode(currentTabIndex);
        for (int i = 0; i < tabTextViews.size(); i++) {
            if (currentTabIndex == i) {
                currentTypeText.setText(getTabName(currentTabIndex));
                tabTextViews.get(i).setTextColor(fragment.getView().getResources().getColor(AppResources.color.color_2D2D2D));
            } else {
                tabTextViews.get(i).setTextColor(fragment.getView().getResources().getColor(AppResources.color.color_a4b3bf));
            }
        }
    }

    private void toggleWallTypeMenu() {
        // Only toggles between INVISIBLE and VISIBLE; a GONE popup stays GONE.
        if (rootPopupLayout.getVisibility() == View.INVISIBLE) {
            rootPopupLayout.setVisibility(View.VISIBLE);
        } else if (rootPopupLayout.getVisibility() == View.VISIBLE) {
            rootPopupLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showCancelConfirm() {
        // OK exits without saving; cancel is given a null listener.
        fragment.showTipDialog(fragment.getContext(), null,
                MultiLangBuilder.getInstance().getString("lang_200325_143617_Q9VT"), Gravity.CENTER,
                MultiLangBuilder.getInstance().getString("common_ok"),
                new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        fragment.exit();
                    }
                },
                MultiLangBuilder.getInstance().getString("common_cancel"),
                null);
    }

    private void saveWalls() {
        // With no deletions and no new or edited walls it exits at once. Otherwise it sends the
        // batch and shows a loading dialog, and does not exit here.
        if (deletedWalls.size() == 0 && !hasEditedWalls()) {
            fragment.exit();
            return;
        }
        BatchSetMapSubset batchSetMapSubset = buildBatchSubset(fragment.getWallsByType());
        fragment.sendBatchSubsets(batchSetMapSubset);
        fragment.showLoadingDialog();
    }
}
