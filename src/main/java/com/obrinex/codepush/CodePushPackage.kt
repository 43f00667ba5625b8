/*
 * Holds one package's metadata: its deployment settings, optional update info, label, hash, size,
 * local path and download URL, plus mandatory and new flags.
 */
package com.obrinex.codepush

data class CodePushPackage(
    var deploymentInfo: DeploymentInfo,
    var updateInfo:UpdateInfo?,
    var appVersion: String,
    var deploymentKey: String,
    var label: String? = null,
    var packageHash: String? = null,
    var description: String? = null,
    var isMandatory: Boolean = false,
    var packageSize: Number? = null,
    var localPath: String? = null,
    var downloadUrl: String? = null,
    var isNew:Boolean? = false
)
