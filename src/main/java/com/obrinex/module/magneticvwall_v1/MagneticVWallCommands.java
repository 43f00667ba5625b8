/*
 * Holds the action names for reading and writing the setting, the push listener name and the cache
 * key.
 */
package com.obrinex.module.magneticvwall_v1;

public class MagneticVWallCommands {
    public static final String setAction = "setMagneticVW";
    public static final String getAction = "getMagneticVW";
    public static final String listenerName = "onMagneticVW";
    public static final String cacheKey = "CALCED_magneticvw";
}
