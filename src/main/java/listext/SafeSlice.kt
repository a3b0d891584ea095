package listext

/** The items of [range] that the list holds; indices outside the list are skipped. */
fun <T> List<T>.safeSlice(range: IntRange): List<T> =
    slice(range.first.coerceAtLeast(0)..range.last.coerceAtMost(lastIndex))
