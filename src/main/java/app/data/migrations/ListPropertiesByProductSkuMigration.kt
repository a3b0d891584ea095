/*
 * Creates ListPropertiesByProductSku keyed by sku with required listName and listType, then drops
 * ListNameByProductSku.
 */
package app.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ListPropertiesByProductSkuMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `ListPropertiesByProductSku`" +
                " (`sku` INTEGER NOT NULL PRIMARY KEY, `listName` TEXT NOT NULL, `listType` TEXT NOT NULL)"
        )
        // Rows of the dropped table are not copied across, so their listItemName values are
        // discarded.
        database.execSQL(
            "DROP TABLE IF EXISTS ListNameByProductSku"
        )
    }
}
