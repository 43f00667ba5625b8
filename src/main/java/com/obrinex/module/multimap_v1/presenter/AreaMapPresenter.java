/*
 * Presenter for the area type selection step of the map detail screen. onShow shows a centre hint,
 * registers itself as the map editor's area type listener, switches the editor to AREA_TYPE_SELETE
 * and stops map panning. A tap on an area arrives in onMapSubSet, which opens the area list page
 * for the tapped subset. onHide hides the hint, allows panning again and repaints the map layers.
 */
package com.obrinex.module.multimap_v1.presenter;

import app.map.listener.MapSettingsListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrinex.module.multimap_v1.AppResources;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.ui.AreaListFragment;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class AreaMapPresenter extends BasePresenter implements MapSettingsListener {
    // 常量
    private String TAG = "AreaMapPresenter";

    // 控件
    private TextView centerHint; // 中心提示

    public AreaMapPresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    @Override
    public void onShow() {
        super.onShow();
        mapName = fragment.getMapId();
        // centerHint is only looked up here, so onHide relies on onShow having run first.
        centerHint = fragment.getView().findViewById(AppResources.id.center_hint);
        centerHint.setText(MultiLangBuilder.getLoader().getString("robotlanid_10324"));
        centerHint.setVisibility(View.VISIBLE);
        // 监听
        fragment.getMapEditor().setAreaTypeListener(this);
        fragment.getMapEditor().setMapMode(MapMode.AREA_TYPE_SELETE);
        fragment.getMapEditor().getMapData().setTouchEnabled(false); // 禁止地图移动
    }

    @Override
    public void onRobotStatus(int mode) {

    }

    @Override
    public void onHide() {
        super.onHide();
        centerHint.setVisibility(View.GONE);
        fragment.getMapEditor().getMapData().setTouchEnabled(true); // 允许地图移动
        // Repaints every layer of the map layout so the view leaves the selection mode's drawing
        // behind.
        fragment.getMapEditor().refreshChildren();
    }


    @Override
    public void onProgress(int newType) {
    }

    @Override
    public void onMapSubSet(MapSubSet subset) {
        // 点击区域设置类型，则选择区域
        Fragment targetFragment = AreaListFragment.newInstance(mapName);
        Bundle args = new Bundle();
        // The tapped subset goes into the new fragment's arguments under INDEX_KEY; the map id
        // goes through newInstance.
        args.putSerializable(AreaListFragment.INDEX_KEY, subset);
        targetFragment.setArguments(args);
        activity.replaceFragment(android.R.id.content, targetFragment, true);
    }
}
