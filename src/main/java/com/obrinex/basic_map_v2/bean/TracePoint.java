/*
 * Mutable trace point: float coordinates, a link-to-previous flag and a type byte.
 */
package com.obrinex.basic_map_v2.bean;

public class TracePoint{
    public float x, y;
    public boolean connectedWithPrevious;
    public byte type;

}
