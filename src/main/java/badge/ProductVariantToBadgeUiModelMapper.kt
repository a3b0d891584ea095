package badge

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The badge of a search hit (used by ProductVariantAndCurrencyCodeToProductItemUiModelMapper): its
 * sales driver ("Bestseller", ...) as the list's sales-driver badge, none without one.
 */
class ProductVariantToBadgeUiModelMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductVariant, BadgeUiModel?>(defaultDispatcher) {
    override suspend fun mapItem(item: ProductVariant): BadgeUiModel? =
        item.salesDriver?.takeIf { it.isNotBlank() }?.let(BadgeUiModel.WithFormattedLabel::SalesDriver)
}
