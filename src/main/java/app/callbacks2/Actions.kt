package app.callbacks2

/**
 * Shared [ExternalTextureCallable] of kind `0`, passed as the `onSnap`
 * callback by [FlingAnimationSource.animateFling].
 */
object Actions {
    /**
     * One instance is reused for every fling. It is kind 0, which ignores its argument.
     */
    @JvmField
    val instance: ExternalTextureCallable = ExternalTextureCallable(0)
}
