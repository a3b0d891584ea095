/*
 * Turns a product list into an upcoming-stream carousel model: the first two or three products
 * become item models through the injected item mapper, and a text count of the rest is added when
 * there are more than three.
 */
package de.galronia.app.zenvivel.show.upcoming.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductCarouselUiModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import upcoming.mapper.ProductToStreamItemMapper

class ProductListToUpcomingStreamProductCarouselUiModelMapper(
    private val productToUpcomingStreamProductItemUiModelMapper: ProductToStreamItemMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<List<Product>, UpcomingStreamProductCarouselUiModel>(defaultDispatcher) {
    override suspend fun mapItem(products: List<Product>): UpcomingStreamProductCarouselUiModel {
        val productCarousel = products.toUpcomingStreamProductUiModels()
        // Exactly three products are shown in full; otherwise two are shown and the rest is counted
        val additionalProductsCount = if (products.size > 3) {
            (products.size - 2).toString()
        } else {
            // With three or fewer products the count stays null.
            null
        }

        return UpcomingStreamProductCarouselUiModel(
            additionalProductsCount = additionalProductsCount,
            upcomingStreamProductUiModels = productCarousel
        )
    }

    /**
     * For example, with five products the first two are mapped and the count above is "3", while
     * one or two products are all kept by take(2); the callback given to mapValid does nothing.
     */
    private suspend fun List<Product>.toUpcomingStreamProductUiModels() =
        productToUpcomingStreamProductItemUiModelMapper.mapValid(
            take(if (size != 3) 2 else 3)
        ) { _, _ -> }.toImmutableList()
}
