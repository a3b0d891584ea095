/*
 * Shows the voucher's legal HTML as plain, unstyled text inside a modal bottom sheet.
 */
package voucher

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

/** The show voucher's legal text (HTML, shown as plain text) in a sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherLegalInfoBottomSheet(html: String, sheetState: SheetState, onDismiss: () -> Unit) {
    // The caller owns sheetState and gets the dismiss request through onDismiss, so it decides
    // when the sheet leaves composition.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // HtmlCompat parses the markup and toString drops its styling spans, so links and bold
        // text appear as plain text.
        Text(
            text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
            modifier = Modifier.padding(16.dp),
        )
    }
}
