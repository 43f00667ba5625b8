/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.robot.netconfig;

public final class NetConfigHolder {
}
