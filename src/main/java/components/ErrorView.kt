/*
 * Lays out the error centred in one column, icon over text, with the click handler on the column
 * as a whole.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

/**
 * An error's icon above its message; a tap on either calls [onClick] (retry). Used by
 * PersonalDataScreen.
 */
@Composable
fun ErrorView(message: String, onClick: () -> Unit, iconRes: Int) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility services read only the message.
        Icon(painterResource(iconRes), contentDescription = null)
        // Long messages wrap, with each line centred.
        Text(message, textAlign = TextAlign.Center)
    }
}
