package app.callbacks2

public interface OverscrollBehavior {

    /**
     * Distance to move the span from [last] to [last] + [delta] against a
     * container of size [bound].
     *
     * Returns `0.0` when the span already lies within `0..bound`, or starts
     * before 0 and ends past [bound]. Otherwise returns whichever of [last]
     * and `last + delta - bound` has the smaller magnitude.
     */
    public fun applyOverscroll(last: Float, delta: Float, bound: Float): Float {
        val target = last + delta
        val onLimit = (last >= 0.0f && target <= bound) ||
            (last < 0.0f && target > bound)
        // A span that starts before 0 and ends past bound covers the container, so it is left
        // where it is.
        if (onLimit) return 0.0f

        val absLast = kotlin.math.abs(last)
        val absOver = kotlin.math.abs(target - bound)
        // Ties go to target - bound. For example, with last -5, delta 20 and bound 10, both
        // magnitudes are 5, so the result is 5.
        return if (absLast < absOver) last else target - bound
    }

    public companion object {
        /** Animation spec from `x.f_2.c` with all defaults. */
        public val defaultSpec = x.f_2.c(0.0f, null, 7)

        /** Instance that keeps the default [applyOverscroll]. */
        public val defaultBehavior: OverscrollBehavior = object : OverscrollBehavior {}
    }
}
