package de.galronia.app.zenvivel.voucher.model

import er.b_2

/**
 * Own type for the legal info markup, usually held as a plain String.
 */
@b_2
@JvmInline
value class VoucherLegalInfoHtml(
    val value: String
)
