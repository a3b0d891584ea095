/*
 * Creates SurveyedShow with a single text showId primary key, so each show id is stored at most
 * once.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SurveyedShowMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `SurveyedShow`" +
                " (`showId` TEXT NOT NULL PRIMARY KEY)"
        )
    }
}
