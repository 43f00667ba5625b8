/*
 * Room access object for recommend_records: reads all rows or rows by location or resource id,
 * inserts replacing on conflict, updates whole rows, flags closes and prunes old rows.
 */
package com.elnolor.recommend2.data;

import nullness.NeverNull;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RecordDao {
    @NeverNull
    @Query("select * from recommend_records")
    List<RecommendRecord> getAll();

    @NeverNull
    @Query("select * from recommend_records where location=:location")
    List<RecommendRecord> findByLocation(@NeverNull String location);

    @NeverNull
    @Query("select * from recommend_records where resId=:resId")
    RecommendRecord findByResId(@NeverNull String resId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecord(@NeverNull RecommendRecord record);

    @Update
    void updateRecord(@NeverNull RecommendRecord record);

    /**
     * Only the newest row for resId by ts gets the close value; with no matching row the subquery
     * yields null and no row changes.
     */
    @Query("update recommend_records set close=:close where rid= (select rid from recommend_records where resId=:resId order by ts desc limit 1)")
    void updateClose(@NeverNull String resId, int close);

    /**
     * Deletes rows strictly older than time; a row whose ts equals it is kept.
     */
    @Query("delete from recommend_records where ts < :time")
    void deleteBefore(long time);
}
