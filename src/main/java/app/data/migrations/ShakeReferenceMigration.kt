package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ShakeReferenceMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun b(database: b_2) {
        // Fails if shakeReference already exists; there is no IF NOT EXISTS here.
        database.r(
            "CREATE TABLE `shakeReference` (" +
                "`sku` INTEGER NOT NULL, " +
                "PRIMARY KEY(`sku`))"
        )
    }
}
