/*
 * Converts the legacy tables into their new names and column sets within one Room migration. Most
 * tables follow one pattern: create a replacement, copy the rows with renamed columns where
 * needed, and drop the legacy table. The replacement is renamed afterwards when its final name
 * differs from the legacy one only by letter case. Basket is created empty. A missing legacy table
 * or a mismatched column makes execSQL throw, and the migration fails.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moves the legacy tables (`user`, `basketItem`, `wish_list`, `brand_interests`, `category_interests`,
 * `salesdriver_interests`, `category` and `shakeReference`) to the new table names and balances the differences
 * between column names.
 */
class MigrationUserBasketCategory(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        //create new table for User
        database.execSQL("CREATE TABLE `userNew` (`userName` TEXT NOT NULL, `password` TEXT NOT NULL, `refreshToken` " +
                "TEXT NOT NULL, `accessToken` TEXT NOT NULL, `backendId` TEXT NOT NULL, `clientNumber` TEXT NOT NULL," +
                " `extToken` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, " +
                "`salutation` TEXT, `email` TEXT, `nickname` TEXT, PRIMARY KEY(`userName`)) ")

        //copy data from old User table to new one
        database.execSQL(
            "INSERT INTO " +
                    "`userNew`(`userName`, `password`, `refreshToken`, `accessToken`, `backendId`, `clientNumber`, " +
                    "`extToken`, `firstName`, `lastName`, `salutation`, `email`, `nickname`) " +
                    "SELECT `userName`, `password`, `refreshToken`, `accessToken`, `backendId`, `clientNumber`, " +
                    "`extToken`, `firstName`, `lastName`, `salutation`, `email`, `nickname` " +
                    "FROM `user`"
        )
        // SQLite table names ignore case, so `user` must be dropped before userNew can take the
        // name `User`. The same holds for BasketItem, Category and ShakeReference below.
        database.execSQL("DROP TABLE IF EXISTS `user`")
        database.execSQL("ALTER TABLE `userNew` RENAME TO `User`")
        //Basket

        database.execSQL("CREATE TABLE IF NOT EXISTS Basket (`id` INTEGER NOT NULL PRIMARY KEY, `basketId` TEXT)")
        // basketItem
        database.execSQL("CREATE TABLE `basketItemNew` (`id` TEXT NOT NULL, " +
                "`sku` INTEGER NOT NULL, `baseSku` INTEGER NOT NULL, `quantity` INTEGER NOT NUll, PRIMARY KEY (`id`))"
        )
        // positionId becomes id, and sku fills both sku and baseSku. A repeated positionId breaks
        // the primary key and fails the insert.
        database.execSQL("INSERT INTO `basketItemNew`(`id`, `sku`, `baseSku`, `quantity`) " +
                "SELECT `positionId`, `sku`, `sku`, `quantity` FROM `basketItem`"
        )
        database.execSQL("DROP TABLE IF EXISTS `basketItem`")
        database.execSQL("ALTER TABLE `basketItemNew` RENAME TO `BasketItem`")
        // wishlist
        database.execSQL("CREATE TABLE IF NOT EXISTS `WishList` (`sku` TEXT NOT NULL, `quantity` INTEGER NOT NULL, " +
                "PRIMARY KEY(`sku`))"
        )
        // SELECT * copies by position, so wish_list must hold exactly sku, then quantity.
        database.execSQL("INSERT INTO `WishList` SELECT * FROM `wish_list`")
        database.execSQL("DROP TABLE IF EXISTS `wish_list`")
        // brand_interests
        database.execSQL("CREATE TABLE IF NOT EXISTS `BrandInterest` (`brandId` INTEGER NOT NULL, `brandName` TEXT NOT NULL," +
                " `count` INTEGER NOT NULL, PRIMARY KEY(`brandId`))"
        )
        // Renames brand_name to brandName.
        database.execSQL("INSERT INTO `BrandInterest`(`brandId`, `brandName`, `count`) " +
                "SELECT `brandId`, `brand_name`, `count` FROM `brand_interests`"
        )
        database.execSQL("DROP TABLE IF EXISTS `brand_interests`")
        // category interests
        database.execSQL("CREATE TABLE `CategoryInterest` (`id` INTEGER PRIMARY KEY, `categoryInterestName` TEXT NOT NULL, " +
                "`count` INTEGER NOT NULL)"
        )
        // An INTEGER PRIMARY KEY without NOT NULL aliases the rowid, so a null legacy id is given
        // a new number.
        database.execSQL("INSERT INTO `CategoryInterest`(`id`, `categoryInterestName`, `count`) " +
                "SELECT `id`, `category_interest_name`, `count` FROM `category_interests`"
        )
        database.execSQL("DROP TABLE IF EXISTS `category_interests`")
        // sales driver
        database.execSQL("CREATE TABLE `SalesDriverInterest` (`id` INTEGER PRIMARY KEY, `name` TEXT NOT NULL, " +
                "`count` INTEGER NOT NULL)"
        )
        // This is a positional copy, so salesdriver_interests must hold id, name and count in that
        // order.
        database.execSQL("INSERT INTO `SalesDriverInterest` SELECT * FROM `salesdriver_interests`")
        database.execSQL("DROP TABLE IF EXISTS `salesdriver_interests`")
        // CategoryTable
        database.execSQL("CREATE TABLE `CategoryNew` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`parent` INTEGER, `hasChildren` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // has_children is renamed to hasChildren, and its values are copied unchanged.
        database.execSQL("INSERT INTO `CategoryNew`(`id`, `name`, `parent`, `hasChildren`) " +
                "SELECT `id`, `name`, `parent`, `has_children` FROM `category`")
        database.execSQL("DROP TABLE IF EXISTS `category`")
        database.execSQL("ALTER TABLE `CategoryNew` RENAME TO `Category`")
        // ShakeReference
            database.execSQL("CREATE TABLE `ShakeReferenceNew` (`sku` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
            // Positional copy of a single-column table.
            database.execSQL("INSERT INTO `ShakeReferenceNew` SELECT * FROM `shakeReference`")
            database.execSQL("DROP TABLE IF EXISTS `shakeReference`")
            database.execSQL("ALTER TABLE `ShakeReferenceNew` RENAME TO `ShakeReference`")
}
}
