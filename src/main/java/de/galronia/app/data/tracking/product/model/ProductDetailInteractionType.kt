package de.galronia.app.data.tracking.product.model

/**
 * Describes the type of interaction that happened on the PDP.
 */
sealed class ProductDetailInteractionType {
    /**
     * Voucher is sealed, so a `when` over it must handle both Copy and Details.
     */
    sealed class Voucher : ProductDetailInteractionType() {
        /**
         * The voucher was copied.
         */
        data object Copy : Voucher()

        /**
         * The voucher details were opened.
         */
        data object Details : Voucher()
    }
}
