package de.galronia.app.zenvivel.player.model

import e1.AnnotatedText

/**
 * Only legalText may be null.
 */
data class ProductListVoucherUiModel(
    val voucherMessage: AnnotatedText,
    val voucherCode: String,
    val legalText: String?,
    val isVoucherAppliedToAllProducts: Boolean
)
