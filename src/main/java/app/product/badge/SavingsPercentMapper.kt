/*
 * Formats a positive savings percentage as a negative badge text.
 */
package app.product.badge

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.math.roundToInt

class SavingsPercentMapper(
    coroutineDispatcher: CoroutineDispatcher
) : BaseMapper<Double, String>(coroutineDispatcher) {
    override suspend fun mapItem(source: Double): String {
        // Zero or negative input throws IllegalArgumentException. Halves round up, so 12.5 becomes
        // 13 and prints "-13%".
        require(source > 0.0) { "The value of savings percent $source is less than the minimum: 0.0" }
        // A rounded result of 25 gives "-25%".
        return String.format("-%d%%", source.roundToInt())
    }
}
