/*
 * Draws one checkbox row with a fixed label. The whole row, not the checkbox, takes the click and
 * reports it through onToggle.
 */
package app.registration.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.R
import app.theme.AppColors

/**
 * index only picks the vertical alignment: row 0 aligns to the top, and every other row centres
 * its children vertically.
 */
@Composable
fun CheckboxItem(
    index: Int,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit,
    checked: Boolean
) {
    // toggleable gives the row checkbox semantics but drops the new value, so the caller must flip
    // checked itself inside onToggle.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = { onToggle() },
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = if (index == 0) Alignment.Top else Alignment.CenterVertically
    ) {
        // onCheckedChange is null, so the checkbox itself is not clickable and the row's
        // toggleable handles both input and accessibility.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            enabled = true,
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.pinkSurface,
                uncheckedColor = AppColors.darkInk
            )
        )
        // Every row shows the same string resource, whatever its index.
        Text(
            text = stringResource(R.string.set_password_checkbox_text),
            modifier = Modifier.padding(start = 13.dp),
            style = TextStyle(
                color = AppColors.darkInk,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.28).sp,
                lineHeight = 21.sp
            )
        )
    }
}
