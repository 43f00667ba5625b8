/*
 * Declares an empty final class with no members.
 */
package com.obrinex.k850_h5.ui;

public final class UiPlaceholder {
}
