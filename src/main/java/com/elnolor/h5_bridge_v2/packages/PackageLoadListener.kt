package com.elnolor.h5_bridge_v2.packages

import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType

/**
 * Callbacks for one package load. In these packages, resource callbacks concern furniture only.
 * onResourceProgress fires only during a download, as received over expected bytes. A failed
 * furniture copy sets status to fail without calling onResourceFailed.
 */
interface PackageLoadListener {
    /**
     * Load an old package
     * @param packageName The package name
     * @param version     The version of the built-in original package
     */
    fun onOldPackageLoaded(packageName: String?, version: String?)

    /**
     * If there is a new package online. Only CodePush packages will call this method
     * @param packageName  The package name
     * @param version      The new package version
     */
    fun onNewPackageLoaded(packageName: String?, version: String?)

    /**
     * The package is ready to be used now
     * @param packageName  The package name
     * @param version      The package version
     */
    fun onPackageReady(packageName: String?, version: String?, path: String?)

    /**
     * If the package is not available
     * @param packageName the package name that is not available
     */
    fun onPackageUnavailable(packageName: String?)

    /**
     * If load 1 package is failed
     */
    fun onPackageLoadFailed(code: String?, message: String?)

    /**
     * FURNITURE is now be copied to local directory
     * @param type the resource type
     * @param path the copied directory path
     */
    fun onResourceReady(type: H5PackageResourceType?, path: String?)

    /**
     * Copying or downloading in background, report the current progress status
     * @param type the resource type
     * @param progress 0 ~ 1.0, 0 means the beginning while 1.0 means resource is finished.
     */
    fun onResourceProgress(type: H5PackageResourceType?, progress: Float)

    /**
     * If load a resource is failed, such as: FURNITURE
     */
    fun onResourceFailed(type: H5PackageResourceType?, message: String?)
}
