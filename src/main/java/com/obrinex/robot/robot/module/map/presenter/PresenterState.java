/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.obrinex.robot.robot.module.map.presenter;

public class PresenterState {
}
