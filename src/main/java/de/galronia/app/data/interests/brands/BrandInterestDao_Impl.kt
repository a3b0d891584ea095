package de.galronia.app.data.interests.brands

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cache.interest.BrandInterestEntity
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BrandInterestDao_Impl(
    __db: RoomDatabase,
) : BrandInterestDao {
    private val __db: RoomDatabase

    private val __insertionAdapterOfBrandInterestEntity: EntityInsertAdapter<BrandInterestEntity> =
        object : EntityInsertAdapter<BrandInterestEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `BrandInterest` (`id`,`name`,`count`,`updatedAt`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BrandInterestEntity) {
                val _tmpId: Int? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId.toLong())
                }
                statement.bindText(2, entity.name)
                statement.bindLong(3, entity.count.toLong())
                statement.bindText(4, entity.updatedAt)
            }
        }


    init {
        this.__db = __db
    }

    public override suspend fun insert(entity: BrandInterestEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfBrandInterestEntity.insert(_connection, entity)
        }

    public override suspend fun updateTimestamp(brandName: String, updatedAt: Long) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement =
                _connection.prepare("UPDATE BrandInterest SET count = count + 1, updatedAt = ? WHERE name = ?")
            try {
                _stmt.bindLong(1, updatedAt)
                _stmt.bindText(2, brandName)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun updateBrandInterestTriplet(brandName: String): List<String> =
        performInTransactionSuspending(__db) {
            super@BrandInterestDao_Impl.updateBrandInterestTriplet(brandName)
        }

    public override suspend fun getTopBrandNames(): List<String> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement =
                _connection.prepare("SELECT name FROM BrandInterest ORDER BY updatedAt DESC LIMIT 3")
            try {
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    public override suspend fun findBrandInterest(brandName: String): BrandInterestEntity? =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement =
                _connection.prepare("SELECT * FROM BrandInterest WHERE name = ? LIMIT 1")
            try {
                _stmt.bindText(1, brandName)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _result: BrandInterestEntity?
                if (_stmt.step()) {
                    val _tmpId: Int? =
                        if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    val _tmpCount: Int = _stmt.getLong(_columnIndexOfCount).toInt()
                    val _tmpUpdatedAt: String = _stmt.getText(_columnIndexOfUpdatedAt)
                    _result = BrandInterestEntity(_tmpId, _tmpName, _tmpCount, _tmpUpdatedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
}
