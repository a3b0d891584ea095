package app.data.migrations

import c4.a_2
import j4.b_2

class ListPropertiesByProductSkuMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(startVersion, endVersion) {
    override fun b(database: b_2) {
        // No rows are copied over; ListNameByProductSku data is discarded when it is dropped.
        database.r(
            "CREATE TABLE IF NOT EXISTS `ListPropertiesByProductSku`" +
                " (`sku` INTEGER NOT NULL PRIMARY KEY, `listName` TEXT NOT NULL, `listType` TEXT NOT NULL)"
        )
        database.r(
            "DROP TABLE IF EXISTS ListNameByProductSku"
        )
    }
}
