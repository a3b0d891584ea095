/*
 * Serializable pairing of a product's base SKU with a voucher mode; name may be absent.
 */
package de.galronia.app.domain.zenvivel.voucher.model

import kotlinx.serialization.Serializable

@Serializable
data class VoucherProductItem(
    val name: String?,
    val mode: VoucherProductMode,
    val baseSku: String,
)
