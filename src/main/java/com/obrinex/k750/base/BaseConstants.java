/*
 * Final class with no members, so it holds no constants yet.
 */
package com.obrinex.k750.base;

public final class BaseConstants {
}
