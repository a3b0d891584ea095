/*
 * Normalizes a sales driver name with trimAndCollapseSpaces, then require rejects a blank result
 * with IllegalArgumentException. A name made only of spaces therefore fails mapping instead of
 * producing an empty string.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.SalesDriverResponse
import app.mapper3.DefaultDispatcher
import app.tracking.common.trimAndCollapseSpaces

class SalesDriverNameMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<SalesDriverResponse, String>(defaultDispatcher) {
    override suspend fun mapItem(item: SalesDriverResponse): String {
        val normalized = item.name.trimAndCollapseSpaces()
        require(normalized.isNotBlank()) { "Sales driver name cannot be blank." }
        return normalized
    }
}
