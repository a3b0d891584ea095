/*
 * Rebuilds the User table in place while keeping its rows: they are copied into OldUser, User is
 * dropped and recreated with the schema below, the rows are copied back and OldUser is dropped.
 * The steps must run in this order, since dropping User before the first copy would lose every
 * row.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserTableRebuildMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion,
    endVersion
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // With IF NOT EXISTS a leftover OldUser is reused rather than recreated, so any rows it
        // still holds meet the copied ones and a duplicate username fails the insert.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS OldUser (username TEXT NOT NULL PRIMARY KEY,password TEXT NOT NULL,customerNumber TEXT NOT NULL," +
                "firstName TEXT NOT NULL,lastName TEXT NOT NULL,refreshToken TEXT NOT NULL,accessToken TEXT NOT NULL,salutation TEXT NOT NULL,email TEXT," +
                "phoneNumber TEXT,crossDeviceTrackingToken TEXT NOT NULL,dateOfBirth TEXT)"
        )

        // The source User must already have all twelve listed columns; any row with NULL in a
        // column declared NOT NULL in OldUser makes this insert fail.
        database.execSQL(
            "INSERT INTO OldUser" +
                " (username, password, customerNumber, firstName, lastName, refreshToken, accessToken, salutation, email, phoneNumber, crossDeviceTrackingToken, dateOfBirth)" +
                " SELECT username, password, customerNumber, firstName, lastName, refreshToken, accessToken, salutation, email, phoneNumber, crossDeviceTrackingToken, dateOfBirth" +
                " FROM User"
        )

        database.execSQL("DROP TABLE IF EXISTS User")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS User (username TEXT NOT NULL PRIMARY KEY,password TEXT NOT NULL,customerNumber TEXT NOT NULL," +
                "firstName TEXT NOT NULL,lastName TEXT NOT NULL,refreshToken TEXT NOT NULL,accessToken TEXT NOT NULL,salutation TEXT NOT NULL,email TEXT," +
                "phoneNumber TEXT,crossDeviceTrackingToken TEXT NOT NULL,dateOfBirth TEXT)"
        )

        database.execSQL(
            "INSERT INTO User" +
                " (username, password, customerNumber, firstName, lastName, refreshToken, accessToken, salutation, email, phoneNumber, crossDeviceTrackingToken, dateOfBirth)" +
                " SELECT username, password, customerNumber, firstName, lastName, refreshToken, accessToken, salutation, email, phoneNumber, crossDeviceTrackingToken, dateOfBirth" +
                " FROM OldUser"
        )

        database.execSQL("DROP TABLE IF EXISTS OldUser")
    }
}
