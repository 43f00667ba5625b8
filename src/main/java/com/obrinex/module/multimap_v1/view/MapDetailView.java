package com.obrinex.module.multimap_v1.view;

import android.content.Context;
import android.view.View;

import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.presenter.MapLayoutManager;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

/** What the wall editor (VWallViewManager) asks of the map detail page's wall presenter. */
public interface MapDetailView {
    /** Whether the map edited is the one the robot uses. */
    boolean isUsing();

    MapLayoutManager getEditor();

    void showToast(String msg);

    /** Shows the page's loading dialog. */
    void closePage();

    /** Hides the page's loading dialog. */
    void finishFragment();

    Context getContext();

    View getView();

    String getMid();

    void setMapMode(MapMode mapMode);

    void applyClean(Clean clean);

    CleanInfo getCleanInfo();
}
