/*
 * Models a user's invoice list as Gson reads it from JSON, with each SerializedName key mapping a
 * JSON field onto a property. A response holds invoices, each invoice holds one order, each order
 * may hold items, and each item holds variants. Every class overrides equals, hashCode and
 * toString by hand to give value semantics. equals compares every field, using compareTo for
 * floats, and hashCode folds the same fields with factor 31 so equal objects hash alike. Equality
 * of the nested lists goes through List.equals, which compares elements pairwise and in order with
 * these overrides.
 */
package de.galronia.app.data.order.invoice.model

import de.galronia.app.data.product.model.MediaUri
import com.google.gson.annotations.SerializedName

class UserInvoicesResponse(
    @SerializedName("invoices")
    val invoices: List<Invoice>
) {

    /**
     * The class is final, so the is check accepts only another UserInvoicesResponse. Two responses
     * with the same invoices in a different order are unequal, because list equality depends on
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInvoicesResponse) return false

        if (invoices != other.invoices) return false

        return true
    }

    override fun hashCode(): Int {
        return invoices.hashCode()
    }

    override fun toString(): String {
        return "UserInvoicesResponse(invoices=$invoices)"
    }


    /**
     * Dates, currency and payment fields are kept as the raw JSON strings and are not parsed here.
     * Amounts are single-precision floats.
     */
    class Invoice(
        @SerializedName("invoice_number")
        val invoiceNumber: Long,

        @SerializedName("external_order_id")
        val externalOrderId: Long,

        @SerializedName("due_date")
        val dueDate: String,

        @SerializedName("customer_order_date")
        val customerOrderDate: String,

        @SerializedName("currency_code")
        val currencyCode: String,

        @SerializedName("payment_status")
        val paymentStatus: String,

        @SerializedName("payment_type")
        val paymentType: String,

        @SerializedName("order")
        val order: Order,

        @SerializedName("open_amount")
        val openAmount: Float
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Invoice) return false

            if (invoiceNumber != other.invoiceNumber) return false
            if (externalOrderId != other.externalOrderId) return false
            if (dueDate != other.dueDate) return false
            if (customerOrderDate != other.customerOrderDate) return false
            if (currencyCode != other.currencyCode) return false
            if (paymentStatus != other.paymentStatus) return false
            if (paymentType != other.paymentType) return false
            if (order != other.order) return false
            // compareTo is used instead of != so that equality agrees with Float.hashCode. With
            // compareTo, NaN equals NaN and 0.0f differs from -0.0f, which both hash by bit
            // pattern. A plain != would call 0.0f and -0.0f equal while their hashes differ.
            if (openAmount.compareTo(other.openAmount) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            // Each step multiplies the running value by 31 and adds the next field's hash,
            // wrapping silently on Int overflow. For two fields a and b the result is
            // 31*a.hashCode() + b.hashCode(). Every field that equals compares must be mixed in
            // here, or equal objects could hash differently.
            var result = invoiceNumber.hashCode()
            result = 31 * result + externalOrderId.hashCode()
            result = 31 * result + dueDate.hashCode()
            result = 31 * result + customerOrderDate.hashCode()
            result = 31 * result + currencyCode.hashCode()
            result = 31 * result + paymentStatus.hashCode()
            result = 31 * result + paymentType.hashCode()
            result = 31 * result + order.hashCode()
            result = 31 * result + openAmount.hashCode()
            return result
        }

        override fun toString(): String {
            // The labels here (invoiceId, orderId, dueDateString, invoiceDateString) differ from
            // the property names, so log output will not match a search by property name.
            return "Invoice(invoiceId=$invoiceNumber, orderId=$externalOrderId, dueDateString=$dueDate, invoiceDateString=$customerOrderDate, currencyCode=$currencyCode, paymentStatus=$paymentStatus, paymentType=$paymentType, order=$order, openAmount=$openAmount)"
        }


        /**
         * Unlike the invoice's numeric identifiers, the order id is a String.
         */
        class Order(
            @SerializedName("id")
            val id: String,

            @SerializedName("subtotal")
            val subtotalAmount: Float,

            @SerializedName("total")
            val totalAmount: Float,

            @SerializedName("shipping_costs")
            val shippingCosts: Float,

            @SerializedName("voucher")
            val voucher: Float,

            @SerializedName("employer_discount")
            val employerDiscount: Float,

            @SerializedName("items")
            val items: List<Item>?
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Order) return false

                if (id != other.id) return false
                if (subtotalAmount.compareTo(other.subtotalAmount) != 0) return false
                if (totalAmount.compareTo(other.totalAmount) != 0) return false
                if (shippingCosts.compareTo(other.shippingCosts) != 0) return false
                if (voucher.compareTo(other.voucher) != 0) return false
                if (employerDiscount.compareTo(other.employerDiscount) != 0) return false
                // A null items list and an empty list are unequal here.
                if (items != other.items) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + subtotalAmount.hashCode()
                result = 31 * result + totalAmount.hashCode()
                result = 31 * result + shippingCosts.hashCode()
                result = 31 * result + voucher.hashCode()
                result = 31 * result + employerDiscount.hashCode()
                // A null list contributes 0, while an empty list contributes its own hash of 1, so
                // null and empty also hash differently.
                result = 31 * result + (items?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Order(id=$id, subtotalAmount=$subtotalAmount, totalAmount=$totalAmount, shippingCosts=$shippingCosts, voucher=$voucher, employerDiscount=$employerDiscount, invoiceItems=$items)"
            }


            /**
             * brand and mediaUris may be null and are handled with the safe-call pattern in
             * hashCode. variants is non-null and is hashed directly.
             */
            class Item(
                @SerializedName("sku")
                val sku: Long,

                @SerializedName("brand")
                val brand: String?,

                @SerializedName("title")
                val title: String,

                @SerializedName("single_price")
                val singlePrice: Float,

                @SerializedName("quantity")
                val quantity: Int,

                @SerializedName("media_uris")
                val mediaUris: List<MediaUri>?,

                @SerializedName("variants")
                val variants: List<Variant>
            ) {

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Item) return false

                    if (sku != other.sku) return false
                    if (brand != other.brand) return false
                    if (title != other.title) return false
                    if (singlePrice.compareTo(other.singlePrice) != 0) return false
                    if (quantity != other.quantity) return false
                    // This comparison depends on MediaUri's own equals for the elements.
                    if (mediaUris != other.mediaUris) return false
                    if (variants != other.variants) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = sku.hashCode()
                    result = 31 * result + (brand?.hashCode() ?: 0)
                    result = 31 * result + title.hashCode()
                    result = 31 * result + singlePrice.hashCode()
                    // quantity is added as-is because an Int's hash is its own value.
                    result = 31 * result + quantity
                    result = 31 * result + (mediaUris?.hashCode() ?: 0)
                    result = 31 * result + variants.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "Item(sku=$sku, brand=$brand, title=$title, singlePrice=$singlePrice, quantity=$quantity, mediaUris=$mediaUris, variants=$variants)"
                }


                class Variant(
                    @SerializedName("type")
                    val type: String,

                    @SerializedName("value")
                    val value: String
                ) {

                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Variant) return false

                        if (type != other.type) return false
                        if (value != other.value) return false

                        return true
                    }

                    override fun hashCode(): Int {
                        // Worked example: with type "a" (hash 97) and value "b" (hash 98), the
                        // result is 31*97 + 98 = 3105. Swapping the two strings gives 31*98 + 97 =
                        // 3135, so field order matters.
                        var result = type.hashCode()
                        result = 31 * result + value.hashCode()
                        return result
                    }


                    override fun toString(): String {
                        // The label typeString does not match the property name type.
                        return "Variant(typeString=$type, value=$value)"
                    }
                }
            }
        }
    }
}
