/*
 * Describes one virtual wall as a list of PhonePosition corners plus an id, an edit flag, a type
 * and a SinglePos list. The corner count decides the shape: two corners make a line and four make
 * a rectangle. clone copies the corners one by one and shares every other field with the original.
 */
package com.obrinex.basic_map_v2.bean;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class VirtualWall implements Cloneable {
    private String vid = "-1";
    private List<PhonePosition> points = new ArrayList<>();
    private boolean isEditMode;
    private int virtualWallType;
    private ArrayList<SinglePos> singlePosList;

    public List<PhonePosition> getPoints() {
        return points;
    }


    /**
     * Starts from the first corner and takes the largest x and smallest y, e.g. (1,5),(4,2) gives
     * (4,2). A null list gives (MAX_VALUE, MAX_VALUE); an empty list makes get(0) throw.
     */
    public PhonePosition getRightTopPoints() {
        if (points != null) {
            PhonePosition phonePosition = new PhonePosition(points.get(0).getX(), points.get(0).getY());
            for (PhonePosition point : points) {
                if (phonePosition.getX() < point.getX()) {
                    phonePosition.setX(point.getX());
                }
                if (phonePosition.getY() > point.getY()) {
                    phonePosition.setY(point.getY());
                }
            }
            return phonePosition;
        }
        return new PhonePosition(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }


    public ArrayList<SinglePos> getSinglePosList() {
        return singlePosList;
    }

    public String getVid() {
        return vid;
    }

    public int getVirtualWallType() {
        return virtualWallType;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isLineVirtualWall() {
        return points.size() == 2;
    }

    public boolean isRectangleVirtualWall() {
        return points.size() == 4;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }


    /**
     * Stores the given list itself, so later changes made by the caller show in this wall.
     */
    public void setPhonePoints(List<PhonePosition> phonePoints) {
        this.points = phonePoints;
    }

    public void setSinglePosList(ArrayList<SinglePos> singlePosList) {
        this.singlePosList = singlePosList;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVirtualWallType(int virtualWallType) {
        this.virtualWallType = virtualWallType;
    }

    /**
     * 深度克隆
     */
    @Override
    public VirtualWall clone() {
        try {
            // super.clone copies fields shallowly. Only points is then replaced with per-element
            // clones, so singlePosList stays shared with the original.
            VirtualWall virtualWall = (VirtualWall) super.clone();
            ArrayList<PhonePosition> newPoints = new ArrayList<>();
            // A null points list stays null in the copy.
            if (this.points == null) {
                return virtualWall;
            }
            for (PhonePosition point : this.points) {
                newPoints.add(point.clone());
            }
            virtualWall.setPhonePoints(newPoints);
            return virtualWall;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
