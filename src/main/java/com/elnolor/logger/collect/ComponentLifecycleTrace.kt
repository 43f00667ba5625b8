/*
 * Logs lifecycle events for the app process, for every activity and for the fragments those
 * activities host. install stores the Application and registers this single object as a
 * process-lifecycle observer, a component callback and an activity-lifecycle callback. Each new
 * FragmentActivity then adds the same object as a fragment callback. The stored app is read when
 * memory callbacks fire and when the process enters the foreground, so install must run before any
 * of those.
 */
package com.elnolor.logger.collect

import app.log.LogManager
import developer.DeveloperSettings
import com.obrinex.eco_tools.AppUtils
import com.bumptech.glide.manager.SupportRequestManagerFragment
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Implements four callback interfaces in one object, so a single instance receives process,
 * memory, activity and fragment events.
 */
object ComponentLifecycleTrace : FragmentManager.FragmentLifecycleCallbacks(),
        DefaultLifecycleObserver, ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    private const val TAG = "ComponentLifecycleTrace"
    /**
     * Reading this before install runs throws UninitializedPropertyAccessException, so the memory
     * callbacks and onStart depend on install having set it.
     */
    private lateinit var app: Application

    // 不记录这些 Fragment 的生命周期
    private val ignoredFragmentClasses = arrayOf<Class<*>>(SupportRequestManagerFragment::class.java)

    @JvmStatic
    fun install(application: Application) {
        this.app = application
        // Each registration is undone first, so calling install more than once does not produce
        // duplicate log lines.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.unregisterComponentCallbacks(this)
        application.registerComponentCallbacks(this)
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogManager.info(TAG, "[onCreated] " + activity.javaClass)
        if (activity is FragmentActivity) {
            // The true argument also reports fragments nested inside other fragments, not just
            // those added directly to the activity.
            activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogManager.info(TAG, "[onDestroyed] " + activity.javaClass)
    }

    override fun onActivityPaused(activity: Activity) {
        LogManager.info(TAG, "[onPaused] " + activity.javaClass)
    }

    override fun onActivityResumed(activity: Activity) {
        LogManager.info(TAG, "[onResumed] " + activity.javaClass)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Save-state and start events are logged at debug level, while the other activity events
        // use info.
        LogManager.debug(TAG, "[onSaveInstanceState] " + activity.javaClass)
    }

    override fun onActivityStarted(activity: Activity) {
        LogManager.debug(TAG, "[onStarted] " + activity.javaClass)
    }

    override fun onActivityStopped(activity: Activity) {
        LogManager.info(TAG, "[onStopped] " + activity.javaClass)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogManager.info(TAG, "onConfigurationChanged, newConfig=$newConfig")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        LogManager.info(TAG, "onAppCreate")
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // Every fragment callback begins with this same check, so ignored fragments produce no
        // output at any stage.
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentActivityCreated] " + f.javaClass)
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentAttached] " + f.javaClass)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentCreated] " + f.javaClass)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentDestroyed] " + f.javaClass)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentDetached] " + f.javaClass)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentPaused] " + f.javaClass)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentResumed] " + f.javaClass)
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentSaveInstanceState] " + f.javaClass)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentStarted] " + f.javaClass)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentStopped] " + f.javaClass)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentViewCreated] " + f.javaClass)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (ignoredFragmentClasses.contains(f.javaClass)) {
            return
        }

        LogManager.debug(TAG, "[onFragmentViewDestroyed] " + f.javaClass)
    }

    override fun onLowMemory() {
        LogManager.info(TAG, "onLowMemory")
        // Passes the stored application to AppUtils.checkAppState each time the system reports low
        // memory.
        AppUtils.checkAppState(app)
    }

    /**
     * The process lifecycle reaches onStart when the app as a whole becomes visible, so this runs
     * once per return to the foreground, not once per activity.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogManager.info(TAG, "onEnterToForeground")
        // Logs the current developer settings state on each entry to the foreground, so changes
        // made while the app was in the background show up in the log.
        LogManager.info(TAG, "adb_enabled=" + DeveloperSettings.isAdbEnabled(app) + ", development_settings_enabled=" + DeveloperSettings.isDevelopmentSettingsEnabled(app))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The process lifecycle reaches onStop only when the app as a whole leaves the foreground,
        // not when a single activity stops.
        LogManager.info(TAG, "onEnterToBackground")
    }

    override fun onTrimMemory(level: Int) {
        // level is one of the ComponentCallbacks2 TRIM_MEMORY constants and is logged before the
        // app state check runs.
        LogManager.info(TAG, "onTrimMemory, level=$level")
        if (!AppUtils.checkAppState(app)) {
            val sb = StringBuilder()
            sb.append("onTrimMemory, level=").append(level)
        }
    }
}
