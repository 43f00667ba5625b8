/*
 * Mutable point with float coordinates and an optional name, used as an area vertex. clone returns
 * a field-by-field copy, which is enough because the fields are primitives and an immutable
 * String. offset moves the point in place by adding dx and dy, so every holder of the same
 * instance sees the shift.
 */
package com.obrinex.basic_map.bean;

public class MapPoint implements Cloneable{

    float x;
    float y;
    String name;

    public MapPoint() {
    }

    public MapPoint clone() {
        try {
            return (MapPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

    }

    public String getName() {
        return name;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }


    public void offset(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public MapPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public MapPoint(float x, float y, String name) {
        this.x = x;
        this.y = y;
        this.name = name;
    }

}
