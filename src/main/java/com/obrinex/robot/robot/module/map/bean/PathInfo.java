/*
 * Holds one drawn path: raw positions in a copy-on-write list, the derived segment and boundary
 * points, the start and end points, and the vertex being dragged. A new path is enabled.
 */
package com.obrinex.robot.robot.module.map.bean;

import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PathInfo
{

    private boolean enabled;
    /**
     * Unlike segments and boundaries, the constructor does not create this list, so it stays null
     * until setPositions is called.
     */
    public CopyOnWriteArrayList<SinglePos> positions; //数据
    public List<FloatPoint> segments;       //线段
    public List<FloatPoint> boundaries;     //边界线
    public FloatPoint startPoint = null;  //起点
    public FloatPoint endPoint = null;    //终点
    public FloatPoint selectedPoint = null; // vertex being dragged

    public PathInfo()
    {
        this.segments = new ArrayList<>();
        boundaries = new ArrayList<>();
        enabled = true;
    }

    public CopyOnWriteArrayList<SinglePos> getPositions()
    {
        return positions;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setPositions(CopyOnWriteArrayList<SinglePos> positions)
    {
        this.positions = positions;
    }
}
