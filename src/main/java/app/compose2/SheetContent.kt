/*
 * Lays out a bottom-sheet header row and the caller's content beneath it in one full-width column.
 * The row spaces a zero-width spacer, a one-line title and a close button apart, and the close
 * button calls onDismiss.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Declared on ColumnScope so it can only be called inside a column scope, such as a modal sheet's
 * content lambda; the receiver itself is not used.
 */
@Composable
internal fun ColumnScope.SheetContent(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        // With SpaceBetween and three children, the spacer is pushed to the start, the button to
        // the end, and the title sits in the gap between them.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer sets only a height, so it has no width and just fills the first
            // SpaceBetween slot.
            Spacer(modifier = Modifier.height(24.dp))
            // Titles are capped at 250dp and one line, so longer text ends in an ellipsis, and the
            // 17dp vertical padding sets the header's height.
            Text(
                text = title,
                modifier = Modifier
                    .widthIn(max = 250.dp)
                    .padding(vertical = 17.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            IconButton(
                onClick = { onDismiss() },
                content = SheetComposables.handleContent
            )
        }
        // The content is padded 10dp at the sides and 24dp above and below.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 10.dp,
                    vertical = 24.dp
                ), content = { content() })
    }
}
