package com.obrinex.module.nativemodule_v1.utils

import android.content.Context
import android.os.Parcelable

import com.tencent.mmkv.MMKV

/**
 * Each operation comes in two forms: one takes an explicit MMKV, the other uses the default store
 * set by initialize. Both forms do nothing, or return null, when that instance is null.
 */
object MmkvUtils {
    /**
     * Stays null until initialize runs. Before that, every key-only method is a no-op and every
     * key-only decode returns null.
     */
    private var instance: MMKV? = null



    /**
     * Opens or creates the store named mapId. By default it is single-process, unencrypted and
     * under MMKV's default root. The same mapId reaches the same stored data.
     */
    fun openMMKV(mapId: String, mode: Int = MMKV.SINGLE_PROCESS_MODE, cryptKey: String? = null, rootPath: String? = null): MMKV? {
        return MMKV.mmkvWithID(mapId, mode, cryptKey, rootPath)
    }



    /**
     * 删除多个键值对
     *
     * @param mmkv 实例
     * @param keys 需要删除的多个键
     */
    fun removeValues(mmkv: MMKV?, keys: Array<String>) {
        // An empty keys array or a null mmkv removes nothing.
        mmkv?.removeValuesForKeys(keys)
    }

    /**
     * 删除单个键值对
     *
     * @param key 需要删除的键
     */
    fun removeValue(key: String) {
        instance?.removeValueForKey(key)
    }

    /**
     * 删除多个键值对
     *
     * @param keys 需要删除的多个键
     */
    fun removeValues(keys: Array<String>) {
        instance?.removeValuesForKeys(keys)
    }

    /**
     * 存储Double类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeDouble(mmkv: MMKV?, key: String, value: Double) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储Float类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeFloat(mmkv: MMKV?, key: String, value: Float) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储Int类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeInt(mmkv: MMKV?, key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储Long类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeLong(mmkv: MMKV?, key: String, value: Long) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储Parcelable类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeParcelable(mmkv: MMKV?, key: String, value: Parcelable) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储String类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeString(mmkv: MMKV?, key: String, value: String) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储String Set类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeStringSet(mmkv: MMKV?, key: String, value: Set<String>) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储Boolean类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeBool(mmkv: MMKV?, key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }


    /**
     * 存储Bytes类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param value 值
     */
    fun encodeBytes(mmkv: MMKV?, key: String, value: ByteArray) {
        mmkv?.encode(key, value)
    }

    /**
     * 存储Double类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeDouble(key: String, value: Double) {
        instance?.encode(key, value)
    }

    /**
     * 存储Float类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeFloat(key: String, value: Float) {
        instance?.encode(key, value)
    }

    /**
     * 存储Int类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeInt(key: String, value: Int) {
        instance?.encode(key, value)
    }

    /**
     * 存储Long类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeLong(key: String, value: Long) {
        instance?.encode(key, value)
    }

    /**
     * 存储Parcelable类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeParcelable(key: String, value: Parcelable) {
        instance?.encode(key, value)
    }

    /**
     * 存储String类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeString(key: String, value: String) {
        instance?.encode(key, value)
    }

    /**
     * 存储String Set类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeStringSet(key: String, value: Set<String>) {
        instance?.encode(key, value)
    }

    /**
     * 存储Boolean类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeBool(key: String, value: Boolean) {
        instance?.encode(key, value)
    }

    /**
     * 存储Bytes类型的数据
     *
     * @param key 键
     * @param value 值
     */
    fun encodeBytes(key: String, value: ByteArray) {
        instance?.encode(key, value)
    }

    /**
     * 清除全部数据
     *
     * @param mmkv 实例
     */
    fun clearAll(mmkv: MMKV?) {
        // Removes every key in this store, not only the keys written through this object.
        mmkv?.clearAll()
    }

    /**
     * 清除全部数据
     */
    fun clearAll() {
        instance?.clearAll()
    }

    /**
     * 清除缓存数据在内存中的映射，但不会删除文件存储，下次需要使用时只需要再从磁盘文件中读取即可
     *
     * @param mmkv 实例
     */
    fun clearMemoryCache(mmkv: MMKV?) {
        // Only the in-memory mapping is dropped. Values are read back from disk on next use, so
        // nothing stored is lost.
        mmkv?.clearMemoryCache()
    }

    /**
     * 清除缓存数据在内存中的映射，但不会删除文件存储，下次需要使用时只需要再从磁盘文件中读取即可
     *
     */
    fun clearMemoryCache() {
        instance?.clearMemoryCache()
    }


    /**
     * 获取Boolean类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return 布尔类型，异常则为空
     */
    fun decodeBool(mmkv: MMKV?, key: String): Boolean? {
        // Null here means only that mmkv was null. A missing key yields MMKV's own default, such
        // as false, not null.
        return mmkv?.decodeBool(key)
    }

