/*
 * Creates the Cohort table with a text id as primary key and a required alias, skipping creation
 * when it already exists.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CohortMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS Cohort (`id` TEXT NOT NULL PRIMARY KEY, `alias` TEXT NOT NULL)"
        )
    }
}
