/*
 * Switches between one H5 robot fragment and one optional video fragment inside a child container.
 * currentFragment records which one is in front, and back presses go to that one. Each switch
 * first re-finds a fragment by tag if its field is empty, which covers instances restored by the
 * FragmentManager. The page listener and RN options are stored here and passed to the H5 fragment
 * when it is created. The device id comes from the arguments, and the device info is looked up
 * lazily the first time video is shown.
 */
package com.elnolor.h5_bridge_v2.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.log.LogManager

import com.obrinex.module_platform_v2.basic.ModulePlatform
import com.elnolor.h5_bridge_v2.R
import com.elnolor.h5_bridge_v2.constant.H5Config
import com.elnolor.h5_bridge_v2.util.ShareOptionsListener
import com.elnolor.utilcode.locator.ServiceLocator
import com.elnolor.utilcode.video.VideoFragmentAbs

import org.json.JSONObject

import video.RootListener
import video.VideoProvider

import contract.PageListener
import contract.RootControl

class RobotRootFragment : Fragment(), RootControl, RootListener {
    private val logTag = "RobotRootFragment"
    private val h5Tag = "h5Robot"
    private val videoTag = "video"

    private var h5Fragment: H5RobotFragment? = null
    private var videoFragment: VideoFragmentAbs? = null
    /**
     * This picks the back-press target in onBackPressed, so every switch must update it.
     */
    private var currentFragment: Fragment? = null

    private var deviceId: String? = null
    private var deviceInfo: String? = null
    private var deviceInfoJson: JSONObject? = null

    private var rnOperation: ShareOptionsListener? = null
    private var eventListener: PageListener? = null

    /**
     * Creates the video fragment on first use with the device info added to params. On later calls
     * it shows the hidden instance again.
     */
    override fun showVideo(params: Bundle) {
        LogManager.info(logTag, "showVideo")
        val transaction = childFragmentManager.beginTransaction()
        if (videoFragment == null) {
            val fragment = childFragmentManager.findFragmentByTag(videoTag)
            if (fragment is VideoFragmentAbs) {
                videoFragment = fragment
            }
        }
        if (videoFragment == null) {
            // The device info JSON is cached, so the platform is queried only until a device is
            // found.
            if (deviceInfoJson == null) {
                deviceInfo =
                    ModulePlatform.getInstance(context).getDeviceByDid(deviceId)

                if (!deviceInfo.isNullOrEmpty()) {
                    deviceInfoJson = JSONObject(deviceInfo!!)
                }
            }
            if (deviceInfoJson == null) {
                LogManager.error(logTag, "unknown device!!!did=$deviceId")
                // This returns before commit, so the transaction is dropped and currentFragment
                // stays unchanged.
                return
            }
            params.putString(H5Config.extraDeviceInfo, deviceInfo)
            val videoProvider = ServiceLocator.create(VideoProvider::class.java)
            videoFragment = videoProvider?.createVideoFragment(params)
            // This requires the provider to exist and to return a fragment. The same params
            // Bundle, now holding the device info, becomes its arguments.
            videoFragment!!.arguments = params
            videoFragment!!.setRootListener(this)
            transaction.add(R.id.fragment_container, videoFragment!!, videoTag)
        } else {
            transaction.show(videoFragment!!)
        }
        transaction.commit()
        currentFragment = videoFragment
    }

    /**
     * The video fragment is removed, not hidden, so the next showVideo builds a new one. The H5
     * fragment comes back to the front.
     */
    override fun closeVideo() {
        LogManager.info(logTag, "closeVideo")
        if (videoFragment == null) {
            val fragment = childFragmentManager.findFragmentByTag(videoTag)
            if (fragment is VideoFragmentAbs) {
                videoFragment = fragment
            }
        }
        val transaction = childFragmentManager.beginTransaction()
        if (videoFragment != null) {
            transaction.remove(videoFragment!!)
            videoFragment = null
        }
        if (h5Fragment == null) {
            val fragment = childFragmentManager.findFragmentByTag(h5Tag)
            if (fragment is H5RobotFragment) {
                h5Fragment = fragment
            }
        }
        if (h5Fragment != null) {
            transaction.show(h5Fragment!!)
        }
        transaction.commit()
        currentFragment = h5Fragment
    }

