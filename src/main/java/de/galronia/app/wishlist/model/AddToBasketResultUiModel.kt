package de.galronia.app.wishlist.model

sealed class AddToBasketResultUiModel {

    data object Initial : AddToBasketResultUiModel()

    data class Success(val position: Int) : AddToBasketResultUiModel(), WithPosition

    sealed class Error : AddToBasketResultUiModel() {

        /** String resource id of the error message. */
        abstract val message: Int

        data class MaximumStockAlreadyReached(val position: Int) : Error(), WithPosition {
            override val message: Int = 2132017273
        }

        data object ConnectionError : Error() {
            override val message: Int = 2132017301
        }

        data object UnknownError : Error() {
            override val message: Int = 2132017295
        }
    }

    /**
     * Marker for results tied to a list position; only Success and MaximumStockAlreadyReached
     * carry one.
     */
    interface WithPosition

}
