/*
 * Describes one area shape as a list of Position vertices with a numeric id, an int type and a
 * selection flag. The vertex count decides line versus rectangle, and setPoints and setType return
 * this so they can be chained.
 */
package com.obrinex.robot.robot.module.map.bean;

import com.elnolor.lib_iot_client.robot.Position;

import java.util.ArrayList;
import java.util.List;

public class AreaShape
{
    private long id;
    private boolean selected;
    /**
     * Stays -1 until setType is called.
     */
    private int type = -1;
    private List<Position> points = new ArrayList<>();

    public long getId()
    {
        return id;
    }

    public List<Position> getPoints()
    {
        return points;
    }

    public int getType()
    {
        return type;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Exactly two vertices count as a line, just as isRect counts four.
     */
    public boolean isLine()
    {
        return points.size() == 2;
    }

    public boolean isRect()
    {
        return points.size() == 4;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public AreaShape setPoints(List<Position> points)
    {
        this.points = points;
        return this;
    }

    public AreaShape setType(int type)
    {
        this.type = type;
        return this;
    }
}
