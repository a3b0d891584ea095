/*
 * Removes the ListPropertiesByProductSku table with its rows; IF EXISTS keeps the migration from
 * failing when the table is already gone.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DropListPropertiesMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "DROP TABLE IF EXISTS ListPropertiesByProductSku"
        )
    }
}