    /**
     * Unlike closeVideo, this only hides the video, so a later showVideo shows the same instance
     * again.
     */
    override fun showH5Robot() {
        LogManager.info(logTag, "showH5Robot")
        val transaction = childFragmentManager.beginTransaction()
        if (h5Fragment == null) {
            val fragment = childFragmentManager.findFragmentByTag(h5Tag)
            if (fragment is H5RobotFragment) {
                h5Fragment = fragment
            }
        }
        if (h5Fragment != null) {
            transaction.show(h5Fragment!!)
        }
        if (videoFragment == null) {
            val fragment = childFragmentManager.findFragmentByTag(videoTag)
            if (fragment is VideoFragmentAbs) {
                videoFragment = fragment
            }
        }
        if (videoFragment != null) {
            transaction.hide(videoFragment!!)
        }
        transaction.commit()
        currentFragment = h5Fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.h5v2_fragment_robot_root, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogManager.debug(logTag, "onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogManager.debug(logTag, "onViewCreated")

        deviceId = arguments?.getString(H5Config.extraDid)
        // A useInRn of 0, or missing arguments, picks the plain fragment. Any other value picks
        // the RN subclass.
        val inRN = arguments?.getInt("useInRn") ?: 0
        val restoredH5 = childFragmentManager.findFragmentByTag(h5Tag)
        if (restoredH5 == null) {
            val transaction = childFragmentManager.beginTransaction()
            h5Fragment = if (inRN == 0) {
                H5RobotFragment()
            } else {
                H5RobotRNFragment()
            }
            // The child gets the same arguments Bundle that this fragment received.
            h5Fragment!!.arguments = arguments
            transaction.add(R.id.fragment_container, h5Fragment!!, h5Tag)
            transaction.commit()
        } else {
            h5Fragment =
                if (inRN == 0) restoredH5 as H5RobotFragment else restoredH5 as H5RobotRNFragment
        }
        // A listener set before the view existed is applied here. setEventListener covers
        // listeners set later.
        if (eventListener != null) {
            h5Fragment?.setPageListener(eventListener)
        }
        // rnOperation reaches the child only here, so it must be set before the view is created.
        if (rnOperation != null && h5Fragment is H5RobotRNFragment) {
            (h5Fragment as H5RobotRNFragment).setRnOperation(rnOperation!!)
        }
        h5Fragment?.setRootControl(this)
        currentFragment = h5Fragment

        val restoredVideo = childFragmentManager.findFragmentByTag(videoTag)
        if (restoredVideo != null) {
            // A restored video fragment starts in front, so the first back press goes to it.
            videoFragment = restoredVideo as VideoFragmentAbs
            videoFragment!!.setRootListener(this)
            currentFragment = videoFragment
        }
    }

    fun onTabDoubleTap() {
        if (h5Fragment is H5RobotRNFragment) {
            (h5Fragment as H5RobotRNFragment).onTabDoubleTap()
        }
    }

    fun destroyH5() {
        h5Fragment?.release()
    }

    fun setEventListener(iH5FragmentEventListener: PageListener?) {
        this.eventListener = iH5FragmentEventListener
        h5Fragment?.setPageListener(iH5FragmentEventListener)
    }

    fun setRnOperation(rnOperation: ShareOptionsListener) {
        this.rnOperation = rnOperation
    }

    /**
     * Video always consumes the press. The H5 fragment decides for itself. With no front fragment,
     * the press goes back to the activity.
     */
    fun onBackPressed(): Boolean {
        LogManager.info(logTag, "onBackPressed")
        return when (currentFragment) {
            is VideoFragmentAbs -> {
                (currentFragment as VideoFragmentAbs).onBackPressed()
                true
            }

            is H5RobotFragment -> {
                (currentFragment as H5RobotFragment).onBackPressed()
            }

            else -> false
        }
    }
}
