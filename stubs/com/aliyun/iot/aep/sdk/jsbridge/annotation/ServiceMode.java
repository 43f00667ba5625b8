/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): how a bridge service's
 * instances are made; ALWAYS_NEW, a new one for each page.
 */
package com.aliyun.iot.aep.sdk.jsbridge.annotation;

public enum ServiceMode {
    ALWAYS_NEW
}
