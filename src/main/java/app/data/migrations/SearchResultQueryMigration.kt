/*
 * Creates SearchResultQuery with an integer id primary key and a nullable searchResultQuery text
 * column, skipping creation if the table exists.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchResultQueryMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS SearchResultQuery (" +
                "`id` INTEGER NOT NULL PRIMARY KEY, " +
                "`searchResultQuery` TEXT" +
                ")"
        )
    }
}
