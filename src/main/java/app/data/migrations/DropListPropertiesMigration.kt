package app.data.migrations

import c4.a_2
import j4.b_2

class DropListPropertiesMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(db: b_2) {
        // IF EXISTS makes this a no-op when the table is absent.
        db.r(
            "DROP TABLE IF EXISTS ListPropertiesByProductSku"
        )
    }
}
