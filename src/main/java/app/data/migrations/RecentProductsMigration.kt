/*
 * Creates RecentProducts keyed by integer sku with a required integer timestamp, and does nothing
 * when the table already exists.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RecentProductsMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS RecentProducts (`sku` INTEGER NOT NULL PRIMARY KEY, `timestamp` INTEGER NOT NULL)"
        )
    }
}
