/*
 * Holds a position with boxed x, y and a, which stay null when the no-argument constructor is
 * used, and int fields t and invalid that default to 0.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class SinglePos implements Serializable {

    private Integer x;

    private Integer y;

    private Integer a;

    private int t;

    private int invalid = 0x0;

    public Integer getA() {
        return a;
    }

    public int getInvalid() {
        return invalid;
    }

    public int getT() {
        return t;
    }

    /**
     * Returns the boxed value, which may be null; assigning it to an int then throws
     * NullPointerException.
     */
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

    public void setT(int t) {
        this.t = t;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    /**
     * Boxes both coordinates and leaves a null.
     */
    public SinglePos(int x, int y) {
        this.x = Integer.valueOf(x);
        this.y = Integer.valueOf(y);
    }
    public SinglePos() {
    }
}
