/*
 * Room row in recommend_records holding a resource id, location, timestamp and close value; rid
 * sits in the class body, so data-class equals and copy ignore it.
 */
package com.elnolor.recommend2.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recommend_records")
data class RecommendRecord(
    @ColumnInfo(name = "resId")
    val resId: String,
    @ColumnInfo(name = "location")
    val location: String,
    @ColumnInfo(name = "ts")
    val ts: Long,
    @ColumnInfo(name = "close")
    val close: Int
) {
    //主键，自动生成
    @PrimaryKey(autoGenerate = true)
    var rid = 0
}
