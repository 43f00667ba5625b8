package com.obrinex.common_ui.utils;

/**
 * app.screen.NavigationBarUtils under the name the robot screens import.
 */
public class NavigationBarUtils extends app.screen.NavigationBarUtils {
}
