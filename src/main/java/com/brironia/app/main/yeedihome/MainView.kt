/*
 * Contract for a view generic over an Activity type, exposing a layout id, setup and lifecycle
 * hooks.
 */
package com.brironia.app.main.yeedihome

import android.app.Activity
import android.view.View

interface MainView <T : Activity> {
    val layoutId: Int
    fun initView(contentView: View)
    fun onStart()
    fun onStop()
    fun onDestroy()
    fun bindActivity(mActivity: T)
}
