/*
 * Maps a dimension name to its DimensionLabel constant by exact, case-sensitive name match. A name
 * with no matching constant is logged and becomes OTHERS, so unknown dimensions never fail the
 * mapping.
 */
package productmapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.DimensionLabel
import app.mapper3.DefaultDispatcher
import logging.Logger

class DimensionLabelMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<String, DimensionLabel>(defaultDispatcher) {

    override suspend fun mapItem(item: String): DimensionLabel = runCatching<DimensionLabel> {
        DimensionLabel.valueOf(item)
    }.onFailure { exception ->
        Logger.e(exception, "There was no value of ${DimensionLabel::class.simpleName} with name: $item")
    }.getOrElse {
        DimensionLabel.OTHERS
    }
}
