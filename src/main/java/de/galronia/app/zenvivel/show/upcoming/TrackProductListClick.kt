/*
 * Records a click on a product in the upcoming-show teaser list. The product is rebuilt by
 * JSON-decoding the UI model's productKey, wrapped with its positions in TeaserStream click
 * parameters, and passed to trackListClickUseCase. Decoding and tracking failures are logged, not
 * rethrown.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json

internal suspend fun UpcomingShowTeaserViewModel.trackProductListClick(
    productItemUiModel: ProductItemUiModel,
    viewPosition: Int,
    listPosition: Int,
) {
    try {
        // A null productKey is turned into an empty string, and any key that does not decode as a
        // Product throws here, so the tracking call is skipped.
        val product = Json.decodeFromString(Product.serializer(), productItemUiModel.productKey.orEmpty())
        // listPosition is passed as the item count.
        val listClickInformation = ListClickTrackingParameters.WithProductInformation.Home.TeaserStream(
            product = product,
            position = viewPosition,
            itemCount = listPosition,
        )

        trackListClickUseCase.execute(listClickInformation)
    } catch (e: Throwable) {
        // Rethrows if the coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger2.errorLogger.e(e, "Error tracking while trackProductListClick is called")
    }
}
