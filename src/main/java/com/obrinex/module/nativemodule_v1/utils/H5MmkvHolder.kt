/*
 * Opens the encrypted "h5v2" MMKV store on first request and caches it for later calls.
 */
package com.obrinex.module.nativemodule_v1.utils

import com.tencent.mmkv.MMKV

object H5MmkvHolder {

    private const val MMKV_NAME = "h5v2"

    private const val CRYPT_KEY = "<MMKV_CRYPT_KEY>" // 算法加密密钥

    private var mmkv: MMKV? = null

    /**
     * If openMMKV returns null, null is cached, so the next call tries to open the store again.
     */
    fun getMmkv(): MMKV? = mmkv ?: MmkvUtils.openMMKV(MMKV_NAME, cryptKey = CRYPT_KEY).also {
        mmkv = it
    }
}
