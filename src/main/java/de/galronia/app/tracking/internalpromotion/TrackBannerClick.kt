/*
 * Records a banner click as an internal-promotion click: the click carries its tracking info as a
 * JSON string, which is decoded to find the destination, whose screen name goes into the entry
 * sent to the click use case.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import timber.log.Timber
import kotlinx.serialization.json.Json

internal suspend fun InternalPromotionViewModel.trackBannerClick(
    click: DynamicContentUiEvent.OnBannerClick,
    index: Int,
    screen: Screen,
    position: Int,
) {
    try {
        // Missing tracking info, malformed JSON, a null destination or a failure in the mapper or
        // use case all end in the catch below, which logs and returns without rethrowing.
        val trackingInfo = requireNotNull(click.trackingInfo) { "Couldn't find tracking Info" }
        val info = Json.decodeFromString(
            DynamicContentElementUiState.Banner.TrackingInfo.serializer(),
            trackingInfo,
        )

        val destination = requireNotNull(info.destination) { "Destination turned out to be null!" }
        val destinationName = destinationToScreenMapper.map(destination).screenName

        // Entry id and title come from the click event itself; the decoded info supplies only the
        // destination.
        val event = PromotionEntry.Default(
            entryId = click.entryId,
            title = click.title,
            position = index,
            originScreen = screen,
            itemsCount = position,
            targetScreenName = destinationName,
        )

        trackInternalPromotionClickEventUseCase.execute(event)
    } catch (e: Throwable) {
        Timber.e(e, "Couldn't trackBannerClick")
    }
}
