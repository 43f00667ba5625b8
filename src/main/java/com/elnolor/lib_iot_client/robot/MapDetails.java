package com.elnolor.lib_iot_client.robot;

import java.util.List;

public class MapDetails {
    public Object /*?*/ mid;
    public Object /*?*/ name;
    public List<Position> pointSet;
    public int p;
}
