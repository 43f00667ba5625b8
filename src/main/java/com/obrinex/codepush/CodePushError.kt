/*
 * Lists code-push failure kinds, each with a fixed numeric code string.
 */
package com.obrinex.codepush

enum class CodePushError(val value: String) {
    CONFIG_EMPTY("2001"),
    MODULE_NOT_FOUND("2002"),
    CHECK_ERROR("2003"),
    DOWNLOAD_ERROR("2004"),
    UNZIP_ERROR("2005"),
    USER_CANCEL("2006")
}
