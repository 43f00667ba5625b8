/*
 * Final class with no members; it holds no code or state.
 */
package com.obrinex.utils;

public final class EmptyUtils {
}
