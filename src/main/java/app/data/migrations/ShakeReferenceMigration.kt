package app.data.migrations

import c4.a_2
import j4.b_2

class ShakeReferenceMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(database: b_2) {
        // Fails if shakeReference already exists; there is no IF NOT EXISTS here.
        database.r(
            "CREATE TABLE `shakeReference` (" +
                "`sku` INTEGER NOT NULL, " +
                "PRIMARY KEY(`sku`))"
        )
    }
}
