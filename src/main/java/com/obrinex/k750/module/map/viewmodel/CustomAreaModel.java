/*
 * Holds the user's custom areas plus four flags (locked, visible, completed, drawing) that callers
 * set and read, none of which affects the others or the list. updatePhonePoints turns each area's
 * two stored map corners into four screen corners, and an area's phone points only change when it
 * is called again.
 */
package com.obrinex.k750.module.map.viewmodel;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

public class CustomAreaModel {
    // 所有的区域
    public ArrayList<CustomData> areas = new ArrayList<>();
    // 是否锁定区域不允许改变
    private boolean locked;
    private boolean visible = false;
    public boolean isVisible() {
        return visible;
    }

    public void clearAreas() {
        areas.clear();
    }

    public ArrayList<CustomData> getAreas() {
        return areas;
    }

    public boolean isCompleted() {
        return completed;
    }

    private boolean completed = false;

    private boolean drawing = false;

    public boolean isDrawing() {
        return drawing;
    }

    public boolean isLocked() {
        return locked;
    }

    //利用地图坐标转换地图上的手机坐标
    public void updatePhonePoints(MapDataConverter mapDataConverter) {
        if (areas.size() == 0) {
            return;
        }
        for (CustomData area : areas) {
            // Areas that are null, have no points or don't hold exactly two corners are skipped
            // and keep whatever phone points they already had.
            if (area != null && area.customPoints != null && area.customPoints.size() == 2) {
                SinglePos pos1 = area.customPoints.get(0);
                SinglePos pos2 = area.customPoints.get(1);

                // Cleared first so repeated calls replace the four corners instead of appending
                // more.
                area.customEreaPhonePoints.clear();
                // The two stored points are opposite corners, and the four outputs walk the
                // rectangle as (x1,y1), (x1,y2), (x2,y2), (x2,y1); corners (10,20) and (30,40)
                // give (10,20), (10,40), (30,40), (30,20) before view conversion, with values
                // truncated to int both before and after converting.
                int phoneX1 = (int) mapDataConverter.mapXToView(pos1.getX().intValue());
                int phoneY1 = (int) mapDataConverter.mapYToView(pos1.getY().intValue());
                area.customEreaPhonePoints.add(new PhonePosition(phoneX1, phoneY1));

                int phoneX2 = (int)mapDataConverter.mapXToView(pos1.getX().intValue());
                int phoneY2 = (int)mapDataConverter.mapYToView(pos2.getY().intValue());
                area.customEreaPhonePoints.add(new PhonePosition(phoneX2,phoneY2));

                int phoneX3 = (int)mapDataConverter.mapXToView(pos2.getX().intValue());
                int phoneY3 = (int)mapDataConverter.mapYToView(pos2.getY().intValue());
                area.customEreaPhonePoints.add(new PhonePosition(phoneX3,phoneY3));


                int phoneX4 = (int)mapDataConverter.mapXToView(pos2.getX().intValue());
                int phoneY4 = (int)mapDataConverter.mapYToView(pos1.getY().intValue());
                area.customEreaPhonePoints.add(new PhonePosition(phoneX4,phoneY4));
            }
        }
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    /**
     * Replaces the list reference itself, so the caller's list is shared from then on, just as
     * getAreas hands out the live list.
     */
    public void setAreas(ArrayList<CustomData> areas) {
        this.areas = areas;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
