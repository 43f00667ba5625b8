/*
 * Final class that declares no members, so it holds no constants.
 */
package com.elnolor.h5_bridge.constants;

public final class BridgeConstants {
}
