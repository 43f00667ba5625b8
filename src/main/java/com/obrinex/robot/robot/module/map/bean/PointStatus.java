/*
 * Mutable float point with a byte kind and an enabled flag. kind stays 0 and enabled stays false
 * until their setters are called, including after the two-argument constructor.
 */
package com.obrinex.robot.robot.module.map.bean;

public class PointStatus
{
    private float x,y;
    private byte kind;
    private boolean enabled;

    public PointStatus()
    {
    }

    public byte getKind()
    {
        return kind;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setKind(byte kind)
    {
        this.kind = kind;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public PointStatus(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

}
