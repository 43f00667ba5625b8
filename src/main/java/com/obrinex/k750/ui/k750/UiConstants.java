/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.k750.ui.k750;

public final class UiConstants {
}
