/*
 * Final, empty class: it declares no members and cannot be subclassed.
 */
package com.obrinex.ui.base;

public final class BaseUtils {
}
