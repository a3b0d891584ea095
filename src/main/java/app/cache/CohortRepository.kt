package app.cache

import de.galronia.app.domain.cohort.model.CohortAlias
import de.galronia.app.domain.consent.model.ServiceConsent

interface CohortRepository {
    /**
     * Writes take a raw string key and reads take a CohortAlias.
     */
    suspend fun saveCohort(key: String, value: String?)
    suspend fun saveServiceConsents(consents: List<ServiceConsent>)
    suspend fun getCohort(alias: CohortAlias): String?
}
