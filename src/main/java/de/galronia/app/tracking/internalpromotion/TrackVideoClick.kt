/*
 * Turns a video click into an internal promotion click event: the click's JSON tracking info is
 * decoded, its destination is mapped to a target screen name, and a PromotionEntry built from that
 * and the click's details is passed to the view model's tracking use case. Failures are logged
 * rather than propagated.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import timber.log.Timber

internal suspend fun trackVideoClick(
    click: DynamicContentUiEvent.OnVideoClick,
    model: InternalPromotionViewModel,
    position: Int,
    screen: Screen,
    itemsCount: Int
) {

    try {

        // A missing tracking string or destination throws here, so the catch logs it and no event
        // is tracked.
        val trackingInfoString = click.trackingInfo
            ?: throw IllegalArgumentException("Couldn't find tracking Info")

        val trackingInfo = Json.decodeFromString(
            DynamicContentElementUiState.Banner.TrackingInfo.serializer(),
            trackingInfoString
        )

        val destination = trackingInfo.destination
            ?: throw IllegalArgumentException("Destination turned out to be null!")

        val targetScreen = model.destinationToScreenMapper.map(destination).screenName

        val entry = PromotionEntry.Default(
            entryId = click.entryId,
            title = click.title,
            position = position,
            originScreen = screen,
            itemsCount = itemsCount,
            targetScreenName = targetScreen
        )

        model.trackInternalPromotionClickEventUseCase.execute(entry)

    } catch (e: Throwable) {
        // Rethrow only if the surrounding coroutine itself has been cancelled
        if (e is CancellationException) {
            currentCoroutineContext().ensureActive()
        }
        // Reached for every other failure, including a CancellationException while this coroutine
        // is still active.
        Timber.e(e, "Couldn't trackVideoClick")
    }
}
