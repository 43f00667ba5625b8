/*
 * Drives the map-management icon, the relocation button with the current map's name, and two guide
 * overlays from the multi-map data in the robot's data hub, the work state and per-device one-shot
 * flags in MultimapPrefs. initViews finds the views and loads the flags once. After that,
 * refreshMapGuide recomputes everything whenever onRobotEvent posts it or refresh2 calls it. Each
 * guide clears its in-memory flag when it is shown, so it appears at most once per instance. The
 * tap handlers clear the stored flags so the guide stays hidden on later launches.
 */
package com.obrinex.robot.robot.module.mapguide;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.MultimapPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseSubPresenter;
import com.obrinex.robot.robot.common.frameworkv1.FrameworkPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.Robot;

public class MultiMapGuide extends BaseSubPresenter implements View.OnClickListener {
    private static final String TAG = MultiMapGuide.class.getName();
    private TextView mapNameView;
    private RelativeLayout guideLayout2;
    private RelativeLayout guideLayout3;
    private LinearLayout locationBtn;
    private boolean mainGuideEnabled;
    private boolean buildingGuideEnabled;
    private boolean emptyMapGuideEnabled;
    private boolean builtGuideEnabled;
    private UIController controller;
    private boolean newEnvGuideEnabled;

    /**
     * initViews runs here, after super has set view and robotManager, because every later refresh
     * uses the views and flags it sets up.
     */
    public MultiMapGuide(Robot robotManager, FrameworkPresenter framworkPresenter, RobotUiView view) {
        super(robotManager, framworkPresenter, view);

        robotManager.removeListener(this);
        initViews();

    }

    // Only a robot supporting "senior_guide" with advanced mode switched off counts as disabled
    private boolean isAdvancedModeEnabled(){
        // The cast below only happens after the class-name check passes. An advanced mode with a
        // null enable value still counts as enabled.
        boolean enable = true;
        if (robotManager != null && robotManager.getDataMap().containsKey("senior_guide") && TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_advancemode"), AdvancedMode.class.getName())) {
            AdvancedMode advancedMode = (AdvancedMode) robotManager.getDataHub().getData("CALCED_advancemode");
            if (advancedMode != null && advancedMode.getEnable() != null && advancedMode.getEnable().intValue() == 0) {
                enable = false;
            }
        }

        return enable;
    }

    /**
     * Hides both overlays and the relocation button and restores the plain icon, so nothing
     * map-related stays on screen while advanced mode is off.
     */
    private void resetMapIcon(){
        guideLayout3.setVisibility(View.GONE);
        guideLayout2.setVisibility(View.GONE);
        locationBtn.setVisibility(View.GONE);
        controller.setViewImageResource(UIControllerEnum.ViewType.MapMgr, R.drawable.com_map_selector);
    }

    /**
     * Clears four stored flags, including the red-icon flag. The next initViews therefore starts
     * with mainGuideEnabled false, and no guide can show.
     */
    private void dismissGuide3(View v){
        guideLayout3.setVisibility(View.GONE);
        MultimapPrefs.clearFirstEnterMultimapRed(view.getContext(), robotManager.getInfo().deviceId);
        MultimapPrefs.clearFirstEnterMultimapRelocation(view.getContext(), robotManager.getInfo().deviceId);
        MultimapPrefs.clearCompleteSave(view.getContext(), robotManager.getInfo().deviceId);
        MultimapPrefs.clearCompleteSaveNewMap(view.getContext(), robotManager.getInfo().deviceId);
    }
    /**
     * Reached by tapping guideLayout2 in the new-environment case while the building guide is
     * still pending. It swaps guideLayout2 for guideLayout3, and the tap on guideLayout3 then runs
     * dismissGuide3.
     */
    private void showGuideTips(View v){
        guideLayout3.setVisibility(View.VISIBLE);
        guideLayout2.setVisibility(View.GONE);


        TextView guide3View = guideLayout3.findViewById(R.id.i_know_tips);
        guide3View.setText(MultiLangBuilder.getInstance().getString("common_known"));
        guide3View.setOnClickListener(v1 -> dismissGuide3(v1));
    }

    /**
     * Dismisses the building guide, clearing the same two stored flags as onGuide2ShowKnown.
     */
    private void onGuide3ShowKnown(View v){
        guideLayout3.setVisibility(View.GONE);
        MultimapPrefs.clearFirstEnterMultimapRelocation(view.getContext(), robotManager.getInfo().deviceId);
        MultimapPrefs.clearCompleteSave(view.getContext(), robotManager.getInfo().deviceId);
    }

