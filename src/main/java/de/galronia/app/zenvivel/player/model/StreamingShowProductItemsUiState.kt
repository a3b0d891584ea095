package de.galronia.app.zenvivel.player.model

import collections.ItemList
import de.galronia.app.common.product.model.ProductItemUiModel

sealed class StreamingShowProductItemsUiState {

    data object Loading : StreamingShowProductItemsUiState() {
        override fun toString() = "Loading"
    }

    /**
     * Both variants expose the product list, so callers can read it from any Complete state
     * without checking for a voucher.
     */
    sealed class Complete : StreamingShowProductItemsUiState() {
        abstract val productItemUiModels: ItemList<ProductItemUiModel>

        data class WithoutVoucher(
            override val productItemUiModels: ItemList<ProductItemUiModel>
        ) : Complete()

        /**
         * Only this variant carries a voucher, and VoucherDetails draws its section for this
         * variant alone.
         */
        data class WithVoucher(
            override val productItemUiModels: ItemList<ProductItemUiModel>,
            val productListVoucherUiModel: ProductListVoucherUiModel
        ) : Complete()
    }


    data object Error : StreamingShowProductItemsUiState() {
        override fun toString() = "Error"
    }

}
