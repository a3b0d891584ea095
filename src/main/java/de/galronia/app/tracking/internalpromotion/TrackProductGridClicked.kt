/*
 * Decodes a grid click's JSON tracking payload and sends it to one of two click-tracking use
 * cases, chosen by the decoded variant. Home clicks send the product with the list name as title;
 * Campaign clicks send the product variant labelled with the campaign id and no filters. Errors
 * are logged, not thrown, unless the running coroutine is cancelled.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger

internal suspend fun InternalPromotionViewModel.trackProductGridClicked(
    position: Int,
    itemCount: Int,
    productTrackingInfo: String?
) {
    // runCatching also catches cancellation thrown from the suspending use cases, so onFailure
    // must check for it.
    runCatching {
        // A null payload fails here and is only logged.
        requireNotNull(productTrackingInfo) { "Invalid productTrackingInfo!" }

        // Malformed JSON throws while decoding and is logged the same way.
        when (
            val trackingInfo = Json.decodeFromString<DynamicContentUiModel.Product.Grid.TrackingInfo>(
                string = productTrackingInfo
            )
        ) {
            is DynamicContentUiModel.Product.Grid.TrackingInfo.Home -> ListClickTrackingParameters.WithProductInformation.Home.Grid(
                product = trackingInfo.product,
                position = position,
                itemCount = itemCount,
                title = trackingInfo.listName
            ).let { trackProductListClickUseCase.execute(parameters = it) }

            is DynamicContentUiModel.Product.Grid.TrackingInfo.Campaign -> ListClickTrackingParameters.SearchResultsProduct.Campaign(
                label = trackingInfo.id,
                productVariant = trackingInfo.productVariant,
                position = position,
                itemCount = itemCount,
                filters = null
            ).let { trackCampaignProductListClickUseCase.execute(parameters = it) }
        }
    }.onFailure { throwable ->
        // Only rethrows when the coroutine itself has been cancelled
        if (throwable is CancellationException) {
            coroutineContext.ensureActive()
        }
        // Also reached for a CancellationException while this coroutine is still active.
        Logger.errorLogger.e(throwable, "Failed to track product clicked!")
    }
}
