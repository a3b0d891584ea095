/*
 * Creates shakeReference holding only an integer sku primary key; without IF NOT EXISTS it throws
 * if the table is already there.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ShakeReferenceMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE `shakeReference` (" +
                "`sku` INTEGER NOT NULL, " +
                "PRIMARY KEY(`sku`))"
        )
    }
}
