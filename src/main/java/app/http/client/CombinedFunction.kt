/*
 * Wraps two actions on one receiver into a single function; with kind 0 a missing first action is
 * skipped, and any other kind requires it to be present.
 */
package app.http.client

/**
 * Runs [first] (if any) and then [second] on the same receiver.
 */
internal class CombinedFunction<T : Any>(
    first: ((T) -> Unit)?,
    second: (T) -> Unit,
    kind: Int
): (T) -> Unit {
    private val first = first
    private val second = second
    private val kind = kind

    override fun invoke(receiver: T) {
        when (kind) {
            0 -> {
                first?.invoke(receiver)
                second.invoke(receiver)
            }
            else -> {
                first!!.invoke(receiver)
                second.invoke(receiver)
            }
        }
    }
}
