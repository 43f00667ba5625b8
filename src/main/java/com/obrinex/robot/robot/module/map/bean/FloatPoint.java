/*
 * Plain mutable pair of float coordinates, built either at zero or from both values at once.
 */
package com.obrinex.robot.robot.module.map.bean;

public class FloatPoint
{
    float x;
    float y;

    public FloatPoint()
    {
    }


    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }


    public FloatPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }


}
