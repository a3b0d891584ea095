package app.callbacks2

/**
 * Holds a composition local and the scroll spec used on leanback (TV) devices.
 */
object ComposeDefaults {

    /** Composition local whose default depends on whether the device supports leanback. */
    @JvmField
    val leanbackMode: j0.v_2<Any?> = j0.v_2(MultiActionFunction(0))

    /**
     * Scroll distance that places the item at 30% of the container, or flush with
     * the container's end when the item fits but would overflow at that position.
     */
    @JvmField
    val easing: B.c_2 = object : B.c_2 {
        override fun a(sumOverScroll: Float, totalDelta: Float, minScroll: Float): Float {
            val delta = kotlin.math.abs(sumOverScroll + totalDelta - sumOverScroll)
            var over = minScroll * 0.3f - 0.0f * delta
            // With minScroll 1000 the offset is 300; a delta of 800 would cross the end (700 <
            // 800), so the offset becomes 200.
            if (delta <= minScroll) over = if (minScroll - over < delta) minScroll - delta else over
            return sumOverScroll - over
        }
    }
}
