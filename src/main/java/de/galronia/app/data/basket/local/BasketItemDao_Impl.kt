/*
 * Implements BasketItemDao on a Room database and maps each BasketItemEntity to five columns and
 * back. Inserts use INSERT OR ABORT, so a constraint clash makes insert throw, and
 * replaceBasketItems clears the table first inside a transaction. The takeBackEnabled enum is
 * stored as its name text and read back through toWeeeTakeBack, which throws on any text it does
 * not recognize.
 */
package de.galronia.app.data.basket.local

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.basket.BasketItemEntity
import de.galronia.app.domain.common.model.WeeeTakeBack

public class BasketItemDao_Impl(
  __db: RoomDatabase,
) : BasketItemDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBasketItemEntity: EntityInsertAdapter<BasketItemEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfBasketItemEntity = BasketItemInsertAdapter()
  }

  public override suspend fun insert(items: List<BasketItemEntity>) {
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfBasketItemEntity.insert(_connection, items)
    }
  }

  // Runs the interface's default implementation inside one transaction.
  public override suspend fun replaceBasketItems(items: List<BasketItemEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceBasketItems(items)
  }

  public override suspend fun getBasketItem(id: Long): BasketItemEntity? {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare("SELECT * FROM BasketItem where sku = ?")
      try {
        // Binds the requested sku to the first and only placeholder.
        _stmt.bindLong(1, id)
        if (_stmt.step()) {
          // The fixed indices assume SELECT * returns id, quantity, sku, baseSku and
          // takeBackEnabled in that order, so index 4 is takeBackEnabled.
          val _tmpTakeBackEnabled: WeeeTakeBack? = if (_stmt.isNull(4)) null else toWeeeTakeBack(_stmt.getText(4))
          // quantity is read as a 64-bit integer and narrowed to Int. If several rows share the
          // sku, only the first is returned.
          BasketItemEntity(_stmt.getText(0), _stmt.getLong(1).toInt(), _stmt.getLong(2), _stmt.getLong(3), _tmpTakeBackEnabled)
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM BasketItem")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private class BasketItemInsertAdapter() : EntityInsertAdapter<BasketItemEntity>() {
    /**
     * ABORT makes a conflicting row fail the statement, unlike the REPLACE used for the Basket
     * table.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `BasketItem` (`id`,`quantity`,`sku`,`baseSku`,`takeBackEnabled`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: BasketItemEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.quantity.toLong())
      statement.bindLong(3, entity.sku)
      val _tmpBaseSku: Long = entity.baseSku
      statement.bindLong(4, _tmpBaseSku)
      val _tmpTakeBackEnabled: WeeeTakeBack? = entity.takeBackEnabled
      if (_tmpTakeBackEnabled == null) {
        statement.bindNull(5)
      } else {
        // Stores the enum by name, for example NOT_AVAILABLE as "NOT_AVAILABLE", which is the
        // exact text toWeeeTakeBack expects.
        statement.bindText(5, when (_tmpTakeBackEnabled) {
          WeeeTakeBack.YES -> "YES"
          WeeeTakeBack.NO -> "NO"
          WeeeTakeBack.NOT_AVAILABLE -> "NOT_AVAILABLE"
        })
      }
    }
  }

  private fun toWeeeTakeBack(value: String): WeeeTakeBack {
    when (value) {
      "NO" -> {
        return WeeeTakeBack.NO
      }
      "YES" -> {
        return WeeeTakeBack.YES
      }
      "NOT_AVAILABLE" -> {
        return WeeeTakeBack.NOT_AVAILABLE
      }
      else -> {
        // Any text the adapter never writes lands here, and the exception propagates out of
        // getBasketItem.
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
            value)}
    }
  }
}
