/*
 * Redeclares the inherited error, success and progress callbacks as one download contract.
 */
package com.obrinex.codepush

interface CodePushDownloadCallback : PackageCallback {
    override fun onError(error: Throwable)

    override fun onSuccess(codePushPackage: CodePushPackage)

    /**
     * Takes the total byte count before the received count.
     */
    override fun onProgress(totalBytes: Long, receivedBytes: Long)
}
