/*
 * Forwards tracking events to an Amplitude data source and a personalization data source. Each
 * logTrackingEvent call launches a coroutine that first sends the raw event to Amplitude. It then
 * builds an enriched property map from Amplitude and sends that map, without null values, to the
 * personalization source. The current screen is taken from whichever source reports one,
 * personalization first.
 */
package de.galronia.app.data.tracking.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.screen.ScreenTrackingEventLoggerBase
import de.galronia.app.domain.tracking.screen.Screen

class TrackingEventLogger(
    private val personalizationDataSource: PersonalizationDataSource,
    private val amplitudeDataSource: AmplitudeTrackingDataSource,
) {

    /**
     * Amplitude's screen is used only when the personalization source has none, and the result is
     * null when neither has one.
     */
    val currentScreen: Screen? get() = listOf<ScreenTrackingEventLoggerBase>(personalizationDataSource, amplitudeDataSource)
        .firstNotNullOfOrNull { it.screen }

    fun getScreen(): Screen? = currentScreen

    suspend fun setUserId(userId: String) {
        amplitudeDataSource.identify(userId, emptyMap())
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later events still
     * get launched.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /** Logs an event that carries no properties. */
    fun logEvent(name: String) = logTrackingEvent(TrackingEvent(name, emptyMap()))

    fun logTrackingEvent(trackingEvent: TrackingEvent) {
        // Returns before either send runs, so callers such as mapAndLogEvent never see send
        // failures.
        scope.launch {
            amplitudeDataSource.sendEvent(trackingEvent)
            // With Map.plus, keys in extraProperties replace equal keys from buildProperties, and
            // null values are removed just below.
            val updatedEventProperties =
                amplitudeDataSource.buildProperties(trackingEvent) + amplitudeDataSource.extraProperties
            val updatedTrackingEvent = TrackingEvent(
                name = trackingEvent.name,
                params = updatedEventProperties.filterValues { it != null }.mapValues { it.value!! }
            )

            // Runs only after the Amplitude send and the property build return, so if either
            // throws, this event never reaches personalization.
            personalizationDataSource.sendTrackingEvent(updatedTrackingEvent)
        }
    }
}
