/*
 * Renders a product voucher as a decorated flow row whose content comes from
 * ProductListFlowRowContent. It passes the caller's voucher callback down to that content and also
 * uses it to report a VoucherViewed action when the view first enters composition.
 */
package de.galronia.app.product.detail.voucher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import decoration.voucherDecoration
import androidx.compose.ui.text.AnnotatedString
import productlist.ProductListFlowRowContent
import app.theme.AppColors
import app.voucher.event.VoucherAction

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ProductVoucherView(
    voucherMessage: AnnotatedString,
    voucherCode: String,
    onVoucherUiEvent: (VoucherAction) -> Unit,
    modifier: Modifier,
) {
    // The decoration comes before the padding in the modifier chain, so it spans the padded area;
    // rows that wrap are spaced 8 dp apart.
    FlowRow(
        modifier = modifier
            .voucherDecoration(AppColors.highlightYellow, AppColors.badgeOrange)
            .wrapContentSize()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ProductListFlowRowContent(
            voucherDetail = voucherMessage,
            modifier = Modifier,
            onVoucherUiEvent = onVoucherUiEvent,
            voucherCode = voucherCode,
        )
    }

    // Keyed on Unit, the effect runs only on first composition, so a recomposition with a new
    // message or code reports no second view.
    LaunchedEffect(Unit) {
        onVoucherUiEvent(VoucherAction.VoucherViewed)
    }
}
