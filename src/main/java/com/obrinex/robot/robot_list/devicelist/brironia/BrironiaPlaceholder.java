/*
 * An empty final class with no fields or methods.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

public final class BrironiaPlaceholder {}
