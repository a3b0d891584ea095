/*
 * Copies quantity, unit and price field for field from a data-layer BasePrice into a domain
 * MetricPrice, with no conversion or rounding; the dispatcher is only passed up to BaseMapper.
 */
package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.BasePrice
import de.galronia.app.domain.product.model.MetricPrice

public class BasePriceToMetricPriceMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<BasePrice, MetricPrice>(defaultDispatcher) {
    override suspend fun mapItem(basePrice: BasePrice): MetricPrice {
        return MetricPrice(
            quantity = basePrice.quantity,
            unit = basePrice.unit,
            price = basePrice.price,
        )
    }
}
