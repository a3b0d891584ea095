/*
 * Implements the Cohort DAO on Room's connection API, where each method runs a closure on a
 * database connection that prepares, binds, steps and closes a statement. Inserts go through one
 * shared insertion adapter, and replaceAll wraps the interface's default body in a transaction.
 */
package de.galronia.app.data.cohort.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import de.galronia.app.data.cohort.local.model.CohortEntity
import androidx.room.util.getColumnIndexOrThrow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN_DEPRECATION_ERROR"])
class CohortDao_Impl(
  `__db`: RoomDatabase,
) : CohortDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfCohortEntity: EntityInsertAdapter<CohortEntity>
  init {
    this.__db = `__db`
    // One adapter instance is reused by every insertAll call.
    this.__insertionAdapterOfCohortEntity = CohortEntityInsertionAdapter()
  }

  override suspend fun insertAll(entities: List<CohortEntity>) {
    performSuspending(__db, false, true) { _connection ->
      __insertionAdapterOfCohortEntity.insert(_connection, entities)
    }
  }

  override suspend fun findById(id: String): CohortEntity? {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare("SELECT * FROM Cohort WHERE id = ? LIMIT 1")
      try {
        // Parameter indexes start at 1, matching the single placeholder in the query.
        _stmt.bindText(1, id)
        // step() returns false when no row matches, so a missing id yields null rather than an
        // error.
        if (_stmt.step()) {
          // Columns are looked up by name, so this throws if the result lacks an id or alias
          // column.
          CohortEntity(_stmt.getText(getColumnIndexOrThrow(_stmt, "id")), _stmt.getText(getColumnIndexOrThrow(_stmt, "alias")))
        } else {
          null
        }
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  override suspend fun replaceAll(entities: List<CohortEntity>): Unit {
    // Runs the interface's default implementation inside one transaction
    return performInTransactionSuspending(__db) {
                  // If insertAll aborts on a duplicate id within the list, the exception
                  // propagates and the preceding delete is rolled back with it.
                  super@CohortDao_Impl.replaceAll(entities)
               }
  }

  override suspend fun deleteAll() {
    performSuspending(__db, false, true) { _connection ->
      val _stmt = _connection.prepare("DELETE FROM Cohort")
      try {
        // One step runs the delete, and no rows are read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
