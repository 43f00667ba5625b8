/*
 * Describes one virtual wall: an id that starts at -1, the time it was added, its Position points,
 * and an edit-mode flag. The number of points alone decides the wall's shape.
 */
package com.obrinex.k750.module.map.bean;

import com.elnolor.lib_iot_client.robot.Position;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：配置虚拟墙使用的信息实体类<p>
 */
public class IOTVirtualWall implements Serializable {
    /**
     * 虚拟墙的唯一ID
     */
    private int vid = -1;
    /**
     * 添加虚拟墙的时间
     */
    private long addTime;
    /**
     * 虚拟墙的点坐标,两个点为线段式,四个点为矩形
     */
    private List<Position> points = new ArrayList<>();
    /**
     * 标识虚拟墙是否处于可编辑状态
     */
    private boolean isEditMode;

    public long getAddTime() {
        return addTime;
    }

    /**
     * Returns the stored list itself, so changing it changes this wall's shape.
     */
    public List<Position> getPoints() {
        return points;
    }

    public int getVid() {
        return vid;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isLineVirtualWall() {
        // Two points mean a line and four mean a rectangle. Any other count, including the empty
        // starting list, is neither.
        int size = points.size();
        return size == 2;
    }

    public boolean isRectangleVirtualWall() {
        int size = points.size();
        return size == 4;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public IOTVirtualWall setPoints(List<Position> points) {
        this.points = points;
        return this;
    }

    public IOTVirtualWall setVid(int vid) {
        this.vid = vid;
        return this;
    }
}
