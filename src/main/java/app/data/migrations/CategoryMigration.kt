package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CategoryMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion,
    endVersion
) {
    override fun b(database: b_2) {
        // No IF NOT EXISTS, so this fails if the table exists; parent may be NULL.
        database.r(
            "CREATE TABLE `category` (" +
                "`id` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`parent` INTEGER, " +
                "`has_children` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))"
        )
    }
}
