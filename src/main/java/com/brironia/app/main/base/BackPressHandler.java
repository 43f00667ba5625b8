package com.brironia.app.main.base;

/**
 * A page that may take the back press: true when it has consumed it.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
