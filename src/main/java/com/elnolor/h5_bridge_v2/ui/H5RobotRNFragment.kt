/*
 * Provides the React Native variant of the H5 robot fragment. It always reports RN as enabled and
 * builds the presenter only when a device info or a bundle name is present. It forwards
 * system-style changes to an optional ShareOptionsListener, and a tab double tap refreshes the
 * presenter.
 */
package com.elnolor.h5_bridge_v2.ui

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import app.log.LogManager

import com.elnolor.h5_bridge_v2.presenter.H5RobotPresenter
import com.elnolor.h5_bridge_v2.util.ShareOptionsListener

import contract.RobotContract.RnView

import kotlin.math.roundToInt

class H5RobotRNFragment : H5RobotFragment(), RnView {
    private val logTag = "H5RobotRNFragment"

    private var rnOperation: ShareOptionsListener? = null

    private var paramsMissing = false

    // scales a size given for a 1242px wide design to the current screen width
    private fun dpToPx(context: Context?, dimen: Float): Int {
        // Without a context the margin becomes 0.
        if (context == null) {
            return 0
        }
        // Worked example: 100 on a 1080-pixel-wide screen gives 100*1080/1242 ≈ 86.96, which
        // rounds to 87.
        return (dimen * context.resources.displayMetrics.widthPixels / 1242f).roundToInt()
    }

    private fun defaultTopMarginPx(): Int = dpToPx(context, 100f).toInt()

    private fun setTopMargin(margin: Int) {
        LogManager.debug(logTag, "setTopMargin to $margin")
        // This cast requires the web view's parent to be a ConstraintLayout.
        val params = webView?.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = margin
        webView?.layoutParams = params
    }

    override fun setNavigationVisible(visible: Boolean) {
    }

    fun controlSystemStyle(hideNav: Boolean, hideTab: Boolean, hideStatusBar: Boolean) {
        LogManager.debug(logTag, "controlSystemStyle $hideNav $hideTab $hideStatusBar")
        // The listener gets all three flags, and only the navigation flag is applied locally.
        rnOperation?.onOptionsChanged(hideNav, hideTab, hideStatusBar)
        setNavigationVisible(!hideNav)
    }

    fun onTabDoubleTap() {
        LogManager.debug(logTag, "onTabDoubleTap")
        refreshPresenter()
    }

    fun setRnOperation(rnOperation: ShareOptionsListener) {
        this.rnOperation = rnOperation
    }

    override fun isRnEnabled(): Boolean {
        return true
    }

    override fun initPresenter() {
        // Setup stops only when both the device info and the bundle name are missing. Either one
        // alone is enough to build the presenter.
        if (deviceInfo == null && bundleName.isEmpty()) {
            LogManager.error(logTag, "initPresenter but necessary params is empty")
            paramsMissing = true
            return
        }
        // The plain H5RobotPresenter is built here, with this fragment as its view.
        robotPresenter =
            H5RobotPresenter(
                this, bundleName, pageRoute, customParams, deviceInfo
            )
        initWebViewSafeArea()
    }
}
