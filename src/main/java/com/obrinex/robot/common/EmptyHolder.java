/*
 * An empty final class: no fields or methods, only the implicit public constructor.
 */
package com.obrinex.robot.common;

public final class EmptyHolder {
}
