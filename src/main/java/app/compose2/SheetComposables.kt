/*
 * Holds a shared close icon, a black Close vector, used as the content of the dismiss button in
 * the sheet header.
 */
package app.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SheetComposables {
    /**
     * Kept as a lambda value so it can be passed directly as an IconButton's content.
     */
    val handleContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "",
            tint = Color.Black
        )
    }
}
