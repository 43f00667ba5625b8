/*
 * Names a listener type that adds no members of its own to the download callback.
 */
package com.obrinex.codepush

abstract interface CodePushListener : CodePushDownloadCallback
