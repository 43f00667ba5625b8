/*
 * Declares three callbacks a view receives: ready, hidden and back navigation.
 */
package com.elnolor.h5_bridge_v2.contract

interface ViewLifecycle {
    fun onViewReady()
    fun onViewHidden()
    fun onBack()
}
