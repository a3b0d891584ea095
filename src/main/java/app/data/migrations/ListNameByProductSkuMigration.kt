package app.data.migrations

import c4.a_2
import j4.b_2

class ListNameByProductSkuMigration(
    startVersion: Int,
    endVersion: Int
) : a_2(
    startVersion,
    endVersion
) {
    override fun b(database: b_2) {
        // An existing ListNameByProductSku table is kept as is, whatever its columns.
        database.r(
            "CREATE TABLE IF NOT EXISTS `ListNameByProductSku`" +
                " (`sku` INTEGER NOT NULL PRIMARY KEY, `listItemName` TEXT NOT NULL)"
        )
    }
}
