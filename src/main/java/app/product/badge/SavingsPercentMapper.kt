package app.product.badge

import com.ixbefen.domain.mapper.BaseMapper
import ir.c_2
import kotlinx.coroutines.CoroutineDispatcher as B_2

class SavingsPercentMapper(
    coroutineDispatcher: B_2
) : BaseMapper<Double, String>(coroutineDispatcher) {
    override suspend fun mapItem(source: Double): String {
        // Zero or negative values throw IllegalArgumentException.
        require(source > 0.0) { "The value of savings percent $source is less than the minimum: 0.0" }
        // A result of 25 from c_2.a gives "-25%".
        return String.format("-%d%%", c_2.a(source))
    }
}
