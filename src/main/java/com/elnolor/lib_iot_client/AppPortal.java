/*
 * The three portals the app can sign in through, one of which changes the login app name.
 */
package com.elnolor.lib_iot_client;

public enum AppPortal {
    ECOSPHERE, //国内门户
    ECO_GLOBAL, //全球门户
    ECO_BRIRONIA;
}
