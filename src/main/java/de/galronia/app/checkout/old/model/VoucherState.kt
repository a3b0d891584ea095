/*
 * Models a voucher outcome: initial, applied with an optional saved amount, or failed with a
 * message.
 */
package de.galronia.app.checkout.old.model

sealed class VoucherState {
    object Initial : VoucherState()
    data class Complete(val voucherCode: String, val savedAmount: String?) : VoucherState()
    data class Failure(val errorMessage: String, val voucherCode: String) : VoucherState()
}
