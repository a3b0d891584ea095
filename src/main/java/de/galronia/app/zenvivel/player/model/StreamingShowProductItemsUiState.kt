/*
 * Models the product list's screen state as Loading, Error or a Complete list; a Complete list
 * comes with or without a voucher, and the voucher's details appear only in WithVoucher.
 */
package de.galronia.app.zenvivel.player.model

import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.common.product.model.ProductItemUiModel

sealed class StreamingShowProductItemsUiState {

    data object Loading : StreamingShowProductItemsUiState() {
        override fun toString() = "Loading"
    }

    /**
     * Both Complete variants expose productItemUiModels through this abstract property, so callers
     * can read the items without checking for a voucher.
     */
    sealed class Complete : StreamingShowProductItemsUiState() {
        abstract val productItemUiModels: ImmutableList<ProductItemUiModel>

        data class WithoutVoucher(
            override val productItemUiModels: ImmutableList<ProductItemUiModel>
        ) : Complete()

        data class WithVoucher(
            override val productItemUiModels: ImmutableList<ProductItemUiModel>,
            val productListVoucherUiModel: ProductListVoucherUiModel
        ) : Complete()
    }


    data object Error : StreamingShowProductItemsUiState() {
        override fun toString() = "Error"
    }

}
