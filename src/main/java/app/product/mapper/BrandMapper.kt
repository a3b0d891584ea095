/*
 * Maps a brand response to a Brand by copying brandName, brandShortName and productLineName into
 * name, shortName and productLine, with no checks or defaults.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.BrandResponse
import de.galronia.app.domain.product.model.Brand
import app.mapper3.DefaultDispatcher

class BrandMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<BrandResponse, Brand>(defaultDispatcher) {
    override suspend fun mapItem(item: BrandResponse) =
        Brand(
            name = item.brandName,
            shortName = item.brandShortName,
            productLine = item.productLineName,
        )
}
