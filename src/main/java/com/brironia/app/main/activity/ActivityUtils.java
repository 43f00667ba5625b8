/*
 * Declares an empty final class in the activity package, with no fields or methods.
 */
package com.brironia.app.main.activity;

public final class ActivityUtils {

}
