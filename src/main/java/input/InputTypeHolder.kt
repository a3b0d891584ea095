/*
 * Exposes an input source type, starting from initialType and backed by Compose mutable state so
 * reads are tracked.
 */
package input

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class InputTypeHolder(
    initialType: Int,
    val predicate: (InputSourceType) -> Boolean,
) : TypeHolder {

    private var typeState: InputSourceType by mutableStateOf(InputSourceType(initialType))

    override val type: InputSourceType get() = typeState
}
