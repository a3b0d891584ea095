package upcoming.mapper

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductItemUiModel
import de.galronia.app.util.ScreenResolution

/**
 * Maps a [Product] to a [UpcomingStreamProductItemUiModel].
 */
class ProductToStreamItemMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<@JvmWildcard Product, @JvmWildcard UpcomingStreamProductItemUiModel>(
    defaultDispatcher = defaultDispatcher
) {
    override suspend fun mapItem(item: Product): UpcomingStreamProductItemUiModel {
        // Only the first image URL is used, sized by ScreenResolution.buildImageUrl; a null or empty list
        // gives an empty string, not null.
        val imageUrl = item.images?.firstOrNull()?.let { ScreenResolution.buildImageUrl(it) } ?: ""
        val variant = item.variants.firstOrNull { it.sku == item.sku.variantSku } ?: item.variants.first()

        return UpcomingStreamProductItemUiModel(
            imageUrl = imageUrl,
            dimensions = variant.dimensions ?: emptyList(),
            variantSku = variant.sku
        )
    }
}
