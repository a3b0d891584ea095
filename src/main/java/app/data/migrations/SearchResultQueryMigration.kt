package app.data.migrations

import c4.a_2
import j4.b_2

class SearchResultQueryMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(db: b_2) {
        // searchResultQuery may be NULL; id is an INTEGER PRIMARY KEY.
        db.r(
            "CREATE TABLE IF NOT EXISTS SearchResultQuery (" +
                "`id` INTEGER NOT NULL PRIMARY KEY, " +
                "`searchResultQuery` TEXT" +
                ")"
        )
    }
}
