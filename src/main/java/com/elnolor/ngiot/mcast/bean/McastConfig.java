/*
 * Empty marker configuration that lets multicast settings pass through the generic Config
 * parameter.
 */
package com.elnolor.ngiot.mcast.bean;

import com.elnolor.ngiot.techbase.Config;

public class McastConfig implements Config {
}
