/*
 * Sends a screen impression to the tracking repository. The impression carries the country code,
 * language and currency read from TalleVik, and a cross-device token from
 * CrossDeviceTokenProvider, which this class implements by supplying sessionRepository. Failures
 * are logged rather than thrown, except a real coroutine cancellation.
 */
package de.galronia.app.domain.tracking.home

import de.galronia.app.domain.tallevik.model.CountryCode
import app.tallevik.TalleVik
import app.tracking2.ScreenTrackingInfo
import de.galronia.app.domain.login.util.CrossDeviceTokenProvider
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.util.LogUtils
import session.SessionRepository
import tracking.TrackingRepository
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class TrackDynamicContentScreenImpressionEventUseCase(
    private val trackingRepository: TrackingRepository,
    private val localizedBackendConfigurationRepository: TalleVik,
    override val sessionRepository: SessionRepository
) : CrossDeviceTokenProvider {

    suspend fun execute(screen: Screen) {
        try {
            // All four lookups run before trackScreen, so if any of them fails, nothing is
            // tracked.
            val country = CountryCode(localizedBackendConfigurationRepository.getCode())
            val language = localizedBackendConfigurationRepository.getLanguage()
            val currency = localizedBackendConfigurationRepository.getCurrencyCode()
            val crossDeviceToken = getCrossDeviceToken()

            val screenInfo = ScreenTrackingInfo(screen, country, language, currency, crossDeviceToken)
            trackingRepository.trackScreen(screenInfo)
        } catch (e: Throwable) {
            // Rethrow only when the surrounding coroutine was actually cancelled
            if (e is CancellationException) {
                // ensureActive throws only when this coroutine's job is cancelled. A
                // CancellationException raised elsewhere while the job is still active falls
                // through and is logged.
                coroutineContext.ensureActive()
            }
            // Any other failure ends here, so a tracking error does not reach the caller.
            LogUtils.logError(
                e,
                "Failed to track screen impression no $e",
                TrackDynamicContentScreenImpressionEventUseCase::class
            )
        }
    }
}
