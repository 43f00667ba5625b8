/*
 * Runs an API call built on `ApiClient`'s `AdApi` on the IO dispatcher and checks the result.
 * `requestSimple` throws when the response is null or its code is not 0. `request` wraps it and
 * turns every such failure into a `BaseResponse` that carries the exception.
 */
package com.elnolor.recommend2.request

import com.obrinex.network.http.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import recommend.api.AdApi
import recommend.api.ApiClient

open class BaseRequest {
     private suspend fun <T> requestSimple(block: suspend AdApi.() -> BaseResponse<T>?): BaseResponse<T> {
        val baseResponse = withContext(Dispatchers.IO) {
            block.invoke(ApiClient.instance.createApi())
        } ?: throw IllegalArgumentException("数据非法，获取响应数据为空")

        // A null code counts as failure, just like any nonzero code; for example, code 3 becomes
        // `ApiException("3", errorMsg)`.
        if (baseResponse.code == null || baseResponse.code != 0) {
            throw ApiException(baseResponse.code?.toString(), baseResponse.errorMsg ?: "")
        }

        return baseResponse
    }

    suspend fun <T> request(block: suspend AdApi.() -> BaseResponse<T>?): BaseResponse<T> {
        // Throws only on cancellation: any other Exception comes back as an empty response holding it.
        return try {
            requestSimple(block)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<T>().also { it.exception = e }
        }
    }
}
