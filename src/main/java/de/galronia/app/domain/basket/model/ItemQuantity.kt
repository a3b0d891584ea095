/*
 * Wraps a basket item quantity, with equality and hashing by quantity alone; the companion object
 * defines the allowed range and exposes its bounds.
 */
package de.galronia.app.domain.basket.model

class ItemQuantity(val quantity: Int) {

    companion object {
        private val range = 1..9

        /**
         * Throws IllegalArgumentException outside 1..9, for example 0 or 10 fail while 1 and 9
         * pass.
         */
        fun validate(quantity: Int) {
            require(quantity in range) {
                "Trying to create an illegal ${ItemQuantity::class.simpleName} with quantity $quantity"
            }
        }

        val minQuantity: Int get() {
            validate(range.first)
            return range.first
        }

        val maxQuantity: Int get() {
            validate(range.last)
            return range.last
        }
    }

    override fun equals(other: Any?) = other is ItemQuantity && quantity == other.quantity

    override fun hashCode() = quantity.hashCode()

    override fun toString() = "ItemQuantity(quantity=$quantity)"
}
