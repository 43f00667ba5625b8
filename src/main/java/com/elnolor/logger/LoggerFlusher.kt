/*
 * Turns off console logging each time the whole process goes to the background, using the process
 * lifecycle.
 */
package com.elnolor.logger

import app.log.LogManager
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * 监听应用进入后台，关闭向标准输出（控制台）打印日志。
 */
object LoggerFlusher : DefaultLifecycleObserver {
    @JvmStatic
    fun install(application: Application) {
        // Removing the observer first keeps repeated install calls from registering it twice.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogManager.setConsoleEnabled(false)
    }
}
