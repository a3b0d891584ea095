/*
 * Gson model for a whole basket: an id, four monetary amounts and the list of BasketItemResponse
 * items, with hand-written equals, hashCode and toString.
 */
package de.galronia.app.data.basket.remote.model

import com.google.gson.annotations.SerializedName

class BasketResponse {

    @SerializedName("id")
    lateinit var id: String
        private set

    /**
     * The four amounts default to 0.0 when their keys are missing, so an absent total reads as
     * zero.
     */
    @SerializedName("subtotal")
    var subtotal = 0.toDouble()
        private set

    @SerializedName("shipping_cost")
    var shippingCost = 0.toDouble()
        private set

    @SerializedName("total_saving")
    var totalSaving = 0.toDouble()
        private set

    @SerializedName("total")
    var total = 0.toDouble()
        private set

    /**
     * Required list; if items is missing, reading it or calling equals, hashCode or toString
     * throws UninitializedPropertyAccessException.
     */
    @SerializedName("items")
    lateinit var items: List<BasketItemResponse>
        private set

    override fun toString(): String {
        return "BasketResponse(id=$id, subTotal=$subtotal, shippingCost=$shippingCost, discount=$totalSaving, total=$total, items=$items)"
    }

    /**
     * Amounts are compared with compareTo to stay consistent with Double.hashCode; items compares
     * element by element through BasketItemResponse.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketResponse) return false

        if (id != other.id) return false
        if (subtotal.compareTo(other.subtotal) != 0) return false
        if (shippingCost.compareTo(other.shippingCost) != 0) return false
        if (totalSaving.compareTo(other.totalSaving) != 0) return false
        if (total.compareTo(other.total) != 0) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + subtotal.hashCode()
        result = 31 * result + shippingCost.hashCode()
        result = 31 * result + totalSaving.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }
}
