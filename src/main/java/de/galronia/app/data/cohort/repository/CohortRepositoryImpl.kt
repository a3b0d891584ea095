/*
 * Keeps a local copy of cohort definitions in sync with the backend and answers lookups from it.
 * fetchAndStoreCohorts pulls the responses, maps them to entities, replaces the whole stored
 * table, then writes the cohort ids into Amplitude event and user properties. Stored cohorts are
 * deleted when technical consent is not granted, and lookups by alias read straight from the DAO.
 * DAO failures are mapped and rethrown through getOrThrowErrorPcg, while Amplitude failures are
 * only logged.
 */
package de.galronia.app.data.cohort.repository

import app.consent5.isTechnicalConsentGranted
import de.galronia.app.data.cohort.local.dao.CohortDao
import de.galronia.app.data.cohort.local.model.CohortEntity
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.UserPropertyKey
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.cohort.model.Cohort
import de.galronia.app.domain.cohort.model.CohortAlias
import de.galronia.app.domain.consent.model.ServiceConsent
import app.error.mapper2.ThrowableToErrorMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger2
import cohort.mapper.CohortEntityToCohortMapper
import cohort.mapper.CohortResponseToCohortEntityMapper
import app.cache.CohortRepository
import app.cohort.api.CohortApi

internal class CohortRepositoryImpl(
    private val cohortService: () -> CohortApi,
    private val cohortDao: CohortDao,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val cohortEntityToCohortMapper: CohortEntityToCohortMapper,
    private val cohortResponseToCohortEntityMapper: CohortResponseToCohortEntityMapper,
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
) : CohortRepository {

    override suspend fun fetchAndStoreCohorts(customerVariantId: String, accessToken: String?) {
        // The API comes from a factory that is invoked on every fetch.
        val cohortApi = cohortService()
        // runCatching also catches CancellationException, so each onFailure here calls
        // ensureActive, which rethrows when this coroutine was cancelled instead of letting the
        // cancellation become a mapped app error.
        val result = runCatching {
            // 1. We fetch the cohort definitions from the BackEnd
            val cohortResponseEntityList =
                requireNotNull(
                    cohortApi
                        .fetchCohort(customerVariantId, accessToken)
                        .cohortResponses,
                ) { "Cohort responses should not be null" }

            // 2. We transform Service API CohortResponses to Cohort entities and
            // Persist Cohort definitions in local db.
            cohortResponseToCohortEntityMapper
                .mapValid(
                    cohortResponseEntityList,
                    { _, _ -> },
                ).let {
                    // The no-op callback means anything mapValid reports is dropped, and tracking
                    // runs only after replaceAll succeeds.
                    cohortDao.replaceAll(it)
                    setCohortAmplitudeTrackingProperties(it)
                }
        }.onFailure { if (it is CancellationException) coroutineContext.ensureActive() }
        // Any other failure, including null cohortResponses from requireNotNull, is mapped and
        // thrown.
        result.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun handleServiceConsents(consents: List<ServiceConsent>) =
        when {
            // With technical consent granted nothing happens; otherwise every stored cohort is
            // deleted.
            consents.isTechnicalConsentGranted() -> Unit
            else -> cleanStoredCohorts()
        }

    override suspend fun getStoredCohortByAlias(alias: CohortAlias): Cohort? {
        val result = runCatching {
            // Returns null when no entity matches alias.value.
            cohortDao
                .findById(alias.value)
                ?.let { cohortEntityToCohortMapper.map(it) }
        }.onFailure { if (it is CancellationException) coroutineContext.ensureActive() }
        return result.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    private suspend fun cleanStoredCohorts() {
        runCatching {
            cohortDao.deleteAll()
        }.onFailure { if (it is CancellationException) coroutineContext.ensureActive() }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Failures are logged and swallowed, so a tracking error does not fail a fetch whose data is
     * already stored.
     */
    private suspend fun setCohortAmplitudeTrackingProperties(cohortEntityList: List<CohortEntity>) {
        runCatching {
            val cohortEntityToCohort: List<Cohort> = cohortEntityToCohortMapper.mapValid(cohortEntityList, null)
            val cohortIds: List<String> = cohortEntityToCohort.map { it.id }
            // The same id list goes into event extra properties and into the user property.
            amplitudeTrackingDataSource.extraProperties[EventPropertyKey.USER_TARGET_COHORT.value] = cohortIds
            amplitudeTrackingDataSource.setUserProperties(mapOf(UserPropertyKey.TARGET_COHORT.value to cohortIds))
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            logging.Logger.ErrorLogger.e(it, "Error storing User and Event cohort amplitude properties")
        }
    }

}
