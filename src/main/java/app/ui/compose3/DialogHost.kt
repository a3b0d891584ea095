/*
 * Shows the dialog card inside a platform Dialog while a remembered flag is true. The flag starts
 * as true and is shared with DialogContent, which clears it when the dialog is closed or
 * confirmed.
 */
package app.ui.compose3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun showDialog(title: String, text: String, positiveButtonText: String, onPositiveClick: (() -> Unit)?, onClose: () -> Unit) {
    // remember keeps the flag across recompositions, so once it is cleared the dialog stays hidden
    // for this call site even though showDialog keeps being called.
    val visibleState = remember { mutableStateOf(true) }

    if (visibleState.value) {
        // A back press arrives through onDismissRequest and hides the dialog without calling
        // onClose. Taps outside the dialog are ignored because dismissOnClickOutside is false.
        Dialog(
            onDismissRequest = { visibleState.value = false },
            DialogProperties(dismissOnClickOutside = false)
        ) {
            DialogContent(
                onClose, visibleState, title, text, onPositiveClick, positiveButtonText
            )
        }
    }
}
