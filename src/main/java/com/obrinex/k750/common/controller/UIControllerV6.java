/*
 * Extends the V5 bar with manual types, MapMgr and LeftClean by default, whose visibility callers
 * set through setViewVisibility instead of the state deciding it. visibilityMap keeps the last
 * value set for each manual type, starting at GONE. On each state update, onViewsUpdated reapplies
 * the stored value to the manual types the new state lists and hides the rest. findViews builds
 * the map before the views are bound, and setManualTypes rebuilds it, which discards the stored
 * values.
 */
package com.obrinex.k750.common.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.k750.common.controller.UIControllerEnum.State;
import com.obrinex.k750.common.controller.UIControllerEnum.ViewType;

import java.util.HashMap;
import java.util.Map;

import logging.LogUtil;

public class UIControllerV6 extends UIControllerV5 {
    private static final String TAG4;
    /**
     * Holds the last visibility per manual type; only setViewVisibility and initVisibilityMap
     * write it.
     */
    protected Map<ViewType, Integer> visibilityMap;
    /**
     * Each constructor assigns this after super returns.
     */
    protected ViewType[] manualTypes;

    public UIControllerV6(@NonNull Context context) {
        super(context);
        this.manualTypes = new ViewType[]{ViewType.MapMgr, ViewType.LeftClean};
    }

    public UIControllerV6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.manualTypes = new ViewType[]{ViewType.MapMgr, ViewType.LeftClean};
    }

    public UIControllerV6(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.manualTypes = new ViewType[]{ViewType.MapMgr, ViewType.LeftClean};
    }

    @Override
    protected void onViewsUpdated(State state, ViewType[] types) {
        ViewType[] manual = this.manualTypes;
        int count = manual.length;

        for (int idx = 0; idx < count; ++idx) {
            ViewType type = manual[idx];
            if (this.containsType(types, type)) {
                LogUtil.d(TAG4, "=== " + type + " manual change " + state);

                // If the map has no entry, unboxing the null throws, and the catch leaves the view
                // as updateState set it, that is visible.
                try {
                    int visibility = this.visibilityMap.get(type);
                    LogUtil.d(TAG4, "=== " + type + " manual change " + state + " visible " + visibility);
                    View view = this.viewForType(type);
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                } catch (Exception e) {
                    // No stored visibility for this type
                }
            } else {
                // Also hides manual types missing from init's list, which hideAllViews never
                // touches.
                View view = this.viewForType(type);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds a new map each time, with every manual type set to 8 (GONE), so manual views stay
     * hidden until setViewVisibility runs.
     */
    protected void initVisibilityMap() {
        this.visibilityMap = new HashMap<>();
        if (this.manualTypes != null && this.manualTypes.length > 0) {
            ViewType[] types = this.manualTypes;
            int count = types.length;

            for (int idx = 0; idx < count; ++idx) {
                ViewType type = types[idx];
                this.visibilityMap.put(type, new Integer(8));
            }
        }

    }

    @Override
    protected void findViews() {
        // Builds the map before the views are bound, so it exists before any state change reaches
        // onViewsUpdated.
        this.initVisibilityMap();
        super.findViews();
    }

    /**
     * Stores the value only for a manual type, at its first match, but applies it to the view for
     * any type. Non-manual types lose it on the next state change.
     */
    @Override
    public void setViewVisibility(ViewType type, int visibility) {
        ViewType[] types = this.manualTypes;
        int count = types.length;

        int idx;
        for (idx = 0; idx < count; ++idx) {
            ViewType manualType = types[idx];
            if (manualType.equals(type)) {
                this.visibilityMap.put(manualType, new Integer(visibility));
                break;
            }
        }

        View view = this.viewForType(type);
        if (view != null) {
            view.setVisibility(visibility);
        }

    }

    /**
     * Replaces the list and resets every stored value to GONE. Calling it with no arguments gives
     * an empty array, after which onViewsUpdated does nothing.
     */
    public void setManualTypes(ViewType... types) {
        this.manualTypes = types;
        this.initVisibilityMap();
    }

    static {
        TAG4 = "UIControllerV6";
    }
}
