package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A variant's status from its stock amount (used by VariantMapper): none left is
 * sold out, a few left ([ALMOST_SOLD_OUT_LIMIT] or less) almost sold out.
 */
class StockStatusMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<Int, Product.Status>(defaultDispatcher) {
    override suspend fun mapItem(item: Int): Product.Status = when {
        item <= 0 -> Product.Status.SOLD_OUT
        item <= ALMOST_SOLD_OUT_LIMIT -> Product.Status.ALMOST_SOLD_OUT
        else -> Product.Status.AVAILABLE
    }

    companion object {
        const val ALMOST_SOLD_OUT_LIMIT = 5
    }
}
