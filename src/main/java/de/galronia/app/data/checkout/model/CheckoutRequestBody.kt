package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as b_2

sealed class CheckoutRequestBody {
    /**
     * Only basketId is required; every other part may be null, so an order can be verified before
     * address, payment or voucher are set.
     */
    data class VerifyOrder(
        @b_2("basket_id")
        private val basketId: String,
        @b_2("invoice_address")
        private val invoiceAddress: AddressRequestBody.Postal?,
        @b_2("payment")
        private val paymentMethod: PaymentMethodRequestBody?,
        @b_2("delivery_address")
        private val deliveryAddress: AddressRequestBody?,
        @b_2("voucher")
        private val voucher: VoucherRequestBody?,
        @b_2("page")
        private val earlyCreditCheckPageSource: String?
    ) : CheckoutRequestBody() {
        /** The same body with the voucher dropped (verification is retried without it). */
        fun withoutVoucher() = copy(voucher = null)
    }

    /**
     * Unlike VerifyOrder, all parts but the voucher are non-null, salesOffice is added and
     * earlyCreditCheckPageSource is absent.
     */
    data class PlaceOrder(
        @b_2("basket_id")
        private val basketId: String,
        @b_2("sales_office")
        private val salesOffice: String,
        @b_2("invoice_address")
        private val invoiceAddress: AddressRequestBody.Postal,
        @b_2("payment")
        private val paymentMethod: PaymentMethodRequestBody,
        @b_2("delivery_address")
        private val deliveryAddress: AddressRequestBody,
        @b_2("voucher")
        private val voucher: VoucherRequestBody?
    ) : CheckoutRequestBody()
}
