/*
 * Draws the body of a modal dialog as a white card with rounded corners, holding a close icon
 * pinned to the top end, a bold title, body text and one full-width button. It does not own its
 * visibility. The caller passes in the MutableState that decides whether the dialog is shown. Both
 * the close icon and the button write false to that state after running their own callback, so
 * either action ends the dialog.
 */
package app.ui.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
internal fun DialogContent(
    onClose: () -> Unit,
    visibleState: MutableState<Boolean>,
    title: String,
    text: String,
    onPositiveClick: (() -> Unit)?,
    positiveButtonText: String,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The icon has its own full-width Box so that align(TopEnd) can push it to the right
            // edge. The Column below is a sibling inside the outer Box, so it is laid out from the
            // same top edge as the icon.
            ClickableIcon(
                {
                    // The callback runs first and the dialog is hidden afterwards, so the dialog
                    // closes even if onClose does nothing.
                    onClose()
                    visibleState.value = false
                }, Modifier.align(Alignment.TopEnd)
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.darkInk,
            )
            Text(
                text = text,
                modifier = Modifier.padding(bottom = 16.dp),
                fontSize = 14.sp,
            )

            // onPositiveClick may be null. In that case the ?.invoke skips it and the button only
            // hides the dialog.
            Button(
                onClick = {
                    onPositiveClick?.invoke()
                    visibleState.value = false
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.pinkSurface,
                ),
            ) {
                Text(text = positiveButtonText)
            }
        }
    }
}
