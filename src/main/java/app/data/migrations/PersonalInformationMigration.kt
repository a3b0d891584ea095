package app.data.migrations

import c4.a_2
import j4.b_2

class PersonalInformationMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(
    startVersion,
    endVersion
) {
    override fun b(database: b_2) {
        // No IF NOT EXISTS: this fails if OldPersonalInformation already exists. The table is a
        // temporary copy used to rebuild PersonalInformation with this schema.
        database.r(
            "CREATE TABLE OldPersonalInformation (customerNumber TEXT NOT NULL PRIMARY KEY,firstName TEXT NOT NULL,lastName TEXT NOT NULL," +
                "salutation TEXT NOT NULL,dateOfBirth TEXT,email TEXT,phoneNumber TEXT)"
        )

        // A row with NULL in a column marked NOT NULL here makes this insert fail.
        database.r(
            "INSERT INTO OldPersonalInformation" +
                " (customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber)" +
                " SELECT customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber" +
                " FROM PersonalInformation"
        )
        // The rows now exist only in OldPersonalInformation until the copy back.
        database.r("DROP TABLE IF EXISTS PersonalInformation")

        database.r(
            "CREATE TABLE IF NOT EXISTS PersonalInformation (customerNumber TEXT NOT NULL PRIMARY KEY,firstName TEXT NOT NULL,lastName TEXT NOT NULL," +
                "salutation TEXT NOT NULL,dateOfBirth TEXT,email TEXT,phoneNumber TEXT)"
        )

        database.r(
            "INSERT INTO PersonalInformation" +
                " (customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber)" +
                " SELECT customerNumber, firstName, lastName, salutation, dateOfBirth, email, phoneNumber" +
                " FROM OldPersonalInformation"
        )

        database.r("DROP TABLE IF EXISTS OldPersonalInformation")
    }
}
