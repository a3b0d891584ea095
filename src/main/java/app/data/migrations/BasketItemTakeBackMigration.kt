/*
 * Adds a nullable text column takeBackEnabled to BasketItem; existing rows get NULL there.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BasketItemTakeBackMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion,
    endVersion
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE BasketItem ADD COLUMN takeBackEnabled TEXT")
    }
}
