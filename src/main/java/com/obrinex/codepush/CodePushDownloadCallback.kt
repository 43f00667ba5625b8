package com.obrinex.codepush

interface CodePushDownloadCallback {
    fun onError(error: Throwable)

    fun onSuccess(codePushPackage: CodePushPackage)

    /**
     * Total size comes first, then the bytes received so far.
     */
    fun onProgress(totalBytes: Long, receivedBytes: Long)
}
