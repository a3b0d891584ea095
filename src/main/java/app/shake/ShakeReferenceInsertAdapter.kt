/*
 * Writes a ShakeReferenceEntity into the ShakeReference table by binding its sku to the single
 * placeholder, replacing any conflicting row.
 */
package app.shake

import database.InsertAdapter
import sql.DatabaseCursor

internal class ShakeReferenceInsertAdapter : InsertAdapter<ShakeReferenceEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `ShakeReference` (`sku`) VALUES (?)"

    override fun bind(statement: DatabaseCursor, entity: ShakeReferenceEntity) {
        statement.bindLong(1, entity.sku)
    }
}
