/*
 * Reports banners that became visible: each is mapped to a promotion entry, banners without a
 * destination are dropped, and the remaining entries go to the visible-banner use case in a single
 * call.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import timber.log.Timber
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive

internal suspend fun InternalPromotionViewModel.trackBannerContainersVisible(
    banners: Iterable<DynamicContentElementUiState.Banner.TrackingInfo>,
    index: Int,
    screen: Screen,
    position: Int,
) {
    val trackingInfo = mutableListOf<PromotionEntry>()

    // Mapping runs outside the try, so a failure in the destination mapper reaches the caller
    // instead of being logged here.
    banners.forEach { bannerTrackingInfo ->
        val info = toPromotionTrackingInfoOrNull(
            trackingInfo = bannerTrackingInfo,
            index = index,
            screen = screen,
            position = position,
        )

        if (info != null) {
            trackingInfo.add(info)
        }
    }

    try {
        // An empty list is still passed on when no banner had a destination.
        trackVisibleBannersForPromotionUseCase.execute(trackingInfo)
    } catch (e: Throwable) {
        // Rethrows only when this coroutine itself was cancelled; other failures are logged
        if (e is CancellationException) {
            coroutineContext.ensureActive()
        }
        Timber.e(e, "Could not track visible banners: $trackingInfo")
    }
}
