package de.galronia.app.zenvivel.player.model

import androidx.compose.ui.text.AnnotatedString

/**
 * Holds voucher text, code and optional legal text, and whether it covers all products.
 */
data class ProductListVoucherUiModel(
    val voucherMessage: AnnotatedString,
    val voucherCode: String,
    val legalText: String?,
    val isVoucherAppliedToAllProducts: Boolean
)
