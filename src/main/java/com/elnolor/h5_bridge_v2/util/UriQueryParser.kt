package com.elnolor.h5_bridge_v2.util

import android.net.Uri
import android.os.Bundle

object UriQueryParser {
    /**
     * Keys and values stay URL-encoded and split only at the first '='. A repeated key keeps its
     * first position but takes the last value, e.g. "a=1&flag&a=k=v" gives {a="k=v", flag=""}.
     */
    fun Uri.parseQueryToMap(): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        val query = encodedQuery
        // An empty, non-null query still runs the loop once and yields one entry with an empty key
        // and value.
        if (query == null) return result

        var i = 0
        val len = query.length
        do {
            // 1. 找到本组参数结束的位置 (即下一个 '&' 或 结尾)
            var ampIndex = query.indexOf('&', i)
            if (ampIndex == -1) {
                ampIndex = len
            }

            // 2. 在本组参数范围内找第一个 '='
            var eqIndex = query.indexOf('=', i)

            // 辅助判断：'=' 是否在 '&' 之后 (意味着该参数无值，如 ?flag&id=1)
            // 如果 '=' 不存在，或者 '=' 在下一个 '&' 之后，则本组没有等号
            if (eqIndex > ampIndex || eqIndex == -1) {
                eqIndex = ampIndex
            }

            // 3. 切割 Key 和 Value
            // 即使 eqIndex == ampIndex (无值情况)，substring 也是安全的
            val key = query.substring(i, eqIndex)
            val value = if (eqIndex == ampIndex) "" else query.substring(eqIndex + 1, ampIndex)

            result[key] = value

            // 4. 移动指针到下一组参数的开头 (跳过 '&')
            i = ampIndex + 1
        } while (i < len)

        return result
    }


    /**
     * Same splitting rules as parseQueryToMap. A repeated key overwrites the earlier value.
     */
    fun Uri.parseQueryToBundle(): Bundle {
        val bundle = Bundle()
        val query = encodedQuery
        if (query == null) return bundle

        var i = 0
        val len = query.length
        do {
            // 1. 找到本组参数的结束符 '&' 或者 字符串尾部
            var ampIndex = query.indexOf('&', i)
            if (ampIndex == -1) {
                ampIndex = len
            }

            // 2. 在本组参数范围内寻找 '='
            var eqIndex = query.indexOf('=', i)

            // 关键：边界判断。如果 '=' 超出了本组参数的范围（跑到了下一个 & 后面），
            // 或者根本没找到 '='，则认为本组只有 key 没有 value
            if (eqIndex > ampIndex || eqIndex == -1) {
                eqIndex = ampIndex
            }

            // 3. 切割 Key 和 Value
            val key = query.substring(i, eqIndex)
            val value = if (eqIndex == ampIndex) "" else query.substring(eqIndex + 1, ampIndex)

            bundle.putString(key, value)

            // 4. 移动指针到下一个参数的起始位置
            i = ampIndex + 1
        } while (i < len)

        return bundle
    }
}
