/*
 * Extends the V5 controller so that some button types keep a visibility set by the caller instead
 * of being shown automatically. For the types in manualTypes (by default MapMgr and LeftClean),
 * setViewVisibility stores the last requested visibility in visibilityMap. After each state
 * change, onViewsUpdated applies that stored value when the state allows the type and hides the
 * view otherwise. The map starts with every manual type GONE and is rebuilt by bindViews and
 * setManualTypes.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class UIControllerV6 extends UIControllerV5 {
    private static final String TAG = "UIControllerV6";

    public UIControllerV6(@NonNull Context context) {
        super(context);
    }

    public UIControllerV6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV6(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected UIControllerEnum.ViewType[] manualTypes = new UIControllerEnum.ViewType[]{
            UIControllerEnum.ViewType.MapMgr,
            UIControllerEnum.ViewType.LeftClean};
    protected Map<UIControllerEnum.ViewType, Integer> visibilityMap;

    @Override
    protected void onViewsUpdated(UIControllerEnum.State s, UIControllerEnum.ViewType[] types) {
        // Runs after V5 has shown the allowed types, so it overrides them. Any exception is
        // swallowed, leaving the view as V5 set it.
        for (UIControllerEnum.ViewType c : manualTypes) {
            if (this.containsViewType(types, c)) {
                LogUtil.Logger.log(TAG, "=== " + c + " manual change " + s);
                try {
                    int visible = visibilityMap.get(c);
                    LogUtil.Logger.log(TAG, "=== " + c + " manual change " + s + " visible " + visible);
                    View v = this.getViewForType(c);
                    if (v != null) v.setVisibility(visible);
                } catch (Exception e) {
                }
            } else {
                View v = this.getViewForType(c);
                if (v != null) v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets every manual type to GONE, so earlier setViewVisibility values are lost.
     */
    protected void initVisibilityMap() {
        visibilityMap = new HashMap<>();
        if (manualTypes == null || manualTypes.length <= 0) {
            return;
        }
        for (UIControllerEnum.ViewType c : manualTypes) {
            visibilityMap.put(c, new Integer(View.GONE));
        }
    }

    @Override
    protected void bindViews() {
        // Builds the map before V5 binds the views, so it exists before any state change.
        initVisibilityMap();
        super.bindViews();
    }

    @Override
    public void setViewVisibility(UIControllerEnum.ViewType viewType, int visibility) {
        for (UIControllerEnum.ViewType c : manualTypes) {
            if (c.equals(viewType)) {
                visibilityMap.put(c, new Integer(visibility));
                break;
            }
        }
        View v = this.getViewForType(viewType);
        if (v != null) v.setVisibility(visibility);
    }

    /**
     * Replaces the manual set and resets each stored value to GONE.
     */
    public void setManualTypes(UIControllerEnum.ViewType... vts) {
        manualTypes = vts;
        initVisibilityMap();
    }
}
