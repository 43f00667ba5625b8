/*
 * Extends UIControllerV5 so that "manual" view types, MapMgr and LeftClean by default, keep the
 * visibility last given through setViewVisibility instead of appearing with each state. After
 * applyState shows a state's views, onStateViewsChanged reapplies each stored visibility for
 * manual types the state lists, and hides the manual types it does not list. Stored visibilities
 * start as GONE and are rebuilt whenever the manual types are replaced, so a manual view stays
 * hidden until setViewVisibility is called for it.
 */
package com.obrinex.u2.common.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class UIControllerV6 extends UIControllerV5 {

    private static final String TAG30 = UIControllerV6.class.getSimpleName();

    protected UIControllerEnum.ViewType[] manualTypes = new UIControllerEnum.ViewType[] {
            UIControllerEnum.ViewType.MapMgr,
            UIControllerEnum.ViewType.LeftClean,
    };

    protected Map<UIControllerEnum.ViewType, Integer> manualVisibilities;

    public UIControllerV6(@NonNull Context context) {
        super(context);
    }

    public UIControllerV6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV6(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onStateViewsChanged(UIControllerEnum.State state, UIControllerEnum.ViewType[] displayViewTypes) {
        for (UIControllerEnum.ViewType viewType : manualTypes) {
            if (containsViewType(displayViewTypes, viewType)) {
                LogUtil.Logger.d(TAG30, "=== " + viewType + " manual change " + state);
                try {
                    // If the map is null or has no entry, unboxing throws and the empty catch
                    // leaves the view as applyState left it, which is visible.
                    int visibility = manualVisibilities.get(viewType);
                    LogUtil.Logger.d(TAG30, "=== " + viewType + " manual change " + state + " visible " + visibility);
                    View view = getViewForType(viewType);
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                } catch (Exception e) {
                }
            } else {
                View view = getViewForType(viewType);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Every manual type starts as GONE; a null or empty manualTypes leaves the map empty.
     */
    protected void resetManualVisibilities() {
        manualVisibilities = new HashMap<>();
        if (manualTypes != null && manualTypes.length > 0) {
            for (UIControllerEnum.ViewType viewType : manualTypes) {
                manualVisibilities.put(viewType, new Integer(View.GONE));
            }
        }
    }

    @Override
    protected void bindViews() {
        // Creates the map before the views are bound, so it exists before any state is applied.
        resetManualVisibilities();
        super.bindViews();
    }

    @Override
    public void setViewVisibility(UIControllerEnum.ViewType viewType, int visibility) {
        // Only manual types are remembered; any other type is set directly and is overwritten by
        // the next state change.
        for (UIControllerEnum.ViewType manualType : manualTypes) {
            if (manualType.equals(viewType)) {
                manualVisibilities.put(manualType, new Integer(visibility));
                break;
            }
        }

        View view = getViewForType(viewType);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Replaces the types and resets every stored visibility to GONE; views already on screen keep
     * their visibility until the next state change.
     */
    public void setManualTypes(UIControllerEnum.ViewType ... types) {
        manualTypes = types;
        resetManualVisibilities();
    }
}
