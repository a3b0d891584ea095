/*
 * Supplies a row-scoped button body that shows the fixed label "Show Bottom Sheet".
 */
package app.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun ShowBottomSheetButtonContent(): @Composable RowScope.() -> Unit = {
    Text(text = "Show Bottom Sheet")
}
