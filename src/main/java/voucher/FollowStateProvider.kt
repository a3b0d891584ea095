/*
 * Builds voucher validation parameters from an upcoming show, its products and a voucher code, as
 * a BaseMapper that runs on the given dispatcher. Each product becomes its base SKU and its
 * category path joined with slashes, with no price label. The show's start becomes a UTC
 * timestamp.
 */
package voucher

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.voucher.model.VoucherValidationProductParameter
import de.galronia.app.domain.zenvivel.common.model.Show
import kotlinx.coroutines.CoroutineDispatcher
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Maps an upcoming show, its products and its voucher code to the parameters that validate the
 * voucher at the show's start (used by StreamsFeedViewModel).
 */
class FollowStateProvider(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<FollowStateProvider.Params, VoucherValidationParameters>(defaultDispatcher) {

    override suspend fun mapItem(item: Params): VoucherValidationParameters {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared. UTC makes the literal Z suffix correct: a start at 20:00 in UTC+2 is written
        // as T18:00:00Z.
        val startFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // A product without a category path gets an empty string, and a path of a and b becomes
        // "a/b".
        return VoucherValidationParameters(
            voucherCode = item.voucherCode,
            products = item.products.map { product ->
                VoucherValidationProductParameter(
                    baseSku = product.sku.baseSku.toString(),
                    categoryPath = product.categoryPath.orEmpty().joinToString("/"),
                    priceLabel = null,
                )
            },
            dateTime = startFormat.format(item.upcomingShow.startingDate),
        )
    }

    /**
     * The mapper's input: one show with all its products and the code to check.
     */
    data class Params(val upcomingShow: Show.Upcoming, val products: List<Product>, val voucherCode: String)
}
