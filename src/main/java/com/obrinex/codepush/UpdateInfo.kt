package com.obrinex.codepush

/**
 * One remote update as the server's update_info describes it; saved beside the package as JSON
 * and read back with Gson, with entryPath set once the package is unzipped.
 */
data class UpdateInfo(
    var downloadUrl: String?,
    var description: String?,
    var isAvailable: Boolean,
    var isDisabled: Boolean,
    var targetBinaryRange: String?,
    var packageHash: String?,
    var label: String?,
    var packageSize: Int,
    var updateAppVersion: Boolean,
    var shouldRunBinaryVersion: Boolean,
    var entryPath: String? = null
)
