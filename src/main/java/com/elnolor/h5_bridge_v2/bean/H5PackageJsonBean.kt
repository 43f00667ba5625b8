/*
 * Holds the fields Gson reads from an H5 package's JSON descriptor, mapping keys such as
 * "loadmode" and the two per-platform version keys onto properties. The platform versions are
 * private and read only through getSupportVer, which selects one by the same key string.
 */
package com.elnolor.h5_bridge_v2.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class H5PackageJsonBean {
    var name: String? = null
    var version: String? = null

    @SerializedName("loadmode")
    var loadMode: String? = null
    /**
     * JvmName makes Java callers see isFurniture3d() instead of getFurniture3d().
     */
    @get:JvmName("isFurniture3d")
    var furniture3d: Boolean = false
    @SerializedName("ecovacshome-android")
    private var globalAppVersion: String? = null
    @SerializedName("brironia-android")
    private var brironiaAppVersion: String? = null
    @get:JvmName("isEncryption")
    var encryption : Boolean? = null
    @SerializedName("hide_native_loading")
    var hideNativeLoading : Boolean? = null


    fun setGlobalAppVersion(globalAppVersion: String?) {
        this.globalAppVersion = globalAppVersion
    }

    fun setBrironiaAppVersion(brironiaAppVersion: String?) {
        this.brironiaAppVersion = brironiaAppVersion
    }

    /**
     * TextUtils.equals accepts null, so a null or unrecognised platform returns null; for example
     * "brironia-android" returns brironiaAppVersion.
     */
    fun getSupportVer(platform: String?): String? {
        return if (TextUtils.equals(platform, "ecovacshome-android")) {
            globalAppVersion
        } else if (TextUtils.equals(platform, "brironia-android")) {
            brironiaAppVersion
        } else {
            null
        }

    }


    override fun toString(): String {
        return "H5PackageJsonBean(name=$name, version=$version, loadMode=$loadMode, furniture3d=$furniture3d, globalAppVersion=$globalAppVersion, brironiaAppVersion=$brironiaAppVersion, encryption=$encryption, hideNativeLoading=$hideNativeLoading)"
    }

}
