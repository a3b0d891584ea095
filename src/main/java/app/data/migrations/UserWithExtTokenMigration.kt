/*
 * Replaces the user table, dropping it with all its rows and creating it again keyed by userName.
 * Compared with the schema UserMigration creates, it adds required refreshToken, accessToken and
 * extToken columns and has no token column; the table starts empty, so no existing row has to fill
 * them.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserWithExtTokenMigration(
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
                "`refreshToken` TEXT NOT NULL, " +
                "`accessToken` TEXT NOT NULL, " +
                "`backendId` TEXT NOT NULL, " +
                "`clientNumber` TEXT NOT NULL, " +
                "`extToken` TEXT NOT NULL, " +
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
