/*
 * Draws a button showing buttonLabel, optionally preceded by a bold secondary heading emitted as a
 * separate sibling whose position the parent layout decides.
 */
package app.compose.lambda3

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LabelledButton(
    buttonLabel: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryLabel: String? = null
) {
    // The heading and the button both receive the caller's modifier.
    secondaryLabel?.let {
        Text(
            text = it,
            modifier = modifier,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
    }
    Button(
        onClick = onButtonClick,
        modifier = modifier
    ) {
        Text(
            text = buttonLabel
        )
    }
}
