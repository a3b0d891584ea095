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
        // Only the first image URL is used, sized by ScreenResolution.small; a null or empty list
        // gives an empty string, not null.
        val imageUrl = item.imageUrls?.firstOrNull()?.let { ScreenResolution.small(it) } ?: ""

        return UpcomingStreamProductItemUiModel(
            hermesThumbnailUrl = imageUrl,
            dimensions = item.variant.dimensions ?: emptyList(),
            variantNumber = item.variant.id
        )
    }
}
