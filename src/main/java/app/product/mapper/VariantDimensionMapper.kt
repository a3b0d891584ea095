/*
 * Maps a whole list of dimension responses in one call, keeping their order and copying type and
 * value into VariantDimension. An empty input yields an empty list.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.DimensionResponse
import de.galronia.app.domain.product.model.VariantDimension
import app.mapper3.DefaultDispatcher

class VariantDimensionMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<List<DimensionResponse>, List<VariantDimension>>(defaultDispatcher) {
    override suspend fun mapItem(item: List<DimensionResponse>) =
        item.map {
            VariantDimension(
                type = it.type,
                value = it.value,
            )
        }
}
