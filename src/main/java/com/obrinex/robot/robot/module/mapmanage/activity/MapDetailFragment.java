/*
 * Shows one robot map in detail and lets the user edit its layers. onActivityCreated reads the map
 * argument and builds the edit presenters. initTitleBar then creates the map presenter, and
 * loadMapDetail draws the map, its areas, virtual walls, mop-forbid areas, robot position and
 * charge position. Buttons in the bottom panel pick an editMode; animateBottomPanel slides the
 * panel away and hands control to presenters.get(editMode - 1) until the back path hides it again.
 * The public refresh methods re-read layer data from the map manager and redraw it.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import toast.ToastUtil2;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.presenter.AreaMapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.model.MapDetailCallback;
import com.obrinex.robot.robot.module.mapmanage.model.MultiMapContract;
import com.obrinex.robot.robot.module.mapdetail.presenter.MapDeletePresenter;
import com.obrinex.robot.robot.module.mapdetail.presenter.MapDetailBasePresenter;
import com.obrinex.robot.robot.module.mapmanage.presenter.MapDetailPresenter;
import com.obrinex.robot.robot.module.mapmanage.presenter.MapPartitionPresenter;
import com.obrinex.robot.robot.module.mapmanage.view.MapDetailLayerView;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapView;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the map presenters, handling clicks from the title bar and the bottom panel
 * and receiving map-list and step callbacks.
 */
public class MapDetailFragment extends BaseFragment implements View.OnClickListener, MultiMapView, MapDetailCallback {
    public static final int MODE_NONE = 4;
    public static final String MAP_INFO_KEY = "map_info";
    public static int REQUEST_CODE_AREA_LIST = 1000;
    public static final int MODE_VWALL = 1;
    public static final int MODE_SPLIT = 2;
    public static final int MODE_AREA = 3;
    /**
     * Starts true, so the first map-list callback with value 1000 answers even if the title menu
     * was never tapped; a tap made while the list is still null sets it true again.
     */
    private boolean needsReload = true;
    /**
     * Order matters because editMode indexes this list. MapDetailPresenter comes first; the
     * partition and area-type presenters come next, only for the current map; MapDeletePresenter
     * is always last, which the delete button relies on.
     */
    ArrayList<MapDetailBasePresenter> presenters = new ArrayList<>();
    /**
     * Stays null until onMapListLoaded or onMapListUpdated receives 1000, and while it is null a
     * title-menu tap shows the loader instead of acting.
     */
    private List<BackupMapList> backupMapList;
    private ImageView backButton;
    private TilteBarView titleBar;
    private LinearLayout basicMapBottom;
    private RelativeLayout noMapLayout;
    private MapManageActivity mapManageActivity;
    private CardView divideMapBottom;
    // mapManageModel
    private MultiMapContract mapManageModel;

    /**
     * Popup anchored to a view. It is created on first use by getLayerView and reused for the
     * tips.
     */
    private MapDetailLayerView layerView;

    private RobotMapInfo robotMapInfo;
    protected AreaMapPresenter mapPresenter;
    protected BaseMapManager robotDataManager;
    /**
     * 0 means no edit is open. Values 1 to 3 match MODE_VWALL, MODE_SPLIT and MODE_AREA and select
     * presenters.get(editMode - 1), so the value must be set before that presenter is used.
     */
    private int editMode = 0;
    private ImageView wifiMapButton;

