/*
 * Room row for cache_items; key is stored in the url column and expireOn in expires_on_millis.
 */
package app.cache2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * url alone is the primary key, giving one row per key whatever the app or SDK version.
 */
@Entity(
        tableName = "cache_items",
        primaryKeys = ["url"],
        indices = [Index(value = ["url", "sdkVersion"])]
)
data class CacheEntity(
        @ColumnInfo(name = "url")
        val key: String,
        @ColumnInfo(name = "app_version")
        val appVersion: String,
        @ColumnInfo(name = "sdkVersion")
        val sdkVersion: String,
        @ColumnInfo(name = "expires_on_millis")
        val expireOn: Long,
        @ColumnInfo(name = "data")
        val data: String
)
