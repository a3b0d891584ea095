/*
 * Replaces the user table wholesale: the old table and all its rows are dropped, then a fresh one
 * is created keyed by userName. Every column except salutation, email, basket_id and nickname is
 * NOT NULL, so later inserts must supply them.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion,
    endVersion
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `user` ")
        database.execSQL(
            "CREATE TABLE `user` (" +
                "`userName` TEXT NOT NULL, " +
                "`password` TEXT NOT NULL, " +
                "`backendId` TEXT NOT NULL, " +
                "`clientNumber` TEXT NOT NULL, " +
                "`token` TEXT NOT NULL, " +
                "`firstName` TEXT NOT NULL, " +
                "`lastName` TEXT NOT NULL, " +
                "`salutation` TEXT, " +
                "`email` TEXT, " +
                "`basket_id` TEXT, " +
                "`nickname` TEXT, " +
                "PRIMARY KEY(`userName`)) "
        )
    }
}
