/*
 * Immutable value holding a voucher code, its Double value and its type.
 */
package de.galronia.app.domain.checkout.model

import de.galronia.app.domain.zenvivel.voucher.model.VoucherType

data class Voucher(val voucherCode: String, val voucherValue: Double, val voucherType: VoucherType)
