package de.galronia.app.data.cohort.local.dao

import Y3.d_2
import de.galronia.app.data.cohort.local.model.CohortEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "SYNTHETIC_PROPERTY_WITHOUT_JAVA_ORIGIN_DEPRECATION_ERROR"])
internal class CohortEntityInsertionAdapter : d_2<CohortEntity>() {
  /**
   * OR ABORT matches the DAO's OnConflictStrategy.ABORT, so an existing id fails the insert.
   */
  override fun b(): String = "INSERT OR ABORT INTO `Cohort` (`id`,`alias`) VALUES (?,?)"

  override fun a(statement: i4.d_2, entity: CohortEntity) {
    // Bind positions 1 and 2 follow the column order (`id`,`alias`) in the SQL above.
    statement.E(1, entity.id)
    statement.E(2, entity.alias)
  }
}
