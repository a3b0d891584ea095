/*
 * Zero-argument action whose behaviour is fixed by the constructor that built it. Both behaviours
 * share one untyped state field, and each branch casts it back to its own type.
 */
package app.dynamiccontent

import androidx.compose.runtime.MutableState
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import kotlin.random.Random

/**
 * Mode 0 stores a random 10-character code in the state; mode 1 toggles a boolean state.
 */
class RandomCodeOrToggleAction : () -> Unit {
    val mode: Int
    val state: MutableState<*>

    constructor(fragment: DynamicContentFragment, state: MutableState<String?>) {
        mode = 0
        this.state = state
    }

    constructor(state: MutableState<Boolean>) {
        mode = 1
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            // Draws 10 characters independently from a 30-character alphabet, giving 30^10
            // possible codes; repeated characters and repeated codes can occur.
            0 -> {
                (state as MutableState<String?>).value = (0 until 10).map {
                    "23456789abcdefghjkmnpqrstvwxyz"[Random.nextInt(30)]
                }.joinToString("")
            }
            else -> {
                // Mode 1 is set only by the Boolean constructor, so this cast matches the stored
                // state.
                val toggleState = state as MutableState<Boolean>
                toggleState.value = !toggleState.value
            }
        }
    }
}
