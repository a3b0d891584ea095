/*
 * Turns a list of service consents into tracking side effects when update is called. update runs
 * three steps in order: consent user properties go to Amplitude, then the statistics consent
 * drives an opt-out event, the in-app messaging switch and the stored UserConsents, and last a
 * personalization flag is set from one service consent. The first failure stops the chain, is
 * logged once and rethrown, and cancellation of the running coroutine is rethrown at every stage.
 */
package de.galronia.app.data.tracking.consent

import app.consent12.ConsentRepository
import consent2.ConsentUpdater
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.domain.consent.model.ServiceConsent
import inappmessage.ImpressionTrackerBase
import logging.Logger2
import app.mapper.consent.ConsentPropertyMapper
import app.mapper.consent.ConsentUserPropertiesMapper
import app.data.preferences.SettingsStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * One object serves as tracker, repository and updater; only saveConsents and update carry
 * behavior.
 */
class ConsentEventsTrackingDelegate(
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
    private val personalizationDataSource: PersonalizationDataSource,
    override val trackingEventLogger: TrackingEventLogger,
    private val preferencesDataSource: SettingsStore,
    private val inAppMessagingDataSource: ImpressionTrackerBase,
    private val serviceConsentListToTrackingPropertiesMapMapper: ConsentPropertyMapper,
    private val serviceConsentListToConsentUserPropertiesMapMapper: ConsentUserPropertiesMapper,
) : EventsTracker, ConsentRepository, ConsentUpdater {

    /**
     * The page type of the last tracked screen, read through the callback given to the in-app
     * messaging setEnabled call; empty while no screen is tracked.
     */
    internal val lastTrackedValue: String get() = trackingEventLogger.getScreen()?.pageType?.value.orEmpty()

    /**
     * Hands the consents, the tracking-properties mapper and CONSENT_SETTING_CHANGE to
     * mapAndLogEvent.
     */
    override suspend fun saveConsents(consents: List<ServiceConsent>) {
        mapAndLogEvent(
            serviceConsentListToTrackingPropertiesMapMapper,
            consents,
            TrackingEventName.CONSENT_SETTING_CHANGE
        )
    }

    private suspend fun findAndApplyAllConsents(serviceConsents: List<ServiceConsent>) {
        val isAnalyticsConsentGranted = serviceConsents.isConsentGranted(
            serviceId = ConsentServiceId.STATISTICS
        )

        // Read before setUserConsents overwrites the stored state, so it holds the previous
        // decision; NotAvailable counts as not enabled.
        val isAnalyticsPreviouslyEnabled =
            when (val userConsents = preferencesDataSource.checkoutState.value) {
                is UserConsents.Available -> userConsents.isStatisticsAccepted
                UserConsents.NotAvailable -> false
            }

        // Only a switch from granted to revoked logs the opt-out: stored true with new false does,
        // while any new true or stored false does not.
        if (!isAnalyticsConsentGranted && isAnalyticsPreviouslyEnabled) {
            trackAnalyticsCollectionDisabled(serviceConsents)
        }

        // The second lambda reads lastTrackedValue anew on each call rather than capturing the
        // screen current at this point.
        inAppMessagingDataSource.setEnabled(
            isAnalyticsConsentGranted,
            { event -> trackingEventLogger.logTrackingEvent(event) },
            { lastTrackedValue }
        )

        setUserConsents(serviceConsents, isAnalyticsConsentGranted)
    }

    private suspend fun setUserConsents(
        serviceConsents: List<ServiceConsent>,
        isAnalyticsConsentGranted: Boolean,
    ) {
        val userConsents = UserConsents.Available(
            isTechnicalAccepted = serviceConsents.isConsentGranted(ConsentServiceId.TECHNICAL),
            isStatisticsAccepted = isAnalyticsConsentGranted,
            isPersonalizationAccepted = serviceConsents.isConsentGranted(ConsentServiceId.PERSONALIZATION),
            isMarketingAccepted = serviceConsents.isConsentGranted(ConsentServiceId.MARKETING)
        )
        // A failed write is logged and not rethrown, so update still goes on to the
        // personalization step.
        runCatching {
            preferencesDataSource.applyConsents(userConsents)
        }.onFailure {
            // a cancelled coroutine must not be swallowed
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Could not set user consents: $serviceConsents")
        }
    }

    private suspend fun trackAnalyticsCollectionDisabled(serviceConsents: List<ServiceConsent>) {
        // first save the new settings
        saveConsents(serviceConsents)
        // then track disable event with new settings
        amplitudeTrackingDataSource.logSimpleEvent("consent_optout")
    }

    /**
     * Takes the first entry whose serviceId equals the identifier; an absent service counts as not
     * granted, e.g. a list holding only TECHNICAL gives false for MARKETING.
     */
    private fun List<ServiceConsent>.isConsentGranted(serviceId: ConsentServiceId): Boolean = this
        .find { it.serviceId == serviceId.identifier }
        ?.isAccepted ?: false

    /**
     * Only a failing mapper is caught here; setUserProperties runs in onSuccess, outside
     * runCatching, so its exceptions reach update and stop the later steps.
     */
    private suspend fun updateConsentUserProperties(serviceConsents: List<ServiceConsent>) {
        runCatching {
            serviceConsentListToConsentUserPropertiesMapMapper.map(serviceConsents)
        }.onSuccess {
            amplitudeTrackingDataSource.setUserProperties(it)
        }.onFailure {
            // ensureActive throws only if this coroutine is cancelled; a CancellationException
            // while still active falls through and is logged like any other error.
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Couldn't update consent user properties: $serviceConsents")
        }
    }

    /**
     * These three overrides do nothing and return Unit.
     */
    override suspend fun clearConsents() = Unit
    override suspend fun loadConsentState() = Unit
    override suspend fun syncConsents() = Unit

    override suspend fun update(serviceConsents: List<ServiceConsent>) {
        val userPropertiesResult: Result<Unit> = runCatching {
            updateConsentUserProperties(serviceConsents)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
        }

        // each step only runs when the previous one succeeded
        val applyResult: Result<Unit> = if (userPropertiesResult.isFailure) {
            Result.failure(
                userPropertiesResult.exceptionOrNull()
                    ?: IllegalStateException("Current state is failure without exception!")
            )
        } else {
            runCatching {
                findAndApplyAllConsents(serviceConsents)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
        }

        val result: Result<Unit?> = if (applyResult.isFailure) {
            Result.failure(
                applyResult.exceptionOrNull()
                    ?: IllegalStateException("Current state is failure without exception!")
            )
        } else {
            // When no consent matches the fixed id, let is skipped and the step succeeds with
            // null, hence the Result<Unit?> type.
            runCatching {
                serviceConsents
                    .find { it.serviceId.value == "hpUYcPLqc" }
                    ?.let { personalizationDataSource.setTrackingEnabled(it.isAccepted) }
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
        }

        // Logs only the failure that stopped the chain, since each later step carries it forward
        // unchanged.
        result.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Couldn't process service consents: $serviceConsents")
        }
        // Rethrows that failure to the caller after logging; on success the value is discarded.
        result.getOrThrow()
    }
}
