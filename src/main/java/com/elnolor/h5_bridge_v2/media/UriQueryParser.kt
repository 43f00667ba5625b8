/*
 * Splits a Uri's raw encoded query on '&' and on the first '=' of each pair, decoding key and
 * value separately with Uri.decode, into a Bundle or a Map. Both functions use the same scan and
 * store every value as a String.
 */
package com.elnolor.h5_bridge_v2.media

import android.net.Uri
import android.os.Bundle

object UriQueryParser {

    /**
     * 将当前Uri的query参数解析为Bundle对象（类似JS中的URLSearchParams）
     *
     * @return 包含参数的Bundle
     */
    fun Uri.parseToBundle(): Bundle {
        val bundle = Bundle()
        val query = this.encodedQuery ?: return bundle // 直接返回空Bundle（避免NPE）
        var startIndex = 0
        while (true) {
            var ampIndex = query.indexOf('&', startIndex) // 定位当前键值对的结束符（&）
            if (ampIndex == -1) ampIndex = query.length // 最后一个参数，结束于字符串末尾
            var eqIndex = query.indexOf('=', startIndex) // 定位键和值的分隔符（=）
            // A pair without '=' (or whose first '=' lies beyond the next '&') ends its key at the
            // '&', so "a=1&b&c=x%20y" yields a="1", b="" and c="x y".
            if (eqIndex > ampIndex || eqIndex == -1) eqIndex = ampIndex // 处理无=的情况（如key&other=xxx）
            // 解码并存储键值对（支持URL编码字符）
            val name = Uri.decode(query.substring(startIndex, eqIndex)) // 提取键并解码
            val value = if (eqIndex == ampIndex) "" // 无值时赋空字符串 // 提取值并解码
            else Uri.decode(query.substring(eqIndex + 1, ampIndex))
            // A repeated key overwrites the earlier value, so only the last occurrence survives.
            bundle.putString(name, value) // 存入Bundle
            startIndex = ampIndex + 1 // 移动到下一个键值对
            // A trailing '&' adds no empty entry, but "&&" stores an entry with an empty key; an
            // empty query string stores one empty key with an empty value.
            if (startIndex >= query.length) break // 遍历完所有字符，结束循环
        }
        return bundle
    }

    /**
     * 自定义Uri解析方法：将查询参数解析为Map
     * @return 包含所有参数键值对的Map
     */
    fun Uri.parseToMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        val encodedQuery = this.encodedQuery ?: return result

        var startIndex = 0
        while (true) {
            // 定位当前键值对的结束符（&）
            val ampIndex = encodedQuery.indexOf('&', startIndex).let {
                if (it == -1) encodedQuery.length else it
            }
            // 定位键和值的分隔符（=）
            val eqIndex = encodedQuery.indexOf('=', startIndex).let {
                if (it > ampIndex || it == -1) ampIndex else it
            }

            // 提取键并解码
            val key = Uri.decode(encodedQuery.substring(startIndex, eqIndex))
            // 提取值并解码，无值时赋空字符串
            val value = if (eqIndex == ampIndex) "" else Uri.decode(encodedQuery.substring(eqIndex + 1, ampIndex))
            // 存入Map
            result[key] = value

            // 移动到下一个键值对
            startIndex = ampIndex + 1
            // 遍历完所有字符，结束循环
            if (startIndex >= encodedQuery.length) break
        }

        return result
    }
}
