/*
 * Hosts a single RobotRootFragment, creating it once or reusing the copy restored by tag. Its
 * arguments come from a "robotUrl" extra when one is given, and from the raw Intent extras
 * otherwise. It sets up edge-to-edge drawing, keeping only the horizontal system insets. It acts
 * as the PageListener for the fragment: close requests finish at once, and scheduled finishes run
 * after a one-second delay. Back presses go to the fragment first, and onDestroy detaches the
 * listener and releases the H5 content.
 */
package com.elnolor.h5_bridge_v2.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

import app.log.LogManager

import com.elnolor.h5_bridge_v2.R
import com.elnolor.h5_bridge_v2.constant.H5Config
import com.elnolor.h5_bridge_v2.util.UriQueryParser

import contract.PageListener

class H5RobotActivity : AppCompatActivity(), PageListener {
    private val logTag = "H5RobotActivity"

    private lateinit var robotRootFragment: RobotRootFragment
    private val fragmentTag = "robot_root_frag"

    private val mainHandler = Handler(Looper.getMainLooper())


    private fun initView() {
        setupWindowInsets()

        // Finding the fragment by tag after recreation stops a second root fragment from being
        // added over the restored one.
        var robotRootFrag = supportFragmentManager.findFragmentByTag(fragmentTag)
        LogManager.info(logTag, "initView fragment_restore=${robotRootFrag != null}")
        if (robotRootFrag == null) {
            val robotUrl = intent.getStringExtra("robotUrl")
            val transaction = supportFragmentManager.beginTransaction()
            robotRootFragment = RobotRootFragment()
            // A non-empty robotUrl wins over the Intent extras. Its query parameters replace the
            // extras entirely.
            robotRootFragment.arguments = if (!robotUrl.isNullOrEmpty()) {
                parseRobotUrlToBundle(robotUrl)
            } else {
                intent.extras
            }
            transaction.add(R.id.fragmentContainer, robotRootFragment, fragmentTag)
            transaction.commit()
        } else {
            robotRootFragment = robotRootFrag as RobotRootFragment
        }
        robotRootFragment.setEventListener(this)
    }

    private fun finishActivity(activity: H5RobotActivity) {
        activity.finish()
    }

    /**
     * Worked example: path "/home/page/sub" with query did=7&a=1 gives bundleName "home",
     * pageRoute "page/sub", did "7" and customParams "&did=7&a=1", in the order of the map keys.
     * With no path, the returned Bundle is empty.
     */
    private fun parseRobotUrlToBundle(robotUrl: String): Bundle {
        val bundle = Bundle()
        val url = Uri.parse(robotUrl)
        val paramMap = UriQueryParser.run { url.parseQueryToMap() }
        var customParams = ""
        val path = url.path
        if (!path.isNullOrEmpty()) {
            // substring(1) drops the leading slash. A path with no further slash leaves pageRoute
            // empty.
            var bundleName = path.substring(1)
            var pageRoute = ""
            var did: String? = null
            val index = bundleName.indexOf("/")
            if (index >= 0) {
                pageRoute = bundleName.substring(index + 1)
                bundleName = bundleName.substring(0, index)
            }
            for (key in paramMap.keys) {
                when (key) {
                    "did" -> {
                        // did is kept on its own and is also appended to customParams, like every
                        // other key.
                        did = paramMap[key]
                        customParams += "&" + key + "=" + paramMap[key]
                    }

                    else -> {
                        customParams += "&" + key + "=" + paramMap[key]
                    }
                }
            }
            bundle.putString(H5Config.extraBundleName, bundleName)
            bundle.putString(H5Config.extraPageRoute, pageRoute)
            bundle.putString(H5Config.extraCustomParams, customParams)
            bundle.putString(H5Config.extraDid, did)
        }
        return bundle
    }

    private fun setupWindowInsets() {
        val decorView = window.decorView
        // The listener replaces default inset handling, so every inset pass goes through
        // consumeSystemInsets.
        decorView.setOnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
            consumeSystemInsets(view, insets)
        }
        ViewCompat.requestApplyInsets(decorView)
        // The window draws behind the system bars, and the listener above decides which insets
        // survive.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * The view applies the insets first. The returned copy then zeroes the top and bottom insets
     * and keeps left and right, so content goes under the status and navigation bars but not under
     * side cutouts.
     */
    private fun consumeSystemInsets(v: View, insets: WindowInsets): WindowInsets {
        val result = v.onApplyWindowInsets(insets)
        return result.replaceSystemWindowInsets(
            result.systemWindowInsetLeft, 0, result.systemWindowInsetRight, 0
        )
    }

    //--------- START implement PageListener ---------//
    override fun scheduleFinish() {
        // The one-second delay runs through mainHandler, so onDestroy can drop a finish that is
        // still pending.
        mainHandler.postDelayed(
            { finishActivity(this@H5RobotActivity) }, 1000
        )
    }

    override fun onFragmentReady() {

    }

    override fun onRequestClose() {
        finish()
    }

    //--------- END implement PageListener ---------//

    override fun onBackPressed() {
        // The activity falls back to default back handling only when the fragment reports the
        // press as unhandled.
        if (!robotRootFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.h5v2_activity_h5_robot)

        initView()
    }

    override fun onDestroy() {
        // Pending callbacks are cleared and the listener is detached before release, so no page
        // event reaches a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        robotRootFragment.setEventListener(null)
        robotRootFragment.destroyH5()
        super.onDestroy()
    }
}
