/*
 * Creates SearchHistory keyed by the searchItemJson text itself, so two entries with identical
 * JSON cannot coexist; timestamp is required.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchHistoryMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS SearchHistory (`searchItemJson` TEXT NOT NULL PRIMARY KEY, `timestamp` INTEGER NOT NULL)"
        )
    }
}
