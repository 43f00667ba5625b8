/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.brironia.app.main.yeedihome;

public final class BrironiaHomeHelper {
}
