package de.galronia.app.data.tracking.common

import annotations.Serializer
import app.mapper3.CoroutineBuilders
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
     * The personalization source is asked first. The Amplitude screen is used only when it returns
     * none.
     */
    @get:Serializer
    val currentScreen: Screen? get() = listOf<ScreenTrackingEventLoggerBase>(personalizationDataSource, amplitudeDataSource)
        .firstNotNullOfOrNull { it.getScreen() }

    suspend fun setUserId(userId: String) {
        amplitudeDataSource.setUserId(userId)
    }

    fun logTrackingEvent(trackingEvent: TrackingEvent) {
        // Fire-and-forget: the caller returns before either source has sent anything.
        CoroutineBuilders.launch {
            amplitudeDataSource.sendEvent(
                amplitudeDataSource.amplitudeClient,
                trackingEvent
            )
            // Extra properties come last, so on a key clash they override the event's own values.
            val updatedEventProperties =
                amplitudeDataSource.eventProperties(trackingEvent) + (amplitudeDataSource.extraProperties ?: emptyMap())
            val updatedTrackingEvent = TrackingEvent(
                name = trackingEvent.name,
                properties = updatedEventProperties
            )

            // This runs only after the Amplitude send returns without throwing, and it gets the
            // enriched properties.
            personalizationDataSource.sendTrackingEvent(updatedTrackingEvent)
        }
    }
}
