/*
 * Shows an error text centred in the space the caller's modifier gives, with no action attached.
 */
package errorview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel

/** A full-screen error message that offers no retry. Used by AccountScreen. */
@Composable
fun UnrecoverableError(model: UnrecoverableErrorUiModel, modifier: Modifier = Modifier) {
    // The caller's modifier sizes the box, and centring shows only when that box is larger than
    // the text.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A fresh Modifier is used here so the caller's modifier is applied once, on the box; the
        // padding keeps the text off the edges.
        Text(text = model.text, modifier = Modifier.padding(24.dp), textAlign = TextAlign.Center)
    }
}
