/*
 * Supplies the insert statement and the per-entity binding that CohortDao_Impl.insertAll uses for
 * each CohortEntity.
 */
package de.galronia.app.data.cohort.local.dao

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import de.galronia.app.data.cohort.local.model.CohortEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN_DEPRECATION_ERROR"])
internal class CohortEntityInsertionAdapter : EntityInsertAdapter<CohortEntity>() {
  /**
   * OR ABORT makes a duplicate id fail the statement, matching the DAO's ABORT strategy.
   */
  override fun createQuery(): String = "INSERT OR ABORT INTO `Cohort` (`id`,`alias`) VALUES (?,?)"

  override fun bind(statement: SQLiteStatement, entity: CohortEntity) {
    // Bind indexes 1 and 2 follow the column order id, alias in the query.
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.alias)
  }
}
