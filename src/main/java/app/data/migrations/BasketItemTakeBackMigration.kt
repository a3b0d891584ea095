package app.data.migrations

import c4.a_2
import j4.b_2

class BasketItemTakeBackMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(
    startVersion,
    endVersion
) {
    override fun b(database: b_2) {
        // Existing rows get NULL here, since the column has no default.
        database.r("ALTER TABLE BasketItem ADD COLUMN takeBackEnabled TEXT")
    }
}
