/*
 * Implements BasketDao on a Room database, running each statement through performSuspending on a
 * borrowed connection. updateBasket wraps the interface's clear-then-insert default in one
 * transaction. The insert adapter writes the single basketId column with INSERT OR REPLACE and
 * binds NULL when the id is absent.
 */
package de.galronia.app.data.basket.local

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.basket.BasketUpdate

public class BasketDao_Impl(
  __db: RoomDatabase,
) : BasketDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBasketUpdate: EntityInsertAdapter<BasketUpdate>
  init {
    this.__db = __db
    this.__insertAdapterOfBasketUpdate = BasketInsertAdapter()
  }

  /**
   * The flags mark this as a write (not read-only) that runs inside a transaction.
   */
  public override suspend fun insert(basket: BasketUpdate): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBasketUpdate.insert(_connection, basket)
  }

  // Runs the interface's default implementation inside one transaction.
  public override suspend fun updateBasket(basket: BasketUpdate): Unit = performInTransactionSuspending(__db) {
    super.updateBasket(basket)
  }

  public override suspend fun getBasketId(): String? {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare("SELECT basketId FROM Basket WHERE 1 LIMIT 1")
      try {
        // step() returns false on an empty table, and a NULL basketId also yields null, so callers
        // cannot tell these two cases apart.
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
      } finally {
        // Closing in finally releases the prepared statement even when reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM Basket")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private class BasketInsertAdapter() : EntityInsertAdapter<BasketUpdate>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Basket` (`basketId`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: BasketUpdate) {
      val _tmpBasketId: String? = entity.basketId
      if (_tmpBasketId == null) {
        // Parameter index 1 is the only placeholder; a null id is stored as SQL NULL instead of
        // failing.
        statement.bindNull(1)
      } else {
        statement.bindText(1, _tmpBasketId)
      }
    }
  }
}