    /**
     * 获取Boolean类型的数据
     *
     * @param key 键
     * @return 布尔类型，异常则为空
     */
    fun decodeBool(key: String): Boolean? {
        // Null means initialize has not run. A key that was never written still decodes to false.
        return instance?.decodeBool(key)
    }


    /**
     * 获取Byte数组类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return Byte数组类型，异常则为空
     */
    fun decodeBytes(mmkv: MMKV?, key: String): ByteArray? {
        // Null can come from a null mmkv or from a key with no stored bytes.
        return mmkv?.decodeBytes(key)
    }

    /**
     * 获取Byte数组类型的数据
     *
     * @param key 键
     * @return Byte数组类型，异常则为空
     */
    fun decodeBytes(key: String): ByteArray? {
        return instance?.decodeBytes(key)
    }

    /**
     * 获取Double类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return Double类型，异常则为空
     */
    fun decodeDouble(mmkv: MMKV?, key: String): Double? {
        return mmkv?.decodeDouble(key)
    }

    /**
     * 获取Double类型的数据
     *
     * @param key 键
     * @return Double类型，异常则为空
     */
    fun decodeDouble(key: String): Double? {
        return instance?.decodeDouble(key)
    }

    /**
     * 获取Float类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return Float类型，异常则为空
     */
    fun decodeFloat(mmkv: MMKV?, key: String): Float? {
        return mmkv?.decodeFloat(key)
    }

    /**
     * 获取Float类型的数据
     *
     * @param key 键
     * @return Float类型，异常则为空
     */
    fun decodeFloat(key: String): Float? {
        return instance?.decodeFloat(key)
    }

    /**
     * 获取Int类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return Int类型，异常则为空
     */
    fun decodeInt(mmkv: MMKV?, key: String): Int? {
        // A missing key decodes to 0, so it cannot be told apart from a stored 0.
        return mmkv?.decodeInt(key)
    }

    /**
     * 获取Int类型的数据
     *
     * @param key 键
     * @return Int类型，异常则为空
     */
    fun decodeInt(key: String): Int? {
        return instance?.decodeInt(key)
    }

    /**
     * 获取Long类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return Long类型，异常则为空
     */
    fun decodeLong(mmkv: MMKV?, key: String): Long? {
        return mmkv?.decodeLong(key)
    }

    /**
     * 获取Long类型的数据
     *
     * @param key 键
     * @return Long类型，异常则为空
     */
    fun decodeLong(key: String): Long? {
        return instance?.decodeLong(key)
    }

    /**
     * 获取Parcelable类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @param clazz 实体类对象
     * @return Parcelable类型，异常则为空
     */
    fun <T : Parcelable?> decodeTypeParcelable(
        mmkv: MMKV?,
        key: String,
        clazz: Class<T>
    ): T? {
        // clazz is passed to MMKV, which rebuilds the object from it. Callers reading the same key
        // must use the type that was encoded.
        return mmkv?.decodeParcelable(key, clazz)
    }

    /**
     * 获取Parcelable类型的数据
     *
     * @param key 键
     * @param clazz 实体类对象
     * @return Parcelable类型，异常则为空
     */
    fun <T : Parcelable?> decodeParcelable(key: String, clazz: Class<T>): T? {
        return instance?.decodeParcelable(key, clazz)
    }

    /**
     * 获取String类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return String类型，异常则为空
     */
    fun decodeString(mmkv: MMKV?, key: String): String? {
        // Null covers both a null mmkv and a key that has no stored string.
        return mmkv?.decodeString(key)
    }

    /**
     * 获取String类型的数据
     *
     * @param key 键
     * @return String类型，异常则为空
     */
    fun decodeString(key: String): String? {
        return instance?.decodeString(key)
    }

    /**
     * 获取String数组类型的数据
     *
     * @param mmkv 实例
     * @param key 键
     * @return String数组类型，异常则为空
     */
    fun decodeTypeStringSet(mmkv: MMKV?, key: String): Set<String>? {
        return mmkv?.decodeStringSet(key)
    }

    /**
     * 获取String数组类型的数据
     *
     * @param key 键
     * @return String数组类型，异常则为空
     */
    fun decodeStringSet(key: String): Set<String>? {
        return instance?.decodeStringSet(key)
    }


    /**
     * 初始化 MMKV 实例
     * @param context 上下文
     */
    fun initialize(context: Context) {
        // MMKV.initialize has to run first, because defaultMMKV needs MMKV to already be
        // initialized.
        MMKV.initialize(context)
        instance = MMKV.defaultMMKV()
    }
    /**
     * 删除单个键值对
     *
     * @param mmkv 实例
     * @param key 需要删除的键
     */
    fun removeValue(mmkv: MMKV?, key: String) {
        mmkv?.removeValueForKey(key)
    }


}
