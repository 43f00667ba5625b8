package com.obrinex.codepush

/**
 * The query of one update_check request; label, package_hash and is_companion go out only when
 * set.
 */
data class UpdateRequestParams(
    val client_unique_id: String,
    val deployment_key: String,
    val app_version: String,
    val label: String? = null,
    val package_hash: String? = null,
    val is_companion: Boolean? = null
)