    /**
     * While a division is being drawn, the back key asks before discarding it. Otherwise editMode
     * decides: 0 closes the activity, 1 only hides the wall presenter, 2 hides the partition
     * presenter, and 3 also slides the bottom panel back.
     */
    private void handleBack(){
        if (mapPresenter.getMode() == MapMode.AREA_DIVIDE_DRAWING) {
            showDiscardDialog();
        }else{
            // 普通界面
            if(editMode==0){
                mapManageActivity.finish();
            }else if (editMode==1){
                // 虚拟墙
                presenters.get(editMode-1).onHide();
            }else{
                // 分区
                presenters.get(editMode-1).onHide();
                if (editMode!=2){
                    // 区域
                    animateBottomPanel(false);
                }
            }
        }
    }
    /**
     * Prefers the area set stored in the manager's map table under this map's mid. If there is no
     * entry for that mid, it falls back to the manager's current-map area set; the two getters
     * below work the same way.
     */
    private MapSet getAreaSet() {
        RobotMapInfo mapInfoById = getMapInfoById(robotMapInfo.getMid());
        if (mapInfoById!=null) {
            return mapInfoById.getArea();
        }else{
            return robotDataManager.getCurrentArea();
        }
    }
    /**
     * A missing or fake map gets a generic localized title instead of its display name.
     */
    private String getMapTitle() {
        if (robotMapInfo!=null&&!robotMapInfo.isFake()) {
            return robotMapInfo.getDisplayName();
        }else{
            return MultiLangBuilder.getLoader().getString("robotlanid_10004");
        }
    }
    /**
     * Creates the popup lazily, so tips and the below-panel hint share one instance.
     */
    private MapDetailLayerView getLayerView() {
        if (layerView == null) {
            layerView = new MapDetailLayerView(mapManageActivity);
        }
        return layerView;
    }

