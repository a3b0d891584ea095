package app.data.migrations

import c4.a_2
import j4.b_2

class SearchHistoryMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(db: b_2) {
        // The JSON text itself is the key, so identical entries can't repeat.
        db.r(
            "CREATE TABLE IF NOT EXISTS SearchHistory (`searchItemJson` TEXT NOT NULL PRIMARY KEY, `timestamp` INTEGER NOT NULL)"
        )
    }
}
