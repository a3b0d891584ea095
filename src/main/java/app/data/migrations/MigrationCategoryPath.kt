package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration that keeps the old categories in `OldCategory` and recreates the `Category` table with the categoryPath field
 */
class MigrationCategoryPath(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `OldCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER, `hasChildren` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // SELECT * copies by position, so `Category` must have id, name, parent and hasChildren in
        // that order.
        database.execSQL("INSERT INTO `OldCategory` SELECT * FROM `Category`")
        database.execSQL("DROP TABLE IF EXISTS `Category` ")
        // `categoryPath` is NOT NULL with no default, so no rows are carried over here. The new
        // table starts empty, and the previous rows stay in `OldCategory`.
        database.execSQL("CREATE TABLE `Category` (`id` INTEGER NOT NULL PRIMARY KEY, `name` TEXT NOT NULL, `parent` INTEGER, `hasChildren` INTEGER NOT NULL, categoryPath TEXT NOT NULL)")
    }
}
