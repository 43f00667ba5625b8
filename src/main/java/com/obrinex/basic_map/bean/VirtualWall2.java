package com.obrinex.basic_map.bean;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

/**
 * A virtual wall or no-go area of the v1 wall views: AreaInfo2's corners on the drawn map (two for
 * a wall line, four for a rectangle), its corners in robot units and its id, with its name and
 * whether it is being edited.
 */
public class VirtualWall2 extends AreaInfo2 {
    private String name;
    private boolean editable;

    public List<MapPoint> getMapPoints() {
        return getPoints();
    }

    public ArrayList<SinglePos> getPosList() {
        return getVWallPositions();
    }

    public void setPosList(ArrayList<SinglePos> posList) {
        setVWallPositions(posList);
    }

    public boolean isLine() {
        return hasTwoPoints();
    }

    public boolean isRect() {
        return hasFourPoints();
    }

    public boolean isRectangle() {
        return isRect();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getId() {
        return getAreaId();
    }

    public void setId(String id) {
        setAreaId(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
