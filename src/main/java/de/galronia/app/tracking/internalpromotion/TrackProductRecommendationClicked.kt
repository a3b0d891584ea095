package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.product.model.Product
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import logging.Logger

internal suspend fun InternalPromotionViewModel.trackProductRecommendationClicked(
    position: Int,
    itemCount: Int,
    productTrackingInfo: String?
) {
    // A null or undecodable payload ends up in the log below rather than reaching the caller.
    runCatching {
        requireNotNull(productTrackingInfo) { "Invalid productTrackingInfo!" }

        // Only the product field of the decoded payload is used; position comes from the caller.
        // The payload is an IndexedProduct (position, product, listTitle, entryId); its product
        // is read straight from the JSON.
        val product = Json.decodeFromJsonElement(
            Product.serializer(),
            Json.parseToJsonElement(productTrackingInfo).jsonObject.getValue("product"),
        )

        ListClickTrackingParameters.WithProductInformation.Home.Shop(
            position = position,
            itemCount = itemCount,
            product = product
        ).let { trackProductListClickUseCase.execute(parameters = it) }
    }.onFailure { throwable ->
        // Only rethrows when the coroutine itself has been cancelled
        if (throwable is CancellationException) {
            // Rethrows only if this coroutine was cancelled.
            coroutineContext.ensureActive()
        }
        Logger.errorLogger.e(throwable, "Failed to track product clicked!")
    }
}
