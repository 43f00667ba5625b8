/*
 * Drives the map-management icon, the relocation button and a chain of one-shot guide overlays
 * from the robot's multi-map data. The constructor registers this presenter as a robot listener
 * and then runs initViews, which finds the views and loads five guide flags stored per device id
 * through MultimapSp. Data events and refreshAll both end in refreshMultiMapState; it needs those
 * views to be set. That method checks the advanced mode and connection state, scans the map list,
 * and then shows at most the overlays whose flags are still set. Showing a guide clears its
 * in-memory flag, while the tap handlers clear the stored flags so later sessions skip that guide.
 */
package com.obrinex.robot.robot.module.mapmanage;

import analytics.Analytics;
import logging.Logger;
import logging.LogUtil;
import app.prefs.MultimapSp;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.BaseSubPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.RobotManager;

public class MapManageGuide extends BaseSubPresenter implements View.OnClickListener {

    private static final String TAG = "com.obrinex.robot.robot.module.mapmanage.g";

    private UIController uiController;
    private RelativeLayout guide2Layout;
    private RelativeLayout guide3Layout;
    private LinearLayout locationButton;
    private TextView mapNameText;

    /**
     * Loaded from isFirstEnterMultimapRed; every guide block in refreshMultiMapState requires it,
     * and nothing in this class sets it back to true once the first-build guide has cleared it.
     */
    private boolean guideEnabled;
    /**
     * Loaded from isFirstEnterMultimapRelocation; picks which variant of the first-build guide
     * appears and allows the guide shown while a map is building.
     */
    private boolean buildingGuideShown;
    /**
     * Loaded from isMultimapSaveComplete; allows the guide for a saved map when no new map is
     * waiting.
     */
    private boolean emptyNameGuideShown;
    /**
     * Loaded from isCompleteSaveNewMap; allows the guide2 overlay with its own button when a new
     * map exists.
     */
    private boolean newEnvGuideShown;
    /**
     * Loaded from isFirstBuildMap; initViews may clear it at once, and the first-build guide
     * clears it both here and in storage when it appears.
     */
    private boolean newEnvGuidePending;

    public MapManageGuide(RobotManager robotManager, BaseRobotPresenter baseRobotPresenter, RobotFrameView baseRobotView) {
        super(robotManager, baseRobotPresenter, baseRobotView);
        robotManager.addListener(this);
        initViews();
    }

    // Only an advanced mode that is explicitly disabled turns the guide off
    private boolean isSeniorGuideEnabled() {
        // A missing robot manager, a robot without the "senior_guide" feature, or data under the
        // key that is not an AdvancedMode all count as enabled; for example, an enable value of 2
        // also returns true.
        if (robotManager == null
                || robotManager.getFeatureMap().containsKey("senior_guide") == false
                || !TypeChecks.isClassNamed(robotManager.getDataCenter().getData("CALCED_advancemode"), AdvancedMode.class.getName())) {
            return true;
        }
        AdvancedMode advancedMode = (AdvancedMode) robotManager.getDataCenter().getData("CALCED_advancemode");
        return advancedMode == null ||
                advancedMode.getEnable() == null ||
                advancedMode.getEnable().intValue() != 0;
    }
    /**
     * Used when the advanced mode is off: it hides both overlays and the relocation button and
     * puts back the plain icon.
     */
    private void resetMapIcon() {
        guide3Layout.setVisibility(View.GONE);
        guide2Layout.setVisibility(View.GONE);
        locationButton.setVisibility(View.GONE);
        uiController.setViewImageResource(UIControllerEnum.ViewType.MapMgr, AppResources.drawable.com_map_selector);
    }

