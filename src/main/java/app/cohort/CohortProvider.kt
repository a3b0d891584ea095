/*
 * Exposes the given CohortRepository unchanged through a public read-only property.
 */
package app.cohort

import app.cache.CohortRepository

class CohortProvider(
  val cohortRepository: CohortRepository
)
