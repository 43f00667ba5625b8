/*
 * Empty class with no fields or methods.
 */
package com.obrinex.robot.robot.module.map.presenter;

public class MapUtils {
}
