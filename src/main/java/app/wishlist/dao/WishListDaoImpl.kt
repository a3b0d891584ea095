package app.wishlist.dao

import a4.c_2

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import de.galronia.app.data.wishlist.local.model.WishListItemEntity

import kotlinx.coroutines.flow.Flow

import Y3.b_2
import Y3.d_2

/**
 * Room access to the WishList table. Each write runs in a transaction; reads do not.
 */
class WishListDaoImpl(val __db: RoomDatabase) : WishListDao {
  val __insertAdapterOfWishListItemEntity: d_2<WishListItemEntity>

  val __deleteAdapterOfWishListItemEntity: b_2<WishListItemEntity>

  init {
    this.__insertAdapterOfWishListItemEntity = object : d_2<WishListItemEntity>() {
      // With OR ABORT, a constraint conflict fails the statement rather than ignoring or replacing
      // the row.
      override fun b(): String = "INSERT OR ABORT INTO `WishList` (`sku`) VALUES (?)"

      override fun a(statement: i4.d_2, entity: WishListItemEntity) {
        statement.E(1, entity.sku)
      }
    }
    this.__deleteAdapterOfWishListItemEntity = object : b_2<WishListItemEntity>() {
      override fun b(): String = "DELETE FROM `WishList` WHERE `sku` = ?"

      override fun a(statement: i4.d_2, entity: WishListItemEntity) {
        statement.E(1, entity.sku)
      }
    }
  }

  public override suspend fun insert(wishListItemEntity: WishListItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWishListItemEntity.insert(_connection, wishListItemEntity)
  }

  /**
   * One transaction covers the whole list, so a conflict on any entity rolls back the batch.
   */
  public override suspend fun insertAll(wishListItemEntities: List<WishListItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWishListItemEntity.insert(_connection, wishListItemEntities)
  }

  public override suspend fun delete(wishListItemEntity: WishListItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWishListItemEntity.handle(_connection, wishListItemEntity)
  }

  public override suspend fun deleteAll(entities: List<WishListItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWishListItemEntity.handle(_connection, entities)
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM WishList")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getAll(): List<WishListItemEntity> {
    val _result: List<WishListItemEntity> = performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare("SELECT * FROM WishList")
      try {
        // Throws if the query result has no sku column.
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _items: MutableList<WishListItemEntity> = mutableListOf()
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
    return c_2.a(__db, arrayOf<String>("WishList")) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.E(_argIndex, sku)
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
