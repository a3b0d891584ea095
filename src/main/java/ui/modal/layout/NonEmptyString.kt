/*
 * Runs the block on the string only when it is neither null nor empty.
 */
package ui.modal.layout

inline fun String?.runIfNotEmpty(block: String.() -> Unit) {
    if (!isNullOrEmpty()) {
        block()
    }
}
