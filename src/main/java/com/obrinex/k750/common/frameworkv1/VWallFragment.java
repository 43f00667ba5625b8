/*
 * Full-screen virtual wall editor shown over the robot controller activity. Once the activity is
 * created, it wires up the back button, a MapPresenter2 on the map layout and a VWallPanel. It
 * then loads the map, robot and charger positions, walls, forbid areas and any custom cleaning
 * area into the presenter, fetching whatever robotData lacks. It serves as the panel's
 * RobotViewInterface, reporting VWALL_EDITING, and as a MapCallback forwarding map, position, wall
 * and forbid-area changes. handleBack removes the fragment, resets the work state to NORMAL and
 * unregisters the callback.
 */
package com.obrinex.k750.common.frameworkv1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseFragment;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;
import logging.Logger;
import app.geometry.GeometryUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class VWallFragment extends BaseFragment implements RobotViewInterface, MapCallback {

    private ImageView backButton;
    private MapPresenter2 mapPresenter;
    private RobotDataManager robotData;
    private VWallPanel vwallController; // Controller for wall editing commands
    private BaseProtControllerActivity activity;

    /**
     * Work state returned by getWorkState: VWALL_EDITING from activity creation until
     * exitVwallMode sets NORMAL.
     */
    private int vwallState = RobotWorkState.VWALL_EDITING;

    @Override
    @Nullable
    public View getView() {
        return super.getView();
    }

    private void loadVwallData() {
        // Expects initViews to have run, since both mapPresenter and robotData are created there.
        mapPresenter.handleMapData(robotData.getMapInfo());
        // needRequest stays true only when no Pos is cached, and that is the only case in which a
        // position request is sent.
        boolean needRequest = true;

        if (robotData.getPos() != null) {
            mapPresenter.setDeebotPos(GeometryUtils.convertPos(robotData.getPos().getDeebotPos()));
            needRequest = false;
        }

        // With a cached Pos, the charger is drawn from its first charge position if there is one;
        // a cached Pos without charge positions sends no request. Without a cached Pos, requestPos
        // fetches one, and its success sets both the robot and the first charger position.
        // Failures are ignored.
        if((robotData.getPos() != null && robotData.getPos().getChargePos() != null && robotData.getPos().getChargePos().size() > 0)) {
            mapPresenter.setChargePos(GeometryUtils.convertPos(robotData.getPos().getChargePos().get(0)));
        }else if (needRequest){
            {
                robotData.requestPos(new ResultCallback<Pos>() {
                    @Override
                    public void onSuccess(Pos o) {
                        mapPresenter.setDeebotPos(GeometryUtils.convertPos(o.getDeebotPos()));
                        if((o.getChargePos() != null && o.getChargePos().size() > 0)) {
                            mapPresenter.setChargePos(GeometryUtils.convertPos(o.getChargePos().get(0)));
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        }

        // When walls are not cached, the query's success reads them back from robotData rather
        // than from the callback argument, and failures are ignored. Forbid areas below follow the
        // same pattern.
        if(robotData.getVirtualWalls() !=null){
            mapPresenter.refreshVirtualWalls(robotData.getVirtualWalls());
        }else{
            robotData.queryCurrentVwalls(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    mapPresenter.refreshVirtualWalls(robotData.getVirtualWalls());
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }

        if(robotData.getForbidAreas() !=null){
            mapPresenter.refreshForbidArea(robotData.getForbidAreas());
        }else{
            robotData.queryCurrentMopForbidAreas(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    mapPresenter.refreshForbidArea(robotData.getForbidAreas());
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }

        mapPresenter.setWallData(robotData.getVirtualWalls(), false);
        // Shifts the map up by the y200 dimension, in pixels.
        mapPresenter.translateMap(0, -activity.getResources().getDimensionPixelOffset(AppResources.dimen.y200));
        mapPresenter.setDrawEnabled(false);
        // The type check guards the cast. A current clean of type customArea (case ignored) has
        // its area string drawn through onCustomAreaChanged.
        if (TypeUtil.isClass(activity.appLogic.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())){
            CleanInfo cleanInfo = (CleanInfo) activity.appLogic.getProtocol().get("CALCED_cleaninfo");
            if ("customArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                onCustomAreaChanged(cleanInfo.getCleanState().getContent());
            }
        }

        mapPresenter.setMode(MapMode.VWALL_EDITING);

        // The hint stays visible while the AI wall request runs. Success or failure hides it, and
        // only success also asks for a map refresh and shows the panel's tip.
        setHintVisible(true, true);

        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                setHintVisible(false,true);
                robotData.queryRefreshMap(null);
                vwallController.setTipVisible(true);
            }

            @Override
            public void onFail(int i, String s) {
                Logger.e("al_vwall","request ai vwall failed");
                setHintVisible(false,true);
            }
        };

        robotData.requestAiVwall(true,callback);
    }


    private void initViews() {
        backButton = getView().findViewById(AppResources.id.back_btn);
        backButton.setOnClickListener(this::onBackClicked);

        robotData = activity.appLogic.getRobotData();
        robotData.addMapCallback(this);
        mapPresenter = new MapPresenter2((MapBaseLayout) getView().findViewById(AppResources.id.basic_map), activity.appLogic.getRobotInfo().appLogicId);
    }


    private boolean hasVwallData() {
        // Any wall being edited in the presenter counts as unsaved data, which is what makes
        // handleBack ask before discarding.
        if(mapPresenter.getEditingWall() != null){
            return true;
        }else{
            return false;
        }
    }

    private void onBackClicked(View view) {
        handleBack();
    }



    private void exitVwallMode() {

        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, but the change is then not kept if that state is restored.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AppResources.anim.fragment_slide_bottom_enter, AppResources.anim.fragment_slide_top_exit);
        transaction.remove(this);
        transaction.commitAllowingStateLoss();

        // NORMAL is set before the refreshes, so this fragment's getWorkState and the activity
        // already report it when the panel and the work mode controller refresh.
        vwallState = RobotWorkState.NORMAL;
        activity.setWorkState(vwallState);
        vwallController.refreshAll();
        activity.workModeController.refreshAll();

        // Stops map callbacks from reaching this fragment after it has been removed.
        robotData.removeMapCallback(this);

        WaterInfo waterInfo = (WaterInfo) activity.appLogic.getProtocol().get("CALCED_waterinfo");
        //无拖地且有禁区时，提示禁区不保存
        if((waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable() == 0) && robotData.getForbidAreas() != null && robotData.getForbidAreas().getCount() != 0 ){
            showToast( MultiLangBuilder.getInstance().getString("robotlanid_10122"));
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setCleanMode(int i) {

    }

    public void handleBack() {
        // Check if there are unsaved changes
        if (!hasVwallData()) {
            exitVwallMode();
        } else {
            // Show confirmation dialog using VWallPanel
            vwallController.createDiscardDialog(
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mapPresenter.onVWallEdited(VWallAction.CANCEL_VWALL,true,null);
                            exitVwallMode();
                        }
                    },
                    null
            ).show();
        }
    }

    @Override
    public void setCharging(boolean isCharging) {

    }

    @Override
    public void setMapMode(int mode) {

    }

    @Override
    public void setWorkState(int workState) {

    }

    public void onErrorStateChanged() {

    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.vwall_layout_dv3ss;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns early when no activity is attached, since everything below casts and uses it.
        if (getActivity() == null) {
            return;
        }
        activity = (BaseProtControllerActivity) getActivity();
        vwallState = RobotWorkState.VWALL_EDITING;

        // Order matters: initViews creates robotData and mapPresenter, which initPresenters hands
        // to the panel and loadVwallData then fills.
        initViews();
        initPresenters();
        loadVwallData();
        vwallController.refreshAll();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    protected void initPresenters() {
        vwallController = new VWallPanel(activity.appLogic, activity.robotController, this,activity.appLogic.getRobotData(),false);
        vwallController.setPresenter(mapPresenter);
        // Queries only when the caches are empty, and these callbacks do nothing. loadVwallData
        // issues its own queries when the data is still missing.
        if (activity.appLogic.getRobotData().getVirtualWalls() == null) {
            activity.appLogic.getRobotData().queryCurrentVwalls(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFail(int code, String err) {

                }
            });
        }

        if (activity.appLogic.getRobotData().getForbidAreas() == null){
            activity.appLogic.getRobotData().queryCurrentMopForbidAreas(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFail(int code, String err) {

                }
            });
        }
    }

    @Override
    public void startWithCallback(SuccessCallback successCallback) {
        Logger.e("=======>", "onExitCheck: ");
    }


    @Override
    public void onVwallChanged() {
        mapPresenter.refreshVirtualWalls(robotData.getVirtualWalls());
    }

    @Override
    public void onMapStateChanged() {

    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public void setSelectMode(int mode) {

    }

    @Override
    public void onRelocationChanged() {

    }

    @Override
    public void onChargePosChanged() {
        // Only acts on a cached Pos with at least one charge position.
        Pos pos = robotData.getPos();
        if (pos != null && pos.getChargePos() != null && pos.getChargePos().size() > 0) {
            mapPresenter.setChargePos(GeometryUtils.convertPos(pos.getChargePos().get(0)));
        }
    }

    @Override
    public void onDeebotPosChanged() {
        mapPresenter.setDeebotPos(GeometryUtils.convertPos(robotData.getPos().getDeebotPos()));
    }

    @Override
    public void startVirtualWallEdit() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void stopAll() {

    }

    @Override
    public void showToast(String message) {
        activity.showToast(message);
    }

    @Override
    public void onMopForbidAreaChanged() {
        mapPresenter.refreshForbidArea(robotData.getForbidAreas());
    }

    @Override
    public void restart() {

    }

    @Override
    public void onCustomAreaChanged(String content) {
        if (!TextUtils.isEmpty(content)){
            CopyOnWriteArrayList<SinglePos> points=new CopyOnWriteArrayList<>();
            // Areas are separated by ';', each area is a flat list of x,y values
            String[] areas = content.split(";");
            for(int i = 0 ; i < areas.length ; i++){
                String[] singlePosStr = areas[i].split(",");
                // Each area's comma list is read in x,y pairs. Integer division drops an unpaired
                // trailing value, and each float is truncated to int. For example, "1.5,2.7,3;4,5"
                // yields (1,2) and (4,5) in one merged list, and the lone 3 is dropped.
                for(int j = 0 ; j < singlePosStr.length / 2; j++){
                    SinglePos singlePos = new SinglePos();
                    // A non-numeric value throws NumberFormatException, which is not caught here.
                    singlePos.setX((int)Float.parseFloat(singlePosStr[j * 2]));
                    singlePos.setY((int)Float.parseFloat(singlePosStr[j * 2 + 1]));
                    points.add(singlePos);
                }
            }
            // Only a non-empty list is passed to the presenter, so empty or separator-only content
            // leaves the custom points as they were.
            if (points.size() != 0){
                mapPresenter.setCustomPoints(points);
            }
        }
    }

    @Override
    public void onVirtualWallChanged() {

        // Walls are redrawn with setWallData and false, the same call loadVwallData makes on
        // entry.
        mapPresenter.setWallData(robotData.getVirtualWalls(), false);
    }

    @Override
    public void setRelocationState(RelocationState state) {

    }

    public void onBatteryChanged() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void setHintVisible(boolean visible, boolean animate) {
        if (activity!=null){
            activity.setHintVisible(visible,animate);
        }
    }

    @Override
    public int getWorkState() {
        return vwallState;
    }

    public void onMapNameChanged(String name) {
    }

    @Override
    public void onTraceChanged() {

    }

    @Override
    public void clearMap() {

    }

    @Override
    public void cancelRelocation() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onMapListChanged() {

    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void onMapDataChanged() {
        mapPresenter.handleMapData(robotData.getMapInfo());
    }

}
