/*
 * Rebuilds PersonalInformation while keeping its rows by routing them through a temporary
 * OldPersonalInformation table: copy out, drop, recreate with the schema below, copy back, then
 * drop the temporary table.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PersonalInformationMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion,
    endVersion
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // This plain CREATE TABLE throws if an OldPersonalInformation table is left over.
        database.execSQL(
            "CREATE TABLE OldPersonalInformation (customerNumber TEXT NOT NULL PRIMARY KEY,firstName TEXT NOT NULL,lastName TEXT NOT NULL," +
                "salutation TEXT NOT NULL,dateOfBirth TEXT,email TEXT,phoneNumber TEXT)"
        )

        // The copy must run before the drop below, or every row is lost; any row with NULL in
        // customerNumber, firstName, lastName or salutation makes this insert fail on the NOT NULL
        // constraints.
        database.execSQL(
            "INSERT INTO OldPersonalInformation" +
                " (customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber)" +
                " SELECT customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber" +
                " FROM PersonalInformation"
        )
        database.execSQL("DROP TABLE IF EXISTS PersonalInformation")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS PersonalInformation (customerNumber TEXT NOT NULL PRIMARY KEY,firstName TEXT NOT NULL,lastName TEXT NOT NULL," +
                "salutation TEXT NOT NULL,dateOfBirth TEXT,email TEXT,phoneNumber TEXT)"
        )

        database.execSQL(
            "INSERT INTO PersonalInformation" +
                " (customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber)" +
                " SELECT customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber" +
                " FROM OldPersonalInformation"
        )

        database.execSQL("DROP TABLE IF EXISTS OldPersonalInformation")
    }
}
