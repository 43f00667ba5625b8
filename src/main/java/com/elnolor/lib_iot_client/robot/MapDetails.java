/*
 * Holds mid, name, p and a list of Position points, and the list may be null.
 */
package com.elnolor.lib_iot_client.robot;

import java.util.List;

public class MapDetails {
    public int mid;
    public String name;
    public List<Position> pointSet;
    public int p;
}
