/*
 * Enumerates H5 package resource kinds; only FURNITURE is defined.
 */
package com.elnolor.h5_bridge_v2.bean

enum class H5PackageResourceType {
    FURNITURE,
}
