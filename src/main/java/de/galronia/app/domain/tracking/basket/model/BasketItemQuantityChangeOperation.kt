package de.galronia.app.domain.tracking.basket.model

/**
 * Sealed class for purpose of basket tracking concerning item(s) quantity change operations
 * */
sealed class BasketItemQuantityChangeOperation {
    /**
     * Related product Sku to which quantity change is applied to
     * */
    abstract val modifiedBasketItemSku: Long

    /**
     * Quantity denoting, in case of [Increase] quantity increment is done and in [Decrease]
     * quantity decrement is done
     * */
    abstract val quantity: Int

    /**
     * Refers to basket item quantity increase operation
     * */
    class Increase(
            override val modifiedBasketItemSku: Long,
            override val quantity: Int
    ) : BasketItemQuantityChangeOperation() {
        /**
         * Quantity is only a magnitude, and the subclass gives the direction. Zero or a negative
         * value throws IllegalArgumentException at construction.
         */
        init {
            require(quantity > 0) { "Quantity must be greater than 0" }
        }
    }

    /**
     * Refers to basket item quantity decrease operation
     * */
    data class Decrease(
            override val modifiedBasketItemSku: Long,
            override val quantity: Int
    ) : BasketItemQuantityChangeOperation() {
        /**
         * Same rule as Increase: removing 3 items is Decrease with quantity 3, never -3.
         */
        init {
            require(quantity > 0) { "Quantity must be greater than 0" }
        }
    }
}
