/*
 * Declares a listener type with no methods.
 */
package com.obrinex.module.user_menu_v1;

public interface VideoListener {
}
