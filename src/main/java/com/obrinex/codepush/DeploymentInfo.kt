/*
 * Bundles deployment key, app version, optional config and backup URLs, and work directory.
 */
package com.obrinex.codepush

data class DeploymentInfo(
    var deploymentKey: String,
    var appVersion: String,
    var configurl: String?,
    var backupurl: String?,
    var workDirPath: String? = null
)
