/*
 * Wraps the Material 3 alert dialog with a rectangular shape, button labels from labelLambda(0,
 * ...) and body text from textLambda(0, ...). Each button click runs its optional callback, then
 * onDialogDismiss, so callers need not close the dialog themselves.
 */
@file:JvmName("AlertDialogKt2")

package app.ui.compose3

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.AlertDialog as MaterialAlertDialog

/**
 * Shows an AlertDialog.
 */
@Composable
fun AlertDialog(
    title: String,
    text: String,
    positiveButtonText: String,
    onPositiveClick: (() -> Unit)?,
    negativeButtonText: String,
    onNegativeClick: (() -> Unit)?,
    onDialogDismiss: () -> Unit,
    showNegativeButton: Boolean = false,
) {
    MaterialAlertDialog(
        onDismissRequest = onDialogDismiss,
        confirmButton = {
            if (showNegativeButton) {
                // The confirm slot holds the negative button and stays empty unless
                // showNegativeButton is true; by default only the positive button appears.
                TextButton(
                    onClick = {
                        onNegativeClick?.invoke()
                        onDialogDismiss()
                    },
                    content = labelLambda(0, negativeButtonText),
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onPositiveClick?.invoke()
                    onDialogDismiss()
                },
                content = labelLambda(0, positiveButtonText),
            )
        },
        title = { Text(title) },
        text = textLambda(0, text),
        shape = RectangleShape,
    )
}
