package app.callbacks2

/**
 * Function object over a mutable state cell; [kind] selects the body:
 *
 * - `0` applies the `(Float) -> Number` function held in [state] to the
 *   [Float] argument and returns the result as a [Float].
 * - `1` stores the argument in [state].
 * - any other value stores the [Boolean] argument in [state].
 */
class StateLambda(
    @JvmField val kind: Int,
    @JvmField val state: j0.a0_2<Any?>,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(raw: Any?): Any? = when (kind) {
        // The stored function may return any Number, and toFloat() always makes the result a
        // Float.
        0 -> (state.value as Function1<Float, Number>).invoke(raw as Float).toFloat()
        1 -> {
            // Kind 1 stores the argument unchecked, so null and values of any type are accepted.
            state.value = raw
            Unit
        }
        else -> {
            // A non-Boolean argument throws ClassCastException here and leaves the state
            // unchanged.
            state.value = raw as Boolean
            Unit
        }
    }
}
