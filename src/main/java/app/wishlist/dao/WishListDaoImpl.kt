/*
 * Stores wish list entries in the Room WishList table, one row per sku. Writes run through
 * performSuspending as non-read-only transactions, getAll runs read-only, and observeBySku uses
 * createFlow so its query runs again whenever the WishList table changes. Inserts and deletes
 * reuse the two adapters built in init. clear and the reads prepare their own statements and close
 * them in finally, even when a step throws.
 */
package app.wishlist.dao

import androidx.sqlite.SQLiteStatement
import androidx.room.coroutines.createFlow
import androidx.room.EntityInsertAdapter
import androidx.room.EntityDeleteOrUpdateAdapter

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import de.galronia.app.data.wishlist.local.model.WishListItemEntity

import kotlinx.coroutines.flow.Flow


class WishListDaoImpl(val __db: RoomDatabase) : WishListDao {
  val __insertAdapterOfWishListItemEntity: EntityInsertAdapter<WishListItemEntity>

  val __deleteAdapterOfWishListItemEntity: EntityDeleteOrUpdateAdapter<WishListItemEntity>

  init {
    // Binds the sku as the only parameter, and INSERT OR ABORT makes a row that breaks a table
    // constraint fail the statement, so the call throws.
    this.__insertAdapterOfWishListItemEntity = object : EntityInsertAdapter<WishListItemEntity>() {
      override fun createQuery(): String = "INSERT OR ABORT INTO `WishList` (`sku`) VALUES (?)"

      override fun bind(statement: SQLiteStatement, entity: WishListItemEntity) {
        statement.bindText(1, entity.sku)
      }
    }
    // Rows are matched only by sku, and an entity with no matching row deletes nothing.
    this.__deleteAdapterOfWishListItemEntity = object : EntityDeleteOrUpdateAdapter<WishListItemEntity>() {
      override fun createQuery(): String = "DELETE FROM `WishList` WHERE `sku` = ?"

      override fun bind(statement: SQLiteStatement, entity: WishListItemEntity) {
        statement.bindText(1, entity.sku)
      }
    }
  }

  public override suspend fun insert(wishListItemEntity: WishListItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWishListItemEntity.insert(_connection, wishListItemEntity)
  }

  /**
   * The whole list is inserted inside the single transaction that performSuspending opens.
   */
  public override suspend fun insertAll(wishListItemEntities: List<WishListItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWishListItemEntity.insert(_connection, wishListItemEntities)
  }

  public override suspend fun delete(wishListItemEntity: WishListItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWishListItemEntity.handle(_connection, wishListItemEntity)
  }

  public override suspend fun deleteAll(entities: List<WishListItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWishListItemEntity.handleMultiple(_connection, entities)
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM WishList")
    try {
      // One step runs the DELETE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAll(): List<WishListItemEntity> {
    val _result: List<WishListItemEntity> = performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare("SELECT * FROM WishList")
      try {
        // Throws if the result has no sku column, and the index is looked up once before the row
        // loop.
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _items: MutableList<WishListItemEntity> = mutableListOf()
        // step returns false after the last row, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: WishListItemEntity
          val _tmpSku: String
          _tmpSku = _stmt.getText(_columnIndexOfSku)
          _item = WishListItemEntity(_tmpSku)
          _items.add(_item)
        }
        _items
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  public override fun observeBySku(sku: String): Flow<WishListItemEntity?> {
    val _sql: String = "SELECT * FROM WishList WHERE sku = ?"
    // Watches only the WishList table, and each run reads just the first matching row and emits
    // null when none matches.
    return createFlow(__db, false, arrayOf<String>("WishList")) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        // SQLite parameter indices start at 1.
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, sku)
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _result: WishListItemEntity?
        if (_stmt.step()) {
          val _tmpSku: String
          _tmpSku = _stmt.getText(_columnIndexOfSku)
          _result = WishListItemEntity(_tmpSku)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
