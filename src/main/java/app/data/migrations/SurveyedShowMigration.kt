package app.data.migrations

import c4.a_2
import j4.b_2

class SurveyedShowMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(database: b_2) {
        // showId alone is the key, so each show appears once.
        database.r(
            "CREATE TABLE IF NOT EXISTS `SurveyedShow`" +
                " (`showId` TEXT NOT NULL PRIMARY KEY)"
        )
    }
}
