/*
 * Declares an empty public class that has no fields or methods.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

public class EmptyMapManageView {
}
