package de.galronia.app.zenvivel.player.model

import androidx.compose.ui.text.AnnotatedString as AnnotatedText

/**
 * Only legalText may be null.
 */
data class ProductListVoucherUiModel(
    val voucherMessage: AnnotatedText,
    val voucherCode: String,
    val legalText: String?,
    val isVoucherAppliedToAllProducts: Boolean
)
