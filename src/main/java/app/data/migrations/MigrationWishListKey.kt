package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration that reduces the `WishList` table to the sku of each item.
 */
class MigrationWishListKey(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The table now only keeps the sku of each item, which is also its primary key
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `WishListShadow` (`sku` TEXT NOT NULL, PRIMARY KEY(`sku`))")
        // The column is named because the shadow table has only `sku`, so `quantity` is discarded.
        // `sku` is already the key, so no duplicates can arise.
        database.execSQL("INSERT INTO `WishListShadow` SELECT `sku` FROM `WishList`")
        database.execSQL("DROP TABLE IF EXISTS `WishList` ")
        // Dropping first frees the name, and the renamed table replaces the old one.
        database.execSQL("ALTER TABLE `WishListShadow` RENAME TO `WishList`")
    }
}
