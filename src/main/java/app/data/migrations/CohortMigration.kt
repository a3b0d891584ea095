package app.data.migrations

import c4.a_2
import j4.b_2

class CohortMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(db: b_2) {
        // id is text and unique; alias is required for every row.
        db.r(
            "CREATE TABLE IF NOT EXISTS Cohort (`id` TEXT NOT NULL PRIMARY KEY, `alias` TEXT NOT NULL)"
        )
    }
}
