/*
 * Draws a switch with a text label 16dp to its right, optionally preceded by a bold secondary
 * heading.
 */
package app.compose.lambda3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment

@Composable
fun LabeledSwitch(
    switchLabel: String,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    checked: Boolean,
    modifier: Modifier = Modifier,
    secondaryLabel: String? = null
) {
    // A null secondaryLabel emits nothing; otherwise the heading is a sibling placed before the
    // row, so the parent layout decides where it goes, and it gets the same modifier as the row.
    secondaryLabel?.let {
        Text(
            text = it,
            modifier = modifier,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The switch is controlled: it shows the caller's checked value and moves only once the
        // caller passes the new value back after onCheckedChange.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
        Spacer(
            modifier = Modifier
                .width(16.dp)
        )
        Text(
            text = switchLabel
        )
    }
}
