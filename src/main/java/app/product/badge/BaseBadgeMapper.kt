/*
 * Subclasses supply the product checks, and mapItem picks at most one badge per product using a
 * fixed priority.
 */
package app.product.badge

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.BadgeUiModel
import kotlinx.coroutines.CoroutineDispatcher

abstract class BaseBadgeMapper<T : Any>(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<T, BadgeUiModel?>(defaultDispatcher) {

    /**
     * Returning null means the product gets no sales-driver badge.
     */
    abstract fun getSalesDriverLabel(product: T): String?

    abstract fun isRenreZo(product: T): Boolean

    abstract fun isSoldOut(product: T): Boolean

    /**
     * Defaults to false, so subclasses that don't override it never show the free-shipping badge.
     */
    open fun isFreeShipping(product: T): Boolean = false

    override suspend fun mapItem(source: T): BadgeUiModel? {
        // The label is read before any check runs, so this call happens even when an earlier
        // branch wins.
        val salesDriverLabel = getSalesDriverLabel(source)
        // The order is RenreZo, sold out, sales driver, free shipping. For example, a sold-out
        // product labelled "Sale" gets SoldOut, and a product that matches nothing gets null.
        return when {
            isRenreZo(source) -> {
                BadgeUiModel.WithResourceId.RenreZo
            }

            isSoldOut(source) -> {
                BadgeUiModel.WithResourceId.SoldOut
            }

            salesDriverLabel != null -> {
                BadgeUiModel.WithFormattedLabel.SalesDriver(salesDriverLabel)
            }

            isFreeShipping(source) -> {
                BadgeUiModel.WithResourceId.FreeShipping
            }

            else -> null
        }
    }
}
