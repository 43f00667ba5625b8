/*
 * Keeps a map's points in two lists: originPoints as last set, and editPoints, a working copy made
 * when editing starts, with the editing flag choosing which one getPoints and findPointByPid read.
 * Pid -1 is reserved for a synthetic point built from basePos. New points and a pid-keyed map are
 * collected separately and reset each time editing starts.
 */
package com.obrinex.k750.module.map.viewmodel;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;

public class PointModel {
    private boolean editing = false;

    private SinglePos basePos;
    private ArrayList<MapPoints.PointValue> originPoints = new ArrayList<>();
    private ArrayList<MapPoints.PointValue> editPoints = new ArrayList<>();
    private HashMap<Integer, MapPoints.PointValue> pointById = new HashMap<>();
    private ArrayList<MapPoints.PointValue> newPoints = new ArrayList<>();


    /**
     * Builds a fresh PointValue with pid -1 from basePos on every call, or returns null when no
     * base position is set.
     */
    private MapPoints.PointValue createBasePoint() {
        if (getBasePos() != null) {
            return new MapPoints.PointValue(-1, getBasePos().getX(), getBasePos().getY());
        }
        return null;
    }

    public void addNewPoint(MapPoints.PointValue pointValue) {
        newPoints.add(pointValue);
    }

    /**
     * A later point with the same pid replaces the earlier entry.
     */
    public void putPointById(MapPoints.PointValue nptn){
       if (pointById != null) {
           pointById.put(nptn.getPid(), nptn);
       }
    }

    public void addOriginPoint(MapPoints.PointValue pointValue) {
        originPoints.add(pointValue);
    }


    public ArrayList<MapPoints.PointValue> getNewPoints() {
        return newPoints;
    }



    public HashMap<Integer, MapPoints.PointValue> getPointById() {
        return pointById;
    }


    public SinglePos getBasePos() {
        return basePos;
    }

    /**
     * Null when there is no base position or no converter; otherwise basePos is truncated to int
     * map coordinates and converted to view coordinates.
     */
    public PhonePosition toPhonePosition(MapDataConverter mapDataConverter) {
        if (getBasePos() == null) {
            return null;
        }
        if (mapDataConverter != null) {
            return new PhonePosition(mapDataConverter.mapXToView(getBasePos().getX().intValue()), mapDataConverter.mapYToView(getBasePos().getY().intValue()));
        }
        return null;
    }

    /**
     * Pid -1 never searches the lists and yields the base point instead, so a stored point with
     * pid -1 is not reachable here.
     */
    public MapPoints.PointValue getPoint(int pid) {
        if (pid == -1) {
            return createBasePoint();
        }
        return findPointByPid(pid);
    }

    public ArrayList<MapPoints.PointValue> getPoints() {
        ArrayList<MapPoints.PointValue>  source = isEditing() ? editPoints : originPoints;
        return source != null ? source : new ArrayList<>();
    }

    /**
     * Linear scan that returns the first point with this pid in the list the editing flag selects,
     * or null.
     */
    public MapPoints.PointValue findPointByPid(int pid) {
        ArrayList<MapPoints.PointValue> source = isEditing() ? editPoints : originPoints;
        if (source != null) {
            for (MapPoints.PointValue point : source) {
                if (pid == point.getPid()) {
                    return point;
                }
            }
        }
        return null;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Touches only the working copy; removal matches by equals and drops the first occurrence.
     */
    public void removeEditPoint(MapPoints.PointValue pointValue) {
        editPoints.remove(pointValue);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        if (editing) {
            //进入编辑模式
            editPoints = (ArrayList) originPoints.clone();
            pointById.clear();
            newPoints.clear();
        } else {
            // Leaving edit mode discards the working copy without writing it back; pointById and
            // newPoints are kept until editing starts again.
            editPoints.clear();
        }
    }

    public void setBasePos(SinglePos basePos) {
        this.basePos = basePos;
    }

    /**
     * Replaces the reference; while editing, the working copy still reflects the list cloned on
     * entry.
     */
    public void setOriginPoints(ArrayList<MapPoints.PointValue> originPoints) {
        this.originPoints = originPoints;
    }
}
