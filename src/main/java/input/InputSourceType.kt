/*
 * Wraps an input-source code: 1 prints Touch, 2 Keyboard, anything else Error.
 */
package input

@JvmInline()
value class InputSourceType(val type: Int) {
    override fun toString(): String {
        return when (type) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
    }
}
