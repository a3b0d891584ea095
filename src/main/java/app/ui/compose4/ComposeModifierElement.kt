/*
 * A Compose Modifier.Node subclass that adds no state or behaviour of its own.
 */
package app.ui.compose4

import androidx.compose.ui.Modifier

internal class ComposeModifierElement : Modifier.Node()
