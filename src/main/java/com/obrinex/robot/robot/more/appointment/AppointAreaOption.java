/*
 * An appointment option that offers automatic and spot-area cleaning. For the spot-area type it
 * shows an area row. Tapping that row opens an area-picker screen and passes it the robot model
 * and the ids chosen so far. The chosen ids are kept in a list that callers read and replace
 * through the getter and setter.
 */
package com.obrinex.robot.robot.more.appointment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.R;

import java.util.ArrayList;

public class AppointAreaOption extends AppointOptionBase {
    @Override
    public AppointCleanType[] getSupportedTypes() {
        // Adds SPOT_AREA to the AUTO-only list that the base class returns.
        return new AppointCleanType[]{AppointCleanType.AUTO, AppointCleanType.SPOT_AREA};
    }

    public AppointAreaOption(int maxSelect) {
        super(maxSelect);
    }

    @Override
    public void updateAreaView(Activity activity, AppointCleanType type) {
        if (AppointCleanType.SPOT_AREA.equals(type)) {
            // Without a robot model the method returns before touching the row, so the row keeps
            // whatever visibility it already had.
            if (TextUtils.isEmpty(robotModel))
                return;
            activity.findViewById(R.id.ll_appoint_area).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ll_appoint_area).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The LDS-mode flag inherited from the base class decides which of the two
                    // picker activities opens.
                    if (isLdsMode()) {
                        intent = new Intent(activity, AreaSelectLDSActivity.class);
                    } else {
                        intent = new Intent(activity, AreaSelectActivity.class);
                    }
                    intent.putExtra("robotModel", robotModel);
                    // Seeds the picker with the current selection, which stays null until
                    // setSelectedIds has been called.
                    intent.putExtra("selectIdList", selectedIds);
                    // Request code 0; the activity's own onActivityResult has to handle the
                    // picker's reply.
                    activity.startActivityForResult(intent, 0);
                }
            });
        } else
            activity.findViewById(R.id.ll_appoint_area).setVisibility(View.GONE);
    }

    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    private ArrayList<String> selectedIds;

    /**
     * Passes the multi-select flag on to the base class, which then applies maxSelect through its
     * one-argument constructor.
     */
    public AppointAreaOption(int maxSelect, boolean multiSelect) {
        super(maxSelect, multiSelect);
    }

}
