/*
 * Extends the v3 controller so that showing or hiding it also toggles the views tied to its
 * current state. setupModes first runs the normal setup, then installs a VisibilityInterceptor
 * whose onShow and onHide call setStateViewVisibility with VISIBLE or INVISIBLE. That method maps
 * the inherited state to a UIState and changes only the views whose types are in both that UIState
 * and the controller's configured viewTypes.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.robot.module.controller.UIControllerEnum.State;
import com.obrinex.robot.robot.module.controller.UIControllerEnum.ViewType;

import java.util.List;

public class UIControllerV3Temp extends UIControllerV3 {

    public UIControllerV3Temp(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setupModes(UIControllerEnum.ViewType[] viewTypes, List<String> textList, int selectedIndex, @NonNull ControllerActionListener listener) {
        super.setupModes(viewTypes, textList, selectedIndex, listener);

        // The interceptor is set after super.setupModes. The inherited state field is read each
        // time onShow or onHide runs, not when the interceptor is created, so the toggled views
        // follow the state current at that moment.
        setInterceptor(new VisibilityInterceptor() {
            @Override
            public void onShow() {
                setStateViewVisibility(state, View.VISIBLE);
            }

            @Override
            public void onHide() {
                // INVISIBLE hides the views but keeps their layout space, unlike GONE.
                setStateViewVisibility(state, View.INVISIBLE);
            }
        });
    }

    /**
     * Sets the visibility of each view that belongs to the given state and was configured on this
     * controller.
     */
    protected void setStateViewVisibility(State state, int visibility) {
        UIControllerEnum.UIState targetstate = UIControllerEnum.UIState.findWithState(state);
        // States with no matching UIState leave every view unchanged.
        if (targetstate == null) {
            return;
        }
        ViewType[] types = targetstate.getViewTypes();
        for (ViewType type : types) {
            // A type listed by the state but missing from viewTypes is skipped. If viewTypes holds
            // a type twice, the same view is simply set twice.
            for (ViewType itemType : this.viewTypes) {
                if (type.equals(itemType)) {
                    View itemView = getViewForType(type);
                    if (itemView != null) {
                        itemView.setVisibility(visibility);
                    }
                }
            }
        }
    }

    public UIControllerV3Temp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV3Temp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
