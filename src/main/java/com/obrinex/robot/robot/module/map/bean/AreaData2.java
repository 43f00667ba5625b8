/*
 * Holds one map area as a list of float points plus an optional list of protocol positions, with
 * an id and a selection flag. The point count alone decides whether the area reads as a line or a
 * rectangle.
 */
package com.obrinex.robot.robot.module.map.bean;

import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class AreaData2
{
    /**
     * Stays "-1" until setId is called.
     */
    private String id = "-1";
    private boolean selected;
    private List<FloatPoint> points = new ArrayList<>();
    private ArrayList<SinglePos> positions;

    public List<FloatPoint> getPoints()
    {
        return points;
    }

    public ArrayList<SinglePos> getPositions()
    {
        return positions;
    }

    public String getId()
    {
        return id;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean isLine()
    {
        // A line needs exactly two points and a rectangle exactly four, so any other count is
        // neither.
        return points.size() == 2;
    }

    public boolean isRect()
    {
        return points.size() == 4;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setPoints(List<FloatPoint> points)
    {
        this.points = points;
    }

    public void setPositions(ArrayList<SinglePos> positions)
    {
        this.positions = positions;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
