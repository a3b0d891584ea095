package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import gt.a_2
import kotlinx.serialization.json.Json

internal suspend fun InternalPromotionViewModel.trackBannerClick(
    click: DynamicContentUiEvent.OnBannerClick,
    index: Int,
    screen: Screen,
    position: Int,
) {
    // Every failure here, such as missing tracking info, malformed JSON or a null destination, is
    // logged and swallowed, so the click is simply not tracked.
    try {
        val trackingInfo = requireNotNull(click.trackingInfo) { "Couldn't find tracking Info" }
        val info = Json.decodeFromString(
            DynamicContentElementUiState.Banner.TrackingInfo.serializer(),
            trackingInfo,
        )

        // requireNotNull throws IllegalArgumentException, which lands in the catch below.
        val destination = requireNotNull(info.destination) { "Destination turned out to be null!" }
        val destinationName = destinationToScreenMapper.map(destination).getScreenName()

        val event = PromotionEntry.DefaultEntry(
            id = click.entryId,
            title = click.title,
            index = index,
            screen = screen,
            position = position,
            destination = destinationName,
        )

        trackClickUseCase.execute(event)
    } catch (e: Throwable) {
        a_2.a.e(e, "Couldn't trackBannerClick")
    }
}
