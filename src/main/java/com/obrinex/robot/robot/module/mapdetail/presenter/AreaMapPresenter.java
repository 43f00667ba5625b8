/*
 * Drives the area-selection step of the map detail screen. onShow shows a translated center hint,
 * registers this presenter as the map mode controller's area listener, and puts the controller
 * into MapMode.AREA_TYPE_SELETE. When the controller reports a selected subset, an
 * AreaListFragment opens over the activity's content view with that subset and the map's display
 * name. initViews must run before onShow or onHide, because both use the hint view it looks up.
 * onActivityResult reads an index back from the returned intent and logs the matching area type.
 */
package com.obrinex.robot.robot.module.mapdetail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.listener.SubsetEventListener;
import com.obrinex.robot.robot.module.mapmanage.activity.AreaListFragment;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

public class AreaMapPresenter extends MapDetailBasePresenter implements SubsetEventListener {
    private TextView centerHintView;

    public AreaMapPresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    /**
     * Builds the list fragment's arguments: the subset, serialized under
     * AreaListFragment.INDEX_KEY, and the map's display name under "MapName".
     */
    private void openAreaList(MapSubSet type) {
        Fragment fragment = new AreaListFragment();
        // The area list reports back to the detail fragment under MapDetailFragment.REQUEST_CODE_AREA_LIST.
        fragment.setTargetFragment(this.fragment, MapDetailFragment.REQUEST_CODE_AREA_LIST);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AreaListFragment.INDEX_KEY, type);
        // The name stays "" when no map info is loaded. An empty stored name falls back to the
        // temporary name.
        String mapName = "";
        if (getRobotMapInfo() != null) {
            mapName = TextUtils.isEmpty(getRobotMapInfo().getName()) ? getRobotMapInfo().getTemporaryName() : getRobotMapInfo().getName();
        }
        bundle.putString("MapName", mapName);
        fragment.setArguments(bundle);
        // android.R.id.content is the activity's root content container, so the list is placed
        // over the whole screen rather than inside the detail fragment.
        activity.addFragmentToContainer(android.R.id.content, fragment);
    }

    @Override
    public void onSubsetSelected(MapSubSet subSet) {
        // Each selection builds and adds a new AreaListFragment.
        openAreaList(subSet);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public void onHide() {
        // Only the hint is hidden here. The area listener and the controller mode set in onShow
        // are left unchanged.
        centerHintView.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        centerHintView = getView().findViewById(R.id.center_hint);
    }

    @Override
    public void onShow() {
        centerHintView.setVisibility(View.VISIBLE);
        centerHintView.setText(MultiLangBuilder.getInstance().i18nhtml("robotlanid_10324"));
        getMapModeController().setAreaMapListener(this);
        getMapModeController().setMode(MapMode.AREA_TYPE_SELETE);
    }

    /**
     * Log tag for onActivityResult.
     */
    private String TAG = "AreaMapPresenter";
    public void onActivityResult(Intent data) {
        // -1 is the default when the extra is missing. Only values above 0 are mapped by ordinal
        // to an AreaType; for example, 2 selects the third constant of AreaType.values().
        int intExtra = data.getIntExtra(AreaListFragment.INDEX_KEY, -1);
        if (intExtra > 0) {
            AreaListIco.AreaType areaType = AreaListIco.AreaType.values()[intExtra];
            EcoLogger.log(TAG, "onActivityResult: intExtra:" + areaType.getDescribe());
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onModeChanged(int mode) {

    }

}
