/*
 * Describes one map area as an id (defaulting to "-1"), a list of MapPoint vertices, the
 * virtual-wall positions it came from, an integer type and a selection flag. clone copies the
 * object field by field and then gives the copy its own cloned MapPoint objects. As a result,
 * moving vertices on one side leaves the other unchanged, while the vWallPositions list stays
 * shared. getCorner folds the vertices into one extreme point.
 */
package com.obrinex.basic_map.bean;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class AreaInfo2 implements Cloneable{

    private String areaId = "-1";
    private List<MapPoint> points = new ArrayList();
    private ArrayList<SinglePos> vWallPositions;
    private int type;
    private boolean selected;

    public AreaInfo2 clone() {
        try {
            AreaInfo2 cloned = (AreaInfo2) super.clone();
            ArrayList<MapPoint> deepClonedPoints = new ArrayList<>();
            // With no point list, the copy also keeps a null list. An empty list yields a copy
            // with a new empty list.
            if (points == null) {
                return cloned;
            }
            for (MapPoint p: points) {
                deepClonedPoints.add(p.clone());
            }
            cloned.points = deepClonedPoints;
            return cloned;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

    }


    public List<MapPoint> getPoints() {
        return points;
    }

    // point with the largest x and the smallest y of the area
    public MapPoint getCorner() {
        // An empty but non-null list fails at get(0); only a null list gets the Integer.MAX_VALUE
        // sentinel. Example: vertices (10,40), (30,50), (20,5) start the scan at (10,40), raise x
        // to 30, then lower y to 5. The result is (30,5), which is not itself a vertex.
        if (points != null) {
            MapPoint point = new MapPoint(points.get(0).getX(), points.get(0).getY());
            for (MapPoint p: points) {
                if (point.getX() < p.getX()) {
                    point.setX(p.getX());
                }
                if (point.getY() > p.getY()) {
                    point.setY(p.getY());
                }
            }
            return point;
        } else {
            return new MapPoint(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }


    public ArrayList<SinglePos> getVWallPositions() {
        return vWallPositions;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }


    public boolean hasTwoPoints() {
        return points.size() == 2;
    }

    public boolean hasFourPoints() {
        return points.size() == 4;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setPoints(List<MapPoint> points) {
        this.points = points;
    }

    public void setVWallPositions(ArrayList<SinglePos> vWallPositions) {
        this.vWallPositions = vWallPositions;
    }


    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setType(int type) {
        this.type = type;
    }


}
