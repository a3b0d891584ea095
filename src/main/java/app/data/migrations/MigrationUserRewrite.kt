package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration that rebuilds the `User` table with the new schema and copies the existing users over.
 */
class MigrationUserRewrite(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE `OldUser` (`userName` TEXT NOT NULL, `password` TEXT NOT NULL, " +
                    "`refreshToken` TEXT NOT NULL, `accessToken` TEXT NOT NULL, " +
                    "`backendId` TEXT NOT NULL, `clientNumber` TEXT NOT NULL, `extToken` TEXT NOT NULL, " +
                    "`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `salutation` TEXT, " +
                    "`email` TEXT, `nickname` TEXT, PRIMARY KEY(`userName`))"
        )
        // This is a positional copy, so `User` must match the column order of `OldUser`.
        database.execSQL("INSERT INTO `OldUser` SELECT * FROM `User`")
        database.execSQL("DROP TABLE IF EXISTS `User`")
        database.execSQL(
            "CREATE TABLE `User` (`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, " +
                    "`username` TEXT NOT NULL, `password` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, " +
                    "`accessToken` TEXT NOT NULL, `customerNumber` TEXT NOT NULL, `salutation` TEXT NOT NULL DEFAULT \'MS\', " +
                    "`phoneNumber` TEXT, `email` TEXT, `dateOfBirth` TEXT, " +
                    "PRIMARY KEY(`username`))"
        )
        // `userName` maps to `username` and `clientNumber` to `customerNumber`. `backendId`,
        // `extToken` and `nickname` are dropped, and `phoneNumber` and `dateOfBirth` start null. A
        // null salutation is copied as 'MS', because the column default applies only when the
        // column is left out.
        database.execSQL(
            "INSERT INTO User (username, password, refreshToken, accessToken, customerNumber, " +
                    "firstName, lastName, salutation, email) SELECT userName, password, refreshToken, accessToken, clientNumber, " +
                    "firstName, lastName, COALESCE(salutation, 'MS'), email FROM OldUser"
        )
        // This must be dropped, because a later migration creates `OldUser` without IF NOT EXISTS.
        database.execSQL("DROP TABLE IF EXISTS `OldUser`")
    }
}
