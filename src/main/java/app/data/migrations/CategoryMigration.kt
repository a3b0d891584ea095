/*
 * Creates the category table keyed by id, with a nullable parent and a required has_children flag;
 * without IF NOT EXISTS the statement fails if the table already exists.
 */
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
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE `category` (" +
                "`id` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`parent` INTEGER, " +
                "`has_children` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))"
        )
    }
}
