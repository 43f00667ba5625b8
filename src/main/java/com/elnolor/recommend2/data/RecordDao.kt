/*
 * Room data access for the recommend_records table: it reads all rows or filters by location or
 * resId, inserts with replacement on key conflict, updates the close flag, and deletes rows older
 * than a timestamp.
 */
package com.elnolor.recommend2.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface RecordDao {

    // 获取所有缓存
    @Query("select * from recommend_records")
    fun getAll(): List<RecommendRecord>

    // 更新它的是否关闭状态
    @Update
    fun update(record: RecommendRecord)

    // 更新关闭状态
    @Query("update recommend_records set close=:close where rid= (select rid from recommend_records where resId=:resId order by ts desc limit 1)")
    fun updateClose(resId: String, close: Int)

    // 记录点击记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: RecommendRecord)

    // 获取指定位置下的记录
    @Query("select * from recommend_records where location=:location")
    fun findByLocation(location: String): List<RecommendRecord>

    // 获取资源标志对应的记录
    @Query("select * from recommend_records where resId=:resId")
    fun findByResId(resId: String): RecommendRecord

    // 删除过期
    @Query("delete from recommend_records where ts < :time")
    fun deleteBefore(time: Long)
}
