/*
 * Groups four map-build parts, each a separate reference that may be null.
 */
package com.elnolor.lib_iot_client.robot;

public class MapBuildState {
    public MapBuildInfo mapBuildInfo;
    public MapBuildMethod mapMethod;
    public MapBuildReloc mapBuildReloc;
    public MapBuildStatus mapStatus;
}
