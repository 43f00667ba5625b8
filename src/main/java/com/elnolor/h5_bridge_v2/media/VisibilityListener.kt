/*
 * Declares a single callback receiving three boolean flags when visibility changes.
 */
package com.elnolor.h5_bridge_v2.media

interface VisibilityListener {
    fun onVisibilityChanged(removeAll: Boolean, contactMsg: Boolean, councilorMsg: Boolean)
}
