/*
 * Resets the three interest tables BrandInterest, SalesDriverInterest and CategoryInterest: each
 * is dropped, discarding its rows, then recreated with the same four columns and an autoincrement
 * id.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class InterestTablesMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    /**
     * The DROP statements have no IF EXISTS, so all three tables must already exist or the
     * migration throws at the first missing one.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Brand
        database.execSQL(
            "DROP TABLE `BrandInterest`"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `BrandInterest`" +
                " (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)"
        )

        // SalesDriver
        database.execSQL(
            "DROP TABLE `SalesDriverInterest`"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `SalesDriverInterest`" +
                " (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)"
        )

        // Category
        database.execSQL(
            "DROP TABLE `CategoryInterest`"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `CategoryInterest`" +
                " (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)"
        )
    }
}
