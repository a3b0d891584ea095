/*
 * Picks at most one product tag from a saving percent, an availability flag and a new-in-store
 * flag, running through BaseMapper with the injected dispatcher. The overridden mapper property
 * supplies the injected SavingsPercentMapper to ProductSavingsLabelProvider, whose
 * toSavingsLabelOrNull builds the savings text.
 */
package de.galronia.app.common.mapper

import app.mapper3.DefaultDispatcher
import app.product.badge.SavingsPercentMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.ProductSavingsLabelProvider
import de.galronia.app.common.product.model.ProductItemUiModel

class SavingPercentIsAvailableAndIsNewInStoreToTagMapper(
    val savingsPercentDoubleToTagStringMapper: SavingsPercentMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<SavingPercentIsAvailableAndIsNewInStoreToTagMapper.SavingPercentIsAvailableAndIsNewInStore, ProductItemUiModel.Tag?>(defaultDispatcher),
    ProductSavingsLabelProvider {

    override val mapper: SavingsPercentMapper get() = savingsPercentDoubleToTagStringMapper

    data class SavingPercentIsAvailableAndIsNewInStore(
        val savingPercent: Double?,
        val isAvailable: Boolean,
        val isNewInStore: Boolean?
    )

    override suspend fun mapItem(item: SavingPercentIsAvailableAndIsNewInStore): ProductItemUiModel.Tag? {
        /**
         * Branch order sets priority: an unavailable item that is also new and saves 20.0 still
         * gets SoldOut, and a null isNewInStore counts as not new.
         */
        return when {
            !item.isAvailable -> ProductItemUiModel.Tag.WithStringResource.SoldOut
            item.isNewInStore == true -> ProductItemUiModel.Tag.WithStringResource.New
            item.savingPercent != null -> item.savingPercent?.toSavingsTagOrNull()
            else -> null
        }
    }

    /**
     * When toSavingsLabelOrNull gives null, no tag is built and mapItem returns null.
     */
    suspend fun Double.toSavingsTagOrNull() =
        toSavingsLabelOrNull(this)?.let { ProductItemUiModel.Tag.Savings(it.toString()) }
}
