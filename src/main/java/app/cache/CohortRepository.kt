package app.cache

import de.galronia.app.domain.cohort.model.Cohort
import de.galronia.app.domain.cohort.model.CohortAlias
import de.galronia.app.domain.consent.model.ServiceConsent

/**
 * The personalisation cohorts of the device or customer, fetched from the backend and stored
 * locally. Implemented by CohortRepositoryImpl.
 */
interface CohortRepository {
    suspend fun fetchAndStoreCohorts(customerVariantId: String, accessToken: String?)
    suspend fun handleServiceConsents(consents: List<ServiceConsent>)
    suspend fun getStoredCohortByAlias(alias: CohortAlias): Cohort?
}
