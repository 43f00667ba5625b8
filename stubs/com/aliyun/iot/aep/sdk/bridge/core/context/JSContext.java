/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): the page a bridge call
 * comes from; the services here read nothing from it.
 */
package com.aliyun.iot.aep.sdk.bridge.core.context;

public class JSContext {
}
