/*
 * Room database for the recommend_records table, kept as one lazily created instance per process
 * whose RecordDao serves reads and writes.
 */
package com.elnolor.recommend2.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Schema version 1; with destructive fallback, raising the version without a migration drops and
 * recreates the table, losing stored records.
 */
@Database(entities = [RecommendRecord::class], version = 1)
abstract class RecommendRecordDatabase : RoomDatabase() {
    abstract fun recommendDao(): RecordDao

    companion object {
        @Volatile
        private var instance: RecommendRecordDatabase? = null

        //建立数据库
        private fun buildDatabase(context: Context): RecommendRecordDatabase {
            val passphrase: ByteArray =
                SQLiteDatabase.getBytes("DB_PASSPHRASE_PLACEHOLDER".toCharArray())
            val factory = SupportFactory(passphrase)
            return Room.databaseBuilder(
                context,
                RecommendRecordDatabase::class.java,
                "recommend_records"
            )
                .fallbackToDestructiveMigration()
                .build()
        }


        /*同一时间只能有一个线程操作这部分内容，保证同一时间数据库只会被打开一次*/
        fun getInstance(context: Context): RecommendRecordDatabase {
            // The unlocked read returns an existing instance quickly. The second check inside the
            // lock stops two racing threads from each building a database, and @Volatile makes the
            // assignment visible to other threads. Only the first caller's context is used for the
            // build.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }
        }
    }
}
