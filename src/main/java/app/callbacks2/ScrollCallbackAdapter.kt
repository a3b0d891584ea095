package app.callbacks2

/**
 * Adapts a [androidx.compose.foundation.gestures.b_2] to a [B.v_2] by forwarding each delta.
 */
class ScrollCallbackAdapter(
    @JvmField val callback: androidx.compose.foundation.gestures.b_2,
) : B.v_2 {
    /**
     * The delta is forwarded unchanged, and the callback's result is discarded.
     */
    override fun a(delta: Float) {
        callback.a.invoke(delta)
    }
}
