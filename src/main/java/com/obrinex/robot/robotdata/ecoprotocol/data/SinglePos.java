/*
 * Holds boxed x, y and a values plus an int invalid flag that defaults to 0. The int constructor
 * fills x and y and leaves a null.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class SinglePos implements Serializable{
    private Integer x;
    private Integer y;
    private Integer a;
    // 充电点状态标志：0:正常  1:无效
    private int invalid = 0;

    public SinglePos() {
    }

    public SinglePos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Integer getA() {
        return a;
    }

    /**
     * Primitive, so an unset flag reads 0 rather than null.
     */
    public int getInvalid() {
        return invalid;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    public void setA(Integer a) {
        this.a = a;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }
}
