package app.data.migrations

import c4.a_2
import j4.b_2

class RecentProductsMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(db: b_2) {
        // One row per sku; a repeated sku breaks the primary key.
        db.r(
            "CREATE TABLE IF NOT EXISTS RecentProducts (`sku` INTEGER NOT NULL PRIMARY KEY, `timestamp` INTEGER NOT NULL)"
        )
    }
}
