/*
 * Room migration step that extends User in place, without rebuilding the table.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the crossDeviceTrackingToken column to the User table
 */
class MigrationCrossDeviceToken(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite adds a NOT NULL column only with a default, which every existing row receives.
        database.execSQL("ALTER TABLE User ADD COLUMN crossDeviceTrackingToken TEXT NOT NULL DEFAULT \"\"")
    }
}
