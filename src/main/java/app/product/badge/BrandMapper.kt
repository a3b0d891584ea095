/*
 * Turns a detailed brand name and an optional product line into a Brand.
 */
package app.product.badge

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Brand
import de.galronia.search.search.domain.model.DetailedName
import kotlinx.coroutines.CoroutineDispatcher

class BrandMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<
            BrandMapper.DetailedBrandNameAndProductLine,
            Brand>(defaultDispatcher) {
    override suspend fun mapItem(source: DetailedBrandNameAndProductLine): Brand {
        // Passes the long name, then the short name, then the product line, which may be null.
        return Brand(
            source.brand.longName,
            source.brand.shortName,
            source.productLine
        )
    }

    /**
     * Bundles both inputs into one value because mapItem takes a single source.
     */
    data class DetailedBrandNameAndProductLine(val brand: DetailedName, val productLine: String?)
}
