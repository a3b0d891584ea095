/*
 * Emits three items into the caller's flow row, each centred vertically. The first is the voucher
 * detail text and the second an underlined description that opens the voucher dialog. The third is
 * a copy button that puts the code on the clipboard before reporting the copy through
 * onVoucherUiEvent.
 */
package productlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.voucher.event.VoucherAction
import de.galronia.app.R
import de.galronia.app.zenvivel.player.productlist.compose.CodeCopyButton
import de.galronia.app.zenvivel.player.productlist.compose.MessageText

/**
 * The voucher's message, its details link and its code (a tap copies it), in the voucher's flow
 * row (ProductVoucherView); opt-in is required because FlowRowScope belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.ProductListFlowRowContent(
    voucherDetail: AnnotatedString,
    modifier: Modifier,
    onVoucherUiEvent: (VoucherAction) -> Unit,
    voucherCode: String,
) {
    // Read during composition because a CompositionLocal cannot be read inside the non-composable
    // click lambda below.
    val clipboard = LocalClipboardManager.current
    // Gets a fresh Modifier, so the caller's modifier applies only to the description text.
    MessageText(
        message = voucherDetail,
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .padding(end = 8.dp)
    )

    // Padding comes before clickable, so the 14 dp end gap lies outside the tappable area.
    Text(
        text = stringResource(id = R.string.streaming_product_list_description),
        modifier = modifier
            .align(Alignment.CenterVertically)
            .padding(end = 14.dp)
            .clickable { onVoucherUiEvent(VoucherAction.DialogAction.Open) }
            .wrapContentWidth(),
        color = AppColors.mutedText,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        textDecoration = TextDecoration.Underline
    )

    // The lambda receives the code it copies; the clipboard is set first, so the CodeCopied event
    // follows a completed copy.
    CodeCopyButton(
        code = voucherCode,
        onCopyCodeClick = {
            clipboard.setText(AnnotatedString(it))
            onVoucherUiEvent(VoucherAction.CodeCopied(it))
        },
    )
}
