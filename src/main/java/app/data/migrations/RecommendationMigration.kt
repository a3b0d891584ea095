/*
 * Creates Recommendation keyed by integer sku with a required trackingToken text, leaving an
 * existing table untouched.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RecommendationMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Recommendation`" +
                " (`sku` INTEGER NOT NULL PRIMARY KEY, `trackingToken` TEXT NOT NULL)"
        )
    }
}
