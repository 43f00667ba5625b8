/*
 * Holds a map set's type, its MapDetails list and msid.
 */
package com.elnolor.lib_iot_client.robot;

import java.util.List;

public class MapSet {
    public MapSetType mapSetType;
    public List<MapDetails> maps;
    public String msid;
}