    /**
     * Clears all four stored guide flags but not the in-memory fields, so the effect shows when
     * initViews runs again.
     */
    private void dismissGuide3(View v) {
        guide3Layout.setVisibility(View.GONE);
        MultimapSp.clearFirstEnterMultimapRed(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        MultimapSp.clearFirstEnterMultimapRelocation(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        MultimapSp.clearCompleteSave(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        MultimapSp.clearCompleteSaveNewMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
    }
    /**
     * Reached by tapping guide2 in its variant without a button: it swaps guide2 for guide3 and
     * routes the "known" text to dismissGuide3.
     */
    private void showGuide3Tips(View v) {
        guide3Layout.setVisibility(View.VISIBLE);
        guide2Layout.setVisibility(View.GONE);
        TextView tv = guide3Layout.findViewById(AppResources.id.i_know_tips);
        tv.setText(MultiLangBuilder.getLoader().getText("common_known"));
        tv.setOnClickListener(vw -> dismissGuide3(vw));
    }

    /**
     * Closes the guide shown while building and clears the stored relocation and save flags.
     */
    private void dismissGuide2Tips(View v) {
        guide3Layout.setVisibility(View.GONE);
        MultimapSp.clearFirstEnterMultimapRelocation(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        MultimapSp.clearCompleteSave(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
    }

    private void dismissEmptyNameTips(View v) {
        guide3Layout.setVisibility(View.GONE);
        MultimapSp.clearCompleteSave(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        MultimapSp.clearFirstEnterMultimapRelocation(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
    }

    /**
     * Closes guide2 and clears only the stored save-new-map flag.
     */
    private void dismissNewEnvGuide(View v) {
        guide2Layout.setVisibility(View.GONE);
        MultimapSp.clearCompleteSaveNewMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
    }

    private void refreshMultiMapState() {
        if (!isSeniorGuideEnabled()) {
            resetMapIcon();
            return;
        }

        // In these connection states it returns before touching the icon or the button, so they
        // keep what the last refresh set.
        if (viewHost.getCleanMode() == RobotState2.OFFLINE || viewHost.getCleanMode() == RobotState2.CONNECTING
                || viewHost.getCleanMode() == RobotState2.UPDATING
                || viewHost.getCleanMode() == RobotState2.DISCONNECTED) {
            return;
        }
        MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataCenter().getData("CALCED_multilayermap");
        if (multiMapInfos == null) {
            return;
        }
        if (viewHost.getCleanMode() == RobotState2.OFFLINE || viewHost.getCleanMode() == RobotState2.DISCONNECTED) {
            return;
        }
        LogUtil.e(TAG, "multiMapInfos is not null, isEnable=" + multiMapInfos.isEnable() + "multimaps size=" + multiMapInfos.getInfo().size());

        // Every guide block and the red icon need this: multi-map enable equal to 1, clean state
        // "idle", mode 1 and a robot that is not sleeping.
        boolean currentModeIs = multiMapInfos.getEnable().intValue() == 1
                && "idle".equals(this.presenter.getCleanStateName())
                && viewHost.getMode() == 1
                && (viewHost.getCleanMode() != RobotState2.SLEEPING);

        String usingMapName = "";
        String newmap = "";
        RobotMapInfo usingMap = null;
        int built = 0;

        // newmap ends as the mid of the last map with status 0 and built 1, built counts maps with
        // status 1, and usingMap is the last map with using 1. For example, [status 1 using 1,
        // status 0 built 1 mid "b"] gives newmap "b", built 1 and the first map as usingMap.
        for (RobotMapInfo map : multiMapInfos.getInfo()) {
            if (map.getStatus() != null && map.getStatus().intValue() == 0 && map.getBuilt().intValue() == 1) {
                newmap = map.getMid();
                LogUtil.e(TAG, "newMapId is =" + newmap);
            }
            if (map.getStatus() != null && map.getStatus().intValue() == 1) {
                built++;
            }
            if (map.getUsing().intValue() == 1) {
                usingMap = map;
            }
        }

        // The red icon also needs this new map's id to still be marked as new in MultimapSp for
        // this device.
        boolean showRedIcon = currentModeIs && !TextUtils.isEmpty(newmap) && MultimapSp.isHasNewMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId, newmap);
        LogUtil.e(TAG, "showRedIcon is =" + showRedIcon);
        if (showRedIcon) {
            uiController.setViewImageResource(UIControllerEnum.ViewType.MapMgr, AppResources.drawable.red_com_map_selector);
        } else {
            uiController.setViewImageResource(UIControllerEnum.ViewType.MapMgr, AppResources.drawable.com_map_selector);
        }

        // Relocation needs the same conditions as currentModeIs, except that it ignores newmap,
        // and it also needs a map state other than "none".
        boolean isRelocationEnabled = multiMapInfos.getEnable().intValue() == 1
                && viewHost.getMode() == 1
                && !"none".equals(this.presenter.getMapState())
                && "idle".equals(this.presenter.getCleanStateName())
                && (viewHost.getCleanMode() != RobotState2.SLEEPING)
                && isSeniorGuideEnabled();

        if (isRelocationEnabled) {
            locationButton.setVisibility(View.VISIBLE);
            locationButton.setOnClickListener(this);

            // The name appears only if the map in use is built; otherwise the empty string
            // overwrites the name shown before.
            usingMapName = (usingMap == null || usingMap.getBuilt().intValue() != 1) ? usingMapName : usingMap.getDisplayName();
            this.mapNameText.setText(usingMapName);
        } else {
            locationButton.setVisibility(View.GONE);
        }

        // Both overlays must be hidden, so this guide never stacks on one that is open. The stored
        // first-build flag is cleared as soon as the guide shows, so it appears at most once.
        if (currentModeIs
                && !TextUtils.isEmpty(newmap)
                && guideEnabled
                && guide2Layout.getVisibility() == View.GONE
                && guide3Layout.getVisibility() == View.GONE
                && "built".equals(this.presenter.getMapState())
                && newEnvGuidePending) {

            LogUtil.e(TAG, "show 新环境地图引导");

            MultimapSp.clearFirstBuildMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
            newEnvGuidePending = false;
            // Without a pending relocation guide, guide2 gets its own button, and newEnvGuideShown
            // is cleared so the block below does not show guide2 a second time. Otherwise the
            // button is hidden and a tap on the overlay moves on to guide3.
            if (!buildingGuideShown) {
                guide2Layout.setVisibility(View.VISIBLE);
                guide2Layout.findViewById(AppResources.id.i_know).setVisibility(View.VISIBLE);

                guide2Layout.findViewById(AppResources.id.i_know).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guide2Layout.setVisibility(View.GONE);
                        MultimapSp.clearCompleteSaveNewMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
                    }
                });
                newEnvGuideShown = false;
                // With guideEnabled false, the three blocks below are skipped in this call and in
                // every later one.
                guideEnabled = false;
            } else {
                guide2Layout.setVisibility(View.VISIBLE);
                guide2Layout.findViewById(AppResources.id.i_know).setVisibility(View.GONE);
                // This replaces the listener that initViews set on guide2Layout.
                guide2Layout.setOnClickListener(v -> showGuide3Tips(v));
                guideEnabled = false;
            }
        }

        // While the map state is "building", guide3 shows once, and its "known" text clears the
        // relocation and save flags.
        if (guideEnabled && currentModeIs && buildingGuideShown && "building".equals(this.presenter.getMapState())) {
            guide3Layout.setVisibility(View.VISIBLE);
            guide2Layout.setVisibility(View.GONE);
            TextView tv = guide3Layout.findViewById(AppResources.id.i_know_tips);
            tv.setText(MultiLangBuilder.getLoader().getText("common_known"));
            tv.setOnClickListener(vw -> dismissGuide2Tips(vw));
            buildingGuideShown = false;
        }

        // Shown once when a map is saved but none is marked new, and only if at least one map has
        // status 1.
        if (guideEnabled && emptyNameGuideShown && "built".equals(presenter.getMapState()) && TextUtils.isEmpty(newmap) && currentModeIs && built > 0) {
            guide3Layout.setVisibility(View.VISIBLE);
            TextView tv = guide3Layout.findViewById(AppResources.id.i_know_tips);
            tv.setText(MultiLangBuilder.getLoader().getText("common_known"));
            tv.setOnClickListener(vw -> dismissEmptyNameTips(vw));
            emptyNameGuideShown = false;
        }

        // Shown once when a new map exists; its button clears only the save-new-map flag.
        if (guideEnabled && newEnvGuideShown && "built".equals(presenter.getMapState()) && !TextUtils.isEmpty(newmap) && currentModeIs) {
            guide2Layout.setVisibility(View.VISIBLE);
            guide2Layout.findViewById(AppResources.id.i_know).setVisibility(View.VISIBLE);
            guide2Layout.findViewById(AppResources.id.i_know).setOnClickListener(vw -> dismissNewEnvGuide(vw));
            newEnvGuideShown = false;
        }
    }

    /**
     * Must run before any refresh, because refreshMultiMapState uses these views without checks.
     * Setting this as the click listener on both overlays makes them clickable, and onClick does
     * nothing for their ids.
     */
    protected void initViews() {
        locationButton = viewHost.getView().findViewById(AppResources.id.location_btn);
        guide2Layout = viewHost.getView().findViewById(AppResources.id.multi_map_guide2);
        ((TextView) guide2Layout.findViewById(AppResources.id.guide_tips)).setText(MultiLangBuilder.getLoader().getText("robotlanid_10016"));
        guide3Layout = viewHost.getView().findViewById(AppResources.id.multi_map_guide3);
        ((TextView) guide3Layout.findViewById(AppResources.id.guide_tips)).setText(MultiLangBuilder.getLoader().getText("robotlanid_10018"));
        mapNameText = viewHost.getView().findViewById(AppResources.id.map_name);
        uiController = viewHost.getView().findViewById(AppResources.id.controller_ui);
        guide2Layout.setOnClickListener(this);
        guide3Layout.setOnClickListener(this);

        // Each flag is read once here for this device id; after this the class changes only the
        // fields and the stored values.
        guideEnabled = MultimapSp.isFirstEnterMultimapRed(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        buildingGuideShown = MultimapSp.isFirstEnterMultimapRelocation(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        emptyNameGuideShown = MultimapSp.isMultimapSaveComplete(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        newEnvGuideShown = MultimapSp.isCompleteSaveNewMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
        newEnvGuidePending = MultimapSp.isFirstBuildMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);

        MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataCenter().getData("CALCED_multilayermap");
        // Only the first map's status is read; with more than one map, or a first map whose status
        // is not 0, the stored first-build flag is cleared.
        if (newEnvGuidePending && multiMapInfos != null && multiMapInfos.getInfo() != null && multiMapInfos.getInfo().size() > 0) {
            Integer status = multiMapInfos.getInfo().get(0).getStatus();
            // Keep the first-build guide pending only while the single map is still new
            if (multiMapInfos.getInfo().size() == 1 && status != null && status.intValue() == 0) {
                return;
            }
            MultimapSp.clearFirstBuildMap(viewHost.getContext(), robotManager.getDeviceInfo().deviceId);
            newEnvGuidePending = false;
        }
    }

    @Override
    public void onRobotEvent(int property, String dpKey, Object oldDpValue, Object dpValue) {
        // The multi-map and clean-info keys refresh through postToUi. For the advance-mode key,
        // enable 1 also refreshes, any other non-null value calls resetMapIcon directly, and a
        // null value, a missing feature or a mismatched type does nothing.
        if ("CALCED_multilayermap".equals(dpKey)) {
            LogUtil.e(TAG, "received CALCED_KEY_MULTILAYERMAP");
            postToUi(() -> refreshMultiMapState());
        } else if ("CALCED_cleaninfo".equals(dpKey)) {
            postToUi(() -> refreshMultiMapState());
        } else if ("CALCED_advancemode".equals(dpKey)) {
            if (robotManager != null && robotManager.getFeatureMap().containsKey("senior_guide")) {
                if (TypeChecks.isClassNamed(robotManager.getDataCenter().getData("CALCED_advancemode"), AdvancedMode.class.getName())) {
                    AdvancedMode advancedMode = (AdvancedMode) robotManager.getDataCenter().getData("CALCED_advancemode");
                    if (advancedMode != null && advancedMode.getEnable() != null) {
                        if (advancedMode.getEnable().intValue() == 1) {
                            postToUi(() -> refreshMultiMapState());
                        } else {
                            resetMapIcon();
                        }

                    }
                }
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        // No keys are returned; onRobotEvent filters on dpKey itself.
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        // Only the relocation button acts here: it asks the presenter to refresh its data and logs
        // an analytics event.
        if (v.getId() == AppResources.id.location_btn) {
            this.presenter.refreshData();
            Analytics.getInstance().trackEvent("ROBOT_RECOLATION");
        }
    }

    @Override
    public void refreshAll() {
        Logger.d(TAG, "refreshUI called");
        refreshMultiMapState();
    }

    @Override
    public void destroy() {

    }
}
