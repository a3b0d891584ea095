/*
 * Defines the two JSON bodies sent during checkout, with Gson's @SerializedName mapping each
 * private property to its key. Verification accepts every part except the basket id as optional.
 * Placing an order requires the invoice address, payment, delivery address and sales office, and
 * only the voucher stays optional.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

sealed class CheckoutRequestBody {
    /**
     * Properties are private, so only Gson's field reflection reads them. The invoice address is
     * narrowed to the Postal kind of AddressRequestBody.
     */
    data class VerifyOrder(
        @SerializedName("basket_id")
        private val basketId: String,
        @SerializedName("invoice_address")
        private val invoiceAddress: AddressRequestBody.Postal?,
        @SerializedName("payment")
        private val paymentMethod: PaymentMethodRequestBody?,
        @SerializedName("delivery_address")
        private val deliveryAddress: AddressRequestBody?,
        @SerializedName("voucher")
        private val voucher: VoucherRequestBody?,
        @SerializedName("page")
        private val earlyCreditCheckPageSource: String?
    ) : CheckoutRequestBody() {
        /** The same body with the voucher dropped (verification is retried without it). */
        fun withoutVoucher() = copy(voucher = null)
    }

    /**
     * Unlike VerifyOrder, this body carries a sales office and no page field.
     */
    data class PlaceOrder(
        @SerializedName("basket_id")
        private val basketId: String,
        @SerializedName("sales_office")
        private val salesOffice: String,
        @SerializedName("invoice_address")
        private val invoiceAddress: AddressRequestBody.Postal,
        @SerializedName("payment")
        private val paymentMethod: PaymentMethodRequestBody,
        @SerializedName("delivery_address")
        private val deliveryAddress: AddressRequestBody,
        @SerializedName("voucher")
        private val voucher: VoucherRequestBody?
    ) : CheckoutRequestBody()
}
