package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.product.model.VariantDimension

/**
 * Picks a variant's size, colour and alloy out of its dimensions (types compared ignoring case);
 * a type the variant lacks stays null.
 */
class ProductDimensionsMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<List<VariantDimension>, ProductProperty.Item.Dimensions>(defaultDispatcher) {

    override suspend fun mapItem(item: List<VariantDimension>): ProductProperty.Item.Dimensions {
        fun valueOf(type: String) = item.firstOrNull { it.type.equals(type, ignoreCase = true) }?.value
        return ProductProperty.Item.Dimensions(size = valueOf("SIZE"), color = valueOf("COLOR"), alloy = valueOf("ALLOY"))
    }
}
