/*
 * Public mutable trace sample holding coordinates, a byte kind and an enabled flag.
 */
package com.obrinex.basic_map.bean;

public class TracePoint2 {

    public float x;

    public float y;

    public byte kind;

    public boolean enabled;
}
