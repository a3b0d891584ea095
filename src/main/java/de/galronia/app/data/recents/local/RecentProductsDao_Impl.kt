package de.galronia.app.data.recents.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.galronia.app.data.recents.model.RecentProductEntity
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
public class RecentProductsDao_Impl(
  __db: RoomDatabase,
) : RecentProductsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRecentProductEntity: EntityInsertAdapter<RecentProductEntity>

  private val __deleteAdapterOfRecentProductEntity: EntityDeleteOrUpdateAdapter<RecentProductEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfRecentProductEntity = object : EntityInsertAdapter<RecentProductEntity>()
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `RecentProducts` (`sku`,`timestamp`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: RecentProductEntity) {
        statement.bindLong(1, entity.baseSku)
        statement.bindLong(2, entity.timestamp)
      }
    }
    this.__deleteAdapterOfRecentProductEntity = object :
        EntityDeleteOrUpdateAdapter<RecentProductEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `RecentProducts` WHERE `sku` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: RecentProductEntity) {
        statement.bindLong(1, entity.baseSku)
      }
    }
  }

  public override suspend fun insertRecentProduct(recentProductEntity: RecentProductEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentProductEntity.insert(_connection, recentProductEntity)
  }

  public override suspend fun deleteRecentProducts(recentProductEntities: List<RecentProductEntity>)
      {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfRecentProductEntity.handleMultiple(_connection, recentProductEntities)
    }
  }

  public override fun observeRecentProductBaseSkus(): Flow<List<Long>> =
      createFlow(__db, false, arrayOf("RecentProducts")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("select sku from RecentProducts order by timestamp desc")
    try {
      val _result: MutableList<Long>
      _result = mutableListOf()
      while (_stmt.step()) {
        val _tmpBaseSku: Long
        _tmpBaseSku = _stmt.getLong(0)
        _result.add(_tmpBaseSku)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearRecentProducts(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("delete from RecentProducts")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteOldestRecentProducts(keep: Int): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("delete from RecentProducts where sku not in (select sku from RecentProducts order by timestamp desc limit ?)")
    try {
      _stmt.bindLong(1, keep.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun insertRecentProductAndDeleteOldestIfNeeded(recentProductEntity: RecentProductEntity): Unit =
      performInTransactionSuspending(__db) {
    super@RecentProductsDao_Impl.insertRecentProductAndDeleteOldestIfNeeded(recentProductEntity)
  }
}
