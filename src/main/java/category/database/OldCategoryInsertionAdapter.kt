/*
 * Binds an OldCategoryEntity to a Room insert statement for the OldCategory table, mapping
 * parentId to the parent column; a conflicting row aborts the insert.
 */
package category.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class OldCategoryInsertionAdapter : EntityInsertAdapter<OldCategoryEntity>() {
    override fun createQuery(): String = "INSERT OR ABORT INTO `OldCategory` (`id`,`name`,`parent`,`hasChildren`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: OldCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val parentId = entity.parentId
        // A null parentId has to be bound explicitly as SQL NULL.
        if (parentId == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, parentId)
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        statement.bindLong(4, if (entity.hasChildren) 1L else 0L)
    }
}
