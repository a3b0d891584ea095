/*
 * Implements CategoryDao by binding SQLite statements on the given RoomDatabase. Each method runs
 * inside performSuspending, which supplies the connection. Inserts go through one shared insert
 * adapter, while the read and the delete each prepare their own statement and close it when done.
 * Both the insert column list and the fixed read indices assume the column order id, name, parent,
 * hasChildren, categoryPath.
 */
package category

import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

@Suppress("UNCHECKED_CAST")
internal class CategoryDaoImpl(
    private val __db: RoomDatabase
) : CategoryDao {
    /**
     * Built once per DAO and reused for every insert.
     */
    private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity> =
        object : EntityInsertAdapter<CategoryEntity>() {
            // nullif turns an id of 0 into NULL, so SQLite assigns a new key; any other id is
            // inserted as given, and a key clash aborts the statement.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `Category` (`id`,`name`,`parent`,`hasChildren`,`categoryPath`) VALUES (nullif(?, 0),?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                val _tmpParentId: Long? = entity.parentId
                if (_tmpParentId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpParentId)
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                statement.bindLong(4, if (entity.hasChildren) 1 else 0.toLong())
                statement.bindText(5, entity.categoryPath)
            }
        }

    /**
     * Runs as a writable call inside a transaction and returns the new row's id.
     */
    override suspend fun insert(entity: CategoryEntity): Long = performSuspending(__db, false, true) { connection ->
        __insertAdapterOfCategoryEntity.insertAndReturnId(connection, entity)
    }

    override suspend fun getAll(): List<CategoryEntity> {
        val _sql: String = "SELECT * FROM category ORDER BY name ASC"
        // Read-only and without a transaction, since it only selects.
        return performSuspending(__db, true, false) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // These indices match SELECT * only while the table keeps this column order.
                val _columnIndexOfId: Int = 0
                val _columnIndexOfName: Int = 1
                val _columnIndexOfParentId: Int = 2
                val _columnIndexOfHasChildren: Int = 3
                val _columnIndexOfCategoryPath: Int = 4
                val _result: MutableList<CategoryEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CategoryEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpParentId: Long?
                    if (_stmt.isNull(_columnIndexOfParentId)) {
                        _tmpParentId = null
                    } else {
                        _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
                    }
                    val _tmpHasChildren: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfHasChildren).toInt()
                    // Any non-zero value reads as true, which matches the 1 or 0 written by bind.
                    _tmpHasChildren = _tmp != 0
                    val _tmpCategoryPath: String
                    _tmpCategoryPath = _stmt.getText(_columnIndexOfCategoryPath)
                    _item =
                            CategoryEntity(_tmpId,_tmpName,_tmpParentId,_tmpHasChildren,_tmpCategoryPath)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally frees the statement even if a read throws.
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM category"
        return performSuspending(__db, false, true) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // A single step runs the DELETE, since it returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
