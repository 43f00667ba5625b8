/*
 * Methods a multimap view offers its presenter: access to the presenter, context, root view,
 * readiness, map id and clean info, plus commands to refresh, close, show a clean record, switch
 * map mode and set the title.
 */
package com.obrinex.module.multimap_v1.view;

import android.content.Context;
import android.view.View;

import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.presenter.MapViewController;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

/**
 * 地图mvp view层
 */
public interface MultiMapView {

    MapViewController getPresenter();

    void close();

    Context getContext();

    View getView();

    boolean isReady();

    void refresh();

    void showClean(Clean cleanBean);

    void setMapMode(MapMode mode);

    String getMapId();

    CleanInfo getCleanInfo();

    // 设置 title
    void setTitle(String title);
}