    private MapSet getMopForbidAreaSet() {
        RobotMapInfo mapInfoById = getMapInfoById(robotMapInfo.getMid());
        if (mapInfoById!=null) {
            return mapInfoById.getMopForbidArea();
        }else{
            return robotDataManager.getCurrentMopForbidArea();
        }
    }
    /**
     * Returns null for an empty or null mid without querying the manager, which sends callers to
     * the current-map fallback.
     */
    private RobotMapInfo getMapInfoById(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            return robotDataManager.getRobotMapInfos().get(mid);
        }
        return null;
    }

    private MapSet getVwallSet() {
        RobotMapInfo mapInfoById = getMapInfoById(robotMapInfo.getMid());
        if (mapInfoById!=null) {
            return mapInfoById.vwall;
        }else{
            return robotDataManager.getCurrentVwall();
        }
    }

    /**
     * The map is usable only when both the map info object and its inner map data exist; without
     * them, loadMapDetail shows the empty layout and onBackPress closes the activity.
     */
    private boolean hasMapData() {
        return robotMapInfo!=null && robotMapInfo.getMapInfo()!=null;
    }

    /**
     * Finds the bottom-panel views, sets the four edit buttons and the wifi-map button to report
     * to onClick, and sets localized labels. initTitleBar calls it before loadMapDetail reads
     * noMapLayout and basicMapBottom.
     */
    private void initBottomButtons() {
        basicMapBottom = getView().findViewById(AppResources.id.basic_map_bottom);
        divideMapBottom =  getView().findViewById(AppResources.id.divide_map_bottom_ui);
        noMapLayout =  getView().findViewById(AppResources.id.no_map_layout);
        getView().findViewById(AppResources.id.vwall_map_ll).setOnClickListener(this);
        getView().findViewById(AppResources.id.delete_map_ll).setOnClickListener(this);
        getView().findViewById(AppResources.id.area_map_ll).setOnClickListener(this);
        getView().findViewById(AppResources.id.split_map_ll).setOnClickListener(this);
        // Area and split buttons are forced visible here; onClick decides later whether they may
        // open an edit mode.
        getView().findViewById(AppResources.id.area_map_ll).setVisibility(View.VISIBLE);  // 显示按钮
        getView().findViewById(AppResources.id.split_map_ll).setVisibility(View.VISIBLE);// 显示按钮
        getView().findViewById(AppResources.id.area_map_ll).setOnClickListener(this);
        getView().findViewById(AppResources.id.split_map_ll).setOnClickListener(this);
        TextView vwallTv =  getView().findViewById(AppResources.id.vwall_map_tv);
        TextView splitTv =  getView().findViewById(AppResources.id.split_map_tv);
        TextView areaTv =  getView().findViewById(AppResources.id.area_map_tv);
        TextView deleteTv =  getView().findViewById(AppResources.id.delete_map_tv);
        vwallTv.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
        wifiMapButton = getView().findViewById(AppResources.id.iv_wifi_map);
        wifiMapButton.setOnClickListener(this);
        splitTv.setText(MultiLangBuilder.getLoader().getString("robotlanid_10287"));
        areaTv.setText(MultiLangBuilder.getLoader().getString("robotlanid_10305"));
        deleteTv.setText(MultiLangBuilder.getLoader().getString("robot_share_delete"));
    }

    /**
     * Requires initTitleBar to have run first, because it uses mapPresenter and the bottom-panel
     * views. For each layer, data already held in robotMapInfo is drawn at once; otherwise it is
     * requested from the manager.
     */
    private void loadMapDetail() {
        mapManageModel = mapManageActivity.getViewModel();
        // Reserves the y338 dimension at the bottom of the map bounds so the drawing stays clear
        // of the bottom panel.
        mapPresenter.showBounds(0, 0, 0, getResources().getDimensionPixelOffset(AppResources.dimen.y338));
        robotMapInfo = loadRobotMapInfo();
        // Returns before the presenters' initViews, so a page with no map data never sets up edit
        // presenters.
        if (!hasMapData()) {
            noMapLayout.setVisibility(View.VISIBLE);
            basicMapBottom.setVisibility(View.GONE);
            return;
        }
        mapPresenter.setMode(MapMode.AREA_DEFAULT);
        noMapLayout.setVisibility(View.GONE);
        mapPresenter.showMap(robotMapInfo.getMapInfo());
        // 区域
        if (robotMapInfo.getArea()!=null&&robotMapInfo.getArea().getSubsets()!=null) {
            mapPresenter.setSubMapSet(getAreaSet());
        } else {
            // The callback bodies are empty, so a requested layer is drawn only when
            // refreshAreaSet, refreshVwall or refreshMopForbidArea is called later.
            robotDataManager.requestArea(robotMapInfo.getMapInfo(), new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }
        if (robotMapInfo.getVwall()!=null&&robotMapInfo.getVwall().getSubsets()!=null) {
            mapPresenter.setMapSet(getVwallSet());
        } else {
            robotDataManager.requestVwall(robotMapInfo.getMapInfo(), new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }
        // 阻擋區
        if (robotMapInfo.getMopForbidArea()!=null&&robotMapInfo.getMopForbidArea().getSubsets()!=null) {
            mapPresenter.updateMapSet(getMopForbidAreaSet());
        } else {
            robotDataManager.requestMopForbidArea(robotMapInfo.getMapInfo(), new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }
        // Runs only after the map and its known layers are drawn, so presenters build on a
        // populated map.
        for (MapDetailBasePresenter presenter : presenters) {
            presenter.initViews();
        }
        // ------------------------扫地机器人位置----------------------------------
        // 初始化机器人位置
        if (robotDataManager.getCurrentMapInfo()!=null&&robotDataManager.getCurrentMapInfo().mapId==robotMapInfo.getMapInfo().mapId&&robotDataManager.getRobotPos()!=null&&robotDataManager.getRobotPos().getDeebotPos()!=null){
            // The robot is drawn only when the manager's current map has the same mapId as this
            // map, because its position belongs to that map. scalePos can return null, and then
            // nothing is drawn.
            SinglePos singlePos = MapGeometry.scalePos(robotDataManager.getRobotPos().getDeebotPos());
            if (singlePos!=null){
                mapPresenter.showRobotPos(singlePos);
            }
        }

        // Only the first charge position in the list is shown.
        if (robotMapInfo.getPos()!=null&&robotMapInfo.getPos().getChargePos()!=null&&robotMapInfo.getPos().getChargePos().size()>0) {
            if (robotMapInfo.pos!=null&&robotMapInfo.pos.getChargePos().get(0)!=null) {
                SinglePos pos1 = MapGeometry.scalePos(robotMapInfo.pos.getChargePos().get(0));
                if (pos1!=null){
                    // 设置充电桩位置
                    mapPresenter.showChargePos(pos1);
                }
            }
        }else {
            // On success the handler re-reads robotMapInfo.pos rather than the response body, so
            // it draws only if that field already holds a charge position.
            robotDataManager.requestChargePos(robotMapInfo.getMapInfo(), new ProtocolCallback<Pos>() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody<Pos> baseRespBody) {
                   // The chained checks skip drawing for a null pos, a null or empty list, or a
                   // null first entry.
                   if (robotMapInfo.pos!=null&&robotMapInfo.pos.getChargePos()!=null&&robotMapInfo.pos.getChargePos().size()>0&&robotMapInfo.pos.getChargePos().get(0)!=null) {
                        SinglePos pos1 = MapGeometry.scalePos(robotMapInfo.pos.getChargePos().get(0));
                        if (pos1!=null){
                            // 设置充电桩位置
                            mapPresenter.showChargePos(pos1);
                        }
                    }
                }
                @Override
                public void onFail(int i, String s) {

                }
            });
        }
    }

    /**
     * Used by the discard dialog's confirm action. It needs editMode of at least 1, because it
     * hides presenters.get(editMode - 1) and then slides the bottom panel back.
     */
    private void exitEditMode() {
        presenters.get(editMode - 1).onHide();
        animateBottomPanel(false);
    }
    /**
     * Also creates mapPresenter and the bottom buttons, so onActivityCreated must call it before
     * loadMapDetail.
     */
    private void initTitleBar() {
        titleBar =  getView().findViewById(AppResources.id.tbv_head);
        backButton =  getView().findViewById(AppResources.id.back_btn);

        titleBar.setRightTextColor(getResources().getColor(AppResources.color.blue_005eb8));
        backButton.setOnClickListener(this);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(getMapTitle());
        titleBar.getTitleRightTv().setVisibility(View.GONE);
        titleBar.getTitleRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing is offered only for the current map. For other maps a tip is anchored
                // to the tapped view, and its text depends on whether the cached map state is
                // "built".
                if (!isCurrentMap()) {
                    String mapState = ((MapState) mapManageActivity.robot.getDataCache().getValue("CALCED_mapstate")).getState();
                    getLayerView().showTip(v, "built".equals(mapState)).show();
                    return;
                }
                // With no list yet, the tap is remembered through needsReload, and a later
                // map-list callback hides the loader and answers it.
                if(backupMapList==null){
                    needsReload = true; // 标记需要重新加载
                    showLoading();
                }else {
                    // A non-empty backup list opens ReplaceMapFragment over the whole content area
                    // with this map's mid; an empty list shows the same tip as a non-current map.
                    if (backupMapList.size()>0){
                        Fragment fragment = new ReplaceMapFragment();
                        Bundle args = new Bundle();
                        args.putString("mid", robotMapInfo.getMid());
                        fragment.setArguments(args);
                        ((BaseActivity) getActivity()).addFragment(android.R.id.content, fragment, true);
                        Analytics.getInstance().trackEvent("ROBOT_MAP_MANAGEMENT_REPLACE");
                    } else {
                        if (backupMapList.size()==0){
                            String mapState = ((MapState) mapManageActivity.robot.getDataCache().getValue("CALCED_mapstate")).getState();
                            getLayerView().showTip(v, "built".equals(mapState)).show();
                        }
                    }
                }
            }
        });

        initBottomButtons();
        // The map presenter is created only here, so any method that uses mapPresenter must run
        // after initTitleBar.
        mapPresenter = new AreaMapPresenter((MapBaseLayout) getView().findViewById(AppResources.id.basic_map));
        // Rooms show their type here, and a room tapped in type selection opens the type list.
        mapPresenter.getAreaInfoModel().setAreaTypeMode(true);

        titleBar.getTitleBack().setOnClickListener(this);
        // Turns off the layout's default mode while this page is shown; onDestroy turns it back
        // on.
        mapPresenter.getMapLayout().setDefaultMode(false);

    }

    @Override
    public void onMapListUpdated(int timeout) {
        // Only the value 1000 is acted on; any other value is ignored.
        if(timeout==1000){
            backupMapList = new ArrayList<BackupMapList>();
            // The flag is cleared before the tip is shown, so a later callback does not show it
            // again.
            if (needsReload) {
                needsReload = false;
                hideLoading();
                String mapState = ((MapState) mapManageActivity.robot.getDataCache().getValue("CALCED_mapstate")).getState();
                getLayerView().showTip(titleBar.getTitleRightTv(), "built".equals(mapState)).show();
            }
        }
    }

    /**
     * Confirm runs exitEditMode; cancel passes null as its action.
     */
    private void showDiscardDialog() {
        // 弹窗编辑完成是否取消
        MapDetailFragment that = this;
        mapManageActivity.showChoiceDialog("", MultiLangBuilder.getLoader().getString("discard_this_edit"), android.view.Gravity.CENTER, MultiLangBuilder.getLoader().getString("common_confirm"), () -> that.exitEditMode(), MultiLangBuilder.getLoader().getString("common_cancel"), null);
    }
    @Override
    public void setStep(int step) {
        // Every presenter receives each step, including those not in the current editMode.
        for (MapDetailBasePresenter presenter : presenters) {
            presenter.onModeChanged(step);
        }
    }
    /**
     * Copies the manager's latest wall set into robotMapInfo before redrawing. If the manager has
     * no set, the last drawing stays.
     */
    public void refreshVwall() {
        MapSet vwallSet = getVwallSet();
        if (vwallSet!=null) {
            robotMapInfo.vwall = vwallSet;
            mapPresenter.setMapSet(vwallSet);
        }
    }

    /**
     * Copies pos from the manager's entry even when it is null, but draws only when a first charge
     * position exists and scales to a non-null value.
     */
    public void refreshChargePos() {
        if (robotMapInfo.getMapInfo() == null) {
            return;
        }
        RobotMapInfo mapInfoById = getMapInfoById(robotMapInfo.getMid());
        if (mapInfoById!=null) {
            robotMapInfo.pos = mapInfoById.pos;
            if (mapInfoById.pos!=null&&mapInfoById.pos.getChargePos()!=null&&mapInfoById.pos.getChargePos().size()>0&&mapInfoById.pos.getChargePos().get(0)!=null) {
                SinglePos pos1 = MapGeometry.scalePos(mapInfoById.pos.getChargePos().get(0));
                if (pos1!=null){
                // 设置充电桩位置
                mapPresenter.showChargePos(pos1);
                }
            }
        }

    }
        /**
         * Uses the same same-map check as loadMapDetail, so position updates for another map are
         * not drawn.
         */
        public void refreshDeebotPos ()
        {
            if (robotMapInfo.getMapInfo() == null) {
                return;
            }
            if (robotDataManager.getCurrentMapInfo() != null && robotDataManager.getCurrentMapInfo().mapId == robotMapInfo.getMapInfo().mapId && robotDataManager.getRobotPos() != null && robotDataManager.getRobotPos().getDeebotPos() != null) {
                SinglePos singlePos = MapGeometry.scalePos(robotDataManager.getRobotPos().getDeebotPos());
                if (singlePos!=null){
                    mapPresenter.showRobotPos(singlePos);
                }
            }
        }

             /**
              * Checks in order: an open popup is dismissed first, default mode pops this fragment
              * off the back stack, a page without map data closes the activity, and every other
              * case goes to handleBack.
              */
             public void onBackPress () {
                 if (getLayerView().isShowing()) {
                     getLayerView().dismiss();
                 } else if (mapPresenter.getMode() == MapMode.AREA_DEFAULT) {
                     mapManageActivity.getSupportFragmentManager().popBackStack();
                 } else if (!hasMapData()) {
                     mapManageActivity.finish();
                 } else {
                     handleBack();
                 }
             }

             /**
              * Stores and redraws the manager's mop-forbid set; a null set changes nothing.
              */
             public void refreshMopForbidArea () {
                 MapSet mopForbidAreas = getMopForbidAreaSet();
                 if (mopForbidAreas!=null){
                     robotMapInfo.mopForbidArea = mopForbidAreas;
                    mapPresenter.updateMapSet(mopForbidAreas);
                 }
             }

        public BaseMapManager getRobotDataManager () {
            return robotDataManager;
        }

        public AreaMapPresenter getMapPresenter () {
            return mapPresenter;
        }
        /**
         * Used when a request times out: it closes any loader and shows the timeout toast.
         */
        @Override
        public void refreshView () {
            hideLoading();
            ToastUtil2.show(mapManageActivity, MultiLangBuilder.getLoader().getString("hint_timeout_request"));


        }

        @Override
        public void onMapListLoaded ( int timeout){
            // Like onMapListUpdated, it acts only on 1000. It stores a new backup list and answers
            // a pending title-menu tap by opening the replace screen or showing the tip, depending
            // on the list size.
            if (timeout==1000){
                backupMapList = new ArrayList<BackupMapList>();
                if (needsReload) {
                    needsReload = false;
                    hideLoading();
                    if (backupMapList.size()>0){
                        Fragment fragment = new ReplaceMapFragment();
                        Bundle args = new Bundle();
                        args.putString("mid", robotMapInfo.getMid());
                        fragment.setArguments(args);
                        ((BaseActivity) getActivity()).addFragment(android.R.id.content, fragment, true);
                        Analytics.getInstance().trackEvent("ROBOT_MAP_MANAGEMENT_REPLACE");
                    } else {
                        String mapState = ((MapState) mapManageActivity.robot.getDataCache().getValue("CALCED_mapstate")).getState();

                        getLayerView().showTip(titleBar.getTitleRightTv(), "built".equals(mapState)).show();
                    }
                }
            }
        }

        public MultiMapContract getMultiMapContract () {
            return mapManageModel;
        }

        /**
         * A real map passed in is updated in place with the manager's map data, walls, mop-forbid
         * areas and areas for the same mid; pos is not copied here. A null or fake map is replaced
         * by a new one that the manager creates.
         */
        public RobotMapInfo loadRobotMapInfo () {
            if (robotMapInfo!=null&&!robotMapInfo.isFake()){
                RobotMapInfo robotMapInfo1 = mapManageActivity.getMapManager().getRobotMapInfos().get(robotMapInfo.getMid());
                if (robotMapInfo1!=null){
                    robotMapInfo.setMapInfo(robotMapInfo1.getMapInfo());
                    robotMapInfo.vwall = robotMapInfo1.vwall;
                    robotMapInfo.mopForbidArea = robotMapInfo1.mopForbidArea;
                    robotMapInfo.area = robotMapInfo1.area;
                }
                return robotMapInfo;
            } else {
                return mapManageActivity.getMapManager().createRobotMapInfo();
            }
        }

        @Override
        public void onComplete () {
            // Refreshes the title because the map's display name may have changed.
            titleBar.setTitle(getMapTitle());
        }

        /**
         * Waits for the backup map list after a tap on the title menu.
         */
        @Override
        public void showLoading() {
            // Shows the base fragment's loading dialog with an empty message.
            showLoading(getActivity(), "");
        }

        public void hideLoading() {
            dismissLoadingDialog();
        }

        /**
         * Multi-map states go to the map list screen; the detail screen refreshes through
         * refreshView and onComplete.
         */
        @Override
        public void showMapState(int state) {
        }

        @Override
        public void onReady() {
        }

        @Override
        protected int getLayoutId(){
            return AppResources.layout.map_detail_layout;
        }

        /**
         * When show is true, the panel slides from 0 down by its own height, for example 0 to 200
         * px for a 200 px panel; when false, it slides from 200 back to 0. The view changes happen
         * only when the 300 ms animation ends.
         */
        public void animateBottomPanel ( final boolean show){
            int height = basicMapBottom.getHeight();
            int startY = show ? 0 : height;
            int endY = show ? height : 0;

            ObjectAnimator animator = ObjectAnimator.ofFloat(basicMapBottom, "translationY", startY, endY);
            animator.setDuration(300);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end of a show the panel is hidden, the title bar is swapped for the
                    // back button and the chosen presenter is shown; editMode must already hold
                    // that presenter's mode.
                    basicMapBottom.setVisibility(show ? View.GONE : View.VISIBLE);
                    if (show) {
                        titleBar.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                        presenters.get(editMode - 1).onShow();
                        wifiMapButton.setVisibility(View.GONE);
                    } else {
                        // Hiding the panel returns the map to default mode, which onBackPress uses
                        // to decide that the next back press leaves the page.
                        mapPresenter.setMode(MapMode.AREA_DEFAULT);
                        titleBar.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.GONE);
                        getView().findViewById(AppResources.id.center_hint).setVisibility(View.GONE);
                        wifiMapButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });

            animator.start();
        }

        @Override
        public void onActivityCreated (@Nullable Bundle savedInstanceState){
            // The argument may be missing, leaving robotMapInfo null, and isCurrentMap then treats
            // the page as the current map.
            super.onActivityCreated(savedInstanceState);
            if (getArguments() != null) {
                robotMapInfo = (RobotMapInfo) getArguments().getSerializable(MAP_INFO_KEY);
            }
            // Assumes the host is MapManageActivity; the manager taken from it backs every layer
            // getter.
            mapManageActivity = (MapManageActivity) getActivity();
            robotDataManager = mapManageActivity.getMapManager();
            // isCurrentMap decides whether the split and area presenters exist. For other maps the
            // list has two entries, and onClick does not enter modes 2 or 3 for them.
            presenters.add(new MapDetailPresenter(this));
            if (isCurrentMap()) {
                presenters.add(new MapPartitionPresenter(this));
                presenters.add(new com.obrinex.robot.robot.module.mapdetail.presenter.AreaMapPresenter(this));
            }
            presenters.add(new MapDeletePresenter(this));
            // initTitleBar must run before loadMapDetail because it creates mapPresenter.
            initTitleBar();
            loadMapDetail();

        }

        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            // Only a non-null result from the area list, with matching request and result codes,
            // goes to the area-type presenter.
            if (data != null && requestCode == REQUEST_CODE_AREA_LIST && resultCode == AreaListFragment.RESULT_CODE) {
                for (MapDetailBasePresenter presenter : presenters) {
                    if (presenter instanceof com.obrinex.robot.robot.module.mapdetail.presenter.AreaMapPresenter) {
                        ((com.obrinex.robot.robot.module.mapdetail.presenter.AreaMapPresenter) presenter).onActivityResult(data);
                    }
                }
            }
        }

        @Override
        public void onClick (View v){
            int id = v.getId();
            if (id == AppResources.id.vwall_map_ll) {
                // The mode is set before the animation, because the animation's end handler uses
                // it to choose the presenter to show.
                editMode = MODE_VWALL;
                animateBottomPanel(true);
                Analytics.getInstance().trackEvent("ROBOT_MAP_MANAGEMENT_VIRTUAL_WALL");
            } else if (id == AppResources.id.delete_map_ll) {
                // The delete presenter is always the last entry, whichever presenters were added
                // for this map.
                presenters.get(presenters.size() - 1).onShow();
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                if (robotMapInfo != null) {
                    // An empty saved name falls back to the temporary name in the analytics event.
                    arrayMap.put("map_name", TextUtils.isEmpty(robotMapInfo.getName()) ? robotMapInfo.getTemporaryName() : robotMapInfo.getName());
                }
                Analytics.getInstance().trackEventWithParams("ROBOT_MAP_MANAGEMENT_MAP_DELETE", arrayMap);
            } else if (id == AppResources.id.title_back) {
                mapManageActivity.goBack();
            } else if (id == AppResources.id.split_map_ll) {
                // Partitioning needs a built map (built == 1). A built map that is not the current
                // one gets a popup under the division panel instead of edit mode.
                if (robotMapInfo.getBuilt()==1) {
                    if (isCurrentMap()) {
                        editMode = MODE_SPLIT;
                        animateBottomPanel(true);
                    } else {
                        getLayerView().showBelow(divideMapBottom).show();
                    }
                } else {
                    ToastUtil2.show(mapManageActivity, MultiLangBuilder.getLoader().getString("robotlanid_10296"));
                }
                Analytics.getInstance().trackEvent("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION");
            } else if (id == AppResources.id.area_map_ll) {
                if (robotMapInfo.getBuilt()==1) {

                    if (isCurrentMap()) {
                        editMode = MODE_AREA;
                        animateBottomPanel(true);
                    } else {
                        getLayerView().showBelow(divideMapBottom).show();
                    }
                } else {
                    ToastUtil2.show(mapManageActivity, MultiLangBuilder.getLoader().getString("robotlanid_10296"));
                }
                Analytics.getInstance().trackEvent("ROBOT_MAP_MANAGEMENT_AREA_TYPE");
            } else if (id == AppResources.id.back_btn) {
                handleBack();
            } else if (id == AppResources.id.iv_wifi_map) {
                WifiMapFragment fragment = new WifiMapFragment();
                Bundle args2 = new Bundle();
                // Passes the window position of the wifi button's lower edge, so a button at (40,
                // 900) with height 60 gives {40, 960}.
                int[] location = new int[2];
                wifiMapButton.getLocationInWindow(location);
                location[1] += wifiMapButton.getHeight();
                args2.putIntArray("viewPosition", location);
                args2.putSerializable(MAP_INFO_KEY, robotMapInfo);
                fragment.setArguments(args2);
                ((BaseActivity) getActivity()).addFragment(android.R.id.content, fragment, true);
                // The button stays hidden while the wifi fragment is open, and the destroy
                // listener shows it again.
                wifiMapButton.setVisibility(View.INVISIBLE);
                fragment.setOnDestroyListener(new WifiMapFragment.OnDestroyListener() {
                    @Override
                    public void onDestroy() {
                        wifiMapButton.setVisibility(View.VISIBLE);
                    }
                });
                Analytics.getInstance().trackEvent("ROBOT_MAP_MANAGEMENT_WIFI_MAP");
            }
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
            // Pauses every presenter and restores the layout's default mode, undoing the change
            // made in initTitleBar.
            for (MapDetailBasePresenter presenter : presenters) {
                presenter.onPause();
            }
            mapPresenter.getMapLayout().setDefaultMode(true);
        }

        /**
         * Redraws the areas, then asks the partition presenter to refresh its center hint. That
         * presenter exists only for the current map, so for other maps only the redraw happens.
         */
        public void refreshAreaSet () {
            MapSet areaSet = getAreaSet();
            if (areaSet!=null){
                    robotMapInfo.area = areaSet;
                    mapPresenter.setSubMapSet(areaSet);
            }
            if (presenters != null) {
                for (MapDetailBasePresenter presenter : presenters) {
                    if (presenter instanceof MapPartitionPresenter) {
                        MapPartitionPresenter partitionPresenter = (MapPartitionPresenter) presenter;
                        partitionPresenter.refreshCenterHint();
                    }
                }
            }
        }

        /**
         * Java binds && before ||, so this is true for no map, for a map with using == 1, or when
         * the manager's current mapId, turned into a string, equals mid, for example mapId 5
         * against "5".
         */
        public boolean isCurrentMap () {
            // No map handed in: the page shows the robot's current map (see loadRobotMapInfo).
            return robotMapInfo == null || robotMapInfo.getUsing()!=null&&robotMapInfo.getUsing() == 1 ||
                    robotDataManager.getCurrentMapInfo() != null && ("" + robotDataManager.getCurrentMapInfo().mapId).equals(robotMapInfo.getMid());
        }

    /**
     * A null status counts as active; only an explicit 0 marks the map as inactive.
     */
    public boolean isMapInactive() {
        return robotMapInfo != null && robotMapInfo.getStatus()!=null&&robotMapInfo.getStatus() == 0;
    }

        /**
         * The value must be 0 or a valid mode, because other methods index presenters with
         * editMode - 1.
         */
        public void setEditMode ( int editMode){
            this.editMode = editMode;
        }


    }
