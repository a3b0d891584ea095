/*
 * Types a voucher code string; at runtime it is usually the bare String.
 */
package de.galronia.app.domain.zenvivel.voucher.model

@JvmInline
value class VoucherCode(val value: String)
