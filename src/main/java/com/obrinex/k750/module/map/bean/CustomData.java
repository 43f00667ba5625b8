/*
 * Keeps custom-cleaning edit state for the map. It holds a copy-on-write list of SinglePos points,
 * PhonePosition lists for the area being created and the touch gesture, the points marked for
 * deletion or dragging, and an edit flag.
 */
package com.obrinex.k750.module.map.bean;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomData implements Serializable {
    /**
     * customPoints stays null until setCustomPoints is called, unlike the two lists below, which
     * start empty.
     */
    public CopyOnWriteArrayList<SinglePos> customPoints;

    public List<PhonePosition> customEreaPhonePoints = new ArrayList<>(); //创建数据
    public List<PhonePosition> beganTouchPoints = new ArrayList<>(); //手势点

    private boolean isCustomEdit = false;
    public PhonePosition deleteEreaPoint = null;
    public PhonePosition dragEreaPoint = null;

    public CopyOnWriteArrayList<SinglePos> getCustomPoints() {
        return customPoints;
    }

    public boolean isCustomEdit() {
        return isCustomEdit;
    }

    public void setCustomEdit(boolean customEdit) {
        isCustomEdit = customEdit;
    }

    public void setCustomPoints(CopyOnWriteArrayList<SinglePos> customPoints) {
        this.customPoints = customPoints;
    }
}
