/*
 * Declares a component that initializes ads and accepts a nullable AdListener for their events.
 */
package com.elnolor.recommend2.widget.listener

interface AdListenerHost {
    fun onAdInit()
    fun setOnAdListener(listener: AdListener?)
}
