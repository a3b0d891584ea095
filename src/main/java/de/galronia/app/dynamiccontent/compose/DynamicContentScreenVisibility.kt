/*
 * Sets a Boolean state to true; nothing here resets it.
 */
package de.galronia.app.dynamiccontent.compose

import androidx.compose.runtime.MutableState

internal fun MutableState<Boolean>.markVisibleState() {
    value = true
}
