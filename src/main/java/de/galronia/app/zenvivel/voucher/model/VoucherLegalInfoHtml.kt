/*
 * Wraps a voucher's legal-info HTML string as a serializable inline value.
 */
package de.galronia.app.zenvivel.voucher.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class VoucherLegalInfoHtml(
    val value: String
)
