/*
 * Creates ListNameByProductSku, mapping an integer sku, its primary key, to a required
 * listItemName; an existing table is left as it is.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ListNameByProductSkuMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(
    startVersion,
    endVersion
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `ListNameByProductSku`" +
                " (`sku` INTEGER NOT NULL PRIMARY KEY, `listItemName` TEXT NOT NULL)"
        )
    }
}