    /**
     * Hides guideLayout3, not guideLayout2, because the empty-map guide is shown in guideLayout3.
     */
    private void onGuide2ShowKnown(View v){
        guideLayout3.setVisibility(View.GONE);
        MultimapPrefs.clearCompleteSave(view.getContext(), robotManager.getInfo().deviceId);
        MultimapPrefs.clearFirstEnterMultimapRelocation(view.getContext(), robotManager.getInfo().deviceId);
    }

    /**
     * Does the same as the anonymous listener in the new-environment branch of refreshMapGuide.
     */
    private void onGuideDismissBuilt(View v){
        guideLayout2.setVisibility(View.GONE);
        MultimapPrefs.clearCompleteSaveNewMap(view.getContext(), robotManager.getInfo().deviceId);
    }

    private void refreshMapGuide(){
        if (!isAdvancedModeEnabled()){
            resetMapIcon();
            return;
        }


        // Returning here leaves the icon, the button and the overlays exactly as the last refresh
        // left them.
        if (view.getState() == RobotWorkState.CLEANING
            || view.getState() == RobotWorkState.PAUSED
            || view.getState() == RobotWorkState.RELOCATING
            || view.getState() == RobotWorkState.RETURNING) {

            return;
        }

        // A missing entry or a missing map list skips the whole update.
        MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataHub().getData("CALCED_multilayermap");
        if (multiMapInfos == null || multiMapInfos.getInfo() == null) {
            return;
        }


        if (view.getState() == RobotWorkState.CLEANING
                || view.getState() == RobotWorkState.RETURNING) {
            return;
        }

        Logger.info(TAG, "multiMapInfos is not null, isEnable=" + multiMapInfos.isEnable()+ "multimaps size="+multiMapInfos.getInfo().size());



        String newMapId = "";
        boolean showRedIcon;
        boolean locationEnabled;
        RobotMapInfo usingMapInfo = null;
        int emptyMapCount = 0;
        // True only when multi-map is enabled (1), the work state is "idle", the mode is 1 and the
        // robot is not charging. The red icon and all guides depend on this value.
        boolean enabled = multiMapInfos.getEnable().intValue() == 1 && "idle".equals(RobotStateHelper.getWorkState())
                && view.getMode() == 1
                && view.getState() != RobotWorkState.CHARGING
                ;

        // Later matches overwrite earlier ones. For maps [status 0 built 1 mid A, status 1, status
        // 0 built 1 mid B], newMapId ends as B, emptyMapCount as 1, and usingMapInfo is the last
        // map with using 1.
        for (RobotMapInfo mapInfo : multiMapInfos.getInfo()) {
            if (mapInfo.getStatus() != null && mapInfo.getStatus().intValue() == 0) {
                if (mapInfo.getBuilt().intValue() == 1) {
                    newMapId = mapInfo.getMid();
                    Logger.info(TAG, "newMapId is =" + newMapId);
                }
            }

            if (mapInfo.getStatus() != null) {
                if (mapInfo.getStatus().intValue() == 1) {
                    emptyMapCount++;
                }
            }

            if (mapInfo.getUsing().intValue() == 1) {
                usingMapInfo = mapInfo;
            }
        }

        // The red icon needs a new built map that MultimapPrefs still records for this device and
        // map id.
        if (enabled && !TextUtils.isEmpty(newMapId) && MultimapPrefs.hasNewMap(view.getContext(), robotManager.getInfo().deviceId, newMapId)) {
            showRedIcon = true;
        } else {
            showRedIcon = false;
        }
        Logger.info(TAG, "showRedIcon is =" + showRedIcon);
        if (showRedIcon) {
            controller.setViewImageResource(UIControllerEnum.ViewType.MapMgr, R.drawable.red_com_map_selector);
        } else {
            controller.setViewImageResource(UIControllerEnum.ViewType.MapMgr, R.drawable.com_map_selector);
        }

        // Unlike enabled, this also requires a map build state other than "none". The button is
        // hidden when the build state is "none".
        locationEnabled = multiMapInfos.getEnable().intValue() == 1
                && view.getMode() == 1
                && !"none".equals(RobotStateHelper.getMapBuildState())
                && "idle".equals(RobotStateHelper.getWorkState())
                && view.getState() != RobotWorkState.CHARGING
                && isAdvancedModeEnabled()
                ;

        if (locationEnabled) {
            locationBtn.setVisibility(View.VISIBLE);
            locationBtn.setOnClickListener(this);
            String mapName = "";

            // The name stays empty unless the map in use is built, so the button then shows blank
            // text.
            if (usingMapInfo != null && usingMapInfo.getBuilt().intValue() == 1) {
                mapName = usingMapInfo.getDisplayName();
            }

            mapNameView.setText(mapName);
        } else {
            locationBtn.setVisibility(View.GONE);
        }

        if (enabled) {
            // The new-environment guide needs a new map, both overlays hidden, the build state
            // "built" and the first-build flag. Its stored flag is cleared as soon as it shows,
            // not on dismissal.
            if (!TextUtils.isEmpty(newMapId) && mainGuideEnabled && guideLayout2.getVisibility() == View.GONE && guideLayout3.getVisibility() == View.GONE &&
                    "built".equals(RobotStateHelper.getMapBuildState()) && newEnvGuideEnabled) {
                Logger.info(TAG, "show 新环境地图引导");
                MultimapPrefs.clearFirstBuildMap(view.getContext(), robotManager.getInfo().deviceId);
                newEnvGuideEnabled = false;
                // With no building guide pending, guideLayout2 shows its own "i know" button.
                // Otherwise that button is hidden and a tap on the whole layout leads on to the
                // guideLayout3 tips. This replaces the listener set in initViews.
                if (!buildingGuideEnabled) {
                    guideLayout2.setVisibility(View.VISIBLE);
                    guideLayout2.findViewById(R.id.i_know).setVisibility(View.VISIBLE);
                    guideLayout2.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideLayout2.setVisibility(View.GONE);
                            MultimapPrefs.clearCompleteSaveNewMap(view.getContext(), robotManager.getInfo().deviceId);
                        }
                    });
                    builtGuideEnabled = false;
                    mainGuideEnabled = false;
                } else {
                    guideLayout2.setVisibility(View.VISIBLE);
                    guideLayout2.findViewById(R.id.i_know).setVisibility(View.GONE);
                    guideLayout2.setOnClickListener(v1 -> showGuideTips(v1));
                    mainGuideEnabled = false;
                }
            }


            // Order matters: the new-environment branch above clears mainGuideEnabled, which
            // blocks every later guide in the same pass. This branch needs the build state
            // "building", so it and the "built" branches never fire together.
            if (mainGuideEnabled && enabled && buildingGuideEnabled && "building".equals(RobotStateHelper.getMapBuildState())) {
                guideLayout3.setVisibility(View.VISIBLE);
                guideLayout2.setVisibility(View.GONE);


                TextView guide3View = guideLayout3.findViewById(R.id.i_know_tips);
                guide3View.setText(MultiLangBuilder.getInstance().getString("common_known"));
                guide3View.setOnClickListener(v -> onGuide3ShowKnown(v));
                buildingGuideEnabled = false;
            }

            // The empty-map guide shows only when no new built map exists but at least one map has
            // status 1. It does not hide guideLayout2.
            if (mainGuideEnabled && emptyMapGuideEnabled && "built".equals(RobotStateHelper.getMapBuildState()) && TextUtils.isEmpty(newMapId) && enabled && emptyMapCount > 0) {
                guideLayout3.setVisibility(View.VISIBLE);


                TextView guide2View = guideLayout3.findViewById(R.id.i_know_tips);
                guide2View.setText(MultiLangBuilder.getInstance().getString("common_known"));
                guide2View.setOnClickListener(v -> onGuide2ShowKnown(v));
                emptyMapGuideEnabled = false;
            }

            // This branch can fire only when the new-environment branch did not run in this pass,
            // for example when newEnvGuideEnabled is already false.
            if (mainGuideEnabled && builtGuideEnabled && "built".equals(RobotStateHelper.getMapBuildState()) && !TextUtils.isEmpty(newMapId) && enabled) {
                guideLayout2.setVisibility(View.VISIBLE);
                guideLayout2.findViewById(R.id.i_know).setVisibility(View.VISIBLE);
                guideLayout2.findViewById(R.id.i_know).setOnClickListener(v -> onGuideDismissBuilt(v));
                builtGuideEnabled = false;
            }

        }

    }


    /**
     * The layouts' initial listener is this class, whose onClick reacts only to location_btn. Taps
     * on an overlay therefore do nothing until refreshMapGuide sets a specific listener.
     */
    protected void initViews(){
        locationBtn = view.getView().findViewById(R.id.location_btn);

        guideLayout2 = view.getView().findViewById(R.id.multi_map_guide2);
        ((TextView)guideLayout2.findViewById(R.id.guide_tips)).setText(MultiLangBuilder.getInstance().getString("robotlanid_10016"));

        guideLayout3 = view.getView().findViewById(R.id.multi_map_guide3);
        ((TextView)guideLayout3.findViewById(R.id.guide_tips)).setText(MultiLangBuilder.getInstance().getString("robotlanid_10018"));
        mapNameView = view.getView().findViewById(R.id.map_name);
        controller = view.getView().findViewById(R.id.controller_ui);
        guideLayout2.setOnClickListener(this);
        guideLayout3.setOnClickListener(this);
        // Each flag is read per deviceId, so every robot keeps its own guide progress.
        mainGuideEnabled = MultimapPrefs.isFirstEnterMultimapRed(view.getContext(), robotManager.getInfo().deviceId);

        buildingGuideEnabled = MultimapPrefs.isFirstEnterMultimapRelocation(view.getContext(), robotManager.getInfo().deviceId);

        emptyMapGuideEnabled = MultimapPrefs.isCompleteSaved(view.getContext(), robotManager.getInfo().deviceId);
        builtGuideEnabled = MultimapPrefs.isCompleteSaveNewMap(view.getContext(), robotManager.getInfo().deviceId);

        newEnvGuideEnabled = MultimapPrefs.isFirstBuildMap(view.getContext(), robotManager.getInfo().deviceId);
        //check newEnvGuideEnabled enable true only have one map
        MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataHub().getData("CALCED_multilayermap");
        // The first-build flag survives only when exactly one map exists and its status is 0.
        // Otherwise the stored flag is cleared for good. If the map data or its list is missing or
        // empty, the flag stays as read.
        if (newEnvGuideEnabled && multiMapInfos != null && multiMapInfos.getInfo() != null && multiMapInfos.getInfo().size() > 0) {
            RobotMapInfo robotMapInfo = multiMapInfos.getInfo().get(0);
            Integer status = (robotMapInfo).getStatus();
            if (multiMapInfos.getInfo().size() != 1 || status == null || status.intValue() != 0) {
                MultimapPrefs.clearFirstBuildMap(view.getContext(), robotManager.getInfo().deviceId);
                newEnvGuideEnabled = false;
            }
        }
    }


    @Override
    public void destroy() {

    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void onRobotEvent(int hashcode, String key, Object value, Object extra) {
        // Map-list and clean-info changes both trigger a full refresh through postToUi.
        if ("CALCED_multilayermap".equals(key)) {
            Logger.info(TAG, "received CALCED_KEY_MULTILAYERMAP");
            postToUi(() -> refreshMapGuide());
        } else if ("CALCED_cleaninfo".equals(key)) {
            postToUi(() -> refreshMapGuide());
        } else if ("CALCED_advancemode".equals(key)){
            // Uses the same checks as isAdvancedModeEnabled. Enable 1 refreshes, and any other
            // non-null value resets the icon. A null value or a failed check does nothing.
            if (robotManager != null && robotManager.getDataMap().containsKey("senior_guide") && TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_advancemode"), AdvancedMode.class.getName())) {
                AdvancedMode advancedMode = (AdvancedMode) robotManager.getDataHub().getData("CALCED_advancemode");
                if (advancedMode != null && advancedMode.getEnable() != null ) {
                   if (advancedMode.getEnable().intValue() == 1){
                       postToUi(() -> refreshMapGuide());
                   } else {
                       postToUi(() -> resetMapIcon());
                   }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the relocation button is handled: it starts relocation and records the analytics
        // event under the key exactly as spelled.
        if (v.getId() == R.id.location_btn) {
            RobotStateHelper.relocate();

            com.obrinex.bigdata.BigDataManager.getInstance().onEvent("ROBOT_RECOLATION");

        }
    }

    @Override
    public void refresh2() {
        logging.LogUtil.d(TAG, "refreshUI called");
        // Calls refreshMapGuide directly, without postToUi, unlike the event path.
        refreshMapGuide();
    }
}
