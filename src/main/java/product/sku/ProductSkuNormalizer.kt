package product.sku

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product

/**
 * A [BaseMapper] that normalizes a SKU with 6 or 9 digits to its 6-digit form.
 */
public class ProductSkuNormalizer constructor(
    dispatcher: DefaultDispatcher,
) : BaseMapper<Long, Long>(dispatcher) {
    /**
     * Maps the given SKU to a SKU with a 6-digit number; 9-digit SKUs drop their last three digits.
     */
    override suspend fun mapItem(item: Long): Long {
        val rawSku = item

        // The six-digit range is checked first, so it wins if both ranges hold a value. A value in
        // neither range throws instead of being passed through.
        return when {
                rawSku in Product.SIX_DIGIT_SKU_RANGE -> {
                    rawSku
                }

                rawSku in Product.NINE_DIGIT_SKU_RANGE -> {
                    // Integer division drops the last three digits, for example 123456789 / 1000 =
                    // 123456.
                    rawSku / 1000
                }

                else -> {
                    throw IllegalArgumentException("The SKU: $rawSku has neither 6 nor 9 digits")
                }
            }
    }
}
