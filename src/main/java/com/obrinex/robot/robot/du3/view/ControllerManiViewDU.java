/*
 * Compound view that inflates the DU controller layout into itself. It exposes its clean-times
 * picker, its top status view's name, the mode labels and the supported action types.
 */
package com.obrinex.robot.robot.du3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.view.CleanTimesPicker;
import com.obrinex.robot.view.TopStatusView;

public class ControllerManiViewDU extends RelativeLayout {

    protected Context context;
    private CleanTimesPicker timesPicker;
    private TopStatusView topStatusView;


    public ControllerManiViewDU(Context context) {
        this(context, null);
    }

    public ControllerManiViewDU(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerManiViewDU(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews runs from the constructor, so an override runs before the subclass's own field
        // initializers.
        initViews();
    }

    protected void initViews() {
        LayoutInflater li = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's root params are ignored and addView sets both
        // sizes to -1, MATCH_PARENT.
        View root = li.inflate(AppResources.layout.du_controller_view, null);
        addView(root, -1, -1);
        topStatusView = root.findViewById(AppResources.id.status);
        timesPicker = root.findViewById(AppResources.id.times_pick);
    }

    public CleanTimesPicker getCleanTimesPicker() {
        return timesPicker;
    }

    public void setDeebotName(String name) {
        // topStatusView comes from the inflated layout, so a layout without the status id leaves
        // it null.
        topStatusView.setDeebotName(name);
    }

    public String[] getModes() {

        // Labels for area, auto and custom, in that order, loaded from the language loader on each
        // call.
        return new String[]{
                MultiLangBuilder.getLoader().getString("clean_mode_area"),
                MultiLangBuilder.getLoader().getString("clean_mode_auto"),
                MultiLangBuilder.getLoader().getString("clean_mode_custom"),
                };
    }

    public UIControllerEnum.ViewType[] getSupportViewTypes() {

        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopGoCharge,
        };
    }
}
