/*
 * Hosts map management for one robot. It shows the map list when the robot supports multiple maps
 * and goes straight to the map detail otherwise. It creates the view model that matches the robot
 * type and registers itself as that model's view, so presenter reports arrive here and each
 * MultiMapView call is forwarded to every fragment that implements it. It also registers with the
 * robot's map manager as a layer and passes map callbacks to the detail fragment; onDestroy undoes
 * both registrations. Back presses go through goBack, which asks the fragment on top to handle
 * them.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.toast.ToastUtils;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.map.manager.MapDataManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.model.MultiMapAliVM;
import com.obrinex.robot.robot.module.mapmanage.model.MultiMapContract;
import com.obrinex.robot.robot.module.mapmanage.model.MultiMapVM;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapView;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;

public class MapManageActivity extends BaseActivity implements MultiMapView, MapCallback {

    public static final String SHOW_GUIDE = "show_guide";
    private BaseMapManager mapManager = null;
    private MultiMapContract viewModel;
    private MapListFragment listFragment = null;
    private MapDetailFragment detailFragment = null;

    @Override
    public void showMapState(int patch) {
        // Every attached fragment that is a MultiMapView gets the code, so the list and a detail
        // fragment both see it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MultiMapView){
                ((MultiMapView) fragment).showMapState(patch);
            }
        }
    }

    @Override
    public void refreshView() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MultiMapView) {
                ((MultiMapView) fragment).refreshView();
            }
        }
    }

    @Override
    public void setStep(int step) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MultiMapView) {
                ((MultiMapView) fragment).setStep(step);
            }
        }
    }

    @Override
    public void onComplete() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MultiMapView) {
                ((MultiMapView) fragment).onComplete();
            }
        }
    }

    @Override
    public void refreshArea() {
        // Map callbacks from here on go only to the detail fragment and are dropped when none
        // exists.
        if (detailFragment != null)
            detailFragment.refreshAreaSet();
    }

    @Override
    public void refreshVirtualWall() {
        if (this.detailFragment != null) {
            this.detailFragment.refreshVwall();
        }
    }

    /**
     * The map manager's news of moved positions: the dock and the robot are redrawn.
     */
    @Override
    public void refreshPos() {
        refreshChargePos();
        refreshDeebotPos();
    }

    public void refreshChargePos() {
        if (this.detailFragment != null) {
            this.detailFragment.refreshChargePos();
        }
    }

    public void refreshDeebotPos() {
        if (this.detailFragment != null) {
            this.detailFragment.refreshDeebotPos();
        }
    }

    @Override
    public void onMopForbidAreasLoaded() {
        if (this.detailFragment != null) {
            this.detailFragment.refreshMopForbidArea();
        }
    }

    public void goBack() {
        // With at most one back-stack entry the activity closes. Otherwise the fragment at index
        // count minus one of the manager's fragment list handles back; with two entries, for
        // example, that is the one at index 1. A fragment of any other type leaves the press
        // unhandled.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1){
            finish();
        } else {
            Fragment f = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() -1);
            if(f instanceof MapDetailFragment){
            ((MapDetailFragment)f).onBackPress();
            }else if (f instanceof WifiMapFragment){
                ((WifiMapFragment)f).goBack();
            }else if (f instanceof AreaListFragment){
                ((AreaListFragment)f).handleBack();
            }else if (f instanceof ReplaceMapFragment){
                ((ReplaceMapFragment)f).goBack();
            }
        }
    }

    @Override
    public void showLoading() {
        // Used as the timeout path: the loading dialog closes and the timeout toast is shown.
        this.dismissLoadingDialog();
        ToastUtils.showTextLong(this, MultiLangBuilder.getInstance().getString("hint_timeout_request"));
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onReady() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void close() {
    }

    private void initViewModel() {
        // RobotDeviceBase robots get MultiMapVM and AbstractRobotDevice robots get MultiMapAliVM.
        // For any other type viewModel stays null.
        if (this.robot instanceof RobotDeviceBase) {
            viewModel = new MultiMapVM(robotSn);
        }else if (this.robot instanceof AbstractRobotDevice) {
            viewModel = new MultiMapAliVM(this.robotSn);
        }
    }

    public BaseMapManager getMapManager() {
        return mapManager;
    }

    public MultiMapContract getViewModel() {
        return viewModel;
    }

    public View getView(){
        // Returns the root of the inflated content layout, which is the first child of the content
        // frame.
        ViewGroup contentView = this.findViewById(android.R.id.content);
        return contentView.getChildAt(0);
    }

    @Override
    public void release() {
    }

    public void showMapDetail(RobotMapInfo robotMapInfo) {
            // The detail fragment is added over the list, which is hidden rather than removed and
            // comes back when the entry is popped. commitAllowingStateLoss lets this run even
            // after the activity state is saved.
            detailFragment = new MapDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("map_info", robotMapInfo);
            detailFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_layout, detailFragment);
            transaction.hide(listFragment);
            transaction.addToBackStack(detailFragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
    }

    public boolean isMultiMapSupported() {
        return this.robot.getDataMap().containsKey("multi_map");
    }

    public BaseMapManager createMapManager() {
        // Each manager's listener is cast to the view model class that initViewModel picks for the
        // same robot type.
        BaseMapManager manager = null;
        if (this.robot instanceof AbstractRobotDevice) {
            manager = new MapDataManager(robot);
            manager.setListener((MultiMapAliVM)viewModel);
        } else if (this.robot instanceof RobotDeviceBase) {
            manager = new MapManager(this.robot);
            manager.setListener((MultiMapVM)viewModel);
        }
        return manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_base_manage_layout);

        // Without a robot nothing is created or registered, and the null checks in onDestroy then
        // skip the cleanup.
        if (robot == null) {
            return;
        }

        // Only multi-map robots get the list fragment. The view model reports to this activity,
        // which fans out to the fragments.
        initViewModel();
        viewModel.setView(this);
        if (this.isMultiMapSupported()) {
            listFragment = new MapListFragment();
            addFragmentToContainer(R.id.fragment_layout, listFragment);
        } else {
            detailFragment = new MapDetailFragment();
            addFragmentToContainer(R.id.fragment_layout, detailFragment);
        }

        // The robot config serves as the map manager. pushLayer makes this activity receive its
        // callbacks until popLayer in onDestroy.
        mapManager = robot.getConfig();
        mapManager.pushLayer(this);
        BigDataReporter.getInstance().onReportTag("ROBOT_MAP_MANAGEMENT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapManager != null) {
            mapManager.popLayer(this);
        }
        // Clearing the view stops the view model from reporting to a destroyed activity.
        if (viewModel != null) {
            viewModel.setView(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through goBack, so fragments get to handle it first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refresh() {
        // Has the same effect as refreshArea: the detail fragment redraws its area set.
        if (this.detailFragment != null) {
            this.detailFragment.refreshAreaSet();
        }
    }

    @Override
    public void onPause3() {
    }

    @Override
    public void onResume4() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy2() {
    }

    @Override
    public void clearCache() {
    }

}
